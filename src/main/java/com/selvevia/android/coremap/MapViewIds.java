/*
 * Holds fixed integer id constants for a map view and its overlay.
 */
package com.selvevia.android.coremap;

public final class MapViewIds {
    public static final int mapViewId = 2131296514;
    public static final int mapOverlayId = 2131296536;
}
