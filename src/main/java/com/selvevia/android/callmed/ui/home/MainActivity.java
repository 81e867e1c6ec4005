/*
 * Drives the home screen of the driver app. It loads the driver's profile, daily statistics,
 * pending trips, grab orders and unread messages. It also switches the driver between ready and
 * off duty and reacts to push and bus events. Setup runs once in onContentAdded, and onResume
 * reloads the server-backed data on each return to the screen. Shared state sits in the global
 * user object (passed, ready, type) and in the authPassed, firstStatusCheck and latestPush fields.
 * Every change to the ready state is shown through uiHandler, which redraws the running status
 * from the global user and may announce it by voice.
 */
package com.selvevia.android.callmed.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CcCall;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.evriza.push.gms.GmsServiceHelper;
import com.evriza.push.gms.WakeupService;
import com.evriza.push.info.PushInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.selvevia.android.callmed.AppManager;
import com.evriza.base.util.ApiManager;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.common.CustomBroadcastReceiver;
import com.selvevia.android.callmed.common.ReceiveListener;
import com.selvevia.android.callmed.common.notification.NotificationHelper;
import com.selvevia.android.callmed.common.notification.UpdateHelper;
import com.selvevia.android.callmed.common.record.OrderAudioRecorderManager;
import com.selvevia.android.callmed.common.view.AdvertisementViewPager;
import com.selvevia.android.callmed.data.PushInfoStore;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.data.api.beans.FindOrderNumberBean;
import com.selvevia.android.callmed.data.api.beans.GropOrderListBean;
import com.selvevia.android.callmed.data.api.beans.MainInfoBean;
import com.selvevia.android.callmed.data.api.beans.MessageUnreadBean;
import com.selvevia.android.callmed.data.api.beans.OnDoingOrderBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.api.beans.VersionBean;
import com.selvevia.android.callmed.data.api.params.NewTripsParam;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.data.holders.PushInfoHolder;
import com.selvevia.android.callmed.data.repository.event.QrOrderSavedEvent;
import com.selvevia.android.callmed.data.repository.event.UserReadyEvent;
import com.selvevia.android.callmed.data.repository.event.OrderGrabResultEvent;
import com.selvevia.android.callmed.data.remote.DriverTripApi;
import com.selvevia.android.callmed.db.QrcodeOrderRepository;
import com.selvevia.android.callmed.log.http.PostManager;
import com.selvevia.android.callmed.push.PushHandler;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.location.OrderReporter;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.core.trip.TodayIncomeNewActivity;
import com.selvevia.android.callmed.ui.home.adapter.FragmentListPagerAdapter;
import com.selvevia.android.callmed.ui.home.adapter.HomeWaitTripAdapter;
import com.selvevia.android.callmed.ui.home.dialog.QrCodeOrderDialog;
import com.selvevia.android.callmed.ui.home.dialog.UpdateOrderRestsNumberDialog;
import com.selvevia.android.callmed.ui.home.fragment.GrabOrderFragment;
import com.selvevia.android.callmed.ui.home.fragment.HomeTopOneFragment;
import com.selvevia.android.callmed.ui.home.fragment.HomeTopTwoFragment;
import com.selvevia.android.callmed.ui.home.msg.MsgCenterActivity;
import com.selvevia.android.callmed.ui.mine.basic.ListenerOrderActivity;
import com.selvevia.android.callmed.ui.mine.basic.UserPersonalActivity;
import com.selvevia.android.callmed.ui.mine.basic.dialog.PreventFailPop;
import com.selvevia.android.callmed.ui.mine.basic.dialog.PreventTipsPop;
import com.selvevia.android.callmed.ui.mine.regauth.RegAuthViewHelper;
import com.selvevia.android.callmed.ui.mine.statistics.LevelDetailsActivity;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;
import com.selvevia.android.callmed.ui.wediget.FmViewPager;
import com.selvevia.android.callmed.ui.wediget.ModeSetPop;
import com.selvevia.android.callmed.ui.wediget.RunningConfirmPop;
import com.selvevia.android.callmed.AppInitializer;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.ImageViewHelper;
import com.selvevia.android.callmed.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.evbevio.speech.TtsPlayer;
import com.evbevio.speech.impl.NoopInitCallback;

import app.network.ServiceFactory;
import app.net.RequestManager;
import app.net.callback.ResultCallback;
import analytics.AnalyticsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Most handlers read GlobalData.getUser() again on each call rather than caching it, because
 * login, main-info loads and push events can replace or change that object at any time.
 */
public class MainActivity extends AppThemeActivity {

    @BindView(R.id.fm_page)
    FmViewPager fmViewPager;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_home_auth_circle)
    ImageView ivHomeAuthCircle;
    @BindView(R.id.layout_ll_top)
    LinearLayout layoutLlTop;
    @BindView(R.id.ll_auth_num)
    LinearLayout llAuthNum;

    /**
     * Shows seats still free, computed as driverNumber minus tvHwNum minus tvOtherNum; for example
     * 10 - 3 - 4 = 3.
     */
    @BindView(R.id.tv_remain_num)
    TextView tvRemainNum;
    /**
     * Its text is parsed with Integer.parseInt in several places, so it must always hold a plain
     * integer; loadPeopleNumber writes it from the server value.
     */
    @BindView(R.id.tv_hw_num)
    TextView tvHwNum;
    @BindView(R.id.tv_other_num_minus)
    TextView tvOtherNumMinus;
    /**
     * The adjustable count. While the driver taps plus or minus, this text is the only copy of the
     * edited value until updatePeopleCount submits it.
     */
    @BindView(R.id.tv_other_num)
    TextView tvOtherNum;
    @BindView(R.id.tv_other_num_add)
    TextView tvOtherNumAdd;
    /**
     * Its label and colour flip between the confirm state (after an edit) and the adjust state
     * (after a successful submit), in step with peopleEdited.
     */
    @BindView(R.id.tv_people_dialog)
    TextView tvPeopleDialog;
    @BindView(R.id.ll_people)
    LinearLayoutCompat llPeople;

    @BindView(R.id.layout_ll_bottom)
    RelativeLayout layoutLlBottom;

    @BindView(R.id.ll_date)
    LinearLayout llDate;
    /**
     * The text holds the online time in minutes as sent by the server; the view tag holds the same
     * duration in seconds (secondsDate), which the ll_date click prefers.
     */
    @BindView(R.id.mDate)
    TextView mDate;
    @BindView(R.id.mLevel)
    TextView mLevel;
    @BindView(R.id.ll_level)
    View mLevelWrapper;

    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.mOrder)
    TextView mOrder;

    @BindView(R.id.ll_income)
    LinearLayout llIncome;
    @BindView(R.id.tv_is_listener)
    TextView tvIsListener;
    @BindView(R.id.mIncome)
    TextView mIncome;
    @BindView(R.id.mIncomeTitle)
    TextView mIncomeTitle;

    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.mService)
    TextView mService;
    /**
     * Shown together with view_line only when the unpaid-order count is non-empty and not "0".
     */
    @BindView(R.id.mOrderPay)
    TextView mOrderPay;
    @BindView(R.id.tv_trip_all)
    TextView tvTripAll;
    @BindView(R.id.ll_grab_order)
    LinearLayout llGrabOrder;
    @BindView(R.id.tv_grab_order_count)
    TextView tvGrabOrderCount;
    @BindView(R.id.tv_grab_order_more)
    TextView tvGrabOrderMore;
    @BindView(R.id.tv_auth_tips)
    TextView tvAuthTips;
    @BindView(R.id.tv_auth_num)
    TextView tvAuthNum;
    @BindView(R.id.tv_to_auth)
    TextView tvToAuth;
    @BindView(R.id.iv_auth_ing)
    ImageView ivAuthIng;
    @BindView(R.id.tv_auth_ing)
    TextView tvAuthIng;
    @BindView(R.id.iv_auth_fail)
    ImageView ivAuthFail;
    @BindView(R.id.tv_auth_fail)
    TextView tvAuthFail;
    @BindView(R.id.tv_to_auth_fail)
    TextView tvToAuthFail;

    @BindView(R.id.tv_running_status)
    TextView tvRunningStatus;
    @BindView(R.id.function)
    LinearLayout function;
    @BindView(R.id.mMsgList)
    ListView mMsgList;
    @BindView(R.id.tv_driver_gang)
    TextView driverGang;
    @BindView(R.id.tv_listen_ood)
    TextView listenOod;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Created in initView. dealPush, deleteItem, onActivityResult and onResume all dereference it,
     * so initView has to run before any of them.
     */
    private MessageAdapter messageAdapter;
    @BindView(R.id.fun_divider)
    View funDivider;
    //判断是否切换到后台
    private boolean wentToBackground = false;
    /**
     * Controls the progress dialog so that only the first loadMainInfo call shows it; loadMainInfo
     * clears the flag right after it sends its request.
     */
    private boolean firstLoad = true;
    /**
     * Set to true before each status render that comes from a server sync, so that render does not
     * speak; the handler clears it, and later toggles are announced.
     */
    private boolean firstStatusCheck = true;
    // 上次展示的认证状态
    private int lastCheckState = -10000;
    @BindView(R.id.cl_auth)
    ConstraintLayout clAuth;
    @BindView(R.id.cl_authing)
    ConstraintLayout clAuthing;
    @BindView(R.id.cl_auth_fail)
    ConstraintLayout clAuthFail;

    /**
     * Kept so the close button and onDestroy can dismiss the same dialog; it is set to null once
     * dismissed.
     */
    private Dialog advertDialog;

    /**
     * Copy of the last isPassed value from loadMainInfo; while false, onClick lets only the two
     * title-bar buttons through and mode setting is refused.
     */
    private boolean authPassed = false;
    /**
     * The newest of today's stored pushes as last seen. onResume and onActivityResult compare its
     * id with the current newest to decide whether to show the new-message marker.
     */
    private PushInfo latestPush;
    private HomeTopOneFragment topOneFragment;
    /**
     * Floating on/off switch. It is created lazily, and only for users whose profile has passed
     * review.
     */
    private FloatingWindowHelper switchPopup;
    /**
     * Created lazily by loadMainInfo the first time the profile is found not passed, so it stays
     * null for drivers who were already approved.
     */
    private RegAuthViewHelper authHelper;

    private HomeTopTwoFragment topTwoFragment;
    /**
     * Non-null only while the rationale dialog is up; its dismiss listener resets it, which is how
     * checkLocationPermission avoids stacking a second one.
     */
    CommonDialog permissionDialog;
    /**
     * Reused while open by replacing its title and message; its dismiss listener resets it so the
     * next call builds a fresh dialog.
     */
    private AlertDialog locationDialog;
    /**
     * Registered only when no push client id exists yet at init; it is unregistered before being
     * replaced and again in onDestroy.
     */
    private CustomBroadcastReceiver clientIdReceiver;
    //开启扫码抢单
    private boolean scanEnabled = false;
    /**
     * Server order id of the current capacity record, stored as a string, for updatePeopleCount
     * and the detail dialog.
     */
    private String orderId;
    private String restsTime;
    /**
     * True between the first plus/minus tap and a successful submit; while true, the people button
     * submits instead of opening the detail dialog.
     */
    private boolean peopleEdited;
    /**
     * Total seat capacity from loadPeopleNumber; the upper bound for the plus button is
     * driverNumber minus tvHwNum.
     */
    private int driverNumber;
    /**
     * Cleared at the end of every onResume; while true, coming back from the background does not
     * trigger the in-progress order check.
     */
    boolean skipResumeCheck;

    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.tv_scan_qrcode)
    TextView tvScanQrcode;
    @BindView(R.id.rl_running)
    RelativeLayout rlRunning;
    @BindView(R.id.tv_qrcode_by_create_order)
    TextView tvQrcodeByCreateOrder;
    /**
     * Kept so new QR pushes can update the dialog already on screen instead of adding a second
     * fragment.
     */
    private QrCodeOrderDialog qrOrderDialog;
    //待出行信息
    @BindView(R.id.rv_wait_trip)
    RecyclerView rvWaitTrip;
    //出行适配器
    private HomeWaitTripAdapter waitTripAdapter;
    //出行数据
    private List<TripItemBean> waitTrips;
    /**
     * Local copy of the ready state; the handler reloads it from the global user on every render.
     */
    private boolean driverReady;
    private PushInfo initPushInfo;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so messages run on the main looper. The message code is ignored: any message redraws
     * the status.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no user logged in there is nothing to show, and firstStatusCheck is left
            // unchanged.
            if (GlobalData.getUser() == null) {
                return;
            }
            driverReady = GlobalData.getUser().ready;
            if (driverReady) {
                // Only later renders speak; the first render after a server sync stays silent.
                if (!firstStatusCheck) {
                    TtsPlayer.getInstance().speak(getString(R.string.driver_ready_on));
                }
                tvRunningStatus.setText("收车");

                tvIsListener.setText("听单中");
                firstStatusCheck = false;
                // The animated GIF marks the ready state; the off state below loads a static
                // drawable into the same view.
                Glide.with(MainActivity.this).asGif().load(R.drawable.shape_run_error).into(ivGif);
            } else {
                if (!firstStatusCheck) {
                    TtsPlayer.getInstance().speak(getString(R.string.driver_ready_off));
                }
                tvRunningStatus.setText("出车");

                tvIsListener.setText("Hello\nAcme  Go");

                firstStatusCheck = false;
                Glide.with(MainActivity.this).load(R.drawable.shape_not_run).into(ivGif);
            }
            // Keeps the floating switch label in step with the main running button.
            if (switchPopup != null) {
                switchPopup.refreshTexts();
            }
        }
    };

    /**
     * 初始化
     */
    private void initTopPager() {
        // ImmersionBar uses this view as the title bar to pad it under the status bar. This is why
        // isImmersionBarEnabled returns false: the base class does not apply its own bar handling.
        View status_bar_view = findViewById(R.id.status_bar_view);
        status_bar_view.setBackgroundResource(R.drawable.shape_status_bar);
        ImmersionBar.with(this).titleBar(status_bar_view).init();
        List<Fragment> fragments = new ArrayList<>();
        topOneFragment = new HomeTopOneFragment();
        topTwoFragment = new HomeTopTwoFragment();
        fragments.add(topOneFragment);
        fragments.add(topTwoFragment);
        // Page 0 is the statistics fragment and page 1 is the latest-message fragment; the
        // listener below relies on this order.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (topOneFragment != null) {
                    // Opening the message page hides the new-message marker and records the newest
                    // push as seen. With no pushes today, a toast is shown instead.
                    if (position == 1) {
                        topOneFragment.setNewMessageVisible(false);
                        if (PushInfoStore.getTodayPushes(MainActivity.this) != null && PushInfoStore.getTodayPushes(MainActivity.this).size() > 0) {
                            latestPush = PushInfoStore.getTodayPushes(MainActivity.this).get(0);
                        } else {
                            //暂无新消息
                            ToastUtils2.showText(MainActivity.this, "暂无新消息");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化待出行信息列表
     */
    private void initWaitTripList() {
        // The adapter shows at most one trip, the first one returned by loadWaitTrips; the "view
        // all" label carries the count.
        waitTrips = new ArrayList<>();
        waitTripAdapter = new HomeWaitTripAdapter();
        rvWaitTrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWaitTrip.setAdapter(waitTripAdapter);
        rvWaitTrip.setHasFixedSize(false);
        rvWaitTrip.setNestedScrollingEnabled(false);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come first.
        waitTripAdapter.bindToRecyclerView(rvWaitTrip);
        waitTripAdapter.setEmptyView(R.layout.holder_empty_1);
        waitTripAdapter.setOnItemClickListener((
                (adapter, view, position) -> onWaitTripClick(adapter, view, position)
        ));
        // First load; onResume and dealPushInfo reload the list later.
        loadWaitTrips();
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_main);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        // False because initTopPager sets up ImmersionBar itself, using the status bar view as the
        // title bar.
        return false;
    }

    @Override
    public boolean needRegisterEventBus() {
        // Needed for the @Subscribe handlers below to receive push, ready-state, grab-result and
        // floating-window events.
        return true;
    }

    private void scheduleWakeupJob() {
        // JobScheduler needs API 21 or later, so older devices get no periodic wake-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is fixed, so scheduling again on each init replaces the existing job
            // instead of adding one. The period of 15 × 60 × 1000 = 900000 ms equals the platform
            // minimum for periodic jobs.
            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(1
                    , new ComponentName(getPackageName(), WakeupService.class.getName()))
                    .setPeriodic(15 * 60 * 1000L)
                    // 对于移动数据及WiFi情况下都进行工作
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // 调度工作
            jobScheduler.schedule(jobInfoBuilder.build());
        }
    }

    private void initSwitchPopup() {
        // Dereferences the user without a null check; every caller here checks for a user first or
        // has just used one. Unapproved drivers never get the floating switch.
        if (!GlobalData.getUser().passed) {
            return;
        }
        if (switchPopup == null) {
            switchPopup = new FloatingWindowHelper() {
                @Override
                public void onClick(View view) {
                    // Going online goes through the location and permission checks, which end in
                    // setDriverReady only when everything passes.
                    if (GlobalData.isDriving()) {
                        requestDriverOff();
                    } else {
                        checkLocationPermission(false);
                    }
                }
            };
        }
        // Called each time, so the switch is shown again if it had been hidden.
        switchPopup.checkAndShow(this);
    }

    private void onWaitTripClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position is ignored; any tap opens the full trip list.
        startActivity(new Intent(this, MyTripActivity.class));
    }

    private void onModeSetConfirm() {
        // Mode setting needs an approved profile; otherwise the auth prompt layout for the last
        // known check state is shown again.
        if (authPassed) {
            startActivity(new Intent(this, ModeSetActivity.class));
            TtsPlayer.getInstance().speak(getString(R.string.driver_want_set_mode));
        } else {
            ToastUtils2.showText(this, "请先完善资料");
            if (authHelper != null) {
                authHelper.showLayout(mContext, lastCheckState, clAuth, clAuthing, clAuthFail);
            }
        }
    }

    /**
     * Returning true consumes the long click so that no normal click follows. The popup is
     * anchored to the running button and offset 20 above it.
     */
    private boolean showModeSetPopup(View anchor) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.popupPosition(PopupPosition.Top);
        builder.hasShadowBg(false);
        builder.popupAnimation(PopupAnimation.ScrollAlphaFromBottom);
        builder.offsetY(20);
        builder.atView(findViewById(R.id.rl_running));
        BasePopupView pop = new ModeSetPop(this, false, ()
                -> onModeSetConfirm());
        builder.asCustom(pop);
        pop.show();
        return true;
    }

    /**
     * Going off duty skips the restriction check; only going online is checked against area
     * limits.
     */
    private void onRunningConfirm() {
        if (GlobalData.getUser() != null) {
            if (GlobalData.getUser().ready) {
                requestDriverOff();
            } else {
                checkRunningLimit();
            }
        }
    }

    /**
     * Callback from UpdateOrderRestsNumberDialog. With driverNumber 10, tvHwNum "3" and a new
     * number of 4, remain is 10 - 3 - 4 = 3. loadPeopleNumber then reloads the server values over
     * the local ones. A parse failure only prints the stack trace and skips both steps.
     */
    private void updateRemainNum(int number) {
        tvOtherNum.setText(String.valueOf(number));
        try {
            int remain = driverNumber - Integer.parseInt(tvHwNum.getText().toString())
                    - Integer.parseInt(tvOtherNum.getText().toString());
            tvRemainNum.setText(String.valueOf(remain));
            loadPeopleNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showQrCodeOrderDialog(final List waitOrders,
                                       final List helpOrders) {
        // Both lists null or empty means no QR orders are stored, so no dialog is shown.
        if ((waitOrders == null || waitOrders.size() <= 0)
                && (helpOrders == null || helpOrders.size() <= 0)) {
            LogUtils.logInfo("数据库无数据");
            return;
        }
        // A dialog still showing and not being removed is updated in place; otherwise a new dialog
        // fragment is added under a fixed tag.
        if (qrOrderDialog != null && qrOrderDialog.getDialog() != null
                && qrOrderDialog.getDialog().isShowing() && !qrOrderDialog.isRemoving()) {
            qrOrderDialog.updateOrders(waitOrders, helpOrders);
        } else {
            qrOrderDialog = new QrCodeOrderDialog(waitOrders, helpOrders);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.add(qrOrderDialog, "QrCodeOrderDialog");
            transaction.commit();
        }
    }

    private void queryOrdersAndShow(final List waitOrders) {
        // Chains the two repository queries: the type 401 waiting orders come first, then the type
        // 402 orders, and the dialog gets both lists.
        QrcodeOrderRepository.queryType402Orders(helpOrders -> showQrCodeOrderDialog(waitOrders,
                helpOrders));
    }

    private void savePushInfo(PushInfo pushInfo, boolean save) {
        // The repository reports false when the push was not stored because an earlier record is
        // still counting down.
        if (!save) {
            LogUtils.logInfo("当前还有未计时完的数据，不保存该条数据");
            return;
        }
        // The saved event is posted before the 403 filter, so subscribers hear about every stored
        // QR push, ticket-check pushes included.
        org.greenrobot.eventbus.EventBus.getDefault().post(new QrOrderSavedEvent());
        if (pushInfo.getType() == 403) {
            LogUtils.logInfo("不处理验票推送");
            return;
        }
        // The dialog is only built when this activity is at the top of the app's activity stack.
        if (ActivityStack.getInstance().currentActivity() instanceof MainActivity) {
            QrcodeOrderRepository.queryType401Orders(waitOrders -> queryOrdersAndShow(waitOrders));
        }
    }

    private void onModeSetResult() {
        // Toggles from the mode popup: a ready driver goes off, and an off driver goes through the
        // location checks to go online.
        if (GlobalData.getUser() != null) {
            if (GlobalData.getUser().ready) {
                requestDriverOff();
            } else {
                checkLocationPermission(false);
            }
        }
    }

    final void setDriverReady() {
        requestDriverReady();
    }

    /**
     * On success the ready state is written to the global user and persisted, then rendered, and
     * pushes and status reporting are switched on.
     */
    private void requestDriverReady() {
        new ErrorHandlingCallback<ResultBean>(this) {
            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
            }

            @Override
            public void onSuccess(ResultBean result) {
                UserInfoBean user = GlobalData.getUser();
                driverReady = true;
                user.ready = true;
                SharedPreferenceHelper.updateUserInfo(mContext, null, GlobalData.getUser());
                if (uiHandler != null) {
                    // Pending renders are cleared so that exactly one redraw follows.
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.sendEmptyMessage(0);
                }
                PushManager.getInstance().turnOnPush(getApplicationContext());
                OrderReporter.reportStatus(mContext, true);
                // The floating switch helper is only started here when overlays are not yet
                // permitted; sysWindowStatus starts it once the permission is granted.
                if (!FloatingWindowHelper.canDrawOverlays(mContext)) {
                    initSwitchPopup();
                }
            }
        }.refresh();
    }

    /**
     * Returns at once without a user, because the success path writes to the captured user object.
     */
    private void requestDriverOff() {
        UserInfoBean user = GlobalData.getUser();
        if (user == null) {
            return;
        }
        new ErrorHandlingCallback<ResultBean>(mContext) {
            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
            }

            @Override
            public void onSuccess(ResultBean result) {
                driverReady = false;
                user.ready = false;
                if (uiHandler != null) {
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.sendEmptyMessage(0);
                }
                PushManager.getInstance().turnOffPush(getApplicationContext());
                OrderReporter.reportStatus(mContext, false);
                // Going off duty also stops the order audio recording service.
                OrderAudioRecorderManager.getInstance().stopRecordService(mContext);
            }
        }.load();
    }

    //检查是否限制出车
    private void checkRunningLimit() {
        // Asks the server whether going online is restricted in the current area. The checks on
        // the response data go in order: "LIMIT" only shows the failure popup, "UNLIMITED" shows a
        // tips popup whose confirm toggles the state, and any other non-null value toggles at
        // once.
        DriverApi.validateDriverPrevention(this, GlobalData.location.getArea(), new ResultCallback<ResultBean<String>>() {

            // Same toggle as onRunningConfirm without the restriction check, so confirming the
            // tips popup does not query the server again.
            private void switchRunningState() {
                if (GlobalData.getUser() != null) {
                    if (GlobalData.getUser().ready) {
                        requestDriverOff();
                    } else {
                        checkLocationPermission(false);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // An empty server message falls back to the generic failure string.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(MainActivity.this, R.string.request_failed);
                } else {
                    ToastUtils2.showText(MainActivity.this, msg);
                }
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean<String> value) {
                if (value.data != null) {
                    if (value.data.equals("LIMIT")) {
                        XPopup.Builder builder = new XPopup.Builder(MainActivity.this);
                        builder.dismissOnTouchOutside(false);
                        BasePopupView pop = new PreventFailPop(MainActivity.this);
                        builder.asCustom(pop);
                        pop.show();
                    } else if (value.data.equals("UNLIMITED")) {
                        XPopup.Builder builder = new XPopup.Builder(MainActivity.this);
                        builder.dismissOnTouchOutside(false);
                        BasePopupView pop = new PreventTipsPop(MainActivity.this, () -> switchRunningState());
                        builder.asCustom(pop);
                        pop.show();
                    } else if (GlobalData.getUser() != null) {
                        if (GlobalData.getUser().ready) {
                            requestDriverOff();
                        } else {
                            checkLocationPermission(false);
                        }
                    }
                } else {
                    ToastUtils2.showShortRes(MainActivity.this, R.string.request_failed);
                }
            }
        });
    }


    @OnClick({R.id.left_view, R.id.right_view, R.id.ll_date, R.id.ll_order, R.id.ll_income,
            R.id.ll_service, R.id.ll_level, R.id.tv_listen_ood,
            R.id.tv_driver_gang, R.id.tv_other_num_add, R.id.tv_other_num_minus,
            R.id.tv_grab_order_more, R.id.tv_people_dialog, R.id.cl_auth, R.id.tv_trip_all, R.id.tv_scan_qrcode,
            R.id.tv_qrcode_by_create_order, R.id.rl_running})
    public void onClick(View view) {
        LogUtils.logDebug("mRegAuthPassed:" + authPassed);
        // Before approval, only the personal-info (left) and message (right) buttons work; every
        // other id shows a toast and the auth prompt layout, then returns.
        if (!authPassed) {
            if (view.getId() == R.id.left_view) {
                openPersonalInfo();
            } else if (view.getId() == R.id.right_view){
                showRightDot(false);
                startActivityForResult(new Intent(this, MsgCenterActivity.class), 1);
            } else {
                ToastUtils2.showText(this, "请先完善资料");
                if (authHelper != null) {
                    authHelper.showLayout(mContext, lastCheckState, clAuth, clAuthing, clAuthFail);
                }
            }
            return;
        }
        switch (view.getId()) {
            case R.id.tv_driver_gang:
                UserInfoBean user = GlobalData.getUser();
                if (user != null) {
                    // The login name is passed as the platform code in the query string of the
                    // browser page.
                    TransferComponet.transferBrowser(getString(R.string.driver_gang),
                            "http://open.czb365.com/redirection/todo?platformType=YOUR_PLATFORM_TYPE&platformCode=" + user.loginName, "BrowserOriginActivity");
                }
                break;
            case R.id.tv_listen_ood:
                startActivity(new Intent(mContext, ListenerOrderActivity.class));
                break;
            case R.id.tv_people_dialog:
                try {
                    // After an edit, the tap submits the count from tvOtherNum; with no edit, it
                    // opens the detail dialog, whose result comes back through updateRemainNum.
                    if (peopleEdited) {
                        //提交修改
                        updatePeopleCount(Integer.parseInt(tvOtherNum.getText().toString()));

                    } else {
                        //查看详情
                        int hwNum = Integer.parseInt(tvHwNum.getText().toString());
                        new UpdateOrderRestsNumberDialog(driverNumber, hwNum, orderId, restsTime,
                                newNumber -> updateRemainNum(newNumber))
                                .show(getSupportFragmentManager(), "UpdateOrderRestsNumberDialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_other_num_add:
                //增加人数
                try {
                    int otherNum = Integer.parseInt(tvOtherNum.getText().toString());
                    int hwNum = Integer.parseInt(tvHwNum.getText().toString());
                    // Caps the count at driverNumber minus tvHwNum: with 10 and 3, the count stops
                    // at 7, leaving 0 remaining. The return leaves onClick with no change.
                    if (otherNum >= driverNumber - hwNum) {
                        return;
                    }
                    tvOtherNum.setText(String.valueOf(otherNum + 1));
                    peopleEdited = true;
                    tvPeopleDialog.setText("确定");
                    tvPeopleDialog.setTextColor(getResources().getColor(R.color.color_fe815c));
                    int remain = driverNumber - Integer.parseInt(tvHwNum.getText().toString())
                            - Integer.parseInt(tvOtherNum.getText().toString());
                    tvRemainNum.setText(String.valueOf(remain));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_other_num_minus:
                //减少人数
                try {
                    int otherNum = Integer.parseInt(tvOtherNum.getText().toString());
                    // The count never goes below zero.
                    if (otherNum <= 0) {
                        return;
                    }
                    tvOtherNum.setText(String.valueOf(otherNum - 1));
                    peopleEdited = true;
                    tvPeopleDialog.setText("确定");
                    tvPeopleDialog.setTextColor(getResources().getColor(R.color.color_fe815c));
                    int remain = driverNumber - Integer.parseInt(tvHwNum.getText().toString())
                            - Integer.parseInt(tvOtherNum.getText().toString());
                    tvRemainNum.setText(String.valueOf(remain));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_grab_order_more:
                startActivity(new Intent(this, GrabOrderActivity.class));
                break;
            case R.id.tv_scan_qrcode:
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                // The scanner opens only when the granted list actually contains CAMERA.
                PermissionHelper.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (permissionsGranted != null && permissionsGranted.contains(Manifest.permission.CAMERA)) {
                            startActivity(new Intent(MainActivity.this, ScanQrCodeActivity.class));
                        }
                    }

                    @Override
                    public boolean onDenied(List<String> permissionsDenied) {
                        return false;
                    }
                });
                break;
            case R.id.rl_running:
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.popupPosition(PopupPosition.Top);
                builder.hasShadowBg(false);
                builder.offsetY(20);
                builder.popupAnimation(PopupAnimation.ScrollAlphaFromBottom);
                builder.atView(findViewById(R.id.rl_running));
                // The confirm callback toggles the ready state; the popup only asks the driver to
                // confirm.
                BasePopupView pop = new RunningConfirmPop(this, false, ()
                        -> onRunningConfirm());
                builder.asCustom(pop);
                pop.show();
                break;
            case R.id.tv_qrcode_by_create_order:
                startActivity(new Intent(this, QrCodeByCreateOrderActivity.class));
                break;
            case R.id.ll_date:
                Intent intent = new Intent(this, OnLineDetailActivity.class);
                if (CallmeUtils.isBizTypeTwo()) {
                    intent.putExtra("special", true);
                }
                // The seconds come from the tag set by loadMainInfo. A missing tag makes
                // String.valueOf return "null", which fails to parse and leaves 0.
                long time = 0L;
                try {
                    time = Long.parseLong(String.valueOf(mDate.getTag()));
                } catch (Exception ignored) {
                }
                // Falls back to the visible minutes: the text "1.5" gives (long) (1.5 × 60) = 90
                // seconds. Unparsable text leaves 0.
                if (time == 0) {
                    String min = mDate.getText().toString();
                    try {
                        time = (long) (Double.parseDouble(min) * 60);
                    } catch (Exception ignored) {
                    }
                }
                intent.putExtra("on_line", time);
                startActivity(intent);
                break;
            case R.id.left_view:
                openPersonalInfo();
                break;
            case R.id.right_view:
                showRightDot(false);
                startActivityForResult(new Intent(this, MsgCenterActivity.class), 1);
                break;
            case R.id.ll_order:
                Intent trip = new Intent(this, MyTripActivity.class);
                // Marks the trip list as today only and gives it the today title; tv_trip_all
                // opens the same screen without these extras.
                trip.putExtra("isToday", true);
                trip.putExtra("title", getString(R.string.today_trip));
                startActivity(trip);
                break;
            case R.id.tv_trip_all:
                startActivity(new Intent(this, MyTripActivity.class));
                break;
            case R.id.ll_income:
                // Needs a user because the user id is passed as the driver id.
                if (GlobalData.getUser() == null) {
                    return;
                }
                Intent pay = new Intent(this, TodayIncomeNewActivity.class);
                pay.putExtra("driverId", GlobalData.getUserId());
                if (CallmeUtils.isBizTypeTwo()) {
                    pay.putExtra("cash_flow", true);
                }
                startActivity(pay);
                break;
            case R.id.ll_service:
                Intent serviceIntent = new Intent(this, ServiceEvaluationActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.ll_level:
                LevelDetailsActivity.start(this);
                break;
            default:
                break;
        }
    }


    private void refreshLevel() {
        if (GlobalData.getUser() == null) {
            return;
        }
        // Failures are ignored, so the level text keeps its previous value.
        DriverStatsRepository.fetchStatusText(this, GlobalData.getUserId(), new ResultCallback<ResultBean<String>>() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onSuccess(ResultBean<String> value) {
                if (value != null) {
                    String text = value.data;
                    mLevel.setText(text);
                }
            }
        });
    }

    private void refreshOnDoingOrder() {
        // Calls the query with refresh false, so any in-progress order state leads to navigation.
        queryOnDoingOrder(false);
    }

    /**
     * With refresh true (right after login), only states 3 and 5 open an order screen; other
     * states stay on the home screen.
     */
    private void queryOnDoingOrder(final boolean refresh) {
        //检查当前是否有进行中的行程
        if (GlobalData.getUser() == null)
            return;
        OrderApi2.queryOnDoingOrder(mContext, new ResultCallback<ResultBean<OnDoingOrderBean>>() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onSuccess(ResultBean<OnDoingOrderBean> value) {
                // The location reporter learns whether an order is in progress (1) or not (0)
                // before any filtering below.
                LocationReporter.sourceType = (value == null || value.data == null) ? 0 : 1;
                OnDoingOrderBean bean = value == null ? null : value.data;
                if (bean == null) {
                    return;
                }
                if (refresh) {
                    if (bean.state != 3 && bean.state != 5) {
                        return;
                    }
                }
                // Type 2 orders go through the shuttle flow; all other types use the special-order
                // flow.
                if (bean.type == 2) {
                    handleOnDoingOrder(bean);
                } else {
                    handleOrderState(bean);
                }
            }
        });
    }

    private void showMessageDialog(String message) {
        // Reused for the verify tips and the rejection reason; the OK button only dismisses it.
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dlg_message);
        //初始化视图
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        tv_message.setText(message);

        dialog.findViewById(R.id.dialog_bt_okBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window dialogWindow = dialog.getWindow();
        // Nothing is shown when the dialog has no window or the activity is finishing.
        if (dialogWindow == null || isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Makes the dialog as wide as the screen, measured just above.
        lp.width = size.x;
        dialog.show();
    }

    /**
     * Called at the end of initView, so the mode popup appears on every creation of this activity;
     * its confirm goes to onModeSetResult.
     */
    private void showModeSetPop() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.popupPosition(PopupPosition.Top);
        builder.hasShadowBg(false);
        builder.popupAnimation(PopupAnimation.ScrollAlphaFromBottom);
        builder.offsetY(20);
        builder.atView(findViewById(R.id.rl_running));
        BasePopupView pop = new ModeSetPop(this, true, ()
                -> onModeSetResult());
        builder.asCustom(pop);
        pop.show();
    }

    /**
     * Used for both the location-services prompt and the GPS prompt; a dialog that is already open
     * just gets the new texts.
     */
    private void showLocationDialog(final Context context, String title, String message) {
        if (context == null) {
            return;
        }
        if (locationDialog != null) {
            locationDialog.setTitle(title);
            locationDialog.setMessage(message);
            if (!locationDialog.isShowing()) {
                locationDialog.show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        locationDialog = builder.create();
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceUtils.getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击设置按钮，打开定位设置
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings; the dialog stays until the driver returns
                // and a later check dismisses it.
                context.startActivity(intent);
            }
        });
        locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                locationDialog = null;
            }
        });
        // Users of type 1 get no cancel button and cannot dismiss the dialog with back; other
        // users get a cancel button.
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 1) {
            locationDialog.setCancelable(false);
        } else {
            locationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    locationDialog.dismiss();
                }
            });

        }
        locationDialog.show();
    }

    private void registerPush() {
        // Logs the push service in with the stored account name and password and then turns on the
        // push SDK.
        SharedPreferenceHelper.Account infoAccount = SharedPreferenceHelper.getAccountInfo(this);
        GmsServiceHelper.login(this, infoAccount.userName, infoAccount.userPwd);
        PushManager.getInstance().turnOnPush(this);
    }


    private void openPersonalInfo() {
        Intent intent = new Intent(this, UserPersonalActivity.class);
        // Passes the service points exactly as displayed, plus the approval flag, to the profile
        // screen.
        intent.putExtra("service_points", mService.getText().toString());
        intent.putExtra("isPassed", authPassed);
        startActivity(intent);
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        UpdateHelper.checkUpdate(this, new Callback2<VersionBean>() {
            @Override
            public void onResult(VersionBean result) {
                handleVersion(result);
            }

            void handleVersion(VersionBean result) {
                // A null result leaves the update dot as it is.
                if (result == null) {
                    return;
                }
                // No new version, or one without a download URL, clears the dot. Otherwise the
                // update flow starts with the overlay permission request and the dot is shown.
                if (!result.hasNewVersion || TextUtils.isEmpty(result.url)) {
                    showLeftDot(false);
                    return;
                }
                UpdateHelper.requestOverlayPermission(MainActivity.this, result);
                showLeftDot(true);
            }
        });
    }

    //运营标识 修改人数
    private void updatePeopleCount(final int count) {
        // Submits the adjusted count for orderId. Failures are silent and peopleEdited stays true,
        // so the next tap submits again.
        OrderApi2.updateOrderRestsNumber(
                this, orderId, count, new ResultCallback<ResultBean<String>>() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        showProgressDialog(true);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {

                    }

                    @Override
                    public void onSuccess(ResultBean<String> value) {
                        // On success the count is shown, remain is recomputed, the button goes
                        // back to its adjust state, and a reload replaces the local values with
                        // the server's.
                        tvOtherNum.setText(String.valueOf(count));
                        try {
                            int remain = driverNumber - Integer.parseInt(tvHwNum.getText().toString()) -
                                    Integer.parseInt(tvOtherNum.getText().toString());
                            tvRemainNum.setText(String.valueOf(remain));
                            tvPeopleDialog.setText("调整");
                            tvPeopleDialog.setTextColor(getResources().getColor(R.color.color_0fac92));
                            peopleEdited = false;
                            loadPeopleNumber();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void loadAdverts() {
        final UserInfoBean user = GlobalData.getUser();
        // Adverts are requested only for approved users.
        if (user == null || !user.passed) {
            return;
        }
        CallmeRequests.getAdverts(mContext, 0, NetworkUtils.getDeviceId(getApplicationContext()),
                GlobalData.location.latitude, GlobalData.location.longitude,
                new ResultCallback<ResultBean<List<AdvertBean>>>() {
                    @Override
                    public void onFailure(int errCode, String msg) {

                    }

                    @Override
                    public void onSuccess(ResultBean<List<AdvertBean>> value) {
                        if (value != null && value.data != null && !value.data.isEmpty()) {
                            List<AdvertBean> adverts = value.data;
                            // Removes entries without an image URL in place, through the iterator,
                            // so the dialog never gets a blank page. If nothing is left, no dialog
                            // is shown.
                            Iterator<AdvertBean> it = adverts.iterator();
                            while (it.hasNext()) {
                                AdvertBean advert = it.next();
                                if (TextUtils.isEmpty(advert.adFileURL)) {
                                    it.remove();
                                }
                            }
                            if (!adverts.isEmpty()) {
                                showAdvertDialog(adverts);
                            }
                        }
                    }
                });
    }

    /**
     * Clears any pending render and posts a new one with no delay, so a burst of calls collapses
     * into the redraws still pending.
     */
    private synchronized void refreshUiHandler() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.sendEmptyMessageDelayed(0, 0);
        }
    }

    //检查定位权限
    private void checkLocationPermission(boolean onlyUpdateStatus) {
        // With onlyUpdateStatus true (from onResume), only ready drivers are checked and the
        // method never goes online. With false (from a toggle), a full pass ends in
        // setDriverReady. The checks run in order: location services, GPS, then runtime
        // permissions.
        if (GlobalData.getUser() == null) {
            return;
        }
        if (!GlobalData.getUser().passed) {
            return;
        }
        if (onlyUpdateStatus && !GlobalData.getUser().ready) {
            return;
        }

        // Type 1 users get a different GPS message in the prompt below.
        boolean isSrouce = (GlobalData.getUser() != null && GlobalData.getUser().type == 1);
        if (!PermissionHelper.getInstance().isLocationEnabled(this)) {
            //请打开位置信息
            showLocationDialog(this, getString(R.string.location_setting)
                    , getString(R.string.is_setting_location_info));
            return;
        }
        if (!PermissionHelper.getInstance().isGpsEnabled(this)) {
            //未开启GPS定位
            showLocationDialog(this, getString(R.string.location_info),
                    isSrouce ? getString(R.string.is_source_gps_location_info) :
                            getString(R.string.is_gps_location_info));
            return;
        }
        // Both services are on by this point, so a location prompt left over from an earlier check
        // is closed.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        //判断权限
        final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION};
        if (!PermissionHelper.hasPermissions(this, permissions)) {
            //如果没有权限就去申请权限并且弹框提示用户为什么需要使用权限
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = new CommonDialog(this,
                    R.string.permission_hint,
                    R.string.request_permission_hint
            );
            // The listener gets the same permission list and flag, so the request flow continues
            // with the same intent.
            permissionDialog.setPositiveButton(R.string.i_know, new PermissionDialogListener(this,
                    permissions, onlyUpdateStatus));
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    permissionDialog = null;
                }
            });
            permissionDialog.show();
        } else if (!onlyUpdateStatus) {
            //上线
            setDriverReady();
        }
    }

    private void handleUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        // A passed user with a ban reason is sent to the outage screen and this activity finishes.
        if (userInfo.passed) {
            if (!TextUtils.isEmpty(userInfo.carBanReason)) {
                startActivity(new Intent(this, OutageActivity.class));
                finish();
                return;
            }
            SharedPreferences preferences = getSharedPreferences(("login"), Context.MODE_PRIVATE);

            // The verify tips appear once per install: the flag is written to the "login"
            // preferences before the dialog is shown.
            if (!preferences.getBoolean("isShowVerify", false)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isShowVerify", true);
                editor.apply();
                showMessageDialog(getString(R.string.verify_tips));
            }
            // 检查用户的银行卡信息与在线状态
            if (userInfo.ready) {
                //判断下用户银行卡是否补录
                boolean needProvide = false;
                // Any one missing bank field (province, city, number or name) is enough to prompt
                // for the bank card.
                if (TextUtils.isEmpty(userInfo.bankProv) || TextUtils.isEmpty(userInfo.bankCity)
                        || TextUtils.isEmpty(userInfo.bankNo) || TextUtils.isEmpty(userInfo.bankName)) {
                    needProvide = true;
                }
                if (needProvide) {
                    ToastUtils2.showShortRes(this, R.string.please_complete_bankcard);
                }
            } else {
                ToastUtils2.showShortRes(this, R.string.please_set_shangqi_status);
            }
        } else {
            // The rejection reason is appended after a colon when present. The user is then forced
            // off duty and marked with type -1 in memory.
            String reason = userInfo.upReason;
            showMessageDialog(getString(R.string.authNotPass) +
                    (TextUtils.isEmpty(reason) ? "" : (":" + reason)));
            userInfo.ready = false;
            userInfo.type = -1;
        }
    }

    private void showAdvertDialog(List<AdvertBean> adverts) {
        advertDialog = new Dialog(this, R.style.DialogStyle1);
        advertDialog.setContentView(R.layout.dlg_advertisement);

        //初始化视图
        TextView btnCLose = (TextView) advertDialog.findViewById(R.id.btn_close_dialog);
        RelativeLayout imageLayout = (RelativeLayout) advertDialog.findViewById(R.id.rl_container);
        // Container height is the dialog width (0.65 of the screen) times 1.4137. For a 1080 px
        // wide screen: 1080 × 0.65 = 702, and 702 × 1.4137 ≈ 992 px.
        final int imageHeight = (int) ((getResources().getDisplayMetrics().widthPixels * 0.65) * 1.4137);
        imageLayout.getLayoutParams().height = imageHeight;

        RadioGroup radioGroup = (RadioGroup) advertDialog.findViewById(R.id.gallery_radio);
        final AdvertisementViewPager pager = (AdvertisementViewPager) advertDialog.findViewById(R.id.gallery_container);
        // A single advert replaces the container's children with one image view, so no pager or
        // dots are used. GIF files get a thumbnail view, other files a normal image view.
        if (adverts.size() == 1) {
            imageLayout.removeAllViews();
            ImageView adImage = null;
            String adFileUrl = adverts.get(0).adFileURL;
            if (adFileUrl.endsWith(".gif")) {
                adImage = ImageViewHelper.createThumbnailView(getApplicationContext(), adFileUrl);
            } else {
                adImage = ImageViewHelper.createImageView(getApplicationContext(), adFileUrl);
            }
            imageLayout.addView(adImage);
            // The image is clickable only when adShow is "1"; a click is counted in analytics and
            // opens the advert page in the browser.
            if (TextUtils.equals(adverts.get(0).adShow, "1")) {
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.trackEvent(mContext, "HomeAd");
                        TransferComponet.transferBrowser(adverts.get(0).adTitle, adverts.get(0).adContentUrl);
                    }
                });
            }
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            List<ImageView> adImages = new ArrayList<ImageView>();
            radioGroup.removeAllViews();
            List<String> images = new ArrayList<String>();
            // Builds one image view and one dot per advert. The click listener reads the pager's
            // current item, so the advert opened matches the page on screen.
            for (int i = 0; i < adverts.size(); i++) {
                ImageView adImage = null;
                String adFileUrl = adverts.get(i).adFileURL;
                if (adFileUrl.endsWith(".gif")) {
                    adImage = ImageViewHelper.createThumbnailView(getApplicationContext(), adFileUrl);
                } else {
                    adImage = ImageViewHelper.createImageView(getApplicationContext(), adverts.get(i).adFileURL);
                }
                images.add(adverts.get(i).adFileURL);
                if (TextUtils.equals(adverts.get(i).adShow, "1")) {
                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsHelper.trackEvent(mContext, "HomeAd");
                            int index = pager.getCurrentItem();
                            TransferComponet.transferBrowser(adverts.get(index).adTitle, adverts.get(index).adContentUrl);
                        }
                    });
                }
                adImages.add(adImage);
                //初始化小圆点
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(R.drawable.radio_button_selector);
                // The first dot starts checked to match the pager's first page.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                radioButton.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.px10), 0, 0, 0);
                radioGroup.addView(radioButton);
            }
            pager.setAdapter(new BannerPagerAdapter(getApplicationContext(), adImages, images));
            // The pager cycles through the pages on its own every 5 × 1000 = 5000 ms until the
            // close button stops it.
            pager.setCirculate(true);
            pager.startCirculate(5 * 1000);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Remembers which dot is checked so that only that dot is cleared on the next page
                // change.
                private int currentPosition = 0;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((RadioButton) radioGroup.getChildAt(currentPosition)).setChecked(false);
                    ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        btnCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the auto-scroll, clears Glide's memory cache and dismisses the dialog; any
                // exception during this is swallowed.
                if (pager != null) {
                    pager.stopCirculate();
                }
                try {
                    if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                        Glide.with(MainActivity.this).onStop();
                        Glide.get(MainActivity.this).clearMemory();
                        System.gc();
                        advertDialog.dismiss();
                        advertDialog = null;
                    }
                } catch (Exception e) {

                }

            }
        });
        // The dialog is shown only while the activity is alive, at 0.65 of the screen width and
        // not cancelable by touching outside.
        if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
            WindowManager.LayoutParams lp = advertDialog.getWindow().getAttributes();
            lp.width = (int) (NetworkUtils.getScreenWidth(this) * 0.65);
            advertDialog.getWindow().setAttributes(lp);
            advertDialog.setCanceledOnTouchOutside(false);
            advertDialog.show();
        }
    }

    private void loadWaitTrips() {
        DriverTripApi tripApi = ServiceFactory.createDefaultService().create(DriverTripApi.class);
        NewTripsParam param = new NewTripsParam();
        // Asks for the first page of up to 10 trips of classify 1. The label counts the trips
        // returned, so it never shows more than 10.
        param.classify = 1;
        param.currentPage = 1;
        param.isPage = 1;
        param.pageSize = 10;
        Call<ResultBean<List<TripItemBean>>> call = tripApi.findOrdersByDriver(param);
        RequestManager.getInstance().request(this, call, new ResultCallback<ResultBean<List<TripItemBean>>>() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onSuccess(ResultBean<List<TripItemBean>> value) {
                if (value.data != null && value.data.size() > 0) {
                    // Only the first trip goes into the adapter; an empty or null result clears
                    // the list so the empty view shows and hides "view all".
                    waitTrips.clear();
                    waitTrips.add(value.data.get(0));
                    waitTripAdapter.setNewData(waitTrips);
                    tvTripAll.setText("查看全部(" + value.data.size() + ")");
                    tvTripAll.setVisibility(View.VISIBLE);
                } else {
                    waitTrips.clear();
                    waitTripAdapter.notifyDataSetChanged();
                    tvTripAll.setVisibility(View.GONE);
                }
            }
        });
    }


    private void loadMainInfo() {
        CallmeRequests.getMainInfo(mContext, new ResultCallback<ResultBean<MainInfoBean>>() {

            @Override
            public void onFailure(int errCode, String msg) {
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ResultBean<MainInfoBean> result) {
                MainInfoBean resultData = result.data;
                if (resultData != null) {
                    final UserInfoBean user = GlobalData.getUser();
                    if (user != null) {
                        // A change in approval is copied to the global user. A change from not
                        // passed to passed also restarts the location service.
                        if (resultData.isPassed != user.passed) {
                            //认证通过，重启定位服务
                            if (!user.passed && resultData.isPassed) {
                                GmsServiceHelper.sendRestartLocation(getApplicationContext());
                            }
                            user.passed = resultData.isPassed;
                        }
                    }
                    // Updates the click gate and both top fragments before the rest of the view is
                    // filled in.
                    authPassed = resultData.isPassed;
                    if (topOneFragment != null) {
                        topOneFragment.setProfileComplete(resultData.isPassed);
                    }
                    if (topTwoFragment != null) {
                        topTwoFragment.onVisibilityChanged(resultData.isPassed);
                    }
                    if (resultData.isPassed) {
                        //认证通过
                        mDate.setText(resultData.onlineDate);
                        if (topOneFragment != null) {
                            topOneFragment.setDate(resultData.onlineDate);
                        }
                        // The seconds value is kept in the tag for the ll_date click.
                        mDate.setTag(resultData.secondsDate);
                        mOrder.setText(resultData.orderSum);
                        if (topOneFragment != null) {
                            topOneFragment.setOrder(resultData.orderSum);
                        }
                        // Business type two shows the daily account amount as income; other types
                        // show the order amount.
                        if (CallmeUtils.isBizTypeTwo()) {
                            mIncome.setText(resultData.dayAccount);
                            if (topOneFragment != null) {
                                topOneFragment.setIncome(resultData.dayAccount);
                            }
                        } else {
                            mIncome.setText(resultData.orderAmount);
                            if (topOneFragment != null) {
                                topOneFragment.setIncome(resultData.orderAmount);
                            }
                        }
                        mService.setText(resultData.serveSubScorce);

                        mOrderPay.setText(resultData.noPayOrderCount);
                        // The server's ready state wins over the local one and is persisted.
                        // Setting firstStatusCheck before the redraw keeps this sync from being
                        // spoken.
                        driverReady = resultData.driverState;
                        if (user != null) {
                            user.ready = driverReady;
                            SharedPreferenceHelper.updateUserInfo(mContext,
                                    null, user);
                        }
                        firstStatusCheck = true;
                        refreshUiHandler();
                        if (!TextUtils.isEmpty(resultData.noPayOrderCount) && !TextUtils.equals(resultData.noPayOrderCount, "0")) {
                            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                            mOrderPay.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.view_line).setVisibility(View.GONE);
                            mOrderPay.setVisibility(View.GONE);
                        }
                        // An approved driver has no use for any open auth, info or reason dialogs.
                        if (authHelper != null) {
                            authHelper.dismissAuthDialog();
                            authHelper.dismissInfoDialog();
                            authHelper.dismissReasonDialog();
                        }
                    } else {
                        //认证没有通过,默认是未设置为出车的状态
                        if (user != null) {
                            // An unapproved driver is always shown as off duty, whatever the
                            // server says.
                            user.ready = false;
                            SharedPreferenceHelper.updateUserInfo(mContext,
                                    null, user);
                        }
                        tvRunningStatus.setText("出车");

                        tvIsListener.setText("Hello\nAcme  Go");

                        // lastCheckState 当前状态和上次展示不同再刷新
                        if (authHelper == null) {
                            authHelper = new RegAuthViewHelper();
                        }
                        // The old auth layout is hidden only when the check state changed. The
                        // layout for the current state is always shown, and the state is stored
                        // for the next compare and for the click gate.
                        if (lastCheckState != resultData.checkState) {
                            authHelper.hideLayout(lastCheckState, clAuth, clAuthing, clAuthFail);
                        }
                        authHelper.showLayout(mContext, resultData.checkState, clAuth, clAuthing, clAuthFail);
                        lastCheckState = resultData.checkState;


                        // An unapproved driver sees all statistics reset to "0" and the unpaid row
                        // hidden.
                        mDate.setText("0");
                        if (topOneFragment != null) {
                            topOneFragment.setDate("0");
                        }
                        mOrder.setText("0");
                        if (topOneFragment != null) {
                            topOneFragment.setOrder("0");
                        }

                        mIncome.setText("0");
                        if (topOneFragment != null) {
                            topOneFragment.setIncome("0");
                        }
                        mService.setText("0");
                        mOrderPay.setText("0");
                        findViewById(R.id.view_line).setVisibility(View.GONE);
                        mOrderPay.setVisibility(View.GONE);
                    }
                } else {
                    // With no data, the figures are reset to "0"; the unpaid row's visibility is
                    // left as it was.
                    mDate.setText("0");
                    if (topOneFragment != null) {
                        topOneFragment.setDate("0");
                    }
                    mOrder.setText("0");
                    if (topOneFragment != null) {
                        topOneFragment.setOrder("0");
                    }
                    mIncome.setText("0");
                    if (topOneFragment != null) {
                        topOneFragment.setIncome("0");
                    }
                    mService.setText("0");
                    mOrderPay.setText("0");
                }
            }
        });
        // Runs right after the request is sent, so the progress dialog appears only on the first
        // call and the flag is already false when later code reads it.
        if (firstLoad) {
            showProgressDialog(true);
            firstLoad = false;
        }
    }

    /**
     * 人单平衡服务管理-司机端加载当前运营标识的人数
     */
    private void loadPeopleNumber() {
        // Loads the capacity record for the current scan-order service. A failure, null data or an
        // orderId of 0 hides the people row.
        OrderApi2.findOrderNumber(this, new ResultCallback<ResultBean<FindOrderNumberBean>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                llPeople.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResultBean<FindOrderNumberBean> value) {
                if (value != null && value.data != null) {
                    if (value.data.orderId == 0) {
                        llPeople.setVisibility(View.GONE);
                        return;
                    }
                    tvHwNum.setText(String.valueOf(value.data.hwNumber));
                    tvOtherNum.setText(String.valueOf(value.data.restsNumber));
                    // Remaining seats are driverNumber - restsNumber - hwNumber; with 12, 5 and 4
                    // that gives 3.
                    tvRemainNum.setText(String.valueOf(value.data.driverNumber - value.data.restsNumber - value.data.hwNumber));
                    orderId = String.valueOf(value.data.orderId);
                    llPeople.setVisibility(View.VISIBLE);
                    driverNumber = value.data.driverNumber;
                    restsTime = value.data.restsTime;
                } else {
                    llPeople.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUnreadMessages() {
        CallmeRequests.getUnreadMessages(mContext, new ResultCallback<ResultBean<MessageUnreadBean>>() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onSuccess(ResultBean<MessageUnreadBean> value) {
                int count = 0;
                if (value != null && value.data != null) {
                    // Activity and system unread counts are added; a null payload counts as zero
                    // and clears the dot.
                    count = value.data.actCount + value.data.sysCount;
                }
                showRightDot(count > 0);
            }
        });
    }

    // 有未结束的订单时跳转到对应页面
    private void handleOnDoingOrder(OnDoingOrderBean onDoingOrderBean) {
        int state = onDoingOrderBean.state;
        long subId = onDoingOrderBean.id;
        // Shuttle states 3, -4, 4 and 5 reopen the shuttle by master order id. State 6 goes to
        // fare confirmation and adds the sub-order id only when it is positive. Any other state
        // just shows a toast.
        if (state == 3 || state == -4 || state == 4 || state == 5) {
            ShuttleOrderHelper.startShuttleByOrderId(this, String.valueOf(onDoingOrderBean.masterId));

        } else {
            if (state == 6) {
                Intent intent = new Intent(this, ConfirmMoneyActivity.class);
                intent.putExtra("orderId", String.valueOf(onDoingOrderBean.masterId));
                if (subId > 0) {
                    intent.putExtra("subOrderId", String.valueOf(subId));
                }
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.dlg_order_wait_confirm, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 有未结束的订单时跳转到对应页面
    private void handleOrderState(OnDoingOrderBean onDoingOrderBean) {
        int state = onDoingOrderBean.state;
        // States 3 to 5 reopen the order state screen, state 6 opens fare confirmation, and any
        // other state does nothing.
        if (state < 6 && state >= 3) {
            //保持 未完成的行程中
            Intent intent = new Intent(this, OrderStateActivity.class);
            intent.putExtra("orderId", String.valueOf(onDoingOrderBean.id));
            intent.putExtra("fromPush", false);
            startActivity(intent);
        } else if (state == 6) {
            Intent intent = new Intent(this, ConfirmMoneyActivity.class);
            intent.putExtra("orderId", String.valueOf(onDoingOrderBean.id));
            startActivity(intent);
        }
    }

    private void loadGrabOrdersIfDriver() {
        // Grab orders exist only for users of type 5.
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 5) {
            loadGrabOrders();
        }
    }

    private void loadGrabOrders() {
        // A user of another type has the panel hidden; with no user the request still goes out.
        if (GlobalData.getUser() != null && GlobalData.getUser().type != 5) {
            llGrabOrder.setVisibility(View.GONE);
            return;
        }
        // Requests page 1 with 4 items. Each order becomes one fragment in the pager, carried in a
        // bundle under "bean".
        OrderApi2.queryGrabOrders(this, 1, 4, new ResultCallback<ResultBean<List<GropOrderListBean>>>() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(MainActivity.this, R.string.request_failed);
                } else {
                    ToastUtils2.showText(MainActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(ResultBean<List<GropOrderListBean>> value) {
                if (value.data != null && value.data.size() > 0) {
                    List<Fragment> fragments = new ArrayList<>();
                    for (GropOrderListBean order : value.data) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", order);
                        fragments.add(GrabOrderFragment.Companion.newInstance(bundle));
                    }
                    fmViewPager.setFragments(getSupportFragmentManager(), fragments);
                    llGrabOrder.setVisibility(View.VISIBLE);
                    // The count label uses the server total, while the "more" link depends on how
                    // many fragments were loaded: it is hidden when there is one or none.
                    tvGrabOrderCount.setText(value.total + "个待抢订单");
                    if (fragments.size() <= 1) {
                        tvGrabOrderMore.setVisibility(View.GONE);
                    } else {
                        tvGrabOrderMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    llGrabOrder.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loginByClientId() {
        // The login component logs in with the account kept from the last login, as the splash
        // screen does.
        SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(this);
        // Logs in through the component bus with the stored credentials and the push client id,
        // using login type 1 and a connect time of 0.
        CcCall.callComponentAsyncMain("login", "LoginEvent", false, new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                // On success, pushes are registered and the user info checks run.
                if (result.isSuccess()) {
                    registerPush();
                    handleUserInfo(GlobalData.getUser());
                }
                // Checked whether or not the login succeeded: an empty token afterwards logs the
                // user out.
                if (TextUtils.isEmpty(GlobalData.getToken())) {
                    CallmeUtils.logout(MainActivity.this, null);
                }
            }
        }, "user_name", account.userName, "password", account.userPwd,
                "client_id", PushManager.getInstance().getClientid(this), "login_type", 1, "login_connect_time", 0);
    }

    /**
     * Uses EventBus's default posting thread mode, so it can run on a background thread; the work
     * is moved to the UI thread. dealPushInfo receives the same PushInfo events.
     */
    @Subscribe
    public void dealPush(final PushInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads today's pushes from the store into the list, refreshes the
                // latest-message page and the newest push, and clears system notifications.
                messageAdapter.replaceItems(PushInfoStore.getTodayPushes(MainActivity.this));
                LogUtils.logDebug(new Gson().toJson(PushInfoStore.getTodayPushes(MainActivity.this)));
                messageAdapter.notifyDataSetChanged();
                if (mMsgList != null) {
                    mMsgList.invalidate();
                }
                if (topTwoFragment != null) {
                    topTwoFragment.showLatestMessage();
                }
                if (PushInfoStore.getTodayPushes(MainActivity.this) != null && PushInfoStore.getTodayPushes(MainActivity.this).size() > 0) {
                    latestPush = PushInfoStore.getTodayPushes(MainActivity.this).get(0);
                }
                //清除通知
                CallmeUtils.cancelAllNotifications(getApplicationContext());
                // Order-related states 7, 8 and -22 and types 99, 104 and 98 reload the main info;
                // type 20 only shows the message dot; types 110 and 112 post a local notification.
                // Other pushes only refresh the list.
                if (pushInfo.getState() == 7 || pushInfo.getState() == 8 || pushInfo.getState() == -22) {
                    loadMainInfo();
                } else if (pushInfo.getType() == 99 || pushInfo.getType() == 104 || pushInfo.getType() == 98) {
                    loadMainInfo();
                } else if (pushInfo.getType() == 20) {
                    showRightDot(true);
                } else if (pushInfo.getType() == 110 || pushInfo.getType() == 112) {
                    NotificationHelper.showSimpleNotification(getApplicationContext()
                            , pushInfo.getTitle(), pushInfo.getDescription());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealPushInfo(PushInfo pushInfo) {
        // Runs on the main thread for every push: it reloads trips, reloads grab orders for type 5
        // users and marks a new message on the statistics page.
        loadWaitTrips();
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 5) {
            loadGrabOrders();
        }
        if (topOneFragment != null) {
            topOneFragment.setNewMessageVisible(true);
        }
    }


    public void deleteItem(View view) {
        // The view tag holds the list position. It is parsed as an int, and a null tag or an
        // unknown position does nothing.
        if (view.getTag() == null) {
            return;
        }
        int tag = Integer.parseInt("" + view.getTag());
        PushInfo info = messageAdapter.getPushInfo(tag);
        if (info == null) {
            return;
        }
        // The push is marked read in the store before it leaves the adapter, so a later reload
        // from the store leaves it out.
        PushInfoStore.markRead(this, info.getMessageId());

        messageAdapter.removeItem(tag);
        messageAdapter.notifyDataSetChanged();
        mMsgList.invalidate();
        if (PushInfoStore.getTodayPushes(this) != null && PushInfoStore.getTodayPushes(this).size() > 0) {
            latestPush = PushInfoStore.getTodayPushes(this).get(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void driveringStatusChange(UserReadyEvent event) {
        // The ready state was changed elsewhere; redraw from the global user.
        refreshUiHandler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void grabOrderRefresh(OrderGrabResultEvent event) {
        // A grab result means the list may have changed, so it is reloaded for type 5 users.
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 5) {
            loadGrabOrders();
        }
    }

    public void init() {
        // App-wide initialisation runs before anything else here, whether or not a user is logged
        // in.
        AppInitializer.init(getApplication());
        if (GlobalData.getUser() != null) {
            // Music volume is raised to its maximum whenever a user is logged in.
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamVolume != maxVolume) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            }
            // A push that launched the activity is spoken and routed to its screen once, here.
            initPushInfo = (PushInfo) getIntent().getSerializableExtra("push_info_key");
            if (initPushInfo != null) {
                PushHandler.speakPushMessage(initPushInfo);
                PushHandler.routePush(mContext, initPushInfo);
            }
        } else if (!TextUtils.isEmpty(PushManager.getInstance().getClientid
                (getApplicationContext()))) {
            loginByClientId();
        } else {
            // Any earlier receiver is unregistered first, so only one stays registered.
            if (clientIdReceiver != null) {
                unregisterReceiver(clientIdReceiver);
            }
            clientIdReceiver = new CustomBroadcastReceiver();
            clientIdReceiver.registerAction(getApplicationContext(), getString(R.string
                    .receive_client_id_action));
            clientIdReceiver.setListener(new ReceiveListener() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getBooleanExtra("isReceiveClientId",
                            false)) {
                        loginByClientId();
                    }
                }
            });
        }
        checkVersion();
        loadAdverts();
        scheduleWakeupJob();
        ShortcutBadger.applyCount(getApplicationContext(), 0);
        Intent intent = getIntent();
        if (intent != null) {
            // A fatigue reminder extra in the launch intent shows the single-button reminder
            // dialog.
            if (intent.getBooleanExtra("fatigue_driving_remind", false)) {
                new SingleButtonDialog(this).show();
            }
        }
    }

    public void initView() {
        messageAdapter = new MessageAdapter(this, null);
        mMsgList.setAdapter(messageAdapter);
        mMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PushInfo pushInfo = messageAdapter.getPushInfo(position);
                // expandedIds is keyed by message id. add returns true when the message was
                // collapsed, so that tap shows all lines; otherwise the id is removed and the
                // title goes back to 3 lines.
                if (messageAdapter.expandedIds.add(pushInfo.getMessageId())) {
                    ((TextView) view.findViewById(R.id.tv_title)).setMaxLines(Integer.MAX_VALUE);
                } else {
                    messageAdapter.expandedIds.remove(pushInfo.getMessageId());
                    ((TextView) view.findViewById(R.id.tv_title)).setMaxLines(3);
                }
            }
        });
        // Business type two shows cash flow as the income title and loads the level text.
        if (CallmeUtils.isBizTypeTwo()) {
            mIncomeTitle.setText(R.string.cash_flow);
            refreshLevel();
        }
        if (GlobalData.getUser() != null) {
            refreshOnDoingOrder();
        }

        messageAdapter.replaceItems(PushInfoStore.getTodayPushes(this));
        messageAdapter.notifyDataSetChanged();
        mMsgList.invalidate();
        if (topTwoFragment != null) {
            topTwoFragment.showLatestMessage();
        }
        if (PushInfoStore.getTodayPushes(this) != null && PushInfoStore.getTodayPushes(this).size() > 0) {
            latestPush = PushInfoStore.getTodayPushes(this).get(0);
        }

        // The scan entry starts hidden and is shown only when scan ordering is on and openBusiness
        // contains 2; each match also loads the capacity record.
        if (GlobalData.getUser() != null && GlobalData.getUser().openScanOrder &&
                GlobalData.getUser().openBusiness != null) {
            rlScan.setVisibility(View.GONE);
            for (int i = 0; i < GlobalData.getUser().openBusiness.size(); i++) {
                if (GlobalData.getUser().openBusiness.get(i) == 2) {
                    rlScan.setVisibility(View.VISIBLE);
                    scanEnabled = true;
                    loadPeopleNumber();
                }
            }
        } else {
            rlScan.setVisibility(View.GONE);
        }
        rlRunning.setOnLongClickListener(v -> {
            return showModeSetPopup(v);
        });
        // The mode popup appears each time the view is set up, not only on demand.
        showModeSetPop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the message center. When it returns OK, the list is reloaded and the
        // new-message marker is shown if the newest push id differs from latestPush.
        if (resultCode == RESULT_OK && requestCode == 1) {
            messageAdapter.replaceItems(PushInfoStore.getTodayPushes(this));
            messageAdapter.notifyDataSetChanged();
            mMsgList.invalidate();
            if (topTwoFragment != null) {
                topTwoFragment.showLatestMessage();
            }
            if (PushInfoStore.getTodayPushes(this) != null && PushInfoStore.getTodayPushes(this).size() > 0) {
                if (latestPush != null && !TextUtils.isEmpty(latestPush.getId()) && !latestPush.getId().equals(PushInfoStore.getTodayPushes(this).get(0).getId())) {
                    if (topOneFragment != null) {
                        topOneFragment.setNewMessageVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public void onContentAdded() {
        boolean fromEntry = getIntent().getBooleanExtra("login_entry", false);
        boolean fromGlobalSetting = com.billy.cc.core.component.CCUtil.getNavigateParam(
                this, "login_entry", Boolean.FALSE).booleanValue();
        // Entry from login, by intent extra or navigation parameter, closes any open settings
        // screen so it does not stay underneath.
        if (fromEntry || fromGlobalSetting) {
            ActivityStack.getInstance().finishActivity(SettingsActivity.class);
        }
        registerPush();
        PostManager.getLogId(this, GlobalData.getLoginName());
        initTitleBar();
        // initView runs before initTopPager, so its calls on topTwoFragment find null and are
        // skipped; the fragments exist only after initTopPager.
        initView();
        init();
        initTopPager();
        initWaitTripList();
        loadGrabOrdersIfDriver();
        // The floating switch is set up at start only for drivers who are already ready.
        if (GlobalData.getUser() != null && GlobalData.getUser().ready) {
            initSwitchPopup();
        }
        OrderAudioRecorderManager.getInstance().uploadRecords(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The voice player is used from the first layout pass on (pushes, ready state) and is
        // released in onDestroy.
        TtsPlayer.init(getApplicationContext(), new NoopInitCallback());
        // ButterKnife binds after the superclass has set the content view, because the views come
        // from that layout.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Removes the app-level floating window and turns the push SDK off.
        com.lzf.easyfloat.EasyFloat.dismissAppFloat();
        PushManager.getInstance().turnOffPush(getApplicationContext());
        // 删除临时文件
        String fileName = getFilesDir().getAbsoluteFile() + File.separator + "temp";
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            // The field is set to null here, which is why the ready/off success callbacks check it
            // before posting.
            uiHandler = null;
        }
        if (advertDialog != null && advertDialog.isShowing()) {
            advertDialog.dismiss();
            advertDialog = null;
        }
        if (clientIdReceiver != null) {
            unregisterReceiver(clientIdReceiver);
        }
        TtsPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时退到后台
        boolean handled = false;
        // Back moves the task to the background instead of finishing, so the home screen and its
        // state survive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            handled = true;
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A submitted authentication closes the reason and auth dialogs and reloads the main info
        // to pick up the new check state.
        boolean authSubmited = intent.getBooleanExtra("bundle_auth_submit", false);
        if (authSubmited) {
            if (authHelper != null) {
                authHelper.dismissReasonDialog();
                authHelper.dismissAuthDialog();
            }
            loadMainInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks location and permissions for a ready driver without changing state.
        checkLocationPermission(true);
        loadUnreadMessages();
        loadMainInfo();
        loadWaitTrips();
        if (GlobalData.getUser() != null && GlobalData.getUser().type == 5) {
            loadGrabOrders();
        }
        // The global push slot is read once and cleared, so each stored push triggers this refresh
        // only one time.
        PushInfo pushInfo = (PushInfo) GlobalData.pushInfo;
        if (pushInfo != null) {
            //清除通知
            CallmeUtils.cancelAllNotifications(getApplicationContext());
            GlobalData.pushInfo = null;
            messageAdapter.replaceItems(PushInfoStore.getTodayPushes(this));
            messageAdapter.notifyDataSetChanged();
            mMsgList.invalidate();
            if (topTwoFragment != null) {
                topTwoFragment.showLatestMessage();
            }
            if (PushInfoStore.getTodayPushes(this) != null && PushInfoStore.getTodayPushes(this).size() > 0) {
                // Returning here also skips the remaining steps of onResume for this resume.
                if (latestPush == null || TextUtils.isEmpty(latestPush.getId())) {
                    return;
                }
                if (!latestPush.getId().equals(PushInfoStore.getTodayPushes(this).get(0).getId())) {
                    if (topOneFragment != null) {
                        topOneFragment.setNewMessageVisible(true);
                    }
                }
            }
        }
        // A non-empty cached value marks a fresh login. It is cleared, and the order check runs
        // with refresh true, so only states 3 and 5 navigate.
        boolean justLogin = !TextUtils.isEmpty(AppManager.cachedValue);
        if ((wentToBackground && !skipResumeCheck) || justLogin) {
            AppManager.cachedValue = null;
            queryOnDoingOrder(justLogin);
            wentToBackground = false;
        }

        // firstLoad is already false here, because loadMainInfo above clears it.
        if (!firstLoad && CallmeUtils.isBizTypeTwo()) {
            refreshLevel();
        }
        skipResumeCheck = false;
        // Drivers with scan ordering reload the capacity record on every resume.
        if (scanEnabled) {
            loadPeopleNumber();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // True only when the whole app went to the background, not when another of its own screens
        // covers this one.
        wentToBackground = !CallmeUtils.isAppInForeground(this);
    }

    //监听二维码推送校验
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveQrcodePushMessage(PushInfoHolder holder) {
        // Only QR order pushes (401, 402, 403) are stored; the repository callback tells
        // savePushInfo whether the record was kept.
        PushInfo info = holder.getPushInfo();
        switch (info.getType()) {
            case 401:
            case 402:
            case 403:
                QrcodeOrderRepository.addQrcodeOrder(info, result -> savePushInfo(info, result));
                break;
            default:
                break;
        }
    }

    //监听悬浮窗处理情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sysWindowStatus(FloatingWindowHelper.EmptyHolder holder) {
        // A ready driver with overlay permission and no switch gets one created. An existing
        // switch is refreshed if visible, or shown again if the driver is ready.
        if (GlobalData.getUser() == null) {
            return;
        }
        if (GlobalData.getUser().ready && FloatingWindowHelper.canDrawOverlays(this) && switchPopup == null) {
            initSwitchPopup();
        } else if (switchPopup != null) {
            if (switchPopup.isFloatingWindowShown()) {
                switchPopup.refreshTexts();
            } else if (GlobalData.getUser().ready) {
                switchPopup.checkAndShow(this);
            }
        }
    }

    public void initTitleBar() {
        setLeftDrawable(R.drawable.shape_mycar);
        setRightDrawable(R.drawable.shape_news);
        setImageTitle(R.drawable.shape_logo);
        // A long press on the logo opens the service popup menu. Returning false leaves the long
        // click unconsumed.
        mMiddleIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ApiManager.showServicePopupMenu(mMiddleIv, mContext);
                return false;
            }
        });
    }


}
