/*
 * Keeps the signed-in session and other shared runtime values in static fields, filling the token
 * and user lazily from the stored account on first read. getToken and getUser check their cached
 * field, fall back to SharedPreferenceHelper.getAccountInfo, and copy the loaded token into
 * DeviceInfo.token. getLoginName, getUserId, isAppLogin and isDriving all go through getUser, so
 * any of them can start that load. setToken and setUser only replace the cached fields and write
 * nothing to storage.
 */
package com.evriza.base.constants;

import android.text.TextUtils;

import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.platform.util.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.AppBootstrap;
import app.net.DeviceInfo;

/**
 * 全局数据
 */
public class GlobalData {
    /**
     * Each getter first offers the call to PatchProxy; a result with isSupported set is returned
     * as is, and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String token;
    private static UserInfoBean user;

    public static int messageCount;

    //用户位置
    public static LocationInfoBean location = new LocationInfoBean();
    //位置更新时间
    public static long mLastLocUpdateTime;
    //进入时间
    public static String ENTRY_TIME;
    //待检测的定位对象
    public static Object mCheckingAMapLocation;
    //是否检测了gms更新位置
    public static boolean GMS_LOC_CHECK = false;

    //车辆类型
    public static int CAR_TYPE = 0;
    // 推送部分数据
    public static Object pushInfo;


    private GlobalData() {
    }

    public static String getLoginName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 276, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // getUser() loads user when needed and the field is then read directly, so "" comes
            // back when no account is stored.
            return getUser() == null ? "" : user.loginName;
        }
    }

    public static String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 280, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // An empty cached token, null or "", triggers a new read of the stored account on
            // every call; with no account, "" is returned and the field stays empty.
            if (TextUtils.isEmpty(token)) {
                SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(AppBootstrap.getAppContext());
                if (account == null) {
                    return "";
                }

                token = account.token;
                DeviceInfo.token = token;
            }

            return token;
        }
    }

    public static UserInfoBean getUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 277, new Class[0], UserInfoBean.class);
        if (result.isSupported) {
            return (UserInfoBean) result.result;
        } else {
            if (user == null) {
                // Without an application context nothing is read and null is returned, so calls
                // made before the context exists report no user.
                if (AppBootstrap.getAppContext() != null) {
                    SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(AppBootstrap.getAppContext());
                    if (account == null) {
                        return null;
                    }

                    // An empty userInfo leaves user null while the token below is still loaded, so
                    // isAppLogin reports false even though a token exists.
                    if (!TextUtils.isEmpty(account.userInfo)) {
                        user = JsonUtils.parseObject(account.userInfo, UserInfoBean.class);
                    }

                    token = account.token;
                    DeviceInfo.token = token;
                }
            }

            // After one successful parse, later calls return the cached object without reading
            // storage.
            return user;
        }
    }

    public static String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 275, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return getUser() == null ? "" : user.id;
        }
    }

    public static boolean isAppLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 278, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return getUser() != null;
        }
    }

    public static boolean isDriving() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 279, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when a user is stored and its ready flag is set.
            UserInfoBean user = getUser();
            return user != null && user.ready;
        }
    }

    public static void setToken(String tokenStr) {
        token = tokenStr;
    }

    /**
     * Passing null clears the cache, so the next getUser reads the stored account again.
     */
    public static void setUser(UserInfoBean newUser) {
        user = newUser;
    }
}
