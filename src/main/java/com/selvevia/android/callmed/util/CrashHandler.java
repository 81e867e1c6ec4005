package com.selvevia.android.callmed.util;

import android.content.Context;
import android.util.Log;

import com.evriza.platform.util.LogCacheUtil;

/**
 * Default handler for uncaught exceptions: keeps the stack trace in LogCacheUtil's record, then
 * hands the crash on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogCacheUtil.getInstance().logInternal(context, true, true, "CRASH", thread.getName() + "\n" + Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
