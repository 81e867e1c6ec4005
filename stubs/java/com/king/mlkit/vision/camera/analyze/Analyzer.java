package com.king.mlkit.vision.camera.analyze;

import android.graphics.Bitmap;

/**
 * Stand-in for the jenly MLKit frame analyzer (see com.king.mlkit.vision.camera.CameraScan): it
 * gets a frame with the text the camera device read there, and gives a result or null.
 */
public interface Analyzer<T> {
    T analyze(Bitmap frame, String decodedText);
}
