/*
 * Shows the order total and driver income for a date range, the account balance, and a list of
 * trips for that same range, with today as the starting range. onContentAdded takes the driver id
 * from the intent or from the logged-in user, requests the summary (which also requests the
 * balance) and builds the list adapter. The title bar's right-hand text opens a date range picker.
 * Choosing a range stores the new dates, requests the summary and balance again, and gives the
 * existing adapter a new request. The startDate and endDate fields are the shared state that both
 * the summary call and the list request read.
 */
package com.selvevia.android.callmed.ui.core.trip

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.net.callback.ResultCallback
import com.evriza.base.constants.GlobalData
import com.evriza.base.data.api.bean.AccountBalanceBean
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.CalendarUtils
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.ReqTripBean
import com.selvevia.android.callmed.data.api.beans.TodayIncomeBean
import com.selvevia.android.callmed.data.repository.AccountService
import com.selvevia.android.callmed.data.repository.DriverStatsRepository
import com.selvevia.android.callmed.util.CallmeUtils
import com.selvevia.android.callmed.util.LogUtils
import com.selvevia.android.callmed.util.PickerHelper
import java.util.Calendar
import java.util.Date

class TodayIncomeActivity : AppThemeActivity() {

    /**
     * Built on the first setupListAdapter call; later calls only hand it a new ReqTripBean through
     * setRequest, so list view wiring and empty-state setup run once.
     */
    private var adapter: TripListAdapter? = null

    private var userType = 0
    private var todayDate: String? = null
    private var isDriverMode = false
    private var driverId = ""

    /**
     * Both hold yyyy-MM-dd strings and start as today, so the first summary and list query cover a
     * single day until the picker overwrites them.
     */
    private var startDate = ""
    private var endDate = ""


    override fun getContentView(): View {
        return inflate(R.layout.activity_today_income)
    }

    override fun onContentAdded() {
        setTitle("今日订单总额")
        setRightTxt("日历")

        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // calendar icon would have zero size and not appear.
        val drawable = resources.getDrawable(R.drawable.ic_rq)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mRightTv.setCompoundDrawables(drawable, null, null, null)
        mRightTv.compoundDrawablePadding = 10
        mRightTv.setTextColor(resources.getColor(R.color.theme_red))

        // Falls back to the logged-in user's id below when no driver is passed in
        driverId = intent.getStringExtra("driverId") ?: ""
        // Only checked for being non-empty before the list is built; queries use startDate and
        // endDate instead.
        todayDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd")

        startDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd")
        endDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd")

        val user = GlobalData.getUser()
        if (user != null) {
            userType = user.type
            val driverId = user.id
            // The user's id is taken only when the intent supplied no id or an empty one.
            if (TextUtils.isEmpty(this.driverId)) {
                this.driverId = driverId
            }

            if (!isDriverMode) {
                loadIncomeSummary()
            }
            // Without a logged-in user neither the summary nor the list loads here.
            if (!this.driverId.isNullOrEmpty() && !todayDate.isNullOrEmpty()) {
                setupListAdapter(userType)
            }
        }
        // Installed even when no user was found, so picking a range later still triggers both
        // loads.
        setupDatePicker()
    }

    // 加载账户余额
    private fun loadAccountBalance() {

        // Failure messages are toasted only while the activity still exists, so a late callback
        // does not toast after destruction.
        AccountService.getBalance(this, object : ResultCallback<ResultBean<AccountBalanceBean>>() {
            override fun onFailure(code: Int, message: String) {
                if (!isDestroyed) {
                    showToast(message)
                }
            }

            override fun onSuccess(bean: ResultBean<AccountBalanceBean>) {
                if (isFinishing || isDestroyed) {
                    return
                }
                // A response with null data returns early and leaves the previously shown balance
                // in place.
                val data: AccountBalanceBean = bean.data ?: return
                (findViewById(R.id.tv_balance) as TextView).text = CallmeUtils.formatFee(data.balance)
            }
        })
    }

    /**
     * 设置按天查询
     */
    private fun setupDatePicker() {

        mRightTv.setOnClickListener {
            PickerHelper.showDateRangePicker(this, object : PickerHelper.DateRangeCallback {
                override fun onRangeSelected(
                    startDate: Date,
                    startDateStr: String,
                    endDate: Date,
                    endDateStr: String
                ) {
                    LogUtils.logDebug("start:$startDateStr    end:$endDateStr")
                    // Only the display text uses the yyyy.MM.dd form joined by a dash; the
                    // picker's own strings are what get stored for the requests.
                    val rangeStr = "${CalendarUtils.format(startDate.time, "yyyy.MM.dd")}-${CalendarUtils.format(endDate.time, "yyyy.MM.dd")}"
                    (findViewById(R.id.tv_time) as TextView).text = rangeStr
                    // The qualified this is required because the callback parameters startDate and
                    // endDate shadow the activity fields.
                    this@TodayIncomeActivity.startDate = startDateStr
                    this@TodayIncomeActivity.endDate = endDateStr
                    loadIncomeSummary()
                    setupListAdapter(userType)
                }
            })
        }
    }

    private fun loadIncomeSummary() {

        // The summary request and the balance request below are separate calls. An empty onFailure
        // means a failed summary leaves the earlier figures on screen.
        DriverStatsRepository.fetchTodayIncome(this, startDate, endDate, object:ResultCallback<ResultBean<TodayIncomeBean>>() {
            override fun onPreStart() {

                showProgressDialog(false)
            }

            override fun onFailure(code: Int, message: String?) {

            }

            override fun onSuccess(b: ResultBean<TodayIncomeBean>?) {

                if (b == null || b.data == null) {
                    return
                }
                val bean: TodayIncomeBean = b.data ?: return
                (findViewById(R.id.tv_sum_income) as TextView).text = bean.orderAmount
                (findViewById(R.id.tv_income) as TextView).text = "司机收入:" + bean.driverAmount
            }
        })
        // This runs right after the summary request is issued, not from its callback, so the
        // balance refreshes whether or not the summary succeeds.
        loadAccountBalance()

    }

    private fun setupListAdapter(mUserType: Int) {

        // A new request bean is built on each call, carrying the current range.
        val bean = ReqTripBean()
        bean.startTime = startDate
        bean.endTime = endDate
        if (adapter == null) {
            adapter = TripListAdapter(
                this,
                (findViewById(R.id.listView) as PullToRefreshSwipeListView),
                bean,
                mUserType,
                null,
                if (isDriverMode) 2 else 1
            )
            (findViewById(R.id.listView) as PullToRefreshSwipeListView).setAdapter(adapter)
            adapter?.setEmptyIcon(R.drawable.ic_empty_orders)
            if (isDriverMode) {
                adapter?.setEmptyTip(R.string.tv_tips_order_empty)
            } else {
                adapter?.setEmptyTip(R.string.tv_tips_today_income)
            }
            adapter?.setEmptyTitle(-1)
        } else {
            // This path is taken on each range change after the first load.
            adapter?.setRequest(bean)
        }
    }

}
