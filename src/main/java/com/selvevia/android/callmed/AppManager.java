/*
 * Application subclass that runs startup setup only in the main process and tracks foreground and
 * background changes. From those changes it reports the app's running state and drives a repeating
 * voice prompt. onCreate calls AppVerifyUtils.checkGenuine and AntiDebug.startGuard, sets
 * instance2, initializes libraries and loads two preference-backed switches. It runs
 * AppInitializer only once the statement agreement flag is stored. registerForegroundListener
 * links ForegroundMonitor callbacks to postRunningStatus, the notifications and the prompt timer,
 * whose pollTimer and pollTask fields startPolling and cancelPolling share. Most methods first let
 * PatchProxy take over the call.
 */
package com.selvevia.android.callmed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.evriza.base.constants.Constant;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.util.AppVerifyUtils;
import com.evriza.platform.base.BaseApplication;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ForegroundMonitor;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.common.notification.NotificationHelper;
import com.selvevia.android.callmed.constants.Flags;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.log.http.PostManager;
import com.selvevia.android.callmed.ui.common.AdvertisementActivity;
import com.selvevia.android.callmed.ui.home.FloatingWindowHelper;
import com.selvevia.android.callmed.ui.setting.VoicePromptActivity;
import com.selvevia.android.callmed.util.AntiDebug;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evbevio.speech.TtsPlayer;
import app.network.ServiceFactory;
import analytics.AnalyticsHelper;
import app.library.core.LibraryLoader;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 初始化Application
 */
public class AppManager extends BaseApplication {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate in the main process, so currentInstance returns null in other processes
     * and before that point.
     */
    public static AppManager instance2;
    private ForegroundMonitor foregroundMonitor;
    /**
     * Loaded from the private media preferences; it is true when the usability key is absent.
     */
    public static boolean usabilityEnabled;
    /**
     * 轮询计时器
     */
    private Timer pollTimer;
    /**
     * 轮询任务
     */
    private TimerTask pollTask;
    public static String cachedValue;
    public static int statusCode = -4375;

    public AppManager() {
    }

    public static AppManager currentInstance() {
        return instance2;
    }

    private void configureComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With AppConfig.mode at 3, debugEnabled is false, so all three component switches are turned off.
        boolean debugEnabled = AppConfig.mode != 3;
        com.billy.cc.core.component.CC.enableDebug(debugEnabled);
        com.billy.cc.core.component.CC.enableVerboseLog(debugEnabled);
        com.billy.cc.core.component.CC.enableRemoteCC(debugEnabled);
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 4155, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(base);
        // MultiDex.install follows super.attachBaseContext because the base context must be
        // attached before the extra dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onSaveBundle(Bundle buddle) {
        if (PatchProxy.proxy(new Object[]{buddle}, this, changeQuickRedirect, false, 4162, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, this method reads from the bundle. It restores the saved user only
        // when GlobalData has none.
        if (buddle != null && GlobalData.getUser() == null) {
            Serializable serializable = buddle.getSerializable("user_info");
            if (serializable != null) {
                Activity activity = ActivityStack.getInstance().currentActivity();
                // The user is not restored when no activity is on the stack, when the top activity
                // is AdvertisementActivity, or when Constant.STAY_IN_THE_LOGIN_MODULE is set.
                if (!(activity == null || activity.getClass() == AdvertisementActivity.class || Constant.STAY_IN_THE_LOGIN_MODULE)) {
                    GlobalData.setUser((UserInfoBean) serializable);
                }
            }
        }
    }

    @Override
    public void onRestoreBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4161, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the current user under user_info, the key onSaveBundle reads back. Nothing is
        // written when there is no user or no bundle.
        if (!(GlobalData.getUser() == null || bundle == null)) {
            bundle.putSerializable("user_info", GlobalData.getUser());
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // All setup is skipped in secondary processes, so statics such as instance2 and
        // usabilityEnabled keep their defaults there.
        if (CallmeUtils.isMainProcess(this)) {
            StatService.setAuthorizedState(this, false);
            AppVerifyUtils.checkGenuine(this, false, "24:F4:22:3E:EA:AE:56:4A:E1:2D:11:E2:58:3C:0B:A4:01:DF:3C:88");
            AntiDebug.startGuard(this);
            configureComponents();
            // Assigned after the checks and configureComponents, so currentInstance still returns
            // null while those run.
            instance2 = this;
            PreInitializer.init(this);
            ServiceFactory.setLogLevel(AppConfig.mode);
            Utils.init(this);
            ResourceUtils.setResources(getResources());
            CallmeUtils.initStoragePaths(this);
            loadServerSwitch();
            loadUsability();
            AnalyticsHelper.preInitUmeng(this, CallmeUtils.getChannel(this));
            // Full initialization waits until key_statement_agree is stored as true. Until then
            // only the steps above run, and LibraryLoader.load below runs either way.
            if (PreferenceStore.getInstance(this).getBoolean("key_statement_agree", false)) {
                AppInitializer.init(this);
            }
            LibraryLoader.load(this, false);
        }
    }

    public void registerForegroundListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4159, new Class[0], Void.TYPE).isSupported) {
            this.foregroundMonitor = ForegroundMonitor.getInstance();
            this.foregroundMonitor.register(this, new ForegroundMonitor.ForegroundListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * 切回APP前台
                 */
                @Override
                public void onForeground() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4168, new Class[0], Void.TYPE).isSupported) {
                        boolean specialMode = false;
                        // Coming back to the foreground stops the voice prompt timer and removes
                        // the main notification before the state is reported.
                        AppManager.this.cancelPolling();
                        NotificationHelper.cancelMainNotification(AppManager.this);
                        LogCacheUtil.getInstance().log(AppManager.this, CallmeUtils.isSpecialMode(), "App 回到前台");
                        // With no logged-in user, the report sends false flags with a reason
                        // string and returns.
                        if (GlobalData.getUser() == null) {
                            PostManager.postAppRuning(AppManager.this, true, false, false, "user is null");
                            return;
                        }
                        // The last flag is true only when the user is ready and
                        // LocationReporter.sourceType is 1. Otherwise specialMode, which is never
                        // changed from false, is sent.
                        PostManager.postAppRuning(AppManager.this, true, GlobalData.getUser().ready, CallmeUtils.isUserReady() && LocationReporter.sourceType == 1 ? true : specialMode);
                    }
                }

                @Override
                public void onHomePressed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4171, new Class[0], Void.TYPE).isSupported) {
                        // A home press reports state 3 and posts an EmptyHolder event on the
                        // default EventBus. postRunningStatus decides whether anything is sent.
                        AppManager.this.postRunningStatus(3);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FloatingWindowHelper.EmptyHolder());
                    }
                }

                @Override
                public void onBackground() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
                        AppManager.this.postRunningStatus(4);
                    }
                }

                @Override
                public void onHeartbeat() {
                    // On each heartbeat the default notification is shown only while the user is
                    // ready and sourceType is 0.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4170, new Class[0], Void.TYPE).isSupported && CallmeUtils.isUserReady() && LocationReporter.sourceType == 0) {
                        NotificationHelper.showDefaultNotification(AppManager.this);
                    }
                }
            });
        }
    }

    private void loadUsability() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], Void.TYPE).isSupported) {
            usabilityEnabled = getSharedPreferences("media", Context.MODE_PRIVATE).getBoolean("usability", true);
        }
    }

    public void loadServerSwitch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], Void.TYPE).isSupported) {
            PreferenceStore store = PreferenceStore.getInstance(this);
            if (Flags.enabled) {
                // Only while Flags.enabled is true, the stored server_location_switch replaces
                // Flags.logLevel, with the current value as the default.
                Flags.logLevel = store.getInt("server_location_switch", Flags.logLevel);
            }
        }
    }

    private void postRunningStatus(int runningState) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(runningState)}, this, changeQuickRedirect, false, 4160, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int activityStackSize = ActivityStack.getInstance().size();
            // State 4 posts only when exactly one activity is on the stack, and state 3 only when
            // more than one is. For example, a home press with three activities open posts, but a
            // background event with three does not.
            boolean post = (runningState == 4 && activityStackSize == 1) || (runningState == 3 && activityStackSize > 1);
            if (post) {
                // Listening means the user is ready and sourceType is 0. In that case a toast is
                // shown and the prompt timer is restarted, with cancelPolling stopping the old
                // timer before a new one is created.
                boolean listening = CallmeUtils.isUserReady() && LocationReporter.sourceType == 0;
                if (listening) {
                    ToastUtils2.showShortRes(this, 2131755209);
                    cancelPolling();
                    // Readiness is checked again after cancelling. If it is now false, the method
                    // returns without posting any status.
                    if (!CallmeUtils.isUserReady()) {
                        return;
                    }
                    startPolling();
                }
                // One of three reports is sent: listening (sourceType 0), carrying (ready with
                // sourceType 1), or neither. Each sends different boolean flags and log text.
                if (listening) {
                    LogCacheUtil.getInstance().log(this, CallmeUtils.isSpecialMode(), "App 后台运行(听单状态)");
                    PostManager.postAppRuning(this, false, true, false);
                } else if (CallmeUtils.isUserReady() && LocationReporter.sourceType == 1) {
                    LogCacheUtil.getInstance().log(this, CallmeUtils.isSpecialMode(), "App 后台运行(载客状态)");
                    PostManager.postAppRuning(this, false, true, true);
                } else {
                    LogCacheUtil.getInstance().log(this, CallmeUtils.isSpecialMode(), "App 后台运行");
                    PostManager.postAppRuning(this, false, false, false);
                }
            }
        }
    }

    private void startPolling() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4164, new Class[0], Void.TYPE).isSupported) {
            this.pollTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172, new Class[0], Void.TYPE).isSupported) {
                        // Exceptions are caught and printed because an uncaught one would end the
                        // Timer thread and stop later prompts.
                        try {
                            TtsPlayer.getInstance().speak(AppManager.this.getString(2131755205));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Each call creates a new Timer thread. The task runs at once (delay 0), then repeats
            // at the interval that getPromptInterval returns here, which is read only once per
            // start.
            this.pollTimer = new Timer();
            this.pollTimer.schedule(this.pollTask, 0, VoicePromptActivity.getPromptInterval(this));
        }
    }

    private void cancelPolling() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
            // A cancelled Timer or TimerTask cannot be scheduled again, which is why startPolling
            // always builds new ones and these fields are simply left as they are.
            Timer timer = this.pollTimer;
            if (timer != null) {
                timer.cancel();
            }
            TimerTask timerTask = this.pollTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
    }
}
