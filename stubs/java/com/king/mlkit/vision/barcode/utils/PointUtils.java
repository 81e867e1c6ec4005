package com.king.mlkit.vision.barcode.utils;

import android.graphics.Point;

/** Stand-in for the jenly MLKit point helper (see com.king.mlkit.vision.camera.CameraScan). */
public class PointUtils {

    /** Maps (x, y) in a src-sized frame to the dest-sized view, scaled as the preview fills it. */
    public static Point transform(int x, int y, int srcWidth, int srcHeight, int destWidth, int destHeight) {
        float scale = Math.max((float) destWidth / srcWidth, (float) destHeight / srcHeight);
        float offsetX = (destWidth - srcWidth * scale) / 2;
        float offsetY = (destHeight - srcHeight * scale) / 2;
        return new Point((int) (x * scale + offsetX), (int) (y * scale + offsetY));
    }
}
