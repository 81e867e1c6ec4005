package com.selvevia.android.callmed.ui.wediget.camera;

import androidx.camera.core.ImageProxy;

/**
 * Receives each frame together with the timestamp it came with.
 */
public interface FrameCallback {
    void onFrameAvailable(ImageProxy frame, long timestamp);
}
