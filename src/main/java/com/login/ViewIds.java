package com.login;

import com.selvevia.android.callmed.R;

/** id resources under the names the code of this package reads. */
public final class ViewIds {
    public static final int clauseTv = R.id.clauseTv;
    public static final int firstActionView = R.id.firstActionView;
    public static final int forgetPasswordTv = R.id.forgetPasswordTv;
    public static final int loginTipTv = R.id.loginTipTv;
    public static final int loginTv = R.id.loginTv;
    public static final int nameEt = R.id.nameEt;
    public static final int passwordEt = R.id.passwordEt;
    public static final int secondActionView = R.id.secondActionView;
    public static final int thirdActionView = R.id.thirdActionView;

    private ViewIds() {
    }
}
