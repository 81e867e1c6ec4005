/*
 * Sends commands to a background GMSService by building an Intent with an action string and
 * optional extras, then starting that service through the private startService helper, which picks
 * the foreground-start call on newer Android releases. Every method first offers its arguments to
 * PatchProxy; when the returned result reports isSupported, the method returns that result, or
 * returns without acting, instead of running its own body. Login credentials are cached in static
 * fields so reLogin can resend them. scheduleHeartbeat both arms a one-shot alarm and records the
 * due time in shared preferences, where getHeartbeatTime reads it back.
 */
package com.evriza.push.gms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.evriza.platform.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GmsServiceHelper {
    /**
     * Both credential fields are set only by login; until the first login they are null, so an
     * earlier reLogin sends null username and password extras.
     */
    private static String username;
    private static String password;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * From API 26 on, startForegroundService is used, and the platform then expects the started
     * service to call startForeground promptly. A null ComponentName means no matching service was
     * found; it is only logged, and the void return gives callers no sign of the failure.
     */
    private static void startService(final Context ctx, Intent intent) {
        if (PatchProxy.proxy(new Object[]{ctx, intent}, null, changeQuickRedirect, true, 3998, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentName componentName;
        if (Build.VERSION.SDK_INT >= 26) {
            componentName = ctx.startForegroundService(intent);
        } else {
            componentName = ctx.startService(intent);
        }
        if (componentName == null) {
            LogUtils.error("GMSPushHelper", "start service error!");
        }
    }

    /**
     * Posts the disconnect action with no extras; naming GMSService explicitly means only that
     * component receives it.
     */
    public static void sendDisconnect(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4004, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        startService(ctx, new Intent("com.selvevia.android.callmed.service.DISCONNECT", null, ctx, GMSService.class));
    }

    public static void sendReconnect(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4006, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        startService(ctx, new Intent("com.selvevia.android.callmed.service.RECONNECT", null, ctx, GMSService.class));
    }

    public static void sendStopAndExit(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4005, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        startService(ctx, new Intent("com.selvevia.android.callmed.service.STOP_ADN_EXIT", null, ctx, GMSService.class));
    }

    /**
     * Returns the wall-clock millisecond time saved by saveHeartbeatTime, or 0 if nothing was ever
     * saved. It is based on System.currentTimeMillis, not the elapsedRealtime clock the alarm
     * uses, so compare it against currentTimeMillis.
     */
    public static long getHeartbeatTime(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 3995, new Class[]{Context.class}, Long.TYPE);
        return proxyResult.isSupported ? ((Long) proxyResult.result).longValue() : ctx.getSharedPreferences("push_settings", Context.MODE_PRIVATE).getLong("pref_hb", 0);
    }

    public static void sendLogin(Context ctx, boolean isLogin) {
        // The boolean is boxed as a Byte of 1 or 0 for the hook's argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{ctx, new Byte(isLogin ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4011, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.ON_LOGIN");
        // Stored as a boolean extra, so it must be read back with getBooleanExtra.
        intent.putExtra("key_on_login", isLogin);
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }

    public static void sendNetworkChanged(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 3999, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        startService(ctx, new Intent("com.selvevia.android.callmed.service.ACTION_NETWORKCHG", null, ctx, GMSService.class));
    }

    public static void sendRestartLocation(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4012, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.RESTART_LOCATION");
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }

    private static void saveHeartbeatTime(Context ctx, long interval) {
        if (PatchProxy.proxy(new Object[]{ctx, new Long(interval)}, null, changeQuickRedirect, true, 3994, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wall-clock due time: at time 1,000,000 with interval 30,000 this saves 1,030,000.
        long t = System.currentTimeMillis() + interval;
        // commit writes synchronously and blocks the calling thread until the preference file is
        // written; its boolean result is ignored.
        ctx.getSharedPreferences("push_settings", Context.MODE_PRIVATE).edit().putLong("pref_hb", t).commit();
    }

    public static void scheduleHeartbeat(Context ctx, long interval) {
        if (PatchProxy.proxy(new Object[]{ctx, new Long(interval)}, null, changeQuickRedirect, true, 3993, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(ctx, GMSService.class);
        intent.setAction("com.selvevia.android.callmed.service.ACTION_HEARTBEAT");
        // Request code 0 with an equal intent gives the same PendingIntent, so a later call
        // replaces the pending alarm rather than adding a second one. FLAG_ONE_SHOT lets it be
        // sent once.
        PendingIntent pi = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, which
        // matches the ELAPSED_REALTIME_WAKEUP type used below.
        long t = SystemClock.elapsedRealtime() + interval;
        ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, t, pi);
        // Integer division truncates: an interval of 1,500 ms logs "1sec.", and anything under
        // 1,000 ms logs "0sec.".
        LogUtils.debug("GMSPushHelper", "reschedule heartbeat in " + (interval / 1000) + "sec.");
        // Runs after the alarm is set and stores wall-clock time, so the stored value and the
        // alarm time use different clocks.
        saveHeartbeatTime(ctx, interval);
    }

    public static void sendLocation(Context ctx, byte[] bytes) {
        if (PatchProxy.proxy(new Object[]{ctx, bytes}, null, changeQuickRedirect, true, 4009, new Class[]{Context.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.SEND_LOCATION");
        intent.putExtra("key_loc_data", bytes);
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }

    public static void reLogin(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4007, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        login(ctx, username, password);
    }

    /**
     * Caches the credentials before sending so reLogin can replay them; the latest call wins, and
     * passing nulls also overwrites the cache.
     */
    public static void login(Context ctx, String loginName, String loginPassword) {
        if (PatchProxy.proxy(new Object[]{ctx, loginName, loginPassword}, null, changeQuickRedirect, true, 4008, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        username = loginName;
        password = loginPassword;
        Intent intent = new Intent("com.selvevia.android.callmed.service.GMS_LOGIN", null, ctx, GMSService.class);
        intent.putExtra("key_username", loginName);
        intent.putExtra("key_password", loginPassword);
        startService(ctx, intent);
    }

    public static void sendState(Context ctx, byte[] stateCode) {
        if (PatchProxy.proxy(new Object[]{ctx, stateCode}, null, changeQuickRedirect, true, 4014, new Class[]{Context.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.SEND_STATE");
        // Same pattern as sendLocation, but the bytes go under key_byte_data with the SEND_STATE
        // action.
        intent.putExtra("key_byte_data", stateCode);
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }

    public static void startServer(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 3996, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty source, so startServerFrom writes no log line.
        startServerFrom(ctx, "");
    }

    public static void startServerFrom(Context ctx, String from) {
        if (PatchProxy.proxy(new Object[]{ctx, from}, null, changeQuickRedirect, true, 3997, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one skips the log.
        if (!TextUtils.isEmpty(from)) {
            Log.i("GMSPushHelper", "start server from: " + from);
        }
        Intent intent = new Intent(ctx, GMSService.class);
        intent.setAction("com.selvevia.android.callmed.START");
        startService(ctx, intent);
    }

    public static void startTrace(Context ctx, String orderId) {
        if (PatchProxy.proxy(new Object[]{ctx, orderId}, null, changeQuickRedirect, true, 4001, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.START_TRACE");
        // stopTrace uses the same key_order_id key, so both calls carry the order id the same way.
        intent.putExtra("key_order_id", orderId);
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }

    public static void stopTrace(Context ctx, String orderId, double lat, double lon) {
        if (PatchProxy.proxy(new Object[]{ctx, orderId, new Double(lat), new Double(lon)}, null, changeQuickRedirect, true, 4003, new Class[]{Context.class, String.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.selvevia.android.callmed.service.STOP_TRACE");
        intent.putExtra("key_order_id", orderId);
        // lat and lon are stored as double extras and must be read with getDoubleExtra; the hook
        // receives them boxed as Double.
        intent.putExtra("key_loc_lat", lat);
        intent.putExtra("key_loc_lon", lon);
        intent.setClass(ctx, GMSService.class);
        startService(ctx, intent);
    }
}
