/*
 * A MapLifecycle subclass that, after storing the view, calls getMap once when a view is present
 * and discards the result.
 */
package com.selvevia.android.coremap.map;

import android.content.Context;

import com.amap.api.maps.TextureMapView;
import com.selvevia.android.coremap.lifecycle.MapLifecycle;

public class MapController extends MapLifecycle {
    public MapController(Context context,TextureMapView mapView) {
        super(context,mapView);
        if (mapView != null) {
            mapView.getMap();
        }
    }
}
