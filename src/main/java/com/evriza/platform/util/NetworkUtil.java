/*
 * Classifies the active network into numeric codes 200 to 204, maps those codes to display names,
 * and separately reports whether any network is present. getNetworkTypeName calls getNetworkType
 * and translates its code. getNetworkType asks ConnectivityManager for the active network, and for
 * mobile connections also asks TelephonyManager for the radio subtype. isNetworkConnected reads
 * the same active NetworkInfo but returns a boolean.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <des>判断WiFi连接的类和判断当前网络类型的类</des>
 */

public class NetworkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
              changeQuickRedirect, true, 1257, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        // 200 is the fallback. It stays when there is no active network, when the type is neither
        // Wi-Fi nor mobile, or when the mobile subtype is not listed below.
        int netType = 200;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            int nType = info.getType();
            // Wi-Fi returns 201 without consulting the subtype.
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 201;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager mTelephony = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The subtype comes from TelephonyManager, not from the NetworkInfo obtained
                // above.
                int nSubType = mTelephony.getNetworkType();
                // LTE maps to 204. GPRS, EDGE, CDMA, 1xRTT and iDEN map to 202. The UMTS, EVDO,
                // HSPA-family and eHRPD subtypes map to 203. For example, a mobile connection on
                // HSPAP yields 203, which getNetworkTypeName turns into "3G".
                if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = 204;
                }else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                        || nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                        || nSubType == TelephonyManager.NETWORK_TYPE_IDEN){
                    netType = 202;
                }else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    netType=203;
                }

            }
        }
        return netType;
    }

    /**
     * 判断当前网络状态的类型
     */
    public static String getNetworkTypeName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
              changeQuickRedirect, true, 1258, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty only when the code is outside 200 to 204, which getNetworkType itself never
        // returns but a patched result could.
        String typeName = "";
        int type = getNetworkType(context);
        // 200 gives "unknow", 201 "wifi", 202 "2G", 203 "3G" and 204 "4G". The spelling "unknow"
        // is what callers receive.
        switch (type) {
            case 200:
                typeName = "unknow";
                break;
            case 201:
                typeName = "wifi";
                break;
            case 202:
                typeName = "2G";
                break;
            case 203:
                typeName = "3G";
                break;
            case 204:
                typeName = "4G";
                break;
        }
        return typeName;
    }

    /**
     * 判断有无网络
     */
    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
              changeQuickRedirect, true, 1255, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as no network instead of throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        // Either condition counts, so a network that is available but not yet connected still
        // returns true.
        return networkInfo.isConnected() || networkInfo.isAvailable();
    }
}
