/*
 * Holds one private helper that reports whether a character sequence is null or empty.
 */
package com.igexin.a;

public final class a {
    a() {
    }

    private static boolean a(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }
}
