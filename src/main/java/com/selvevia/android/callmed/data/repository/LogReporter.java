/*
 * Sends collected data and log records through one LogApi service proxy, which is created lazily
 * and shared by both public methods. Each public method first lets a Robust patch handle the call,
 * then gets the proxy from getCollectService and hands the built call to the RequestManager
 * singleton.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.selvevia.android.callmed.data.remote.LogApi;
import com.selvevia.android.callmed.log.http.Api;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Static entry points for the collect service, at the absolute URLs of log.http.Api.
 */
public class LogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getCollectService call; it is read and replaced only while the
     * LogReporter class lock is held.
     */
    private static WeakReference<LogApi> cachedLogService;

    private static LogApi getCollectService() {
        // Holding the class lock lets only one thread at a time see an empty or cleared reference
        // and build the replacement, so concurrent callers do not each create a service.
        synchronized (LogReporter.class) {
            // Robust hot-patch hook: a loaded patch may take over this method.
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 4703, new Class[0], LogApi.class);
            if (proxyResult.isSupported) {
                return (LogApi) proxyResult.result;
            }
            // The service is held weakly and rebuilt once it has been collected.
            WeakReference<LogApi> weakReference = cachedLogService;
            if (weakReference == null) {
                LogApi service = ServiceFactory.createDefaultService().create(LogApi.class);
                cachedLogService = new WeakReference<>(service);
                return service;
            }
            // Keeping the referent in a strong local keeps it alive until it is returned, even if
            // the collector clears the weak reference right afterwards.
            LogApi service = weakReference.get();
            if (service == null) {
                service = ServiceFactory.createDefaultService().create(LogApi.class);
                cachedLogService = new WeakReference<>(service);
            }
            return service;
        }
    }

    public static void reportData(Context context, HashMap<String, String> params, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, params, resultCallback}, null, redirect, true, 4706, new Class[]{Context.class, HashMap.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params map is passed unchanged to postFields together with Api.COLLECT_DATA.
        RequestManager.getInstance().request(context, getCollectService().postFields(Api.COLLECT_DATA, params), resultCallback);
    }

    /**
     * fields must hold at least eleven values, which are read by position from 0 to 10. With
     * fewer, ArrayIndexOutOfBoundsException is thrown before any request is sent, and any values
     * beyond index 10 are ignored.
     */
    public static void reportLogId(Context context, ResultCallback resultCallback, String... fields) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, resultCallback, fields}, null, redirect, true, 4705, new Class[]{Context.class, ResultCallback.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, getCollectService().reportLog(Api.LOG_ID, fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9], fields[10]), resultCallback);
    }
}
