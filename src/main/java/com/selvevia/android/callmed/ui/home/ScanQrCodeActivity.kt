/*
 * Runs a camera barcode scanner whose detected codes appear as tappable points, then sends the
 * order number from a chosen code to the server for a ticket check. onScanResultCallback pauses
 * analysis, shows the frame and maps each code's centre into view coordinates; one code is handled
 * at once, several wait for a tap. handleScannedText filters the text, reads orderNo from JSON and
 * calls OrderApi2.scanQrcode behind a loading dialog. The result opens a success or fail dialog
 * whose dismiss callback restores the scanner and resumes analysis. The activity joins
 * ActivityStack in initUI and leaves it in onDestroy.
 */
package com.selvevia.android.callmed.ui.home

import android.content.Intent
import android.graphics.Point
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.net.callback.ResultCallback
import com.evriza.network.callback.ResultBean
import com.evriza.platform.common.popup.LoadingDialog
import com.evriza.platform.util.ActivityStack
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.ScanQrcodeResultBean
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.order.callback.Dismissible
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity
import com.selvevia.android.callmed.ui.home.dialog.CheckTicketFailDialog
import com.selvevia.android.callmed.ui.home.dialog.CheckTicketSuccessDialog
import com.selvevia.android.callmed.util.LogUtils
import com.google.mlkit.vision.barcode.common.Barcode
import com.king.mlkit.vision.barcode.ViewfinderView
import com.king.mlkit.vision.barcode.analyze.BarcodeScanningAnalyzer
import com.king.mlkit.vision.barcode.utils.PointUtils
import com.king.mlkit.vision.camera.AnalyzeResult
import com.king.mlkit.vision.camera.BaseCameraScanActivity
import com.king.mlkit.vision.camera.analyze.Analyzer
import org.json.JSONObject

class ScanQrCodeActivity : BaseCameraScanActivity<List<Barcode>>() {
    /**
     * Lazy, so the dialog is built on the first request's onPreStart and then reused by every
     * later request from this screen.
     */
    private val mLoadingProgressDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Its List<Barcode> output matches the class's type parameter and is what reaches
     * onScanResultCallback.
     */
    override fun createAnalyzer(): Analyzer<List<Barcode>>? =
        BarcodeScanningAnalyzer(0)

    override fun initUI() {
        super.initUI()
        // Paired with removeActivity in onDestroy, so the stack holds this activity only while it
        // is alive.
        ActivityStack.getInstance().addActivity(this)
        findViewById<ViewfinderView>(R.id.viewfinderView).setLaserStyle(ViewfinderView.LaserStyle.IMAGE);
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_mine_code).setOnClickListener {
            startActivity(Intent(this, QrCodeByCheckTicketActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_trip).setOnClickListener {
            startActivity(Intent(this, MyTripActivity::class.java))
        }
    }

    /**
     * When viewfinderView.isShowPoints() is true, back clears the shown result and stays on this screen;
     * otherwise it falls through to the normal back behaviour.
     */
    override fun onBackPressed() {
        val viewfinderView =
            findViewById<ViewfinderView>(R.id.viewfinderView)
        if (viewfinderView.isShowPoints()) {
            findViewById<ImageView>(R.id.ivResult).setImageResource(0)
            viewfinderView.showScanner();
            getCameraScan().setAnalyzeImage(true)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this);
    }

    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        // The matching setAnalyzeImage(true) runs in onBackPressed and in both dialog dismiss callbacks,
        // once the result view is cleared.
        getCameraScan().setAnalyzeImage(false)
        val list = result.result
        val pointList = ArrayList<Point>()
        val indexList = ArrayList<Int>()
        findViewById<ImageView>(R.id.ivResult).setImageBitmap(result.bitmap)
        // Barcodes without a bounding box get no point, so pointList and indexList can be shorter
        // than list; with three codes where the second has no box, indexList is [0, 2] and tapping
        // point 1 handles list[2].
        for (i in list.indices) {
            list[i].boundingBox?.let {
                val centerX = it.centerX()
                val centerY = it.centerY()
                // These sizes are the same on every pass but are read inside the loop.
                val sizeW = result.bitmap.width
                val sizeH = result.bitmap.height
                val containerW = findViewById<ViewfinderView>(R.id.viewfinderView).width
                val containerH = findViewById<ViewfinderView>(R.id.viewfinderView).height
                // map the barcode centre from bitmap coordinates to view coordinates
                pointList.add(
                    PointUtils.transform(centerX, centerY, sizeW, sizeH, containerW, containerH)
                )
                indexList.add(i)
            }
        }
        findViewById<ViewfinderView>(R.id.viewfinderView)
            .setOnItemClickListener(object : ViewfinderView.OnItemClickListener {
                // index refers to the shown points, so it is mapped back through indexList to
                // the matching entry in list.
                override fun onItemClick(index: Int) {
                    val text = list[indexList[index]].displayValue
                    handleScannedText(text ?: "")
                }
            })
        findViewById<ViewfinderView>(R.id.viewfinderView).showResultPoints(pointList)
        // A lone code skips the tap step; it is handled even if it had no bounding box and so no
        // point.
        if (list.size == 1) {
            handleScannedText(list[0].displayValue ?: "")
        }
    }

    private fun handleScannedText(text: String) {
        // Text without the marker is rejected before any JSON parsing or network call.
        if (!text.contains("scanQr")) {
            showFailDialog("无效的二维码")
        } else {
            LogUtils.logInfo("data:$text")
            // If the text is not a JSON object or has no orderNo, the exception is printed and
            // code stays empty.
            var code = ""
            try {
                // get returns the raw value, so toString also turns a numeric orderNo such as
                // 12345 into "12345".
                code = JSONObject(text).get("orderNo").toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            OrderApi2.scanQrcode(this, code, object : ResultCallback<ResultBean<ScanQrcodeResultBean>>(){
                override fun onPreStart() {
                    mLoadingProgressDialog.show()
                }

                // Both outcomes dismiss the loading dialog first; a response with null data is
                // shown to the user as a failure.
                override fun onSuccess(response: ResultBean<ScanQrcodeResultBean>) {
                    mLoadingProgressDialog.dismiss()
                    val bean = response.data
                    if (bean != null) {
                        showSuccessDialog(bean)
                    } else {
                        showFailDialog(getString(R.string.not_queried_reason))
                    }
                }

                override fun onFailure(erroCode: Int, erroMessage: String) {
                    mLoadingProgressDialog.dismiss()
                    // An empty server message is replaced by a generic error string so the dialog
                    // never shows blank text.
                    if (TextUtils.isEmpty(erroMessage)) {
                        showFailDialog(getString(R.string.str_error))
                    } else {
                        showFailDialog(erroMessage)
                    }
                }
            })
        }
    }

    /**
     * The dismiss callback repeats the reset from onBackPressed: clear the frame, show the
     * scanner, resume analysis.
     */
    private fun showFailDialog(message: String) {
        CheckTicketFailDialog(message, object : Dismissible{
            override fun dismiss() {
                findViewById<ImageView>(R.id.ivResult).setImageResource(0)
                findViewById<ViewfinderView>(R.id.viewfinderView).showScanner();
                getCameraScan().setAnalyzeImage(true)
            }
        }).show(supportFragmentManager, "fail")
    }

    /**
     * Uses the same reset as showFailDialog, so scanning resumes whichever dialog closes.
     */
    private fun showSuccessDialog(bean: ScanQrcodeResultBean) {
        CheckTicketSuccessDialog(bean, object : Dismissible{
            override fun dismiss() {
                findViewById<ImageView>(R.id.ivResult).setImageResource(0)
                findViewById<ViewfinderView>(R.id.viewfinderView).showScanner();
                getCameraScan().setAnalyzeImage(true)
            }
        }).show(supportFragmentManager, "Success")
    }

    override fun initCameraScan() {
        super.initCameraScan()
        // Each detection beeps and vibrates once the base class has set up the camera scan.
        with(getCameraScan()) {
            setPlayBeep(true)
            setVibrate(true)
        }
    }

    /**
     * Returned as a raw integer; the layout must contain viewfinderView, ivResult, iv_back,
     * tv_mine_code and tv_trip, since every findViewById here expects them.
     */
    override fun getLayoutId(): Int = 2131492994
}
