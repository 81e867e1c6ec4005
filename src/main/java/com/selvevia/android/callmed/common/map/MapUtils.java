/*
 * Static helpers for AMap maps: they convert between LatLng and LatLonPoint, round doubles, format
 * meters and seconds as Chinese-unit text for the route info window, request a single location
 * fix, and check that a point has positive coordinates.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 地图工具类
 */
public class MapUtils {

    public static LatLng toLatLng(LatLonPoint latLonPoint){
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
    public static LatLonPoint toLatLonPoint(LatLng latLng){
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }


    /**
     * new BigDecimal(double) uses the exact binary value, so roundDouble(2, 2.675) gives 2.67,
     * because the stored double is slightly below 2.675.
     */
    public static double roundDouble(int scale,double d){
        BigDecimal bd = new BigDecimal(d);
        return  bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 将距离格式化显示
     */
    public static String formatDistance(int distance) {
        // Examples: 12345 gives "12公里"; 1234 gives "1.2公里"; 1000 falls to the next branch and
        // gives "1000米"; 234 gives "200米"; 7 rounds to 0 and is shown as "10米".
        if (distance > 10000) {
            return (distance / 1000) + "公里";
        } else if (distance > 1000) {
            return new DecimalFormat("##0.0").format((float) distance / 1000) + "公里";
        } else if (distance > 100) {
            return (distance / 50 * 50) + "米";
        } else {
            int mi = distance / 10 * 10;
            if (mi == 0) {
                mi = 10;
            }
            return mi + "米";
        }
    }
    /**
     * 将时间格式化显示
     */
    public static String formatDuration(int duration) {
        // Examples: 3725 gives "1小时2分钟"; exactly 3600 gives "60分钟"; 59 gives "59秒".
        if (duration > 3600) {
            int hour = duration / 3600;
            int mim = (duration % 3600) / 60;
            return hour + "小时" + mim + "分钟";
        } else if (duration >= 60) {
            return (duration / 60) + "分钟";
        } else {
            return duration + "秒";
        }
    }

    /**
     * 单次定位
     */
    public static void requestSingleLocation(Context context, final AMapLocationListener listener) {
        // A new client is created on each call; after its first callback, the listener stops and
        // destroys it, so one result is forwarded.
        final AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        clientOption.setHttpTimeOut(15 * 1000);
        clientOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
        });
        locationClient.startLocation();
    }

    /**
     * Both coordinates must be strictly positive, so a null point, zero, or any southern or
     * western coordinate counts as invalid.
     */
    public static boolean isValidPoint(LatLonPoint latLonPoint) {
   return latLonPoint != null && latLonPoint.getLatitude() > 0 && latLonPoint.getLongitude() > 0; }
}
