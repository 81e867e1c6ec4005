/*
 * Request listener that is also a rationale callback with empty button handlers. Subclasses supply
 * onResult and shouldShowRationale.
 */
package com.lib.permission.dialog;

import java.util.List;

public abstract class RequestResultListener extends RationaleCallbackAdapter implements PermissionResultCallback {

    public abstract boolean shouldShowRationale(List<String> permissions);

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
    }
}
