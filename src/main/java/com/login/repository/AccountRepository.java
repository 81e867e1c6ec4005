/*
 * Sends account requests through an AccountApi service and hands each resulting call to
 * RequestManager with the caller's callback. These are login, password reset and registration.
 * Default requests share one service held by a weak reference and rebuilt when it has been
 * collected. Login with a positive service type instead builds a fresh service for that type on
 * every call. Each method fills its parameter object from the arguments and first offers the call
 * to the static redirect, returning early if it handles it.
 */
package com.login.repository;

import android.content.Context;

import com.evriza.platform.util.NetworkUtils;
import com.login.data.api.param.ForgetPwdParams;
import com.login.data.api.param.LoginParams;
import com.login.data.api.param.RegisterParams;
import com.login.repository.api.AccountApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.ServiceFactory;

import app.net.RequestManager;

import app.net.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class AccountRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so the cached service can be garbage collected; getService builds a new one when get
     * returns null.
     */
    private static WeakReference<AccountApi> serviceRef;


    private static AccountApi getService() {
        // Locking on the class stops two threads from each building and caching a service;
        // getServiceByType, being static synchronized, takes the same lock.
        synchronized (AccountRepository.class) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8588, new Class[0], AccountApi.class);
            if (patchProxyResult.isSupported) {
                return (AccountApi) patchProxyResult.result;
            }
            if (serviceRef == null) {
                // Returning the local keeps the new service strongly reachable for the caller even
                // though the cache holds it only weakly.
                AccountApi service = ServiceFactory.createDefaultService().create(AccountApi.class);
                serviceRef = new WeakReference<>(service);
                return service;
            }
            AccountApi accountApi = serviceRef.get();
            // After collection get returns null, so a new service is built and cached in a fresh
            // reference.
            if (accountApi == null) {
                accountApi = ServiceFactory.createDefaultService().create(AccountApi.class);
                serviceRef = new WeakReference<>(accountApi);
            }
            return accountApi;
        }
    }


    private static synchronized AccountApi getServiceByType(int serviceType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(serviceType)}, null, changeQuickRedirect, true, 8589, new Class[]{Integer.TYPE}, AccountApi.class);
        // No caching here: each call creates a new service for the given type.
        return patchProxyResult.isSupported ? (AccountApi) patchProxyResult.result : ServiceFactory.createService(serviceType).create(AccountApi.class);
    }

    public static void login(Context context, LoginParams loginParams, ResultCallback resultCallback, int serviceType) {
        if (PatchProxy.proxy(new Object[]{context, loginParams, resultCallback, new Integer(serviceType)}, null, changeQuickRedirect, true, 8591, new Class[]{Context.class, LoginParams.class, ResultCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types 0 and below use the shared default service; e.g. the 0 from loginWithDefaults
        // picks getService, while 2 builds a service for type 2.
        RequestManager.getInstance().request(context, (serviceType > 0 ? getServiceByType(serviceType) : getService()).login(loginParams), resultCallback);
    }

    public static void forgetPassword(Context context, String loginName, String password, String smsCode, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, loginName, password, smsCode, resultCallback}, null, changeQuickRedirect, true, 8592, new Class[]{Context.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ForgetPwdParams forgetPwdParams = new ForgetPwdParams();
        forgetPwdParams.loginName = loginName;
        forgetPwdParams.password = password;
        forgetPwdParams.smsCode = smsCode;
        RequestManager.getInstance().request(context, getService().forgetPassword(forgetPwdParams), resultCallback);
    }

    public static void register(Context context, String loginName, String loginPwd, String loginAuthCode, String clientId, int appType, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, loginName, loginPwd, loginAuthCode, clientId, new Integer(appType), resultCallback}, null, changeQuickRedirect, true, 8590, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RegisterParams registerParams = new RegisterParams();
        registerParams.appType = appType;
        // appType fills both appType and type, so the two are always equal in a registration
        // request.
        registerParams.type = appType;
        registerParams.loginName = loginName;
        registerParams.loginPwd = loginPwd;
        registerParams.loginAuthCode = loginAuthCode;
        registerParams.clientId = clientId;
        // Device id and MAC go in as read, without the empty-string substitution login applies.
        registerParams.imei = NetworkUtils.getDeviceId(context);
        registerParams.mac = NetworkUtils.getMacAddress();
        RequestManager.getInstance().request(context, getService().register(registerParams), resultCallback);
    }

}
