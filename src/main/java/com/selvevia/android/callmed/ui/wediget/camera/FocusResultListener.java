package com.selvevia.android.callmed.ui.wediget.camera;

/**
 * Reports the focus outcome and the focused area as float edges.
 */
public interface FocusResultListener {
    void onFocusResult(boolean success);

    void onFocusRect(float left, float top, float right, float bottom);
}
