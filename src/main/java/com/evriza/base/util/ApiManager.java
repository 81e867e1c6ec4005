/*
 * Switches which backend server the app talks to, in debug builds. The chosen server type is an
 * int stored under the "server_location_switch" preference. initServerApi records the built-in
 * type and then initializes CallmeApi from the stored choice in debug builds, or from the built-in
 * type otherwise. showServicePopupMenu lists the servers with the current one marked. Picking a
 * different server saves it, clears the login state, relaunches the app and ends the process, so
 * the next start reads the new choice.
 */
package com.evriza.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.base.R;
import com.evriza.base.config.CallmeApi;
import com.evriza.base.constants.DebugLog;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.platform.common.popup.ListPopupMenu;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.DeviceInfo;

public class ApiManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前选中的服务器api
     */
    public static int getCurrentServerApi(Context context) {
        // A patch that handles the call supplies the value; otherwise the stored choice is read,
        // falling back to the current CallmeApi.mServerType when nothing was saved.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 334, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return PreferenceStore.getInstance(context).getInt("server_location_switch", CallmeApi.mServerType);
    }

    /**
     * 初始化服务器api
     */
    public static void initServerApi(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 335, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mServerType is set first because getCurrentServerApi uses it as the fallback, so a debug
        // install with no stored choice starts on the passed type.
        CallmeApi.mServerType = type;
        if (DebugLog.mDebug) {
            CallmeApi.init(getCurrentServerApi(context));
        } else {
            CallmeApi.init(CallmeApi.mServerType);
        }
    }

    /*
     * 重启app
     */
    private static void restartApplication(Context context) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 333, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Session state is wiped both in memory and in the saved account (user name, password and
        // token set to null), so the relaunched app starts logged out.
        GlobalData.CAR_TYPE = 0;
        GlobalData.setToken("");
        GlobalData.setUser(null);
        DeviceInfo.token = "";
        SharedPreferenceHelper.Account info = new SharedPreferenceHelper.Account();
        info.userName = null;
        info.userPwd = null;
        info.token = null;
        SharedPreferenceHelper.saveAccountInfo(context, info);
        ActivityStack.getInstance().finishAll();
        // The launch intent for this app's own package restarts it from its entry activity after
        // every open activity has been finished.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags
        // replaces all flags, so in that case the CLEAR_TOP flag added above is dropped.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showServicePopupMenu(View container, Context context) {
        // Release builds return here, so the menu is shown only in debug builds.
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{container, context}, null, changeQuickRedirect, true, 332, new Class[]{View.class, Context.class}, Void.TYPE).isSupported || !DebugLog.mDebug) {
            return;
        }
        ListPopupMenu popupMenu = new ListPopupMenu(context);
        String[] items = ResourceUtils.getStringArray(R.array.cmapi_items);
        // Server types start at 1, so type 2 maps to array index 1; that entry gets a leading "● "
        // to mark the server in use.
        int index = CallmeApi.mServerType - 1;
        String selectedItem = items[index];
        String[] menuItems = new String[items.length];
        for (int i = 0; i < menuItems.length; i++) {
            if (i != index) {
                menuItems[i] = items[i];
            } else {
                menuItems[i] = "● " + selectedItem;
            }
        }
        popupMenu.addItems(menuItems);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 337, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // server types are numbered from 1 in menu order
                int serverType = 0;
                // A position past the third leaves serverType at 0, and 0 is then compared and
                // stored like any other value.
                switch (position) {
                    case 0:
                        serverType = 1;
                        break;
                    case 1:
                        serverType = 2;
                        break;
                    case 2:
                        serverType = 3;
                        break;
                    default:
                        break;
                }
                if (serverType != CallmeApi.mServerType) {
                    PreferenceStore ps = PreferenceStore.getInstance(context);
                    // The choice is stored and flushed before the restart because the process ends
                    // right after, and the next launch reads this key through getCurrentServerApi.
                    ps.putInt2("server_location_switch", serverType);
                    ps.flush();
                    restartApplication(context);
                    // Ending the process after the relaunch is queued means the next start begins
                    // with fresh static state, including CallmeApi.
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                } else {
                    // Picking the server already in use only shows a toast and keeps the app
                    // running.
                    ToastUtils2.showText(context, CallmeApi.SERVER);
                }
            }
        });
        popupMenu.showAsDropDown(container);
    }
}
