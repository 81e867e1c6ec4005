/*
 * Starts one asynchronous driving route search from start to end and forwards the result to a
 * DriveRouteCallback. Each call builds its own RouteSearch and anonymous listener, and only the
 * driving callback does anything. That callback passes the result and error code on unchecked,
 * unlike DriveRouteCallbackAdapter, so callers must handle null results and failure codes
 * themselves. The whole call is skipped when PatchProxy.proxy reports it as supported.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouteSearchHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计算路径规划
     */
    public static void calculateDriveRoute(Context context, final LatLonPoint start, final LatLonPoint end,
                                           final DriveRouteCallback routeCallback) {
        if (PatchProxy.proxy(new Object[]{context, start, end, routeCallback}, (Object) null, changeQuickRedirect, true, 4326, new Class[]{Context.class, LatLonPoint.class, LatLonPoint.class, DriveRouteCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RouteSearch search = new RouteSearch(context);
        //设置监听
        RouteSearch.OnRouteSearchListener listener = new RouteSearch.OnRouteSearchListener() {

            /**
             * 驾车路径规划监听
             */
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errCode) {
                // Inside the anonymous class, changeQuickRedirect resolves to the static field of
                // RouteSearchHelper.
                if (PatchProxy.proxy(new Object[]{result, new Integer(errCode)}, this, changeQuickRedirect, false, 4328, new Class[]{DriveRouteResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callback does not stop the search; its result is simply dropped.
                if (routeCallback != null) {
                    // Locks on the listener instance, so deliveries for this one search never
                    // overlap. Separate calls use separate listeners and do not block each other.
                    synchronized (this) {
                        routeCallback.onDriveRouteSearched(result, errCode);
                    }
                }
            }

            /**
             * 公交路线规划结果的监听
             */
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errCode) {
            }

            /**
             * 步行路线规划监听器
             */
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errCode) {
            }

            /**
             * 骑行路线的监听
             */
            @Override
            public void onRideRouteSearched(RideRouteResult result, int errCode) {
            }

        };

        search.setRouteSearchListener(listener);

        //起点到终点
        RouteSearch.FromAndTo ft = new RouteSearch.FromAndTo(start, end);
        //发送请求，调用路径计算接口
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(ft, 2,
                null, null, null);
        //驾车路径规划
        search.calculateDriveRouteAsyn(driveRouteQuery);
    }
}
