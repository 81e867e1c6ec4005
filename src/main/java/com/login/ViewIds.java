package com.login;

import com.selvevia.android.callmed.R;

/** id resources under the names the code of this package reads. */
public final class ViewIds {
    public static final int loginTipTv = R.id.loginTipTv;
    public static final int nameEt = R.id.nameEt;
    public static final int passwordEt = R.id.passwordEt;

    private ViewIds() {
    }
}
