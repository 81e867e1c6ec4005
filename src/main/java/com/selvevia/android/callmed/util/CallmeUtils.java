/*
 * Static helpers shared across the app. They read the logged-in user from GlobalData (business
 * flags, service number, readiness), format fee amounts given in cents, mask phone numbers, and
 * query package, process and foreground state. They also open system screens such as GPS settings,
 * map navigation and the soft keyboard. Every public method except getHeadIconUrl, and both dialog
 * listeners, first asks PatchProxy whether another implementation is registered on
 * changeQuickRedirect, and if so returns that result instead of running its own body. logout
 * clears session, stored account and push state before closing every activity but the login one.
 * initStoragePaths settles FileUtil's root and cache paths before asking it to create its
 * directories.
 */
package com.selvevia.android.callmed.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evriza.base.R;
import com.evriza.base.config.CallmeApi;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.TransferComponet;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.AppConfig;
import com.selvevia.android.callmed.constants.AppConstants;
import com.selvevia.android.callmed.data.api.beans.FeeInfoBean;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.igexin.sdk.PushManager;
import com.meituan.android.walle.WalleChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.DeviceInfo;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CallmeUtils {
    /**
     * Shared by every method below: PatchProxy consults this holder on each call, and the method's
     * own body runs only when PatchProxy reports nothing registered for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否开通了业务类型 1
     */
    public static boolean isBusinessOpened() {
        // Each method opens with this check. It passes its arguments, parameter types, return
        // type, a static flag and a number distinct to the method; when isSupport is true, the
        // dispatched result is returned and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8348,
                new Class[]{
                        
                }, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, 8348, new Class[]{
                            
                    }, Boolean.TYPE)).booleanValue();
        }
        // False when there is no user or no openBusiness list. contains(1) looks for the boxed
        // Integer 1, so the result is true only when that exact value is present.
        return GlobalData.getUser() != null && GlobalData.getUser().openBusiness != null
                && GlobalData.getUser().openBusiness.contains(1);
    }

    /**
     * 将字符串解析为 int，为空或无法解析时返回 0
     */
    public static int parseIntSafely(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 8365,
                new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{value}, null,
                    changeQuickRedirect, true, 8365, new Class[]{String.class}, Integer.TYPE))
                    .intValue();
        }
        // Null and empty strings both return 0 before any parsing is attempted.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Any parse failure is swallowed and yields 0: "42" gives 42, but "abc", " 7" (leading
            // space) and "2147483648" (outside int range) all give 0.
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns the view's text with explicit line breaks wherever a line would exceed the content
     * width, measured with the view's own Paint. Call it after layout: while getWidth() is still
     * 0, each character is placed on a line of its own.
     */
    public static String wrapText(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, null, changeQuickRedirect, true, 8344,
                new Class[]{TextView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{textView}, null,
                    changeQuickRedirect, true, 8344, new Class[]{TextView.class}, String.class);
        }
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // The usable width excludes both horizontal paddings, which is the space the Paint
        // measurements are compared against.
        float width = (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
        // Carriage returns are stripped so CRLF and LF input split alike; each paragraph is then
        // wrapped on its own, and its line break is restored afterwards.
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder newTextBuilder = new StringBuilder();
        for (String paragraph : paragraphs) {
            // A paragraph that fits entirely is copied unchanged, which avoids measuring it
            // character by character.
            if (paint.measureText(paragraph) <= width) {
                newTextBuilder.append(paragraph);
            } else {
                float lineWidth = 0.0f;
                // Greedy wrap: widths are summed one character at a time until the next character
                // would overflow the line.
                for (int i = 0; i != paragraph.length(); i++) {
                    char c = paragraph.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(c));
                    lineWidth += charWidth;
                    // A character that is wider than the whole line is kept alone on its own line.
                    if (lineWidth <= width || lineWidth == charWidth) {
                        newTextBuilder.append(c);
                    } else {
                        newTextBuilder.append("\n");
                        // The overflowing character is not consumed. Decrementing i makes the loop
                        // measure it again as the first character of the new line. Example: width
                        // 100 with every character 40 wide turns "abc" into "ab\nc", because c
                        // brings the sum to 120.
                        i--;
                        lineWidth = 0.0f;
                    }
                }
            }
            // This newline stands in for the separator that split removed, so paragraph boundaries
            // survive the rebuild.
            newTextBuilder.append("\n");
        }
        // The newline added after the last paragraph is dropped unless the source text itself
        // ended with one. For example, empty text becomes "\n" in the loop and then "" again.
        if (!text.endsWith("\n")) {
            newTextBuilder.deleteCharAt(newTextBuilder.length() - 1);
        }
        return newTextBuilder.toString();
    }

    public static void cancelAllNotifications(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8337,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true,
                    8337, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Any exception from the service lookup or cancelAll is ignored, so this call never
        // throws.
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
        }
    }

    public static void clearDailyMessageIds(SharedPreferences preferences) {
        if (PatchProxy.isSupport(new Object[]{preferences}, null, changeQuickRedirect, true, 8349,
                new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{preferences}, null, changeQuickRedirect,
                    true, 8349, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // Both preference keys carry the user id, so every account keeps its own date and
        // message-id list in the same preferences file.
        String userId = GlobalData.getUserId();
        String dateKey = "messageDATE_" + userId;
        String ids = "messageIds_" + userId;
        String date = CalendarUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
        String messageDate = preferences.getString(dateKey, "");
        // Resets at most once per user per calendar day: on the first call whose stored date
        // differs from today's yyyy-MM-dd, it saves today and blanks the ids. Later calls that day
        // change nothing.
        if (!TextUtils.equals(messageDate, date)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(dateKey, date);
            editor.putString(ids, "");
            // commit writes synchronously, so the reset is on disk before this method returns; its
            // boolean result is not checked.
            editor.commit();
        }
    }

    public static void logout(Context context, Class loginClass) {
        if (PatchProxy.isSupport(new Object[]{context, loginClass}, null, changeQuickRedirect, true,
                8338, new Class[]{Context.class, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, loginClass}, null,
                    changeQuickRedirect, true, 8338, new Class[]{Context.class, Class.class},
                    Void.TYPE);
            return;
        }
        // With a null context nothing is cleared at all, not even the in-memory session below.
        if (context == null) {
            return;
        }
        // In-memory session state is cleared first, so code that reads GlobalData or DeviceInfo
        // during the teardown below already sees a logged-out user.
        GlobalData.CAR_TYPE = 0;
        GlobalData.setToken("");
        GlobalData.setUser(null);
        DeviceInfo.token = "";
        // Overwrites the saved account with nulls, so no stored credentials remain for a later
        // start.
        SharedPreferenceHelper.Account mAccount = new SharedPreferenceHelper.Account();
        mAccount.userName = null;
        mAccount.userPwd = null;
        mAccount.token = null;
        SharedPreferenceHelper.saveAccountInfo(context, mAccount);
        // 退出push
        GmsServiceHelper.sendDisconnect(context);
        GmsServiceHelper.sendStopAndExit(context);
        PushManager.getInstance().turnOffPush(context);
        // All activities except the given login class are finished. Passing a class that is not on
        // the stack closes everything that ActivityStack tracks.
        ActivityStack.getInstance().finishAllExcept(loginClass);
        // The push client id is read after push was turned off, and is handed on when the login
        // page is opened.
        String deviceToken = PushManager.getInstance().getClientid(context);
        TransferComponet.transferSpecialLoginPage(deviceToken);
    }

    public static void dumpBuildInfo(PrintWriter printWriter) {
        if (PatchProxy.isSupport(new Object[]{printWriter}, null, changeQuickRedirect, true, 8340,
                new Class[]{PrintWriter.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{printWriter}, null, changeQuickRedirect,
                    true, 8340, new Class[]{PrintWriter.class}, Void.TYPE);
            return;
        }
        // The platform line separator is used so that the dump matches the line endings of the
        // device it was written on.
        String endLine = System.getProperty("line.separator");
        // In Android's DateFormat, kk is the 1-24 hour, so midnight is written as 24 rather than
        // 00.
        String time = "日志时间:" + DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
        printWriter.append(time);
        printWriter.append(endLine);

        try {
            // Reads every declared field of Build with field.get(null), which reads static values,
            // and writes one "NAME = value" line per field. A single try surrounds the loop, so an
            // exception on one field ends the dump at that point. The writer is neither flushed
            // nor closed here.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object o = field.get(null);
                printWriter.append(field.getName() + " = " + o.toString() + endLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatFee(int fee) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fee)}, null, changeQuickRedirect, true,
                8351, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(fee)}, null,
                    changeQuickRedirect, true, 8351, new Class[]{Integer.TYPE}, String.class);
        }
        // Converts cents to a two-decimal string: 1234 gives "12.34", 5 gives "0.05" and -150
        // gives "-1.50". String.format uses the default locale, so the decimal separator follows
        // the device settings.
        return String.format("%.2f", fee / 100.0f);
    }

    public static String getChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8350,
                new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 8350, new Class[]{Context.class}, String.class);
        }
        // The channel is read from the installed package through WalleChannelReader; when it is
        // null or empty, "1" is used instead.
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "1";
        }
        return channel;
    }

    public static String getHeadIconUrl(String phoneNo) {
        // Builds the URL by plain concatenation of the server base, phone number and token,
        // appended exactly as given. The token is read at call time.
        return CallmeApi.SERVER + "getMHeadIcon?phoneNo=" + phoneNo + "&token="
                + GlobalData.getToken();
    }

    public static List<FeeInfoBean> toFeeInfoList(
            List<OrderBean.OrderInfoBean.OrderDetailsBean> detailsBeans) {
        if (PatchProxy.isSupport(new Object[]{detailsBeans}, null, changeQuickRedirect, true, 8358,
                new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{detailsBeans}, null,
                    changeQuickRedirect, true, 8358, new Class[]{List.class}, List.class);
        }
        // A new list is always returned: null or empty input gives an empty list, never null.
        // Order matches the details list, and each fee in cents is formatted by formatFee.
        List<FeeInfoBean> feeInfoList = new ArrayList();
        if (detailsBeans != null && (!detailsBeans.isEmpty())) {
            for (OrderBean.OrderInfoBean.OrderDetailsBean detailsBean : detailsBeans) {
                FeeInfoBean feeInfoBean = new FeeInfoBean();
                feeInfoBean.name = detailsBean.description;
                feeInfoBean.fee = formatFee(detailsBean.fee);
                feeInfoList.add(feeInfoBean);
            }
        }
        return feeInfoList;
    }

    public static List<FeeInfoBean> toPendingFeeInfoList(
            List<OrderBean.OrderInfoBean.OrderDetailsBean> detailsBeanList) {
        if (PatchProxy.isSupport(new Object[]{detailsBeanList}, null, changeQuickRedirect, true,
                8357, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{detailsBeanList}, null,
                    changeQuickRedirect, true, 8357, new Class[]{List.class}, List.class);
        }
        // Same mapping as toFeeInfoList, but reads the descriptionP and feeP fields of each detail
        // instead of description and fee.
        List<FeeInfoBean> feeInfoList = new ArrayList();
        if (detailsBeanList != null && (!detailsBeanList.isEmpty())) {
            for (OrderBean.OrderInfoBean.OrderDetailsBean detailsBean : detailsBeanList) {
                FeeInfoBean feeInfoBean = new FeeInfoBean();
                feeInfoBean.name = detailsBean.descriptionP;
                feeInfoBean.fee = formatFee(detailsBean.feeP);
                feeInfoList.add(feeInfoBean);
            }
        }
        return feeInfoList;
    }

    public static String getLastFourDigits(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, null, changeQuickRedirect, true, 8329,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, null,
                    changeQuickRedirect, true, 8329, new Class[]{String.class}, String.class);
        }
        // Returns "" unless the phone is non-empty and PhoneValidator accepts it. Otherwise the
        // last four characters are returned, so a number ending in 5678 gives "5678".
        String endFour = "";
        if (!TextUtils.isEmpty(phone) && PhoneValidator.isPhoneNumber(phone)) {
            endFour = phone.substring(phone.length() - 4);
        }
        return endFour;
    }

    public static String maskDigits(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, null, changeQuickRedirect, true, 8330,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, null,
                    changeQuickRedirect, true, 8330, new Class[]{String.class}, String.class);
        }
        String maskDigits = "";
        if (!TextUtils.isEmpty(phone) && PhoneValidator.isPhoneNumber(phone)) {
            // Keeps the first two of the last four characters and masks the final two: a number
            // ending in 5678 gives "56**". Rejected or empty input gives "".
            maskDigits = phone.substring(phone.length() - 4, phone.length() - 2) + "**";
        }
        return maskDigits;
    }

    @SuppressLint("InlinedApi")
    public static void initStoragePaths(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8342,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true,
                    8342, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);

        try {
            // getVolumePaths is looked up by reflection on the runtime StorageManager class. If it
            // is missing or fails, the Throwable is printed, rootPath stays as it was, and the
            // cache path and directory setup below still run.
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            if (paths != null && paths.length != 0) {
                for (int i = 0; i < paths.length; i++) {
                    // Trimmed paths equal to the current root are skipped. For every other path,
                    // the external storage state is checked; that state does not depend on the
                    // loop index, so when it reads MEDIA_REMOVED the last differing path ends up
                    // as rootPath.
                    if (!FileUtil.rootPath.equals(paths[i].trim())) {
                        String state = Environment.getExternalStorageState();
                        if (state.equals(Environment.MEDIA_REMOVED)) {
                            FileUtil.rootPath = paths[i].trim();
                        }
                    }
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The cache path is assigned before initDirs, so the directory setup sees both the chosen
        // root and the app cache directory.
        FileUtil.cachePath = context.getCacheDir().getAbsolutePath();
        FileUtil.initDirs();
    }

    public static String getServiceNo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8359, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, 8359, new Class[0], String.class);
        }
        UserInfoBean user = GlobalData.getUser();
        // Falls back to AppConstants.servicePhone when no user is logged in or the user's
        // serviceNo is null or empty.
        if (user == null || TextUtils.isEmpty(user.serviceNo)) {
            return AppConstants.servicePhone;
        }
        return user.serviceNo;
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8326,
                new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 8326, new Class[]{Context.class}, String.class);
        }
        try {
            PackageManager manager = context.getPackageManager();
            // Queries this app's own package. A NameNotFoundException is logged and rethrown as an
            // unchecked RuntimeException, so callers never receive a checked exception.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("get versionCode Exception(RuntimeException)");
        }
    }

    public static boolean isPackageInstalled(Context context, String packagename) {
        if (PatchProxy.isSupport(new Object[]{context, packagename}, null, changeQuickRedirect,
                true, 8361, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packagename}, null,
                    changeQuickRedirect, true, 8361, new Class[]{Context.class, String.class},
                    Boolean.TYPE)).booleanValue();
        }
        PackageInfo packageInfo = null;

        try {
            // Flags 0 ask only for basic package info. An unknown name throws
            // NameNotFoundException, which is logged and leaves packageInfo null, so the result is
            // false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        }

        return true;
    }

    public static boolean isAppInForeground(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8343,
                new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 8343, new Class[]{Context.class}, Boolean.TYPE))
                    .booleanValue();
        }
        // The application context is used for both the system service and the package name, so any
        // context type gives the same result.
        Context application = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = application.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Only a process whose name equals the package name exactly, with foreground importance,
        // counts. Other processes of the app named "package:suffix" never match. A null process
        // list gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainProcess(Context application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, 8341,
                new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{application}, null,
                    changeQuickRedirect, true, 8341, new Class[]{Context.class}, Boolean.TYPE))
                    .booleanValue();
        }
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager
                .getRunningAppProcesses();

        PackageManager packageManager = application.getPackageManager();
        String packageName = application.getPackageName();

        String processName = null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            try {
                // Only the entry for the current pid is examined. Its name is looked up as a
                // package: a name such as "package:push" throws, the catch skips it, and
                // processName stays null, which yields false below.
                if (appProcess.pid == pid) {
                    // 进程名不是已安装的包名时会抛出异常，此时跳过该进程
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                            appProcess.processName, PackageManager.GET_META_DATA);
                    packageManager.getApplicationLabel(applicationInfo);

                    processName = appProcess.processName;

                    // A matching main-process name only records the result and continues the scan.
                    // A name that resolves as a package but differs from this package returns
                    // false at once.
                    if (null != processName && processName.equalsIgnoreCase(packageName)) {
                        continue;
                    }
                    return false;

                }
            } catch (Exception e) {
            }

        }
        // After the scan, true only if the recorded name of this pid equals the package name,
        // ignoring case.
        if (null == processName) {
            return false;
        }
        if (processName.equalsIgnoreCase(packageName)) {
            return true;
        }
        return false;
    }

    public static boolean isUserReady() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8352, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, 8352, new Class[0], Boolean.TYPE)).booleanValue();
        }
        UserInfoBean user = GlobalData.getUser();
        // Ready only when a user is logged in and its ready flag is set; a missing user counts as
        // not ready.
        if (user == null || !user.ready) {
            return false;
        }
        return true;
    }

    /**
     * gps 是否开启服务
     */
    public static boolean isGpsEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8336,
                new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 8336, new Class[]{Context.class}, Boolean.TYPE))
                    .booleanValue();
        }
        LocationManager lm = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Checks the GPS provider alone; network-based location being enabled does not make this
        // true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isSpecialMode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8353, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, 8353, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // AppConfig.mode is unboxed and compared with 3; every other value means the mode is off.
        return AppConfig.mode.intValue() == 3;
    }

    public static void bringToFront(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8363,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true,
                    8363, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        ActivityManager ActivityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only an Activity supplies a task id, so for any other context type this method does
        // nothing. The ActivityManager local shadows the class name.
        if (context instanceof Activity) {
            int taskId = ((Activity) context).getTaskId();
            ActivityManager.moveTaskToFront(taskId, 1);
        }

    }

    /**
     * 使用腾讯地图客户端导航
     **/
    public static void navigateByTencentMap(Context context, double fromLatitude,
            double fromLongitude, String fromName, double toLatitude, double toLongitude,
            String toName) {
        if (PatchProxy
                .isSupport(new Object[]{context, new Double(fromLatitude),
                        new Double(fromLongitude), fromName, new Double(toLatitude),
                        new Double(toLongitude), toName}, null, changeQuickRedirect, true, 8362,
                        new Class[]{Context.class, Double.TYPE, Double.TYPE, String.class,
                                Double.TYPE, Double.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{context, new Double(fromLatitude), new Double(fromLongitude),
                            fromName, new Double(toLatitude), new Double(toLongitude), toName},
                    null, changeQuickRedirect, true, 8362,
                    new Class[]{Context.class, Double.TYPE, Double.TYPE, String.class, Double.TYPE,
                            Double.TYPE, String.class},
                    Void.TYPE);
            return;
        }
        // The route is always driving with policy 0. The origin parameters are added only when
        // fromLatitude is non-zero, so a caller passes 0 to leave the start point out.
        StringBuilder builder = new StringBuilder(
                "qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_REFERER");
        if (fromLatitude != 0) {
            // Uri.encode percent-encodes the place names, so spaces, & or = inside a name cannot
            // break the query. Coordinates are appended with Java's default double formatting.
            builder.append("&from=" + Uri.encode(fromName));
            builder.append("&fromcoord=" + fromLatitude + "," + fromLongitude);
        }
        builder.append("&to=" + Uri.encode(toName));
        builder.append("&tocoord=" + toLatitude + "," + toLongitude);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Setting the package restricts the intent to that map app. If the app is not installed,
        // startActivity throws and the catch below swallows it, so nothing happens.
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(builder.toString()));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static boolean isBizTypeTwo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8347, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                    true, 8347, new Class[0], Boolean.TYPE)).booleanValue();
        }
        UserInfoBean userInfoBean = GlobalData.getUser();
        if (userInfoBean == null) {
            return false;
        }
        // False when no user is logged in; otherwise true only when bizType equals 2.
        return userInfoBean.bizType == 2;
    }

    /**
     * 展示GPS定位弹窗
     */
    public static void showGpsDialog(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8356,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true,
                    8356, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        String content = "未开启GPS无法导航，请立即设置";
        // Both buttons close the dialog first; only the positive one then opens the location
        // source settings. The dialog and context are captured by the listeners, which is why both
        // are final.
        final CommonDialog dialog = new CommonDialog(context, content, null);
        dialog.setNegativeButton(R.string.cancel, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                // Same dispatch check as the static methods, but onClick is an instance method, so
                // the listener itself is passed as the target and the static flag is false.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8366,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                            8366, new Class[0], Void.TYPE);
                    return;
                }
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(R.string.setting, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8367,
                        new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                            8367, new Class[0], Void.TYPE);
                    return;
                }
                dialog.dismiss();
                // 跳转GPS设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings screen is started from the captured context after the dialog has
                // been dismissed.
                context.startActivity(intent);
            }
        });
        dialog.show();
        // The message text colour is set after show() and is taken from the call_red resource.
        dialog.getMessageView().setTextColor(ResourceUtils.getColor(R.color.call_red));
    }

    public static void showKeyboard(Context context, View view) {
        if (PatchProxy
                .isSupport(new Object[]{context, view}, null, changeQuickRedirect, true, 8331,
                        new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, view}, null, changeQuickRedirect,
                    true, 8331, new Class[]{Context.class, View.class}, Void.TYPE);
            return;
        }
        // Focus is requested first because the input method shows the keyboard only for the view
        // that holds focus. Flags 0 request a plain, non-forced show.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }
}
