/*
 * Runs the app's one-time startup: statistics and analytics, the networking layer with its
 * auth-failure handling, config sync and push, storage paths, crash reporting, the foreground
 * listener, the order audio recorder and the LitePal database. init calls the other three public
 * methods itself, so a caller needs only init with the Application. Each method first asks the
 * Robust PatchProxy whether a hot patch replaces it. When isSupported is true, the patch has
 * already run and the body is skipped.
 */
package com.selvevia.android.callmed;

import android.app.Application;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.evriza.base.config.CallmeApi;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.StorageConfig;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.common.record.OrderAudioRecorderManager;
import com.selvevia.android.callmed.data.repository.AppConfigManager;
import com.selvevia.android.callmed.push.GmsHelper;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.CrashHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import analytics.AnalyticsHelper;
import app.net.error.ErrorHandler;
import app.network.AppBootstrap;

import org.litepal.LitePal;

public class AppInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application app) {
        if (!PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 4182, new Class[]{Application.class}, Void.TYPE).isSupported) {
            // Every step below gets the application context, which lives as long as the process,
            // rather than the Application object itself.
            Context context = app.getApplicationContext();
            initStatistics(context);
            initPush(context);
            AppConfigManager.syncAppConfig(context);
            GmsHelper.initPush(context);
            // The same app path is computed twice: once it is handed to StorageConfig, and once it
            // is stored in the public FileUtil.appPath field, so both hold the path for this
            // Application.
            StorageConfig.setAppPath(FileUtil.getAppPath(app));
            FileUtil.appPath = FileUtil.getAppPath(app);
            initCrashReport(context);
            AppManager.currentInstance().registerForegroundListener();
            OrderAudioRecorderManager.configure(true, false);
            // LitePal is initialized with the Application before getDatabase is called, and the
            // getDatabase call opens the database now rather than on the first query.
            LitePal.initialize(app);
            LitePal.getDatabase();
        }
    }

    public static void initCrashReport(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4185, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Normal mode installs the app's own crash handler. Special mode (AppConfig.mode 3, the
            // production server of cmapi_items) reports crashes through Bugly instead, with debug
            // output off, to the address the setting gives (none: Bugly's own servers).
            if (!CallmeUtils.isSpecialMode()) {
                CrashHandler.getInstance().init(context);
            } else {
                CrashReport.setServerUrl(CallmeApi.BUGLY_SERVER);
                CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
            }
        }
    }

    public static void initPush(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4183, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Sets up the networking layer with the server address, a fixed version string, the
            // install channel and a fixed "2" argument, plus an ErrorHandler that receives request
            // and auth failures.
            AppBootstrap.init(context, CallmeApi.SERVER, "3.8.0", CallmeUtils.getChannel(context), "2", new ErrorHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Request failures get no handling here, so only auth failures lead to any action.
                @Override // app.net.error.ErrorHandler
                public void onRequestFailed(Context requestContext, String url, int code, String msg, Map errorPackageBody) {
                }

                // On an auth failure, the push service helper is first told that the user is no
                // longer logged in. Only then is the local session logged out through CallmeUtils,
                // with null as the second argument.
                @Override // app.net.error.ErrorHandler
                public void onAuthFailed(int code, String msg) {
                    if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 4186, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        AppManager manager = AppManager.currentInstance();
                        GmsServiceHelper.sendLogin(manager, false);
                        CallmeUtils.logout(manager, null);
                    }
                }
            });
        }
    }

    public static void initStatistics(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4184, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Collection for Baidu Mobile Stats is authorized before the analytics helper starts,
            // and page tracking is turned on last.
            StatService.setAuthorizedState(context, true);
            AnalyticsHelper.initAnalytics(AppManager.currentInstance(), false, CallmeUtils.getChannel(context));
            AnalyticsHelper.enablePageTracking();
        }
    }
}
