/*
 * Forwards host lifecycle events to a TextureMapView and skips each one when no view was given.
 * Subclasses reach the view through the protected field.
 */
package com.selvevia.android.coremap.lifecycle;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.TextureMapView;

public abstract class MapLifecycle {
    protected TextureMapView mapView;

    public MapLifecycle(Context context, TextureMapView mapView) {
        this.mapView = mapView;
    }

    public void destroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void lowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    public void pause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void resume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Writes the map's state into the activity's bundle. That bundle comes back in onCreate, where
     * it is passed to the map view's onCreate.
     */
    public void saveState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
