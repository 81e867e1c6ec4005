/*
 * Asks the server for a log id for this device. getSysBean collects device and app facts (board,
 * OS release, manufacturer and model, build id, screen size, two IMEI readings, MAC address, app
 * version) plus the caller's terminal type and login name into a SysBean. getLodId passes each of
 * that bean's fields to LogReporter.reportLogId. When a successful response carries data, it saves
 * the returned id together with the bean's terminal type through GlobalLogData. The answer arrives
 * through a callback, and errors and failures are dropped, so the stored id changes only on
 * success.
 */
package com.selvevia.android.callmed.log.http;

import android.content.Context;
import android.os.Build;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.api.request.RequestParamMap;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.data.repository.LogReporter;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.log.model.LogIdBean;
import com.selvevia.android.callmed.log.model.SysBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.callback.ResultCallback;

import java.util.HashMap;

public class GetLogId {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getLodId(final Context context, final SysBean sysBean) {
        if (PatchProxy.isSupport(new Object[]{context, sysBean}, null, changeQuickRedirect, true, 4836, new Class[]{Context.class, SysBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, sysBean}, null, changeQuickRedirect, true, 4836, new Class[]{Context.class, SysBean.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> map = new RequestParamMap<>();
        map.put("terminalType", sysBean.terminalType);
        map.put("channelNo", sysBean.channelNo);
        map.put("systemName", sysBean.systemName);
        map.put("systemVersion", sysBean.systemVersion);
        map.put("merName", sysBean.merName);
        map.put("merVersion", sysBean.merVersion);
        map.put("wh", sysBean.wh);
        map.put("imei", sysBean.imei);
        map.put("mac", sysBean.mac);
        map.put("appVersion", sysBean.appVersion);
        map.put("loginName", sysBean.loginName);
        // The bean's fields are passed as positional arguments, so their order must match what
        // reportLogId expects.
        LogReporter.reportLogId(context, new ResultCallback<ResultBean<LogIdBean>>() {
            @Override
            public void onSuccess(ResultBean<LogIdBean> result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 4837, new Class[]{ResultBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 4837, new Class[]{ResultBean.class}, Void.TYPE);
                    return;
                }
                // A successful response without data leaves any previously stored id and terminal
                // type untouched.
                if (result.data != null) {
                    GlobalLogData.setLogId(context, result.data.logId, sysBean.terminalType);
                }
            }

            @Override
            public boolean onError(int code, String message) {
                return false;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, sysBean.terminalType, sysBean.channelNo, sysBean.systemName, sysBean.systemVersion, sysBean.merName, sysBean.merVersion, sysBean.wh, sysBean.imei, sysBean.mac, sysBean.appVersion, sysBean.loginName);

    }

    /**
     * Only terminalType and loginName come from the caller; every other field is read from the
     * device or the app, and channelNo is always "APP_Android".
     */
    public static SysBean getSysBean(Context context, String terminalType, String loginName) {
        if (PatchProxy.isSupport(new Object[]{context, terminalType, loginName}, null, changeQuickRedirect, true, 4835, new Class[]{Context.class, String.class, String.class}, SysBean.class)) {
            return (SysBean) PatchProxy.accessDispatch(new Object[]{context, terminalType, loginName}, null, changeQuickRedirect, true, 4835, new Class[]{Context.class, String.class, String.class}, SysBean.class);
        }
        SysBean sysBean = new SysBean();
        sysBean.channelNo = "APP_Android";
        sysBean.systemName = Build.BOARD;
        sysBean.systemVersion = Build.VERSION.RELEASE;
        // Manufacturer and model are joined by one space into a single device name.
        sysBean.merName = Build.MANUFACTURER + " " + Build.MODEL;
        sysBean.merVersion = Build.ID;
        // Width, then height, separated by "x", for example "1080x1920".
        sysBean.wh = String.valueOf(NetworkUtils.getScreenWidth(context)) + "x" + String.valueOf(NetworkUtils.getScreenHeight(context));
        // Joins the readings for index 0 and index 1 with a comma; string concatenation turns a
        // null reading into the text "null", so one missing value gives something like "A,null".
        sysBean.imei = NetworkUtils.getImei(context, 0) + "," + NetworkUtils.getImei(context, 1);
        sysBean.mac = NetworkUtils.getMacAddress();
        sysBean.appVersion = CallmeUtils.getVersionName(context);
        sysBean.terminalType = terminalType;
        sysBean.loginName = loginName;
        return sysBean;
    }
}
