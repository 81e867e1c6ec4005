/*
 * Shows one driver's figures and trip list for a chosen day, in one of two modes set by the
 * boolean "cash_flow" intent extra: income mode, which also shows the account balance, or
 * cash-flow mode, which hides the balance block. onContentAdded fixes the mode, resolves the
 * driver id and today's date, then runs the first loads. The title-bar date picker rewrites
 * selectedDate and reruns the same loads. selectedDate, driverId, userType and isCashFlow are
 * shared state read by every loader. The TripListAdapter is built on the first list load and later
 * only handed new requests.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.AccountService;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.util.CallmeUtils;
import app.net.callback.ResultCallback;

import java.util.Calendar;

public class TodayIncomeNewActivity extends AppThemeActivity{
    @BindView(R.id.pull_to_refresh_list)
    PullToRefreshSwipeListView mListView;
    @BindView(R.id.balance_wrapper)
    View mBalanceWrapper;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.revenue)
    TextView mRevenue;
    @BindView(R.id.date_income)
    TextView mDateIncome;
    @BindView(R.id.revenue_tip)
    TextView mRevenueTip;

    /**
     * 所选日期
     */
    private String selectedDate;
    /**
     * Passed to loadTripList as curState; nothing in this class changes it from 0.
     */
    private int filterType = 0;

    private int userType;
    /**
     * Stays null until loadTripList runs with a non-empty driver id, which is why the picker
     * callback and onActivityResult check it before use.
     */
    private TripListAdapter tripAdapter;
    /**
     * Either the "driverId" extra or, when that is empty, the logged-in user's id; loaders return
     * early or query with it as is.
     */
    private String driverId;
    //是否是查看资金流水
    private boolean isCashFlow;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_today_income_new);
    }

    @Override
    public void onContentAdded() {
        // Defaults to false, so a launch without the extra opens in income mode.
        isCashFlow = getIntent().getBooleanExtra("cash_flow",false);
        if (isCashFlow){
            // Cash-flow mode hides the balance and recolours the three headline texts.
            mBalanceWrapper.setVisibility(View.GONE);

            mDateIncome.setTextColor(ResourceUtils.getColorStateList(R.color.color_interaction));
            mRevenue.setTextColor(ResourceUtils.getColorStateList(R.color.color_interaction));
            mRevenueTip.setTextColor(ResourceUtils.getColorStateList(R.color.color_interaction));
            setTitle(R.string.flow_of_funds);
        }else {
            setTitle("今日收入");
        }

        // The right title text opens the date picker through onClick.
        setRightTxt(R.string.date_picker);
        if (isCashFlow){
            mDateIncome.setText(R.string.flow_of_funds);
        }else {
            mDateIncome.setText("今日收入");
        }
        driverId = getIntent().getStringExtra("driverId");
        // Starts as today in yyyy-MM-dd; the picker and loadIncomeAndBalance both read this field.
        selectedDate = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");

        UserInfoBean userInfo = GlobalData.getUser();
        // With no logged-in user nothing is loaded and userType stays 0.
        if (userInfo != null) {
            userType = userInfo.type;
            String userId = userInfo.id;
            if (TextUtils.isEmpty(driverId)) {
                driverId = userId;
            }
            // Cash-flow mode fetches a per-date revenue string; income mode fetches the revenue
            // figure and the balance. Both modes then load the trip list for the same date.
            if (isCashFlow){
                loadRevenueByDate(driverId, selectedDate);
            }else {
                loadIncomeAndBalance(driverId);
            }
            loadTripList(driverId, userType, filterType, selectedDate);
        }
    }

    @OnClick({R.id.right_text, R.id.left_view})
    public void onClick(View view) {
        // Both ids are bound by the generated view binding with debounced listeners.
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_text:
                showBirthdayPicker();
                break;
        }
    }

    private void showBirthdayPicker() {
        Calendar c = null;
        // With no date, c stays null and the picker gets no preset day.
        if (!TextUtils.isEmpty(selectedDate)) {
            c = CalendarUtils.parse(selectedDate, "yyyy-MM-dd");
        }

        DataPicker.pickBirthday(this, null, c, new DataPicker.OnBirthdayPickListener() {
            @Override
            public void onBirthPicked(int year, int month, int day) {
                Calendar current = Calendar.getInstance();
                // month is treated as a zero-based Calendar month, which is why the labels add
                // one: month 0 is shown as 1. The time is zeroed so the formatted string depends
                // only on the day.
                current.set(year, month, day, 0, 0, 0);
                selectedDate = CalendarUtils.format(current, "yyyy-MM-dd");

                String today = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
                // Choosing today restores the mode's default title and the "today" empty-list tip.
                // Any other day builds a dated label and uses the per-date tip.
                if (today.equals(selectedDate)) {
                    if (isCashFlow) {
                        mDateIncome.setText(R.string.flow_of_funds);

                    }else {
                        mDateIncome.setText("今日收入");

                    }
                    if (tripAdapter != null) {
                        if (isCashFlow) {
                            tripAdapter.setEmptyTip(R.string.empty_flow_today);
                        }else {
                            tripAdapter.setEmptyTip(R.string.empty_income_today);
                        }
                    }
                } else {
                    int curYear = Integer.valueOf(CalendarUtils.format(Calendar.getInstance(), "yyyy"));
                    // The year is left out of the label only when the picked year equals the
                    // current one.
                    if (year == curYear) {
                        if (isCashFlow) {
                            mDateIncome
                                    .setText(CalendarUtils.format(Calendar.getInstance(), (month + 1) + "月" + day + "日")+"流水");
                        }else {
                            mDateIncome
                                    .setText(CalendarUtils.format(Calendar.getInstance(), (month + 1) + "月" + day + "日")+"收入");
                        }
                    } else {
                        if (isCashFlow) {
                            mDateIncome.setText(
                                    CalendarUtils.format(Calendar.getInstance(), year + "年" + (month + 1) + "月" + day + "日")+"流水");
                        }else {
                            mDateIncome.setText(
                                    CalendarUtils.format(Calendar.getInstance(), year + "年" + (month + 1) + "月" + day + "日")+"收入");
                        }
                    }

                    if (tripAdapter != null) {
                        if (isCashFlow) {
                            tripAdapter.setEmptyTip(R.string.empty_flow_date);
                        }else {
                            tripAdapter.setEmptyTip(R.string.empty_income_date);
                        }
                    }
                }

                //重新加载数据
                if (isCashFlow) {
                    // selectedDate is assigned above before these reloads because
                    // loadIncomeAndBalance reads the field, not a parameter.
                    loadRevenueByDate(driverId, selectedDate);
                }else {
                    loadIncomeAndBalance(driverId);
                }
                loadTripList(driverId, userType, filterType, selectedDate);
            }
        });
    }

    /**
     * Issues two independent requests: the day's revenue for selectedDate, and the account
     * balance. Their callbacks update separate views, so their completion order does not matter.
     */
    private void loadIncomeAndBalance(String driverId) {
        if (TextUtils.isEmpty(driverId)) return;

        DriverStatsRepository.fetchOrderDetail(mContext, driverId, selectedDate, new ResultCallback<ResultBean<JSONObject>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<JSONObject> result) {
                // Failures clear the figure and show the error message.
                if (result != null) {
                    JSONObject data = result.data;
                    if (data != null) {
                        // The revenue text is the raw "cMoney" string from the response, shown
                        // without formatting.
                        String cMoney = data.getString("cMoney");
                        mRevenue.setText(cMoney);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The destroyed check keeps a late failure from touching views or toasting after
                // the screen is gone.
                if (isDestroyed()) return;
                mRevenue.setText("");
                showToast(errorMsg);
            }
        });

        // The balance does not depend on the selected date, yet it is refetched on every date
        // change in income mode.
        AccountService.getBalance(this, new ResultCallback<ResultBean<AccountBalanceBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean<AccountBalanceBean> resultBean) {
                if (isFinishing() || isDestroyed()) return;

                AccountBalanceBean accountBalanceBean = resultBean.data;
                if (accountBalanceBean != null) {
                    // The numeric balance is passed through CallmeUtils.formatFee before display.
                    mBalance.setText(CallmeUtils.formatFee(accountBalanceBean.balance));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isDestroyed()) return;
                showToast(errorMsg);
            }
        });
    }

    /**
     * Used only in cash-flow mode. The response data is a ready-made string written straight into
     * the revenue view.
     */
    private void loadRevenueByDate(String driverId, String date) {
        DriverStatsRepository.fetchDriverOrderDate(this, driverId, date, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onSuccess(ResultBean<String> resultBean) {
                if (resultBean != null) {
                    mRevenue.setText(resultBean.data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isDestroyed()) return;
                mRevenue.setText("");
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and only after the adapter exists.
        if (tripAdapter != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                case 103:
                    // Request codes 101 and 103 simply reload the whole list.
                    tripAdapter.doRefresh();
                    break;
                case 10:
                    //更新
                    int position = data.getIntExtra("position", -1);
                    int type = data.getIntExtra("type", -1);
                    if (position >= 0 && position < tripAdapter.getCount()) {
                        TripItemBean tripItemBean = (TripItemBean) tripAdapter.getItem(position);
                        // For item type 1, the result type selects which state becomes "2": 1 sets
                        // stateCollection, 2 sets stateAdvance. The row is then redrawn without a
                        // reload. Item type 2 reloads the list instead.
                        if (tripItemBean.type == 1) {//前付， 代收
                            if (type == 1) {
                                tripItemBean.stateCollection = "2";
                            } else if (type == 2) {
                                tripItemBean.stateAdvance = "2";
                            }
                            tripAdapter.notifyDataSetChanged();
                        } else if (tripItemBean.type == 2) {
                            tripAdapter.doRefresh();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds a request for the driver and date. The first call creates the adapter and its
     * empty-state setup; later calls only swap the request.
     */
    private void loadTripList(String driverId, int userType, int curState, String strCreateDate) {
        if (TextUtils.isEmpty(driverId)) return;

        ReqTripBean request = new ReqTripBean();
        request.driverId = driverId;
        request.strCreateDate = strCreateDate;
        if (tripAdapter == null) {
            // The last argument fixes the adapter's mode once: 2 for cash flow, 1 for income.
            tripAdapter = new TripListAdapter(this, mListView, request, userType,null, isCashFlow ? 2:1);
            mListView.setAdapter(tripAdapter);
            tripAdapter.setEmptyIcon(R.mipmap.drawable_none_orders);
            if (isCashFlow) {
                // The first load is always for today, so the initial empty tip is the "today"
                // variant. The picker replaces it for other days.
                tripAdapter.setEmptyTip(R.string.empty_flow_today);
            }else {
                tripAdapter.setEmptyTip(R.string.empty_income_today);
            }
            tripAdapter.setEmptyTitle(-1);
        } else {
            tripAdapter.setRequest(request);
        }
    }
}
