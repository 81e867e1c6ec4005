package com.account;

import com.selvevia.android.callmed.R;

/** dimen resources under the names the code of this package reads. */
public final class AccountDimens {
    public static final int card_corner_radius = R.dimen.card_corner_radius;
    public static final int footer_stroke_width = R.dimen.footer_stroke_width;

    private AccountDimens() {
    }
}
