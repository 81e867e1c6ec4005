/*
 * Requests Android runtime permissions through the AndPermission library, then re-checks the
 * outcome itself before reporting it. Both request methods end in processPermissions, which copies
 * the list and asks getDeniedPermissions which entries are still missing. The other entries go to
 * onGranted, and the missing ones go to showDeniedRationale. getDeniedPermissions also checks
 * location services, external storage access and the overlay app-op, and it can prompt the user to
 * open location settings. If the callback does not handle a denial, a rationale dialog is shown in
 * a FragmentActivity. Confirming it opens the app details screen or the overlay request, and when
 * that returns the same permissions are processed again.
 */
package com.evriza.platform.util.permission;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evriza.platform.util.PermissionTextUtil;
import com.lib.permission.PermissionDialog;
import com.lib.permission.dialog.RationaleCallbackAdapter;
import com.yanzhenjie.permission.Rationale;

import app.core.PermissionStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Shared through getInstance and holds no per-request state; each request carries its own context
 * and callback inside its anonymous listeners.
 */
public class PermissionHelper {

    /**
     * Matched against requested names so the overlay permission goes to the app-op check and the
     * overlay request instead of the normal runtime grant check.
     */
    private static final String ALERT_WINDOW_PERMISSION = SYSTEM_ALERT_WINDOW;

    /**
     * The JVM initializes this holder only on the first call to getInstance, so the instance is
     * created lazily and once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final PermissionHelper INSTANCE = new PermissionHelper();
    }

    /***************************** 请求权限 *********************************/

    public static @NonNull
    PermissionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns without any callback when context or permissions is null. On grant, only the
     * library's granted list is processed. On denial, the whole requested array is processed
     * again, because processPermissions re-checks each entry and splits it into granted and denied
     * itself.
     */
    public void requestPermissions(final Context context, final String[] permissions, final PermissionCallback callback) {
        if (null == context || null == permissions) {
            return;
        }
        com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(permissions).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                processPermissions(context, data, callback);
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                ArrayList<String> actualPermissions = new ArrayList<>(Arrays.asList(permissions));
                processPermissions(context, actualPermissions, callback);
            }
        }).start();
    }

    /***************************** 请求权限，权限解释 *********************************/

    public void requestPermissionsWithRationale(final Context context, final String[] permissions,
                                                final boolean showRationale, final PermissionCallback callback) {
        // Same flow as requestPermissions, except that the denial path depends on showRationale.
        if (null == context || null == permissions) {
            return;
        }

        com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(permissions).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                processPermissions(context, data, callback);
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // With showRationale set, the library's denied list goes straight to
                // showDeniedRationale without a re-check, so this path never calls onGranted.
                // Otherwise the full request is reprocessed as in requestPermissions.
                if (showRationale) {
                    showDeniedRationale(context, data, callback);
                } else {
                    ArrayList<String> actualPermissions = new ArrayList<>(Arrays.asList(permissions));
                    processPermissions(context, actualPermissions, callback);
                }
            }
        }).start();
    }

    /**
     * 请求单个权限申请
     *
     * @param context    上下文
     * @param permission 权限名称
     * @param callback   回调
     */
    public void requestPermission(final Context context,
                                  String permission,
                                  final PermissionCallback callback) {
        // Wraps the name in a one-element array and follows the requestPermissions path.
        requestPermissions(context, new String[]{permission}, callback);
    }


    /**
     * 判断是否有权限
     *
     * @param context     上下文
     * @param permissions 权限名
     * @return 是否有权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Static, unlike the other checks, and relies only on AndPermission, so it skips the
        // location, storage and overlay handling in getDeniedPermissions.
        return com.yanzhenjie.permission.AndPermission.hasPermissions(context, permissions);
    }

    /**
     * 验证某个权限是否已经授权
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return true 表示已经获取到权限
     */
    public boolean isPermissionGranted(Context context, String permission) {
        // Plain runtime grant check, used in getDeniedPermissions for every remaining name except
        // the overlay permission.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否启用 Gps 服务
     *
     * @return true 表示启用了
     */
    public boolean isGpsEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否启用定位服务
     *
     * @return true 表示启用了
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True if either the network or the GPS provider is on, so location counts as enabled even
        // with GPS off; getDeniedPermissions checks GPS separately.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns null for any context that is not a FragmentActivity, and the dialogs then receive
     * that null.
     */
    private FragmentActivity getFragmentActivity(Context context) {
        if (context != null && isFragmentActivity(context)) {
            return (FragmentActivity) context;
        }

        return null;
    }

    private boolean isFragmentActivity(Context context) {
        if (context == null) {
            return false;
        }

        return context instanceof FragmentActivity;
    }

    private void notifyGranted(Context context, List<String> grantPermissions, PermissionCallback callback) {
        if (null != callback) {
            // Calls onGranted only for a non-null, non-empty list, so a request where nothing was
            // granted produces no onGranted call.
            if (null != grantPermissions && grantPermissions.size() > 0) {
                callback.onGranted(grantPermissions);
            }
        }
    }

    private void processPermissions(Context context,
                                    List<String> permissions,
                                    PermissionCallback callback) {
        // The copy is passed to getDeniedPermissions, which removes entries from it. Example: for
        // [CAMERA, ACCESS_FINE_LOCATION] with location off and camera granted, the location name
        // is removed and the denied list is empty. Only CAMERA is reported as granted, and the
        // location name is reported nowhere.
        List<String> deniedPermissions = new ArrayList<>(permissions);
        List<String> actualDeniedPermissions = getDeniedPermissions(context, deniedPermissions);

        // A null result comes only from a null context; the whole copy is then passed to
        // notifyGranted.
        if(null != actualDeniedPermissions){
            deniedPermissions.removeAll(actualDeniedPermissions);
        }
        notifyGranted(context, deniedPermissions, callback);


        // Runs after notifyGranted, so a partly granted request first gets onGranted for its
        // granted names, then onDenied or the dialog for the rest.
        showDeniedRationale(context, actualDeniedPermissions, callback);
    }


    // 处理所有权限
    private List<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Mutates the given list. Names it settles by itself are removed from it, so the caller's
        // list ends up holding the names that were not moved to the denied result.
        if (null == context || null == permissions) {
            return null;
        }

        // If location services are fully off, the settings dialog is shown and both location names
        // are dropped, so they count as neither granted nor denied. If only GPS is off, the dialog
        // is shown, but the names stay and are checked normally in the loop.
        if (permissions.contains(ACCESS_COARSE_LOCATION) || permissions.contains(ACCESS_FINE_LOCATION)) {
            if (!isLocationEnabled(context)) {
                showLocationSettingsDialog(context, context.getString(PermissionStrings.location_dialog_title),
                        context.getString(PermissionStrings.location_service_disabled, PermissionTextUtil.getAppName(context)));
                permissions.remove(ACCESS_FINE_LOCATION);
                permissions.remove(ACCESS_COARSE_LOCATION);
            } else if (!isGpsEnabled(context)) {
                showLocationSettingsDialog(context, context.getString(PermissionStrings.location_dialog_title), context.getString(PermissionStrings.gps_disabled));
            }
        }

        List<String> deniedPermissions = new ArrayList<>();

        // 判断 READ_EXTERNAL_STORAGE，WRITE_EXTERNAL_STORAGE
        if (permissions.contains(READ_EXTERNAL_STORAGE) && !canReadExternalStorage()) {
            deniedPermissions.add(READ_EXTERNAL_STORAGE);
            permissions.remove(READ_EXTERNAL_STORAGE);
        }
        if (permissions.contains(WRITE_EXTERNAL_STORAGE) && !canWriteExternalStorage()) {
            deniedPermissions.add(WRITE_EXTERNAL_STORAGE);
            permissions.remove(WRITE_EXTERNAL_STORAGE);
        }

        // The overlay permission is checked through its app-op, while every other remaining name
        // uses checkSelfPermission.
        for (int i = 0; i < permissions.size(); i++) {
            String s = permissions.get(i);
            if (TextUtils.equals(s, ALERT_WINDOW_PERMISSION)) {
                if (!hasAlertWindowPermission(context)) {
                    deniedPermissions.add(s);
                }
            } else {
                if (!isPermissionGranted(context, s)) {
                    deniedPermissions.add(s);
                }
            }
        }

        return deniedPermissions;
    }

    /**
     * Below Android M, and when the AppOps service is unavailable, the overlay counts as allowed.
     * Otherwise only MODE_ALLOWED counts, and any other mode means denied.
     */
    @SuppressLint("NewApi")
    private boolean hasAlertWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                return true;
            }

            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", Process.myUid(),
                    context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    /**
     * 是否有读文件
     * @return true 表示允许读取文件
     */
    private boolean canReadExternalStorage() {
        // Unmounted storage, an unreadable root, or any exception while checking (which is
        // printed) all return false.
        try {
            if (isExternalStorageMounted()) {
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (path.canRead()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否有写文件
     * @return true 表示允许写入文件
     */
    private boolean canWriteExternalStorage() {
        // Same rules as canReadExternalStorage, but tests write access on the storage root.
        try {
            if (isExternalStorageMounted()) {
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                if (path.canWrite()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    private boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount returns false, so both
        // storage checks then fail.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void showDeniedRationale(Context context, List<String> deniedPermissions, PermissionCallback callback) {
        // A null or empty list does nothing at all.
        if (null != deniedPermissions && deniedPermissions.size() > 0) {
            // 没有注册监听器，显示默认弹框；若注册了，交由监听器处理
            if (null == callback || !callback.onDenied(deniedPermissions)) {
                showPermissionDialog(context, deniedPermissions, callback);
            }
        }
    }

    // 显示权限弹框
    private void showPermissionDialog(Context context, List<String> permissions, PermissionCallback callback) {
        // Thin wrapper; all dialog work is in showPermissionRationale.
        showPermissionRationale(context, permissions, callback);
    }

    private void showPermissionRationale(final Context context, final List<String> permissions, final PermissionCallback callback) {
        if (context != null && permissions != null) {
            // Nothing is shown for a context that is not a FragmentActivity, and then no callback
            // fires either.
            if (context instanceof FragmentActivity) {
                // A list whose only entry is an overlay permission that is already allowed needs
                // no dialog.
                if (isOnlyOverlayPermission(permissions)) {
                    if (hasAlertWindowPermission(context)) {
                        return;
                    }
                }

                // buildRationaleMessage may remove location names from this same list, so the
                // positive button later works with the trimmed list.
                String message = buildRationaleMessage(context, permissions);
                // An empty message means nothing is left to explain, so no dialog is shown and no
                // callback fires.
                if (TextUtils.isEmpty(message)) {
                    return;
                }

                String title = context.getString(PermissionStrings.permission_dialog_title);

                final PermissionDialog dialog = new PermissionDialog();
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setListener(new RationaleCallbackAdapter() {
                    @Override
                    public void onPositive() {
                        dialog.dismiss();

                        if (null != callback) {
                            // onConfirm is called before the follow-up request starts.
                            callback.onConfirm();
                        }

                        // A list holding only the overlay permission goes to the overlay request.
                        // Any other list opens the app details screen and is reprocessed when that
                        // screen returns.
                        if (permissions.size() == 1 &&
                                permissions.contains(ALERT_WINDOW_PERMISSION)) {
                            requestOverlayPermission(context, callback);
                        } else {
                            requestWithCallback(context, permissions, callback);
                        }
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                        if (null != callback) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // super.onDismiss runs before the caller's onDismiss.
                        super.onDismiss();
                        if (null != callback) {
                            callback.onDismiss();
                        }
                    }
                });
                dialog.showInActivity(getFragmentActivity(context), title);
            }
        }
    }

    /**
     *
     * 获取没有被授权的权限名
     */
    private String buildRationaleMessage(Context context, List<String> permissions) {
        if (context != null && permissions != null) {
            // 同时处理定位权限的显示问题：两个定位权限不同时存在时都不显示
            if (!permissions.contains(ACCESS_COARSE_LOCATION) || !permissions.contains(ACCESS_FINE_LOCATION)) {
                // Example: [CAMERA, ACCESS_FINE_LOCATION] becomes [CAMERA]; only a list holding
                // both location names keeps them.
                permissions.remove(ACCESS_COARSE_LOCATION);
                permissions.remove(ACCESS_FINE_LOCATION);
            }

            // Returns null when the location trim leaves nothing, which makes
            // showPermissionRationale skip the dialog.
            if (permissions.size() <= 0) {
                return null;
            }

            List<String> rationales = com.yanzhenjie.permission.runtime.Permission.transformText(context, permissions);
            StringBuilder sb = new StringBuilder();
            if (rationales != null && rationales.size() > 0) {
                sb.append("[");
                // Joins the labels with commas inside brackets, so labels A and B give [A,B].
                for (int i = 0, size = rationales.size(); i < size; i++) {
                    sb.append(rationales.get(i));
                    if (i != size -1) {
                        sb.append(",");
                    }
                }

                // When the list is longer than the labels returned, the overlay label is added
                // only if the overlay permission is listed and not yet allowed. Example: labels
                // [A] for two names, one of them the pending overlay, give [A,overlay label].
                if (permissions.size() > rationales.size()) {
                    if (containsAlertWindowPermission(permissions) && !hasAlertWindowPermission(context)) {
                        sb.append(",");
                        sb.append(context.getString(PermissionStrings.overlay_permission));
                    }
                }

                sb.append("]");
            } else {
                // With no labels, brackets appear only around a pending overlay label; otherwise
                // the message holds just the hint text below.
                if (containsAlertWindowPermission(permissions) && !hasAlertWindowPermission(context)) {
                    sb.append("[");
                    sb.append(context.getString(PermissionStrings.overlay_permission));
                    sb.append("]");
                }
            }

            sb.append(context.getString(PermissionStrings.permission_denied_hint));

            return sb.toString();
        }

        return null;
    }

    /**
     * A null list counts as not containing it.
     */
    private boolean containsAlertWindowPermission(List<String> permissionNames){
        if(permissionNames==null){
            return false;
        }
        return permissionNames.contains(ALERT_WINDOW_PERMISSION);
    }

    /**
     * True only for a list whose single entry is the overlay permission.
     */
    private boolean isOnlyOverlayPermission(List<String> deniedPermissions) {
        return deniedPermissions != null
                && deniedPermissions.size() == 1
                && deniedPermissions.contains(ALERT_WINDOW_PERMISSION);
    }

    /**
     * The positive button opens the system location settings but does not re-run the request. The
     * negative button dismisses only when the dialog is attached.
     */
    private void showLocationSettingsDialog(final Context context, String title, String message) {
        if (context == null) {
            return;
        }

        final PermissionDialog dialog = new PermissionDialog();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setListener(new RationaleCallbackAdapter() {
            @Override
            public void onPositive() {
                dialog.dismiss();

                Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(locationSettingsIntent);
            }

            @Override
            public void onNegative() {
                if (dialog != null && dialog.isAdded()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.showInActivity(getFragmentActivity(context), null);
    }

    /**
     * Opens the app details settings screen through the library's bridge. When that screen
     * returns, the same list is processed again, so newly granted names reach onGranted and any
     * still missing can bring back the dialog.
     */
    private void requestWithCallback(final Context context, final List<String> permissions, final PermissionCallback callback) {
        com.yanzhenjie.permission.bridge.BridgeRequest request = new com.yanzhenjie.permission.bridge.BridgeRequest(new com.yanzhenjie.permission.source.ContextSource(context));
        request.setType(com.yanzhenjie.permission.bridge.BridgeRequest.TYPE_APP_DETAILS);
        request.setCallback(new com.yanzhenjie.permission.bridge.BridgeRequest.Callback() {
            @Override
            public void onCallback() {
                processPermissions(context, permissions, callback);
            }
        });

        com.yanzhenjie.permission.bridge.RequestManager.get().add(request);
    }

    private void requestOverlayPermission(final Context context, final PermissionCallback callback) {
        com.yanzhenjie.permission.overlay.OverlayRequest request = com.yanzhenjie.permission.AndPermission.with(context).overlay();

        // The rationale step runs the executor at once, so no extra prompt appears beyond the
        // dialog the user already confirmed.
        request.rationale(new Rationale<Void>() {
            @Override
            public void showRationale(Context context, Void data, com.yanzhenjie.permission.RequestExecutor executor) {
                executor.execute();
            }
        });
        request.onGranted(new com.yanzhenjie.permission.Action<Void>() {
            @Override
            public void onAction(Void data) {
                // Reports through notifyGranted with a one-element list.
                notifyGranted(context, new ArrayList<>(Arrays.asList(ALERT_WINDOW_PERMISSION)), callback);
            }
        });
        request.onDenied(new com.yanzhenjie.permission.Action<Void>() {
            @Override
            public void onAction(Void data) {
                // Calls onDenied directly and ignores its return value, so no fallback dialog
                // follows an overlay denial.
                if (null != callback) {
                    callback.onDenied(new ArrayList<>(Arrays.asList(ALERT_WINDOW_PERMISSION)));
                }
            }
        });

        request.start();
    }
}
