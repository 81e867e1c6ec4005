/*
 * Helpers for the requester and dialog. They find the FragmentActivity behind a Context, keep only
 * permanently denied permissions, turn these into a bracketed label list followed by the rationale
 * text, and detect overlay permission in an array.
 */
package com.lib.permission;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;
import com.lib.permission.dialog.PermissionLabelMapper;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity is reached. Returns null at a context
     * that is neither, or at a null base context.
     */
    static FragmentActivity getFragmentActivity(Context context) {
        while (!(context instanceof FragmentActivity)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
            if (context == null) {
                return null;
            }
        }
        return (FragmentActivity) context;
    }

    static String buildMessage(Context context, List<String> permissions) {
        if (context == null || permissions == null) {
            return null;
        }

        //两种定位权限同时存在时才保留定位权限
        if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {

        } else {
            // The removal changes the caller's own list, not a copy.
            permissions.remove(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.remove(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // For example, [ACCESS_FINE_LOCATION] alone becomes empty above and yields null, so no
        // dialog is shown.
        if (permissions.size() <= 0) {
            return null;
        }

        List<String> labels = PermissionLabelMapper.mapToLabels(context, permissions);
        StringBuilder sb = new StringBuilder();

        // Labels L1 and L2 give "[L1,L2] " followed by the rationale text. With no labels, only
        // the rationale text is returned.
        if (labels != null && labels.size() > 0) {
            sb.append("[");
            int len = labels.size();
            for (int i = 0; i < len; i ++) {
                sb.append(labels.get(i));
                if (i != len - 1) {
                    sb.append(",");
                }
            }
            sb.append("] ");
        }

        sb.append(context.getString(PermissionStrings.rationaleMessage));
        return sb.toString();
    }

    public static List<String> filterPermissions(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return null;
        }

        FragmentActivity fragmentActivity = getFragmentActivity(context);
        if (fragmentActivity == null) {
            return null;
        }

        // Keeps input order and keeps only the permissions that XXPermissions reports as
        // permanently denied in that activity.
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (XXPermissions.isPermanentDenied(fragmentActivity, permission)) {
                lack.add(permission);
            }
        }
        return lack;
    }

    /**
     * Null or empty input gives false. Otherwise each element is matched exactly, and null
     * elements are tolerated by TextUtils.equals.
     */
    public static boolean containsAlertWindow(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        for (String p : permissions) {
            if (TextUtils.equals(p, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                return true;
            }
        }
        return false;
    }
}
