/*
 * Positive and negative button callbacks of a rationale dialog.
 */
package com.lib.permission.dialog;

public interface RationaleCallback {
    void onPositive();
    void onNegative();
}
