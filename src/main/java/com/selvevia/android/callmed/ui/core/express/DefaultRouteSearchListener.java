/*
 * An abstract adapter for the map library's route search listener. The bus, walk and ride result
 * callbacks are left empty, so a subclass only has to implement the other callbacks of the
 * interface.
 */
package com.selvevia.android.callmed.ui.core.express;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class DefaultRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

}
