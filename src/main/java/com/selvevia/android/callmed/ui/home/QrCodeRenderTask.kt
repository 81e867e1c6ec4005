/*
 * Renders the driver's QR code into the activity's iv_qrcode view, encoding a fixed address with
 * user.id as its driverId query value.
 */
package com.selvevia.android.callmed.ui.home

import android.widget.ImageView
import com.evriza.base.data.api.bean.UserInfoBean
import com.selvevia.android.callmed.R
import com.uuzuche.lib_zxing.activity.CodeUtils

/**
 * 按二维码控件的尺寸生成司机二维码并显示
 */
class QrCodeRenderTask(
    private val activity: QrCodeByCreateOrderActivity,
    private val user: UserInfoBean
) : Runnable {
    
    override fun run() {
        val content = "http://www.ride-service.example/wechat/program/scandrivercode/qr?driverId=${user.id}"
        val ivQrcode = activity.findViewById<ImageView>(R.id.iv_qrcode)
        // The bitmap takes the view's size at run time, so the task must run after layout, which
        // the activity's post provides.
        val bitmap = CodeUtils.createImage(content, ivQrcode.width, ivQrcode.height, null)
        ivQrcode.setImageBitmap(bitmap)
    }
}
