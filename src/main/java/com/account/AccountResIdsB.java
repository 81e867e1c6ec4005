/*
 * Holds two integer resource identifiers, fixed once in a static initializer.
 */
package com.account;

public final class AccountResIdsB {
    public static final int first;
    public static final int second;

    static {
        first = 2131165693;
        second = 2131166177;
    }
}
