/*
 * Sends info and debug messages to the Android log under one tag, plus two shared static logging
 * settings.
 */
package com.amap.api.col.route;

import android.util.Log;

public class SctxLog {

    public static String logFilePath;

    public static boolean debugEnabled;

    public static  void info(String info) {
        Log.i("AMap_SCTX", info);
    }

    public static void debug(String debugContent) {
        Log.d("AMap_SCTX", debugContent);
    }

}
