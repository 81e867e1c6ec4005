package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AMap location client, which positions through AMap's own service and servers and
 * does not run off a device. Fixes come from the device's {@link LocationManager} (GPS and network
 * providers; under Robolectric a test sets them with ShadowLocationManager) and reach the listeners
 * on the main thread, as the SDK delivers them. A missing location permission (neither fine nor
 * coarse granted) is reported as the SDK reports it, with error code 12; a one-shot request that
 * has no fix by the option's HTTP timeout gets a failed location with error code 6. As in the SDK
 * release the app was written for, the constructor throws nothing.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        try {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("缺少定位权限");
            }
            Location last = null;
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, deviceListener, Looper.getMainLooper());
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            if (last != null) {
                final AMapLocation fix = new AMapLocation(last);
                handler.post(() -> deliver(fix));
            } else if (option.isOnceLocation()) {
                final AMapLocation failure = new AMapLocation("");
                failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                failure.setErrorInfo("定位失败");
                handler.postDelayed(() -> deliver(failure), option.getHttpTimeOut());
            }
        } catch (SecurityException e) {
            final AMapLocation failure = new AMapLocation("");
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failure.setErrorInfo(e.getMessage());
            handler.post(() -> deliver(failure));
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        // A one-shot request ends with its first answer.
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
