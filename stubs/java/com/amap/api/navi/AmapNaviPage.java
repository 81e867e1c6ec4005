package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for AMap's navigation page launcher, which sets up the native navigation engine that
 * does not load off a device. It starts the given route page as the SDK does; that page (an
 * {@link AmapRouteActivity}) needs a device to run.
 */
public class AmapNaviPage {
    private static AmapNaviPage instance;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public synchronized void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                               Class<? extends AmapRouteActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * No route page runs off a device, so there is none to close.
     */
    public void exitRouteActivity() {
    }
}
