package com.selvevia.android.callmed.ui.wediget.camera;

/**
 * Mutable holder for the focus lock flag and the mode, with no synchronisation.
 */
public class FocusState {
    public boolean focused;
    public int focusMode;
}
