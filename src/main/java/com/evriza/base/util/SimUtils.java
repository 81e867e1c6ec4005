/*
 * Helpers for dual-SIM phones: getAvailableCount counts SIM slots with an active subscription on
 * Android M and later. call places a phone call, routing it through a chosen SIM's phone account
 * when one exists. Both fall back to single-SIM behaviour below M: the count is 1 and the call
 * carries no account.
 */
package com.evriza.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.List;

/**
 * sim卡管理类
 */

public class SimUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Android M is API level 23, the gate for both the subscription lookup and the telecom account
     * selection.
     */
    public static boolean isGreaterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @SuppressLint("NewApi")
    public static int getAvailableCount(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 362, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (isGreaterM()) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getSimCount 不是公开接口，通过反射调用
                Method method = manager.getClass().getMethod("getSimCount");
                method.setAccessible(true);
                // The invoke result is turned into text and parsed, so a non-numeric result throws
                // and ends in the catch, which returns 1.
                int simCount = Integer.parseInt(String.valueOf(method.invoke(manager)));
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                int availableCount = 0;
                // Slots run from 0 to simCount - 1. A slot counts only when it has an active
                // subscription whose carrier name differs from the fixed string below, so the
                // result can be 0 when no slot qualifies.
                for (int i = 0; i < simCount; i++) {
                    SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(i);
                    if (subscriptionInfo != null && !TextUtils.equals("\u65e0\u670d\u52a1", subscriptionInfo.getCarrierName())) {
                        availableCount++;
                    }
                }
                return availableCount;
            } catch (Exception e) {
                // Any failure in the lookup, such as a missing method or a SecurityException,
                // makes the method report 1.
                e.printStackTrace();
            }
            return 1;
        } else {
            return 1;
        }
    }

    @SuppressLint("NewApi")
    public static void call(Context context, int simNum, String phone) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(simNum), phone}, null, changeQuickRedirect, true, 363, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // Encoding the number keeps characters such as # from breaking the tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(phone)));
            // Needed because starting an activity from a non-Activity Context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isGreaterM()) {
                TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (manager != null) {
                    List<PhoneAccountHandle> phoneAccountHandleList = manager.getCallCapablePhoneAccounts();
                    // simNum indexes the call-capable accounts. When it is not below the list
                    // size, no account extra is set and the system chooses.
                    if (phoneAccountHandleList.size() > simNum) {
                        intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandleList.get(simNum));
                    }
                }
            }
            context.startActivity(intent);
        }
    }
}
