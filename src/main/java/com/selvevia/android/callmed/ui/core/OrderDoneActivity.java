/*
 * Shows the driver's completed-trip screen. It reads the order ids and flags from the launching
 * intent, loads the order from the server to fill in the fare, route, passenger and payment views,
 * and separately asks whether an invoice can be issued. Once the order loads, a countdown closes
 * the screen by itself; the invoice dialog pauses that countdown and resumes it from the seconds
 * left. The driver can instead go online, go offline, open the bill detail or, when a pickup is
 * pending, slide to start the shuttle for this order, and finish is overridden so that each exit
 * reports RESULT_OK.
 */
package com.selvevia.android.callmed.ui.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.data.api.beans.InvoiceEnableBean;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.location.OrderReporter;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.invoice.InvoiceDialog;
import com.selvevia.android.callmed.ui.core.special.OrderPhoneHelper;
import com.selvevia.android.callmed.ui.core.trip.BillDetailActivity;
import com.selvevia.android.callmed.ui.home.ErrorHandlingCallback;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.igexin.sdk.PushManager;
import com.evbevio.speech.TtsPlayer;
import app.net.callback.ResultCallback;

import java.math.BigDecimal;

public class OrderDoneActivity extends AppThemeActivity {

    /**
     * Order id from the intent, used to load the order, for the invoice dialog, the bill detail
     * and the shuttle start.
     */
    private String doneOrderId;
    /**
     * Secondary order id, passed on only to the invoice dialog and the bill detail.
     */
    private String subOrderId;
    /**
     * Type from the intent, defaulting to 0; here it changes only one label, while the views below
     * follow the type loaded from the server.
     */
    private int orderType = 0;
    /**
     * Read from the intent and only forwarded to the bill detail screen.
     */
    private int pickType;
    /**
     * True when the caller has a pickup waiting; it switches the bottom area from the finish
     * buttons to the slide control.
     */
    private boolean pendingPick = false;
    private CountDownTimer countDownTimer;
    /**
     * Length of the next countdown in milliseconds; it starts at 30000 and is replaced with the
     * seconds left when the invoice dialog is dismissed.
     */
    private long countdownMillis = 30000;
    /**
     * Whole seconds left as last shown by a tick, rounded up; it stays 0 until the first tick,
     * which makes the dismiss handler keep countdownMillis unchanged.
     */
    private int remainingSeconds = 0;
    /**
     * Order loaded by loadOrderDetail; null until a successful response that carries data.
     */
    private OrderBean.OrderInfoBean orderInfo;

    @BindView(R.id.mDrawInCarTv)
    TextView mDrawInCarTv;
    @BindView(R.id.mAvatarIv)
    ImageView mAvatarIv;
    @BindView(R.id.mUserPhoneTv)
    TextView mUserPhoneTv;
    @BindView(R.id.mMoneyTv)
    TextView mMoneyTv;
    @BindView(R.id.mSecondTv)
    TextView mSecondTv;
    @BindView(R.id.mOrderMoney)
    TextView mOrderMoney;
    @BindView(R.id.mCustomMoneyLabel)
    TextView mCustomMoneyLabel;
    @BindView(R.id.mOrderTypeTv)
    TextView mOrderTypeTv;
    @BindView(R.id.mNormalOrderLl)
    LinearLayout mNormalOrderLl;
    @BindView(R.id.mNearShuttleListView)
    ListView mNearShuttleListView;
    @BindView(R.id.mOrderPerson)
    TextView mOrderPerson;
    //乘客下车地点
    @BindView(R.id.mEndAddressTv)
    TextView mEndAddressTv;
    @BindView(R.id.mFinishOrderLl)
    LinearLayout mFinishOrderLl;
    //乘客上车地点
    @BindView(R.id.mStartAddressTv)
    TextView mStartAddressTv;

    @BindView(R.id.mSlideUnlockView)
    SlideToUnlockView mSlideUnlockView;
    @BindView(R.id.bottom_action_fl)
    FrameLayout bottomActionFl;
    @BindView(R.id.mDoneLl)
    LinearLayout mDoneLl;
    @BindView(R.id.tv_bill_detail)
    TextView tvBillDetail;

    /**
     * Changed only when the loaded order is paid; otherwise it keeps its layout text.
     */
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;

    /**
     * Asks the server whether the current user may issue an invoice and, if so, shows the invoice
     * dialog; with no logged-in user or an empty user id it sends nothing.
     */
    private void checkAndShowInvoice(String orderId, String shuttleOrderId) {
        UserInfoBean user = GlobalData.getUser();
        if (user == null || TextUtils.isEmpty(user.id))
            return;
        // The progress dialog shown before this request is closed in onLoadComplete, and failures
        // show nothing to the driver.
        CallmeRequests.checkInvoiceEnable(null, user.id, new ResultCallback<ResultBean<InvoiceEnableBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<InvoiceEnableBean> response) {
                if (null != response) {
                    if (response.data != null && response.data.canMake) {
                        // The reply can arrive after the countdown or a button has already closed
                        // the screen, so the dialog is only shown on a live activity.
                        if (!isDestroyed() && !isFinishing()) {
                            showInvoiceDialog(orderId, shuttleOrderId);
                        }
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                return false;
            }

            @Override
            public void onLoadComplete() {
                closeProgressDialog();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public View getContentView() {
        View view = inflate(R.layout.activity_order_done);
        return view;
    }

    @Override
    public void onContentAdded() {
        // All extras are read before setupBottomView, which depends on pendingPick, orderType and
        // doneOrderId; missing extras fall back to null, 0 or false.
        doneOrderId = getIntent().getStringExtra("doneOrderId");
        subOrderId = getIntent().getStringExtra("subOrderId");
        orderType = getIntent().getIntExtra("orderType", 0);
        pickType = getIntent().getIntExtra("pickType", 0);
        pendingPick = getIntent().getBooleanExtra("pendingPick", false);
        setTitle(R.string.travel_completed_title);
        mLeftView.setVisibility(View.GONE);
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.gray_common));
        setupBottomView();
        // The invoice check runs alongside the order load started by setupBottomView, so the
        // dialog may open before or after the countdown starts.
        checkAndShowInvoice(doneOrderId, subOrderId);
    }

    @OnClick({R.id.draw_in_car_tv, R.id.done_ll, R.id.tv_bill_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done_ll:
                // When GlobalData.CAR_TYPE is 1 or the driver is already driving, the screen just
                // announces and closes; otherwise goOnline must succeed first, and only its
                // success closes the screen.
                if (GlobalData.CAR_TYPE == 1 || GlobalData.isDriving()) {
                    TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.start_accept_order));
                    finish();
                } else {
                    goOnline();
                }
                break;
            case R.id.draw_in_car_tv:
                goOffline();
                break;
            case R.id.tv_bill_detail:
                // Forwards the ids and types from the intent unchanged, not values from the loaded
                // order.
                startActivity(new Intent(this, BillDetailActivity.class)
                        .putExtra("orderId", doneOrderId)
                        .putExtra("orderType", orderType)
                        .putExtra("pickType", pickType)
                        .putExtra("subOrderId", subOrderId));
                break;
        }
    }

    private void setupBottomView() {
        // Without a pending pickup the normal finish buttons show; with one, only the slide
        // control shows and its unlock is the way forward.
        if (!pendingPick) {
            mFinishOrderLl.setVisibility(View.VISIBLE);
            mSlideUnlockView.setVisibility(View.GONE);
        } else {
            mFinishOrderLl.setVisibility(View.GONE);
            mSlideUnlockView.setVisibility(View.VISIBLE);
            mSlideUnlockView.setmCallBack(new SlideToUnlockView.UnlockCallback() {
                @Override
                public void onSlide(TextView unlockTv, int percent) {

                }

                @Override
                public void onUnlocked(TextView unlockTv) {
                    // finish only schedules the close, so this activity can still serve as the
                    // context for starting the shuttle right after.
                    OrderDoneActivity.this.finish();
                    ShuttleOrderHelper.startShuttleByOrderId(OrderDoneActivity.this,
                            doneOrderId);
                }
            });
        }
        // Uses the intent's orderType, which may differ from the server type checked in
        // loadOrderDetail.
        if (orderType == 2) {
            mOrderTypeTv.setText(R.string.order_to_do);
        }
        loadOrderDetail(doneOrderId);
    }

    /**
     * Marks the user ready only after the server call succeeds, then persists the flag, turns push
     * on, reports online status, announces and closes.
     */
    private void goOnline() {
        new ErrorHandlingCallback<ResultBean>(this) {
            @Override
            public void onSuccess(ResultBean response) {
                GlobalData.getUser().ready = true;
                SharedPreferenceHelper.updateUserInfo(OrderDoneActivity.this.mContext, null, GlobalData.getUser());
                PushManager.getInstance().turnOnPush(getApplicationContext());
                OrderReporter.reportStatus(OrderDoneActivity.this.mContext, true);
                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.start_accept_order));
                OrderDoneActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        }.refresh();
    }

    /**
     * Mirror of goOnline: on success it clears ready on the user read here, persists it, turns
     * push off and reports offline before closing; with no user no request is made.
     */
    private void goOffline() {
        final UserInfoBean user = GlobalData.getUser();
        if (user == null) {
            return;
        }
        new ErrorHandlingCallback<ResultBean>(mContext) {
            @Override
            public void onSuccess(ResultBean response) {
                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.go_offline));
                user.ready = false;
                SharedPreferenceHelper.updateUserInfo(OrderDoneActivity.this.mContext, null, user);
                PushManager.getInstance().turnOffPush(getApplicationContext());
                OrderReporter.reportStatus(OrderDoneActivity.this.mContext, false);
                OrderDoneActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        }.load();
    }

    /**
     * Needs both an order id and a login token; without them no request is made, and since the
     * countdown starts only from here or from the invoice dialog, the screen then does not close
     * by itself.
     */
    private void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }

        OrderApi2.queryOrderWithTimeout(this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onFailure(int code, String msg) {
                // Only a non-empty message is toasted; no view changes, so views keep their layout
                // defaults.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(OrderDoneActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(ResultBean<OrderBean> response) {
                // A response without data leaves orderInfo null, which skips the views below and
                // blanks the fare text.
                orderInfo = response.data == null ? null : response.data.orderInfo;
                if (orderInfo != null) {
                    if (orderInfo.isPay) {
                        tvPayStatus.setText(R.string.order_already_payed);
                    }
                    // Type 2 only shows the passenger count; other types hide it and fill in the
                    // route, avatar and phone instead.
                    if (orderInfo.type == 2) {
                        mOrderPerson.setVisibility(View.VISIBLE);
                        mOrderPerson.setText(getString(R.string.shuttle_person_count,
                                String.valueOf(orderInfo.carPoolNum)));
                        startCountdown();
                    } else {
                        mOrderPerson.setVisibility(View.GONE);
                        // The extra order-fee line is shown only for type 1 orders when
                        // CallmeUtils.isBizTypeTwo is true.
                        if (orderInfo.type == 1 && CallmeUtils.isBizTypeTwo()) {
                            mOrderMoney.setVisibility(View.VISIBLE);
                            mCustomMoneyLabel.setVisibility(View.VISIBLE);
                            mOrderMoney.setText(getString(R.string.rmb_str,
                                    CallmeUtils.formatFee(orderInfo.fee)));
                        }
                        mNearShuttleListView.setVisibility(View.GONE);
                        mStartAddressTv.setText(orderInfo.startLocation);
                        mEndAddressTv.setText(orderInfo.endLocation);

                        ImageLoadHelper.loadRoundedImage(OrderDoneActivity.this,
                                CallmeUtils.getHeadIconUrl(OrderPhoneHelper.getOrderPhone(orderInfo)),
                                mAvatarIv);
                        mUserPhoneTv.setText(ResourceUtils.getFormattedString(R.string.order_surr_phone,
                                OrderPhoneHelper.formatPhone(orderInfo)));
                        startCountdown();
                    }
                }
                // Main fare: actFeeP for that same type 1 case, realActFee for every other loaded
                // order, and an empty string when nothing loaded.
                if (CallmeUtils.isBizTypeTwo() && orderInfo != null && orderInfo.type == 1) {
                    mMoneyTv.setText(CallmeUtils.formatFee(orderInfo.actFeeP));
                } else {
                    mMoneyTv.setText(orderInfo != null ? CallmeUtils.formatFee(orderInfo.realActFee) : "");
                }
            }

            @Override
            public void onLoadComplete() {
                // This request opens no progress dialog of its own; it closes the one the invoice
                // check may have opened.
                closeProgressDialog();
            }
        });
    }

    /**
     * Cancels any running timer first, so at most one countdown drives mSecondTv and the auto
     * close.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 500 ms across countdownMillis, so the seconds label refreshes twice per
        // second, and closes the screen at the end.
        countDownTimer = new CountDownTimer(countdownMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding mode 0 is ROUND_UP at the dividend's scale of 0, so a partial second
                // counts as a whole one: 29500 ms shows 30 and 400 ms shows 1.
                int time = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue();
                remainingSeconds = time;
                mSecondTv.setText(ResourceUtils.getFormattedString(R.string.times_seconds, time));
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the next startCountdown and onDestroy skip cancelling a
                // timer that has already ended.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                finish();
            }
        }.start();
    }

    /**
     * Opens the invoice dialog and holds the countdown while it is up; the timer is cancelled
     * after show, and if no timer exists yet there is nothing to hold.
     */
    private void showInvoiceDialog(String orderId, String shuttleOrderId) {

        try {
            InvoiceDialog invoiceDialog = new InvoiceDialog();
            invoiceDialog.setIds(orderId, shuttleOrderId);
            invoiceDialog.show(getSupportFragmentManager(), "invoice_print");
            // On dismiss the countdown restarts from countdownMillis, which is set from
            // remainingSeconds just before once a tick has recorded it.
            invoiceDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // If no tick has run yet, countdownMillis keeps its previous value, which is
                    // 30000 on first use.
                    if (remainingSeconds > 0) {
                        // Example: 12 seconds shown when the dialog opened gives 12000 ms, so the
                        // screen closes about 12 s after the dialog is dismissed.
                        countdownMillis = remainingSeconds * 1000L;
                    }
                    startCountdown();
                }
            });
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks and its closing finish call do not run after the activity
        // is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void finish() {
        // RESULT_OK carries no data, so the caller cannot tell which path closed the screen.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
