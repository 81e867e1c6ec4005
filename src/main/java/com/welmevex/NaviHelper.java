package com.welmevex;

import android.app.Activity;
import android.content.Context;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.CallmeUtils;

/**
 * The driver's navigation choice (settings: in-app navigation, the AMap app or the Baidu Map app),
 * kept in preferences, and navigation by that choice.
 */
public class NaviHelper {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_AMAP = 1;
    public static final int TYPE_BAIDU = 2;

    private static final String PREFS = "navi_settings";
    private static final String KEY_NAVI_TYPE = "navi_type";

    public static int getNaviType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_NAVI_TYPE, TYPE_DEFAULT);
    }

    public static void setNaviType(Context context, int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_NAVI_TYPE, type).apply();
    }

    /**
     * Navigates to the end point in the chosen map app; when none is chosen or the chosen app is
     * not installed, the in-app route page runs from start to end.
     */
    public static void navigate(Activity activity, String startName, double startLat, double startLng, String endName,
                                double endLat, double endLng, boolean strategyEnabled, boolean recalculateOnPresent) {
        int type = getNaviType(activity);
        if (type == TYPE_AMAP && CallmeUtils.isPackageInstalled(activity, NaviUtils.AMAP_PACKAGE)) {
            NaviUtils.navigateByAmap(activity, activity.getString(R.string.app_name), endName, endLat, endLng, 0, 2);
        } else if (type == TYPE_BAIDU && CallmeUtils.isPackageInstalled(activity, NaviUtils.BAIDU_PACKAGE)) {
            NaviUtils.navigateByBaiduMap(activity, endLat, endLng);
        } else {
            NaviUtils.startNavi(activity, startName, startLat, startLng, endName, endLat, endLng, strategyEnabled,
                    recalculateOnPresent);
        }
    }
}
