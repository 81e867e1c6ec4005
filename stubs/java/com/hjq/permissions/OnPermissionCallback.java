package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' result callback (see {@link XXPermissions}). */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one of them the system will not ask for again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
