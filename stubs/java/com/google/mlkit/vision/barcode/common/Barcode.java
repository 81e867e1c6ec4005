package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

/**
 * Stand-in for ML Kit's barcode result, for the camera scanner stand-in
 * (com.king.mlkit.vision.barcode.analyze.BarcodeScanningAnalyzer): ML Kit's recogniser runs on the
 * device with Google Play services, so the text it would read is handed over with its box. Only
 * the members the app calls.
 */
public class Barcode {
    private final String displayValue;
    private final Rect boundingBox;

    public Barcode(String displayValue, Rect boundingBox) {
        this.displayValue = displayValue;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
