/*
 * Lets a driver view and change their dispatch mode. Once the content is added, it builds a
 * placeholder ModeBean, lays out the screen from the cached user's business list, and asks
 * DriverApi for the current mode. When the server replies, that copy replaces the field `mode` and
 * drives the switches and time fields. After that, every click and switch handler edits that one
 * shared object. Appointment windows are picked with DataPicker and kept as text per car type.
 * Destinations come back from ChoosePositionActivity. Fixed-price flags are saved at once through
 * updateFixedPrice. The commit button checks the inputs and sends `mode` through updateMode, then
 * stores the new type in GlobalData and shared preferences.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.datapicker.DataPicker;
import com.selvevia.android.callmed.common.view.DrawableTextView;
import com.selvevia.android.callmed.data.api.beans.ModeBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.util.LogUtils;
import com.selvevia.android.callmed.ui.common.ChoosePositionActivity;
import com.selvevia.android.callmed.ui.wediget.SwitchButton;
import com.evbevio.speech.TtsPlayer;
import app.net.callback.ResultCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The car type is tracked by the selected state of mVipCar and mExpressCar. Most handlers branch
 * on that state to decide which pair of time strings they read or write.
 */
public class ModeSetActivity extends AppThemeActivity {

    @BindView(R.id.iv_now_fixed_price)
    ImageView ivNowFixedPrice;

    @BindView(R.id.iv_pre_fixed_price)
    ImageView ivPreFixedPrice;

    @BindView(R.id.iv_now)
    ImageView mNow;

    /* 预约出车的切换按钮 */
    @BindView(R.id.iv_reserve)
    ImageView mReserve;

    @BindView(R.id.tv_now_tips)
    TextView tvNowTips;

    @BindView(R.id.tv_pre_tips)
    TextView tvPreTips;

    @BindView(R.id.iv_Fast_reserve)
    ImageView ivFastReserve;

    @BindView(R.id.switch_now)
    SwitchButton switchNow;

    @BindView(R.id.switch_pre)
    SwitchButton switchPre;

    @BindView(R.id.ll_now_content)
    LinearLayout llNowContent;

    @BindView(R.id.ll_pre_content)
    LinearLayout llPreContent;

    @BindView(R.id.view_line_fast)
    View viewLineFast;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Initial date handed to the picker for the start field. It is created or moved one minute
     * ahead in onClick, and set to the chosen time after a pick is accepted.
     */
    private Date startDate;
    /**
     * Initial date for the end-time picker. It is seeded in onClick and updated in the picker
     * callback.
     */
    private Date endDate;
    /**
     * Start and end of the appointment window while the special-car option is selected, as
     * "yyyy-MM-dd HH:mm:ss" text. submitMode copies this pair into the mode. Both null and ""
     * count as unset, because every reader checks with TextUtils.isEmpty.
     */
    private String vipStartTime;
    private String vipEndTime;
    /**
     * Window chosen while express is selected. It is kept apart from the vip pair so that
     * switching car type does not overwrite one with the other.
     */
    private String expressStartTime;
    private String expressEndTime;
    /**
     * Starts as an empty ModeBean so handlers can write to it before the server answers.
     * loadModeFromServer then replaces it with the server's object.
     */
    private ModeBean mode;
    /**
     * Pixel paddings cached in onContentAdded. The time-field text watchers reapply them each time
     * they change the right drawable.
     */
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Result of resolveBusinessType for the server's business list: 1, 2 or 3.
     */
    private int businessType;

    @BindView(R.id.driverTypeContainer)
    LinearLayout mDriverTypeContainer;

    /* 实时行程 */
    @BindView(R.id.cb_real_time)
    View mRealTime;

    /* 非实时行程 */
    @BindView(R.id.cb_appoint)
    View mAppoint;

    /* 速递出车 */
    @BindView(R.id.cb_express_appoint)
    View mExpressAppoint;

    @BindView(R.id.vipCar)
    TextView mVipCar;

    @BindView(R.id.expressCar)
    TextView mExpressCar;

    @BindView(R.id.realtimeContainer)
    LinearLayout mRealTimeContainer;

    /* 非实时行程出发地 */
    @BindView(R.id.tv_destination)
    DrawableTextView mDest;

    @BindView(R.id.tv_start_time)
    DrawableTextView mStartTime;

    @BindView(R.id.tv_time)
    DrawableTextView mAnyTime;

    @BindView(R.id.preOrderTimeContainer)
    LinearLayout mPreOrderTimeContainer;

    @BindView(R.id.preOrderSetting)
    TextView mPreOrderSetting;

    /**
     * True after applyModeToViews has forced the reservation switch on and disabled it for
     * express. Selecting vip clears it and resets mode.appoint to false.
     */
    private boolean expressAppointForced;
    /**
     * Remembers the vip reservation switch state while express forces the switch on. The vipCar
     * click restores the switch from it.
     */
    private boolean preAppointChecked;

    @Override
    public View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_mode_edit, null);
    }


    /**
     * Sets up the title bar and the commit button. The paddings are cached before initView because
     * its text watchers use them. initData then starts the server load.
     */
    @Override
    public void onContentAdded() {
        setTitle(R.string.callme_str_set);
        setRightTxt(R.string.commit);
        mRightTv.setTextColor(ResourceUtils.getColor(R.color.themeColor));
        ResourceUtils.getDimensionPixelSize(R.dimen.px12);
        // 24px and 30px dimension resources, resolved to device pixels.
        horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.px24);
        verticalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.px30);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Builds the first layout from the cached user's openBusiness, before any network reply.
     * loadModeFromServer later redoes the layout from the server's list.
     */
    public void initData() {
        UserInfoBean user = GlobalData.getUser();
        mode = new ModeBean();
        if (user != null) {
            resolveBusinessType(user.openBusiness);
        }
        loadModeFromServer();
    }

    /**
     * Wires the listeners for the destination field, the two time fields and the two switches. It
     * does not load any data.
     */
    public void initView() {
        //抢单模式
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 5) {
            tvTips.setText("抢单模式");
        }

        // Vip starts out selected. Until the server reply says otherwise, the clear listeners and
        // refresh methods act on the vip time fields.
        mVipCar.setSelected(true);

        mDest.setDrawableRightListener(new DrawableTextView.OnDrawableRightClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set only when a location has been chosen or loaded. Tapping the icon
                // therefore clears only a real location: the text, the tag and mode.location go,
                // and the edit icon comes back.
                if (mDest.getTag() != null) {
                    mDest.setText("");
                    mDest.setTag(null);
                    mDest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_icon, 0);
                    if (mode != null) {
                        mode.location = null;
                    }
                }
            }
        });

        // Shows the ic_set_icon right drawable only while the start field has text. The padding is
        // set again in both branches with the cached values.
        mStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mStartTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    mStartTime.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                } else {
                    mStartTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_set_icon, 0);
                    mStartTime.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                }
            }
        });

        // Same icon rule for the end-time field as for the start field above.
        mAnyTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mAnyTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    mAnyTime.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                } else {
                    mAnyTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_set_icon, 0);
                    mAnyTime.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                }
            }
        });

        // Clears the start field and the stored start time for whichever car type is selected.
        // mode.appStartTime is left alone here; submitMode rebuilds it from vipStartTime.
        mStartTime.setDrawableRightListener(new DrawableTextView.OnDrawableRightClickListener() {
            @Override
            public void onClick(View view) {
                mStartTime.setText("");
                if (mVipCar.isSelected()) {
                    vipStartTime = null;
                } else {
                    expressStartTime = null;
                }
            }
        });

        // Clears the end field and the selected car type's stored end time. The mode is refilled
        // from vipEndTime at submit.
        mAnyTime.setDrawableRightListener(new DrawableTextView.OnDrawableRightClickListener() {
            @Override
            public void onClick(View view) {
                mAnyTime.setText("");
                if (mVipCar.isSelected()) {
                    vipEndTime = null;
                } else {
                    expressEndTime = null;
                }
            }
        });

        // Both switches forward to the handlers below, which keep `mode` and the content panels in
        // step with the switch state.
        switchNow.setOnCheckedChangeListener((view, isChecked) -> onNowSwitchChanged(view, isChecked));

        switchPre.setOnCheckedChangeListener((view, isChecked) -> onPreSwitchChanged(view, isChecked));
    }

    /**
     * 非实时行程 切换
     */
    private void onPreSwitchChanged(SwitchButton view, boolean isChecked) {

        // While express is selected the switch is forced on and disabled, so changes are ignored
        // and mode.appoint stays true.
        if (mExpressCar.isSelected()) {
            return;
        }
        // Turning reservations off wipes the vip window and the mode's window, so the next commit
        // carries no appointment times.
        if (!isChecked) {
            llPreContent.setVisibility(View.GONE);
            vipStartTime = "";
            vipEndTime = "";
            mStartTime.setText(null);
            mAnyTime.setText(null);
            mode.appStartTime = null;
            mode.appEndTime = null;
            mode.appoint = false;
        } else {
            llPreContent.setVisibility(View.VISIBLE);
            TtsPlayer.getInstance().speak(getString(R.string.mode_appoint_str));
            mode.appoint = true;
        }
    }

    /**
     * 实时行程 切换
     */
    private void onNowSwitchChanged(SwitchButton view, boolean isChecked) {
        // Mirrors the real-time switch into mode.onTime and the visibility of its content panel.
        // The spoken prompt plays only when the switch turns on.
        if (isChecked) {
            llNowContent.setVisibility(View.VISIBLE);
            mode.onTime = true;
            TtsPlayer.getInstance().speak(getString(R.string.mode_realTime_str));
        } else {
            llNowContent.setVisibility(View.GONE);
            mode.onTime = false;
        }
    }

    /**
     * 处理三种业务出车模式
     */
    private int resolveBusinessType(List<Integer> openBusiness) {
        // Maps business codes to a layout and a return value: 1 and 2 give 3; only 1 gives 1; only
        // 2 gives 2. A null list or one with neither code falls through and returns 1.
        // GlobalData.getUser() is dereferenced without a check, so callers must have a cached
        // user.
        LogUtils.logDebug("type:" + GlobalData.getUser().type);
        if (openBusiness != null) {
            // With both businesses the car-type selector is shown, but not for user type 5.
            if (openBusiness.contains(2) && openBusiness.contains(1)) {
                //当前为专车&速递模式
                mDriverTypeContainer.setVisibility(View.VISIBLE);
                mRealTimeContainer.setVisibility(View.VISIBLE);

                if (GlobalData.getUser().type == 5) {
                    mDriverTypeContainer.setVisibility(View.GONE);
                }
                return 3;
            } else if (openBusiness.contains(1) && !openBusiness.contains(2)) {
                //当前为专车模式
                mDriverTypeContainer.setVisibility(View.GONE);
                mRealTimeContainer.setVisibility(View.VISIBLE);

                if (GlobalData.getUser().type == 5) {
                    mDriverTypeContainer.setVisibility(View.GONE);
                }
                return 1;
            } else if (openBusiness.contains(2) && !openBusiness.contains(1)) {
                //当前为速递模式
                mDriverTypeContainer.setVisibility(View.GONE);
                mRealTimeContainer.setVisibility(View.GONE);
                mPreOrderTimeContainer.setVisibility(View.VISIBLE);
                mPreOrderSetting.setVisibility(View.VISIBLE);
                llPreContent.setVisibility(View.VISIBLE);

                if (GlobalData.getUser().type == 5) {
                    mDriverTypeContainer.setVisibility(View.GONE);
                }
                return 2;
            }
        }
        // Reached only when openBusiness is null or contains neither 1 nor 2. Only in that case
        // are the tip texts changed for type 5.
        if (GlobalData.getUser().type == 5) {
            //抢单模式
            mDriverTypeContainer.setVisibility(View.GONE);
            tvNowTips.setText("接特惠一口价行程");
            tvPreTips.setText("接特惠一口价行程");
        }

        return 1;
    }

    /**
     * 将服务器取得的出车模式信息设置到界面
     */
    private void applyModeToViews(ModeBean mode, int bizType) {
        // bizType is either the server's mode.type or a forced 2. Branches 1 and 5 are identical:
        // they copy onTime and appoint into the switches and load the server window into the vip
        // fields. Any other value leaves the views as they are.
        if (bizType == 1) {
            if (mode.onTime) {
                switchNow.setChecked(true);
                llNowContent.setVisibility(View.VISIBLE);
            } else {
                switchNow.setChecked(false);
                llNowContent.setVisibility(View.GONE);
            }
            if (mode.appoint) {
                vipStartTime = mode.appStartTime;
                vipEndTime = mode.appEndTime;
                switchPre.setChecked(true);
                llPreContent.setVisibility(View.VISIBLE);
            } else {
                switchPre.setChecked(false);
                llPreContent.setVisibility(View.GONE);
            }

            // Snapshot taken after the switch is set, so a later round trip through express
            // restores the server's reservation state.
            preAppointChecked = switchPre.isChecked();

            mVipCar.setSelected(true);
            mExpressCar.setSelected(false);
            mRealTimeContainer.setVisibility(View.VISIBLE);
            mPreOrderTimeContainer.setVisibility(View.VISIBLE);
            mPreOrderSetting.setVisibility(View.VISIBLE);
        } else if (bizType == 2) {
            // Express always takes reservations: the switch is locked on and the flag is set so
            // that a later vip selection can undo it.
            switchPre.setChecked(true);
            switchPre.setEnabled(false);
            expressAppointForced = true;
            mVipCar.setSelected(false);
            mExpressCar.setSelected(true);
            mRealTimeContainer.setVisibility(View.GONE);
            mPreOrderTimeContainer.setVisibility(View.GONE);
            mPreOrderSetting.setVisibility(View.GONE);
            llPreContent.setVisibility(View.GONE);
        } else if (bizType == 5) {
            if (mode.onTime) {
                switchNow.setChecked(true);
                llNowContent.setVisibility(View.VISIBLE);
            } else {
                switchNow.setChecked(false);
                llNowContent.setVisibility(View.GONE);
            }
            if (mode.appoint) {
                vipStartTime = mode.appStartTime;
                vipEndTime = mode.appEndTime;
                switchPre.setChecked(true);
                llPreContent.setVisibility(View.VISIBLE);
            } else {
                switchPre.setChecked(false);
                llPreContent.setVisibility(View.GONE);
            }

            // Same snapshot as in branch 1, for the type 5 layout.
            preAppointChecked = switchPre.isChecked();

            mVipCar.setSelected(true);
            mExpressCar.setSelected(false);
            mRealTimeContainer.setVisibility(View.VISIBLE);
            mPreOrderTimeContainer.setVisibility(View.VISIBLE);
            mPreOrderSetting.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 非实时行程时间设置
     */
    private void showDateTimePicker(TextView view, Date date) {
        // With no target view there is no field to fill and nothing to tell the two cases apart,
        // so no picker opens.
        if (view == null) {
            return;
        }
        DataPicker.pickFutureDate(this, null, date, 62, 0, 2, new DataPicker.OnDatePickListener() {
            @Override
            public void onDatePicked(int year, int month, int dayOfMonth, int hour, int minute, int second) {
                // Seconds are zeroed, so picking the current minute is usually rejected. For
                // example, picking 10:00 at 10:00:30 gives 10:00:00, which is less than now, and
                // only the toast appears.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth, hour, minute, 0);
                long minimumCanBookDate = System.currentTimeMillis();
                if (calendar.getTimeInMillis() < minimumCanBookDate) {
                    ToastUtils2.showShortRes(getBaseContext(), R.string.msg_pick_before_minutes15);
                    return;
                }
                // Same text format that CalendarUtils.toMillis reads back for the order checks
                // below.
                String selectDate = CalendarUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                // Set once the time is in the future but before the order checks, so a pick
                // rejected below still leaves mode.appoint true.
                mode.appoint = true;
                switch (view.getId()) {
                    case R.id.tv_start_time:
                        String endTime;
                        if (mVipCar.isSelected()) {
                            endTime = vipEndTime;
                        } else {
                            endTime = expressEndTime;
                        }
                        // The end must not be earlier than the start, and equal times pass. With
                        // the end stored as 09:00:00, a start of 09:30 is rejected and a start of
                        // 09:00 is accepted.
                        if (!TextUtils.isEmpty(endTime)) {
                            try {
                                if (CalendarUtils.toMillis(endTime) < calendar.getTimeInMillis()) {
                                    ToastUtils2.showShortRes(getBaseContext(),
                                            R.string.callme_appoint_time_begin_earlier_end);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The Date passed to the picker is changed in place, so the next opening
                        // starts at this choice.
                        if (startDate != null) {
                            startDate.setTime(calendar.getTimeInMillis());
                        }
                        if (mVipCar.isSelected()) {
                            vipStartTime = selectDate;
                        } else if (mExpressCar.isSelected()) {
                            expressStartTime = selectDate;
                        }
                        mStartTime.setText(selectDate);
                        mode.appStartTime = selectDate;
                        break;
                    // endDate is moved to the pick before the order check runs, unlike the start
                    // branch.
                    case R.id.tv_time:
                        if (endDate != null) {
                            endDate.setTime(calendar.getTimeInMillis());
                        }
                        String startTime;
                        if (mVipCar.isSelected()) {
                            startTime = vipStartTime;
                        } else {
                            startTime = expressStartTime;
                        }

                        // A start later than the picked end is rejected. For example, a start of
                        // 10:00 with an end pick of 09:00 shows the toast and stores nothing.
                        if (!TextUtils.isEmpty(startTime)) {
                            try {
                                if (CalendarUtils.toMillis(startTime) > calendar.getTimeInMillis()) {
                                    ToastUtils2.showShortRes(getBaseContext(),
                                            R.string.callme_appoint_time_begin_earlier_end);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mVipCar.isSelected()) {
                            vipEndTime = selectDate;
                        } else if (mExpressCar.isSelected()) {
                            expressEndTime = selectDate;
                        }
                        mAnyTime.setText(selectDate);
                        mode.appEndTime = selectDate;
                        break;
                }

                // For vip only, once both fields hold text, the window is spoken. The seconds are
                // cut at the last colon, so "… 09:30:00" becomes "… 09:30", and each time is then
                // rewritten from "yyyy-MM-dd HH:mm" into the year-month-day-hour-minute unit
                // pattern.
                if (mVipCar.isSelected()) {
                    String startTime1 = mStartTime.getText().toString();
                    String endTime1 = mAnyTime.getText().toString();

                    if (!TextUtils.isEmpty(startTime1) && !TextUtils.isEmpty(endTime1)) {
                        String startTimeText = startTime1.substring(0, startTime1.lastIndexOf(":"));
                        String endTimeText = endTime1.substring(0, endTime1.lastIndexOf(":"));

                        startTimeText = CalendarUtils.convertFormat(startTimeText, "yyyy-MM-dd HH:mm",
                                "yyyy年MM月dd日HH时mm分");
                        endTimeText = CalendarUtils.convertFormat(endTimeText, "yyyy-MM-dd HH:mm",
                                "yyyy年MM月dd日HH时mm分");

                        TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.mode_voice_start_str) + startTimeText
                                + ResourceUtils.getString(R.string.mode_voice_time2_str)
                                + endTimeText
                        );
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 17 is the request code used when the destination field starts
            // ChoosePositionActivity.
            case 17:
                if (data != null) {
                    // The place's title becomes both the text and the tag; the tag is the marker
                    // the clear listener checks. The mode receives the title and the coordinates
                    // as strings.
                    PoiItem address = data.getParcelableExtra("choosePosition");
                    if (address != null) {
                        mDest.setTag(address.getTitle());
                        mDest.setText(address.getTitle());

                        mDest.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_set_icon), null);
                        if (mode != null) {
                            mode.location = address.getTitle();
                            mode.latitude = String.valueOf(address.getLatLonPoint().getLatitude());
                            mode.longitude = String.valueOf(address.getLatLonPoint().getLongitude());
                        }
                    }
                }
                break;
        }
    }

    /**
     * One handler for every bound clickable view. The local tempMode holds the mode for the
     * fixed-price cases.
     */
    @OnClick({R.id.left_view, R.id.right_view, R.id.vipCar, R.id.expressCar, R.id.cb_real_time, R.id.cb_appoint, R.id.tv_destination, R.id.tv_start_time, R.id.tv_time, R.id.iv_now_fixed_price, R.id.iv_pre_fixed_price})
    public void onClick(View v) {
        ModeBean tempMode;
        switch (v.getId()) {
            case R.id.cb_real_time: {
                // The visibility of mNow serves as the checkbox state, and each click flips it
                // together with mode.onTime.
                if (mNow.isShown()) {
                    mNow.setVisibility(View.GONE);
                    mode.onTime = false;
                } else {
                    TtsPlayer.getInstance().speak(getString(R.string.mode_realTime_str));
                    mNow.setVisibility(View.VISIBLE);
                    mode.onTime = true;
                }
                break;
            }

            case R.id.cb_appoint: {
                // mReserve visibility is the reservation state. Unchecking also clears the vip
                // window and the mode's window, as the switch handler does.
                if (mReserve.isShown()) {
                    mReserve.setVisibility(View.GONE);
                    vipStartTime = "";
                    vipEndTime = "";
                    mStartTime.setText(null);
                    mAnyTime.setText(null);
                    mode.appStartTime = null;
                    mode.appEndTime = null;
                    mode.appoint = false;
                } else {
                    TtsPlayer.getInstance().speak(getString(R.string.mode_appoint_str));
                    mReserve.setVisibility(View.VISIBLE);
                    mode.appoint = true;
                }
                break;
            }

            /* 切换到专车 */
            case R.id.vipCar: {
                // Reselecting the current car type is a no-op.
                if (mVipCar.isSelected()) {
                    return;
                }
                if (expressAppointForced) {
                    mode.appoint = false;
                    expressAppointForced = false;
                }
                // The switch is re-enabled, the vip window is reloaded into the fields, and the
                // reservation switch goes back to its remembered state.
                switchPre.setEnabled(true);
                mode.type = 1;
                mVipCar.setSelected(true);
                mExpressCar.setSelected(false);
                refreshStartTimeText();
                refreshEndTimeText();
                mRealTimeContainer.setVisibility(View.VISIBLE);

                mPreOrderTimeContainer.setVisibility(View.VISIBLE);
                mPreOrderSetting.setVisibility(View.VISIBLE);
                switchPre.setChecked(preAppointChecked);
                if (switchPre.isChecked()) {
                    llPreContent.setVisibility(View.VISIBLE);
                } else {
                    llPreContent.setVisibility(View.GONE);
                }
                break;
            }

            /* 切换到速递 */
            case R.id.expressCar: {
                // Express is reservation-only, so mode.appoint is forced true and the real-time
                // and time-setting sections are hidden.
                if (mExpressCar.isSelected()) {
                    return;
                }
                mode.type = 2;
                mode.appoint = true;

                mExpressCar.setSelected(true);
                mVipCar.setSelected(false);
                mRealTimeContainer.setVisibility(View.GONE);
                mPreOrderTimeContainer.setVisibility(View.GONE);
                mPreOrderSetting.setVisibility(View.GONE);
                // The vip state must be saved before setChecked(true) overwrites it; otherwise
                // switching back to vip would always show the switch as on.
                preAppointChecked = switchPre.isChecked();
                switchPre.setChecked(true);
                switchPre.setEnabled(false);
                llPreContent.setVisibility(View.GONE);
                break;
            }

            case R.id.iv_now_fixed_price: {
                tempMode = this.mode;
                if (tempMode == null) {
                    return;
                }
                // Flips only the instant flag and keeps the appointment flag. With
                // isInstFixedPrice 1 and isAppointFixedPrice 0, this sends (false, false). The
                // request goes out at once rather than on commit.
                updateFixedPrice(tempMode.isInstFixedPrice != 1, tempMode.isAppointFixedPrice == 1);
                break;
            }
            case R.id.iv_pre_fixed_price: {
                tempMode = this.mode;
                if (tempMode == null) {
                    return;
                }
                // Flips only the appointment flag. With isInstFixedPrice 1 and isAppointFixedPrice
                // 0, this sends (true, true).
                updateFixedPrice(tempMode.isInstFixedPrice == 1, tempMode.isAppointFixedPrice != 1);
                break;
            }

            case R.id.tv_destination: {
                startActivityForResult(new Intent(this, ChoosePositionActivity.class), 17);
                break;
            }

            case R.id.tv_start_time: {
                // The picker starts one minute from now, or is moved there if a stored date has
                // slipped into the past.
                if (startDate == null) {
                    startDate = new Date(System.currentTimeMillis() + 60 * 1000L);
                } else if (startDate.getTime() < System.currentTimeMillis()) {
                    startDate.setTime(System.currentTimeMillis() + 60 * 1000L);
                }
                showDateTimePicker(mStartTime, startDate);
                break;
            }

            case R.id.tv_time: {
                // Same seeding rule for the end-time picker.
                if (endDate == null) {
                    endDate = new Date(System.currentTimeMillis() + 60 * 1000L);
                } else if (endDate.getTime() < System.currentTimeMillis()) {
                    endDate.setTime(System.currentTimeMillis() + 60 * 1000L);
                }
                showDateTimePicker(mAnyTime, endDate);
                break;
            }
            case R.id.left_view: {
                // Leaves without saving; the mode is not sent.
                finish();
                break;
            }
            case R.id.right_view: {
                // The commit is blocked when the selector is visible and neither car type is
                // selected.
                if (mVipCar.getVisibility() == View.VISIBLE && !mVipCar.isSelected() && !mExpressCar.isSelected()) {
                    ToastUtils2.showShortRes(this, R.string.car_type_can_not_empty);
                    return;
                }

                // With a single business, the type is fixed from it. A vip-only driver must have
                // at least one of the two switches on.
                if (mode != null && mode.openBusiness != null && mode.openBusiness.size() == 1) {
                    if (mode.openBusiness.get(0) == 1) {
                        mode.type = 1;

                        if (!switchPre.isChecked() && !switchNow.isChecked()) {
                            ToastUtils2.showShortRes(this, R.string.time_can_not_empty);
                            return;
                        }
                    } else if (mode.openBusiness.get(0) == 2) {
                        mode.type = 2;
                    }
                } else {
                    // With several businesses, only the vip type needs at least one switch on.
                    if (mode != null && mode.type == 1) {
                        if (!switchPre.isChecked() && !switchNow.isChecked()) {
                            ToastUtils2.showShortRes(this, R.string.time_can_not_empty);
                            return;
                        }
                    }
                }


                // For a non-express type with reservations on, the times must be both set or both
                // empty. For example, a start without an end shows the end-time toast and stops
                // the commit.
                if (switchPre.isChecked() && mode.type != 2) {
                    String startTime = mStartTime.getText().toString();
                    String endTime = mAnyTime.getText().toString();
                    if (!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)) {
                        if (TextUtils.isEmpty(startTime)) {
                            ToastUtils2.showShortRes(this, R.string.start_time_can_not_empty);
                            return;
                        } else if (TextUtils.isEmpty(endTime)) {
                            ToastUtils2.showShortRes(this, R.string.end_time_can_not_empty);
                            return;
                        }
                    }
                }

                submitMode(mode);
                break;
            }
        }
    }

    /**
     * Saves the two fixed-price flags right away. The local mode and the two icons change only
     * after the server accepts.
     */
    private void updateFixedPrice(boolean instFixed, boolean appointFixed) {
        DriverApi.updateFixedPrice(this, instFixed, appointFixed, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onFailure(int code, String message) {
                closeProgressDialog();
                ToastUtils2.showText(getBaseContext(), message);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                // The flags are stored as 1 or 0, and the icons are redrawn from the stored
                // values.
                if (mode != null) {
                    mode.isInstFixedPrice = instFixed ? 1 : 0;
                    mode.isAppointFixedPrice = appointFixed ? 1 : 0;
                }
                ivNowFixedPrice.setImageResource(mode.isInstFixedPrice == 1 ? R.drawable.switch_on : R.drawable.switch_off);
                ivPreFixedPrice.setImageResource(mode.isAppointFixedPrice == 1 ? R.drawable.switch_on : R.drawable.switch_off);
            }
        });
    }

    /**
     * 提交修改
     */
    private void submitMode(ModeBean mode) {
        // Without a token or a mode, nothing is sent.
        if (TextUtils.isEmpty(GlobalData.getToken()) || mode == null) {
            return;
        }

        // An empty business list also stops the commit without any message.
        if (mode.openBusiness == null || mode.openBusiness.size() == 0) {
            return;
        }

        // For vip, the mode carries the vip window. For express, the window and onTime are
        // cleared, since express uses reservations only.
        if (mode.openBusiness.size() > 1) {
            if (mVipCar.isSelected()) {//专车
                mode.appStartTime = vipStartTime;
                mode.appEndTime = vipEndTime;
            } else if (mExpressCar.isSelected()) {
                mode.appStartTime = null;
                mode.appEndTime = null;
                mode.onTime = false;
            }
        } else {
            // A single business is handled the same way, keyed on its one code instead of the
            // selected car type.
            if (mode.openBusiness.get(0) == 1) {
                mode.appStartTime = vipStartTime;
                mode.appEndTime = vipEndTime;
            } else if (mode.openBusiness.get(0) == 2) {
                mode.appStartTime = null;
                mode.appEndTime = null;
                mode.onTime = false;
            }
        }

        // `mode` here is the method parameter, which is the object the commit click passed in.
        DriverApi.updateMode(this, mode, new ResultCallback<ResultBean<ModeBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onFailure(int code, String message) {
                closeProgressDialog();
                ToastUtils2.showText(getBaseContext(), message);
            }

            @Override
            public void onSuccess(ResultBean<ModeBean> result) {
                // On success the new type is written to the cached user and GlobalData.CAR_TYPE
                // and saved through SharedPreferenceHelper before the screen closes.
                if (result != null) {
                    if (GlobalData.getUser() != null) {
                        GlobalData.getUser().type = mode.type;
                    }
                    GlobalData.CAR_TYPE = mode.type;
                    SharedPreferenceHelper.updateUserInfo(mContext, null, GlobalData.getUser());
                    ToastUtils2.showShortRes(getBaseContext(), R.string.save_success);
                    finish();
                }
            }
        });
    }


    /**
     * 从服务端获取出车模式
     */
    private void loadModeFromServer() {
        // No request is made without a cached user; resolveBusinessType, called on success, also
        // needs that user.
        if (GlobalData.getUser() == null) {
            return;
        }
        DriverApi.getCurrentMode(this, new ResultCallback<ResultBean<ModeBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            // Failure only shows the message, and the views keep the layout that initData built.
            @Override
            public void onFailure(int code, String message) {
                ToastUtils2.showText(getBaseContext(), message);
            }

            @Override
            public void onSuccess(ResultBean<ModeBean> result) {
                if (result == null) {
                    return;
                }
                ModeBean result_mode = result.data;
                if (result_mode == null) {
                    return;
                }
                try {
                    // From here on, every handler edits the server's object instead of the
                    // placeholder.
                    mode = result_mode;
                    // A non-empty location sets the tag that marks a chosen place and shows
                    // ic_set_icon; otherwise the edit icon is shown.
                    if (TextUtils.isEmpty(result_mode.location)) {
                        mDest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_icon, 0);
                    } else {
                        mDest.setTag(result_mode.location);
                        mDest.setText(result_mode.location);
                        mDest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_set_icon, 0);
                    }

                    // The layout is recomputed from the server's business list, which replaces the
                    // one built from the cached user.
                    businessType = resolveBusinessType(result_mode.openBusiness);
                    ivNowFixedPrice.setImageResource(mode.isInstFixedPrice == 1 ? R.drawable.switch_on : R.drawable.switch_off);
                    ivPreFixedPrice.setImageResource(mode.isAppointFixedPrice == 1 ? R.drawable.switch_on : R.drawable.switch_off);

                    // Business types 1 and 3 follow the server's mode.type. Express-only forces 2.
                    if (businessType == 1) {
                        applyModeToViews(mode, mode.type);
                    } else if (businessType == 2) {
                        applyModeToViews(mode, 2);
                    } else if (businessType == 3) {
                        applyModeToViews(mode, mode.type);
                    }

                    // Runs after applyModeToViews so that any loaded vip window appears in the
                    // fields.
                    refreshStartTimeText();
                    refreshEndTimeText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新起始时间显示
     */
    private void refreshStartTimeText() {
        // Acts only while vip is selected; for express the field is left as it is. An empty stored
        // value clears the field.
        if (mVipCar.isSelected()) {
            if (TextUtils.isEmpty(vipStartTime)) {
                mStartTime.setText("");
            } else {
                mStartTime.setText(vipStartTime);
            }
        }
    }

    /**
     * 刷新截止时间显示
     */
    private void refreshEndTimeText() {
        // Same rule as refreshStartTimeText, for the vip end time.
        if (mVipCar.isSelected()) {
            if (TextUtils.isEmpty(vipEndTime)) {
                mAnyTime.setText("");
            } else {
                mAnyTime.setText(vipEndTime);
            }
        }
    }
}
