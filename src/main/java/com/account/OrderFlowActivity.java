/*
 * Shows a wallet's order flow: a cumulative income total, a total for one month and a list of
 * orders filtered by year and month. On start it requests the cumulative amount, fills the count
 * and monthly-total labels with 0, and filters the list to the current month before requesting
 * that month's total. Picking a date updates the date label, and when the adapter reports that the
 * month changed, it reloads the monthly total and refreshes the list. Each total comes from its
 * own asynchronous request, and the success callbacks write straight into the bound text views.
 */
package com.account;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.account.api.WalletRequests;
import com.account.data.bean.AmountBean;
import com.account.data.bean.AmountMonthBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.NumberUtils;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.DateQueryView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import app.net.callback.ResultCallback;

import java.util.Calendar;

/**
 * 订单流水
 * <p>
 */
public class OrderFlowActivity extends AppThemeActivity {

    @BindView(R.id.w)
    ImageView mDateTv;//选择日期
    @BindView(R.id.u)
    TextView mCumulativeIncomeTv;
    @BindView(R.id.E)
    TextView mHowManyPensTv;
    @BindView(R.id.M)
    TextView mOrderFlowTotalTv;
    @BindView(R.id.v)
    TextView mDateShowTv;
    @BindView(R.id.K)
    DateQueryView mOrderFlowDq;
    @BindView(R.id.L)
    PullToRefreshSwipeListView mOrderFlowLv;

    /**
     * Holds the list's year/month filter and decides through needsReload whether a picked date
     * needs new data; assigned in onContentAdded after the date listener is registered.
     */
    private OrderFlowAdapter orderAdapter;

    @Override
    public View getContentView() {
        return inflate(R.layout.c);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.B);
        //累计收入
        loadCumulativeIncome();
        // Both labels start with 0 until real values arrive; the count label is also handed to the
        // adapter's constructor below.
        mHowManyPensTv.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.m, 0)));
        mOrderFlowTotalTv.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.D, 0)));
        mOrderFlowDq.setOnDateQuery(new DateQueryView.OnDateQueryListener() {
            @Override
            public void onQuery(int year, int month, int day) {
                updateDateShow(year, month);
                // Picking a date in the month already shown skips the total request, the filter
                // change and the refresh; only the date label is updated.
                if (orderAdapter.needsReload(year, month)) {
                    loadMonthlyTotal(year, month);
                    orderAdapter.setFilter(year, month);
                    orderAdapter.doRefresh();
                }
            }
        });
        orderAdapter = new OrderFlowAdapter(this, mOrderFlowLv, mHowManyPensTv);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a raw value of 2 becomes month 3, the 1 to 12 numbering
        // used by the filter, the request and updateDateShow.
        int month = cal.get(Calendar.MONTH) + 1;
        orderAdapter.setFilter(year, month);
        loadMonthlyTotal(year, month);
        mOrderFlowLv.setAdapter(orderAdapter);
        orderAdapter.setEmptyTitle(R.string.y);
    }

    @OnClick({R.id.w})
    public void onViewClicked() {
        // Forwards the icon tap to the query view's own click handler with a null view, so both
        // paths run the same date selection code.
        mOrderFlowDq.onClick(null);
    }

    /**
     * 累计收入
     */
    private void loadCumulativeIncome() {
        WalletRequests.getAmount(this, new ResultCallback() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: this relies on getAmount delivering a ResultBean of AmountBean,
                // and any other type throws ClassCastException here.
                showAmount((ResultBean<AmountBean>) result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the message is shown, and the income label keeps its previous
                // text.
                ToastUtils2.showText(OrderFlowActivity.this, msg);
            }

            public void showAmount(ResultBean<AmountBean> bean) {
                // A response without data leaves the label unchanged instead of clearing it.
                if (bean.data != null) {
                    mCumulativeIncomeTv.setText(NumberUtils.formatPrice(bean.data.amount));
                }
            }
        });
    }

    /**
     * 每月总计
     */
    private void loadMonthlyTotal(int year, int month) {
        WalletRequests.getAmountMonth(this, year, month, new ResultCallback() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result) {
                showMonthTotal((ResultBean<AmountMonthBean>) result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils2.showText(OrderFlowActivity.this, msg);
            }

            public void showMonthTotal(ResultBean<AmountMonthBean> bean) {
                if (bean.data != null) {
                    // The formatted amount is inserted into a string resource that is then parsed
                    // as HTML, so that resource may carry markup.
                    mOrderFlowTotalTv.setText(Html.fromHtml(ResourceUtils.getFormattedString(R.string.D,
                            NumberUtils.formatPrice(bean.data.amountMonth))));
                }
            }
        });
    }

    /**
     * 更新日期显示
     */
    private void updateDateShow(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Within the current year, the current month shows a fixed string and other months show
        // only the formatted month. For another year the year string and month string are joined,
        // so the same month number reads differently depending on the year.
        if (currentYear == year) {
            mDateShowTv.setText(currentMonth == month ? ResourceUtils.getString(
                    R.string.Z) : ResourceUtils.getFormattedString(R.string.n, month));

        } else {
            mDateShowTv.setText(ResourceUtils.getFormattedString(R.string.o, year) +
                    ResourceUtils.getFormattedString(R.string.n, month));
        }
    }


}
