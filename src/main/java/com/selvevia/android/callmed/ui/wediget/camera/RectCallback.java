package com.selvevia.android.callmed.ui.wediget.camera;

/**
 * Reports a rectangle as integer left, top, right and bottom edges.
 */
public interface RectCallback {
    void onRectChanged(int left, int top, int right, int bottom);
}
