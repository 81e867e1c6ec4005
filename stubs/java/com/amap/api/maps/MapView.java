package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the SDK's MapView, whose map engine is native and does not load off a device.
 * It is an empty view; {@link #getMap()} answers with the SDK's {@link AMap} over {@link OfflineMap}.
 */
public class MapView extends FrameLayout {
    private AMap aMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MapView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public AMap getMap() {
        if (aMap == null) {
            aMap = OfflineMap.create();
        }
        return aMap;
    }

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onLowMemory() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }
}
