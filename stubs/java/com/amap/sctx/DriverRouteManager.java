package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/**
 * Stand-in for the driver side of AMap's route sharing (SCTX), an SDK that no registry serves and
 * that shares the driver's route with the passenger through AMap's servers. Nothing is shared: it
 * keeps the order, marks the pickup and the destination and shows the car with its info window on
 * the map, and reports the progress of the
 * current leg (pickup in state 1, destination in state 3) as straight-line distance and the time
 * at {@link #AVERAGE_SPEED}, on the main thread.
 */
public class DriverRouteManager {
    /** Metres per second assumed for the times: 30 km/h, a town driving speed. */
    private static final float AVERAGE_SPEED = 30f / 3.6f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RouteOverlayOptions options;
    private AMap map;
    private Marker carMarker;
    private Marker pickupMarker;
    private Marker endMarker;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private DriverRouteCallback callback;
    private LatLng driverPosition;
    private LatLng start;
    private LatLng pickup;
    private LatLng end;
    private int orderState;

    public DriverRouteManager(Context context, AMap map, RouteOverlayOptions options) {
        this.options = options;
        this.infoWindowAdapter = options.getInfoWindowAdapter();
        setMap(map);
    }

    public void setMap(AMap map) {
        for (Marker marker : new Marker[]{carMarker, pickupMarker, endMarker}) {
            if (marker != null) {
                marker.remove();
            }
        }
        carMarker = pickupMarker = endMarker = null;
        this.map = map;
        draw();
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    public void setDriverRouteCallback(DriverRouteCallback callback) {
        this.callback = callback;
    }

    public void setDriverPosition(LatLng position) {
        driverPosition = position;
        draw();
        reportProgress();
    }

    public void setOrderProperty(String orderId, LatLng start, LatLng pickup, LatLng end) throws AMapException {
        this.start = start;
        this.pickup = pickup;
        this.end = end;
        draw();
        reportProgress();
    }

    public void setOrderState(int state) {
        orderState = state;
        reportProgress();
    }

    // No route is planned or uploaded here, and the margins and span only frame a planned route.
    public void setPathPlanningStrategy(int strategy) {
    }

    public void setDriverPositionUploadInterval(int interval) {
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
    }

    public void zoomToSpan() {
    }

    public void destroy() {
        setMap(null);
        callback = null;
    }

    private void draw() {
        if (map == null) {
            return;
        }
        if (pickupMarker == null && pickup != null) {
            pickupMarker = map.addMarker(new MarkerOptions().position(pickup).icon(options.getStartPointIcon()));
            endMarker = map.addMarker(new MarkerOptions().position(end).icon(options.getEndPointIcon()));
        }
        if (driverPosition == null) {
            return;
        }
        if (carMarker == null) {
            if (infoWindowAdapter != null) {
                map.setInfoWindowAdapter(infoWindowAdapter);
            }
            carMarker = map.addMarker(new MarkerOptions().position(driverPosition).icon(options.getCarIcon()));
            carMarker.showInfoWindow();
        } else {
            carMarker.setPosition(driverPosition);
        }
    }

    private void reportProgress() {
        LatLng from = orderState == 1 ? start : orderState == 3 ? pickup : null;
        LatLng to = orderState == 1 ? pickup : orderState == 3 ? end : null;
        if (callback == null || from == null || to == null || driverPosition == null) {
            return;
        }
        final float distance = AMapUtils.calculateLineDistance(from, to);
        final float remaining = AMapUtils.calculateLineDistance(driverPosition, to);
        final DriverRouteCallback target = callback;
        handler.post(() -> target.onRouteStatusChange(distance, (long) (distance / AVERAGE_SPEED),
                remaining, (long) (remaining / AVERAGE_SPEED)));
    }

    public interface DriverRouteCallback {
        void onCalculateRouteSuccess(int[] routeIds);

        void onCalculateRouteFailure();

        void onArrivePickUpPosition();

        void onArriveWayPoint(WayPointInfo wayPointInfo);

        void onArriveDestination();

        boolean onSelectRoute(List<NaviPathInfo> paths);

        void onRouteStatusChange(float distance, long time, float remainingDistance, long estimatedTime);

        void onError(int code, String message);
    }
}
