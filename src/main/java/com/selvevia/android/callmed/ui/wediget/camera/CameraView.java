package com.selvevia.android.callmed.ui.wediget.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the camera preview view (a camera device behind CameraX), which cannot run off a
 * device. The lens sees the picture file named by the system property {@code camera.picture}, or
 * a black frame when none is set; {@link #takePicture()} writes what the lens sees to a new file
 * ({@link CameraUtils#createImageFile}) and hands its Uri to the camera listener, as a capture
 * does.
 */
public class CameraView extends FrameLayout {
    public static final String PICTURE = "camera.picture";

    private UriCallback cameraListener;
    private boolean started;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void startCamera(CameraOption option, LifecycleOwner lifecycleOwner) {
        started = true;
    }

    public void setOnCameraListener(UriCallback cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * The stand-in lens has a fixed focus: no focus result ever comes.
     */
    public void setOnFocusListener(FocusResultListener focusListener) {
    }

    public void takePicture() {
        if (!started) {
            return;
        }
        final File file = CameraUtils.createImageFile(getContext());
        try (OutputStream out = new FileOutputStream(file)) {
            String picture = System.getProperty(PICTURE);
            if (picture != null) {
                out.write(Files.readAllBytes(new File(picture).toPath()));
            } else {
                Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.BLACK);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (started && cameraListener != null) {
                    cameraListener.onUriReceived(Uri.fromFile(file));
                }
            }
        });
    }

    public void releaseCamera() {
        started = false;
    }
}
