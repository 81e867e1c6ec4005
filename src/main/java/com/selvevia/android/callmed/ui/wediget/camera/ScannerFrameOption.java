package com.selvevia.android.callmed.ui.wediget.camera;

import android.graphics.Color;
import android.graphics.Point;

/**
 * How the scanner overlay draws its frame: the frame mode (0 hides the overlay), where the frame
 * sits and the colour of its corner marks. Built with {@link OptionsBuilder}.
 */
public class ScannerFrameOption {
    private final int frameMode;
    private final Point frameOrigin;
    private final int frameCornerColor;

    private ScannerFrameOption(OptionsBuilder builder) {
        this.frameMode = builder.frameMode;
        this.frameOrigin = builder.frameOrigin;
        this.frameCornerColor = builder.frameCornerColor;
    }

    public int getFrameMode() {
        return frameMode;
    }

    public int getFrameCornerColor() {
        return frameCornerColor;
    }

    public static class OptionsBuilder {
        private int frameMode;
        private Point frameOrigin;
        private int frameCornerColor = Color.WHITE;

        public OptionsBuilder setMode(int frameMode) {
            this.frameMode = frameMode;
            return this;
        }

        /**
         * Top-left corner of the frame, in screen pixels.
         */
        public OptionsBuilder setOrigin(Point frameOrigin) {
            this.frameOrigin = frameOrigin;
            return this;
        }

        public ScannerFrameOption build() {
            return new ScannerFrameOption(this);
        }
    }
}
