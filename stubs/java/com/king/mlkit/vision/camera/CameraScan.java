package com.king.mlkit.vision.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.king.mlkit.vision.camera.analyze.Analyzer;

/**
 * Stand-in for the jenly MLKit camera scanner (see {@link BaseCameraScanActivity}). The camera is
 * a device: {@link #onFrame} is its entry, a frame with the text its recogniser read there. While
 * analysis is on, the analyzer turns that into a result, which (with a beep and a vibration if
 * set) goes to the screen.
 */
public class CameraScan<T> {
    private final Context context;
    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean playBeep;
    private boolean vibrate;

    public CameraScan(Context context, Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.context = context;
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Entry for the camera device: a frame and the text read in it. */
    public void onFrame(Bitmap frame, String decodedText) {
        if (!analyzeImage || analyzer == null) {
            return;
        }
        T result = analyzer.analyze(frame, decodedText);
        if (result == null) {
            return;
        }
        if (playBeep) {
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(150);
            }
        }
        callback.onScanResultCallback(new AnalyzeResult<>(frame, result));
    }

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }
}
