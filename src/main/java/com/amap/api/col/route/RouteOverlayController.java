/*
 * Draws a route on an AMap and keeps its view current: start and end markers, the route line
 * through RouteLineDrawer, traffic through TrafficOverlay and the moving car through
 * DriverPositionMarker. The constructor applies the options and then starts a background
 * HandlerThread whose handler runs three self-rescheduling loops. Message 0 draws the route and
 * starts loop 1. Message 1 refreshes the camera or advances the line animation every
 * refreshInterval. Message 2 redraws every 120 ms while needsRedraw is set. updateData is the main
 * entry point: it stores each RouteResult and either resets the path or animates the car. Map
 * touches pause the camera refresh, and destroy quits the thread.
 */
package com.amap.api.col.route;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.sctx.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 导航绘制
 */
public class RouteOverlayController implements AMap.OnMapTouchListener {

    /**
     * 是否绘制已走过的轨迹
     */
    protected boolean drawPassedTrace = false;

    /**
     * Only stored and returned here; this class makes no other use of it.
     */
    private boolean followCamera = true;
    /**
     * 地图
     */
    protected AMap map;
    private Context context;
    /**
     * 配置项
     */
    private RouteOverlayOptions options;
    /**
     * 轨迹刷新时间间隔
     */
    private int refreshInterval = 10 * 1000;
    /**
     * 起终点
     */
    private LatLng startPoint, endPoint;
    /**
     * 图层控制
     */
    private DriverPositionMarker driverPositionMarker;
    /**
     * 绘制路径
     */
    private RouteLineDrawer routeLineDrawer;

    /**
     * 绘制 拥堵
     */
    private TrafficOverlay trafficOverlay;
    /**
     * Gate for the 120 ms redraw loop. setNeedsRedraw sets it, and updateData, removeRoutePolyline
     * and removeFromMap clear it.
     */
    private boolean needsRedraw = false;

    /**
     * Bound to the background looper, so every message handler here runs off the thread that calls
     * updateData.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * 轨迹绘制计数器
     */
    private int counter = 0;
    /**
     * 自动刷新
     */
    private boolean autoRefresh = true;
    /**
     * Copy of the guide points from the most recent updateData. It is created lazily and stays
     * null until a result carries guide points.
     */
    private List<LatLng> pathPoints;
    /**
     * Full route points saved by updateData. This is the fallback input for animation when a later
     * result carries fewer than two full points, and also the list handed to the marker's update.
     */
    private CopyOnWriteArrayList<LatLng> passedPoints;
    private boolean uploadMode;
    /**
     * 用户的导航数据
     */
    private RouteResult routeData = null;
    /**
     * 起点图标
     */
    private Marker startMarker;
    /**
     * 终点图标
     */
    private Marker endMarker;
    /**
     * 当前导航类型
     */
    private int routeType;
    /**
     * Position used to place the car when no car overlay exists yet and the result has no full
     * points.
     */
    private LatLng lastPoint;
    /**
     * 图元是否被触摸中
     */
    private boolean touching = false;
    /**
     * 剩余路程
     */
    private int remainDistance;
    private RouteOverlayListener listener;

    /**
     * applyOptions runs before initHandler, so the drawers exist before any message can be
     * handled. No loop runs until message 0 or 1 is first sent.
     */
    public RouteOverlayController(Context context, AMap map,
                                  RouteOverlayOptions options, LatLng startPoint,
                                  LatLng endPoint, RouteOverlayListener listener, boolean uploadMode) {
        this.map = map;
        this.options = options;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.context = context;
        this.listener = listener;
        this.uploadMode = uploadMode;
        applyOptions(uploadMode);
        initHandler();
    }

    /**
     * 配置参数
     */
    private void applyOptions(boolean uploadMode) {
        // The touch listener is registered even when options are null. In that case the drawers
        // stay null and updateData returns without doing anything.
        map.setOnMapTouchListener(this);
        passedPoints = new CopyOnWriteArrayList<>();
        if (options != null) {
            routeLineDrawer = new RouteLineDrawer(map, options, this, listener);
            // 绘制拥堵
            trafficOverlay = new TrafficOverlay(map, options);
            drawPassedTrace = options.isDrawPassedTrace();
            // When 3D mode is on but no model is given, MapUtil supplies a default model, which is
            // written back into the shared options object.
            if (options.is3DModeOpen() && (options.getGl3DModelOptions() == null)) {
                GL3DModelOptions gl3DModelOptions = MapUtil.getDefaultGL3DModel(context);
                options.setGL3DModelOptions(gl3DModelOptions);
            }
            // 轨迹点
            driverPositionMarker = new DriverPositionMarker(map, this,
                    options);
            // In upload mode the car animation lasts for the upload interval; otherwise it lasts
            // for the refresh interval.
            if (uploadMode) {
                driverPositionMarker.setDuration(options
                        .getIntervalUploadDriverPosition());
            } else {
                driverPositionMarker.setDuration(options.getIntervalRefreshDriverPosition());
            }
            // Only a positive distance is passed to the marker; zero or a negative value leaves
            // the marker's own setting.
            if (options.getIgnoreCarAnimationDistance() > 0) {
                setDriverPositionInterval(options.getIgnoreCarAnimationDistance());
            }
            // A left margin of -1 means margins are not configured. The other three sides are read
            // only when the left one is set.
            if (options.getMarginLeft() != -1) {
                setMargin(options.getMarginLeft(), options.getMarginRight(),
                        options.getMarginTop(), options.getMarginBottom());
            }
            addStartMarker();
            addEndMarker();
        }
    }

    /**
     * 初始化轨迹绘制Handler
     * 消息：0 绘制路径，1 刷新自车位置，2 重绘路线
     */
    private void initHandler() {
        handlerThread = new HandlerThread("RouteOverlay");
        handlerThread.start();
        // handleMessage catches everything and prints it, so a failing draw does not propagate out
        // of the looper thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 1:
                            refreshDriverPosition();
                            break;
                        case 0:
                            drawRouteLine();
                            break;
                        case 2:
                            redrawRoute(false);
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

    }

    private void addStartMarker() {
        if (startPoint != null) {
            BitmapDescriptor startMarkerDescriptor = null;
            if (this.options != null) {
                startMarkerDescriptor = this.options
                        .getStartPointDescriptor();
            }
            // A missing or invalid descriptor falls back to the bundled start asset; the end
            // marker does the same with its own asset.
            if (!MapUtil.isValidDescriptor(startMarkerDescriptor)) {
                startMarkerDescriptor = BitmapDescriptorFactory
                        .fromAsset("amap_sctx_start.png");
            }
            if (MapLog.debugEnabled) {
                MapLog.debug("RouteOverlay  addStartMarker " + startPoint);
            }
            // Kept so setStartPoint can move it and destroy can remove it.
            startMarker = this.map.addMarker(new MarkerOptions()
                    .position(startPoint).title("start").snippet("start point")
                    .icon(startMarkerDescriptor));
        }

    }

    private void addEndMarker() {
        if (endPoint != null) {
            BitmapDescriptor endMarkerDescriptor = null;
            if (options != null) {
                endMarkerDescriptor = options.getEndPointDescriptor();
            }
            if (!MapUtil.isValidDescriptor(endMarkerDescriptor)) {
                endMarkerDescriptor = BitmapDescriptorFactory
                        .fromAsset("amap_sctx_end.png");
            }
            if (MapLog.debugEnabled) {
                MapLog.debug("RouteOverlay  addEndMarker " + endPoint);
            }
            endMarker = map.addMarker(new MarkerOptions().position(endPoint)
                    .title("end").snippet("end point").icon(endMarkerDescriptor));
        }

    }

    /**
     * 清除路径
     */
    private void clearRoute() {
        // Resets the car marker, empties the guide points and removes the line.
        // removeRoutePolyline also clears needsRedraw and the marker's point list.
        if (driverPositionMarker != null) {
            driverPositionMarker.reset();
        }
        if (pathPoints != null) {
            pathPoints.clear();
        }
        removeRoutePolyline();

    }

    /**
     * 显示自车位置
     */
    private void refreshDriverPosition() {
        // While a finger is on the map, and when routeType is below 1 or auto refresh is off, the
        // camera is left alone. The message is still rescheduled, so the loop keeps running.
        if (!touching) { // 非触摸中，
            if (routeType >= 1 && autoRefresh) {
                if (routeLineDrawer != null && routeLineDrawer.isAnimating()) {
                    // 推进路线动画
                    routeLineDrawer.advanceAnimation();
                } else {
                    if (driverPositionMarker != null) {
                        driverPositionMarker.zoomToRoute();
                    }

                }
            }
        }
        // Reschedules itself; with the default 10000 ms this runs about every ten seconds until
        // destroy clears the handler.
        sendRefreshMessage(1, refreshInterval, 0);
    }

    /**
     * 刷新Handler
     *
     * @param message 消息类型
     * @param time    延迟毫秒数
     * @param arg1    消息参数
     */
    private void sendRefreshMessage(int message, long time, int arg1) {
        if (handler == null) {
            return;
        }
        // Cancels any pending message of the same type first, so at most one of each is queued.
        // When onTouch and the loop both schedule message 1, only the later one remains.
        handler.removeMessages(message);
        Message mes = handler.obtainMessage();
        mes.what = message;
        mes.arg1 = arg1;
        handler.sendMessageDelayed(mes, time);
    }

    /**
     * 绘制路径
     */
    private void drawRouteLine() {
        // Nothing is drawn until updateData has stored a result.
        if (routeData == null) {
            return;
        }
        List<RouteStep> paths = routeData.getPaths();
        // Step data is drawn directly. Without steps, redrawRoute(true) is called, which starts
        // the 120 ms redraw loop. Either way, message 1 is then sent with no delay to start the
        // camera loop.
        if (paths != null && paths.size() > 0) {
            routeLineDrawer.drawSteps(paths);
        } else {
            redrawRoute(true);
        }
        sendRefreshMessage(1, 0, 0);

    }

    /**
     * Only zooms to the whole span; the handler loops keep running.
     */
    public void pause() {
        if (map != null) {
            if (driverPositionMarker != null) {
                driverPositionMarker.zoomToSpan();
            }
        }
    }

    public void destroy() {
        try {
            // Clears and hides map content first, while the drawers and marker still exist, before
            // they are released below.
            removeFromMap();
            if (map != null) {
                map.setOnMapTouchListener(null);
            }
            if (handlerThread != null) {
                // Quitting the looper drops pending messages. Setting the handler to null turns
                // later sendRefreshMessage calls into no-ops.
                handlerThread.getLooper().quit();
                handler = null;
            }
            if (routeLineDrawer != null) {
                routeLineDrawer.clear();
                routeLineDrawer = null;
            }
            if (driverPositionMarker != null) {
                driverPositionMarker.destroy();
                driverPositionMarker = null;
            }
            // 清除起终点
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            //清除已经走的轨迹
            if (passedPoints != null) {
                passedPoints.clear();
            }
            if (pathPoints != null) {
                pathPoints.clear();
            }
            if (trafficOverlay != null) {
                trafficOverlay.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ExceptionReporter.report(e, getClass().getSimpleName(), "destroy");
        }

    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public void hideRoute() {
        if (routeLineDrawer != null) {
            routeLineDrawer.hide();
        }
    }

    /**
     * 移除路径
     */
    public void removeRoutePolyline() {
        try {
            // 清除需要重画
            needsRedraw = false;
            // 清除绘制标记
            if (routeLineDrawer != null) {
                routeLineDrawer.clear();
                // The marker's point list is emptied along with the drawn line, so both reflect an
                // empty route.
                driverPositionMarker.setPoints(new ArrayList<LatLng>());
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, getClass().getSimpleName(), "removeRoutePolyline");
            e.printStackTrace();
        }
    }

    /**
     * 获取DriverPositionMarker
     */
    public DriverPositionMarker getDriverPositionMarker() {
        return driverPositionMarker;
    }

    /**
     * 获得已经绘制过的路径
     */
    public CopyOnWriteArrayList<LatLng> getPassedPoints() {
        return passedPoints;
    }

    /**
     * 获得轨迹点
     */
    public List<LatLng> getPathPoints() {
        return pathPoints;
    }

    public boolean isDrawPassedTrace() {
        return drawPassedTrace;
    }

    public boolean isFollowCamera() {
        return followCamera;
    }

    private LatLng currentPosition;

    public LatLng getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // ACTION_DOWN suspends the camera refresh. Lifting or cancelling schedules message 1 a
        // full interval later, so with the default the view returns to the car ten seconds after
        // release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoRefresh) {
                    sendRefreshMessage(1, refreshInterval, 0);
                }
                touching = false;
                break;
        }
    }

    public int getRouteType() {
        return routeType;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    /**
     * 绘制路径：用一个Handler，每120毫秒刷新一次路线
     *
     * @param reloadRoute 是否覆盖路线
     */
    private void redrawRoute(boolean reloadRoute) {
        // A redraw happens only when it is flagged, a drawer exists and saved route points are
        // present. The 120 ms reschedule happens regardless, so the loop keeps polling.
        if (needsRedraw && routeLineDrawer != null && passedPoints.size() > 0) {
            routeLineDrawer.redraw(reloadRoute);
        }
        sendRefreshMessage(2, 120, 0);
    }

    /**
     * 从当前地图移除元素
     */
    public void removeFromMap() {
        try {
            // 清除重绘
            needsRedraw = false;
            if (routeLineDrawer != null) {
                // 地图导航清除
                routeLineDrawer.clear();
            }

            if (driverPositionMarker != null) {
                // The car marker is paused and hidden rather than released; destroy releases it
                // afterwards.
                driverPositionMarker.pause();
                driverPositionMarker.setVisible(false);
            }
            if (routeLineDrawer != null) {
                routeLineDrawer.hide();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ExceptionReporter.report(e, getClass().getSimpleName(), "removeFromMap");
        }
    }

    /**
     * 添加路线段
     */
    public synchronized void addRouteSegments(List<RouteSegment> segments) {
        // Synchronized like updateData, which calls it. A null or empty list is ignored.
        if (segments != null && segments.size() > 0) {
            routeLineDrawer.addSegments(segments);
        }
    }

    /**
     * 设置是否需要重绘
     */
    public void setNeedsRedraw(boolean needsRedraw) {
        this.needsRedraw = needsRedraw;
    }

    /**
     * 设置拥堵
     */
    public void setTrafficItems(List<TrafficItem> trafficItems) {
        if (trafficOverlay != null) {
            // The previous traffic items are cleared before the new set is added, so the overlay
            // shows only the latest list.
            trafficOverlay.clear();
            trafficOverlay.addItems(trafficItems);
        }
    }

    public synchronized void updateData(RouteResult routeResult,
                                        boolean route_related, boolean drive_related,
                                        boolean showRemaining) {
        try {
            // A result without an origin is ignored entirely, and the previously stored routeData
            // stays in place.
            if (routeResult == null || routeResult.getOrigin() == null) {
                return;
            }
            if (routeLineDrawer == null || driverPositionMarker == null) {
                return;
            }
            this.routeData = routeResult;
            // 清除重绘
            needsRedraw = false;
            List<LatLng> fullPoints = routeResult.getPoints();
            int routeType = routeResult.getStatus();
            this.routeType = routeType;
            // The remaining distance is taken from getRouteIndex.
            remainDistance = routeResult.getRouteIndex();
            // Reset branch: when full points exist and the status is neither 1 nor 3, the car is
            // placed at the origin and the method returns without animating. For example, status 2
            // takes this branch, while status 1 falls through to the animation path below.
            if (fullPoints != null && routeResult.getOrigin() != null
                    && routeType != 1 && routeType != 3) {
                // 更新path
                counter = 0;
                // With drive_related set, the route is rebuilt only if route_related is also set;
                // otherwise only the car moves. Without drive_related, the route and traffic are
                // cleared and the full points are handed to the marker.
                if (drive_related) {
                    if (route_related) {
                        clearRoute();
                        List<RouteSegment> segments = routeResult.getSegments();
                        if (segments != null && segments.size() > 0) {
                            addRouteSegments(segments);
                        }
                        routeLineDrawer.drawPath(fullPoints);
                        if (driverPositionMarker != null)
                            driverPositionMarker.setPoints(fullPoints);
                    }
                } else {
                    clearRoute();
                    clearTraffic();
                    driverPositionMarker.setPoints(fullPoints);
                }
                driverPositionMarker.moveOverlayTo(routeResult.getOrigin());
                return;
            }

            // Animation branch: a changed route with at least two full points resets the marker
            // and clears the old line first.
            if (fullPoints != null && fullPoints.size() > 1
                    && route_related) {
                if (driverPositionMarker != null) {
                    driverPositionMarker.markReset();
                }
                clearRoute();
            }
            List<LatLng> guidePoints = routeResult.getGuidePoints();
            // Guide points replace pathPoints' contents; a null list leaves the previous ones in
            // place.
            if (guidePoints != null) {
                if (pathPoints == null) {
                    pathPoints = new ArrayList<LatLng>();
                }
                pathPoints.clear();
                pathPoints.addAll(guidePoints);
            }
            if (routeLineDrawer != null) {
                routeLineDrawer.updateDisplay(false);
            }

            PathAnimationInfo animationInfo = null;
            // 如果全程有数据则使用全程路线计算新数据
            if (fullPoints != null && fullPoints.size() > 1) {
                animationInfo = MapUtil.computeAnimation(fullPoints,
                        routeResult, route_related, showRemaining);
            } else {
                animationInfo = MapUtil.computeAnimation(passedPoints,
                        routeResult, route_related, showRemaining);
            }
            // With no animation data there is no marker update and no redraw trigger.
            if (animationInfo == null) {
                return;
            }
            // When no car overlay exists and the result has no full points, the car is placed at
            // the computed position and nothing else is updated.
            if (driverPositionMarker.getOverlay() == null
                    && (fullPoints == null || fullPoints.size() == 0)) {
                if (animationInfo != null) {
                    lastPoint = animationInfo.getPosition();
                }
                driverPositionMarker.moveOverlayTo(lastPoint);
                return;
            }

            // Any non-null full list replaces the saved points, even one with a single point.
            if (fullPoints != null) {
                // 保存全程数据
                passedPoints.clear();
                passedPoints.addAll(fullPoints);
            }
            if (route_related) {
                List<RouteSegment> segments = routeResult.getSegments();
                if (segments != null && segments.size() > 0) {
                    addRouteSegments(segments);
                }
            }
            if (animationInfo != null) {
                // The car animates only when the computed info asks for it and the car is on the
                // route or the route changed. Otherwise it jumps to the position, and the line is
                // removed first when showRemaining is set.
                if (animationInfo.needsAnimation()
                        && (driverPositionMarker.isInRoute() || route_related)) {
                    // 推进动画
                    driverPositionMarker.update(passedPoints, animationInfo,
                            route_related, routeType);
                } else {
                    if (showRemaining) {
                        removeRoutePolyline();
                    }
                    driverPositionMarker.moveOverlayTo(animationInfo
                            .getPosition());
                }
            }
            // A route change cancels the 120 ms redraw loop and posts message 0 at once, which
            // redraws the steps and restarts the camera loop.
            if (route_related) {
                if (handler != null) {
                    handler.removeMessages(2); // 删除重绘信息
                    sendRefreshMessage(0, 0, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures are printed and reported rather than thrown to the caller.
            ExceptionReporter.report(e,this.getClass().getSimpleName(), "updateData");
        }

    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(LatLng currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /**
     * 设置终点
     */
    public void setEndPoint(LatLng endPoint) {
        try {
            this.endPoint = endPoint;
            // The end marker is created lazily when it was not made at construction time.
            if (endMarker == null) {
                addEndMarker();
            }
            if (MapLog.debugEnabled && endPoint != null) {
                MapLog.debug("RouteOverlay setEndPoint "
                        + endPoint.toString());
            }
            endMarker.setPosition(this.endPoint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置已经走过的路径
     */
    public void setPassedPoints(List<LatLng> passedPoints) {
        if (routeLineDrawer != null) {
            // Only the drawer is updated; the passedPoints field keeps the route saved by
            // updateData.
            routeLineDrawer.drawPassedPath(passedPoints);
        }
    }

    /**
     * 获取车标
     */
    public BasePointOverlay getDriverPositionOverlay() {
        if (driverPositionMarker != null) {
            return driverPositionMarker.getOverlay();
        }
        return null;
    }

    /**
     * 设置忽略车辆动画的距离
     */
    public void setDriverPositionInterval(int switch_interval) {
        // Sets the distance used by the car marker, the same value the constructor applies from
        // options.
        driverPositionMarker.setSwitchDistance(switch_interval);
    }

    /**
     * 是否绘制已走过的轨迹
     */
    public void setDrawPassedTrace(boolean drawPassedTrace) {
        this.drawPassedTrace = drawPassedTrace;
        // Keeps the drawer's passed-trace setting in step with this flag.
        routeLineDrawer.setDrawPassed(drawPassedTrace);
    }

    /**
     * 自车自动刷新
     */
    public void setAutoRefresh(boolean refresh) {
        autoRefresh = refresh;
    }

    public void clearTraffic() {
        if (trafficOverlay != null) {
            trafficOverlay.clear();
        }
    }

    public void setStartPoint(LatLng startPoint) {
        try {
            this.startPoint = startPoint;
            if (startMarker == null) {
                addStartMarker();
            }
            if (MapLog.debugEnabled && startPoint != null) {
                MapLog.debug("RouteOverlay setStartPoint "
                        + startPoint.toString());
            }
            startMarker.setPosition(this.startPoint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自车视野刷新间隔（最小3000毫秒）
     */
    public void setRefreshInterval(int value) {
        // Clamped to at least 3000 ms: 1000 becomes 3000, while 5000 is kept as is.
        this.refreshInterval = value < 3000 ? 3000 : value;
    }

    /**
     * 路线内容的留白
     */
    public void setMargin(int left, int right, int top, int bottom) {
        if (MapLog.debugEnabled) {
            MapLog.debug("RouteOveraly  setMargin left:" + left
                    + " right:" + right + " top:" + top + " bottom:" + bottom);
        }
        // Arguments are passed to the marker in left, right, top, bottom order; nothing happens
        // before the marker exists.
        if (driverPositionMarker != null)
            driverPositionMarker.setPadding(left, right, top, bottom);
    }

    /**
     * 设置是否跟随
     */
    public void setFollowCamera(boolean followCamera) {
        // Stored for isFollowCamera only.
        this.followCamera = followCamera;
    }

}
