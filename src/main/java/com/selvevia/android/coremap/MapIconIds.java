/*
 * Holds one fixed integer id constant for a map icon.
 */
package com.selvevia.android.coremap;

public final class MapIconIds {
    public static final int mapIconId = 2131492918;
}
