package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the map engine behind {@link MapView} and {@link TextureMapView}: the SDK's engine is
 * native and does not load off a device. The SDK's own {@link AMap}, {@link Marker} and
 * {@link Polyline} run on top of this delegate; overlays keep their options but nothing is drawn.
 * The map reports itself loaded once the main looper runs, as a device does after its first frame.
 */
final class OfflineMap implements InvocationHandler {
    private int overlayCount;
    private final CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    static AMap create() {
        return new AMap((IAMap) proxy(IAMap.class, new OfflineMap()));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                return new Marker(null, (MarkerOptions) args[0], "Marker" + overlayCount++);
            case "addPolyline":
                return new Polyline(null, (PolylineOptions) args[0], "Polyline" + overlayCount++);
            case "addPolygon":
                return new Polygon(null, (PolygonOptions) args[0], "Polygon" + overlayCount++);
            case "getCameraPosition":
                return camera;
            case "getMaxZoomLevel":
                return 20f;
            case "getMinZoomLevel":
                return 3f;
            case "getMyLocationStyle":
                return myLocationStyle;
            case "setMyLocationStyle":
                myLocationStyle = (MyLocationStyle) args[0];
                return null;
            case "getAMapUiSettings":
                return new UiSettings((IUiSettings) proxy(IUiSettings.class, this));
            case "setOnMaploadedListener":
            case "addOnMapLoadedListener":
                final AMap.OnMapLoadedListener listener = (AMap.OnMapLoadedListener) args[0];
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
                }
                return null;
            default:
                return defaultValue(method.getReturnType());
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
