package com.king.mlkit.vision.camera;

import android.graphics.Bitmap;

/** Stand-in for the jenly MLKit scan result (see {@link CameraScan}): the frame and what was read in it. */
public class AnalyzeResult<T> {
    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public T getResult() {
        return result;
    }
}
