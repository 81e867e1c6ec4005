/*
 * Rationale callback with an onDismiss hook that defaults to nothing.
 */
package com.lib.permission.dialog;

public abstract class RationaleCallbackAdapter implements RationaleCallback {
    public void onDismiss() {
    }
}
