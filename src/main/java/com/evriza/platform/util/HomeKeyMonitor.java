/*
 * Registers one broadcast receiver for Intent.ACTION_CLOSE_SYSTEM_DIALOGS on the stored Context
 * and wraps the caller's HomeKeyListener in a HomeKeyEventBroadcastReceiver. setListener is the
 * entry point and passes control to registerReceiver, which replaces any receiver this instance
 * registered before. Each method first calls PatchProxy.proxy and returns at once when the result
 * reports isSupported.
 */
package com.evriza.platform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeKeyMonitor {
    private Context context;
    private BroadcastReceiver receiver;

    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeKeyMonitor(Context context) {

        this.context = context;

    }

    public void setListener(HomeKeyListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1520, new Class[]{HomeKeyListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a null Context nothing is registered, and the listener is silently dropped.
        if (context != null) {
            registerReceiver(listener);
        }

    }

    private void registerReceiver(HomeKeyListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1521, new Class[]{HomeKeyListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unregistering the previous receiver first keeps at most one receiver registered per
        // instance, so calling setListener twice does not send each broadcast to both listeners.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new HomeKeyEventBroadcastReceiver(listener);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        context.registerReceiver(receiver, intentFilter);

    }

    public static interface HomeKeyListener {

        public void onHomeKey();

        public void onRecentKey();

    }
}
