/*
 * Static helpers for device and network facts: converting dp to pixels, reading screen and status
 * bar sizes, reading phone ids through TelephonyManager, checking connectivity, and finding the
 * device's IPv4 and wlan0 MAC address. The methods keep no state and do not depend on each other
 * except that getIpAddress2 formats Wi-Fi addresses with intToIp. Most start with a
 * PatchProxy.proxy check that can return a redirected result instead. Many failures are caught and
 * turned into a fallback value ("", 0 or a fixed MAC string) rather than thrown, so callers should
 * check for those values.
 */
package com.evriza.platform.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;

import com.evriza.platform.util.permission.PermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 手机网络相关的工具类.
 */
public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * dp转px
     */
    public static int dipToPx(Context context, float dipValue) {
        // Primitive arguments are boxed into the Object array for the proxy, while the Class array
        // names their primitive types.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 1358, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        // Worked example: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, cast to 28; adding 0.5
        // rounds to the nearest pixel for non-negative values.
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (m * dipValue + 0.5f);
    }

    /**
     * 获取当前手机的IMEI码，需要IMEI权限.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1365, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Without READ_PHONE_STATE it returns "" before touching TelephonyManager; every other
        // failure path below also yields "", so the result is never null.
        if (!PermissionHelper.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (teleManager == null) {
                return "";
            }

            String deviceID = teleManager.getDeviceId();
            if (deviceID != null) {
                return deviceID;
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前手机的IMEI码，需要IMEI权限.
     *
     * @param cardIndex 卡槽序号
     */
    public static String getImei(Context context, int cardIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(cardIndex)}, null, changeQuickRedirect, true, 1366, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Looked up by reflection on the runtime class; a missing method, an exception thrown
            // by the call or a null manager all land in the catch and give "", while a null
            // returned by the call itself is passed back as null.
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            String imei = (String) method.invoke(telephonyManager, cardIndex);
            return imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取当前屏幕宽度，竖屏时为short值，横屏是long值.
     *
     * @return int 宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1356, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        // Uses the current orientation, so the value swaps with the height when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取当前屏幕高度，竖屏时为long值，横屏是short值.
     *
     * @return int 高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1357, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 判断网络是否可用.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1362, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // A network that is only available, not yet connected, also counts as usable.
                return activeNetwork.isConnected() || activeNetwork.isAvailable();
            }
        }
        return false;
    }

    /**
     * ip转换
     */
    private static String intToIp(int ipAddress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(ipAddress)}, null, changeQuickRedirect, true, 1371, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * 获取状态栏高度.
     */
    public static int getStatusBarHeight(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1376, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top edge of the window's visible frame is taken as the bar height in pixels.
        int statusBarHeight = rectangle.top;
        // A zero top triggers the fallback: the status_bar_height resource id is read by
        // reflection and resolved to pixels, and if any step throws, 0 is returned.
        if (statusBarHeight == 0) {
            Class<?> c;
            Object dimenInstance;
            Field field;
            int x;
            try {
                c = Class.forName("com.android.internal.R$dimen");// 反射调用android底层隐藏的源码
                dimenInstance = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(dimenInstance).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 获取当前手机系统API级别.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * ip
     */
    @SuppressLint("MissingPermission")
    public static String getIpAddress2(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1370, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Stays "" when no network is connected or its type is neither mobile nor Wi-Fi.
        String hostIp = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        if (nInfo != null && nInfo.isConnected()) {
            // On mobile data it walks every interface and returns at the first non-loopback IPv4
            // address, giving "" if that address's text is empty; IPv6 addresses are skipped.
            if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = (NetworkInterface) en.nextElement();
                        Enumeration inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = (InetAddress) inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                if (!TextUtils.isEmpty(ip.getHostAddress())) {
                                    hostIp = ip.getHostAddress();
                                }
                                return hostIp;
                            }
                        }
                    }
                } catch (SocketException e) {
                    // A SocketException while listing interfaces leaves hostIp as "".
                    e.printStackTrace();
                }
            } else if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // 获取wifi服务
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // 获取当前wifi连接信息
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi path reads the address from WifiManager instead of the interface list,
                // then formats it with intToIp.
                int ipAddress = wifiInfo.getIpAddress();
                String ip = intToIp(ipAddress);
                if (!TextUtils.isEmpty(ip)) {
                    hostIp = ip;
                }
            }
        }
        return hostIp;
    }


    /**
     * <p>
     * 获取mac地址
     */
    public static String getMacAddress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1372, new Class[]{}, String.class);

        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is examined; the first match
                // ends the search whatever its outcome.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                // A null hardware address gives "".
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {

                    // %02X prints each byte as two upper-case hex digits and treats a negative
                    // byte as unsigned, so {0x0A, (byte) 0xFF} builds "0A:FF:" and the trailing
                    // colon is removed next to give "0A:FF".
                    res1.append(String.format("%02X:", b));
                }

                // An empty address array leaves nothing to trim, and the method returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                if (!TextUtils.isEmpty(res1.toString())) {
                    return res1.toString();
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no wlan0 interface is found or listing the interfaces throws.
        return "02:00:00:00:00:00";
    }
}
