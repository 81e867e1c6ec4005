/*
 * Lists orders that can be grabbed and lets the driver claim one by tapping it. The adapter is
 * created once and given a click listener that passes the tapped order's id to grabOrder, which
 * calls the grab API. Success and failure both close the progress dialog, refresh the list, speak
 * a message and post an OrderGrabResultEvent. Failure also shows a dialog whose text is picked by
 * matching the server's message.
 */
package com.selvevia.android.callmed.ui.home

import android.text.TextUtils
import android.view.View
import app.net.callback.ResultCallback
import com.evriza.base.R as BaseR
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ResourceUtils
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.repository.event.OrderGrabResultEvent
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.ui.home.adapter.GroupOrderAdapter
import com.selvevia.android.callmed.ui.home.dialog.MessageDialog
import com.evbevio.speech.TtsPlayer
import org.greenrobot.eventbus.EventBus

class GrabOrderActivity : AppThemeActivity() {

    private var orderAdapter: GroupOrderAdapter? = null

    override fun getContentView(): View {
        return inflate(R.layout.activity_grab_order)
    }

    override fun onContentAdded() {
        setTitle(resources.getString(R.string.tip_grabing_orders))
        // The null check keeps a second adapter from being attached if onContentAdded runs again;
        // the click listener below is set every time.
        if (orderAdapter == null) {
            orderAdapter = GroupOrderAdapter(
                this,
                findViewById(R.id.pull_to_refresh_list) as PullToRefreshSwipeListView
            )
            (findViewById(R.id.pull_to_refresh_list) as PullToRefreshSwipeListView).setAdapter(orderAdapter)
            orderAdapter?.setEmptyIcon(R.drawable.ic_empty_orders)
            orderAdapter?.setEmptyTitle(-1)
            orderAdapter?.setEmptyTip(R.string.tv_tips_grab_order_empty)
        }
        orderAdapter?.setOrderClickListener(object : GroupOrderAdapter.OnOrderClickListener {
            override fun onOrderClick(orderId: String, position: Int) {
                grabOrder(orderId, position)
            }
        })
    }

    // 抢单
    private fun grabOrder(uuid: String?, position: Int) {
        // A null or empty id returns at once, so no request, speech or event happens.
        if (TextUtils.isEmpty(uuid)) {
            return
        }
        OrderApi2.scrambleOrder(mContext, uuid, object : ResultCallback<ResultBean<Any>>() {
            override fun onPreStart() {
                showProgressDialog(false)
            }

            override fun onFailure(code: Int, message: String) {
                closeProgressDialog()
                // The list is refreshed on failure too, so it shows the server's current set of
                // orders.
                orderAdapter?.doRefresh()
                var msg = message
                // With no server message, the same fixed text is both spoken and shown in the
                // dialog.
                if (TextUtils.isEmpty(msg)) {
                    TtsPlayer.getInstance().speak("哎呀，还是晚了一步，订单已经被别人抢走啦！")
                    msg = "哎呀，还是晚了一步，订单已经被别人抢走啦！"
                } else if (msg.contains(ResourceUtils.getString(R.string.canceled))) {
                    val tip = getString(R.string.passenger_cancelled_order)
                    TtsPlayer.getInstance().speak(tip)
                    msg = tip
                } else if (msg.contains(ResourceUtils.getString(BaseR.string.finish))) {
                    val tip = getString(R.string.order_has_been_robbed)
                    TtsPlayer.getInstance().speak(tip)
                    msg = tip
                } else if (msg.contains(ResourceUtils.getString(R.string.has_been_robbed))) {
                    val tip = getString(R.string.order_has_been_robbed)
                    TtsPlayer.getInstance().speak(tip)
                    msg = tip
                } else {
                    // An unmatched message is spoken and shown exactly as the server sent it.
                    TtsPlayer.getInstance().speak(msg)
                }
                val dialog = MessageDialog(this@GrabOrderActivity, msg)
                dialog.show()
                // The event is posted on failure as well as success, so subscribers learn that
                // each grab attempt has ended.
                EventBus.getDefault().post(OrderGrabResultEvent())
            }

            override fun onSuccess(bean: ResultBean<Any>) {
                closeProgressDialog()
                orderAdapter?.doRefresh()
                // On success only speech is given; no dialog is shown.
                TtsPlayer.getInstance().speak(getString(R.string.tips_show_hurry))
                EventBus.getDefault().post(OrderGrabResultEvent())
            }
        })
    }
}
