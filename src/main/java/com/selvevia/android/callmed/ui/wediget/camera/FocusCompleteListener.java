/*
 * Declares a no-argument callback for when focusing has completed.
 */
package com.selvevia.android.callmed.ui.wediget.camera;

public interface FocusCompleteListener {
    void onCompleted();
}
