package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's trace client, whose trace correction runs on AMap's servers. With no server
 * to snap points to roads, the corrected trace is the recorded points themselves and its length is
 * the sum of the straight lines between them; the answer reaches the listener on the main thread,
 * as the SDK delivers it. As in the SDK release the app was written for, getInstance throws nothing.
 */
public class LBSTraceClient {
    public static final int TYPE_AMAP = 1;

    private static LBSTraceClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType, final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        float distance = 0f;
        for (TraceLocation location : locations) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            if (!points.isEmpty()) {
                distance += AMapUtils.calculateLineDistance(points.get(points.size() - 1), point);
            }
            points.add(point);
        }
        final int length = (int) distance;
        handler.post(() -> listener.onFinished(lineID, points, length, 0));
    }

    public void destroy() {
    }
}
