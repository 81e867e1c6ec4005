/*
 * Requests driving routes between two PositionEntity points from the AMap RouteSearch service and
 * reports the shortest, trimmed-average and longest route distances. One shared instance is
 * created lazily by getInstance and registers itself as the RouteSearch listener. Callers set a
 * listener and both points, then call search, which sends an asynchronous drive query.
 * onDriveRouteSearched reduces the returned paths to three numbers, then clears the listener after
 * any successful response. The listener must therefore be set again before each further search.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

public class RouteTaskForDistance implements RouteSearch.OnRouteSearchListener {
    /**
     * Single shared instance; only the Context from the first getInstance call is used.
     */
    private static RouteTaskForDistance mRouteTask = null;
    private RouteSearch mRouteSearch;
    private OnRouteCalculateListener mListener;
    private PositionEntity mFromPoint, mToPoint;

    /**
     * Creates the instance on the first call; later calls return it unchanged whatever context
     * they pass.
     */
    public static RouteTaskForDistance getInstance(Context context) {
        if (mRouteTask == null) {
            mRouteTask = new RouteTaskForDistance(context);
        }
        return mRouteTask;
    }

    public PositionEntity getStartPoint() {
        return mFromPoint;
    }

    public void setStartPoint(PositionEntity mFromPoint) {
        this.mFromPoint = mFromPoint;
    }

    public PositionEntity getEndPoint() {
        return mToPoint;
    }

    public void setEndPoint(PositionEntity mToPoint) {
        this.mToPoint = mToPoint;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private RouteTaskForDistance(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Does nothing when either point is unset; otherwise the answer arrives later in
     * onDriveRouteSearched.
     */
    public void search() {
        if (mFromPoint == null || mToPoint == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mFromPoint.latitude, mFromPoint.longitude),
                new LatLonPoint(mToPoint.latitude, mToPoint.longitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0, null, null, null);
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Overwrites both stored points, so getStartPoint and getEndPoint return these afterwards.
     */
    public void search(PositionEntity fromPoint, PositionEntity toPoint) {
        this.mFromPoint = fromPoint;
        this.mToPoint = toPoint;
        search();
    }

    public void setRouteCalculateListener(
            OnRouteCalculateListener onRouteCalculateListener) {
        this.mListener = onRouteCalculateListener;
    }

    /**
     * Only driving routes are requested, so this, the ride and the walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // With no listener the response is ignored and nothing is cleared.
        if (mListener == null) {
            return;
        }
        if (rCode == 1000) {
            if (result != null) {
                synchronized (this) {
                    List<DrivePath> drivepaths = result.getPaths();
                    float distanceTotal = 0, distanceAverage;
                    DrivePath maxDrivePath, minDrivePath;
                    maxDrivePath = minDrivePath = null;
                    // One pass finds the shortest and longest paths; on ties the first path seen
                    // is kept for each, since only a strictly greater or smaller distance replaces
                    // it.
                    if (drivepaths.size() > 0) {
                        for (DrivePath temp : drivepaths) {
                            if (maxDrivePath == null) {
                                maxDrivePath = temp;
                            } else if (maxDrivePath.getDistance() < temp
                                    .getDistance()) {
                                maxDrivePath = temp;
                            }
                            if (minDrivePath == null) {
                                minDrivePath = temp;
                            } else if (minDrivePath.getDistance() > temp
                                    .getDistance()) {
                                minDrivePath = temp;
                            }
                        }
                        // Drop the shortest and longest routes before averaging
                        if (drivepaths.size() > 2) {
                            // Removes entries from the list returned by getPaths. With one or two
                            // paths nothing is dropped. Example: distances 100, 200 and 600 leave
                            // only 200, so the average is 200.
                            drivepaths.remove(minDrivePath);
                            drivepaths.remove(maxDrivePath);
                        }
                        for (DrivePath temp : drivepaths) {
                            distanceTotal += temp.getDistance();
                        }
                        // Example with two paths of 300 and 500: nothing is dropped, so the
                        // average is 800 / 2 = 400.
                        distanceAverage = distanceTotal / drivepaths.size();
                        // The minimum and maximum come from the paths found before trimming.
                        mListener.onRouteCalculate(minDrivePath.getDistance(),
                                distanceAverage, maxDrivePath.getDistance());
                    }
                    // Cleared after every successful response, even one with no paths, so the next
                    // search needs setRouteCalculateListener again.
                    mListener = null;
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

    }

    /**
     * Receives the shortest, trimmed-average and longest distances from one drive search.
     */
    public interface OnRouteCalculateListener {
        void onRouteCalculate(float min, float avg, float max);
    }
}
