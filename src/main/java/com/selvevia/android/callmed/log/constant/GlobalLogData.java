/*
 * Keeps the log id and the terminal type it was issued for in static fields and also writes both
 * to the preference store so they survive a process restart. setLogId updates memory and storage
 * together. Each getter returns the cached value and reloads it from the store only when that
 * value is null or empty, so after a restart the first read costs one store lookup. Before
 * anything has been saved, the getters return whatever the store gives back, with null passed as
 * its default.
 */
package com.selvevia.android.callmed.log.constant;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.platform.util.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlobalLogData {

    private static final String KEY_LOG_ID = "log_id";
    private static final String KEY_TERMINAL_TYPE = "terminal_type";

    public static final String TERMINAL_TYPE_C = "C";
    public static final String TERMINAL_TYPE_D = "D";
    public static final String TERMINAL_TYPE_T = "T";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String mLogId;
    private static String mTerminalType;

    public static String getLogId(Context context) {
        // Each method here first checks whether a redirect installed in changeQuickRedirect
        // handles this call; if so, the redirect's result is returned and the body below does not
        // run.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4826, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4826, new Class[]{Context.class}, String.class);
        }
        // An empty cached string counts as missing, so the store is asked again instead of
        // returning "".
        if (TextUtils.isEmpty(mLogId)) {
            mLogId = PreferenceStore.getInstance(context).getString(KEY_LOG_ID, null);
        }
        return mLogId;
    }

    public static String getTerminalType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4828, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4828, new Class[]{Context.class}, String.class);
        }
        if (TextUtils.isEmpty(mTerminalType)) {
            mTerminalType = PreferenceStore.getInstance(context).getString(KEY_TERMINAL_TYPE, null);
        }
        return mTerminalType;
    }

    public static void setLogId(Context context, String logId, String terminalType) {
        if (PatchProxy.isSupport(new Object[]{context, logId, terminalType}, null, changeQuickRedirect, true, 4827, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, logId, terminalType}, null, changeQuickRedirect, true, 4827, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Both values are always written as a pair, so a stored id never sits beside the terminal
        // type of a different registration.
        mLogId = logId;
        mTerminalType = terminalType;
        PreferenceStore.getInstance(context).putString2(KEY_LOG_ID, logId);
        PreferenceStore.getInstance(context).putString2(KEY_TERMINAL_TYPE, terminalType);
    }
}
