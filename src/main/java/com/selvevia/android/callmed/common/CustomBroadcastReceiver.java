/*
 * Broadcast receiver that registers itself for one action on a given context. It forwards each
 * broadcast it receives to a ReceiveListener, which is set separately.
 */
package com.selvevia.android.callmed.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReceiveListener listener;

    public void registerAction(Context context, String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, action}, this, changeQuickRedirect, false, 4188, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null or empty action registers nothing, so the receiver then gets no broadcasts from
        // this call.
        if (!TextUtils.isEmpty(action)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // Each call registers this same instance again with its own filter, and the single
            // listener field serves all of those registrations.
            context.registerReceiver(this, intentFilter);
        }
    }

    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives while no listener is set is dropped.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4187, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && this.listener != null) {
            this.listener.onReceive(context, intent);
        }
    }
}
