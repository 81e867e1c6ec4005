/*
 * Shows the signed-in user's check-ticket QR code above a list of pending orders that can be
 * confirmed. onContentAdded fills the header from GlobalData's user and posts the QR rendering
 * until the image view is laid out. It also routes the list adapter's callbacks to checkOrder,
 * then loads the orders from QrcodeOrderRepository. Every QrOrderSavedEvent reloads that list on
 * the main thread. Confirming an order removes its row, cancels its timer and deletes its stored
 * record, and onDestroy cancels any timers still running.
 */
package com.selvevia.android.callmed.ui.home

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.callback.ResultCallback
import com.evriza.base.constants.GlobalData
import com.evriza.base.data.api.bean.UserInfoBean
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.google.gson.Gson
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.entry.QrcodeCheckTicketEntry
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.data.repository.event.QrOrderSavedEvent
import com.selvevia.android.callmed.db.QrcodeOrderDao
import com.selvevia.android.callmed.db.QrcodeOrderRepository
import com.selvevia.android.callmed.order.callback.QrcodeOrderListener
import com.selvevia.android.callmed.ui.core.ImageLoadHelper
import com.selvevia.android.callmed.ui.home.adapter.WaitOrderAdapter
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QrCodeByCheckTicketActivity : AppThemeActivity() {

    private var userInfo: UserInfoBean? = null

    private val adapter: WaitOrderAdapter by lazy { WaitOrderAdapter(R.layout.item_qrcode_order_ticket) }

    override fun getContentView(): View = inflate(R.layout.activity_qrcode_by_check_ticket)
    /**
     * Required for refreshData to receive QrOrderSavedEvent.
     */
    override fun needRegisterEventBus(): Boolean = true

    override fun onContentAdded() {
        setImageTitle(R.mipmap.ic_qrcode_check_ticket_title)
        // With no user, the header and QR code stay unset, but the list below is still wired up
        // and loaded.
        userInfo = GlobalData.getUser()
        userInfo?.run {
            ImageLoadHelper.loadRoundedImageSized(
                    mContext,
                    iconURL,
                    findViewById<ImageView>(R.id.iv_head),
                    R.mipmap.ic_callme_head
            )
            findViewById<TextView>(R.id.tv_car_number).text = carNo
            if (!realName.isNullOrEmpty()) {
                // Only the first character of the name is kept, so a realName of "张三" is shown as
                // "「张师傅」".
                findViewById<TextView>(R.id.tv_name).text = "「${realName.substring(0, 1)}师傅」"
            }
            // Posting defers rendering until after layout, so the renderer reads the view's
            // measured width and height rather than the zeros it would have before layout.
            findViewById<ImageView>(R.id.iv_qrcode).post(QrCodeRenderer(this, this@QrCodeByCheckTicketActivity))
        }

        findViewById<RecyclerView>(R.id.rv_order_check).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            adapter.setListener(object : QrcodeOrderListener {
                // A state change shows a progress dialog only when complete is true and never
                // shows a success toast. The !! throws if the adapter passes a null order.
                override fun onOrderStateChanged(complete: Boolean, index: Int, qrcodeOrderDao: QrcodeOrderDao?) =
                        checkOrder(complete, index, false, qrcodeOrderDao!!)

                // A removal always shows progress and, on success, a confirmation toast.
                override fun onOrderRemoved(index: Int, qrcodeOrderDao: QrcodeOrderDao?) =
                        checkOrder(true, index, true, qrcodeOrderDao!!)
            })
        }

        // The scan button just closes this screen.
        findViewById<TextView>(R.id.tv_scan_qrcode).setOnClickListener { finish() }

        loadOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any per-order timers the adapter still holds once the screen is gone.
        adapter.cancelAllTimers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: QrOrderSavedEvent) {
        loadOrders()
    }

    /**
     * Runs on creation and again on each saved-order event, each time replacing the whole adapter
     * data set.
     */
    private fun loadOrders() = QrcodeOrderRepository.queryType403Orders(object : QrcodeOrderRepository.QueryCallback {
        override fun onLoaded(orders: MutableList<QrcodeOrderDao>?) {
            // A null or empty result hides the order header and empties the list.
            if (orders != null && orders.size > 0) {
                findViewById<View>(R.id.tv_order_check).visibility = View.VISIBLE
                adapter.setNewData(orders)
            } else {
                adapter.setNewData(orders)
                findViewById<View>(R.id.tv_order_check).visibility = View.GONE
            }
        }
    })

    private fun checkOrder(showProgress: Boolean, index: Int, showToast: Boolean, qrcodeOrderDao: QrcodeOrderDao) =
            OrderApi2.checkQrcodeTicketByOrder(
                    mContext,
                    showToast,
                    qrcodeOrderDao.passengerId,
                    qrcodeOrderDao.orderNo,
                    object : ResultCallback<ResultBean<String>>() {
                        override fun onPreStart() {
                            if (showProgress) {
                                showProgressDialog(true)
                            }
                        }

                        override fun onSuccess(res: ResultBean<String>) {
                            // The row is found again by identity rather than by the callback's
                            // index, because a reload or an earlier removal may have shifted the
                            // list while the request was in flight. A result of -1 skips the
                            // removal, yet the timer is still cancelled and the record deleted.
                            val position = adapter.data.indexOf(qrcodeOrderDao)
                            if (position >= 0) {
                                adapter.remove(position)
                            }
                            adapter.cancelTimer(qrcodeOrderDao)
                            qrcodeOrderDao.delete()
                            if (showToast) {
                                ToastUtils2.showText(this@QrCodeByCheckTicketActivity, "确认成功")
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            // A null or empty server message falls back to the generic
                            // request-error string.
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils2.showShortRes(this@QrCodeByCheckTicketActivity, R.string.hint_api_request_error)
                            } else {
                                ToastUtils2.showText(this@QrCodeByCheckTicketActivity, msg)
                            }
                        }

                    }
            )


    /**
     * Encodes a JSON QrcodeCheckTicketEntry, holding the user's id and "check", into a bitmap
     * sized to the QR image view's current width and height. The null last argument means no extra
     * bitmap is passed to CodeUtils.
     */
    private class QrCodeRenderer(private val bean: UserInfoBean, private val activity: Activity) : Runnable {
        override fun run() {
            activity.findViewById<ImageView>(R.id.iv_qrcode)
                    .setImageBitmap(
                            CodeUtils.createImage(
                                    Gson().toJson(QrcodeCheckTicketEntry(bean.id, "check")),
                                    activity.findViewById<ImageView>(R.id.iv_qrcode).width,
                                    activity.findViewById<ImageView>(R.id.iv_qrcode).height, null)
                    )
        }
    }
}
