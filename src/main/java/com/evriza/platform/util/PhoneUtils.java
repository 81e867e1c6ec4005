/*
 * Opens the system dialer prefilled with a phone number, optionally for a result and optionally
 * finishing the calling Activity afterwards. Calls pass from dialPhone to callPhoneWithFlag to
 * callPhoneForResult to startDialIntent. Each method first calls PatchProxy.proxy and returns
 * early when it reports isSupported.
 */
package com.evriza.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void dialPhone(Context context, String tel) {
        if (PatchProxy.proxy(new Object[]{context, tel}, null, changeQuickRedirect, true, 1604, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            callPhoneWithFlag(context, tel, false);
        }
    }

    public static void callPhoneForResult(Context context, String tel, int requestCode, boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{context, tel, new Integer(requestCode), new Byte(isFinish ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1607, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(tel)) {
            // A null or empty number never launches the dialer; it only passes a message to
            // ToastUtils2.showText.
            ToastUtils2.showText(context, "无效电话号码");
        } else {
            startDialIntent(context, tel, requestCode);
            // The finish happens only after the dial intent has been started, and only for an
            // Activity context with isFinish set.
            if (isFinish && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static void callPhoneWithFlag(Context context, String tel, boolean isFlag) {
        if (PatchProxy.proxy(new Object[]{context, tel, new Byte(isFlag ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1605, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The flag is passed on as isFinish, and 9876 as the request code, so an Activity
            // caller goes through startActivityForResult.
            callPhoneForResult(context, tel, 9876, isFlag);
        }
    }

    private static void startDialIntent(Context context, String tel, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, tel, new Integer(requestCode)}, null, changeQuickRedirect, true, 1608, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("android.intent.action.DIAL");
        // Uri.encode escapes characters such as '#' or spaces that would otherwise change how the
        // tel: URI is parsed.
        intent.setData(Uri.parse("tel:" + Uri.encode(tel)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivityForResult needs both an Activity and a positive code. Otherwise a plain
        // start is used, which FLAG_ACTIVITY_NEW_TASK allows from a non-Activity context.
        if (requestCode <= 0 || !(context instanceof Activity)) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
