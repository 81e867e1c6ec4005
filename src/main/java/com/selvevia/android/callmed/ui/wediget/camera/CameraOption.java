package com.selvevia.android.callmed.ui.wediget.camera;

/**
 * Settings handed to {@link CameraView#startCamera}: a mode value and whether the camera is
 * enabled. Built with {@link Builder}.
 */
public class CameraOption {
    public final int mode;
    public final boolean enabled;

    private CameraOption(Builder builder) {
        this.mode = builder.mode;
        this.enabled = builder.enabled;
    }

    public static class Builder {
        private final int mode;
        private boolean enabled;

        public Builder(int mode) {
            this.mode = mode;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public CameraOption build() {
            return new CameraOption(this);
        }
    }
}
