package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: requests runtime
 * permissions through a headless fragment of the caller's FragmentActivity and reports the
 * granted and the denied ones; the overlay permission counts as granted when the app may draw
 * overlays and is only granted in the settings page. Only the members the app calls.
 */
public final class XXPermissions {
    private static final int REQUEST_CODE_SETTINGS = 1025;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        FragmentActivity activity = findActivity(context);
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.permissions = permissions;
                fragment.callback = callback;
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                return;
            }
        }
        callback.onGranted(permissions, true);
    }

    /** True when a permission is not granted and the system will not ask for it again. */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                    || !activity.shouldShowRequestPermissionRationale(permission))) {
                return true;
            }
        }
        return false;
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        activity.startActivityForResult(settingsIntent(activity, Arrays.asList(permissions)), REQUEST_CODE_SETTINGS);
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        FragmentActivity activity = findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(settingsIntent(activity, permissions), REQUEST_CODE_SETTINGS);
            return;
        }
        Intent intent = settingsIntent(context, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The overlay settings page when only the overlay permission is missing, else the app's page. */
    private static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        boolean onlyOverlay = true;
        for (String permission : permissions) {
            onlyOverlay &= Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission) || isGranted(context, permission);
        }
        return new Intent(onlyOverlay ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    private static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks the system for the runtime permissions and reports the outcome once. */
    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;
        private List<String> permissions;
        private OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> runtime = new ArrayList<>(permissions);
            // The library asks for this permission by opening its settings page and checking it
            // when the user returns. This stub never asks for it, so unless overlays are already
            // allowed it comes back in the denied list.
            runtime.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
            if (runtime.isEmpty()) {
                onRequestPermissionsResult(REQUEST_CODE, new String[0], new int[0]);
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
            FragmentActivity activity = requireActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                (isGranted(activity, permission) ? granted : denied).add(permission);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, isPermanentDenied(activity, denied.toArray(new String[0])));
            }
        }
    }
}
