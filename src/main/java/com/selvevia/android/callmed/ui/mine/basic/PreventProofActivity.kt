/*
 * Loads the current city's vaccination-proof template and record from the server, shows them, and
 * lets the user pick one image and a vaccine count before submitting. onContentAdded wires the
 * click handlers and starts loadPreventDetail. The fetched bean is kept in preventDetail, and its
 * preventionRecordResp is the shared draft that the number picker, onActivityResult and the upload
 * callback all write into. refreshUploadButton enables submitting once the template's required
 * fields are filled. Submitting runs uploadVaccinePhoto, which swaps a local image path for the
 * uploaded server path, then submitProof sends the record.
 */
package com.selvevia.android.callmed.ui.mine.basic

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.net.callback.ResultCallback
import com.bumptech.glide.Glide
import com.evriza.base.constants.GlobalData
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean
import com.selvevia.android.callmed.data.api.beans.FileUploadBean
import com.selvevia.android.callmed.data.api.beans.GetPreventDetailBean
import com.selvevia.android.callmed.data.api.params.PreventProofUploadParam
import com.selvevia.android.callmed.data.repository.DriverApi
import com.selvevia.android.callmed.data.repository.event.UploadSuccessEvent
import com.selvevia.android.callmed.ui.common.LoadImageActivity
import com.selvevia.android.callmed.util.FileSizeUtils
import com.selvevia.android.callmed.util.FileUploader
import com.selvevia.android.callmed.ui.core.ImageLoadHelper
import com.selvevia.android.callmed.util.PickerHelper
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 疫苗接种凭证
 */
class PreventProofActivity : AppThemeActivity() {
    /**
     * Null until loadPreventDetail succeeds. Every writer uses safe calls, so a number or image
     * picked before the load finishes is shown on screen but not stored in the draft.
     */
    private var preventDetail: GetPreventDetailBean? = null
    /**
     * Replaced by the whole result list on each image pick, though only its first entry is ever
     * read.
     */
    private var selectedBitmaps: MutableList<BitmapInfoBean> = ArrayList()

    /**
     * Read once from the launching intent's "status" extra and cached. The click handlers compare
     * it with PreventActivity's status constants to decide whether the screen is editable.
     */
    private val status by lazy {
        intent?.getStringExtra("status")
    }

    /**
     * A blank value skips uploading and submits at once. A path to a file that exists on the
     * device is uploaded first. Any other value, such as a path kept from the server record, is
     * submitted unchanged.
     */
    private fun uploadVaccinePhoto(imgFile: String?) {
        if (imgFile.isNullOrBlank()) {
            submitProof()
        } else {
            val file = File(imgFile)
            if (file.exists() || file.isFile) {
                FileUploader.uploadFile(mContext, file, false, object : FileUploader.FileUploadCallback {
                    override fun onStart() {
                        showProgressDialog(true)
                    }

                    override fun onUploadSuccess(succFiles: List<FileUploadBean>) {
                        // One file is uploaded here, so the first result is its server path. It
                        // overwrites the local path so that submitProof sends the server copy.
                        preventDetail?.preventionRecordResp?.vaccinePhoto = succFiles[0].path
                        submitProof()
                    }

                    // When failFiles is non-empty, a failure toast is shown and nothing is
                    // submitted. When both lists are empty, nothing is shown either.
                    override fun onUploadEmpty(succFiles: List<FileUploadBean>, failFiles: List<FileUploadBean>) {
                        if (failFiles.isNotEmpty()){
                            ToastUtils2.showShortRes(mContext, R.string.upload_failure)
                        }
                    }

                    // The record is not submitted. The draft still holds the local path, so
                    // tapping the button again retries the upload.
                    override fun onError(code: Int, msg: String) {
                        ToastUtils2.showShortRes(mContext, R.string.upload_failure)
                    }

                    override fun onComplete() {

                    }
                })
            } else {
                submitProof()
            }

        }

    }

    /**
     * The chosen number is shown and stored in the draft, then the button is re-checked, because
     * the count may be the last required field.
     */
    private fun showVaccineNumberPicker() {
        PickerHelper.showNumberPicker(this, object : PickerHelper.ValueCallback {
            override fun onValueSelected(num: String) {
                findViewById<TextView>(R.id.tv_num).text = num
                preventDetail?.preventionRecordResp?.vaccineNumber = num
                refreshUploadButton()
            }
        })
    }

    override fun getContentView(): View {
        return inflate(R.layout.activity_prevent_proof)
    }

    /**
     * Returns early while the template marks the photo or the count "YES" and that draft field is
     * blank; otherwise it enables the button and gives it the enabled background. For example,
     * vaccinesRecord "YES", vaccinesCount "DISABLE", a photo set and no number enables the button.
     * This method only ever enables it and does nothing while preventDetail is null.
     */
    fun refreshUploadButton() {
        preventDetail?.let {
            if (it.templateDetail?.vaccinesRecord == "YES") {
                //防疫证明 需要上传照片
                if (it.preventionRecordResp?.vaccinePhoto.isNullOrBlank()) {
                    return
                }
            }
            if (it.templateDetail?.vaccinesCount == "YES") {
                //防疫次数 需要选择次数
                if (it.preventionRecordResp?.vaccineNumber.isNullOrBlank()) {
                    return
                }
            }
            findViewById<TextView>(R.id.btn_upload).setBackgroundResource(R.drawable.bg_shape_btn_okay)
            findViewById<TextView>(R.id.btn_upload).isEnabled = true

        }
    }

    fun loadPreventDetail(city: String) {
        // Fetches for the given city and PreventActivity.vaccineType. onPreStart shows the
        // progress dialog before the request runs.
        DriverApi.getPreventDetail(this, city, PreventActivity.vaccineType, object : ResultCallback<ResultBean<GetPreventDetailBean>?>() {
            override fun onSuccess(resultBean: ResultBean<GetPreventDetailBean>?) {
                resultBean?.data?.let {
                    preventDetail = it
                    // Creates an empty draft when the server has none, so later safe-call writes
                    // of vaccinePhoto and vaccineNumber are kept rather than dropped.
                    if (preventDetail?.preventionRecordResp == null) {
                        preventDetail?.preventionRecordResp = GetPreventDetailBean.PreventionRecordRespDTO()
                    }
                    // "YES" shows the tv_mast marker and "DISABLE" hides the related views; any
                    // other value leaves the layout's defaults. A disabled count uses INVISIBLE,
                    // which keeps its space, while a disabled photo record uses GONE.
                    if (resultBean.data.templateDetail?.vaccinesCount == "YES") {
                        findViewById<TextView>(R.id.tv_mast).visibility = View.VISIBLE
                    }
                    if (resultBean.data.templateDetail?.vaccinesCount == "DISABLE") {
                        findViewById<TextView>(R.id.tv_num).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_count).visibility = View.INVISIBLE
                    }
                    if (resultBean.data.templateDetail?.vaccinesRecord == "YES") {
                        findViewById<TextView>(R.id.tv_mast).visibility = View.VISIBLE
                    }
                    if (resultBean.data.templateDetail?.vaccinesRecord == "DISABLE") {
                        findViewById<LinearLayoutCompat>(R.id.ll_tips).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_img).visibility = View.GONE
                    }
                    // In the rejected state the error line is shown and, when the server gave an
                    // audit message, filled with it after a fixed prefix.
                    if (status == PreventActivity.rejectStatus) {
                        findViewById<TextView>(R.id.tv_error_msg).visibility = View.VISIBLE
                       resultBean.data.preventionRecordResp?.auditMessage?.let {
                           findViewById<TextView>(R.id.tv_error_msg).text ="驳回原因:${it}"
                       }
                    }
                    // Displays vaccineFullPhoto, while the draft keeps vaccinePhoto. If no new
                    // image is picked, that server value goes back unchanged on submit.
                    resultBean.data.preventionRecordResp?.vaccineFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, findViewById(R.id.iv_img))
                    }
                    resultBean.data.preventionRecordResp?.vaccineNumber?.let {
                        findViewById<TextView>(R.id.tv_num).text = it
                    }
                    // Re-checked after the load so a previously saved complete record enables the
                    // button at once.
                    refreshUploadButton()
                }
            }

            override fun onFailure(resultCode: Int, errMsg: String?) {
                // An empty server message falls back to the generic server-error string.
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils2.showShortRes(this@PreventProofActivity, R.string.server_error)
                } else {
                    ToastUtils2.showText(this@PreventProofActivity, errMsg)
                }
            }

            override fun onPreStart() {
                showProgressDialog(true)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4373: 选择图片的请求码
        if (data != null && requestCode == 4373) {
            if (resultCode == RESULT_OK) {
                // The extra is cast to a list without a type check, so the picker must return a
                // List of BitmapInfoBean under "data".
                val list = data.getSerializableExtra("data") as List<BitmapInfoBean>

                selectedBitmaps = list.toMutableList()
                if (selectedBitmaps.isNotEmpty()) {
                    val imgCompress = selectedBitmaps[0].imagePath
                    val file = File(imgCompress)
                    if (file.exists() && file.isFile) {
                        // A size of 5 or more, as FileSizeUtils reports it for this unit argument,
                        // rejects the pick with a toast. The shown image and the draft photo stay
                        // as they were.
                        val size = FileSizeUtils.getFileSize(file.getPath(), 3)
                        if (size >= 5) {
                            ToastUtils2.showText(this, "图片大小不能超过5M")
                            return;
                        }
                        Glide.with(this).load(file).into(this.findViewById<ImageView>(R.id.iv_img))
                        findViewById<ImageView>(R.id.iv_select).visibility = (View.VISIBLE)
                        // Only the local path is stored here. The file is uploaded later, by
                        // uploadVaccinePhoto, when the user submits.
                        preventDetail?.preventionRecordResp?.vaccinePhoto = imgCompress
                        refreshUploadButton()
                    }

                }
            }
        }
    }

    override fun onContentAdded() {
        setTitle("疫苗接种凭证")
        // In upload or pass status, this handler and the two below do nothing, so the record is
        // read-only.
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {

            } else {
                // Opens the picker limited to a single image. Its result returns to
                // onActivityResult.
                startActivityForResult(
                    Intent(
                        this@PreventProofActivity,
                        LoadImageActivity::class.java
                    ).putExtra("title", "选择图片")
                        .putExtra("maxImageCount", 1),
                    4373)
            }
        }
        findViewById<TextView>(R.id.tv_num).setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {

            } else {
                showVaccineNumberPicker()
            }
        }
        findViewById<TextView>(R.id.btn_upload).setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {

            } else {
                // The photo upload and submit only start once the template has a vaccinesRecord
                // setting.
                if (preventDetail?.templateDetail?.vaccinesRecord != null) {
                    val imgFile = preventDetail?.preventionRecordResp?.vaccinePhoto
                    uploadVaccinePhoto(imgFile)
                }

            }

        }
        // Uses the same GlobalData.location.area that submitProof later sends as cityName.
        loadPreventDetail(GlobalData.location.area)
    }

    /**
     * Sends whatever the draft holds; both fields are null if the detail never loaded. On success
     * it posts UploadSuccessEvent for subscribers, toasts and finishes; on failure the screen
     * stays open for another try.
     */
    fun submitProof() {
        val param = PreventProofUploadParam()
        param.cityName = GlobalData.location.area
        param.vaccinePhoto = preventDetail?.preventionRecordResp?.vaccinePhoto
        param.vaccineNumber = preventDetail?.preventionRecordResp?.vaccineNumber
        DriverApi.uploadPreventProof(this, param, object : ResultCallback<ResultBean<String>?>() {
            override fun onSuccess(resultBean: ResultBean<String>?) {
                EventBus.getDefault().post(UploadSuccessEvent())
                ToastUtils2.showText(this@PreventProofActivity, "上传成功，请等待客服审核")
                finish()
            }

            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onFailure(resultCode: Int, errMsg: String?) {
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtils2.showShortRes(this@PreventProofActivity, R.string.server_error)
                } else {
                    ToastUtils2.showText(this@PreventProofActivity, errMsg)
                }
            }
        })
    }

}
