/*
 * Shows the fare and income breakdown of one order. onContentAdded attaches two vertical lists to
 * lazily built adapters, reads the order id from the intent and calls loadOrder. The network
 * callback then fills the order label, the paid amount, both lists and the minimum-fee line. The
 * fetched order is kept in orderInfo, so the bill-detail link, which is wired before any data
 * arrives, can build its browser URL later. A second tap target dials the service number of the
 * logged-in user.
 */
package com.selvevia.android.callmed.ui.core.trip

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.net.callback.ResultCallback
import com.evriza.base.config.H5Url
import com.evriza.base.constants.GlobalData
import com.evriza.base.ui.AppThemeActivity
import com.evriza.base.util.CallUtil
import com.evriza.base.util.TransferComponet
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ResourceUtils
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.OrderBean
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.ui.core.adapter.BillDetailFareAdapter
import com.selvevia.android.callmed.ui.core.adapter.BillDetailIncomeAdapter
import com.selvevia.android.callmed.util.CallmeUtils

/**
 * 账单明细
 */
class BillDetailActivity : AppThemeActivity() {
    /**
     * Stays null until onSuccess receives an order whose orderInfo is non-null; until then a tap
     * on the bill-detail link does nothing.
     */
    private var orderInfo: OrderBean.OrderInfoBean? = null

    override fun getContentView(): View = inflate(R.layout.activity_bill_detail)

    override fun onContentAdded() {
        setTitle("账单明细")
        findViewById<RecyclerView>(R.id.rv_fare).apply {
            layoutManager = LinearLayoutManager(this@BillDetailActivity, RecyclerView.VERTICAL, false)
            // This is the first read of fareAdapter, so the lazy delegate creates here the
            // instance that onSuccess fills later.
            adapter = fareAdapter
        }
        findViewById<RecyclerView>(R.id.rv_income).apply {
            layoutManager = LinearLayoutManager(this@BillDetailActivity, RecyclerView.VERTICAL, false)
            adapter = incomeAdapter
        }
        val orderId = intent.getStringExtra("orderId")
        val orderType = intent.getIntExtra("orderType", 0)
        val pickType = intent.getIntExtra("pickType", 0)
        val subOrderId = intent.getStringExtra("subOrderId")
        // The intent must carry "orderId"; if it is missing, the non-null assertion throws before
        // any request is made.
        loadOrder(orderId!!)
        findViewById<TextView>(R.id.tv_bill_detail).setOnClickListener {
            val orderBean = orderInfo
            if (orderBean != null) {
                // Opens the bill page in the in-app browser, passing the order type and both start
                // coordinates as strings to H5Url.getArticleRul.
                TransferComponet.transferBrowser(
                    ResourceUtils.getString(R.string.bill_detail),
                    H5Url.getArticleRul(
                        orderBean.type,
                        orderBean.startLatitude.toString(),
                        orderBean.startLongitude.toString()
                    )
                )
            }
        }
        findViewById<LinearLayout>(R.id.ll_service).setOnClickListener {
            val userBean = GlobalData.getUser()
            CallUtil.call(this@BillDetailActivity, userBean.serviceNo)
        }
    }

    private fun loadOrder(orderId: String) {
        // Skips the request when the id is empty or there is no session token, so every view keeps
        // its layout state.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) {
            return
        }
        OrderApi2.queryOrderDefault(this, orderId, object : ResultCallback<ResultBean<OrderBean>>() {
            override fun onLoadComplete() {
                // Called from onLoadComplete to close the progress dialog held by the base
                // activity.
                closeProgressDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                // A blank error message is dropped, so such a failure shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(this@BillDetailActivity, msg)
                }
            }

            override fun onSuccess(result: ResultBean<OrderBean>) {
                val orderInfoBean = result.data?.orderInfo
                if (orderInfoBean != null) {
                    orderInfo = orderInfoBean
                    // Only type 1 reveals the bill-detail link; for other types it keeps the
                    // visibility set in the layout.
                    if (orderInfoBean.type == 1) {
                        findViewById<TextView>(R.id.tv_bill_detail).visibility = View.VISIBLE
                    }
                    // Type 2 gets one label, and every other value, 1 included, gets the second.
                    if (orderInfoBean.type == 2) {
                        findViewById<TextView>(R.id.order_type_tv).text = "快车订单"
                    } else {
                        findViewById<TextView>(R.id.order_type_tv).text = "专车订单"
                    }
                    //初始化实付款
                    if (CallmeUtils.isBizTypeTwo() && orderInfoBean.type == 1) {
                        // When isBizTypeTwo holds and the order is type 1, the paid amount comes
                        // from actFeeP; in every other case it comes from realActFee.
                        findViewById<TextView>(R.id.order_done_money_tv).text = CallmeUtils.formatFee(orderInfoBean.actFeeP)
                    } else {
                        findViewById<TextView>(R.id.order_done_money_tv).text = CallmeUtils.formatFee(orderInfoBean.realActFee)
                    }
                    val orderDetailsList = orderInfoBean.orderDetails
                    // A null or empty list leaves the fare adapter holding whatever data it
                    // already had.
                    if (orderDetailsList != null && orderDetailsList.size > 0) {
                        fareAdapter.setNewData(orderInfoBean.orderDetails)
                    }
                    // The income block is hidden only when the text is empty and the list is null.
                    // For example, empty text with an empty non-null list still shows the block,
                    // with blank text and no list update.
                    if (TextUtils.isEmpty(orderInfoBean.incomeText) && orderInfoBean.incomeDetails == null) {
                        findViewById<LinearLayout>(R.id.ll_income).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_income).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_incomeText).text = orderInfoBean.incomeText
                        val incomeDetailsList = orderInfoBean.incomeDetails
                        if (incomeDetailsList != null && incomeDetailsList.size > 0) {
                            incomeAdapter.setNewData(orderInfoBean.incomeDetails)
                        }

                    }
                    // For example, an actFeeMin of 0 leaves the minimum-fee line untouched, while
                    // any positive value is formatted into it and made visible.
                    if (orderInfoBean.actFeeMin > 0) {
                        findViewById<TextView>(R.id.money_details_tv).text = """最低消费${CallmeUtils.formatFee(orderInfoBean.actFeeMin)}元"""
                        findViewById<TextView>(R.id.money_details_tv).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Both adapters are created on first use in onContentAdded, and the callback later calls
     * setNewData on those same instances.
     */
    private val fareAdapter by lazy { BillDetailFareAdapter() }
    private val incomeAdapter by lazy { BillDetailIncomeAdapter() }
}
