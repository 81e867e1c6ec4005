/*
 * Reports whether the current thread is the main thread by comparing its Looper with the main
 * Looper, and isNotMainThread negates that answer. Each method returns the PatchProxy result
 * instead whenever isSupported is true.
 */
package app.net;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 429, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return !isMainThread();
    }

    public static boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 428, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A thread without a Looper gets null from myLooper, which never equals the main Looper,
        // so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
