/*
 * Turns the navigation engine's calculated paths into app-side route objects and answers
 * route-control questions. collectRoutes and collectPathInfos walk getNaviPaths() and copy summary
 * values through fillPathInfo. collectRoutes also flattens each path's links into a point list and
 * traffic segments with extractPathGeometry. switchRoute maps a path id back to its key in that
 * same map through findPathIndex before selecting it. isOffRoute compares a raw position with a
 * matched one against a distance threshold.
 */
package com.amap.api.col.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.NaviPathInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 路线数据解析常用工具类
 */
public class RouteUtils {
    /*收集所有路线，距离更短的路线插入到首位，首条路线设为选中
     * */
    public static List<RouteStep> collectRoutes(AMapNavi mapNavi) {
        HashMap<Integer, AMapNaviPath> naviPaths = mapNavi.getNaviPaths();
        List<RouteStep> paths = null;
        if (naviPaths != null && naviPaths.size() > 0) {
            int i = 0;
            int shortestDistance = 0;
            paths = new ArrayList<>();
            for (Map.Entry<Integer, AMapNaviPath> index2Path : naviPaths.entrySet()) {
                if (index2Path != null) {
                    AMapNaviPath aMapNaviPath = index2Path.getValue();
                    RouteStep routeStep = new RouteStep();
                    fillPathInfo(routeStep, aMapNaviPath.getPathid(), aMapNaviPath);
                    ArrayList<LatLng> points = new ArrayList<>();
                    ArrayList<RouteSegment> segments = new ArrayList<>();
                    new ArrayList<>();
                    extractPathGeometry(aMapNaviPath, points, segments);
                    routeStep.setPoints(points);
                    routeStep.setSelected(false);
                    routeStep.setSegments(segments);

                    int distance = routeStep.getDistance();

                    if (i == 0) {
                        shortestDistance = distance;
                    }

                    // Only a path shorter than every earlier one moves to the front; the others
                    // append in map iteration order, so the list is not fully sorted. Example:
                    // distances 800, 500, 600 give [500, 800, 600].
                    if (distance < shortestDistance) {
                        paths.add(0, routeStep);
                        shortestDistance = distance;
                    } else {
                        paths.add(routeStep);
                    }

                    i++;
                }
            }
        } else {
            // An empty or missing path map yields null rather than an empty list, so callers must
            // check for null.
            return null;
        }

        // Exactly the first entry ends up selected, because every entry was added with selected
        // set to false.
        if (paths.size() > 0) {
            paths.get(0).setSelected(true);
        }
        return paths;
    }

    /**
     * Uses the same ordering rule as collectRoutes, but builds no geometry and marks no entry
     * selected. Returns null when there are no paths.
     */
    public static List<NaviPathInfo> collectPathInfos(AMapNavi traceNavi) {
        HashMap<Integer, AMapNaviPath> naviPaths = traceNavi.getNaviPaths();
        List<NaviPathInfo> paths = null;
        if (naviPaths != null && naviPaths.size() > 0) {
            int i = 0;
            int shortestDistance = 0;
            paths = new ArrayList<>();
            for (Map.Entry<Integer, AMapNaviPath> index2Path : naviPaths.entrySet()) {
                AMapNaviPath aMapNaviPath = index2Path.getValue();
                NaviPathInfo routeStep = new NaviPathInfo();
                fillPathInfo(routeStep, aMapNaviPath.getPathid(), aMapNaviPath);

                int distance = routeStep.getDistance();

                if (i == 0) {
                    shortestDistance = distance;
                }

                if (distance < shortestDistance) {
                    paths.add(0, routeStep);
                    shortestDistance = distance;
                } else {
                    paths.add(routeStep);
                }

                i++;
            }
        } else {
            return null;
        }

        return paths;
    }

    /**
     * Returns the map key of the path whose id matches, not the id itself, or -1 when nothing
     * matches or the map is empty. switchRoute passes this key to selectRouteId.
     */
    private static int findPathIndex(AMapNavi mapNavi, long pathId) {
        HashMap<Integer, AMapNaviPath> naviPaths = mapNavi.getNaviPaths();
        if (naviPaths != null && naviPaths.size() > 0) {
            for (Map.Entry<Integer, AMapNaviPath> index2Path : naviPaths.entrySet()) {
                AMapNaviPath aMapNaviPath = index2Path.getValue();
                if (pathId == aMapNaviPath.getPathid()) {// 找到匹配项
                    return index2Path.getKey();
                }
            }
        }
        return -1;
    }

    /**
     * Copies length, time, toll cost and id. The traffic light count is set only when the light
     * list is non-null; otherwise the object keeps whatever count it already held.
     */
    private static void fillPathInfo(NaviPathInfo routeStep, long pathId, AMapNaviPath aMapNaviPath) {
        routeStep.setDistance(aMapNaviPath.getAllLength());
        routeStep.setEstimatedTime(aMapNaviPath.getAllTime());
        routeStep.setRouteId(pathId);
        routeStep.setTollCost(aMapNaviPath.getTollCost());
        List<NaviLatLng> lights = aMapNaviPath.getLightList();
        if(lights != null){
            routeStep.setTrafficLightCount(lights.size());
        }
    }

    /**
     * Appends to the caller's lists instead of creating new ones. Consecutive links with the same
     * traffic status merge into one segment, and a segment closes only when the status changes or
     * at the end. Any exception is printed and swallowed, so the lists may be left partly filled.
     */
    public static void extractPathGeometry(AMapNaviPath naviPath, List<LatLng> points, List<RouteSegment> routeSegments) {
        if (naviPath == null) {
            return;
        }
        try {
            int num = naviPath.getStepsCount();
            List<AMapNaviStep> list = naviPath.getSteps();
            int endIndex = 0;
            int preIndex = 0;
            int startIndex = 0;
            int preStatus = -1;
            for (int i = 0; i < num; i++) {
                AMapNaviStep naviStep = list.get(i);
                for (int j = 0; j < naviStep.getLinks().size(); j++) {
                    AMapNaviLink link = naviStep.getLinks().get(j);
                    int status = link.getTrafficStatus();
                    List<NaviLatLng> nls = link.getCoords();
                    // A preStatus below zero marks the first link, which adds every coordinate and
                    // seeds the running status.
                    if (preStatus < 0) {
                        preStatus = status;
                        for (int ii = 0; ii < nls.size(); ii++) {
                            LatLng llt = new LatLng(nls.get(ii).getLatitude(), nls.get(ii).getLongitude());
                            points.add(llt);
                        }
                    } else {
                        for (int ii = 1; ii < nls.size(); ii++) {   //同一段内的坐标点，首位置重复
                            LatLng llt = new LatLng(nls.get(ii).getLatitude(), nls.get(ii).getLongitude());
                            points.add(llt);
                        }
                    }
                    // linkEnd is the index of this link's last point, and preIndex still holds the
                    // previous link's last point. Example: a first link of 3 points gives linkEnd
                    // 2; a next link of 2 points adds one point, giving linkEnd 3 with preIndex 2.
                    int linkEnd = points.size() - 1;
                    RouteSegmentRange range = new RouteSegmentRange(0L, preIndex, linkEnd, link.getRoadType(), link.getLength());
                    // On a status change, the open segment closes at the start of the range built
                    // from preIndex and keeps the old status. The new segment starts at that same
                    // index, so adjacent segments share a boundary. Continuing the example with
                    // statuses 1 then 2, segment (0, 2, 1) is added and startIndex becomes 2.
                    if (preStatus != status) {
                        int boundary = range.startIndex;
                        RouteSegment routeSegment = new RouteSegment(startIndex, boundary, preStatus);
                        routeSegments.add(routeSegment);
                        preStatus = status;
                        startIndex = boundary;
                    }

                    endIndex = range.endIndex;
                    preIndex = linkEnd;
                }
            }

            // Closes the last open segment with the final status. With zero steps the loop never
            // runs, and this still adds a segment (0, 0, -1).
            RouteSegment routeSegment = new RouteSegment(startIndex, endIndex, preStatus);
            routeSegments.add(routeSegment);

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns false when mapNavi is null, when pathId is already the current path, or when no path
     * has that id. Otherwise it stops navigation before selecting the route by its map key, and
     * returns true.
     */
    public static boolean switchRoute(AMapNavi mapNavi, long pathId) {
        if (mapNavi != null) {
            AMapNaviPath naviPath = mapNavi.getNaviPath();
            if (naviPath != null && naviPath.getPathid() == pathId) { // 已是当前路线，无需切换
                return false;
            } else {
                int pathIndex = RouteUtils.findPathIndex(mapNavi, pathId);
                if (pathIndex >= 0) {//找到需要切换的路线
                    mapNavi.stopNavi();
                    mapNavi.selectRouteId(pathIndex);
                    return true;
                }
            }
        }
        return false;
    }

    /*判断是否需要重新规划线路
     * */
    public static boolean isOffRoute(LatLng nativeLatLng, int status, LatLng matchedLatLng, int GPSOffset) {
        // Only status 1 triggers the check, and only when a matched position exists. The
        // straight-line distance in metres must be strictly greater than GPSOffset. Example: with
        // GPSOffset 30, positions 35 m apart return true, and exactly 30 m returns false.
        if (status == 1) {//需要检查偏航距离
            if (matchedLatLng != null) {
                float dis = AMapUtils.calculateLineDistance(matchedLatLng, nativeLatLng);
                if (dis > GPSOffset) {
                    return true;
                }
            }
        }

        return false;
    }
}
