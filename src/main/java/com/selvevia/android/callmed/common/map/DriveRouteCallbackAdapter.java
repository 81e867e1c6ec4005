/*
 * Adapts the AMap route-search listener so that subclasses handle only successful driving
 * searches. onDriveRouteSearched passes a result on to onDriveRouteFound, and the bus, walk and
 * ride callbacks do nothing. When PatchProxy.proxy reports a call as supported, the method body is
 * skipped.
 */
package com.selvevia.android.callmed.common.map;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class DriveRouteCallbackAdapter implements RouteSearch.OnRouteSearchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, errorCode}, this, changeQuickRedirect, false, 4308, new Class[]{DriveRouteResult.class, Integer.TYPE}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // A result gets through only with code 1000, a non-null result and at least one path;
            // any other code, a null result or zero paths is dropped with no callback.
            if (errorCode == 1000 && result != null && result.getPaths().size() > 0) {
                this.onDriveRouteFound(result);
            }

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    public abstract void onDriveRouteFound(DriveRouteResult result);
}
