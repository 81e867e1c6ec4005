/*
 * Turns a drive query into one path of straight legs through its points and posts it. Unlike the
 * SDK, it never reports an error code, and the query's mode has no effect on the route.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's route search, which plans on AMap's servers. With no server, a driving route
 * runs in straight lines from the start through the via points to the end, one step per leg, and
 * takes as long as those lines at {@link #AVERAGE_SPEED}. The result reaches the listener on the
 * main thread with code 1000, as the SDK delivers a found route.
 */
public class RouteSearch {
    /** Metres per second assumed for the duration: 30 km/h, a town driving speed. */
    static final float AVERAGE_SPEED = 30f / 3.6f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());

        List<DriveStep> steps = new ArrayList<>();
        float distance = 0f;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            DriveStep step = new DriveStep();
            List<LatLonPoint> line = new ArrayList<>();
            line.add(a);
            line.add(b);
            step.setPolyline(line);
            step.setDistance(AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude())));
            step.setDuration(step.getDistance() / AVERAGE_SPEED);
            distance += step.getDistance();
            steps.add(step);
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setDistance(distance);
        path.setDuration((long) (distance / AVERAGE_SPEED));
        List<DrivePath> paths = new ArrayList<>();
        paths.add(path);

        final DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(query.getFromAndTo().getFrom());
        result.setTargetPos(query.getFromAndTo().getTo());
        result.setDriveQuery(query);
        result.setPaths(paths);
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * Unlike the SDK's query, which passes the avoid polygons and avoid road to the planner,
         * this one drops both arguments.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
