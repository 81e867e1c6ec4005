/*
 * Lets the user fill in a nucleic acid test record: a date from a date picker and a report photo
 * chosen through LoadImageActivity. onContentAdded wires the click handlers and starts
 * loadPreventDetail. That response fills preventDetail and decides which fields show. Every later
 * step writes into preventDetail.preventionRecordResp, so picking a date or photo only updates the
 * record once the load has succeeded. Submitting runs uploadPhoto, which may swap the local photo
 * path for the uploaded one, then submitReport, which posts UploadSuccessEvent and closes the
 * screen on success.
 */
package com.selvevia.android.callmed.ui.mine.basic

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evriza.base.constants.GlobalData
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean
import com.selvevia.android.callmed.data.api.beans.FileUploadBean
import com.selvevia.android.callmed.data.api.beans.GetPreventDetailBean
import com.selvevia.android.callmed.data.api.params.NucleicReportParam
import com.selvevia.android.callmed.data.repository.event.UploadSuccessEvent
import com.selvevia.android.callmed.data.repository.DriverApi
import com.selvevia.android.callmed.util.FileSizeUtils
import com.selvevia.android.callmed.util.FileUploader
import com.selvevia.android.callmed.ui.core.ImageLoadHelper
import com.selvevia.android.callmed.util.PickerHelper
import com.selvevia.android.callmed.ui.common.LoadImageActivity
import app.net.callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import java.io.File

class PreventNucleicAcidActivity : AppThemeActivity() {


    /**
     * Read once from the intent. When the extra is missing it is null, which matches neither
     * blocking status, so editing stays allowed.
     */
    private val status: String? by lazy {
        intent?.getStringExtra("status") }
    /**
     * Stays null until loadPreventDetail succeeds. Until then the date, photo and submit handlers
     * cannot store or send anything.
     */
    private var preventDetail: GetPreventDetailBean? = null
    /**
     * Holds the last list returned by the image picker. Only its first entry is ever used.
     */
    private var selectedBitmaps: List<BitmapInfoBean> = ArrayList()
    private val tv_date by lazy { findViewById<TextView>(R.id.tv_date) }
    private val tv_upload by lazy { findViewById<View>(R.id.tv_upload) }
    private val btn_upload by lazy { findViewById<TextView>(R.id.btn_upload) }
    /**
     * Made visible when either template field is "YES".
     */
    private val tv_mast by lazy { findViewById<TextView>(R.id.tv_mast) }
    private val ll_tips by lazy { findViewById<View>(R.id.ll_tips) }
    private val rl_img by lazy { findViewById<View>(R.id.rl_img) }
    private val tv_error_msg by lazy { findViewById<TextView>(R.id.tv_error_msg) }
    private val iv_img by lazy { findViewById<ImageView>(R.id.iv_img) }
    private val iv_select by lazy { findViewById<ImageView>(R.id.iv_select) }
    override fun getContentView(): View {
        return inflate(R.layout.activity_prevent_nucleic_acid)

    }

    override fun onContentAdded() {

        setTitle("核酸检测")

        // All three click handlers ignore input while status equals PreventActivity.uploadStatus
        // or passStatus.
        tv_date.setOnClickListener {
            if (status != PreventActivity.uploadStatus && status != PreventActivity.passStatus) {
                pickDate()
            }
        }

        tv_upload.setOnClickListener {
            if (status != PreventActivity.uploadStatus && status != PreventActivity.passStatus) {
                // The request code 4373 must match the check in onActivityResult. A maxImageCount
                // of 1 keeps the result to a single picture.
                startActivityForResult(
                    Intent(this, LoadImageActivity::class.java).putExtra(
                        "title", "选择图片"
                    ).putExtra("maxImageCount", 1), 4373
                )
            }
        }

        btn_upload.setOnClickListener {
            if (status != PreventActivity.uploadStatus && status != PreventActivity.passStatus) {
                // The click does nothing before the detail has loaded. It also does nothing when
                // the template's nucleicReport is null, whatever nucleicDate says.
                val data = preventDetail ?: return@setOnClickListener
                val templateDetail = data.templateDetail ?: return@setOnClickListener
                templateDetail.nucleicReport?.let {
                    // Passes the current photo path, which is a local file path after picking or
                    // otherwise whatever value the loaded record held.
                    uploadPhoto(data.preventionRecordResp?.nucleicPhoto)
                }
            }
        }

        // The area of GlobalData.location serves as the city for this lookup. submitReport reads
        // it again when sending.
        val locationInfoBean = GlobalData.location
        val city = locationInfoBean.area
        loadPreventDetail(city)
    }

    // Uploads the selected photo first when there is one, then submits the report.
    private fun uploadPhoto(path: String?) {
        if (path.isNullOrBlank()) {
            submitReport()
            return
        }
        val file = File(path)
        // When nothing exists at the path, the report is submitted with the path left as it is.
        if (!file.exists() && !file.isFile) {
            submitReport()
            return
        }
        FileUploader.uploadFile(mContext, file, false, object : FileUploader.FileUploadCallback {
            override fun onStart() {
                showProgressDialog(true)
            }

            override fun onUploadSuccess(data: List<FileUploadBean>) {
                // Replaces the local path with the first uploaded entry's path, so submitReport
                // sends that path instead.
                preventDetail?.preventionRecordResp?.nucleicPhoto = data[0].path
                submitReport()
            }

            // On an error only a toast appears and the report is not submitted.
            override fun onError(errCode: Int, msg: String) {
                ToastUtils2.showShortRes(mContext, R.string.operate_fail)
            }

            override fun onComplete() {
            }

            // The report is not submitted on this path either; a toast shows only when some files
            // failed.
            override fun onUploadEmpty(succFiles: List<FileUploadBean>, failFiles: List<FileUploadBean>) {
                if (failFiles.isNotEmpty()) {
                    ToastUtils2.showShortRes(mContext, R.string.operate_fail)
                }
            }
        })
    }

    private fun pickDate() {
        PickerHelper.showDatePicker(this, object : PickerHelper.DateCallback {
            override fun onDateSelected(selectedDateStr: String) {
                tv_date.text = selectedDateStr
                // Stored in the record so that refreshUploadButton and submitReport see it. If
                // preventDetail is null, only the label changes.
                preventDetail?.preventionRecordResp?.nucleicTime = selectedDateStr
                refreshUploadButton()
            }
        })
    }

    // Enables the upload button once every field marked "YES" in the template is filled in.
    fun refreshUploadButton() {
        // Each early return leaves the button as it was; nothing here disables it. Example:
        // nucleicReport "YES" with no photo path returns at once, even with a date set. Any value
        // other than "YES" skips that field's check.
        preventDetail?.let {
            if (it.templateDetail?.nucleicReport == "YES") {
                if (it.preventionRecordResp?.nucleicPhoto.isNullOrBlank()) {
                    return
                }
            }

            if (it.templateDetail?.nucleicDate == "YES") {
                if (it.preventionRecordResp?.nucleicTime.isNullOrBlank()) {
                    return
                }
            }
            btn_upload.setBackgroundResource(R.drawable.btn_s)
            btn_upload.isEnabled = true
        }
    }

    fun loadPreventDetail(city: String) {
        // PreventActivity.nucleicType selects which kind of prevention record is fetched.
        DriverApi.getPreventDetail(this, city, PreventActivity.nucleicType, object : ResultCallback<ResultBean<GetPreventDetailBean>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onSuccess(resultBean: ResultBean<GetPreventDetailBean>?) {
                if (resultBean == null) return

                if (null != resultBean.data) {
                    preventDetail = resultBean.data
                    // Creates an empty record so that later writes of nucleicTime and nucleicPhoto
                    // have an object to land in.
                    if (preventDetail?.preventionRecordResp == null) {
                        preventDetail?.preventionRecordResp = GetPreventDetailBean.PreventionRecordRespDTO()
                    }
                    resultBean.data?.templateDetail?.let {
                        if (it.nucleicDate != null) {
                            if (it.nucleicDate == "YES") {
                                tv_mast.visibility = View.VISIBLE
                            }
                            // INVISIBLE keeps the date field's space in the layout, while the
                            // report section below uses GONE and gives its space up.
                            if (it.nucleicDate == "DISABLE") {
                                tv_date.visibility = View.INVISIBLE
                            }
                        }
                        if (it.nucleicReport != null) {
                            if (it.nucleicReport == "YES") {
                                tv_mast.visibility = View.VISIBLE
                            }
                            if (it.nucleicReport == "DISABLE") {
                                ll_tips.visibility = View.GONE
                                rl_img.visibility = View.GONE
                            }
                        }
                    }
                    // The error view shows only for rejectStatus. Its text is set only when the
                    // record carries an auditMessage.
                    if (status == PreventActivity.rejectStatus) {
                        tv_error_msg.visibility = View.VISIBLE
                        resultBean.data?.preventionRecordResp?.auditMessage?.let {
                            tv_error_msg.text = "驳回原因:$it"
                        }
                    }
                    // Displays nucleicFullPhoto, while nucleicPhoto in the record keeps its loaded
                    // value for submission.
                    resultBean.data?.preventionRecordResp?.nucleicFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, iv_img)
                    }
                    tv_date.text = resultBean.data?.preventionRecordResp?.nucleicTime

                    // Enables the button straight away when the loaded record already fills every
                    // required field.
                    refreshUploadButton()
                }
            }

            override fun onFailure(errorCode: Int, errMsg: String?) {
                // A null or empty message falls back to the generic network string resource.
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils2.showShortRes(this@PreventNucleicAcidActivity, R.string.network_unavailable)
                } else {
                    ToastUtils2.showText(this@PreventNucleicAcidActivity, errMsg)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data) {
            if (requestCode == 4373 && resultCode == Activity.RESULT_OK) {
                // Copies the picker's result list. Only the first item's imagePath is used below.
                selectedBitmaps = (data.getSerializableExtra("data") as List<BitmapInfoBean>).toList()
                if (selectedBitmaps.size > 0) {
                    val path = selectedBitmaps[0].imagePath
                    val file = File(path)
                    if (file.exists() && file.isFile) {
                        // A size of 5 or more from FileSizeUtils with argument 3 rejects the image
                        // and leaves the previous photo in place.
                        if (FileSizeUtils.getFileSize(file.path, 3) >= 5) {
                            ToastUtils2.showText(this, "图片大小不能超过5M")
                            return
                        }
                        Glide.with(this)
                            .load(file)
                            .into(iv_img)
                        iv_select.visibility = View.VISIBLE
                        // Only the local path is stored here. The actual upload happens in
                        // uploadPhoto when the button is pressed.
                        preventDetail?.preventionRecordResp?.nucleicPhoto = path
                        refreshUploadButton()
                    }
                }
            }
        }
    }

    fun submitReport() {
        // Built from the current record, so nucleicPhoto is the uploaded path when uploadPhoto ran
        // an upload. Either field may be null when the template did not require it.
        val params = NucleicReportParam()
        val locationInfoBean = GlobalData.location
        params.cityName = locationInfoBean.area
        params.nucleicPhoto = preventDetail?.preventionRecordResp?.nucleicPhoto
        params.nucleicTime = preventDetail?.preventionRecordResp?.nucleicTime

        DriverApi.submitNucleicReport(this, params, object : ResultCallback<ResultBean<String>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onSuccess(resultBean: ResultBean<String>?) {
                // The event lets subscribers react to the submission before this screen finishes.
                EventBus.getDefault().post(UploadSuccessEvent())
                ToastUtils2.showText(this@PreventNucleicAcidActivity, "上传成功，请等待客服审核")
                finish()
            }

            override fun onFailure(errorCode: Int, errMsg: String?) {
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils2.showShortRes(this@PreventNucleicAcidActivity, R.string.network_unavailable)
                } else {
                    ToastUtils2.showText(this@PreventNucleicAcidActivity, errMsg)
                }
            }
        })
    }
}
