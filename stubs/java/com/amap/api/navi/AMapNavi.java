package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.enums.PathPlanningStrategy;

/**
 * Stand-in for AMap's navigator, whose engine is native and does not load off a device: no route
 * is driven and no voice speaks. It keeps the speech switch and turns route preferences into the
 * SDK's (multiple-route) strategy numbers. As in the SDK release the app was written for,
 * getInstance throws nothing.
 */
public class AMapNavi {
    private static AMapNavi instance;
    private static boolean ttsPlaying;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static void setTtsPlaying(boolean playing) {
        ttsPlaying = playing;
    }

    public void startSpeak() {
    }

    public void stopSpeak() {
    }

    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (prioritiseHighway) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED_AVOID_CONGESTION
                    : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_PRIORITY_HIGHSPEED;
        }
        if (avoidHighway && avoidCost) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED_COST_CONGESTION
                    : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHTSPEED_COST;
        }
        if (avoidHighway) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED_CONGESTION
                    : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_HIGHSPEED;
        }
        if (avoidCost) {
            return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST_CONGESTION
                    : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_COST;
        }
        return avoidCongestion ? PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_AVOID_CONGESTION
                : PathPlanningStrategy.DRIVING_MULTIPLE_ROUTES_DEFAULT;
    }
}
