package com.evriza.platform.util;

import android.text.TextUtils;

/**
 * Checks a resident identity card number: 18 characters whose last one is the check code of the
 * first 17 digits, or the older 15 digits.
 */
public class IdCardValidator {
    private static final IdCardValidator INSTANCE = new IdCardValidator();
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static IdCardValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        number = number.trim().toUpperCase();
        if (number.matches("^\\d{15}$")) {
            return true;
        }
        if (!number.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == number.charAt(17);
    }
}
