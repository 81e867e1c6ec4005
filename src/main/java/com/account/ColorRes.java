package com.account;

import com.selvevia.android.callmed.R;

/** color resources under the names the code of this package reads. */
public final class ColorRes {
    public static final int colorGetCodeDisabled = R.color.colorGetCodeDisabled;
    public static final int colorGetCodeEnabled = R.color.colorGetCodeEnabled;
    public static final int failedBackground = R.color.failedBackground;

    private ColorRes() {
    }
}
