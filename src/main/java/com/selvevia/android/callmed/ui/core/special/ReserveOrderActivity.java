/*
 * Shows a pushed ride offer to a driver, fetches the order's details and lets the driver send a
 * single grab request within a timed window. onContentAdded reads the PushInfo extra, resets three
 * countdown fields and starts the waiting phase, whose ticks on TimerHandler lead to the ready
 * phase and then to closing the screen if nobody clicks. A click in the ready phase calls
 * requestScramble, whose failure outcome goes to setOrderStatus, which shows the result and starts
 * a short countdown before closing. After a successful request the screen waits for a matching
 * push to open OrderStateActivity, or closes after a ten-second timeout message. The handler, the
 * callbacks and the push subscriber all read and change the same countdown fields, orderState and
 * the bound views.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.NumberFormatUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.evbevio.speech.TtsPlayer;

import app.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * orderState starts at 1, becomes 2 in showReadyState and 3 in setOrderStatus; only state 2 lets a
 * click on the bottom area send the grab request.
 */
public class ReserveOrderActivity extends AppThemeActivity {

    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.order_status_tv)
    TextView mOrderStatusTv;
    @BindView(R.id.below_desc_tv)
    TextView mBelowDescTv;
    @BindView(R.id.distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.outset_tv)
    TextView mOutsetTv;
    @BindView(R.id.destination_tv)
    TextView mDestinationTv;
    @BindView(R.id.launch_time_tv)
    TextView mLaunchTimeTv;
    @BindView(R.id.order_type_name)
    TextView mOrderTypeName;
    @BindView(R.id.order_type_tv)
    TextView mOrderTypeTv;
    @BindView(R.id.fly_desc_tv)
    TextView mFlyTimeDescTv;
    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.passenger_distance)
    TextView mPassengerDistance;
    @BindView(R.id.pre_value_tv)
    TextView mPreValueTv;
    /**
     * Drives every timed phase by posting delayed messages whose what codes 200, 300, 400 and 500
     * select the phase; stopCountdown clears them all.
     */
    private TimerHandler timerHandler;
    /**
     * Milliseconds left in the waiting phase, cut by 1000 on each 200 tick; 3000 shows 2, 1 and 0
     * seconds, and the next tick at 0 switches to the ready phase.
     */
    private int statusCountdownMs;
    /**
     * Milliseconds the driver has to click once ready; 20000 counts 19 down to 0 on 300 ticks,
     * then the screen closes.
     */
    private int waitCountdownMs;
    /**
     * Milliseconds before the screen closes after a result is shown; 3000 gives the texts for 2, 1
     * and 0 on 400 ticks.
     */
    private int arriveCountdownMs;
    @BindView(R.id.place_v)
    View mPlaceV;

    /**
     * Offer read from the intent extra "pushOrderInfo"; while null, clicks, push events and the
     * detail query do nothing.
     */
    private PushInfo pushInfo;
    private int orderState = 1;
    /**
     * Set in queryOrderDetail's success callback; null until then or when the response carries no
     * order info.
     */
    private OrderBean.OrderInfoBean orderInfo;

    @OnClick({R.id.reserve_order_bottom_ll, R.id.reserve_order_close_iv})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.reserve_order_bottom_ll) {
            // Guards clicks that arrive before the views are bound or when no offer was passed in.
            if (mOrderStatusTv == null || pushInfo == null) {
                return;
            }
            // 点击后响应
            switch (orderState) {
                case 2: // 抢单
                    // 点击后直接发送抢单请求
                    requestScramble(pushInfo.getId());
                    break;
                default:
                    break;
            }
        } else if (viewId == R.id.reserve_order_close_iv) {
            finish();
        }
    }

    /**
     * Shows two distances: the driver-to-start value from calculateDistance in distanceTv, and
     * order.distance in mPassengerDistance. The view is hidden only when both are 0 or less.
     */
    private void showDistance(@NonNull OrderBean.OrderInfoBean order, @NonNull PushInfo pushInfo, TextView distanceTv) {
        float distance = calculateDistance(order, pushInfo);
        final float distance2 = order.distance;
        boolean showFromLocation = distance > 0 || distance2 > 0;
        if (!showFromLocation) {
            distanceTv.setVisibility(View.GONE);
        } else {
            mDistanceTv.setVisibility(View.VISIBLE);
            final String meter = getString(R.string.meter);
            final String kilometer = getString(R.string.kilometer);
            // Values under 1 become 1, so a zero distance with a positive order.distance shows as
            // 1 meter rather than 0.
            distance = (distance < 1) ? 1f : distance;
            final float distance3 = (distance2 < 1) ? 1f : distance2;
            final String distance4Number = NumberFormatUtils.formatDouble(distance3, 0);
            final String distanceNumber = NumberFormatUtils.formatDouble(distance, 0);

            // Kilometer forms divide by 1000 and ask for one decimal place, e.g. 2300 gives 2.3;
            // meter forms use no decimals, e.g. 850.
            final String distance3Number = NumberFormatUtils.formatDouble(distance3 / 1000, 1);
            final String distanceNumber2 = NumberFormatUtils.formatDouble(distance / 1000, 1);
            // Below 1000 the meter text is used, otherwise the kilometer text; both distances are
            // chosen this way on their own.
            final Spanned distanceStr =  (distance < 1000) ? Html.fromHtml(getString(R.string.general_form12, distanceNumber, meter))
                            : Html.fromHtml(getString(R.string.general_form12, distanceNumber2, kilometer));
            final Spanned distanceStr3 = (distance3 < 1000) ? Html.fromHtml(getString(R.string.general_form14, distance4Number, meter))
                            : Html.fromHtml(getString(R.string.general_form14, distance3Number, kilometer));
            distanceTv.setText(distanceStr);
            mPassengerDistance.setText(distanceStr3);
        }
    }

    /**
     * Prefers the push's start and end text and falls back to the order's fields when the push
     * value is empty.
     */
    private void showLocations(@NonNull OrderBean.OrderInfoBean order, @NonNull PushInfo pushInfo, TextView outsetTv, TextView destinationTv) {
        final String outsetLocation0 = pushInfo.getsLocation();
        final String outsetLocation = TextUtils.isEmpty(outsetLocation0) ? order.startLocation : outsetLocation0;
        final String destinationLocation0 = pushInfo.geteLocation();
        final String destinationLocation = TextUtils.isEmpty(destinationLocation0) ? order.endLocation : destinationLocation0;
        outsetTv.setText(outsetLocation);
        destinationTv.setText(destinationLocation);
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.layout_reserve_order);
    }

    /**
     * Also runs again from onNewIntent, so it resets the handler and all three counters for each
     * new offer.
     */
    @Override
    public void onContentAdded() {
        pushInfo = (PushInfo) getIntent().getSerializableExtra("pushOrderInfo");
        needHeader(false);
        // Clears messages left on the previous handler, so ticks from an earlier offer stop before
        // the new handler replaces it.
        stopCountdown();
        timerHandler = new TimerHandler(this);
        statusCountdownMs = 3000;
        waitCountdownMs = 20000;
        arriveCountdownMs = 3000;
        // Must follow creation of timerHandler, since showWaitingStatus posts to it without a null
        // check.
        showWaitingStatus();

        if (pushInfo != null) {
            queryOrderDetail(pushInfo.getId());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first, so onContentAdded reads the new offer's extra through
        // getIntent.
        setIntent(intent);
        onContentAdded();
    }

    /**
     * Runs on the main thread, so it can change views directly; only pushes whose id equals the
     * held offer's id pass the checks below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEventBus(final PushInfo pushInfo) {
        if (this.pushInfo == null) {
            return;
        }
        if(pushInfo.getoType() == 1 && pushInfo.taskType == 1
                && !TextUtils.equals(pushInfo.getId(), this.pushInfo.getId())) {
            return;
        }
        if(!this.pushInfo.getId().equals(pushInfo.getId())) {
            return;
        }
        // Type 7 ends the offer with the result shown by setOrderStatus(1); type 2 with bizType 1
        // opens OrderStateActivity for this order id and closes this screen. Other types are
        // ignored.
        switch (pushInfo.getType()) {
            case 7:
                setOrderStatus(1);
                break;
            case 2:
                if (pushInfo.getBizType() == 1) {
                    CallmeUtils.cancelAllNotifications(getApplicationContext());
                    // Closes the progress dialog that requestScramble opened, since this push is
                    // what ends the wait after a successful request.
                    closeProgressDialog();
                    TtsPlayer.getInstance().speak(getString(R.string.driver_is_waiting));

                    Intent intent = new Intent(ReserveOrderActivity.this, OrderStateActivity.class);
                    intent.putExtra("orderId", pushInfo.getId());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean needRegisterEventBus() {
        return true;
    }

    /**
     * 请求抢单接口
     */
    private void requestScramble(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Each failure message is matched against localized strings to pick the result that
        // setOrderStatus shows: empty gives 3, the rush text gives 1, the finish or canceled text
        // gives 2, anything else is shown as a toast and gives 3.
        OrderApi2.scrambleOrder(mContext, orderId, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onFailure(int code, String error) {
                closeProgressDialog();
                if (TextUtils.isEmpty(error)) {
                    TtsPlayer.getInstance().speak(getString(R.string.scramble_failed));
                    setOrderStatus(3);
                } else if (error.contains(ResourceUtils.getString(R.string.order_rush))) {
                    TtsPlayer.getInstance().speak(getString(R.string.scramble_failed_others));
                    setOrderStatus(1);
                } else if (error.contains(ResourceUtils.getString(R.string.finish))
                        || error.contains(ResourceUtils.getString(R.string.order_canceled))) {
                    TtsPlayer.getInstance().speak(getString(R.string.order_dismiss_passenger));
                    setOrderStatus(2);
                } else {
                    ToastUtils2.showText(ReserveOrderActivity.this, error);
                    setOrderStatus(3);
                }
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                // A successful reply changes nothing on screen; the result comes from a type 2
                // push, and message 500 closes the screen if none arrives within 10 seconds.
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessageDelayed(500, 10_000);
                }
            }
        });
        // Runs as soon as the request is issued, stopping the 20-second message 300 countdown so
        // the screen does not close while the reply is pending.
        stopCountdown();
    }

    /**
     * 设置订单按钮状态
     */
    private void setOrderStatus(int state) {
        String orderTipText;
        switch (state) {
            case 1:
                orderTipText = ResourceUtils.getString(R.string.order_can_scramble);
                mBottomLl.setBackgroundResource(2131230887);
                break;
            case 2:
                orderTipText = ResourceUtils.getString(R.string.order_dismiss_passenger);
                mBottomLl.setBackgroundResource(R.drawable.bg_rect_corner_gray_bbbbbb_4dp);
                break;
            default:
                orderTipText = ResourceUtils.getString(R.string.scramble_failed);
                mBottomLl.setBackgroundResource(R.drawable.bg_rect_corner_gray_bbbbbb_4dp);
        }
        mOrderStatusTv.setText(orderTipText);
        // Every state disables the button and sets orderState to 3, so a result can't be followed
        // by a second grab request.
        mBottomLl.setClickable(false);
        orderState = 3;
        mOrderStatusTv.setTextColor(ContextCompat.getColor(ReserveOrderActivity.this, R.color.white));
        mBelowDescTv.setTextColor(ContextCompat.getColor(ReserveOrderActivity.this, R.color.white));
        // Starts the text at 3 seconds; the 400 ticks then show 2, 1 and 0 before the screen
        // closes.
        mBelowDescTv.setText(ResourceUtils.getFormattedString(R.string.drivers_has_arrived, 3));
        // Clears any running phase so the 400 countdown is the only one pending.
        stopCountdown();
        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(400, 1_000);
        }
    }

    /**
     * 订单状态默认为 “等待抢单”
     */
    private void showWaitingStatus() {
        // 状态显示为”等待抢单中...“
        mBottomLl.setClickable(false);
        mBottomLl.setBackgroundResource(R.drawable.bg_rect_corner_gray_bbbbbb_4dp);
        // 设置界面状态文字提示
        mBelowDescTv.setVisibility(View.GONE);
        mOrderStatusTv.setText(ResourceUtils.getString(R.string.waiting_scramble));
        // The first 200 tick comes one second later, starting the countdown held in
        // statusCountdownMs.
        timerHandler.sendEmptyMessageDelayed(200, 1_000);
    }

    /**
     * 显示准备抢按钮
     */
    private void showReadyState() {
        mBottomLl.setClickable(true);
        // Setting orderState to 2 is what makes onClick send the grab request.
        orderState = 2;
        mBottomLl.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        mBelowDescTv.setText(ResourceUtils.getString(R.string.click_scramble));
        mBelowDescTv.setVisibility(View.VISIBLE);
        mOrderStatusTv.setText(ResourceUtils.getString(R.string.ready_scramble));
        // Starts the click window; each 300 tick lowers waitCountdownMs until the screen closes.
        timerHandler.sendEmptyMessageDelayed(300, 1_000);
    }

    /**
     * 计算距离
     */
    private float calculateDistance(@NonNull OrderBean.OrderInfoBean order, PushInfo pushInfo) {
        if (pushInfo == null) {
            return 0;
        }
        int pushDistance = pushInfo.getDistance();
        if (pushDistance > 0) {
            return pushDistance;
        }
        if (GlobalData.location != null) {
            final LatLng driverLocation = new LatLng(GlobalData.location.latitude, GlobalData.location.longitude);
            final double startLatitude = order.startLatitude;
            final double startLongitude = order.startLongitude;
            LatLng startLatLng = new LatLng(startLatitude, startLongitude);
            return AMapUtils.calculateLineDistance(driverLocation, startLatLng);
        } else {
            return 0;
        }
    }

    /**
     * 格式化预约日期字符串：三小时内显示剩余时间，否则显示 X月X日X时X分
     */
    private String formatAppointTime(String rawDateString) {
        try {
            if (TextUtils.isEmpty(rawDateString)) {
                return "";
            }
            String res = "";
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            final Date orderDate = simpleDateFormat.parse(rawDateString);
            final long orderTime = orderDate.getTime();
            final Calendar now = Calendar.getInstance();
            final Date now2Date = now.getTime();
            final long nowTime = now2Date.getTime();

            long diffTime = orderTime - nowTime;
            // Integer division truncates toward zero, so 30 seconds in the past gives 0 and shows
            // as 0 minutes, while 59.9 minutes ahead gives 59.
            final int diffMinutes = (int) (diffTime / (1_000L * 60L));
            if (diffMinutes >= 0 && diffMinutes <= 59) {
                res = diffMinutes + ResourceUtils.getString(R.string.minute);
            } else if (diffMinutes >= 60 && diffMinutes <= 60 * 3) {
                final int hour = diffMinutes / 60;
                final int minute = diffMinutes % 60;
                res = hour + ResourceUtils.getString(R.string.hour) + "" + minute + ResourceUtils.getString(R.string.minute);
            } else if (diffMinutes > 60 * 3) {
                // Reuses the same Calendar to read the order's own date fields once it no longer
                // needs the current time.
                now.setTime(orderDate);
                // 只能月份必须 +1
                final int month = now.get(Calendar.MONTH) + 1;
                final int day = now.get(Calendar.DAY_OF_MONTH);
                final int hour = now.get(Calendar.HOUR_OF_DAY);
                final int minute = now.get(Calendar.MINUTE);
                String hourString = "";
                // Hours and minutes 0 to 9 get the number_0 string as a prefix, e.g. 7 becomes
                // that string followed by 7.
                if (hour >= 0 && hour <= 9) {
                    hourString = ResourceUtils.getString(R.string.number_0) + hour;
                } else {
                    hourString = hour + "";
                }
                String minuteString = "";
                if (minute >= 0 && minute <= 9) {
                    minuteString = ResourceUtils.getString(R.string.number_0) + minute;
                } else {
                    minuteString = minute + "";
                }
                res = month + ResourceUtils.getString(R.string.month) + day + ResourceUtils.getString(R.string.day)
                        + hourString + ResourceUtils.getString(2131755301) + minuteString + ResourceUtils.getString(2131756169);
            }
            return res;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取消所有的定时器Handler任务
     */
    private void stopCountdown() {
        if (timerHandler != null) {
            // A null token matches every pending callback and message, so the 200, 300, 400 and
            // 500 messages are all dropped together.
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // The field is set to null so late callbacks skip posting through their null checks on
            // timerHandler.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    private void queryOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // The 10 is passed unchanged to the order query as its type argument.
        OrderApi2.queryOrderForType(this, orderId, 10, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onFailure(int code, String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(ResultBean<OrderBean> resultBean) {
                orderInfo = resultBean.data == null ? null : resultBean.data.orderInfo;
                if (orderInfo == null) {
                    return;
                }

                // pushInfo is not null here, since onContentAdded calls this method only after
                // that check.
                String time = CalendarUtils.format(pushInfo.getTs());
                if(TextUtils.isEmpty(time)) {
                    mLaunchTimeTv.setVisibility(View.GONE);
                } else {
                    mLaunchTimeTv.setText(time);
                    mLaunchTimeTv.setVisibility(View.VISIBLE);
                }
                showDistance(orderInfo, pushInfo, mDistanceTv);
                mOrderTypeName.setVisibility(View.GONE);
                // The label order is appointment from the airport, appointment to the airport,
                // other appointment, and non-appointment; only the first shows the flight text.
                if (orderInfo.appoint) {
                    if (!TextUtils.isEmpty(pushInfo.carTypeName)) {
                        mOrderTypeName.setVisibility(View.VISIBLE);
                        mOrderTypeName.setText(getString(R.string.select_car, pushInfo.carTypeName));
                    }
                    if (orderInfo.fromAirport) {
                        mOrderTypeTv.setText(ResourceUtils.getString(R.string.meet_airport));
                        mFlyTimeDescTv.setVisibility(View.VISIBLE);
                        final String flightNum = orderInfo.flightNum;
                        final int toExportTime = orderInfo.toExportTime;
                        // The flight text joins the flight number and toExportTime between
                        // localized fragments.
                        final String flyDesc = ResourceUtils.getString(R.string.flight) + flightNum +
                                ResourceUtils.getString(R.string.arrive_airport) + toExportTime + ResourceUtils.getString(R.string.already_land);
                        mFlyTimeDescTv.setText(flyDesc);
                    } else if (orderInfo.toAirport) {
                        mOrderTypeTv.setText(ResourceUtils.getString(R.string.send_airport));
                        mFlyTimeDescTv.setVisibility(View.GONE);
                    } else {
                        mOrderTypeTv.setText(ResourceUtils.getString(R.string.order_ahead));
                        mFlyTimeDescTv.setVisibility(View.GONE);
                    }
                } else {
                    mOrderTypeTv.setText(ResourceUtils.getString(R.string.lately));
                    mFlyTimeDescTv.setVisibility(View.GONE);
                }
                showLocations(orderInfo, pushInfo, mOutsetTv, mDestinationTv);

                // 拼接语音播报文本
                final String outsetLocation0 = pushInfo != null ? pushInfo.getsLocation() : "";
                String outsetLocation = TextUtils.isEmpty(outsetLocation0) ? orderInfo.startLocation : outsetLocation0;
                final String destinationLocation0 = pushInfo != null ? pushInfo.geteLocation() : "";
                String destinationLocation = TextUtils.isEmpty(destinationLocation0) ? orderInfo.endLocation : destinationLocation0;
                String speechText;
                if (orderInfo.appoint) {
                    mOrderTimeTv.setVisibility(View.VISIBLE);
                    String timeStr = formatAppointTime(orderInfo.appointDate);
                    mOrderTimeTv.setText(timeStr);

                    // Each occurrence of the day string is replaced by a space for speech only;
                    // the displayed time keeps it.
                    final String newTimeSpeech = (!TextUtils.isEmpty(timeStr) && timeStr.contains(ResourceUtils.getString(R.string.day))) ?
                            timeStr.replace(ResourceUtils.getString(R.string.day), " ") : timeStr;
                    speechText = ResourceUtils.getString(R.string.appoint_order_from) + newTimeSpeech + outsetLocation + ResourceUtils.getString(R.string.to) + destinationLocation;
                } else {
                    mOrderTimeTv.setVisibility(View.GONE);
                    speechText = ResourceUtils.getString(R.string.general_order_from) + outsetLocation + ResourceUtils.getString(R.string.to) + destinationLocation;
                }
                TtsPlayer.getInstance().speak(speechText);

                // A state of -1 ends the offer through setOrderStatus(1), which shows the result
                // and starts the closing countdown even if the driver has not clicked.
                if (orderInfo.state == -1) {
                    setOrderStatus(1);
                }
                // The prepaid fee and its separator view show only for a positive actFee and are
                // not hidden again otherwise.
                if (orderInfo.actFee > 0) {
                    mPreValueTv.setText(ResourceUtils.getFormattedString(R.string.prefee, CallmeUtils.formatFee(orderInfo.actFee)));
                    mPreValueTv.setVisibility(View.VISIBLE);
                    mPlaceV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages don't keep a
     * destroyed screen in memory; messages that arrive after it is collected are dropped.
     */
    private static class TimerHandler extends Handler {
        private WeakReference<ReserveOrderActivity> activityRef;

        public TimerHandler(ReserveOrderActivity reserve) {
            activityRef = new WeakReference<>(reserve);
        }

        @Override
        public void handleMessage(Message msg) {
            ReserveOrderActivity reserve = activityRef.get();
            if (reserve == null) {
                return;
            }
            // The same 1000 is both the amount taken off each counter and the delay before the
            // next tick, so the counters follow elapsed seconds.
            int delayMs = 1_000;
            final int what = msg.what;
            switch (what) {
                case 200: // 等待抢单响应
                    if (reserve.statusCountdownMs > 0) {
                        reserve.statusCountdownMs -= delayMs;
                        reserve.mOrderStatusTv.setText(reserve.statusCountdownMs / 1_000 + ResourceUtils.getString(R.string.seconds));
                        sendEmptyMessageDelayed(200, delayMs);
                    } else {
                        // Entering the ready phase posts the first 300 tick; removing 200 drops
                        // any tick of this phase still queued.
                        reserve.showReadyState();
                        removeMessages(200);
                    }
                    break;
                case 300: // 准备抢单响应
                    if (reserve.waitCountdownMs > 0) {
                        reserve.waitCountdownMs -= delayMs;
                        reserve.mBelowDescTv.setText(reserve.waitCountdownMs / 1_000 + ResourceUtils.getString(R.string.second));
                        sendEmptyMessageDelayed(300, delayMs);
                    } else {
                        // When the click window runs out, pending messages are cleared and the
                        // offer screen closes.
                        reserve.stopCountdown();
                        reserve.finish();
                    }
                    break;
                case 400: // 已派单响应
                    if (reserve.arriveCountdownMs > 0) {
                        reserve.arriveCountdownMs -= delayMs;
                        reserve.mBelowDescTv.setText(ResourceUtils.getFormattedString(R.string.drivers_has_arrived, reserve.arriveCountdownMs / 1_000));
                        sendEmptyMessageDelayed(400, delayMs);
                    } else {
                        // Closes the screen once the result has been shown for the arrive
                        // countdown.
                        reserve.stopCountdown();
                        reserve.finish();
                    }
                    break;
                case 500: // 抢单成功之后10s超时没收到推送回调
                    if(reserve != null) {
                        reserve.finish();
                    }
                    break;
            }
        }
    }
}
