package com.login;

import com.selvevia.android.callmed.R;

/** layout resources under the names the code of this package reads. */
public final class LayoutIds {
    public static final int activityIdentitySelect = R.layout.activity_identity_select;
    public static final int activityLogin = R.layout.activity_login;
    public static final int activity_register = R.layout.activity_register;
    public static final int activity_retrieve_password = R.layout.activity_retrieve_password;
    public static final int dialogPrivacy = R.layout.dialog_privacy;

    private LayoutIds() {
    }
}
