package com.selvevia.android.callmed.util;

import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * Guard against a debugger attached to the app: checked once at start and then every few seconds
 * for the life of the process; when one is found the process ends.
 */
public class AntiDebug {

    private static final long CHECK_INTERVAL_MS = 3000;
    private static Thread guard;

    public static synchronized void startGuard(Context context) {
        if (guard != null) {
            return;
        }
        checkDebugger();
        guard = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(CHECK_INTERVAL_MS);
                    } catch (InterruptedException ignored) {
                    }
                    checkDebugger();
                }
            }
        }, "AntiDebug");
        guard.setDaemon(true);
        guard.start();
    }

    private static void checkDebugger() {
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            Process.killProcess(Process.myPid());
        }
    }
}
