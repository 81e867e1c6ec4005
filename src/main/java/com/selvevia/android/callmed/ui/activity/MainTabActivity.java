/*
 * Runs the driver's main screen: a two-tab host (home and work) with a left sliding menu, plus the
 * popups that offer, confirm or cancel ride orders. EventBus events and a single main-thread
 * Handler drive it. Background timers and AsyncTasks post numbered messages to that Handler, and
 * it turns them into UI changes. Order data is read from the static
 * CallMeDApplication.currentOrder and the waittingGrab queue. Each offer popup starts a 30-second
 * countdown, and when the offer closes the next queued offer is shown. Event registration and the
 * polling timers start in onStart and stop in onStop, so they run only while the screen is
 * visible.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.adapter.MenuAdapter;
import com.selvevia.android.callmed.bean.AppInfo;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.CancleOrderEvent;
import com.selvevia.android.callmed.events.FireRedForNewOrderEvent;
import com.selvevia.android.callmed.events.FireRedForUpgradeEvent;
import com.selvevia.android.callmed.events.GetOrderEvent;
import com.selvevia.android.callmed.events.GetShareOrderEvent;
import com.selvevia.android.callmed.events.GetVarOrderEvent;
import com.selvevia.android.callmed.events.GrabOrderEvent;
import com.selvevia.android.callmed.events.GrabbedOrderEvent;
import com.selvevia.android.callmed.events.PayedEvent;
import com.selvevia.android.callmed.listener.UpdateUIListener;
import com.selvevia.android.callmed.service.DownloadService;
import com.selvevia.android.callmed.service.ReportLocationService;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.selvevia.android.callmed.view.GlideCircleTransform;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.evriza.platform.widget.badgeview.BadgeImageView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps itself as the OnCheckedChangeListener of the two bottom radio buttons, so the checked
 * radio decides which tab the TabHost shows.
 */
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * The order-offer popup currently on screen. It is static and shared by popup,
	 * popupForVarPreOrder and popupForShareOrder. Each call replaces it, so the countdown's zero
	 * tick and the button handlers dismiss whichever offer was created last.
	 */
	private static PopupWindow popupWindow;

    /**
     * The order-cancelled notice created by popupCanCelDialog. Its OK button sets it back to null.
     * Every offer popup dismisses and nulls it first, so a new offer never sits on top of an old
     * cancellation notice.
     */
    private static PopupWindow cancelPopupWindow;
    
    /**
     * The dimming background behind every popup. Each popup shows it, and each popup's dismiss
     * listener or button hides it again.
     */
    public static LinearLayout linearLayout;

    /**
     * Message code that makes the Handler run initGPS. onStart sends it 1000 ms after the screen
     * starts.
     */
    private final int EVENT_CHECK_GPS = 0x1;

    /**
     * The confirm button of the most recent popup. The countdown (message 6) rewrites its text on
     * every tick, so reassigning it in a new popup moves the countdown label to that popup.
     */
    private Button ok;

    /**
     * Timer that drives the 30-second countdown of the open offer. It is created per popup and
     * cleared by stopTimer.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * Set in onCreate and handed out by getInstance. It holds the last created instance, even when
     * that instance was redirected and finished.
     */
    private static MainTabActivity instance;
    
    /**
     * Polling task posting message 10 every 30 minutes. It runs on redTimer next to redTimerTask.
     */
    private static TimerTask mTimerTaskForUpgrade;

    /**
     * One background Timer thread that runs both polling tasks. stopRedTimer cancels it as a
     * whole.
     */
    private static Timer redTimer;

    private static TimerTask redTimerTask;

    /**
     * Every timer thread and delayed action reaches the UI through this Handler. It is built
     * without an explicit Looper, so it runs on the thread that creates the activity, which is the
     * main thread. The what codes are: 1 GPS check, 6 countdown tick, 7 back-key reset, 9
     * order-count poll, 10 update poll, 12 and 18 deferred offer popups, 14 and 15 verification
     * dialogs.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_CHECK_GPS:
                    // initGPS needs a context that can show an AlertDialog, so the activity itself
                    // is passed in, not the application.
                    initGPS(MainTabActivity.this);
                    break;
                case 5:
                    finish();
                    break;
                // Countdown tick posted once a second by the popup's TimerTask. arg1 holds the
                // seconds left, from 29 down to 0.
                case 6:

                    // arg1 of 0 means the offer timed out. The timer is stopped first so no tick
                    // arrives after the popup is gone. Then the grabbing flag is cleared, the
                    // popup is closed and the next queued offer is shown.
                    if (msg.arg1 == 0) {
                        stopTimer();
                        CallMeDApplication.grabbing = false;
                        popupWindow.dismiss();
                        // Runs before the bizType check, so a queued offer may already be open
                        // when the home fragment refreshes below.
                        checkWaittingGrab();
                        // For bizType 2 the order is already assigned to the driver, so a timeout
                        // still moves the screen to the home tab, page 0, and refreshes it.
                        if (CallMeDApplication.currentOrder.bizType == 2) {
                            if (!CallMeDApplication.onHomeScreen) {
                                mHost.setCurrentTab(0);
                                home.setChecked(true);
                            }
                            int currentTab = HomeActivity.tabHost.getCurrentTab();
                            if (currentTab != 0) {
                                HomeActivity.tabHost.setCurrentTab(0);
                            }
                            // Every fragment returned by the pager adapter must implement
                            // UpdateUIListener, because the cast here throws otherwise.
                            Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost
                                    .getCurrentTab());
                            ((UpdateUIListener) temp).updateUI();
                        }
                        break;
                    }

                    // The label is rewritten on every tick except the zero tick. bizType 2 and
                    // push types 12 and 18 read "接单"; all other offers read "抢单". Both are
                    // followed by the seconds left.
                    if (CallMeDApplication.currentOrder.bizType == 2 || CallMeDApplication.currentOrder.pushType == 12
                            || CallMeDApplication.currentOrder.pushType == 18) {
                        ok.setText("接单(" + msg.arg1 + ")");
                    } else {
                        ok.setText("抢单(" + msg.arg1 + ")");
                    }
                    break;
                // Sent 1500 ms after the first back press. Clearing backClick means a later single
                // press only shows the exit toast again.
                case 7:
                    backClick = 0;
                    break;
                case 9:
                    // Refreshes the new-order counts. The result goes out as a
                    // FireRedForNewOrderEvent, not straight to a view.
                    new GetOrderNumTask().execute();
                    break;
                case 10:
                    // Periodic update check. Unlike onResume's CheckUpdateTask1, it only lights
                    // the menu badge and shows no dialog.
                    new CheckUpdateTask().execute();
                    break;
                case 12:
                    // The case number equals the push type. onStart posts pushedMessagetype 12 or
                    // 18 as the what code, so a deferred pre-order offer lands here.
                    popupForVarPreOrder(MainTabActivity.this, linearLayout, CallMeDApplication.currentOrder);
                    break;
                case 14:
                    // sign comes from the launching intent's "sign" extra. Only the values "1" and
                    // "2" produce a dialog, and any other value skips it.
                    if (sign.equals("1") || sign.equals("2")) {
                        VerifyTipDialog(MainTabActivity.this, false);
                    }
                    break;
                case 15:
                    if (sign.equals("1") || sign.equals("2")) {
                        // Same as message 14, but with checkReady true, which selects the approved
                        // wording and the not-ready reminder on close.
                        VerifyTipDialog(MainTabActivity.this, true);
                    }
                    break;
                case 18:
                    // Deferred shared-ride offer for push type 18. It is reached the same way as
                    // case 12.
                    popupForShareOrder(MainTabActivity.this, linearLayout, CallMeDApplication.currentOrder);
                    break;
            }
        }
    };

    /**
     * Back-press state: 0 means the next press only warns, 1 means the next press exits. The
     * Handler's message 7 sets it back to 0.
     */
    int backClick = 0;

    /**
     * Two presses of back within 1500 ms exit. For example, the first press shows the toast and
     * sets backClick to 1, and a second press 800 ms later sees 1 and finishes. Only the first
     * ACTION_DOWN of a press counts, and repeats from a held key are ignored. Back is always
     * consumed by returning true, and every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (backClick == 0) {
                    Toast.makeText(this, getResources().getString(R.string.exit_click_toast), Toast.LENGTH_SHORT).show();
                    backClick = 1;
                    mHandler.sendEmptyMessageDelayed(7, 1500);
                } else {
                    // Clearing splashed makes the next launch go through SplashActivity again.
                    splashed = false;
                    finish();
                }
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Static, so it survives across instances of this activity. While false, onCreate opens
     * SplashActivity and closes itself, and only a later instance built after the flag is set
     * creates the real screen.
     */
    public static boolean splashed = false;
    
    /**
     * Verification state passed in the launching intent. The Handler's messages 14 and 15 and
     * VerifyTipDialog compare it with "1" and "2".
     */
    private String sign;

    /**
     * Routes the user first and builds the screen last. Missing stored phone or password goes to
     * LoginActivity. A first entry goes to SplashActivity. A driver without a real name goes to
     * RegDetailActivity. The splash and registration intents use NO_HISTORY, so those screens are
     * not kept on the back stack.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this activity is in front, so incoming offers and countdowns
        // stay visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sign = getIntent().getStringExtra("sign");
        instance = this;
        if (CallMeDApplication.base == null || CallMeDApplication.base.phone == null
                || CallMeDApplication.base.passwd == null) {
            Intent temp = new Intent(this, LoginActivity.class);
            startActivity(temp);
            finish();
        } else {
            if (!splashed) {
                Intent temp = new Intent(this, SplashActivity.class);
                temp.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(temp);
                finish();
            } else {
                if (CallMeDApplication.base.driver.realName == null || CallMeDApplication.base.driver.realName.trim().length() <= 0) {
                    Intent temp = new Intent(this, RegDetailActivity.class);
                    temp.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(temp);
                    finish();
                }
                setContentView(R.layout.activity_main);
                // Registers with the application's activity list. This happens only on the branch
                // that shows the full screen.
                CallMeDApplication.app.addActivity(this);
                homeIntent = new Intent(this, HomeActivity.class);
                workIntent = new Intent(this, WorkActivity.class);
                // The dim layer must be found before any event or Handler message opens a popup,
                // because every popup method uses this static view.
                linearLayout = (LinearLayout) findViewById(R.id.pop_out_bg);
                // initRadios assigns mHost, and setupIntent reads it, so the two calls must stay
                // in this order.
                initRadios();
                setupIntent();
                top_bar_left_image = (BadgeImageView) findViewById(R.id.top_bar_left_image);
                // The menu badge stays hidden until a FireRedForUpgradeEvent arrives.
                top_bar_left_image.setBadgeShown(false);
                findViewById(R.id.top_bar_left).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.toggle();
                    }
                });
                findViewById(R.id.top_bar_right_image).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent temp = new Intent(MainTabActivity.this, MyMessageActivity.class);
                        startActivity(temp);
                    }
                });

                // SDK_INT above 22 means API 23 or later, where these permissions have to be
                // requested at runtime. The answer comes back through onRequestPermissionsResult
                // to the methods tagged with request code 100.
                if (Build.VERSION.SDK_INT > 22) {
                    PermissionGen.with(this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CAMERA
                            )
                            .request();
                }
                // The sliding menu attaches to the already inflated content, so it is built after
                // setContentView.
                initMenu();
            }
        }
    }

    /**
     * Runs on every return to the screen. It starts location reporting once per process, shows the
     * verification or readiness reminders, and checks for a forced upgrade.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The application-wide flag stops the service from being started again on each resume.
        if (!CallMeDApplication.runningReportLocationService) {
            startService(new Intent(this, ReportLocationService.class));
            CallMeDApplication.runningReportLocationService = true;
        }
        // The "callmed_verify_tipped" preference records that the approval dialog was shown. An
        // unverified driver gets the pending dialog (message 14) on every resume, and the flag is
        // reset so a later approval is announced again.
        if (!CallMeDApplication.base.driver.passed) {
            mHandler.sendEmptyMessageDelayed(14, 600);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean verifyTipped = prefs.getBoolean("callmed_verify_tipped", false);
            if (verifyTipped) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("callmed_verify_tipped", false);
                editor.commit();
            }
        } else {
            // A verified driver sees the approval dialog (message 15) only once. The flag is then
            // set to true, and later resumes fall through to the readiness and bank checks.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean verifyTipped = prefs.getBoolean("callmed_verify_tipped", false);
            if (!verifyTipped) {
                mHandler.sendEmptyMessageDelayed(15, 600);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("callmed_verify_tipped", true);
                editor.commit();
            } else {
                // Reached only once the approval was announced earlier. A driver who is not ready
                // gets a toast, and a ready driver is checked for bank details.
                if (!CallMeDApplication.base.driver.ready) {
                    Toast.makeText(this, "当前为未出车状态", Toast.LENGTH_LONG).show();
                } else {
                    // Any one of the four bank fields that is null or blank after trimming sets
                    // the flag. For example, a bankNo of "  " counts as missing, and all four
                    // checks together still raise only a single toast.
                    boolean tipBankInfo = false;
                    if (CallMeDApplication.base.driver.bankProv == null
                            || CallMeDApplication.base.driver.bankProv.trim().length() == 0) {
                        tipBankInfo = true;
                    }
                    if (CallMeDApplication.base.driver.bankCity == null
                            || CallMeDApplication.base.driver.bankCity.trim().length() == 0) {
                        tipBankInfo = true;
                    }
                    if (CallMeDApplication.base.driver.bankNo == null
                            || CallMeDApplication.base.driver.bankNo.trim().length() == 0) {
                        tipBankInfo = true;
                    }
                    if (CallMeDApplication.base.driver.bankName == null
                            || CallMeDApplication.base.driver.bankName.trim().length() == 0) {
                        tipBankInfo = true;
                    }
                    if (tipBankInfo) {
                        Toast.makeText(this, "请在账户信息中完善银行账户信息", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
        // A new task object is created each time, because an AsyncTask instance can be executed
        // only once.
        new CheckUpdateTask1().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers for EventBus here and unregisters in onStop, so order events reach only a visible
     * screen. It also schedules the GPS check for 1000 ms later and restarts the polling timers.
     */
    @Override
    public void onStart() {
        super.onStart();
        CallMeDApplication.onMainScreen = true;
        EventBus.getDefault().register(this);
        mHandler.sendEmptyMessageDelayed(EVENT_CHECK_GPS, 1000);
        // Set when a grab notification was raised. The notification with id 44578 is removed, and
        // the server is asked whether the current offer is still open before it is shown.
        if (CallMeDApplication.fireGrabNotification) {
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(44578);
            new CheckWaitingGradOrderStateTask().execute();
            CallMeDApplication.fireGrabNotification = false;
        }
        // A push of type 12 or 18 that came in while the screen was hidden is replayed 1000 ms
        // later, with the push type used as the Handler's what code. The popuped flag, set inside
        // the popup methods, keeps it from being shown twice.
        if (CallMeDApplication.currentOrder != null
                && (CallMeDApplication.currentOrder.pushedMessagetype == 12 || CallMeDApplication.currentOrder.pushedMessagetype == 18)) {
            if (!CallMeDApplication.currentOrder.popuped) {
                mHandler.sendEmptyMessageDelayed(CallMeDApplication.currentOrder.pushedMessagetype, 1000);
            }
        }
        // startRedTimer cancels any earlier timers first, so repeated onStart calls do not stack
        // polling threads.
        startRedTimer();
    }

    @Override
    public void onStop() {
        // Unregistration mirrors the registration in onStart. Calling unregister without a
        // matching register would fail in EventBus, so these two must stay paired.
        super.onStop();
        EventBus.getDefault().unregister(this);
        CallMeDApplication.onMainScreen = false;
        stopRedTimer();
    }

    /**
     * Static so the static nested tasks such as ConfirmPreOrderTask can switch tabs. It is set in
     * initRadios.
     */
    private static TabHost mHost;

    public static RadioButton home;

    public static RadioButton work;

    /**
     * Wires both radios to this activity and selects home. It also stores the TabHost in mHost,
     * and setupIntent depends on that.
     */
    private void initRadios() {
        mHost = getTabHost();
        home = (RadioButton) findViewById(R.id.radio_button0);
        home.setOnCheckedChangeListener(this);
        work = (RadioButton) findViewById(R.id.radio_button1);
        work.setOnCheckedChangeListener(this);
        home.setChecked(true);
    }

    /**
     * Only the check transition is handled, because the radio being unchecked also fires a
     * callback. Calling setChecked(true) on a radio that is already checked changes nothing, so
     * the call here does not loop back.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    // The tags must match those used in setupIntent. Index 0 is home and index 1
                    // is work, which is why other methods can use setCurrentTab(0).
                    mHost.setCurrentTabByTag("home_tab");
                    home.setChecked(true);
                    break;
                case R.id.radio_button1:
                    mHost.setCurrentTabByTag("work_tab");
                    work.setChecked(true);
                    break;
            }
        }
    }

    private Intent homeIntent;

    private Intent workIntent;

    /**
     * Adds home first and work second. The order fixes the tab indexes used elsewhere in this
     * class.
     */
    private void setupIntent() {
        TabHost tabHost = mHost;
        tabHost.addTab(buildTabSpec("home_tab", R.string.tab_home, R.drawable.icon_index_4, this.homeIntent));
        tabHost.addTab(buildTabSpec("work_tab", R.string.tab_work, R.drawable.icon_index_4, this.workIntent));
    }

    /**
     * Both tabs are built the same way: the label comes from a string resource and the content is
     * an activity intent.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        return this.mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(content);
    }

    /**
     * A launch from the order notification rechecks the current offer with the server. The flag is
     * cleared here so that onStart does not run the same check a second time.
     */
    public void onNewIntent(Intent intent) {
        if (intent.getBooleanExtra("notification", false)) {
            CallMeDApplication.fireGrabNotification = false;
            new CheckWaitingGradOrderStateTask().execute();
        }
    }

    /**
     * Ignores offers more than 180000 ms (3 minutes) old, measured from the order's ts. Message
     * types 1 and 2 open the same offer popup, and other types do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GrabOrderEvent event) {
        if (CallMeDApplication.currentOrder != null
                && System.currentTimeMillis() - CallMeDApplication.currentOrder.ts < 180000) {
            if (CallMeDApplication.currentOrder.pushedMessagetype == 1) {
                // The popup is inflated with the application context, while Glide inside popup is
                // tied to the activity.
                popup(CallMeDApplication.app.getApplicationContext(), linearLayout, CallMeDApplication.currentOrder);
            } else if (CallMeDApplication.currentOrder.pushedMessagetype == 2) {
                popup(CallMeDApplication.app.getApplicationContext(), linearLayout, CallMeDApplication.currentOrder);
            }
        }
    }

    /**
     * Brings the driver to the home tab and its first page. Then it shows the popup for a bizType
     * 2 order, or refreshes the page for any other order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GrabbedOrderEvent event) {
        if (!CallMeDApplication.onHomeScreen) {
            mHost.setCurrentTab(0);
            home.setChecked(true);
        }
        int currentTab = HomeActivity.tabHost.getCurrentTab();
        if (currentTab != 0) {
            HomeActivity.tabHost.setCurrentTab(0);
        }
        if (CallMeDApplication.currentOrder.bizType == 2) {
            popup(this, linearLayout, CallMeDApplication.currentOrder);
        } else {
            Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost.getCurrentTab());
            ((UpdateUIListener) temp).updateUI();
        }
    }

    /**
     * Cancellation switches to the page of the order's type and builds a title for the notice.
     * Then it shows the notice and refreshes that page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancleOrderEvent event) {
        if (!CallMeDApplication.onHomeScreen) {
            mHost.setCurrentTab(0);
            home.setChecked(true);
        }
        String title = null;
        int currentTab = HomeActivity.tabHost.getCurrentTab();
        // Maps order type to HomeActivity page: 1 goes to 0, 2 to 1, 3 to 3 and 4 to 2. Any other
        // type leaves the page unchanged and the title null.
        switch (CallMeDApplication.currentOrder.type) {
            case 1:
                if (currentTab != 0) {
                    HomeActivity.tabHost.setCurrentTab(0);
                }
                title = "专车订单被取消";
                break;
            case 2:
                if (currentTab != 1) {
                    HomeActivity.tabHost.setCurrentTab(1);
                }
                title = "快车订单被取消";
                break;
            case 3:
                if (currentTab != 3) {
                    HomeActivity.tabHost.setCurrentTab(3);
                }
                title = "货的订单被取消";
                break;
            case 4:
                if (currentTab != 2) {
                    HomeActivity.tabHost.setCurrentTab(2);
                }
                // Type 4 orders with pushType 20 get the reservation wording, and all other type 4
                // orders get the order wording.
                if (CallMeDApplication.currentOrder.pushType == 20) {
                    title = "快巴预约被取消";
                } else {
                    title = "快巴订单被取消";
                }

                break;
        }
        // The notice is shown before the refresh, and the refresh reads whichever page the switch
        // above selected.
        popupCanCelDialog(CallMeDApplication.app.getApplicationContext(), linearLayout, CallMeDApplication.currentOrder,
                title);
        Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost.getCurrentTab());
        ((UpdateUIListener) temp).updateUI();
    }

    /**
     * The same 3-minute freshness rule as for grab offers applies to pre-order offers coming from
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetVarOrderEvent event) {
        if (CallMeDApplication.currentOrder != null
                && System.currentTimeMillis() - CallMeDApplication.currentOrder.ts < 180000) {
            popupForVarPreOrder(CallMeDApplication.app.getApplicationContext(), linearLayout, CallMeDApplication.currentOrder);
        }
    }

    /**
     * The same 3-minute freshness rule applies to shared-ride offers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetShareOrderEvent event) {
        if (CallMeDApplication.currentOrder != null
                && System.currentTimeMillis() - CallMeDApplication.currentOrder.ts < 180000) {
            popupForShareOrder(CallMeDApplication.app.getApplicationContext(), linearLayout, CallMeDApplication.currentOrder);
        }
    }

    /**
     * Payment notice. It uses the same type-to-page mapping as cancellation but shows a toast
     * instead of a popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayedEvent event) {
        if (!CallMeDApplication.onHomeScreen) {
            mHost.setCurrentTab(0);
            home.setChecked(true);
        }
        int currentTab = HomeActivity.tabHost.getCurrentTab();
        switch (CallMeDApplication.currentOrder.type) {
            case 1:
                if (currentTab != 0) {
                    HomeActivity.tabHost.setCurrentTab(0);
                }
                Toast.makeText(this, "专车订单已支付", Toast.LENGTH_LONG).show();
                break;
            case 2:
                if (currentTab != 1) {
                    HomeActivity.tabHost.setCurrentTab(1);
                }
                Toast.makeText(this, "快车订单已支付", Toast.LENGTH_LONG).show();
                break;
            case 3:
                if (currentTab != 3) {
                    HomeActivity.tabHost.setCurrentTab(3);
                }
                Toast.makeText(this, "货的订单已支付", Toast.LENGTH_LONG).show();
                break;
            case 4:
                if (currentTab != 2) {
                    HomeActivity.tabHost.setCurrentTab(2);
                }
                Toast.makeText(this, "快巴订单已支付", Toast.LENGTH_LONG).show();
                break;
        }
        Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost.getCurrentTab());
        ((UpdateUIListener) temp).updateUI();
    }

    /**
     * New-order notice. It uses the same type-to-page mapping and a toast naming the order type,
     * then refreshes the selected page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetOrderEvent event) {
        if (!CallMeDApplication.onHomeScreen) {
            mHost.setCurrentTab(0);
            home.setChecked(true);
        }
        int currentTab = HomeActivity.tabHost.getCurrentTab();
        switch (CallMeDApplication.currentOrder.type) {
            case 1:
                if (currentTab != 0) {
                    HomeActivity.tabHost.setCurrentTab(0);
                }
                Toast.makeText(this, "您收到专车新订单", Toast.LENGTH_LONG).show();
                break;
            case 2:
                if (currentTab != 1) {
                    HomeActivity.tabHost.setCurrentTab(1);
                }
                Toast.makeText(this, "您收到快车新订单", Toast.LENGTH_LONG).show();
                break;
            case 3:
                if (currentTab != 3) {
                    HomeActivity.tabHost.setCurrentTab(3);
                }
                Toast.makeText(this, "您收到货的新订单", Toast.LENGTH_LONG).show();
                break;
            case 4:
                if (currentTab != 2) {
                    HomeActivity.tabHost.setCurrentTab(2);
                }
                Toast.makeText(this, "您收到快巴新订单", Toast.LENGTH_LONG).show();
                break;
        }
        Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost.getCurrentTab());
        ((UpdateUIListener) temp).updateUI();
    }

    /**
     * Shows a standard order offer and starts its countdown. Accepting sends a grab request,
     * except for bizType 2, which only refreshes home. Declining sends a deny request. Timing out,
     * accepting or declining each moves on to the next queued offer.
     */
    void popup(Context context, View view, final Order order) {
        // Any open cancellation notice is closed first, so only one popup shares the dim layer.
        if (cancelPopupWindow != null) {
            cancelPopupWindow.dismiss();
            cancelPopupWindow = null;
        }
        View mPopView = LayoutInflater.from(context).inflate(R.layout.get_order_dialog, null);
        TextView date = (TextView) mPopView.findViewById(R.id.date);
        TextView fee = (TextView) mPopView.findViewById(R.id.fee);
        // Shows the customer's real name when it is non-blank, and otherwise the phone number.
        if (order.customer.realName != null && order.customer.realName.trim().length() > 0) {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.realName);
        } else {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.mPhoneNo);
        }
        if (order.customer.id != null) {
            CircleTextImageView customerIcon = (CircleTextImageView) mPopView.findViewById(R.id.customer_icon);
            // The customer id is parsed as a long to build the icon address. The placeholder and
            // error image both fall back to the default user icon.
            Glide.with(this).load(Utils.getCustomerIcon(Long.parseLong(order.customer.id))).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user).into(customerIcon);
        }
        TextView distance = (TextView) mPopView.findViewById(R.id.distance);
        // A distance of zero or less leaves the field with the text from the layout.
        if (order.distance > 0) {
            distance.setText("距离" + Utils.getFriendlyLength(order.distance));
        }
        date.setText(order.appointDate);
        fee.setText("￥" + order.fee.totalFee);
        TextView begin_point = (TextView) mPopView.findViewById(R.id.begin_point);
        begin_point.setText(order.sLocation);
        TextView end_point = (TextView) mPopView.findViewById(R.id.end_point);
        end_point.setText(order.eLocation);

        // Reassigning the shared field makes the countdown update this popup's button.
        ok = (Button) mPopView.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        Button cancle = (Button) mPopView.findViewById(R.id.cancel_btn);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display dp = wm.getDefaultDisplay();
        dp.getMetrics(dm);

        // The width leaves a 50-pixel margin. For example, a 1080-pixel-wide screen gives 1030
        // pixels. The height of 200 is replaced on the next line by WRAP_CONTENT.
        popupWindow = new PopupWindow(mPopView, dm.widthPixels - 50, 200, true);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // A background drawable is set so that touches outside the window dismiss it, which then
        // fires the dismiss listener that hides the dim layer.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        linearLayout.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.setVisibility(View.GONE);
            }
        });
        // The decline area is shown only for bizType 2 orders. For other types the layout decides
        // whether a decline button shows.
        if (order.bizType == 2) {
            mPopView.findViewById(R.id.cancel_area).setVisibility(View.VISIBLE);
        }

        // Opens RouteActivity with both addresses and coordinates. NEW_TASK is added because the
        // popup may have been inflated from the application context.
        View route = mPopView.findViewById(R.id.route);
        route.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent temp = new Intent(MainTabActivity.this, RouteActivity.class);
                temp.putExtra("sLocation", order.sLocation);
                temp.putExtra("eLocation", order.eLocation);
                temp.putExtra("sLatitude", order.sLatitude);
                temp.putExtra("sLongitude", order.sLongitude);
                temp.putExtra("eLatitude", order.eLatitude);
                temp.putExtra("eLongitude", order.eLongitude);
                temp.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(temp);
            }
        });
        // For bizType other than 2, the timer is stopped after the grab request is sent and the
        // next queued offer is shown. bizType 2 only brings the home page up to date.
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                if (order.bizType != 2) {
                    new GrabOrderTask().execute(new Order[] { order });
                    stopTimer();
                    CallMeDApplication.grabbing = false;
                    checkWaittingGrab();
                } else {
                    if (!CallMeDApplication.onHomeScreen) {
                        mHost.setCurrentTab(0);
                        home.setChecked(true);
                    }
                    int currentTab = HomeActivity.tabHost.getCurrentTab();
                    if (currentTab != 0) {
                        HomeActivity.tabHost.setCurrentTab(0);
                    }
                    Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost.getCurrentTab());
                    ((UpdateUIListener) temp).updateUI();
                }
            }
        });
        // Declining always sends DenyOrderTask, stops the countdown and opens the next queued
        // offer. For bizType 2 it also refreshes home.
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                new DenyOrderTask().execute(new Order[] { order });
                stopTimer();
                CallMeDApplication.grabbing = false;
                checkWaittingGrab();
                if (order.bizType == 2) {
                    if (!CallMeDApplication.onHomeScreen) {
                        mHost.setCurrentTab(0);
                        home.setChecked(true);
                    }
                    int currentTab = HomeActivity.tabHost.getCurrentTab();
                    if (currentTab != 0) {
                        HomeActivity.tabHost.setCurrentTab(0);
                    }
                    Fragment temp = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost
                            .getCurrentTab());
                    ((UpdateUIListener) temp).updateUI();
                }
            }
        });
        // Marks an offer as open and starts the countdown. count starts at 30 and is decremented
        // before each send. The first tick, after 1000 ms, carries 29, and the thirtieth tick,
        // after 30 seconds, carries 0 and triggers the timeout branch of message 6.
        CallMeDApplication.grabbing = true;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            // The count lives inside the task, so each popup gets a fresh 30-second budget.
            int count = 30;

            @Override
            public void run() {
                count--;
                Message message = new Message();
                message.what = 6;
                message.arg1 = count;
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Shows a pre-order offer with a passenger count and an optional note, and gives it the same
     * 30-second countdown. Confirming calls ConfirmPreOrderTask and declining calls
     * DenyPreOrderTask.
     */
    void popupForVarPreOrder(Context context, View view, final Order order) {
        if (cancelPopupWindow != null) {
            cancelPopupWindow.dismiss();
            cancelPopupWindow = null;
        }
        // Marking the order as shown keeps onStart from posting it again as a deferred message.
        order.popuped = true;
        View mPopView = LayoutInflater.from(context).inflate(R.layout.get_pre_order_dialog, null);
        if (order.customer.realName != null && order.customer.realName.trim().length() > 0) {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.realName);
        } else {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.mPhoneNo);
        }
        if (order.customer.id != null) {
            CircleTextImageView customerIcon = (CircleTextImageView) mPopView.findViewById(R.id.customer_icon);
            Glide.with(this).load(Utils.getCustomerIcon(Long.parseLong(order.customer.id)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user).into(customerIcon);;
        }
        TextView distance = (TextView) mPopView.findViewById(R.id.distance);
        if (order.distance > 0) {
            distance.setText("距离" + Utils.getFriendlyLength(order.distance));
        } else {
            distance.setVisibility(View.GONE);
        }
        TextView orderPerson = (TextView) mPopView.findViewById(R.id.orderPerson);
        // Changes the order in place. A missing count shows a default label, and an existing value
        // such as "2" gets the unit suffix appended, giving "2人".
        if (order.orderPerson == null) {
            order.orderPerson = "3人";
        } else {
            order.orderPerson += "人";
        }
        orderPerson.setText(order.orderPerson);
        // The note area appears only for a non-blank description.
        if (order.desc != null && order.desc.trim().length() > 0) {
            mPopView.findViewById(R.id.desc_area).setVisibility(View.VISIBLE);
            TextView desc = (TextView) mPopView.findViewById(R.id.desc);
            desc.setText(order.desc);
        }

        TextView begin_point = (TextView) mPopView.findViewById(R.id.begin_point);
        begin_point.setText(order.sLocation);
        TextView end_point = (TextView) mPopView.findViewById(R.id.end_point);
        end_point.setText(order.eLocation);

        ok = (Button) mPopView.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        Button cancle = (Button) mPopView.findViewById(R.id.cancel_btn);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display dp = wm.getDefaultDisplay();
        dp.getMetrics(dm);

        popupWindow = new PopupWindow(mPopView, dm.widthPixels - 50, 200, true);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        linearLayout.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.setVisibility(View.GONE);
            }
        });
        // Decline is always offered for pre-orders, unlike popup, where it depends on bizType.
        mPopView.findViewById(R.id.cancel_area).setVisibility(View.VISIBLE);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                // The countdown is stopped before the request goes out, so a slow reply cannot end
                // in a timeout dismissal.
                stopTimer();
                new ConfirmPreOrderTask().execute(new Order[] { order });
                CallMeDApplication.grabbing = false;
                checkWaittingGrab();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                new DenyPreOrderTask().execute(new Order[] { order });
                stopTimer();
                CallMeDApplication.grabbing = false;
                checkWaittingGrab();
            }
        });
        CallMeDApplication.grabbing = true;
        mTimer = new Timer();
        // The same countdown as in popup: 30 ticks one second apart, ending with an arg1 of 0.
        mTimerTask = new TimerTask() {
            int count = 30;

            @Override
            public void run() {
                count--;
                Message message = new Message();
                message.what = 6;
                message.arg1 = count;
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Shows a shared-ride offer with route name, extra fee and passenger count, and gives it the
     * same countdown. Only confirming sends a request, through ConfirmShareOrderTask.
     */
    void popupForShareOrder(Context context, View view, final Order order) {
        if (cancelPopupWindow != null) {
            cancelPopupWindow.dismiss();
            cancelPopupWindow = null;
        }
        order.popuped = true;
        View mPopView = LayoutInflater.from(context).inflate(R.layout.get_refer_share_order_dialog, null);
        if (order.customer.realName != null && order.customer.realName.trim().length() > 0) {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.realName);
        } else {
            TextView customer = (TextView) mPopView.findViewById(R.id.customer);
            customer.setText(order.customer.mPhoneNo);
        }
        if (order.customer.id != null) {
            CircleTextImageView customerIcon = (CircleTextImageView) mPopView.findViewById(R.id.customer_icon);
            Glide.with(this).load(Utils.getCustomerIcon(Long.parseLong(order.customer.id))).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user).into(customerIcon);
        }
        TextView tv_otherfee = (TextView) mPopView.findViewById(R.id.tv_otherfee);
        // otherFee and lineName are shown as they are, with no blank check, unlike the note.
        tv_otherfee.setText(order.otherFee);
        TextView tv_route = (TextView) mPopView.findViewById(R.id.tv_route);
        tv_route.setText(order.lineName);
        TextView orderPerson = (TextView) mPopView.findViewById(R.id.orderPerson);
        if (order.orderPerson == null) {
            order.orderPerson = "3人";
        } else {
            order.orderPerson += "人";
        }
        orderPerson.setText(order.orderPerson);
        if (order.desc != null && order.desc.trim().length() > 0) {
            mPopView.findViewById(R.id.desc_area).setVisibility(View.VISIBLE);
            TextView desc = (TextView) mPopView.findViewById(R.id.desc);
            desc.setText(order.desc);
        }

        TextView begin_point = (TextView) mPopView.findViewById(R.id.begin_point);
        begin_point.setText(order.sLocation);
        TextView end_point = (TextView) mPopView.findViewById(R.id.end_point);
        end_point.setText(order.eLocation);

        ok = (Button) mPopView.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        Button cancle = (Button) mPopView.findViewById(R.id.cancel_btn);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display dp = wm.getDefaultDisplay();
        dp.getMetrics(dm);

        popupWindow = new PopupWindow(mPopView, dm.widthPixels - 50, 200, true);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        linearLayout.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.setVisibility(View.GONE);
            }
        });
        mPopView.findViewById(R.id.cancel_area).setVisibility(View.VISIBLE);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                stopTimer();
                new ConfirmShareOrderTask().execute(new Order[] { order });
                CallMeDApplication.grabbing = false;
                checkWaittingGrab();
            }
        });
        // Declining a shared-ride offer only closes it and moves to the next queued offer. No
        // request is sent to the server from here.
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
                stopTimer();
                CallMeDApplication.grabbing = false;
                checkWaittingGrab();
            }
        });
        CallMeDApplication.grabbing = true;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            int count = 30;

            @Override
            public void run() {
                count--;
                Message message = new Message();
                message.what = 6;
                message.arg1 = count;
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Cancels the countdown Timer and its task and clears both fields. Calling it when nothing is
     * running does nothing.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * When the GPS provider is off, shows a toast and a dialog that can open the location
     * settings. When GPS is already on, nothing happens.
     */
    private void initGPS(final Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setTitle("请打开GPS连接");

            dialog.setMessage("为了更好的定位及计算里程，请先打开GPS");

            dialog.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    Toast.makeText(context, "打开后直接点击返回键即可，若不打开返回下次将再次出现", Toast.LENGTH_SHORT).show();
                    // Request code 0 has no case in onActivityResult, so coming back from the
                    // settings screen changes nothing here. The check runs again on the next
                    // onStart.
                    startActivityForResult(intent, 0);
                }
            });

            dialog.setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Takes offers first in, first out from index 0 and shows one at a time. Each offer's close
     * path calls this again, so the queue drains one popup after another.
     */
    private void checkWaittingGrab() {
        if (CallMeDApplication.waittingGrab.size() > 0) {
            Order currentOrder = CallMeDApplication.waittingGrab.remove(0);
            popup(this, linearLayout, currentOrder);
        }
    }

    /**
     * Shows the order-cancelled notice with a reason, a customer and a route. It uses
     * cancelPopupWindow, so the next offer popup can close it.
     */
    void popupCanCelDialog(Context context, View view, Order order, String title) {
        View mPopView = LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog, null);

        TextView cancelReason = (TextView) mPopView.findViewById(R.id.canel_reason);
        TextView titleview = (TextView) mPopView.findViewById(R.id.title);
        titleview.setText(title);

        // A null reason hides the field, while an empty string still leaves it visible.
        if (order.cancelReason != null) {
            cancelReason.setText(order.cancelReason);
        } else {
            cancelReason.setVisibility(View.GONE);
        }
        // The name falls back from real name to phone number to the anonymous label, so the field
        // is never left as the layout default.
        if (order.customer.realName != null && order.customer.realName.trim().length() > 0) {
            TextView customer = (TextView) mPopView.findViewById(R.id.name);
            customer.setText(order.customer.realName);
        } else if (order.customer.mPhoneNo != null && order.customer.mPhoneNo.trim().length() > 0) {
            TextView customer = (TextView) mPopView.findViewById(R.id.name);
            customer.setText(order.customer.mPhoneNo);
        } else {
            TextView customer = (TextView) mPopView.findViewById(R.id.name);
            customer.setText("匿名");
        }

        TextView begin_point = (TextView) mPopView.findViewById(R.id.begin_point);
        begin_point.setText(order.sLocation);
        TextView end_point = (TextView) mPopView.findViewById(R.id.end_point);
        // A blank destination hides the end-point row. Some order types may have no destination.
        if (order.eLocation != null && order.eLocation.trim().length() > 0) {
            end_point.setText(order.eLocation);
        } else {
            end_point.setVisibility(View.GONE);
        }

        // This also reassigns the shared ok field, so while this notice is on top a running
        // countdown writes its label here.
        ok = (Button) mPopView.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display dp = wm.getDefaultDisplay();
        dp.getMetrics(dm);

        // Same sizing as the offer popups: screen width minus 50 pixels, with the height wrapping
        // the content.
        cancelPopupWindow = new PopupWindow(mPopView, dm.widthPixels - 50, 200, true);
        cancelPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        cancelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cancelPopupWindow.setOutsideTouchable(true);
        int location[] = new int[2];
        view.getLocationOnScreen(location);

        cancelPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        linearLayout.setVisibility(View.VISIBLE);
        cancelPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.setVisibility(View.GONE);
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                // Clearing the field tells later offer popups that there is no notice to close.
                cancelPopupWindow.dismiss();
                cancelPopupWindow = null;
            }
        });
    }
    
    /**
     * Hands the result to PermissionGen, which calls doSomething or doFailSomething according to
     * the annotations with request code 100.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode,
				permissions, grantResults);
	}

	/**
	 * Nothing more is needed once the permissions are granted.
	 */
	@PermissionSuccess(requestCode = 100)
	public void doSomething() {
	}

	@PermissionFail(requestCode = 100)
	public void doFailSomething() {
		// Only a denied fine-location permission produces a toast. Other refused permissions from
		// the same request pass silently.
		if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(MainTabActivity.this, "未赋予获取位置授权，无法获取您的位置", Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Update check run from onResume. A status of 1 with tooOld equal to 1 opens the upgrade
     * dialog. Any other status shows the server message, if there is one.
     */
    class CheckUpdateTask1 extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult result = ServerAPI.checkUpdate();
            return result;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                AppInfo appInfo = (AppInfo) result.entity;
                // The isFinishing guard stops the dialog from being shown on an activity that is
                // closing. Showing a Dialog there can fail because its window is gone.
                if (appInfo.tooOld == 1 && !isFinishing()) {
                    upgradeDialog(MainTabActivity.this, appInfo);
                }
            } else {
                if (result.message != null) {
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Cancelling redTimer drops both tasks scheduled on it. The tasks are cancelled and the fields
     * cleared as well, so startRedTimer can build fresh ones.
     */
    private void stopRedTimer() {
        if (redTimer != null) {
            redTimer.cancel();
            redTimer = null;
        }
        if (redTimerTask != null) {
            redTimerTask.cancel();
            redTimerTask = null;
        }
        if (mTimerTaskForUpgrade != null) {
            mTimerTaskForUpgrade.cancel();
            mTimerTaskForUpgrade = null;
        }
    }

    /**
     * Restarts polling from scratch. Both tasks share one timer thread and first run after 2000
     * ms. The count poll then repeats every 30000 ms and the upgrade poll every 1800000 ms, which
     * is 30 minutes.
     */
    private void startRedTimer() {
        stopRedTimer();
        redTimer = new Timer();
        redTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 9;
                mHandler.sendMessage(message);
            }
        };
        mTimerTaskForUpgrade = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 10;
                mHandler.sendMessage(message);
            }
        };
        // The tasks only post messages, so the actual network work runs in AsyncTasks started by
        // the Handler on the main thread.
        redTimer.schedule(redTimerTask, 2000, 30000);
        // 半个小时检测一次是否升级
        redTimer.schedule(mTimerTaskForUpgrade, 2000, 1800000);
    }

    /**
     * Fetches the pending order counts. It is static, so it holds no reference to the activity and
     * reports only through EventBus.
     */
    static class GetOrderNumTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult serverResult = ServerAPI.getOrderNum();
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                if (result.entity != null) {
                    HashMap<Integer, Integer> counts = (HashMap<Integer, Integer>) result.entity;
                    // The server's map is read at keys 2 and 3, and those two counts are sent in
                    // that order in the badge event.
                    EventBus.getDefault().post(
                            new FireRedForNewOrderEvent(counts.get(2).intValue(), counts.get(
                                    3).intValue()));
                }
            }

        }

    }

    /**
     * Background update check. A forced upgrade (tooOld equal to 1) posts FireRedForUpgradeEvent,
     * which lights the menu badge. A status of 2 starts a new check right away, and nothing limits
     * how many times this repeats.
     */
    static class CheckUpdateTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected ServerResult doInBackground(Void... params) {
            ServerResult serverResult = ServerAPI.checkUpdate();
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                AppInfo appInfo = (AppInfo) result.entity;
                if (appInfo.tooOld == 1) {
                    EventBus.getDefault().post(new FireRedForUpgradeEvent());
                }
            } else if (result.status == 2) {
                new CheckUpdateTask().execute();
            }
        }

    }

    /**
     * Asks the server for the current state of CallMeDApplication.currentOrder before showing it
     * again. It is used when the screen is reached from a grab notification.
     */
    private class CheckWaitingGradOrderStateTask extends AsyncTask<Void, Void, ServerResult> {
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Void... param) {
            ServerResult serverResult = ServerAPI.getOrderDetailForCheckingState(CallMeDApplication.currentOrder.orderId);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                // State 1 shows the offer for any order. State 3 shows it only for bizType 2. Any
                // other state shows nothing.
                if (((Integer) (result.entity)).intValue() == 1) {
                    popup(MainTabActivity.this, linearLayout, CallMeDApplication.currentOrder);
                } else if (((Integer) (result.entity)).intValue() == 3) {
                    if (CallMeDApplication.currentOrder.bizType == 2) {
                        popup(MainTabActivity.this, linearLayout, CallMeDApplication.currentOrder);
                    }
                }
            } else if (result.status == 2) {
                // A status of 2 repeats the query at once with a new task.
                new CheckWaitingGradOrderStateTask().execute();
            }

        }

    }

    /**
     * Sends the grab request. Success shows nothing here, and a failure shows the server message
     * only when it is non-blank.
     */
    private class GrabOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Order... param) {
            // The order is kept in a field so onPostExecute could read it, although only the
            // message is used.
            order = param[0];
            ServerResult serverResult = ServerAPI.grabOrder(order);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status != 1) {
                if (result.message != null && result.message.trim().length() > 0) {
                    Toast.makeText(MainTabActivity.this, result.message, Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Logs in again with the stored phone and password, then repeats the onResume steps: starting
     * location reporting, the verification dialogs and the readiness and bank reminders.
     */
    private class LoginTask extends AsyncTask<Void, Void, ServerResult> {
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Void... param) {
            ServerResult serverResult = ServerAPI.dLogin(CallMeDApplication.base.phone,
                    CallMeDApplication.base.passwd);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            Context context = MainTabActivity.this.getApplicationContext();
            if (result.status == 1) {
                if (!CallMeDApplication.runningReportLocationService) {
                    context.startService(new Intent(context, ReportLocationService.class));
                    CallMeDApplication.runningReportLocationService = true;
                }
                if (!CallMeDApplication.base.driver.passed) {
                    mHandler.sendEmptyMessageDelayed(14, 600);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    boolean verifyTipped = prefs.getBoolean("callmed_verify_tipped", false);
                    if (verifyTipped) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("callmed_verify_tipped", false);
                        editor.commit();
                    }
                } else {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    boolean verifyTipped = prefs.getBoolean("callmed_verify_tipped", false);
                    if (!verifyTipped) {
                        mHandler.sendEmptyMessageDelayed(15, 600);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("callmed_verify_tipped", true);
                        editor.commit();
                    } else {
                        if (!CallMeDApplication.base.driver.ready) {
                            Toast.makeText(MainTabActivity.this, "当前为未出车状态", Toast.LENGTH_LONG).show();
                        } else {

                            boolean tipBankInfo = false;
                            if (CallMeDApplication.base.driver.bankProv == null
                                    || CallMeDApplication.base.driver.bankProv.trim().length() == 0) {
                                tipBankInfo = true;
                            }
                            if (CallMeDApplication.base.driver.bankCity == null
                                    || CallMeDApplication.base.driver.bankCity.trim().length() == 0) {
                                tipBankInfo = true;
                            }
                            if (CallMeDApplication.base.driver.bankNo == null
                                    || CallMeDApplication.base.driver.bankNo.trim().length() == 0) {
                                tipBankInfo = true;
                            }
                            if (CallMeDApplication.base.driver.bankName == null
                                    || CallMeDApplication.base.driver.bankName.trim().length() == 0) {
                                tipBankInfo = true;
                            }
                            if (tipBankInfo) {
                                Toast.makeText(MainTabActivity.this, "请在账户管理中完善银行账户信息", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            } else {
                if (result.message != null) {
                    Toast.makeText(MainTabActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Declines a pre-order. On success for push type 12 it removes the entry with the same orderId
     * from busPreOrders. A failure shows the server message.
     */
    private static class DenyPreOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Order... param) {
            order = param[0];
            ServerResult serverResult = ServerAPI.denyPreOrder(order);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                if (order.pushedMessagetype == 12) {
                    for (Order temp : CallMeDApplication.busPreOrders) {
                        if (temp.orderId.equals(order.orderId)) {
                            CallMeDApplication.busPreOrders.remove(temp);
                            // The loop stops right after removing the entry. Continuing the
                            // for-each loop after a remove would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            } else {
                Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Confirms a pre-order. On success it clears grabbing, adds the order to busPreOrders and
     * brings up HomeActivity page 2. The page is refreshed directly only if it was already
     * showing. Otherwise the tab switch alone happens.
     */
    private static class ConfirmPreOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Order... param) {
            order = param[0];
            ServerResult serverResult = ServerAPI.confirmPreOrder(order);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                CallMeDApplication.grabbing = false;
                Order temp = new Order();
                temp.orderId = order.orderId;
                temp.eLocation = order.eLocation;
                temp.appointDate = order.appointDate;
                temp.orderPerson = order.orderPerson;
                temp.pushType = order.pushType;
                temp.state = order.state;
                temp.customer.realName = order.customer.realName;
                temp.customer.mPhoneNo = order.customer.mPhoneNo;
                // The original order is stored, with the orderPerson suffix already added by
                // popupForVarPreOrder.
                CallMeDApplication.busPreOrders.add(order);
                if (!CallMeDApplication.onHomeScreen) {
                    mHost.setCurrentTab(0);
                    home.setChecked(true);
                }
                int currentTab = HomeActivity.tabHost.getCurrentTab();
                if (currentTab != 2) {
                    HomeActivity.tabHost.setCurrentTab(2);
                } else {
                    Fragment ff = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost
                            .getCurrentTab());
                    ((UpdateUIListener) ff).updateUI();
                }
            } else {
                Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Confirms a shared ride. On success it selects HomeActivity page 1 if needed, sets
     * ShareCarFragment.currentType to 1 and refreshes that page.
     */
    private static class ConfirmShareOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Order... param) {
            order = param[0];
            ServerResult serverResult = ServerAPI.confirmOrder(order);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                CallMeDApplication.grabbing = false;
                Order temp = new Order();
                temp.orderId = order.orderId;
                temp.eLocation = order.eLocation;
                temp.appointDate = order.appointDate;
                temp.orderPerson = order.orderPerson;
                temp.pushType = order.pushType;
                temp.state = order.state;
                temp.customer.realName = order.customer.realName;
                temp.customer.mPhoneNo = order.customer.mPhoneNo;
                if (!CallMeDApplication.onHomeScreen) {
                    mHost.setCurrentTab(0);
                    home.setChecked(true);
                }
                int currentTab = HomeActivity.tabHost.getCurrentTab();
                if (currentTab != 1) {
                    HomeActivity.tabHost.setCurrentTab(1);
                    Fragment ff = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost
                            .getCurrentTab());
                    // currentType is set before updateUI, so the refresh reads the new value. Both
                    // branches do the same after the tab choice.
                    ShareCarFragment.currentType=1;
                    ((UpdateUIListener) ff).updateUI();
                } else {
                    Fragment ff = HomeActivity.mAppSectionsPagerAdapter.getFragment(HomeActivity.tabHost
                            .getCurrentTab());
                    ShareCarFragment.currentType=1;
                    ((UpdateUIListener) ff).updateUI();
                }
            } else {
                Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Declines a standard offer. A status of 2 resends the same order with a new task, and other
     * failures toast the server message. Success is silent.
     */
    private static class DenyOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected ServerResult doInBackground(Order... param) {
            order = param[0];
            ServerResult serverResult = ServerAPI.denyOrder(order);
            return serverResult;
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status != 1) {
                if (result.status == 2) {
                    new DenyOrderTask().execute(new Order[] { order });
                } else {
                    Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the verification dialog. With sign "1", checkReady picks between the approved text
     * and the rejection reason, which is shown only when non-blank. Sign "2" shows the
     * pending-review text. Closing it reminds a driver who is approved but not ready.
     */
    private Dialog VerifyTipDialog(Activity activity, final boolean checkReady) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.verify_dialog);
        Button cancle = (Button) dialog.findViewById(R.id.ok_btn);
        TextView tip = (TextView) dialog.findViewById(R.id.tip);
        if (sign.equals("1")) {
            if (checkReady) {
                tip.setText("您的注册信息已审核通过.");
            } else {
                if (CallMeDApplication.base.driver.upReason != null
                        && CallMeDApplication.base.driver.upReason.trim().length() > 0) {
                    tip.setText("审核未通过:" + CallMeDApplication.base.driver.upReason);
                }
            }
        } else if (sign.equals("2")) {
            tip.setText("您的资料已修改等待审核通过.");
        }
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.GONE);
                dialog.dismiss();
                if (checkReady) {
                    if (!CallMeDApplication.base.driver.ready) {
                        Toast.makeText(MainTabActivity.this, "当前为未出车状态", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The dialog is widened to the full screen width. For example, a display 720 pixels wide
        // gives params.width of 720.
        @SuppressWarnings("deprecation")
		Point outSize = new Point();activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        int dlgWidth = outSize.x;
        params.width = dlgWidth;
        dialog.show();
        return dialog;
    }

    /**
     * Shows the upgrade offer with the version and notes. Confirming starts DownloadService with
     * the AppInfo as an extra, and cancelling only closes the dialog.
     */
    private Dialog upgradeDialog(Activity activity, final AppInfo appInfo) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.upgrade_dialog);
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        Button cancle = (Button) dialog.findViewById(R.id.cancel_btn);
        TextView version = (TextView) dialog.findViewById(R.id.version);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        if (appInfo.version != null) {
            version.setText("最新版本号:" + appInfo.version);
        } else {
            version.setVisibility(View.GONE);
        }
        // Semicolons in the description become line breaks. For example, "A;B" shows as two lines.
        desc.setText(appInfo.description.replace(";", "\n"));
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainTabActivity.this, DownloadService.class);
                // Passing AppInfo through putExtra requires it to be Serializable or Parcelable.
                intent.putExtra("download", appInfo);
                startService(intent);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        @SuppressWarnings("deprecation")
		Point outSize = new Point();activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        int dlgWidth = outSize.x;
        params.width = dlgWidth;
        dialog.show();
        return dialog;
    }
    
    /**
     * Lights the badge on the menu button once a forced upgrade is found. newVersion records that
     * this happened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FireRedForUpgradeEvent event) {
        top_bar_left_image.setBadgeShown(true);
        newVersion = true;
    }

    /** 左侧菜单 */
    private SlidingMenu menu;

    /**
     * List of menu entries filled in initMenu from the parallel icon and title arrays.
     */
    private ListView lv_menu;


    private BadgeImageView top_bar_left_image;

    /** 头像 */
    private ImageView profile_image;

    private boolean newVersion;

    private CircleTextImageView ctiv_avatar;

    private TextView tv_user_name;

    private View ll_personal;

    /**
     * Builds the left sliding menu over the content area. It fills in the driver's name and
     * avatar, makes the profile header open PersonalActivity for a result, and maps the list
     * positions to screens.
     */
    private void initMenu() {
        menu = new SlidingMenu(MainTabActivity.this);
        // 设置触摸屏幕的模式
        menu.setMode(SlidingMenu.LEFT);
        // Full-screen touch mode lets a swipe from anywhere on the screen open the menu.
        menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
        /** 左侧边栏宽度 */
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // SLIDING_CONTENT slides only the content view, leaving the window's title area in place.
        menu.attachToActivity(MainTabActivity.this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.slidingmenu);
        menu.setSlidingEnabled(true);
        menu.setOffsetFadeDegree(0.25f);
        menu.setFadeDegree(0.35f);
        menu.setShadowWidth(15);
        tv_user_name = (TextView) menu.findViewById(R.id.tv_user_name);
        ll_personal = menu.findViewById(R.id.ll_personal);
        lv_menu = (ListView) menu.findViewById(R.id.lv_menu);
        profile_image = (ImageView) menu.findViewById(R.id.ctiv_avatar);
        // A null name leaves the layout's text. A blank but non-null name is still set.
        if (CallMeDApplication.base.driver.realName != null) {
            tv_user_name.setText(CallMeDApplication.base.driver.realName);
        }

        loadHead(true);

        int[] iconIds = new int[] { R.mipmap.xingcheng1,
                R.mipmap.zhanghuxinxi, R.mipmap.cheliangxinxi, R.mipmap.shezhi,
                R.mipmap.icon_bangzhu };
        String[] titles = new String[] { "行程", "账户信息",
                "车辆信息", "设置", "帮助" };
        // 个人信息页面
        ll_personal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 4373 is matched in onActivityResult to refresh the name and avatar
                // after the profile is edited.
                Intent intent = new Intent(getBaseContext(), PersonalActivity.class);
                startActivityForResult(intent, 4373);

            }
        });
        // iconIds and titles are parallel arrays, and their positions must match the switch cases in the
        // click listener.
        lv_menu.setAdapter(new MenuAdapter(this, iconIds, titles));
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The positions follow the order of the arrays above: trips, account, vehicle,
                // settings, help. Positions outside 0 to 4 do nothing.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(getBaseContext(), TripActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case 1: {
                        Intent intent = new Intent(getBaseContext(), AccountActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getBaseContext(), VehicleActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(getBaseContext(), SettingActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(getBaseContext(), HelpActivity.class);
                        startActivity(intent);
                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Closes the menu if it is open and reports whether it was open. This lets a caller use one
     * back press to close the menu instead of leaving.
     */
    public boolean isMenuShowing() {
        boolean isShowing = menu.isMenuShowing();
        if (isShowing) {
            menu.toggle();
        }
        return isShowing;
    }

    /**
     * Returns the static instance set in onCreate. It is null until the first onCreate runs.
     */
    public static MainTabActivity getInstance() {
        return instance;
    }

    /**
     * Loads the driver's avatar into the menu header as a circle when load is true, and does
     * nothing when it is false.
     */
    private void loadHead(boolean load) {
        if (load) {
            // RESOURCE caches the transformed circular image rather than the source.
            Glide.with(getApplication()).load(CallMeDApplication.base.driver.headIcon).transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user).into(profile_image);
        }
    }

    /**
     * Returns early when no result data comes back, even with RESULT_OK. The profile refresh
     * therefore needs PersonalActivity to return an intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 4373: {
                        // Reads the updated name and icon from CallMeDApplication.base, so the
                        // profile screen must have stored them there before returning.
                        tv_user_name.setText(CallMeDApplication.base.driver.realName);
                        Glide.with(getApplication()).load(CallMeDApplication.base.driver.headIcon).transform(new GlideCircleTransform(this))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.icon_user)
                                .error(R.mipmap.icon_user).into(profile_image);
                    }
                    break;
                }
            }
            break;
        }
    }
}
