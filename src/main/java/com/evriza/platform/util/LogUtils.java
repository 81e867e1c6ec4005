/*
 * Forwards tagged messages to android.util.Log at info, debug, warn and error levels, gated by one
 * shared static switch. Each method first calls PatchProxy.proxy and returns without logging when
 * its result reports isSupported.
 */
package com.evriza.platform.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils {

    /**
     * Public and mutable. Setting it to false silences all four methods for the whole process,
     * because each call reads it at call time.
     */
    public static boolean enabled = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1558, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (enabled)
            Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {

        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1552, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.d(tag, msg);
    }


    public static void warn(String tag, String msg) {

        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1556, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.w(tag, msg);
    }


    public static void error(String tag, String msg) {

        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 1554, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled)
            Log.e(tag, msg);
    }
}
