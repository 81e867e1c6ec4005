/*
 * Holds one integer resource id as a public compile-time constant.
 */
package com.garralia;

public final class BrowserIds {
    public static final int resId = 2131296389;
}
