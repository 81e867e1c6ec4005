/*
 * Shows an unpaid order's summary with a QR code for paying it, then waits for a payment
 * confirmation over EventBus. onContentAdded fills the same text views as
 * HelperOrderSuccessActivity from the "bundle" extra, stores the order id and posts a
 * QrCodeRunnable to draw the code. paySuccess is a main-thread EventBus subscriber
 * (needRegisterEventBus returns true). It compares each StringHolder's text with the stored id
 * and, on a match, swaps to the success screen with the same extra. findCachedView caches views by
 * id, and the runnable also uses it.
 */
package com.selvevia.android.callmed.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evriza.base.ui.AppThemeActivity
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.bundle.HelperOrderWaitPayBundle
import com.selvevia.android.callmed.data.holders.StringHolder
import com.selvevia.android.callmed.util.CallmeUtils
import com.selvevia.android.callmed.util.LogUtils
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class HelperOrderWaitPayActivity : AppThemeActivity() {
    /**
     * Set from the bundle in onContentAdded and compared with every payment event; it stays empty
     * until then.
     */
    private var orderId:String=""
    private var viewCache: HashMap<Int, View?>? = null

    override fun getContentView(): View {
        return inflate(R.layout.activity_helper_order_wait_pay)
    }

    override fun onContentAdded() {
        title = "帮助下单"
        val bundle=intent.getSerializableExtra("bundle") as HelperOrderWaitPayBundle
        if(bundle!=null){
            findCachedView<TextView>(R.id.tv_county).text=bundle.startCounty+"-"+bundle.endCounty
            findCachedView<TextView>(R.id.tv_time).text=bundle.startTime+"-"+bundle.endTime
            findCachedView<TextView>(R.id.tv_start_location).text=bundle.startLocation
            findCachedView<TextView>(R.id.tv_end_location).text=bundle.endLocation
            findCachedView<TextView>(R.id.tv_passenger_num).text="乘车人("+bundle.orderMemberContactList.size+")"
            // Stored so that paySuccess can tell this order's payment event apart from events for
            // other orders.
            orderId=bundle.orderId
            var contactNames=""
            for (i in 0 until bundle.orderMemberContactList.size){
                // A halfFare of exactly 1 gives (全价); null or any other value gives (半价).
                val peopleType=if(bundle.orderMemberContactList[i].halfFare==null || bundle.orderMemberContactList[i].halfFare!!.toInt()!=1) "(半价)" else "(全价)"
                if(bundle.orderMemberContactList[i].ridingType.equals("children")){
                    contactNames=contactNames+bundle.orderMemberContactList[i].childrenName+peopleType+"、"
                }else{
                    contactNames=contactNames+bundle.orderMemberContactList[i].name+peopleType+"、"
                }
            }
            // Drops the trailing 、 left by the loop above.
            findCachedView<TextView>(R.id.tv_passenger_name).text=contactNames.substring(0,contactNames.length-1)
            // Unlike the success screen, this one appends a ¥ sign after the formatted fee.
            findCachedView<TextView>(R.id.tv_price).text=CallmeUtils.formatFee(bundle.amount.toInt())+"¥"
            val imageView=findCachedView<ImageView>(R.id.iv_qrcode)
            // Posting queues the drawing on the view's message queue, so it runs after the pending
            // layout pass, once the view's width and height are set.
            imageView.post(QrCodeRunnable(bundle,this))
            if(bundle.orderMemberContactList!=null && bundle.orderMemberContactList.size>0){
                findCachedView<TextView>(R.id.tv_phone).text="联系人:"+bundle.orderMemberContactList[0].name+"    "+bundle.orderMemberContactList[0].phoneNumber
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: StringHolder) {
        // An event for a different order only logs, and the screen stays open waiting for its own
        // payment.
        if(event.text.equals(orderId)){
            // Forwards the raw extra from this screen's intent, so the success screen reads the
            // same serialized bundle.
            startActivity(Intent(this,HelperOrderSuccessActivity::class.java).putExtra("bundle",intent.getSerializableExtra("bundle")))
            // Finishing means pressing back from the success screen does not return to the payment
            // code.
            finish()
        }else{
            LogUtils.logInfo("支付成功:"+event.text+"但订单号不一致，不关闭界面:"+orderId)
        }
    }

    // Looks a view up once by id and caches it for later calls.
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var r = viewCache!![id]

        if (r == null) {
            r = findViewById<T>(id)
            viewCache!![id] = r
        }

        return r as T
    }

    /**
     * paySuccess can only receive events while this screen is registered with EventBus.
     */
    override fun needRegisterEventBus(): Boolean {
        return true
    }

    // Draws the payment QR code once the image view has been laid out and has its size.
    class QrCodeRunnable(private val bundle: HelperOrderWaitPayBundle, private val activity: HelperOrderWaitPayActivity):Runnable{
        /**
         * As a nested (not inner) class, it has no implicit reference to the activity. The
         * activity is therefore passed in, and its view cache is reached through it.
         */
        override fun run() {
            val imageView=activity.findCachedView<ImageView>(R.id.iv_qrcode)
            // The encoded text is a newline followed by the payment link with the order id
            // appended.
            val content = "\nhttp://www.carpool.example/wechat/program/scancodepay/order?orderId=" + bundle.orderId;
            // The bitmap is sized to the image view's current width and height, which is why this
            // runs from the post in onContentAdded.
            imageView.setImageBitmap(CodeUtils.createImage(content,activity.findCachedView<ImageView>(R.id.iv_qrcode).width,activity.findCachedView<ImageView>(R.id.iv_qrcode).height, null))
        }
    }
}
