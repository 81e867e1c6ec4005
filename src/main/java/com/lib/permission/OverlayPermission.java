/*
 * Reports whether the app may draw overlay windows, choosing the check by API level: the platform
 * Settings query from M, a reflective app-op lookup from JELLY_BEAN_MR2, and a plain true below
 * that. Any failure in the reflective path is logged and read as not allowed.
 */
package com.lib.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class OverlayPermission {

    public static boolean canDrawOverlay(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 24 is the app op code of SYSTEM_ALERT_WINDOW
                return isOpAllowed(context, 24);
            } else {
                return true;
            }
        }
    }

    // Calls the hidden AppOpsManager#checkOp through reflection
    private static boolean isOpAllowed(Context context, int opNumber) {
        // Outside an incoming binder call, Binder.getCallingUid returns this process's own uid, so
        // the op is checked for the app itself.
        final AppOpsManager manager =
                (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            final Method checkOp =
                    AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            final int result =
                    ((Integer) checkOp.invoke(manager, opNumber, Binder.getCallingUid(),
                            context.getPackageName())).intValue();
            // Any mode other than MODE_ALLOWED counts as denied, including ignored, errored and
            // default.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("settings-compat", String.valueOf(e.getMessage()));
        }
        return false;
    }
}
