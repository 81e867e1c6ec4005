package com.evriza.platform.util;

import android.text.TextUtils;

/**
 * Login and account passwords: 6 to 12 letters and digits.
 */
public class PasswordValidator {

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("^[0-9A-Za-z]{6,12}$");
    }
}
