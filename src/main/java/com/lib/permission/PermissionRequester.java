/*
 * Runs a permission request through XXPermissions for a caller-supplied set, with a dialog step on
 * either side of it. If overlay permission is requested and not yet held, a dialog comes first:
 * accepting requests the full set, declining requests the rest. After a denial that the listener
 * wants explained and that carries the nerver flag, a second dialog lists the permanently denied
 * groups, and a positive click calls startPermissionActivity. Granted results reach the listener's
 * onResult, while denials lead only to that dialog.
 */
package com.lib.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lib.permission.dialog.RationaleCallbackAdapter;
import com.lib.permission.dialog.RequestResultListener;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

/**
 * A single shared instance is created lazily by the holder class the first time getInstance is
 * called.
 */
public class PermissionRequester {
    public static PermissionRequester getInstance() {
        return PermissionRequester.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PermissionRequester INSTANCE = new PermissionRequester();
    }

    /**
     * The message is built from the filtered copy, but a positive click passes the full original
     * list to XXPermissions.startPermissionActivity.
     */
    private void showRationale(Context context, List<String> permissions) {
        // Null when the context has no FragmentActivity behind it, so no dialog is shown in that
        // case.
        List<String> filtered = PermissionUtils.filterPermissions(context, permissions);
        if (filtered == null || filtered.isEmpty()) {
            return;
        }

        String title = context.getString(PermissionStrings.rationaleTitle);
        // buildMessage may remove location entries from filtered, and it returns null when nothing
        // is left.
        String message = PermissionUtils.buildMessage(context, filtered);
        if (message == null) {
            return;
        }

        PermissionDialog.showRationaleDialog(context, title, message, new RationaleCallbackAdapter() {
            @Override
            public void onPositive() {
                XXPermissions.startPermissionActivity(context, permissions);
            }

            @Override
            public void onNegative() {
            }
        });
    }

    private void requestPermissions(Context context, List<String> permissions, RequestResultListener listener) {
        XXPermissions agent = XXPermissions.with(context);
        agent.permission(permissions);
        agent.request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // The listener receives the library's list and flag unchanged.
                if (listener != null) {
                    listener.onResult(permissions, allGranted);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean nerver) {
                // The dialog needs all three: a listener, its consent for this list, and nerver
                // being true. Otherwise the denial ends here and the listener is not told.
                if (listener != null && listener.shouldShowRationale(permissions) && nerver) {
                    showRationale(context, permissions);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void request(Context context, String[] array, RequestResultListener listener) {
        if (context == null || array == null) {
            return;
        }

        // A mutable copy, so onNegative can remove the overlay permission from it.
        List<String> permissions = CollectionUtils.newArrayList(array);

        if (PermissionUtils.containsAlertWindow(array) && !OverlayPermission.canDrawOverlay(context)) {
            String title = context.getString(PermissionStrings.overlayTitle);
            String message = context.getString(PermissionStrings.overlayMessage);

            PermissionDialog.showRationaleDialog(context, title, message, new RationaleCallbackAdapter() {
                @Override
                public void onPositive() {
                    requestPermissions(context, permissions, listener);
                }

                @Override
                public void onNegative() {
                    // A negative click drops the overlay permission; the remaining ones, if any,
                    // are still requested.
                    permissions.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
                    if (!permissions.isEmpty()) {
                        requestPermissions(context, permissions, listener);
                    }
                }
            });
        } else {
            requestPermissions(context, permissions, listener);
        }
    }
}
