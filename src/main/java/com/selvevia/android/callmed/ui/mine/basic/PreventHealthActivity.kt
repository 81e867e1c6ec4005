/*
 * Runs a health report form: on start it loads the prevention detail for the current location
 * area, uses its template to mark fields as required or hide them, and fills the form from any
 * saved record. Pickers, the address field and image or camera results all write into the shared
 * detail.preventionRecordResp object, and each change calls refreshUploadButton, which enables the
 * upload button once every required value is present. The upload button starts applyPhoto, which
 * sends local photos one at a time through uploadPhoto, swaps each local path for the returned
 * path, and then calls submitReport, which posts the values and closes the screen. When the status
 * extra equals the upload or pass status, every tap handler returns at once, so only the address
 * field still accepts edits.
 */
package com.selvevia.android.callmed.ui.mine.basic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import app.net.callback.ResultCallback
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.evriza.base.constants.GlobalData
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.evriza.platform.util.permission.PermissionCallback
import com.evriza.platform.util.permission.PermissionHelper
import com.google.gson.Gson
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean
import com.selvevia.android.callmed.data.api.beans.FileUploadBean
import com.selvevia.android.callmed.data.api.beans.GetPreventDetailBean
import com.selvevia.android.callmed.data.api.params.HealthyReportParam
import com.selvevia.android.callmed.data.repository.DriverApi
import com.selvevia.android.callmed.data.repository.event.UploadSuccessEvent
import com.selvevia.android.callmed.ui.common.LoadImageActivity
import com.selvevia.android.callmed.util.FileSizeUtils
import com.selvevia.android.callmed.util.FileUploader
import com.selvevia.android.callmed.util.LogUtils
import com.selvevia.android.callmed.util.PickerHelper
import com.selvevia.android.callmed.ui.core.ImageLoadHelper
import org.greenrobot.eventbus.EventBus
import java.io.File

class PreventHealthActivity : AppThemeActivity() {

    /**
     * Records which photo slot opened the image picker (2 health code, 3 car disinfection, 4 trip
     * code), so onActivityResult for request code 4373 knows which image view and which record
     * field to fill.
     */
    var selectedPhotoType: Int = 0
    /**
     * Holds the list returned by the image picker; only its first entry is used, since the picker
     * is opened with maxImageCount 1.
     */
    private var selectedBitmaps: List<BitmapInfoBean> = ArrayList()
    /**
     * Read once from the launching intent; compared with PreventActivity's status constants to
     * lock the form or to show the reject message.
     */
    private val status: String? by lazy {
        intent?.getStringExtra("status")
    }
    /**
     * Set only by a successful loadPreventDetail; until then every write through detail?. is
     * dropped and refreshUploadButton returns without touching the button.
     */
    private var detail: GetPreventDetailBean? = null

    override fun getContentView(): View {
        return inflate(R.layout.activity_prevent_health)
    }


    /**
     * Handles two request codes: 4373 for an image chosen in LoadImageActivity, and 4102 for a
     * photo taken in PreventCameraActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled or empty result carries no intent, so there is nothing to read for either
        // request code.
        if (intent == null) {
            return
        }
        if (requestCode == 4373) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // The "data" extra is cast to a list of BitmapInfoBean; an empty list skips all the
            // work below.
            selectedBitmaps = (intent.getSerializableExtra("data") as List<BitmapInfoBean>).toMutableList()
            if (selectedBitmaps.size > 0) {
                val imagePath = selectedBitmaps[0].imagePath
                val file = File(imagePath)
                if (file.exists() && file.isFile) {
                    // The size returned for unit argument 3 is compared with 5; at 5 or above a
                    // toast is shown and the image is neither displayed nor stored.
                    val size = FileSizeUtils.getFileSize(file.path, 3)
                    if (size >= 5) {
                        ToastUtils2.showText(this, "图片大小不能超过5M")
                        return
                    }
                    // The slot chosen before launching the picker decides the target: for example,
                    // a tap on the trip code row sets 4, so the image goes to iv_tripQrcode and
                    // its path to tripCodePhoto. Any other value stores nothing, but the button
                    // check still runs.
                    if (selectedPhotoType == 2) {
                        Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_healthyCodeFullPhoto))
                        findViewById<ImageView>(R.id.iv_healthyCodeFullPhoto_select).visibility = View.VISIBLE
                        detail?.preventionRecordResp?.healthyCodePhoto = imagePath
                    } else if (selectedPhotoType == 3) {
                        Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_healthyCarDisinfectFullPhoto))
                        findViewById<ImageView>(R.id.iv_healthyCarDisinfectFullPhoto_select).visibility = View.VISIBLE
                        detail?.preventionRecordResp?.healthyCarDisinfectPhoto = imagePath
                    } else if (selectedPhotoType == 4) {
                        Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_tripQrcode))
                        findViewById<ImageView>(R.id.iv_tripQrcode_select).visibility = View.VISIBLE
                        detail?.preventionRecordResp?.tripCodePhoto = imagePath
                    }
                    // Runs only after an accepted file, because the new path may complete the last
                    // required field.
                    refreshUploadButton()
                }
            }
        } else if (requestCode == 4102) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // The camera screen returns the file path in the "path" extra; unlike the picker
            // branch, no size limit is enforced here, and the size is only logged.
            val imagePath = intent.getStringExtra("path")
            val file = File(imagePath)
            if (file.exists() && file.isFile) {
                val size = FileSizeUtils.getFileSize(file.path, 3)
                LogUtils.logDebug("图片大小：$size")
                // Shows the photo, makes its selected marker visible and stores the local path in
                // healthyMaskPhoto; applyPhoto uploads it later.
                Glide.with(this).load(file).into(findViewById<ImageView>(R.id.iv_healthyMaskFullPhoto))
                findViewById<ImageView>(R.id.iv_healthyMaskFullPhoto_select).visibility = View.VISIBLE
                detail?.preventionRecordResp?.healthyMaskPhoto = imagePath
                refreshUploadButton()
            }
        }
    }

    /**
     * Wires every input to a picker or launcher, starts the detail request and watches the soft
     * keyboard; all listeners act on the detail object once it has loaded.
     */
    override fun onContentAdded() {
        setTitle("健康上报")
        val tv_health = findViewById<TextView>(R.id.tv_health)
        tv_health.setOnClickListener {
            // Each handler repeats this status check, so a report that is uploaded or passed
            // cannot be changed through taps.
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            showHealthPicker()
        }
        val tv_temperature = findViewById<TextView>(R.id.tv_temperature)
        tv_temperature.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            showTemperaturePicker()
        }
        val tv_healthy_code = findViewById<TextView>(R.id.tv_healthy_code)
        tv_healthy_code.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            showHealthCodePicker()
        }
        val tv_healthyCodeFullPhoto = findViewById<TextView>(R.id.tv_healthyCodeFullPhoto)
        tv_healthyCodeFullPhoto.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            // The slot number must be set before the launch, because the result arrives later
            // through onActivityResult with the shared request code 4373.
            selectedPhotoType = 2
            startActivityForResult(Intent(this, LoadImageActivity::class.java)
                    .putExtra("title", "选择图片")
                    .putExtra("maxImageCount", 1), 4373)
        }
        val tv_healthyCarDisinfectFullPhoto = findViewById<TextView>(R.id.tv_healthyCarDisinfectFullPhoto)
        tv_healthyCarDisinfectFullPhoto.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            selectedPhotoType = 3
            startActivityForResult(Intent(this, LoadImageActivity::class.java)
                    .putExtra("title", "选择图片")
                    .putExtra("maxImageCount", 1), 4373)
        }
        val tv_tripQrcode = findViewById<TextView>(R.id.tv_tripQrcode)
        tv_tripQrcode.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            selectedPhotoType = 4
            startActivityForResult(Intent(this, LoadImageActivity::class.java)
                    .putExtra("title", "选择图片")
                    .putExtra("maxImageCount", 1), 4373)
        }
        val tv_healthyMaskFullPhoto = findViewById<TextView>(R.id.tv_healthyMaskFullPhoto)
        tv_healthyMaskFullPhoto.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            // The camera screen opens only after PermissionHelper reports CAMERA among the granted
            // permissions.
            val permissions = arrayOf(Manifest.permission.CAMERA)
            PermissionHelper.getInstance().requestPermissions(this@PreventHealthActivity, permissions, object : PermissionCallback() {
                override fun onGranted(data: List<String>) {
                    if (data.contains(Manifest.permission.CAMERA)) {
                        startActivityForResult(Intent(this@PreventHealthActivity, PreventCameraActivity::class.java), 4102)
                    }
                }

                // Returns false after a denial; no screen is opened and nothing is stored.
                override fun onDenied(data: List<String>): Boolean {
                    return false
                }
            })
        }
        val tv_car_date = findViewById<TextView>(R.id.tv_car_date)
        tv_car_date.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            showCarDatePicker()
        }
        val btn_upload = findViewById<TextView>(R.id.btn_upload)
        btn_upload.setOnClickListener {
            if (status == PreventActivity.uploadStatus || status == PreventActivity.passStatus) {
                return@setOnClickListener
            }
            // Type -1 starts the upload chain at the mask photo; the report is submitted only at
            // the end of that chain.
            applyPhoto(-1, "")
        }
        val et_address = findViewById<EditText>(R.id.et_address)
        // Only onTextChanged does work: each keystroke copies the whole field into healthyAddress
        // and rechecks the button. The setText in loadPreventDetail also passes through here,
        // writing back the same value.
        et_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                detail?.preventionRecordResp?.healthyAddress = et_address.text.toString()
                refreshUploadButton()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        // The location area is passed as the company argument of the detail request.
        loadPreventDetail(GlobalData.location.area)
        // When the keyboard opens (height above zero), view_bg is shown and the scroll view jumps
        // to its bottom so the address field stays visible; when it closes, view_bg is hidden
        // again.
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                LogUtils.logDebug("it:$height")
                if (height > 0) {
                    findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                    // The scroll is posted to run after view_bg's visibility change has been laid
                    // out, so FOCUS_DOWN reaches the new bottom.
                    findViewById<View>(R.id.view_bg).post(object : Runnable {
                        override fun run() {
                            findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(NestedScrollView.FOCUS_DOWN)
                        }
                    })
                } else {
                    findViewById<View>(R.id.view_bg).visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener registered in onContentAdded, so the destroyed activity no
        // longer gets height callbacks.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    /**
     * Fetches the health-type prevention detail; on failure it shows the server message, or a
     * generic network toast when that message is empty, and leaves detail null.
     */
    private fun loadPreventDetail(company: String) {
        DriverApi.getPreventDetail(this, company, PreventActivity.healthType, object : ResultCallback<ResultBean<GetPreventDetailBean>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onFailure(code: Int, msg: String) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(this@PreventHealthActivity, com.evriza.base.R.string.pickme_network_err_toast)
                } else {
                    ToastUtils2.showText(this@PreventHealthActivity, msg)
                }
            }

            // A response without data changes nothing; with data, detail is replaced and the whole
            // form is refilled from it.
            override fun onSuccess(bean: ResultBean<GetPreventDetailBean>?) {
                if (bean?.data != null) {
                    detail = bean?.data
                    // An empty record object is created so that the pickers and result handlers,
                    // which write through preventionRecordResp, have somewhere to store values.
                    if (detail?.preventionRecordResp == null) {
                        detail?.preventionRecordResp = GetPreventDetailBean.PreventionRecordRespDTO()
                    }
                    // Each template flag works the same way: "YES" shows that row's required
                    // marker and "DISABLE" hides the row; any other value, or null, leaves the row
                    // visible and optional. refreshUploadButton treats only "YES" as required.
                    bean?.data?.templateDetail?.health?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_health_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<RelativeLayout>(R.id.rl_health).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.temperature?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_temperature_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<RelativeLayout>(R.id.rl_temperature).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.maskPhoto?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_healthyMaskFullPhoto_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<LinearLayoutCompat>(R.id.ll_healthyMaskFullPhoto).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.healthQrcode?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_healthyCodeFullPhoto_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<LinearLayoutCompat>(R.id.ll_healthyCodeFullPhoto).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.vehicleClean?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_healthyCarDisinfectFullPhoto_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<LinearLayoutCompat>(R.id.ll_healthyCarDisinfectFullPhoto).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.address?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_address_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<LinearLayoutCompat>(R.id.ll_address).visibility = View.GONE
                        }
                    }
                    bean?.data?.templateDetail?.tripQrcode?.let {
                        if (it == "YES") {
                            findViewById<TextView>(R.id.tv_tripQrcode_mast).visibility = View.VISIBLE
                        }
                        if (it == "DISABLE") {
                            findViewById<LinearLayoutCompat>(R.id.ll_tripQrcode).visibility = View.GONE
                        }
                    }
                    // Only a rejected report shows the error line; the audit message text is added
                    // only when the server sent one.
                    if (status == PreventActivity.rejectStatus) {
                        findViewById<TextView>(R.id.tv_error_msg).visibility = View.VISIBLE
                        bean?.data?.preventionRecordResp?.auditMessage?.let {
                            findViewById<TextView>(R.id.tv_error_msg).text = "驳回原因:$it"
                        }
                    }
                    // "YES" maps to the first text; any other non-null value maps to the second
                    // text, which is the reverse of the mapping in showHealthPicker.
                    bean?.data?.preventionRecordResp?.healthyCondition?.let {
                        findViewById<TextView>(R.id.tv_health).text = if (it == "YES") "身心健康，满足安全驾驶条件" else "有发烧、咳嗽等不适症状"
                    }
                    bean?.data?.preventionRecordResp?.healthyTemperature?.let {
                        findViewById<TextView>(R.id.tv_temperature).text = it
                    }
                    bean?.data?.preventionRecordResp?.healthyMaskFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, findViewById<ImageView>(R.id.iv_healthyMaskFullPhoto))
                    }
                    // The server colour codes map to the same three labels that
                    // showHealthCodePicker maps back; an unknown code leaves the label unchanged.
                    bean?.data?.preventionRecordResp?.healthyCodeStatus?.let {
                        when (it) {
                            "GREEN" -> {
                                findViewById<TextView>(R.id.tv_healthy_code).text = "绿"
                            }
                            "RED" -> {
                                findViewById<TextView>(R.id.tv_healthy_code).text = "红"
                            }
                            "YELLOW" -> {
                                findViewById<TextView>(R.id.tv_healthy_code).text = "黄"
                            }
                        }
                    }
                    bean?.data?.preventionRecordResp?.healthyCodeFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, findViewById<ImageView>(R.id.iv_healthyCodeFullPhoto))
                    }
                    bean?.data?.preventionRecordResp?.tripCodeFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, findViewById<ImageView>(R.id.iv_tripQrcode))
                    }
                    bean?.data?.preventionRecordResp?.healthyCarDisinfectTime?.let {
                        findViewById<TextView>(R.id.tv_car_date).text = it
                    }
                    bean?.data?.preventionRecordResp?.healthyCarDisinfectFullPhoto?.let {
                        ImageLoadHelper.loadImage(mContext, it, findViewById<ImageView>(R.id.iv_healthyCarDisinfectFullPhoto))
                    }
                    // Setting the text fires the address watcher, which copies the same value into
                    // healthyAddress and runs the button check.
                    bean?.data?.preventionRecordResp?.healthyAddress?.let {
                        findViewById<EditText>(R.id.et_address).setText(it)
                    }
                    // Runs once after the form is filled, so a record that already meets every
                    // required field enables the button at once.
                    refreshUploadButton()
                }
            }

        })
    }

    /**
     * The stored code is "YES" only when the chosen text exactly matches the healthy option; every
     * other choice stores "NO".
     */
    private fun showHealthPicker() {
        PickerHelper.showHealthTipPicker(this, object : PickerHelper.ValueCallback {
            override fun onValueSelected(value: String) {
                findViewById<TextView>(R.id.tv_health).text = value
                if (value == "身心健康，满足安全驾驶条件") {
                    detail?.preventionRecordResp?.healthyCondition = "YES"
                } else {
                    detail?.preventionRecordResp?.healthyCondition = "NO"
                }
                refreshUploadButton()
            }
        })
    }

    /**
     * The picked string is shown and also stored unchanged as the temperature value.
     */
    private fun showTemperaturePicker() {
        PickerHelper.showCodePicker(this, object : PickerHelper.ValuePairCallback {
            override fun onValuePairSelected(value: String) {
                findViewById<TextView>(R.id.tv_temperature).text = value
                detail?.preventionRecordResp?.healthyTemperature = value
                refreshUploadButton()
            }
        })
    }

    /**
     * The date string from the picker is shown and also stored unchanged as the disinfection time.
     */
    private fun showCarDatePicker() {
        PickerHelper.showDatePicker(this, object : PickerHelper.DateCallback {
            override fun onDateSelected(time: String) {
                findViewById<TextView>(R.id.tv_car_date).text = time
                detail?.preventionRecordResp?.healthyCarDisinfectTime = time
                refreshUploadButton()
            }
        })
    }

    /**
     * Only the three colour labels are turned into stored codes; any other value is shown but
     * leaves healthyCodeStatus as it was.
     */
    private fun showHealthCodePicker() {
        PickerHelper.showColorPicker(this, object : PickerHelper.ValueCallback {
            override fun onValueSelected(value: String) {
                findViewById<TextView>(R.id.tv_healthy_code).text = value
                when (value) {
                    "绿" -> {
                        detail?.preventionRecordResp?.healthyCodeStatus = "GREEN"
                    }
                    "红" -> {
                        detail?.preventionRecordResp?.healthyCodeStatus = "RED"
                    }
                    "黄" -> {
                        detail?.preventionRecordResp?.healthyCodeStatus = "YELLOW"
                    }
                }
                refreshUploadButton()
            }
        })
    }

    // Uploads the local photos one after another (mask, health code, trip code, car disinfection),
    // storing each returned path, and submits the report after the last one.
    private fun applyPhoto(type: Int, url: String) {
        // Each step stores the url passed from the step before it, then moves to the next photo:
        // the next photo is uploaded if set, otherwise the chain recurses with an empty url. For
        // example, with no mask photo and a local health code file: -1 calls applyPhoto(0, ""),
        // which sets healthyMaskPhoto to "" and uploads the health code; its success calls
        // applyPhoto(1, returnedPath), which stores that path and goes on to the trip code.
        when (type) {
            -1 -> {
                // A blank mask path skips the upload; step 0 then stores "" as the mask value.
                if (detail?.preventionRecordResp?.healthyMaskPhoto.isNullOrBlank()) {
                    applyPhoto(0, "")
                } else {
                    uploadPhoto(detail?.preventionRecordResp?.healthyMaskPhoto!!, 0)
                }
            }
            0 -> {
                // From here on, url is the upload result, or the unchanged path when uploadPhoto
                // found no local file, or "" when the photo was skipped.
                detail?.preventionRecordResp?.healthyMaskPhoto = url
                if (detail?.preventionRecordResp?.healthyCodePhoto.isNullOrBlank()) {
                    applyPhoto(1, "")
                } else {
                    uploadPhoto(detail?.preventionRecordResp?.healthyCodePhoto!!, 1)
                }
            }
            1 -> {
                detail?.preventionRecordResp?.healthyCodePhoto = url
                if (detail?.preventionRecordResp?.tripCodePhoto.isNullOrBlank()) {
                    applyPhoto(2, "")
                } else {
                    uploadPhoto(detail?.preventionRecordResp?.tripCodePhoto!!, 2)
                }
            }
            2 -> {
                detail?.preventionRecordResp?.tripCodePhoto = url
                if (detail?.preventionRecordResp?.healthyCarDisinfectPhoto.isNullOrBlank()) {
                    applyPhoto(3, "")
                } else {
                    uploadPhoto(detail?.preventionRecordResp?.healthyCarDisinfectPhoto!!, 3)
                }
            }
            // The car disinfection photo is the last in the chain, so storing it leads straight to
            // submission.
            3 -> {
                detail?.preventionRecordResp?.healthyCarDisinfectPhoto = url
                submitReport()
            }
            else -> {
                // Any type outside 0 to 3, other than -1, submits without touching any photo
                // field.
                submitReport()
            }
        }
    }

    // A path that is not a local file is taken as already uploaded.
    private fun uploadPhoto(path: String, type: Int) {
        // A path already saved on the server, such as one loaded from the detail, is not a local
        // file, so the else branch passes it through unchanged.
        val file = File(path)
        if (file.exists() && file.isFile) {
            FileUploader.uploadFile(mContext, file, false, object : FileUploader.FileUploadCallback {
                override fun onStart() {
                    showProgressDialog(true)
                }

                override fun onComplete() = Unit

                // Only the first returned entry's path is used, and the chain continues with the
                // same type, so applyPhoto stores it in the field for this photo.
                override fun onUploadSuccess(beans: List<FileUploadBean>) {
                    applyPhoto(type, beans[0].path)
                }

                // On partial or empty results the chain stops, and a toast appears only if some
                // file failed; the report is not submitted.
                override fun onUploadEmpty(successFiles: List<FileUploadBean>, failureFiles: List<FileUploadBean>) {
                    if (failureFiles.isNotEmpty()) {
                        ToastUtils2.showShortRes(mContext, com.evriza.base.R.string.pickme_upload_img_err)
                    }
                }

                // An upload error also ends the chain without submitting; the user must press
                // upload again, and the chain then restarts from the mask photo.
                override fun onError(code: Int, message: String) {
                    ToastUtils2.showShortRes(mContext, com.evriza.base.R.string.pickme_upload_img_err)
                }
            })
        } else {
            // Continues synchronously, so a record whose photos are all remote paths goes from -1
            // to submitReport without any network upload.
            applyPhoto(type, path)
        }
    }

    /**
     * Copies the current record values into the request, so it must run after applyPhoto has
     * replaced local paths with uploaded ones.
     */
    fun submitReport() {
        var param = HealthyReportParam()
        // The city comes from the global location, not from the loaded detail.
        param.cityName = GlobalData.location.area
        param.healthyAddress = detail?.preventionRecordResp?.healthyAddress
        param.healthyCarDisinfectPhoto = detail?.preventionRecordResp?.healthyCarDisinfectPhoto
        param.healthyCarDisinfectTime = detail?.preventionRecordResp?.healthyCarDisinfectTime
        param.healthyCodePhoto = detail?.preventionRecordResp?.healthyCodePhoto
        param.healthyCodeStatus = detail?.preventionRecordResp?.healthyCodeStatus
        param.healthyCondition = detail?.preventionRecordResp?.healthyCondition
        param.healthyMaskPhoto = detail?.preventionRecordResp?.healthyMaskPhoto
        param.healthyTemperature = detail?.preventionRecordResp?.healthyTemperature
        param.tripCodePhoto = detail?.preventionRecordResp?.tripCodePhoto
        DriverApi.submitHealthyReport(this, param, object : ResultCallback<ResultBean<String>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onFailure(code: Int, msg: String) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(this@PreventHealthActivity, com.evriza.base.R.string.pickme_network_err_toast)
                } else {
                    ToastUtils2.showText(this@PreventHealthActivity, msg)
                }
            }

            // On success an UploadSuccessEvent is posted, a toast is shown and the activity
            // finishes; the response body is not read.
            override fun onSuccess(bean: ResultBean<String>?) {
                EventBus.getDefault().post(UploadSuccessEvent())
                ToastUtils2.showText(this@PreventHealthActivity, "上传成功，请等待客服审核")
                finish()
            }
        })
    }

    /**
     * Checks each required field in turn and returns at the first one missing; only the address
     * branch and the last lines change the button, so an earlier return keeps whatever state the
     * button already has.
     */
    fun refreshUploadButton() {
        // Before the detail loads there is no template to check, so the button is left as it is.
        val detail = detail ?: return
        LogUtils.logDebug(Gson().toJson(detail))

        // A field is required only when its template flag is exactly "YES"; "DISABLE", other
        // values and null skip the check.
        if (detail.templateDetail?.health == "YES") {
            if (detail.preventionRecordResp?.healthyCondition.isNullOrBlank()) {
                return
            }
        }
        if (detail.templateDetail?.temperature == "YES") {
            if (detail.preventionRecordResp?.healthyTemperature.isNullOrBlank()) {
                return
            }
        }
        if (detail.templateDetail?.maskPhoto == "YES") {
            if (detail.preventionRecordResp?.healthyMaskPhoto.isNullOrBlank()) {
                return
            }
        }
        if (detail.templateDetail?.healthQrcode == "YES") {
            if (detail.preventionRecordResp?.healthyCodePhoto.isNullOrBlank()) {
                return
            }
            if (detail.preventionRecordResp?.healthyCodeStatus.isNullOrBlank()) {
                return
            }
        }
        if (detail.templateDetail?.tripQrcode == "YES") {
            if (detail.preventionRecordResp?.tripCodePhoto.isNullOrBlank()) {
                return
            }
        }
        if (detail.templateDetail?.vehicleClean == "YES") {
            if (detail.preventionRecordResp?.healthyCarDisinfectTime.isNullOrBlank()) {
                return
            }
            if (detail.preventionRecordResp?.healthyCarDisinfectPhoto.isNullOrBlank()) {
                return
            }
        }
        // A blank address on an address-required template greys out and disables the button.
        if (detail.templateDetail?.address == "YES") {
            if (detail.preventionRecordResp?.healthyAddress.isNullOrBlank()) {
                findViewById<TextView>(R.id.btn_upload).setBackgroundResource(R.drawable.bg_c3c3c3_angle24)
                findViewById<TextView>(R.id.btn_upload).isEnabled = false
                return
            }
        }
        // Reached only when every "YES" field is filled, this enables the button and gives it the
        // active background.
        findViewById<TextView>(R.id.btn_upload).setBackgroundResource(R.drawable.bg_1374eb_angle24_dip)
        findViewById<TextView>(R.id.btn_upload).isEnabled = true
    }
}
