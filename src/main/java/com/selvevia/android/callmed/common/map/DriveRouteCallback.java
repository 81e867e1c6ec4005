/*
 * Receives a driving route result and its error code, unfiltered, from RouteSearchHelper.
 */
package com.selvevia.android.callmed.common.map;

import com.amap.api.services.route.DriveRouteResult;

/**
 * 驾车路径规划回调接口
 */
public interface DriveRouteCallback {

    void onDriveRouteSearched(DriveRouteResult driverRouteResult, int errorCode);

}
