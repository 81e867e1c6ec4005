/*
 * Receives request results: permissions and an all-granted flag.
 */
package com.lib.permission.dialog;

import java.util.List;

public interface PermissionResultCallback {
    void onResult(List<String> permissions, boolean allGranted);
}
