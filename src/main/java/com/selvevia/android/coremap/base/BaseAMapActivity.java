/*
 * A base activity that hosts a TextureMapView, places an overlay view supplied by the subclass
 * above it and forwards activity lifecycle events to a MapController. onCreate stores the saved
 * bundle before calling super.onCreate, so the bundle is already in place if content is added
 * during that call. onContentAdded finds the views, binds fields, creates the map from the saved
 * state, builds the controller and then calls onMapReady. The later lifecycle callbacks do nothing
 * until the controller exists.
 */
package com.selvevia.android.coremap.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.evriza.platform.base.BaseActivity;
import com.selvevia.android.coremap.MapIconIds;
import com.selvevia.android.coremap.MapViewIds;
import com.selvevia.android.coremap.lifecycle.MapLifecycle;
import com.selvevia.android.coremap.map.MapController;

public abstract class BaseAMapActivity extends BaseActivity {
    protected MapLifecycle mapController;
    protected TextureMapView mapView;
    protected Bundle savedState;
    FrameLayout container;

    @Override
    protected boolean delayBind() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(MapIconIds.mapIconId);
    }

    /**
     * The overlay is added before ButterKnife.bind so that fields inside the overlay view can be
     * bound. The controller is built even when mapView is null, since MapLifecycle checks for a
     * null view itself.
     */
    @Override
    protected void onContentAdded() {
        mapView = findViewById(MapViewIds.mapViewId);
        container = findViewById(MapViewIds.mapOverlayId);
        View overlayView = createOverlayView();
        // A subclass that returns null from createOverlayView gets no overlay added.
        if (overlayView != null) {
            container.addView(overlayView);
        }
        mUnbinder = ButterKnife.bind(this);
        if (mapView != null) {
            mapView.onCreate(savedState);
        }
        mapController = new MapController(this, mapView);
        onMapReady();
    }

    protected abstract View createOverlayView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    protected abstract void onMapReady();

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base activity's own teardown runs.
        if (mapController != null) {
            mapController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapController != null) {
            mapController.lowMemory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapController != null) {
            mapController.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapController != null) {
            mapController.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapController != null) {
            mapController.saveState(outState);
        }
    }
}
