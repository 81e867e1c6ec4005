/*
 * Keeps the ordered list of waypoints for one navigation and updates their progress as the route
 * advances. Waypoints are added from POIs, from positions or directly. applyRemainingValues then
 * gives each pending waypoint its end index on the current path, and updateProgress walks the
 * path's steps to turn those indices into remaining distance, time and step. Every method
 * synchronizes on the manager, but getWayPoints hands out the internal list itself, so changes
 * made through it bypass that lock.
 */
package com.amap.api.col.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 记录途径点的状态信息
 */
public class WayPointManager {
    /**
     * Waypoints in route order. The pending ones are matched by position in this order with the
     * engine's waypoint list and with the remaining values.
     */
    private List<TrafficItem> wayPoints = new ArrayList<>();
    private final Callback callback;

    public WayPointManager(Callback callback) {
        this.callback = callback;
    }


    public synchronized void addPois(List<Poi> wayPoints) {
        TrackUtil.addPoiWayPoints(wayPoints,this.wayPoints);
    }

    public synchronized void addLatLngs(List<LatLng> wayPoints) {
        TrackUtil.addLatLngWayPoints(wayPoints,this.wayPoints);
    }

    public synchronized int getWayPointCount() {
        return wayPoints != null ? wayPoints.size() : 0;
    }

    /**
     * Keeps only the waypoints not yet arrived, preserving their order, by refilling the same list
     * object in place.
     */
    public synchronized void removeArrived() {
        if (wayPoints == null && wayPoints.size() == 0) {
            return;
        }

        List<TrafficItem> removedWayPoints = new ArrayList<>();
        for (TrafficItem trafficItem : wayPoints) {
            if (!trafficItem.isArrived()) {
                removedWayPoints.add(trafficItem);
            }
        }

        wayPoints.clear();
        wayPoints.addAll(removedWayPoints);
    }

    /**
     * Returns null when there are no waypoints at all, but an empty list when every waypoint has
     * arrived, so callers must handle both cases.
     */
    public synchronized List<LatLng> getPendingPositions() {
        if (wayPoints != null && wayPoints.size() > 0) {
            List<LatLng> segmentWayPoints = new ArrayList<>();
            for (TrafficItem trafficItem : wayPoints) {
                if (!trafficItem.isArrived()) {
                    segmentWayPoints.add(trafficItem.getPosition());
                }
            }
            return segmentWayPoints;
        }
        return null;
    }

    /**
     * Applies the same filter as getPendingPositions but returns the items themselves, so changes
     * to them affect the stored waypoints.
     */
    public synchronized List<TrafficItem> getPendingWayPoints() {
        if (wayPoints != null && wayPoints.size() > 0) {
            List<TrafficItem> segmentWayPoints = new ArrayList<>();
            for (TrafficItem trafficItem : wayPoints) {
                if (!trafficItem.isArrived()) {
                    segmentWayPoints.add(trafficItem);
                }
            }
            return segmentWayPoints;
        }
        return null;
    }

    public synchronized void clearWayPoints() {
        wayPoints.clear();
    }

    public synchronized List<TrafficItem> getWayPoints() {
        return wayPoints;
    }

    public synchronized void addWayPoint(TrafficItem trafficItem) {
        wayPoints.add(trafficItem);
    }

    /**
     * The i-th pending waypoint takes remainingValues[i] as its end index. If it has no position,
     * it also takes the coordinates of the i-th engine waypoint. Each index runs in its own try,
     * so a short array or list skips only that waypoint, after printing the error.
     */
    public synchronized void applyRemainingValues(AMapNaviPath naviPath, int remainingValues[]) {
        List<NaviLatLng> wayPoints = naviPath.getWayPoint();
        List<TrafficItem> trafficItems = getPendingWayPoints();
        int size = trafficItems == null ? 0 : trafficItems.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            try {
                int remain = remainingValues[i];

                if (i < wayPoints.size()) {
                    if (trafficItems.get(i).getPosition() == null) {
                        NaviLatLng naviLatLng = wayPoints.get(i);
                        if (naviLatLng != null) {
                            trafficItems.get(i).setPosition(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                        }
                    }
                }
                trafficItems.get(i).setEndIndex(remain);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for an index at or past the end of the list.
     */
    public synchronized TrafficItem getWayPointAt(int index) {
        if (wayPoints != null && wayPoints.size() > index) {
            return wayPoints.get(index);
        }
        return null;
    }

    /**
     * index is the current step, preStepEnd is that step's last point index, and totalTime and
     * totalLength are the remaining amounts up to that point. The steps after it are walked in
     * order while j resumes from firstUnarrivedIndex, so each waypoint is settled once and later
     * steps never revisit earlier waypoints.
     */
    public synchronized void updateProgress(AMapNavi mapNavi,int index, int totalTime, int totalLength) {
        AMapNaviPath path = mapNavi.getNaviPath();
        List<AMapNaviStep> naviSteps = path.getSteps();
        int preStepEnd = naviSteps.get(index).getEndIndex();
        int preStepIndex = index + 1;
        int firstUnarrivedIndex = 0;
        int naviStepSize = naviSteps.size();

        for (int i = preStepIndex; i <= naviStepSize - 1; i++) {
            AMapNaviStep naviStep = naviSteps.get(i);
            for (int j = firstUnarrivedIndex; j < wayPoints.size(); j++) {
                TrafficItem trafficItem = wayPoints.get(j);
                int endIndex = trafficItem.getEndIndex();
                // A waypoint ending exactly where the current step ends gets the passed totals and
                // the current step index. One ending before it gets zero, which is ignored for
                // arrived items. Neither case breaks, so the scan moves on to the next waypoint
                // within the same step.
                if (preStepEnd == endIndex) {
                    trafficItem.setRemainingLength(totalLength);
                    trafficItem.setRemainingTime(totalTime);
                    trafficItem.setStepIndex(preStepIndex - 1);  //index指针从零开始，preStepIndex从一开始
                } else if (preStepEnd > endIndex) {
                    trafficItem.setRemainingLength(0);
                    trafficItem.setRemainingTime(0);
                } else if (naviStep.getEndIndex() < endIndex) {
                    totalTime += naviStep.getTime();
                    totalLength += naviStep.getLength();
                    firstUnarrivedIndex = j;
                    break;
                } else if (naviStep.getEndIndex() == endIndex) {
                    totalTime += naviStep.getTime();
                    totalLength += naviStep.getLength();

                    trafficItem.setRemainingTime(totalTime);
                    trafficItem.setRemainingLength(totalLength);
                    trafficItem.setStepIndex(i);
                    firstUnarrivedIndex = j + 1;
                    break;
                }
            }
        }
    }

    /**
     * @param position 位置信息
     * @return 是否移除了与该位置相同的途径点
     */
    public synchronized boolean removeWayPointByPosition(LatLng position) {
        // Removes only the first waypoint that TrackUtil.isSamePosition matches; any later matches
        // stay in the list.
        if (position == null) {
            return false;
        }

        if (wayPoints != null) {
            int findIndex = -1;
            int wayPointSize = wayPoints.size();
            for (int i = 0; i < wayPointSize; i++) {
                if (TrackUtil.isSamePosition(position, wayPoints.get(i).getPosition())) {
                    findIndex = i;
                    break;
                }
            }
            if (findIndex >= 0) {
                wayPoints.remove(findIndex);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public interface Callback{
    }
}
