/*
 * Holds four integer resource identifiers plus descriptive aliases for them, all set in one static
 * initializer.
 */
package com.account;

public final class AccountResIdsC {
    public static final int first;
    public static final int second;
    public static final int third;
    public static final int fourth;
    // The names PaymentPasswordActivity reads.
    public static final int inputCompleteBackground;
    public static final int inputIncompleteBackground;
    public static final int getCodeBackground;
    public static final int getCodeDisabledBackground;

    static {
        first = 2131230874;
        second = 2131230875;
        third = 2131230888;
        fourth = 2131231369;
        // Aliases come after the base values because a blank final cannot be read before it is
        // assigned; inputIncompleteBackground takes the fourth value, not the second.
        inputCompleteBackground = first;
        getCodeBackground = second;
        getCodeDisabledBackground = third;
        inputIncompleteBackground = fourth;
    }
}
