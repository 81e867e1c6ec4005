package com.evriza.platform.util.permission;

import java.util.List;

/**
 * Result of a PermissionHelper request. onDenied returns true when it has dealt with the denied
 * permissions itself; otherwise PermissionHelper shows its rationale dialog, whose buttons and
 * dismissal are reported through onConfirm, onCancel and onDismiss.
 */
public abstract class PermissionCallback {

    public abstract void onGranted(List<String> permissions);

    public abstract boolean onDenied(List<String> permissions);

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onDismiss() {
    }
}
