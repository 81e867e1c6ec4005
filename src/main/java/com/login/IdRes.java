/*
 * Maps view id names that the login, register and password screens read to the app's R.id values,
 * one field per id.
 */
package com.login;

import com.selvevia.android.callmed.R;

/** id resources under the names the code of this package reads. */
public final class IdRes {
    /**
     * clause and clause_tv are two distinct ids, not aliases.
     */
    public static final int clause = R.id.clause;
    public static final int clause_tv = R.id.clause_tv;
    public static final int code_et = R.id.code_et;
    public static final int code_tip_tv = R.id.code_tip_tv;
    public static final int complete_tv = R.id.complete_tv;
    public static final int forgetPassword = R.id.forgetPassword;
    /**
     * get_code_bt and voice_code_bt are the two ways of asking for a code; their ids are kept
     * apart.
     */
    public static final int get_code_bt = R.id.get_code_bt;
    public static final int image_code_et = R.id.image_code_et;
    public static final int image_code_iv = R.id.image_code_iv;
    public static final int login = R.id.login;
    public static final int option_view = R.id.option_view;
    public static final int password_et = R.id.password_et;
    public static final int phone_et = R.id.phone_et;
    public static final int privacyAgree = R.id.privacyAgree;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int regist_login_tv = R.id.regist_login_tv;
    public static final int register = R.id.register;
    public static final int registerCurrentType = R.id.registerCurrentType;
    public static final int registerTypeFive = R.id.registerTypeFive;
    public static final int submit_view = R.id.submit_view;
    public static final int userProtocol = R.id.userProtocol;
    public static final int voice_code_bt = R.id.voice_code_bt;

    /**
     * Not instantiable; the class only holds ids.
     */
    private IdRes() {
    }
}
