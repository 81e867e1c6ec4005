/*
 * Holds one integer layout resource id as a public compile-time constant.
 */
package com.garralia;

public final class BrowserLayouts {
    public static final int resId = 2131492923;
}
