package com.welmevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * Starts navigation to a point: in the AMap or Baidu Map app through their URI schemes, or on the
 * in-app AMap route page. Coordinates are AMap (GCJ-02) coordinates throughout.
 */
public class NaviUtils {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Opens the AMap app's navigation to the point. dev 0 says the coordinates are already AMap
     * ones; style is the app's route preference. A missing app throws ActivityNotFoundException.
     */
    public static void navigateByAmap(Context context, String sourceApplication, String poiName, double lat, double lng,
                                      int dev, int style) {
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + sourceApplication
                + "&poiname=" + Uri.encode(poiName == null ? "" : poiName)
                + "&lat=" + lat + "&lon=" + lng + "&dev=" + dev + "&style=" + style);
        startMapApp(context, AMAP_PACKAGE, uri);
    }

    /**
     * Opens the Baidu Map app's navigation to the point, telling it the coordinates are AMap ones.
     */
    public static void navigateByBaiduMap(Context context, double lat, double lng) {
        Uri uri = Uri.parse("baidumap://map/navi?location=" + lat + "," + lng
                + "&coord_type=gcj02&src=" + context.getPackageName());
        startMapApp(context, BAIDU_PACKAGE, uri);
    }

    /**
     * Opens the in-app AMap route page from start to end.
     */
    public static void startNavi(Context context, String startName, double startLat, double startLng, String endName,
                                 double endLat, double endLng, boolean strategyEnabled, boolean recalculateOnPresent) {
        new NaviRouteLauncher(context, startName, new LatLng(startLat, startLng), endName, new LatLng(endLat, endLng),
                strategyEnabled, recalculateOnPresent).routeToAmap();
    }

    private static void startMapApp(Context context, String packageName, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
