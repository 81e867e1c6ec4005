package com.amap.sctx;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;

/**
 * Stand-in for the overlay options of AMap's route sharing (SCTX), an SDK that no registry serves:
 * the icons and info window that {@link DriverRouteManager} shows.
 */
public class RouteOverlayOptions {
    private BitmapDescriptor startPointIcon;
    private BitmapDescriptor endPointIcon;
    private BitmapDescriptor carIcon;
    private AMap.InfoWindowAdapter infoWindowAdapter;

    public RouteOverlayOptions startPointIcon(BitmapDescriptor icon) {
        startPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor icon) {
        endPointIcon = icon;
        return this;
    }

    public RouteOverlayOptions carIcon(BitmapDescriptor icon) {
        carIcon = icon;
        return this;
    }

    public RouteOverlayOptions infoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        return this;
    }

    public BitmapDescriptor getStartPointIcon() {
        return startPointIcon;
    }

    public BitmapDescriptor getEndPointIcon() {
        return endPointIcon;
    }

    public BitmapDescriptor getCarIcon() {
        return carIcon;
    }

    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }
}
