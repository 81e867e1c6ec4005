package com.king.mlkit.vision.camera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.king.mlkit.vision.camera.analyze.Analyzer;

/**
 * Stand-in for the jenly MLKit camera scan screen (com.king.mlkit.vision), which no registry
 * serves. The camera and its recogniser are a device: this screen shows the subclass's layout and
 * sets up a {@link CameraScan}, through which the device hands over what it read; the analyzer's
 * result reaches {@link #onScanResultCallback}. Only the members the app calls.
 */
public abstract class BaseCameraScanActivity<T> extends AppCompatActivity implements CameraScan.OnScanResultCallback<T> {
    private CameraScan<T> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public void initUI() {
        initCameraScan();
    }

    public void initCameraScan() {
        cameraScan = new CameraScan<>(this, createAnalyzer(), this);
    }

    public CameraScan<T> getCameraScan() {
        return cameraScan;
    }

    public abstract int getLayoutId();

    public abstract Analyzer<T> createAnalyzer();
}
