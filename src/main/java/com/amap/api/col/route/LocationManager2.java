/*
 * Keeps one shared location source and passes its valid position fixes to registered observers.
 * getInstance creates the manager lazily, and the constructor builds a LocationClient that reports
 * a high-accuracy fix every 2000 ms. Each fix goes to the private listener, which drops failed or
 * zero-coordinate fixes and forwards the rest to every callback in the list. Callers first obtain
 * the instance with a non-null context, then add callbacks and call startLocation. destroy
 * releases the client, drops the callbacks and clears the singleton, so a later getInstance builds
 * a fresh manager.
 */
package com.amap.api.col.route;

import android.content.Context;

import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德定位
 */
public class LocationManager2 {
    private LocationClient locationClient;
    private Inner_3dMap_locationOption locationOption;

    /**
     * 位置变化的回调
     */
    public interface LocationCallback {
        void onLocation(Inner_3dMap_location location);
    }

    /**
     * Observer list. add, remove and notify each lock on this list object. destroy sets it to
     * null, and addCallback recreates it on the next registration.
     */
    private List<LocationCallback> callbacks = new ArrayList<LocationCallback>(); // 观察者列表

    protected LocationManager2(Context context) {
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // Builds the client and its options only once per manager; the listener is attached before
        // the options are applied.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationOption = new Inner_3dMap_locationOption();
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            // 定位间隔2000ms，持续定位，高精度模式
            locationOption.setInterval(2000);
            // Continuous mode. With the 2000 ms interval the listener receives a fix about every
            // two seconds until stopLocation is called.
            locationOption.setOnceLocation(false);
            locationOption.setLocationMode(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Hight_Accuracy);

            // 给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
    }

    /**
     * 销毁定位manager
     */
    public void destroy() {
        try {
            if (locationClient != null) {
                locationClient.destroy();
                locationClient = null;
            }
            if (callbacks != null) {
                callbacks.clear();
                callbacks = null;
            }
            // Clearing the static reference makes the next getInstance build a new manager. This
            // object keeps a null client, so its start and stop calls do nothing afterwards.
            instance = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile LocationManager2 instance;

    /**
     * 获取定位Manager实例
     */
    public static LocationManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    // A null context yields null only while no instance exists. Once a manager is
                    // created, later contexts, null or not, are ignored and the existing manager
                    // is returned.
                    if (context == null)
                        return null;
                    instance = new LocationManager2(context);
                }
            }
        }
        return instance;

    }

    /**
     * 添加位置变化的回调
     */
    public void addCallback(LocationCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        synchronized (callbacks) {
            // Duplicate registrations are ignored, tested through equals, so a callback is
            // notified once per fix.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * 删除位置变化的回调
     */
    public void removeCallback(LocationCallback callback) {
        if (callbacks == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * 定位监听对象
     */
    private Inner_3dMap_locationListener locationListener = new Inner_3dMap_locationListener() {
        @Override
        public void onLocationChanged(Inner_3dMap_location amapLocation) {
            int errorCode = amapLocation.getErrorCode();
            if (errorCode == 0) { // 定位成功;
                double lat = amapLocation.getLatitude();
                double lon = amapLocation.getLongitude();
                // Both coordinates must be non-zero. For example, a fix at latitude 0 and
                // longitude 116 is dropped and no callback is notified.
                if (lat != 0 && lon != 0) { // 有效的经纬度值
                    if (callbacks != null && callbacks.size() > 0) {
                        // The list lock is held while callbacks run, so adds and removes from
                        // other threads wait until the whole notification pass has finished.
                        synchronized (callbacks) {
                            // 循环通知回调数组
                            for (int i = 0; i < callbacks.size(); i++) {
                                // Each callback gets its own catch, so one throwing observer does
                                // not stop delivery to the ones after it.
                                try {
                                    callbacks.get(i).onLocation(amapLocation); // 回调
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 停止定位
     */
    public void stopLocation() {
        // After destroy the client is null and this call does nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

}
