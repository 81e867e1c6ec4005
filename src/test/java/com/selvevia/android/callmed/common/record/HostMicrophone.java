package com.selvevia.android.callmed.common.record;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The host's part of a device's microphone: on a device, a started MediaRecorder writes what the microphone hears
 * into its output file; Robolectric's recorder writes nothing. This one writes {@link #SOUND} there when it starts.
 */
@Implements(MediaRecorder.class)
public class HostMicrophone extends ShadowMediaRecorder {
    public static final byte[] SOUND = new byte[2048];

    static {
        for (int i = 0; i < SOUND.length; i++) {
            SOUND[i] = (byte) (i * 7);
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(SOUND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
