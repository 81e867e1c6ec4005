/*
 * Builds login requests from the caller's credentials plus location and device data, and stores
 * session and account data. loginWithDefaults forwards to loginWithPassword with service type 0.
 * loginWithPassword fills a LoginParams and hands it to AccountRepository.login together with the
 * callback. saveSession writes the token and user into global state, while saveAccount persists
 * name, password, token and the user as JSON through SharedPreferenceHelper. Each method first
 * offers its call to the static redirect and returns early if the redirect handles it.
 */
package com.login.helper;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.NetworkUtils;
import com.login.data.api.param.LoginParams;
import com.login.repository.AccountRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.DeviceInfo;
import app.net.callback.ResultCallback;

/**
 * 登录相关的工具类
 */

public class LoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String orEmpty(String value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 8595, new Class[]{String.class}, String.class);
        // Null and the empty string both become the empty string and any other value comes back
        // unchanged, so request fields built from it are never null.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Only token and userInfo are used; userInfo must be non-null because clone is called on it.
     */
    public static void saveSession(Context context, String token, UserInfoBean userInfo, String userName, String userPwd) {
        if (PatchProxy.proxy(new Object[]{context, token, userInfo, userName, userPwd}, null, changeQuickRedirect, true, 8596, new Class[]{Context.class, String.class, UserInfoBean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The token is written to both GlobalData and DeviceInfo so both holders see the same
        // value.
        GlobalData.setToken(token);
        DeviceInfo.token = token;
        GlobalData.setUser(userInfo.clone());
        // CAR_TYPE is read back from the stored user, so this line must follow setUser.
        GlobalData.CAR_TYPE = GlobalData.getUser().type;
    }

    public static void loginWithPassword(Context context, String loginName, String loginPwd, int loginType, ResultCallback resultCallback, int serviceType, String clientId) {
        // A null or empty login name or password ends the call silently: no request is sent and
        // resultCallback is never called, so callers should validate first.
        if (PatchProxy.proxy(new Object[]{context, loginName, loginPwd, new Integer(loginType), resultCallback, new Integer(serviceType), clientId}, null, changeQuickRedirect, true, 8594, new Class[]{Context.class, String.class, String.class, Integer.TYPE, ResultCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        LocationInfoBean locationInfoBean = GlobalData.location;
        // With no known location, both coordinates are sent as 0.0.
        double latitude = locationInfoBean != null ? locationInfoBean.latitude : 0.0d;
        double longitude = locationInfoBean != null ? locationInfoBean.longitude : 0.0d;
        String deviceId = NetworkUtils.getDeviceId(applicationContext);
        String macAddress = NetworkUtils.getMacAddress();
        NetworkUtils.getIpAddress2(applicationContext);
        // Missing client id, device id or MAC address are sent as empty strings, e.g. a null
        // clientId becomes "".
        String clientIdValue = orEmpty(clientId);
        String imei = orEmpty(deviceId);
        String mac = orEmpty(macAddress);
        LoginParams loginParams = new LoginParams();
        loginParams.loginName = loginName;
        loginParams.loginPwd = loginPwd;
        loginParams.appType = loginType;
        loginParams.latitude = latitude;
        loginParams.longitude = longitude;
        loginParams.clientId = clientIdValue;
        loginParams.imei = imei;
        loginParams.mac = mac;
        // serviceType decides in AccountRepository whether the shared default service or a
        // per-type one sends the request.
        AccountRepository.login(context, loginParams, resultCallback, serviceType);
    }

    /**
     * Passes service type 0, which makes AccountRepository use its shared default service.
     */
    public static void loginWithDefaults(Context context, String loginName, String loginPwd, int loginType, ResultCallback resultCallback, String clientId) {
        if (PatchProxy.proxy(new Object[]{context, loginName, loginPwd, new Integer(loginType), resultCallback, clientId}, null, changeQuickRedirect, true, 8593, new Class[]{Context.class, String.class, String.class, Integer.TYPE, ResultCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        loginWithPassword(context, loginName, loginPwd, loginType, resultCallback, 0, clientId);
    }

    /**
     * Unlike saveSession, this persists to shared preferences; a null bean is stored as an empty
     * string instead of JSON.
     */
    public static void saveAccount(Context context, String userName, String userPwd, String token, UserInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{context, userName, userPwd, token, bean}, null, changeQuickRedirect, true, 8597, new Class[]{Context.class, String.class, String.class, String.class, UserInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferenceHelper.Account account = new SharedPreferenceHelper.Account();
        account.userName = userName;
        account.userPwd = userPwd;
        account.token = token;
        account.userInfo = bean == null ? "" : JsonUtils.toJson(bean);
        SharedPreferenceHelper.saveAccountInfo(context, account);
    }

}
