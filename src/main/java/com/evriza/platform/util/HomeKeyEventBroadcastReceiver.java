/*
 * Turns the system's close-system-dialogs broadcast into callbacks on a
 * HomeKeyMonitor.HomeKeyListener. It reads the intent's "reason" extra to tell a home press from
 * the recent-apps key or an assist long press. The receiver does not register itself; it only
 * reacts to broadcasts it is given.
 */
package com.evriza.platform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeKeyEventBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every callback site checks it before calling.
     */
    private HomeKeyMonitor.HomeKeyListener listener;

    public HomeKeyEventBroadcastReceiver(HomeKeyMonitor.HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1519,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                // Reasons are compared exactly and case-sensitively. A missing extra or an
                // unlisted reason triggers nothing.
                if (reason.equals("homekey")) {
                    // 点击home键
                    if (listener != null) {
                        listener.onHomeKey();
                    }
                } else if (reason.equals("recentapps")) {
                    // 点击菜单键
                    if (listener != null) {
                        listener.onRecentKey();
                    }
                } else if (reason.equals("assist")) {
                    // 长按home键
                    if (listener != null) {
                        // "assist" reports through the same onRecentKey callback as "recentapps".
                        listener.onRecentKey();
                    }
                }
            }
        }
    }
}
