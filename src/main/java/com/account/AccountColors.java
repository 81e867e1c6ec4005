package com.account;

import com.selvevia.android.callmed.R;

/** color resources under the names the code of this package reads. */
public final class AccountColors {
    public static final int account_bg_light_gray = R.color.account_bg_light_gray;
    public static final int account_slight_yellow = R.color.account_slight_yellow;
    public static final int account_text_primary = R.color.account_text_primary;

    private AccountColors() {
    }
}
