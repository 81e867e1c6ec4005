package com.king.mlkit.vision.barcode.analyze;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.mlkit.vision.camera.analyze.Analyzer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the jenly MLKit barcode analyzer (see com.king.mlkit.vision.camera.CameraScan):
 * the text read in a frame becomes one barcode, bounded by the whole frame; no text, no result.
 */
public class BarcodeScanningAnalyzer implements Analyzer<List<Barcode>> {
    /** formats: the barcode formats to read; the device hands over whatever it read. */
    public BarcodeScanningAnalyzer(int... formats) {
    }

    @Override
    public List<Barcode> analyze(Bitmap frame, String decodedText) {
        if (decodedText == null || decodedText.isEmpty()) {
            return null;
        }
        Rect box = frame == null ? null : new Rect(0, 0, frame.getWidth(), frame.getHeight());
        return Collections.singletonList(new Barcode(decodedText, box));
    }
}
