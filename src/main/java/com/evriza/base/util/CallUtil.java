/*
 * Opens the phone dialer prefilled with a given number, after rejecting an empty number with a
 * toast. The two-argument call forwards to the three-argument one with fromMap set to false, and
 * both first give the Robust patch hook a chance to handle the call.
 */
package com.evriza.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evriza.platform.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void call(Context context, String phone) {
        if (PatchProxy.proxy(new Object[]{context, phone}, null, changeQuickRedirect, true, 348, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        call(context, phone, false);
    }

    @SuppressLint({"MissingPermission"})
    public static void call(Context context, String phone, boolean fromMap) {
        if (PatchProxy.proxy(new Object[]{context, phone, new Byte(fromMap ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 349, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty numbers both stop here with a toast, so the dialer is not opened.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showText(context, "无效电话号码");
            return;
        }
        // Opens the dialer with the number filled in rather than placing the call. The number is
        // appended after "tel:" in encoded form.
        Intent intent = new Intent("android.intent.action.DIAL");
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        // Uri.encode escapes characters such as spaces and '#', so "123 45" becomes
        // "tel:123%2045".
        sb.append(Uri.encode(phone));
        intent.setData(Uri.parse(sb.toString()));
        // NEW_TASK lets the dialer start even when the context is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
