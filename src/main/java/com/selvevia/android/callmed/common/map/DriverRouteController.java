/*
 * Wraps the AMap DriverRouteManager for one order: it shows route progress and keeps the order
 * state in sync with the manager. The constructor builds overlay icons and an info-window adapter,
 * creates the manager and registers a callback. That callback sends each route status change
 * through updateRouteStatus, which caches the values, notifies the progress listener and refreshes
 * the info-window text. attachMap inflates the info window once and binds a map, releaseViews
 * unbinds views and map but keeps the manager, and destroy ends the manager. updateOrderState maps
 * the app's order state to the SCTX state, pushes it, zooms the map, then logs and posts it.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.WayPointInfo;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.LogUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.log.http.PostManager;

import java.util.List;

/**
 * 高德 DriverRouteManager 封装：行程进度 + 订单状态同步。
 */
public class DriverRouteController {

    /**
     * Receives remaining meters, estimated seconds and the current tip text. It is called on each
     * route status update, when a listener is set and cached progress exists, and when a non-empty
     * tip is set while views exist.
     */
    public interface RouteProgressListener {
        void onProgress(float remainingDistanceMeters, long estimatedTimeSeconds, String tipText);
    }

    private Context context;

    private RouteOverlayOptions overlayOptions;
    private DriverRouteManager routeManager;

    private String orderId;
    /**
     * Starts at 0, so updateOrderState(0) does nothing until another state has been set.
     * applyOrderState reuses this value to resync after error 1001.
     */
    private int orderState = 0;
    private boolean destroyed = false;

    /**
     * These four values are cached from the latest onRouteStatusChange, so attachMap and
     * setProgressListener can replay them; they stay 0 until the first callback.
     */
    private float totalDistance;
    private long totalTime;
    private float remainingDistance;
    private long estimatedTime;
    private String tipText;

    private LatLng driverPosition;

    private RouteProgressListener progressListener;

    /**
     * Inflated once in attachMap and returned by both info-window adapters, so the adapter built
     * in the constructor returns null until attachMap runs.
     */
    private View infoWindowView;
    private TextView distanceView;
    private TextView timeView;
    private TextView tipView;
    private View tipContainer;

    /**
     * Passes a null map; a map is bound later through attachMap.
     */
    public DriverRouteController(Context context , int carIconRes, String orderId) {
        this(context,  carIconRes, orderId, null);
    }

    public DriverRouteController(Context context,  int carIconRes, String orderId, AMap aMap) {
        this.orderId = orderId;
        this.context = context;
        overlayOptions = new RouteOverlayOptions();
        overlayOptions.startPointIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_route_start));
        overlayOptions.endPointIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_route_end));
        overlayOptions.carIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(carIconRes));
        overlayOptions.infoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // 60 dp is converted to pixels and used for all four sides of the navigation line margin.
        final int padding = ResourceUtils.dpToPx(60.0F);
        Context appCtx = context.getApplicationContext();
        // The manager receives the application context rather than the given context.
        routeManager = new DriverRouteManager(appCtx, aMap, overlayOptions);
        // Seeds the driver position from the last global location if one exists; otherwise none is
        // set until updateDriverPosition.
        if (GlobalData.location != null) {
            routeManager.setDriverPosition(new LatLng(GlobalData.location.latitude, GlobalData.location.longitude));
        }
        routeManager.setPathPlanningStrategy(2);
        routeManager.setDriverPositionUploadInterval(3000);
        routeManager.setNavigationLineMargin(padding, padding, padding, padding);
        routeManager.setDriverRouteCallback(new DriverRouteManager.DriverRouteCallback() {
            @Override
            public void onCalculateRouteSuccess(int[] ids) {
            }

            @Override
            public void onCalculateRouteFailure() {
            }

            @Override
            public void onArrivePickUpPosition() {
            }

            @Override
            public void onArriveWayPoint(WayPointInfo wayPointInfo) {
            }

            @Override
            public void onArriveDestination() {
            }

            @Override
            public boolean onSelectRoute(List<NaviPathInfo> list) {
                return false;
            }

            @Override
            public void onRouteStatusChange(float distance, long time, float remainingDistance, long estimatedTime) {
                updateRouteStatus(distance, time, remainingDistance, estimatedTime);
            }

            @Override
            public void onError(int code, String message) {
                // Only positive codes are cached-logged, trigger the 1001 resync and are posted;
                // every code reaches the LogUtils line below.
                if (code > 0) {
                    LogCacheUtil.getInstance().log(DriverRouteController.this.context,
                            CallmeUtils.isSpecialMode(),
                            "AMapController DriverRouteCallback error:" + code + " Message:" + message
                                    + "  OrderId:" + orderId);
                    // 1001：重新同步订单状态
                    if (code == 1001) {
                        applyOrderState();
                    }
                    // Posts the current app order state together with its mapped SCTX value.
                    PostManager.postMapSyncShow(DriverRouteController.this.context, orderId, orderState,
                            toSctxState(orderState), DriverRouteController.this.toString());
                }
                LogUtils.error("testAMap", "driver error errorCode:" + code + " message:" + message);
            }
        });
    }

    /**
     * Stores all four values first, then notifies the listener, then updates the views. attachMap
     * calls this with the cached values, which are zeros before any route callback.
     */
    private void updateRouteStatus(float distance, long time, float remainingDistance, long estimatedTime) {
        totalDistance = distance;
        totalTime = time;
        this.remainingDistance = remainingDistance;
        this.estimatedTime = estimatedTime;
        if (progressListener != null) {
            progressListener.onProgress(remainingDistance, estimatedTime, tipText);
        }
        updateInfoViews(remainingDistance, estimatedTime);
        LogUtils.error("testAMap", "distance:" + distance + " time:" + time + " remainingDistance:"
                + remainingDistance + " estimatedtime:" + estimatedTime);
    }

    private void applyOrderState() {
        routeManager.setOrderState(toSctxState(orderState));
    }

    private void updateInfoViews(float remaining, long estimated) {
        // The casts truncate, so 1234.9 m becomes 1234, which is shown as "1.2公里".
        String distanceText = MapUtils.formatDistance((int) remaining);
        String timeText = MapUtils.formatDuration((int) estimated);
        if (distanceView != null) {
            distanceView.setText(distanceText);
        }
        if (timeView != null) {
            timeView.setText(timeText);
        }
        // Distance and time are updated even without tip views; tip handling needs both tip views.
        if (tipView == null || tipContainer == null) {
            return;
        }
        // Tip visibility is managed only in order state 5 (SCTX 3); in other states the tip views
        // keep their visibility. Visibility is changed only when it differs, and an empty tip
        // hides both views.
        if (orderState == 5) {
            if (!TextUtils.isEmpty(tipText)) {
                tipView.setText(tipText);
                if (tipView.getVisibility() != View.VISIBLE) {
                    tipView.setVisibility(View.VISIBLE);
                    tipContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (tipView.getVisibility() != View.GONE) {
                    tipView.setVisibility(View.GONE);
                    tipContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 状态映射：想要传递给高德SCTX的
     */
    private int toSctxState(int orderState) {
        // Any order state not listed below maps to 0.
        int sctxState = 0;
        // For example, 5 maps to 3, both 6 and 60 map to 4, and an unlisted value such as 1 maps
        // to 0.
        switch (orderState) {
            case -2:
                sctxState = 0;
                break;
            case 3:
                sctxState = 1;
                break;
            case 4:
                sctxState = 2;
                break;
            case 5:
                sctxState = 3;
                break;
            case 6:
            case 60:
                sctxState = 4;
                break;
        }
        LogUtils.error("testAMap", "set driver sctx state:" + sctxState);
        return sctxState;
    }

    /**
     * The listener is cleared first, so later route status updates do not call it; afterwards
     * isDestroyed returns true.
     */
    public void destroy() {
        progressListener = null;
        routeManager.destroy();
        destroyed = true;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Drops the listener and all view references and unbinds the map, but keeps the manager and
     * cached progress. Because infoWindowView becomes null, the next attachMap inflates a fresh
     * window.
     */
    public void releaseViews() {
        progressListener = null;
        infoWindowView = null;
        distanceView = null;
        timeView = null;
        tipView = null;
        tipContainer = null;
        if (routeManager != null) {
            routeManager.setInfoWindowAdapter(null);
            routeManager.setMap(null);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Changes the same overlay options object that was given to the manager in the constructor.
     */
    public void setCarIcon(int carIconRes) {
        if (overlayOptions != null) {
            overlayOptions.carIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(carIconRes));
        }
    }

    public void setProgressListener(RouteProgressListener listener) {
        progressListener = listener;
        // Replays only when both cached values are positive, so a listener set before any progress
        // arrives gets no immediate call.
        if (listener != null && remainingDistance > 0 && estimatedTime > 0) {
            listener.onProgress(remainingDistance, estimatedTime, tipText);
        }
    }

    /**
     * All three points are dereferenced, so none may be null.
     */
    public void setOrderInfo(String orderId, LatLonPoint start, LatLonPoint pickup, LatLonPoint end) {
        LatLng s = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng p = new LatLng(pickup.getLatitude(), pickup.getLongitude());
        LatLng e = new LatLng(end.getLatitude(), end.getLongitude());
        try {
            // The margin is applied again after the order property is set. An AMapException is
            // printed and the method still goes on to log.
            routeManager.setOrderProperty(orderId, s, p, e);
            int padding = ResourceUtils.dpToPx(60.0F);
            routeManager.setNavigationLineMargin(padding, padding, padding, padding);
        } catch (AMapException e1) {
            e1.printStackTrace();
        }
        LogUtils.error("testAMap", "set driver sctx order orderId:" + orderId + " start:" + start.toString()
                + " pickup:" + pickup.toString() + " end:" + end.toString());
    }

    public void setTipText(String tip) {
        this.tipText = tip;
        // The views are updated and the listener is notified only when views exist and the tip is
        // non-empty. An empty tip is stored and later hides the views on the next update in state
        // 5.
        if (tipView != null && !TextUtils.isEmpty(tip)) {
            tipView.setText(tipText);
            tipView.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.VISIBLE);
            if (progressListener != null) {
                progressListener.onProgress(remainingDistance, estimatedTime, tipText);
            }
        }
    }

    public void attachMap(Context context, AMap map) {
        // Inflates only once and keeps the same window across re-attaches until releaseViews
        // clears it.
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(context).inflate(R.layout.common_window_distance_time, null);
            distanceView = infoWindowView.findViewById(R.id.common_distance_view);
            timeView = infoWindowView.findViewById(R.id.common_time_view);
            tipView = infoWindowView.findViewById(R.id.common_tip_view);
            tipContainer = infoWindowView.findViewById(R.id.common_tip_container);
        }
        if (routeManager != null && map != null) {
            // The adapter is also set directly on the map so its markers use the shared info
            // window.
            map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return infoWindowView;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            // Exceptions from binding the map are swallowed, and the cached status is still
            // replayed below.
            try {
                routeManager.setMap(map);
            } catch (Exception ignore) {
            }
        }
        // Fills the newly inflated views with the last known progress.
        updateRouteStatus(totalDistance, totalTime, remainingDistance, estimatedTime);
    }

    public void updateDriverPosition(LatLonPoint point) {
        // The point must be non-null; the converted position is kept and forwarded to the manager.
        driverPosition = new LatLng(point.getLatitude(), point.getLongitude());
        if (routeManager != null) {
            routeManager.setDriverPosition(driverPosition);
        }
    }

    public void updateOrderState(int newState) {
        LogUtils.error("testAMap", "updateOrderState:" + newState);
        // A repeated state is ignored: nothing is pushed, zoomed, logged or posted.
        if (newState == orderState) {
            return;
        }
        orderState = newState;
        int sctxState = toSctxState(orderState);
        routeManager.setOrderState(sctxState);
        // Zooms to the route span after each state change.
        routeManager.zoomToSpan();
        LogCacheUtil.getInstance().log(context, CallmeUtils.isSpecialMode(),
                "AMapController update state. OrderState:" + orderState + "  SCTXState:" + sctxState
                        + "  OrderId:" + orderId + "  mManager=" + routeManager.toString());
        PostManager.postMapSyncShow(context, orderId, orderState, sctxState, this.toString());
    }
}
