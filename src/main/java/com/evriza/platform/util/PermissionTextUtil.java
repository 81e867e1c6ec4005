package com.evriza.platform.util;

import android.content.Context;

/**
 * Texts shown in permission prompts.
 */
public class PermissionTextUtil {

    /**
     * The app's label as the system shows it.
     */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
