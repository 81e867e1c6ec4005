package com.selvevia.android.callmed.util;

import com.evriza.platform.util.LogCacheUtil;

/**
 * The app's log calls. The log* methods print under the app tag; the write* methods print under
 * their own tag and also keep the line in LogCacheUtil, whose record is uploaded with the remote
 * logs.
 */
public class LogUtils {

    private static final String TAG = "callmed";

    public static void logDebug(String msg) {
        com.evriza.platform.util.LogUtils.debug(TAG, msg);
    }

    public static void logInfo(String msg) {
        com.evriza.platform.util.LogUtils.info(TAG, msg);
    }

    public static void logWarn(String msg) {
        com.evriza.platform.util.LogUtils.warn(TAG, msg);
    }

    public static void writeDebug(String tag, String msg) {
        com.evriza.platform.util.LogUtils.debug(tag, msg);
        LogCacheUtil.getInstance().log(null, false, tag, msg);
    }

    public static void writeWarn(String tag, String msg) {
        com.evriza.platform.util.LogUtils.warn(tag, msg);
        LogCacheUtil.getInstance().log(null, false, tag, msg);
    }
}
