/*
 * Holds static device and session values. Brand, model, OS release and a unique id are fixed when
 * the class loads. Channel, screen size and userAgent stay empty or 0 until initDeviceInfo runs.
 * The token is cached in memory after being read from shared preferences. getToken needs
 * AppContext.init to have stored a context first.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.MathUtils;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String deviceId = MathUtils.getUniqueId();
    public static final String brand = Build.BRAND;
    public static final String model = Build.MODEL;
    public static final String osVersion = Build.VERSION.RELEASE;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static String userAgent = "";
    public static String channel = "";
    public static String token;
    private static final Object tokenLock = new Object();
    public static String getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 401, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = token;
        // A null or empty token triggers a read of "pref_token" from the "pref_header"
        // preferences. An empty stored value is cached as empty, so the read repeats on every call
        // until a non-empty token exists.
        if (TextUtils.isEmpty(result)) {
            SharedPreferences preferences = AppContext.getContext().getSharedPreferences("pref_header", Context.MODE_PRIVATE);
            // The lock orders only the preference read and write inside this method. The read
            // above and direct writes to the public field take no lock.
            synchronized (tokenLock) {
                result = preferences.getString("pref_token", "");
                token = result;
            }
        }
        return result;
    }

    public static final void initDeviceInfo(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 399, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = CallmeUtils.getChannel(context);
        screenWidth = NetworkUtils.getScreenWidth(context);
        screenHeight = NetworkUtils.getScreenHeight(context);
        // userAgent receives the value of NetworkUtils.getDeviceId, not a separate user-agent
        // lookup.
        userAgent = NetworkUtils.getDeviceId(context);
    }
}
