package com.selvevia.android.callmed.ui.wediget.camera;

import androidx.camera.core.i2;

/**
 * Receives each frame together with the timestamp it came with.
 */
public interface FrameCallback {
    void onFrameAvailable(i2 frame, long timestamp);
}
