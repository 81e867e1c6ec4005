/*
 * Shows the signed-in driver's avatar, plate, name and QR code, plus two lists of locally stored
 * QR orders loaded from QrcodeOrderRepository, one through queryType401Orders and one through
 * queryType402Orders. Each list has its own WaitOrderAdapter, section header and
 * QrcodeOrderListener. A listener callback sends the order's passengerId to OrderApi2, and on
 * success the order leaves the list, its database row is deleted and its adapter timer is
 * cancelled. onContentAdded attaches the listeners before the first loadOrders, each
 * QrOrderSavedEvent reloads both lists, and onDestroy stops the adapters' timers.
 */
package com.selvevia.android.callmed.ui.home

import android.content.Intent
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
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.data.repository.event.QrOrderSavedEvent
import com.selvevia.android.callmed.db.QrcodeOrderDao
import com.selvevia.android.callmed.db.QrcodeOrderRepository
import com.selvevia.android.callmed.order.callback.QrcodeOrderListener
import com.selvevia.android.callmed.ui.core.ImageLoadHelper
import com.selvevia.android.callmed.ui.home.adapter.WaitOrderAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QrCodeByCreateOrderActivity : AppThemeActivity() {

    /**
     * Both lists use WaitOrderAdapter with different item layouts, and each instance keeps its own
     * data, listener and timers, so a change to one list leaves the other alone.
     */
    private val adapter by lazy { WaitOrderAdapter(R.layout.item_qrcode_wait_order) }
    private val helpAdapter by lazy { WaitOrderAdapter(R.layout.item_qrcode_help_order) }
    /**
     * Read once from GlobalData in onContentAdded. When null, the avatar, plate, name and QR code
     * stay unset, but the lists still load.
     */
    private var currentUser: UserInfoBean? = null

    override fun getContentView(): View = inflate(R.layout.activity_qrcode_by_create_order)

    /**
     * Registration lets refreshData receive QrOrderSavedEvent, which it handles on the main
     * thread because loadOrders touches views.
     */
    override fun needRegisterEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: QrOrderSavedEvent) {
        loadOrders()
    }

    override fun onContentAdded() {
        setImageTitle(R.drawable.title_create_qrcode_order)
        currentUser = GlobalData.getUser()
        currentUser?.let { user ->
            ImageLoadHelper.loadRoundedImageSized(mContext, user.iconURL, findViewById<ImageView>(R.id.iv_head), R.drawable.avator_user_big)
            findViewById<TextView>(R.id.tv_car_number).text = user.carNo
            if (!user.realName.isNullOrEmpty()) {
                // The non-empty check keeps substring(0, 1) from throwing. Only the first
                // character is shown, inside the literal brackets and suffix, so a realName of
                // "AB" shows as A.
                findViewById<TextView>(R.id.tv_name).text = "「${user.realName.substring(0, 1)}师傅」"
            }
            // Posting defers rendering until the ImageView has been laid out, because
            // QrCodeRenderTask sizes the bitmap from the view's width and height.
            findViewById<ImageView>(R.id.iv_qrcode).post(QrCodeRenderTask(this, user))
        }

        // RecyclerView
        findViewById<RecyclerView>(R.id.rv_wait_order).run {
            layoutManager = LinearLayoutManager(this@QrCodeByCreateOrderActivity, RecyclerView.VERTICAL, false)
            adapter = this@QrCodeByCreateOrderActivity.adapter
        }
        findViewById<RecyclerView>(R.id.rv_help_order).run {
            layoutManager = LinearLayoutManager(this@QrCodeByCreateOrderActivity, RecyclerView.VERTICAL, false)
            adapter = helpAdapter
        }

        // 设置监听器
        adapter.setListener(object : QrcodeOrderListener {
            override fun onOrderStateChanged(showProgress: Boolean, position: Int, order: QrcodeOrderDao?) {
                cancelWaitOrder(showProgress, position, false, order!!)
            }

            override fun onOrderRemoved(position: Int, order: QrcodeOrderDao?) {
                cancelWaitOrder(true, position, true, order!!)
            }
        })
        // For help orders the same slot is openHelperOrder, so only onOrderRemoved opens
        // HelperOrderActivity after the server call succeeds.
        helpAdapter.setListener(object : QrcodeOrderListener {
            override fun onOrderStateChanged(showProgress: Boolean, position: Int, order: QrcodeOrderDao?) {
                cancelHelpOrder(showProgress, position, false, order!!)
            }

            override fun onOrderRemoved(position: Int, order: QrcodeOrderDao?) {
                cancelHelpOrder(true, position, true, order!!)
            }
        })

        // The first load runs after both adapters have listeners; later loads come only from
        // refreshData.
        loadOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every timer held by either adapter, so none keeps running for a destroyed screen.
        adapter.cancelAllTimers()
        helpAdapter.cancelAllTimers()
    }

    private fun loadOrders() {
        // The two queries are independent and may return in either order. Each callback updates
        // only its own adapter and header.
        QrcodeOrderRepository.queryType401Orders(object : QrcodeOrderRepository.QueryCallback {
            override fun onLoaded(orders: List<QrcodeOrderDao>?) {
                // The section header is visible only when the query returns a non-empty list; an empty one
                // also empties the adapter, so no handled order stays behind.
                if (orders != null && orders.isNotEmpty()) {
                    adapter.setNewData(orders)
                    findViewById<TextView>(R.id.tv_wait_order).visibility = View.VISIBLE
                } else {
                    adapter.setNewData(orders)
                    findViewById<TextView>(R.id.tv_wait_order).visibility = View.GONE
                }
            }
        })

        // Same visibility rule for help orders: a null or empty result clears the list and hides
        // its header.
        QrcodeOrderRepository.queryType402Orders(object : QrcodeOrderRepository.QueryCallback {
            override fun onLoaded(orders: List<QrcodeOrderDao>?) {
                if (orders != null && orders.isNotEmpty()) {
                    helpAdapter.setNewData(orders)
                    findViewById<TextView>(R.id.tv_help_order).visibility = View.VISIBLE
                } else {
                    helpAdapter.setNewData(orders)
                    findViewById<TextView>(R.id.tv_help_order).visibility = View.GONE
                }
            }
        })
    }

    /**
     * 提交等待订单，成功后从列表和数据库中移除
     */
    private fun cancelWaitOrder(showProgress: Boolean, position: Int, showSuccessToast: Boolean, order: QrcodeOrderDao) {
        // showSuccessToast is also handed to checkQrcodeTicketSilently, not only used for the
        // local toast.
        OrderApi2.checkQrcodeTicketSilently(mContext, showSuccessToast, order.passengerId,
                object : ResultCallback<ResultBean<String>>() {
                    override fun onPreStart() {
                        if (showProgress) showProgressDialog(true)
                    }

                    override fun onSuccess(bean: ResultBean<String>) {
                        // The item is removed by its current position in the list; then its
                        // database row is deleted and its timer stopped.
                        val index = adapter.data?.indexOf(order) ?: -1
                        if (index >= 0) adapter.remove(index)
                        order.delete()  // 从数据库删除
                        adapter.cancelTimer(order)
                        // 检查是否还有数据
                        if (adapter.data == null || adapter.data.isEmpty()) {
                            findViewById<TextView>(R.id.tv_wait_order).visibility = View.GONE
                        }
                        if (showSuccessToast) ToastUtils2.showText(this@QrCodeByCreateOrderActivity, "确认成功")
                    }

                    // On failure the order stays in the list and database. The server message is
                    // shown when present; otherwise the order_cancel_fail string is shown.
                    override fun onFailure(code: Int, message: String?) {
                        if (message.isNullOrEmpty()) {
                            ToastUtils2.showShortRes(this@QrCodeByCreateOrderActivity, R.string.order_cancel_fail)
                        } else ToastUtils2.showText(this@QrCodeByCreateOrderActivity, message)
                    }
                })
    }

    /**
     * 提交帮打订单，成功后从列表和数据库中移除
     */
    private fun cancelHelpOrder(showProgress: Boolean, position: Int, openHelperOrder: Boolean, order: QrcodeOrderDao) {
        OrderApi2.checkQrcodeTicket(mContext, openHelperOrder, order.passengerId,
                object : ResultCallback<ResultBean<String>>() {
                    override fun onPreStart() {
                        if (showProgress) showProgressDialog(true)
                    }

                    override fun onSuccess(bean: ResultBean<String>) {
                        // 打开帮打订单页面
                        if (openHelperOrder) {
                            val intent = Intent(this@QrCodeByCreateOrderActivity, HelperOrderActivity::class.java)
                                    .putExtra("memberShipId", order.passengerId)
                            startActivity(intent)
                        }
                        // Same removal steps as cancelWaitOrder, on helpAdapter, with no success
                        // toast.
                        val index = helpAdapter.data?.indexOf(order) ?: -1
                        if (index >= 0) helpAdapter.remove(index)
                        order.delete()
                        helpAdapter.cancelTimer(order)
                        // 检查是否还有数据
                        if (helpAdapter.data == null || helpAdapter.data.isEmpty()) {
                            findViewById<TextView>(R.id.tv_help_order).visibility = View.GONE
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        if (message.isNullOrEmpty()) {
                            ToastUtils2.showShortRes(this@QrCodeByCreateOrderActivity, R.string.order_cancel_fail)
                        } else ToastUtils2.showText(this@QrCodeByCreateOrderActivity, message)
                    }
                })
    }
}
