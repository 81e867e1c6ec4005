/*
 * Opens pages in other modules by name, without depending on them. Browser and login requests
 * become CC calls on the "browser" and "login" components through CcCall, passing title and url,
 * or client_id and login_type, as key-value params. All of these are async and ignore the String
 * CcCall returns, so callers only learn the outcome through the callback overload.
 */
package com.evriza.base.util;

import com.billy.cc.core.component.IComponentCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面跳转管理类
 */

public class TransferComponet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转到浏览器页面
     */
    public static void transferBrowser(String title, String url) {
        if (!PatchProxy.proxy(new Object[]{title, url}, null, changeQuickRedirect, true, 366, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Defaults the action to "BrowserActivity".
            transferBrowser(title, url, "BrowserActivity");
        }
    }

    /**
     * 跳转到浏览器组件的指定页面
     */
    public static void transferBrowser(String title, String url, String actionName) {
        if (!PatchProxy.proxy(new Object[]{title, url, actionName}, null, changeQuickRedirect, true, 367, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Parameters go in as alternating key and value, matching what CcCall.setParam
            // expects.
            CcCall.callComponentAsync("browser", actionName, "title", title, "url", url);
        }
    }

    /**
     * 跳转到浏览器页面，结果在主线程回调
     */
    public static void transferBrowser(String title, String url, IComponentCallback resultCallback) {
        if (!PatchProxy.proxy(new Object[]{title, url, resultCallback}, null, changeQuickRedirect, true, 368, new Class[]{String.class, String.class, IComponentCallback.class}, Void.TYPE).isSupported) {
            // Uses a separate action and sets return_time true; the callback gets the result on
            // the main thread.
            CcCall.callComponentAsyncMain("browser", "BrowserActivity_asyn", true, resultCallback, "title", title, "url", url);
        }
    }

    /**
     * 进入登录页，login_type 为 1
     */
    public static void transferSpecialLoginPage(String mobileNum) {
        if (!PatchProxy.proxy(new Object[]{mobileNum}, null, changeQuickRedirect, true, 369, new Class[]{String.class}, Void.TYPE).isSupported) {
            // client_id carries the mobile number given by the caller.
            CcCall.callComponentAsync("login", "LoginActivity", "client_id", mobileNum, "login_type", 1);
        }
    }

    /**
     * 打车登录，login_type 为 2
     */
    public static void transferTaxiLoginPage(String mobileNum) {
        if (!PatchProxy.proxy(new Object[]{mobileNum}, null, changeQuickRedirect, true, 370, new Class[]{String.class}, Void.TYPE).isSupported) {
            CcCall.callComponentAsync("login", "LoginActivity", "client_id", mobileNum, "login_type", 2);
        }
    }
}
