/*
 * Shows a passenger the live route of a ride order on an AMap map, and reports the driver's
 * position, remaining distance and time, and errors to the caller. The caller first sets the order
 * with setOrderProperty, which stores the order id and points, starts location updates and builds
 * the overlay. The caller then drives the flow with setOrderState, whose refresh messages run one
 * at a time on a private HandlerThread. Each refresh either asks the route client for track data
 * or, in state 5, draws from the caller's driver position. Results come back through
 * RouteEventListener.onRouteResult. They are checked against the local order state and written
 * into the shared routeTrack before the overlay is redrawn. Repeated empty routes or order-id
 * mismatches switch to local route tracking, and destroy tears down the thread, client, overlay
 * and stored start time.
 */
package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.col.route.ListenParam;
import com.amap.api.col.route.JsonBuilder;
import com.amap.api.col.route.TrackQueryParams;
import com.amap.api.col.route.RouteTrackResult;
import com.amap.api.col.route.TrackRefreshParam;
import com.amap.api.col.route.TrackParam;
import com.amap.api.col.route.SctxLog;
import com.amap.api.col.route.TrackUtil;
import com.amap.api.col.route.PrefsUtil;
import com.amap.api.col.route.ErrorReporter;
import com.amap.api.col.route.FileUtil;
import com.amap.api.col.route.RouteSegmentRange;
import com.amap.api.col.route.RoutePath;
import com.amap.api.col.route.RouteResult;
import com.amap.api.col.route.TrafficSegment;
import com.amap.api.col.route.WayPoint;
import com.amap.api.col.route.RouteWayPoints;
import com.amap.api.col.route.LocationManager2;
import com.amap.api.col.route.RouteOverlayController;
import com.amap.api.col.route.RouteListener;
import com.amap.api.col.route.RouteTrackManager;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Instances are created through the public constructor or through getInstance, which keeps one
 * shared instance until destroy clears it. Almost all timed work is posted as messages to
 * refreshHandler, so refreshRoute, requestRouteCalculation and the change requests never run at
 * the same time as each other.
 */
public class PassengerRouteManager {
    /**
     * Single listener given both to routeClient and to the overlay controller. It turns
     * push-connection changes and data-type notices into refresh messages, and hands route results
     * to the drawing methods by type code.
     */
    private class RouteEventListener implements RouteListener, RouteTrackManager.RouteTrackCallback {

        /**
         * Path updates are ignored; route data only arrives through onRouteResult.
         */
        @Override
        public void onRoutePathUpdate(RoutePath routePath) {


        }

        @Override
        public void onConnected() {

            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManger onPushServerConnect ");
            }
            // A reconnect triggers one immediate refresh only if a disconnect was seen first and
            // an order state above 0 is set. The flag is then cleared, so later onConnected calls
            // schedule nothing until the next disconnect.
            if (pushDisconnected && orderState > 0) {
                //发送刷新请求
                scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, 0);
                pushDisconnected = false;
            }
        }

        @Override
        public void onDisconnected() {

            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManger onPushServerDisConnect ");
            }
            // The flag lets the next onConnected schedule a refresh. A refresh is also queued
            // right away, and because scheduling replaces any pending refresh, it runs at once
            // instead of at the old interval.
            pushDisconnected = true;

            //发送刷新请求
            scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, 0);

        }

        @Override
        public void onDataType(String dtype) {
            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManger passenger dataType:" + dtype);
            }
            // Only the two data types "0_1" and "0_2" are acted on; any other value is just
            // logged.
            if ("0_1".equals(dtype)) {
                if (routeLoaded) {

                    if (routeTrack != null && routeTrack.getPoints() != null &&
                            routeTrack.getPoints().size() > 0) {

                            // Because scheduling removes any pending refresh first, this pushes
                            // the next refresh back. For example, a refresh due in 4 s now runs in
                            // 30 s, and the interval loop resumes from there.
                            scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, 30 * 1000);

                    }
                }
            } else if ("0_2".equals(dtype)) {
                // Clearing routeLoaded means later "0_1" notices are ignored until
                // handleRouteUpdate accepts a new server route. The 200 ms refresh then asks for
                // fresh data.
                routeLoaded = false;
                //发送刷新请求
                scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, 200);
            }
        }

        @Override
        public void onRouteResult(Object data, int type, int subCode,
                                  String desc) {
            // Code 20001 carries a RouteTrackResult with its sub code and description, 20009 a
            // DriveRouteResult and 20010 a WalkRouteResult. Any other type is ignored.
            switch (type) {
                case 20001:

                    onRouteResponse((RouteTrackResult) data, subCode, desc);
                    break;
                case 20009:
                    final DriveRouteResult driveRouteResult = (DriveRouteResult) data;
                    drawDriveRoute(driveRouteResult);
                    break;
                case 20010:
                    WalkRouteResult walkRouteResult = (WalkRouteResult) data;
                    if (walkRouteResult != null) {
                        drawWalkRoute(walkRouteResult);
                    } else {
                        // Without a walking result, the passenger still gets a two-point line from
                        // the current location to the start point.
                        drawStraightLineToStart();
                    }
                    break;
            }

        }
    }

    /**
     * Used only when the overlay options carry no adapter of their own. It returns the same
     * SCTXInfoWindow for every marker, supplies no contents view, and returns 0 from
     * getInfoWindowUpdateTime.
     */
    private class SCTXInfoWindowAdapter implements
            AMap.ImageInfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // Created lazily on the first marker and reused afterwards. showEtaInfoWindow writes
            // distance and time into this same instance, so text updates only show once the window
            // exists.
            if (infoWindow == null) {
                infoWindow = new SCTXInfoWindow(appContext);
            }
            return infoWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public long getInfoWindowUpdateTime() {
            return 0L;
        }
    }

    /**
     * Supplied by the caller. Its position is used in order state 5, when the server's driver
     * position has stayed unchanged for more than 120 s, and when local tracking is active in
     * checkDownmodeTryLimit. A null return leaves the route origin as it was in state 5 and
     * downmode.
     */
    public interface DriverPositionCallback {
        LatLng getDriverPosition();
    }

    /**
     * onError receives informational codes (1002 to 1009), mismatch codes (2001, 2003) and the raw
     * sub code of each processed route response, including 0 on success.
     */
    public interface PassengerRouteCallback {

        /**
         * 错误信息回调
         * @param errorType  错误类型
         * @param errorDesc 错误描述
         */
        void onError(int errorType, String errorDesc);

        /**
         * 司机位置变化
         *
         * @param point 司机位置
         */
        void onDriverPositionChange(LatLng point);

        /**
         * @param status            当前订单状态
         * @param passedDistance    已行驶距离
         * @param passedTime        已行驶时间
         * @param residueDistance   剩余距离
         * @param etaTime           剩余时间
         */
        void onRouteStatusChange(int status, float passedDistance, long passedTime, float residueDistance, long etaTime);

    }

    /**
     * Set by getInstance on first use and cleared by destroy, so the next getInstance builds a
     * fresh manager.
     */
    private static PassengerRouteManager sInstance;

    /**
     * Interval used to restore refreshInterval when overlayOptions is null after fast refresh or
     * after the slow mode ends.
     */
    private static int defaultRefreshInterval = 10 * 1000;// ms

    /**
     * Switched to by handleOrderIdError once order-id mismatches reach the threshold, so a wrong
     * order id is queried once a minute instead of every few seconds.
     */
    private static int slowRefreshInterval = 60 * 1000;// ms

    private Context appContext;
    private AMap aMap;

    /**
     * 1 selects the per-user path: points come from userInfo, routes are always accepted and
     * way-point or end-point changes are refused. 0 copies the server order status into routeTrack
     * and rejects results whose status differs from orderState.
     */
    private int orderType;

    /**
     * 订单id
     */
    private String orderId = "";

    private RouteOverlayController routeOverlay;
    private RouteOverlayOptions overlayOptions;
    /**
     * The one RouteResult that responses, local routes and state changes all mutate and that the
     * overlay draws from. Null after destroy, which makes later uses throw into their catch
     * blocks.
     */
    private RouteResult routeTrack;

    private RouteTrackManager routeClient;
    private LatLng currentLocation;
    private LocationManager2 locationManager;

    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * Set only by setOrderState. Values 1 to 5 each have their own handling there, and each server
     * result is checked against it.
     */
    private int orderState;
    private RouteEventListener eventListener;
    private PassengerRouteCallback passengerRouteCallback;
    private DriverPositionCallback driverPositionCallback;
    /**
     * The number of consecutive mismatches or empty routes before checkDownmodeTryLimit starts
     * local tracking. 0 turns that fallback off.
     */
    private int downmodeTryLimit = 10;         //降级算路尝试次数阀值
    /**
     * Set by drawDriveRoute and cleared by clearLocalRoute once a server route is accepted. While
     * it is set, accepting a server route also removes the local polyline and reports 1003.
     */
    boolean localRouteShown;                //是否显示本地算路线路
    private SCTXInfoWindow infoWindow;
    private AMap.ImageInfoWindowAdapter infoWindowAdapter = null;
    private final String defaultTimeStamp = "19700101000000";
    /**
     * Sent with every track query. requestRouteTrack resets it to the default when it is empty or
     * the text "null"; handleRouteUpdate advances it from viaPointsTime, and a carpool status
     * mismatch resets it.
     */
    private String routeTimeStamp = defaultTimeStamp;
    /**
     * Advanced from result.tsTime in applyTrafficResult and sent with each query beside
     * routeTimeStamp.
     */
    private String trafficTimeStamp = defaultTimeStamp;
    /**
     * Written from caller threads and from response handling, and read on the refresh thread when
     * rescheduling. volatile makes each write visible to the next reschedule.
     */
    private volatile int refreshInterval = defaultRefreshInterval;   //刷新间隔,min=3s
    /**
     * Counts drawn updates that still have no route points in states 1 or 3. It is passed to
     * checkDownmodeTryLimit, and clearLocalRoute resets it.
     */
    private int emptyRouteRetries = 0;              //sctx 返回空线路次数
    /**
     * Incremented for each 2001 sub code. Reset by resetRouteState and by the first other response
     * after at least 10 mismatches.
     */
    private int mismatchCount = 0;                  //orderid 验证失败次数
    private HandlerThread refreshThread;
    private Handler refreshHandler;
    /**
     * Other riders' pickup and drop-off points, shown on the overlay as traffic items. Rebuilt
     * from carpool user data or replaced from the driver info in handleDestinationChange.
     */
    private List<WayPoint> passengerPoints = new ArrayList<WayPoint>();
    /**
     * Via points requested through setWayPoints. Handed to the change request on the refresh
     * thread.
     */
    private List<LatLng> wayPoints = new ArrayList<LatLng>();
    /**
     * Reused list for the walking path or straight line to the start point. It is cleared before
     * each fill.
     */
    private List<LatLng> pathPoints;
    private int maxWayPoints=200;
    /**
     * Set together with fastRefreshInterval. The first accepted route update then restores the
     * configured interval and clears this flag.
     */
    private boolean needFastRefresh;
	private boolean walkRouteLineEnabled = false;     //步行线路标识

    private long serviceStartTime;
    /**
     * -1 means no way-point change is waiting. Otherwise it holds the time of the last request,
     * which handleDestinationChange uses to report completion (1008) or a timeout (1009).
     */
    private long wayPointChangeTime = -1;
    /**
     * Same scheme as wayPointChangeTime for destination changes, with completion 1006 and timeout
     * 1007.
     */
    private long destinationChangeTime = -1;

    /**
     * Millisecond time parsed from the result's uploadTime, or the local time when none was
     * parsed. updateDriverPosition uses it to decide whether an unchanged driver position is older
     * than 120 s.
     */
    private long lastUpdateTime;
    private String lastUpdateTimeText;

    /**
     * True once handleRouteUpdate has accepted a server route. A "0_2" data notice clears it, and
     * "0_1" only delays the refresh while it is true.
     */
    private boolean routeLoaded = false;
    private boolean pushDisconnected = false;

    /**
     * Interval at which requestRouteCalculation repeats itself.
     */
    private static int routeTrackDelay = 2 * 1000;  //查询延迟

    /**
     * Floor for setRefreshTrackInterval and the interval used right after state changes and
     * route-change requests.
     */
    private static int fastRefreshInterval = 3 * 1000;//刷新时间加速

    /**
     * 2 × 60 × 1000 = 120000 ms. A way-point or destination change with no confirmation after this
     * long is reported as failed.
     */
    private static int changeTimeout = 2 * 60 * 1000;//变更超时

    private LatLng pickupPoint;

    /**
     * Set by setEndPosition and read by sendRouteChangeRequest on the refresh thread. endPoint
     * itself only changes when the server reports the new destination.
     */
    private LatLng pendingEndPoint;//待修改的终点

    private UserInfo userInfo;//拼车用户信息

    /**
     * A null context leaves appContext null. The refresh thread is started before routeClient gets
     * its callback, because scheduleMessage does nothing while refreshHandler is null, so events
     * arriving early would otherwise be lost.
     */
    public PassengerRouteManager(Context context, AMap aMap,
                                 RouteOverlayOptions overlayOptions) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        this.aMap = aMap;
        if (overlayOptions == null) {
            this.overlayOptions = new RouteOverlayOptions();
        } else {
            this.overlayOptions = overlayOptions;
        }
        initRefreshThread();
        eventListener = new RouteEventListener();
        routeClient = new RouteTrackManager(appContext);
        routeClient.initPassengerTracker(context, this);
        routeClient.setCallback(eventListener);
        // The object is new, so routeTrack is always null here and an empty RouteResult is created
        // for the responses to fill.
        if (routeTrack == null) {
            routeTrack = new RouteResult();
        }
    }



    /**
     * 根据AMap初始化PassengerRouteManager
     *
     * @param context 全局上下文
     * @param amap    AMap对象
     * @return PassengerRouteManager实例
     */
    public static PassengerRouteManager getInstance(Context context,
                                                    AMap amap, RouteOverlayOptions overlayOptions) {
        // Later calls return the first instance and ignore their arguments until destroy clears
        // sInstance.
        if (sInstance == null) {
            sInstance = new PassengerRouteManager(context, amap, overlayOptions);
        }
        return sInstance;
    }
    
	/**
     * 销毁对象
     */
    public void destroy() {
        try {
            if (aMap != null && routeOverlay != null) {
                routeOverlay.destroy();
                routeOverlay = null;
            }
            if (refreshThread != null) {
                try {
                    refreshThread.getLooper().quit();
                    refreshThread = null;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (locationManager != null) {
                locationManager.destroy();
            }
            // refreshHandler is still set at this point, so any pending refresh is removed. It is
            // nulled at the end, after which every scheduleMessage call returns without posting.
            cancelRefreshTimer();
            routeTrack = null;
            overlayOptions = null;
            if (routeClient != null) {
                routeClient.release();
                routeClient = null;
            }
            // Drops the service start time that updateServiceStartTime saved under this order id.
            PrefsUtil.remove(appContext, "amap_sctx_config",
                    orderId);
            sInstance = null;
            passengerRouteCallback = null;
            driverPositionCallback = null;
            appContext = null;
            refreshHandler = null;
        } catch (Throwable e) {

            ErrorReporter.reportException(e, this.getClass()
                    .getSimpleName(), "destroy");

        }
    }


    /**
     * Null until setOrderProperty has built the overlay.
     */
    public BasePointOverlay getCarMarker() {
        if (null != routeOverlay) {
            return routeOverlay.getDriverPositionOverlay();
        }
        return null;
    }

    public DriverPositionCallback getDriverPositionCallback() {
        return driverPositionCallback;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    /**
     * 获取轨迹终点marker
     *
     * @return marker
     */
    public Marker getEndPointMarker() {

        if (routeOverlay != null) {
            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManager  getEndPointMarker");
            }
            return routeOverlay.getEndMarker();
        }
        return null;
    }

    public int getOrderState() {
        return orderState;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    /**
     * 获取轨迹起点marker
     *
     * @return marker
     */
    public Marker getStartPointMarker() {
        if (null != routeOverlay) {
            return routeOverlay.getStartMarker();
        }
        return null;
    }

    /**
     * 设置是否自动缩放到合适范围
     *
     * @param autoZoom
     */
    public void setAutoZoomToSpanEnable(boolean autoZoom) {
        if (routeOverlay != null) {
            routeOverlay.setAutoRefresh(autoZoom);
        }
    }

    /**
     * 设置自动缩放的时间间隔
     *
     * @param second 时间间隔
     */
    public void setAutoZoomToSpanInterval(int second) {
        if (routeOverlay != null) {
            routeOverlay.setRefreshInterval(second);
        }
    }

    /**
     * 设置sctx算路切到引导线路快速算路超时阀值，默认为10次
     *
     * @param times 阀值次数
     */
    public void setDownmodeTryLimit(int times) {
        // A negative value becomes 0, which checkDownmodeTryLimit treats as turning local tracking
        // off.
        downmodeTryLimit = Math.max(0, times);
    }

    /**
     * 设置轨迹是否显示已走过的路线
     *
     * @param draw 是否显示
     */
    public void setDrawPassedTrace(boolean draw) {
        // The options keep the value as well, because requestRouteTrack sends
        // overlayOptions.isDrawPassedTrace() with every query.
        if (routeOverlay != null) {
            routeOverlay.setDrawPassedTrace(draw);
        }
        if (overlayOptions != null) {
            overlayOptions.drawPassedTrace(draw);
        }
    }

    /**
     * 设置司机位置回调
     *
     * @param callback 回调接口
     */
    public void setDriverPositionCallback(DriverPositionCallback callback) {
        driverPositionCallback = callback;
    }

    /**
     * 设置轨迹终点
     */
    public void setEndPosition(LatLng  uEndPoint) {
        // Only non-carpool orders in state 3 can change the end point, and an equal point is
        // ignored. The request is sent on the refresh thread, and endPoint itself changes only
        // when handleDestinationChange sees the new destination.
        if (orderType == 1) {
            return;
        }
        if (orderState != 3) {
            return;
        }
        if (uEndPoint == null) {
            return;
        }
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  setEndPosition "
                    + uEndPoint.toString());
        }
        if (!uEndPoint.equals(endPoint)) {
            pendingEndPoint = uEndPoint;
            scheduleMessage(MSG_TYPE_MODIFY_END_POINT, 0L);
        }

    }

    /**
     * 设置log是否打开
     *
     * @param isEnable
     */
    public void setLoggerEnable(boolean isEnable) {
        // Static flag, so it turns logging on or off for every instance and for the SDK classes
        // that read SctxLog.debugEnabled.
        SctxLog.debugEnabled = isEnable;
    }

    /**
     * 设置地图上轨迹四周的边距，单位像素
     *
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (routeOverlay != null) {
            routeOverlay.setMargin(left, right, top, bottom);
        }
    }

    /**
     * 设置地图上轨迹超时
     *
     * @param seconds
     */
    public void setOperateMapTimeOut(int seconds) {
        // Uses the same overlay setter as setAutoZoomToSpanInterval.
        if (routeOverlay != null) {
            routeOverlay.setRefreshInterval(seconds);
        }
    }

    /**
     * 设置订单属性
     *
     * @param orderProperty 包含ordid orderType userInfo（拼车订单需要）
     */
    public void setOrderProperty(OrderProperty orderProperty)    throws AMapException {
        // Without points, only orderType 1 can succeed, because it takes its points from userInfo.
        // For other types, the missing start point is thrown and caught inside the three-argument
        // overload, so no overlay is built and nothing reaches the caller.
        setOrderProperty(orderProperty, null, null);
    }

    /**
     * 设置订单状态
     *
     * @param status
     */
    public void setOrderState(int status) {
        // The state is stored before the switch so that the helpers it calls
        // (updateServiceStartTime, refreshRoute, onRouteResponse) already see the new value.
        // Exceptions, for example after destroy has nulled routeTrack, are only printed.
        this.orderState = status;
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  setOrderState"
                    + "()-->orderState:" + status);
        }

        try {
            switch (orderState) {
                // State 1 resets mismatch counting and local tracking, refreshes at once, and
                // polls every 3 s until the first accepted route update restores the normal
                // interval.
                case 1:
                    routeTrack.setStatus(status);
                    resetRouteState();
                    requestRefresh();
                    needFastRefresh = true;
                    refreshInterval = fastRefreshInterval;
                    break;

                case 2:
                    // State 2 drops the drawn line and the stored points. onRouteResponse also
                    // clears the points on every update while routeTrack's status is 2.
                    if (null != routeOverlay) {
                        routeOverlay.removeRoutePolyline();
                    }
                    if (null != routeTrack) {
                        routeTrack.clearPoints();
                    }
                    requestRefresh();
                    break;

                case 3:
                    // State 3 stops the passenger's location updates and hides the walking route,
                    // then restarts route tracking with fast polling.
                    stopLocationListening();
                    if (null != routeOverlay) {
                        routeOverlay.hideRoute();
                    }
                    resetRouteState();
                    requestRefresh();
                    // This runs before routeTrack.setStatus(3) because updateServiceStartTime only
                    // saves a start time while routeTrack's status still differs from the new
                    // state.
                    updateServiceStartTime(orderState);
                    needFastRefresh = true;
                    refreshInterval = fastRefreshInterval;
                    routeTrack.setStatus(status);
                    break;

                case 4:
                    // State 4 pauses the overlay and turns off auto refresh. No refresh is queued
                    // here.
                    stopLocationListening();
                    if (null != routeClient) {
                        routeClient.connectSctx();
                    }
                    routeTrack.setStatus(status);
                    if (null != routeOverlay) {
                        routeOverlay.setRouteType(status);
                        routeOverlay.setAutoRefresh(false);
                        routeOverlay.pause();
                    }
                    break;

                case 5:
                    // State 5 relies on refreshRoute drawing from the caller's driver position
                    // instead of querying the server.
                    requestRefresh();
                    break;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * 设置回调接口，设置了该接口，将从服务器返回的数据通过该接口的方法返回给调用方。
     *
     * @param callback 回调接口
     */
    public void setPassengerOverlayRouteCallback(PassengerRouteCallback callback) {
        this.passengerRouteCallback = callback;
    }

    /**
     * 设置轨迹线路中司机位置更新频率
     *
     * @param intervalInMS 更新频率，单位ms
     */
    public void setRefreshTrackInterval(int intervalInMS) {
        // Clamped to fastRefreshInterval. For example, 1000 ms becomes 3000 ms, while 15000 ms is
        // kept.
        refreshInterval = Math.max(fastRefreshInterval, intervalInMS);
        if (overlayOptions != null) {
            overlayOptions.intervalForRefreshDriverPosition(refreshInterval);
        }

    }

    /**
     * 设置计费开始时间，单位ms
     *
     * @param startTime 时间，单位ms
     */
    public void setServiceStartTime(long startTime) {
        serviceStartTime = startTime;
    }

    /**
     * 设置是否画步行路线开关 默认为false
     *
     * @param draw true画  false不画
     */
    public void setWalkRouteLineEnable(boolean draw) {
        // The walking line is drawn from location updates. Enabling it therefore starts location
        // listening in states 1 and 2, and disabling it hides whatever line is shown.
        walkRouteLineEnabled = draw;
        if (draw) {
            if (orderState > 0  && orderState <= 2) {
                startLocationListening();
            }
        } else if (routeOverlay != null) {
            routeOverlay.hideRoute();
        }
    }

    /**
     * 更改途经点
     */
    public void setWayPoints(List<LatLng> points) {
        // Carpool orders and states other than 3 are ignored. A null list clears existing via
        // points and sends the empty list, but does nothing when there were none.
        if (orderType == 1) {
            return;
        }
        if (orderState != 3) {
            return;
        }
        if (points == null) {
            if (wayPoints.size() == 0) {
                return;
            } else {
                wayPoints.clear();
                scheduleMessage(MSG_TYPE_MODIFY_WAYPOINTS, 0L);
                return;
            }

        }
        //两个列表相同
        if (TrackUtil.isSamePoints(points, wayPoints)) {
            return;
        }

        // The contents are copied into the field rather than keeping the caller's list.
        // sendRouteChangeRequest reads the field later on the refresh thread.
        if (wayPoints != null) {
            wayPoints.clear();
            wayPoints.addAll(points);
        }

        scheduleMessage(MSG_TYPE_MODIFY_WAYPOINTS, 0L);
        return;

    }
    
    /**
     * 显示当前路线到最大的比例尺级别
     */
    public void zoomToSpan() {
        // Only pauses the overlay, the same call made in state 4. Nothing happens before the
        // overlay exists.
        if (routeOverlay != null) {
            routeOverlay.pause();
        }
    }

    private void startLocationListening() {
        // The manager is obtained once and kept. The callback is registered again on every call,
        // after removing any earlier registration, so location resumes after stopLocationListening.
        if (locationManager == null) {
            locationManager = LocationManager2.getInstance(appContext);
        }
        if (locationManager != null) {
            locationManager.removeCallback(locationListener);
            locationManager.addCallback(locationListener);
            locationManager.startLocation();
        }
    }

    /**
     * Stops delivery to this listener and stops location. locationManager is kept so
     * startLocationListening can resume it.
     */
    private void stopLocationListening() {
        if (locationManager != null) {
            locationManager.removeCallback(locationListener);
            locationManager.stopLocation();
        }
    }

    /**
     * Stores each fix as currentLocation and moves the passenger marker. While the walking line is
     * on and the order state is at most 2, it asks the route client for a route from here to the
     * start point.
     */
    private LocationManager2.LocationCallback locationListener = new LocationManager2.LocationCallback() {

        long lastCheckTime;

        @Override
        public void onLocation(Inner_3dMap_location location) {
            currentLocation = new LatLng(
                    location.getLatitude(), location.getLongitude());
            if (routeOverlay != null) {
                routeOverlay.setCurrentPosition(currentLocation);
            }
            if (walkRouteLineEnabled) {
                if (startPoint != null && orderState <= 2) {

                    // lastCheckTime starts at 0, so the first fix asks at once. Later fixes ask at
                    // most once every 60 s.
                    if (startPoint != null && System.currentTimeMillis()
                            - lastCheckTime > 60000 && routeClient != null) {
                        routeClient.updateRouteRange(currentLocation, startPoint, false);
                        lastCheckTime = System.currentTimeMillis();
                    }
                }
            }
        }

    };

    /**
     * 刷新路线
     */
    private void requestRefresh() {
        // Runs a refresh now and replaces any pending one. After it, refreshRoute reschedules at
        // refreshInterval.
        scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, 0);
    }
	/**
	 * Expects orderId, startPoint and endPoint to be set already, since the client and overlay
	 * both read them. Called again for each new order; the existing overlay is then kept and only
	 * its points change.
	 */
	private void initRouteOverlay() {
        try {
            if (routeClient != null) {

                routeClient.setOrderProperty(new OrderProperty(orderType, orderId, userInfo));

                routeClient.reportConfig(orderId, 0);

            }

            if (routeOverlay == null) {
                routeOverlay = new RouteOverlayController(appContext,
                        aMap, overlayOptions, startPoint, endPoint, eventListener, false);
            } else {
                routeOverlay.setStartPoint(startPoint);
                routeOverlay.setEndPoint(endPoint);
            }
            // An adapter supplied in the options takes priority. Otherwise the built-in one is
            // created once and reused.
            if (overlayOptions != null
                    && overlayOptions.getInfoWindowAdapter() != null) {
                aMap.setInfoWindowAdapter(overlayOptions
                        .getInfoWindowAdapter());
            } else {
                if (infoWindowAdapter == null) {
                    infoWindowAdapter = new SCTXInfoWindowAdapter();
                }
                aMap.setInfoWindowAdapter(infoWindowAdapter);
            }
            // A positive interval from the options replaces refreshInterval without the 3 s floor
            // that setRefreshTrackInterval applies.
            if (overlayOptions.getIntervalRefreshDriverPosition() > 0) {
                refreshInterval = overlayOptions
                        .getIntervalRefreshDriverPosition();
            }

            SctxLog.logFilePath = FileUtil.getLogDirectory() + "/sctx_passenger.txt";
            if (SctxLog.debugEnabled) {
                FileUtil.writeText(SctxLog.logFilePath, orderId, true);
            }

        } catch (Throwable th) {

            ErrorReporter.reportException(th, this.getClass()
                    .getSimpleName(), "init");

        }

    }

    /**
     * Nothing is sent until an order id is set. The synchronized modifier keeps the timestamp
     * normalisation and the query built from it together for a single caller.
     */
    private synchronized void requestRouteTrack() {
        try {
            if (routeClient != null && !TextUtils.isEmpty(orderId)) {
                if (TextUtils.isEmpty(routeTimeStamp) || "null".equals(routeTimeStamp)) {
                    routeTimeStamp = "19700101000000";
                }
                if (TextUtils.isEmpty(trafficTimeStamp) || "null".equals(trafficTimeStamp)) {
                    trafficTimeStamp = "19700101000000";
                }
                // getServiceStartTime may read shared preferences, so the query can carry a start
                // time saved by an earlier run for the same order id.
                TrackQueryParams params = new TrackQueryParams(orderId, orderType, routeTimeStamp,
                        trafficTimeStamp, getServiceStartTime(), overlayOptions.isDrawPassedTrace());
                if (userInfo != null) {
                    params.setUserId(userInfo.getUserId());
                }
                routeClient.queryRouteTrack(params);
            }
        } catch (Throwable th) {

            ErrorReporter.reportException(th, this.getClass()
                    .getSimpleName(), "getRouteTrack");

        }
    }

    /**
     * Removes only pending refreshes. Queued route-calculation, change and select messages stay.
     */
    private void cancelRefreshTimer() {
        try {
            if (refreshHandler != null) {
                refreshHandler.removeMessages(MSG_TYPE_REFRESHROUTETRACK);
            }
        } catch (Throwable th) {

            ErrorReporter.reportException(th, this.getClass()
                    .getSimpleName(), "cancelLoadRouteTrackTimer");

        }
    }

    /**
     * Needs a location fix, a start point and an overlay; otherwise nothing is drawn. The same
     * list object is reused for every redraw.
     */
    private void drawStraightLineToStart() {
        if (currentLocation != null && startPoint != null && routeOverlay != null) {
            if (pathPoints == null) {
                pathPoints = new ArrayList<LatLng>();
            }
            pathPoints.clear();
            pathPoints.add(currentLocation);
            pathPoints.add(startPoint);

            routeOverlay.setPassedPoints(pathPoints);
        }
    }

    /**
     * Tracking is stopped on every accepted server route. The local polyline and its 1003 notice
     * are cleared only when drawDriveRoute had shown one, and the follow camera is turned back on.
     */
    private void clearLocalRoute() {
        if (routeClient != null) {
            routeClient.stopTracking();
        }

        if (localRouteShown) {
            notifyError(1003, SCTXConfig.getErrorDetail(1003));
            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManager  clear local route");
            }
            routeOverlay.removeRoutePolyline();
            emptyRouteRetries = 0;
            localRouteShown = false;
            routeOverlay.setFollowCamera(true);
        }
    }

    /**
     * A start time set through setServiceStartTime wins. Otherwise the value saved under the order
     * id is read, with routeTrack's start time as the default. A stored value of 0 or less also
     * falls back to routeTrack, so with nothing saved and no start time the result is 0, which
     * updateServiceStartTime replaces with the current time.
     */
    private long getServiceStartTime() {
        if (this.serviceStartTime > 0) {
            return this.serviceStartTime;
        }

        long startTime = Long.parseLong(String.valueOf(
                PrefsUtil.get(appContext,
                        "amap_sctx_config", orderId,
                        routeTrack.getStartTime())));
        if (startTime <= 0) {
            startTime = routeTrack.getStartTime();
        }
        return startTime;
    }
    /**
     * Each run schedules the next one, so once started the refresh loop continues at
     * refreshInterval until destroy removes the handler. For example, after setOrderState(1) it
     * queries every 3 s.
     */
    private void refreshRoute() {

        try {
            // State 5 sends no query. It replaces the route with just the driver's current
            // position and redraws without a line.
            if (orderState == 5) {
                if (driverPositionCallback != null) {
                    LatLng position = driverPositionCallback
                            .getDriverPosition();
                    if (position != null) {
                        routeTrack.clearPoints();
                        routeTrack.setOrigin(position);
                        if (null != routeOverlay) {
                            drawRoute(routeTrack, false, false);
                        }
                    }
                }
            } else {
                requestRouteTrack();
            }

            //发送下次刷新消息
            scheduleMessage(MSG_TYPE_REFRESHROUTETRACK, refreshInterval);

        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Sends an order-route query when an order id exists and then queues itself again after
     * routeTrackDelay (2 s), repeating until the handler is gone.
     */
    private void requestRouteCalculation() {
        try {

            if (routeClient != null && !TextUtils.isEmpty(orderId)) {
                ListenParam param = new ListenParam(orderId);
                routeClient.queryOrderRoute(param);
            }
            scheduleMessage(MSG_TYPE_QUERYPICKUPROUTETRACK,
                    routeTrackDelay);

        } catch (Throwable th) {

            ErrorReporter.reportException(th, this.getClass()
                    .getSimpleName(), "getRouteTrack");

        }
    }

    /**
     * 设置订单属性
     *  @param orderProperty 包含ordid orderType userInfo（拼车订单需要）
     * @param startPoint 起点
     * @param entPoint   终点
     *
     */
    public void setOrderProperty(OrderProperty orderProperty,LatLng startPoint, LatLng entPoint
 ) throws AMapException {
        // A null property is ignored. An empty id or the text "null" is the only problem that
        // reaches the caller as an exception.
        if (orderProperty == null) {
            return;
        }
        orderId = orderProperty.getOrderId();
        if (TextUtils.isEmpty(orderId) || "null".equals(orderId)) {
            throw new AMapException("订单ID设置有误");
        }
        orderType = orderProperty.getOrderType();
        try {
            if (null != routeTrack) {
                routeTrack.setRouteIndex(orderType);
            }
            LatLng routeStart;
            LatLng routeEnd;
            // Carpool orders need a user with an id and a start point. The stored userInfo is then
            // sent with queries and matched against the users in each result.
            if (orderType == 1) {
                UserInfo userInfo0 = orderProperty.getUserInfo();
                if (userInfo0 != null && !TextUtils.isEmpty(userInfo0.getUserId()) && userInfo0.getStartPoint() != null) {

                    //获取startPoint与endPoint

                    this.userInfo = userInfo0;
                    routeStart = userInfo0.getStartPoint();
                    routeEnd = userInfo0.getEndPoint();

                } else {
                    // This exception, like the empty start point below, is thrown inside the try
                    // block and caught at its end. The call then returns without building the
                    // overlay.
                    throw new AMapException("请检查是否正确设置用户信息");
                }
            } else {

                if (startPoint == null) {
                    throw new AMapException("上车点为空");
                }
                routeStart = startPoint;
                routeEnd = entPoint;
            }

                    if (SctxLog.debugEnabled) {
                        SctxLog.debug("PassengerRouteManager  setOrderProperty"
                                + "  orderId:" + orderId + "  orderType:"
                                + orderType + "  startPoint:" + startPoint
                                + "  endPoint:" + entPoint);
                    }
            //开始监听定位
            startLocationListening();

			// Goes on to the four-argument overload with no pickup point. That overload stores the
			// points and builds the overlay.
			setOrderProperty(orderProperty.getOrderId(), null, routeStart, routeEnd);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    /**
     * Both setOrderState(1) and setOrderState(3) call this, so each new phase starts with a zero
     * mismatch count and no local tracking.
     */
    private void resetRouteState() {
        mismatchCount = 0;
        if (routeClient != null) {
            routeClient.stopTracking();
        }
    }

    /**
     * Traffic is applied only when the result has traffic status text. tsTime is advanced even if
     * parsing then yields no segments. Failures, including a null overlay, are reported rather
     * than thrown.
     */
    private void applyTrafficResult(RouteTrackResult result) {
        try {
            if (TextUtils.isEmpty(result.trafficStatus) || "null".equals(result.trafficStatus)) {
                return;
            }
            if (!TextUtils.isEmpty(result.tsTime) && !"null".equals(result.tsTime)) {
                trafficTimeStamp = result.tsTime;
            }

            List<TrafficSegment> segments = null;


            segments = TrackUtil.parseTrafficSegments(result.getTrafficStatus());
            if (segments.size() > 0) {
                routeTrack.setSegments(segments);
                routeOverlay.addRouteSegments(segments);
            }

        } catch (Throwable th) {

            ErrorReporter.reportException(th, this.getClass()
                    .getSimpleName(), "handleTrafficResult");

        }
    }

    /**
     * The window shows only when both remaining distance and time are non-zero. The time is
     * divided by 60 and truncated: 540 becomes 9, and 59 becomes 0.
     */
    private void showEtaInfoWindow(RouteTrackResult result) {
        if (routeOverlay != null && routeOverlay.getDriverPositionOverlay() != null) {
            if (result.remainingDistance != 0 && result.estimatedTime != 0) {
                if(null != infoWindow) {
                    infoWindow.updateInfo(result.remainingDistance, (long) (result.estimatedTime / 60.0), 0);
                }
                routeOverlay.getDriverPositionOverlay().showInfoWindow();
            }
        }
    }

    /**
     * Returns true only when the result carries more than one point or more than one path and is
     * accepted. Carpool results are always accepted. Other results are accepted when
     * routeTimeStamp, first advanced from viaPointsTime, is at least the result's orderId value,
     * with both read as numbers.
     */
    private boolean handleRouteUpdate(RouteTrackResult result) {
        if (orderType == 0) {
            routeTrack.setStatus(result.getOrderStatus());
        }
        //验证是否返回新的路线数据
        boolean isRouteUpdate = false;
        boolean hasRouteData = false;
        if ((result.points != null && result.points.size() > 1)
                || (result.paths != null && result.paths.size() > 1)) {
            hasRouteData = true;
        }
        if (hasRouteData) {
            if (!TextUtils.isEmpty(result.viaPointsTime) && !"null".equals(result.viaPointsTime)) {
                routeTimeStamp = result.viaPointsTime;
            }
            String dataVersion = "19700101000000";
            if (!TextUtils.isEmpty(result.orderId) && !"null".equals(result.orderId)) {
                dataVersion = result.orderId;
            }
            // Non-numeric text makes Double.parseDouble throw NumberFormatException.
            // onRouteResponse's outer catch then reports it and the rest of that response is
            // skipped.
            double routeTime = Double.parseDouble(routeTimeStamp);
            double routeVersion = Double.parseDouble(dataVersion);
            if (orderType == 1 || routeTime >= routeVersion) {
                //更新当前地图的路线
                if (SctxLog.debugEnabled) {
                    SctxLog.debug("PassengerRouteManager  route is update");
                }
                // Accepting a server route ends any local tracking first, so the local line does
                // not stay drawn beside it.
                clearLocalRoute();
                routeLoaded = true;
                if (orderType == 1) {
                    List<UserInfo> userInfos = result.userInfos;
                    if (userInfos != null && userInfos.size() > 0) {
                        updatePassengerStates(result, userInfos);
                    }
                } else {
                    applyRouteResult(result);
                }
                isRouteUpdate = true;
            }
        }
        return isRouteUpdate;
    }

    /**
     * Server status 0 or less in a state other than 3 with no end point gives an empty route.
     * Otherwise the server points are used. Only in state 3 are the history points kept as guide
     * points, and paths are copied only when the server status is positive.
     */
    private void applyRouteResult(RouteTrackResult result) {
        if (result.getOrderStatus() <= 0) {
            routeTrack.setGuidePoints(null);
            if (orderState != 3 && endPoint == null) {
                routeTrack.setPoints(new ArrayList<LatLng>());
            } else {
                routeTrack.setPoints(result.points);
                if (orderState == 3) {
                    List<LatLng> historyPoint = result.historyPoints;
                    if (historyPoint != null && historyPoint.size() > 0) {
                        routeTrack.setGuidePoints(result.historyPoints);
                    }
                }
            }
        } else {
            routeTrack.setPoints(result.points);
            routeTrack.setPaths(result.paths);
            routeTrack.setGuidePoints(null);
            if (orderState == 3) {
                List<LatLng> historyPoint = result.historyPoints;
                if (historyPoint != null && historyPoint.size() > 0) {
                    routeTrack.setGuidePoints(result.historyPoints);
                }
            }
        }
    }

    /**
     * All queued work runs here one message at a time. The select-route message expects a Long
     * payload; scheduleMessage sends null, and unboxing that would throw.
     */
    private void initRefreshThread() {
        try {
            refreshThread = new HandlerThread("PassengerRefreshThread");
            refreshThread.start();
            refreshHandler = new Handler(refreshThread.getLooper()) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_TYPE_REFRESHROUTETRACK:
                            refreshRoute();
                            break;
                        case MSG_TYPE_QUERYPICKUPROUTETRACK:
                            requestRouteCalculation();
                            break;
                        case MSG_TYPE_MODIFY_WAYPOINTS:
                            sendRouteChangeRequest(MSG_TYPE_MODIFY_WAYPOINTS);
                            break;
                        case MSG_TYPE_MODIFY_END_POINT:
                            sendRouteChangeRequest(MSG_TYPE_MODIFY_END_POINT);
                            break;
                        case MSG_TYPE_SELECTROUTE:
                            long timestamp = (Long) msg.obj;
                            sendSelectRoute(timestamp);
                            break;
                    }
                }
            };
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Returns true when routeTrack's origin was set. A different position or direction from the
     * server is taken directly. An unchanged one is refreshed from the caller's callback only
     * after more than 120 s, so a report 130 s old uses the callback, while one 30 s old returns
     * false.
     */
    private boolean updateDriverPosition(RouteTrackResult result) {
        if (!TextUtils.isEmpty(result.uploadTime) && !"null".equals(result.uploadTime)) {
            lastUpdateTimeText = result.uploadTime;
            lastUpdateTime = TrackUtil.parseTime(lastUpdateTimeText);
        }
        LatLng sourcePoint = routeTrack.getOrigin();
        if (TrackUtil.isSamePosition(routeTrack.getOrigin(), result.position)
                && result.getDirection() == routeTrack.getScale()) {
            // Without a parsed upload time lastUpdateTime is 0. It is then set to now, so the 120
            // s window starts at the first unchanged report.
            if (lastUpdateTime < 1000) {
                lastUpdateTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastUpdateTime > 120000) {
                if (driverPositionCallback != null) {
                    sourcePoint = driverPositionCallback.getDriverPosition();
                }
            } else {
                return false;
            }
        } else {
            sourcePoint = result.position;
        }
        routeTrack.setOrigin(sourcePoint);
        return true;
    }



    /**
     * Way-point requests notify 1004 before sending and end-point requests notify 1005 after
     * preparing. Each records its change time for the timeout check. The refresh rate is then
     * raised to 3 s and a refresh runs at once, so the confirmation is seen quickly.
     */
    private void sendRouteChangeRequest(int messageType) {
        try {
            if (routeClient != null && !TextUtils.isEmpty(orderId)) {
                TrackParam trackParam = new TrackParam();
                if (messageType == MSG_TYPE_MODIFY_WAYPOINTS) {
                    notifyError(1004, SCTXConfig.getErrorDetail(1004));

                    trackParam.viaPoints = wayPoints;

                    wayPointChangeTime = System.currentTimeMillis();
                } else if (messageType == MSG_TYPE_MODIFY_END_POINT) {
                    List<LatLng> endList = new ArrayList<LatLng>();
                    // Without a pending end point, an empty end list is sent.
                    if (null != pendingEndPoint) {
                        endList.add(pendingEndPoint);
                    }

                    trackParam.startEnd = endList;

                    destinationChangeTime = System.currentTimeMillis();
                    notifyError(1005, SCTXConfig.getErrorDetail(1005));

                }

                trackParam.orderId = orderId;
                trackParam.source = 0;

                TrackRefreshParam param = new TrackRefreshParam(trackParam);

                routeClient.uploadOrderStatus(param);


                //修改途经点和终点后，更快请求最新数据
                refreshInterval = fastRefreshInterval;
                needFastRefresh = true;
                requestRefresh();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Traffic only matters while routeTrack's status is 1 or 3. In other states the traffic text
     * and its timestamp are left untouched.
     */
    private void handleTrafficIfNeeded(RouteTrackResult result) {
        if (routeTrack.getStatus() == 1
                || routeTrack.getStatus() == 3) {
            applyTrafficResult(result);
        }
    }

    /**
     * 设置订单属性
     *
     * @param orderId    订单id
     * @param pickupPoint   接驾点
     * @param startPoint 上车点
     * @param endPoint   下车点
     */
    public void setOrderProperty(String orderId, LatLng pickupPoint, LatLng startPoint, LatLng endPoint) throws AMapException {
        this.orderId = orderId;
        this.pickupPoint = pickupPoint;
        this.startPoint = startPoint;
        this.endPoint = endPoint;


        if (TextUtils.isEmpty(orderId)) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        try {
			initRouteOverlay();
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * 订单状态变化时更新并保存计费开始时间
     *
     * @param state 订单状态
     */
    private void updateServiceStartTime(int state) {
        if (routeTrack.getStatus() != state) {
            long serviceStartTime = getServiceStartTime();
            if (serviceStartTime == 0) {
                serviceStartTime = System.currentTimeMillis();
            }
            routeTrack.setStartTime(serviceStartTime);
            PrefsUtil.put(appContext, "amap_sctx_config", orderId, serviceStartTime);
        }
    }

    /**
     * In the loops, userinfo is the entry from the result and userInfo is this passenger's stored
     * record. The first loop copies this passenger's indices and status and cuts their own points
     * out of result.points. The second loop adds other riders' pickup (type 0) and drop-off (type
     * 1) points that lie before this passenger's current index.
     */
    private void updatePassengerStates(RouteTrackResult result, List<UserInfo> userInfos) {
        if (passengerPoints == null) {
            passengerPoints = new ArrayList<WayPoint>();
        }

        //是否找到当前用户
        boolean hasRouteLine = false;
        for (UserInfo userinfo : userInfos) {
            if (userinfo.getUserId().equals(userInfo.getUserId())) {
                userInfo.setStartWayPointIndex(userinfo
                        .getStartWayPointIndex());
                userInfo.setEndWayPointIndex(userinfo
                        .getEndWayPointIndex());
                userInfo.setOrderStatus(userinfo.getOrderStatus());
                routeTrack.setStatus(userinfo.getOrderStatus());
                List<LatLng> positionPoints = TrackUtil
                        .getUserRoutePoints(result.points, userInfo, orderState);
                if (positionPoints != null) {
                    routeTrack.setPoints(positionPoints);
                }
                hasRouteLine = true;
                break;
            }
        }
        passengerPoints.clear();
        List<LatLng> pointList = result.points;
        for (UserInfo userinfo : userInfos) {
            if (userinfo.getUserId().equals(userInfo.getUserId())) {
                continue;
            }
            int currentWayPointIndex;

            // State 1 compares against this passenger's pickup index, and later states against
            // their drop-off index. For example, with a pickup index of 40 in state 1, another
            // rider at 25 and 60 contributes only their pickup.
            if (orderState == 1) {
                currentWayPointIndex = userInfo.getStartWayPointIndex();
            } else {
                currentWayPointIndex = userInfo.getEndWayPointIndex();
            }

            int userStartWayPointIndex = userinfo
                    .getStartWayPointIndex();
            if (userStartWayPointIndex > 0
                    && userStartWayPointIndex < currentWayPointIndex) {
                WayPoint wayPoint = new WayPoint(
                        0, userinfo.getUserId(),
                        pointList.get(userStartWayPointIndex),
                        userStartWayPointIndex);
                wayPoint.setRemainingLength(1);
                passengerPoints.add(wayPoint);
            }
            int userEndWayPointIndex = userinfo.getEndWayPointIndex();
            if (userEndWayPointIndex > 0
                    && userEndWayPointIndex < currentWayPointIndex) {
                WayPoint wayPoint = new WayPoint(
                        1, userinfo.getUserId(),
                        pointList.get(userEndWayPointIndex),
                        userEndWayPointIndex);
                wayPoint.setRemainingLength(1);
                passengerPoints.add(wayPoint);
            }
        }
        // If this passenger is not in the result, the route is cleared. passengerPoints is still
        // rebuilt but not pushed to the overlay.
        if (!hasRouteLine) {
            //原来的数据清除
            if (null != routeOverlay) {
                routeOverlay.removeRoutePolyline();
            }
            routeTrack.clearPoints();
        } else {
        	if (null != routeOverlay) {
				routeOverlay
						.setTrafficItems(passengerPoints);
			}
        }

    }

    /**
     * Shows only the driver: empty route, origin at the reported position, status forced to the
     * local orderState, and zero remaining distance and time. The caller hears 2003 and the new
     * position only when a route callback is set.
     */
    private void handleOrderStatusMismatch(int orderStatus, RouteTrackResult result) {
        routeTrack.setPoints(new ArrayList<LatLng>());
        routeTrack.setOrigin(result.position);
        routeTrack.setStatus(orderState);
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  orderstatus not match");
        }
        if (routeOverlay != null) {
            routeOverlay.removeRoutePolyline();
            routeOverlay.updateData(routeTrack, false, false, false);
        }
        result.remainingDistance = 0;
        result.estimatedTime=0;
        if (passengerRouteCallback != null) {
            notifyError(2003, SCTXConfig.getErrorDetail(2003));
            LatLng position = result.position;
            if (position != null) {
                passengerRouteCallback.onDriverPositionChange(position);
            }
        }
    }

    /**
     * Returns false on sub code 2001 so the response is dropped. The threshold for slow polling is
     * the larger of 10 and downmodeTryLimit: with a limit of 10 the tenth mismatch switches to 60
     * s, and with 15 it is the fifteenth.
     */
    private boolean handleOrderIdError(int routeSubCode) {
        if (routeSubCode == 2001) {
            mismatchCount++;
            if (SctxLog.debugEnabled) {
                SctxLog.debug("PassengerRouteManager  orderid is not match");
            }
            if (passengerRouteCallback != null) {
                notifyError(2001, SCTXConfig.getErrorDetail(2001));
            }
            checkDownmodeTryLimit(mismatchCount, downmodeTryLimit);
            int threshold = Math.max(10, downmodeTryLimit);
            if (mismatchCount >= threshold) {
                if (SctxLog.debugEnabled) {
                    SctxLog.debug("PassengerRouteManager  set refresh interval long");
                }
                refreshInterval = slowRefreshInterval;
            }
            return false;
        }
        return true;
    }

    /**
     * Synchronized so redraws from a refresh and from a response do not interleave. It requires a
     * non-null routeOverlay.
     */
    private synchronized void drawRoute(RouteResult mRoutResult, boolean drawLine, boolean clearTrafficSection) {
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  draw route  isRouteUpdate is " + drawLine);
        }
        routeOverlay.updateData(mRoutResult, drawLine, false, clearTrafficSection);
    }

    /**
     * Draws a locally computed driving route from the first path only. The route origin becomes
     * the first point and the heading follows the first two points. localRouteShown is then set so
     * the next accepted server route removes it.
     */
    private void drawDriveRoute(DriveRouteResult result) {

        final DrivePath drivePath = result.getPaths().get(0);

        List<TrafficSegment> segments = new ArrayList<TrafficSegment>();
        List<LatLng> pt_list = new ArrayList<LatLng>();
        collectDrivePoints(drivePath, pt_list, segments);
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  localRoute  point size " + pt_list.size());
        }
        routeTrack.setPoints(pt_list);
        routeTrack.setSegments(segments);
        if (pt_list.size() > 0) {
            routeTrack.setOrigin(pt_list.get(0));
            routeTrack
                    .setScale(TrackUtil.getAngle(pt_list.get(0),
                            pt_list.get(1)));
        }

        routeOverlay
                .updateData(routeTrack, true, false, false);

        localRouteShown = true;
    }

    /**
     * Joins the traffic polylines of every step into one point list. Runs with the same traffic
     * status are merged into segments that share their border index. Steps with statuses 1, 1, 3
     * and 3, 4, 3 points give indices 0 to 7 and the segments (0,5,1) and (5,7,3). A path with no
     * traffic data gives one segment (0,0,-1).
     */
    private void collectDrivePoints(DrivePath drivePath,
                                    List<LatLng> pt_list, List<TrafficSegment> segments) {
        float traffic_duration = 0;
        int targetStatus = -1;
        int sectionStartIndex = 0;
        int sectionEndIndex = 0;
        int preEndIndex = 0;
        float distance = 0;
        List<DriveStep> drivesteps = drivePath.getSteps();
        for (int idx = 0; idx < drivesteps.size(); ++idx) {
            DriveStep s = drivesteps.get(idx);
            distance += s.getDistance();
            traffic_duration += s.getDuration();
            //不同的step的TMC数量可能是不一样的，这里要将他们全部组合起来
            for (int i = 0; i < s.getTMCs().size(); ++i) {
                TMC tmc = s.getTMCs().get(i);
                int status = TrackUtil.parseTrafficStatus(tmc.getStatus());
                List<LatLonPoint> latlons = tmc.getPolyline();

                if (targetStatus < 0) {
                    //第一段加入全部坐标点，之后的段跳过与上一段重合的首点
                    for (int loop = 0; loop < latlons.size(); loop++) {
                        pt_list.add(new LatLng(latlons.get(loop).getLatitude(), latlons.get(loop).getLongitude()));
                    }
                    targetStatus = status;
                } else {
                    for (int loop = 1; loop < latlons.size(); loop++) {
                        pt_list.add(new LatLng(latlons.get(loop).getLatitude(), latlons.get(loop).getLongitude()));
                    }
                }
                int endIndex = pt_list.size() - 1;
                RouteSegmentRange range = new RouteSegmentRange(0L, preEndIndex, endIndex, status, 0.0F);
                // A status change closes the running segment at the previous run's last index,
                // which becomes the start of the new one.
                if (targetStatus != status) {
                    //路况变化时结束上一段
                    int rangeStart = range.startIndex;
                    segments.add(new TrafficSegment(sectionStartIndex, rangeStart, targetStatus));
                    targetStatus = status;
                    sectionStartIndex = rangeStart;
                }
                sectionEndIndex = range.endIndex;
                preEndIndex = endIndex;

            }
        }
        // The last open segment is added after the loop. Total distance and summed step duration
        // are reported, with the passed values as 0.
        segments.add(new TrafficSegment(sectionStartIndex, sectionEndIndex, targetStatus));
        if (passengerRouteCallback != null) {
            passengerRouteCallback.onRouteStatusChange(orderState, 0, 0, distance, (long) traffic_duration);
        }
    }

    /**
     * An empty result falls back to the straight line. Otherwise the path starts at the
     * passenger's current location and then follows every step polyline point of the first path in
     * order.
     */
    private void drawWalkRoute(WalkRouteResult walkRouteResult) {
        if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
            drawStraightLineToStart();
            return;
        }
        WalkPath walkpath = walkRouteResult.getPaths().get(0);
        List<WalkStep> steps = walkpath.getSteps();
        if (pathPoints == null) {
            pathPoints = new ArrayList<LatLng>();
        }
        pathPoints.clear();
        pathPoints.add(currentLocation);
        for (WalkStep walkStep : steps) {
            for (LatLonPoint latlonpoint : walkStep.getPolyline()) {
                LatLng point = toLatLng(latlonpoint);
                pathPoints.add(point);
            }
        }
        if (routeOverlay != null) {
            routeOverlay.setPassedPoints(pathPoints);
        }

    }

    private LatLng toLatLng(LatLonPoint latlonpoint) {
        return new LatLng(latlonpoint.getLatitude(), latlonpoint.getLongitude());
    }

    /**
     * Order of work: order-id check, slow-mode exit, status check, route acceptance, destination
     * changes, driver position, redraw, traffic, callbacks and info window. The early returns for
     * a status mismatch or for nothing new skip the final notifyError.
     */
    private void onRouteResponse(RouteTrackResult result, int code, String desc) {
        try {
            if (!handleOrderIdError(code)) {
                return;
            }
            // Any non-2001 response after at least 10 mismatches leaves slow mode. The interval
            // goes back to the options value, or to the default when the options are gone.
            if (mismatchCount >= 10) {
                if (SctxLog.debugEnabled) {
                    SctxLog.debug("PassengerRouteManager  set refresh interval normal");
                }
                mismatchCount = 0;
                refreshInterval = overlayOptions == null ? defaultRefreshInterval : overlayOptions.getIntervalRefreshDriverPosition();
            }
            if (routeTrack == null) {
                routeTrack = new RouteResult();
            }

            // Failed responses or ones without data skip straight to notifyError with the server's
            // code and text.
            if (code == 0 && result != null) {
                boolean isRouteUpdate = false;
                if (result.resultType == 20001) {//校验下是否和本地一致
                    // For normal orders the server status must match orderState before anything is
                    // drawn. Otherwise only the driver is shown.
                    if (orderType == 0 && result.getOrderStatus() != orderState) {
                        if (SctxLog.debugEnabled) {
                            SctxLog.debug("PassengerRouteManager  onResponse(普通订单):result.getOrderStatus()=" + result.getOrderStatus() + ",mOrderState->" + orderState);
                        }
                        handleOrderStatusMismatch(result.getOrderStatus(), result);
                        return;
                    }
                    isRouteUpdate = handleRouteUpdate(result);
                    // For carpool the check comes after handleRouteUpdate, because that call
                    // copies the server's status into userInfo. The timestamps are reset on a
                    // mismatch.
                    if (orderType == 1 && userInfo != null && userInfo.getOrderStatus() != orderState) {
                        if (SctxLog.debugEnabled) {
                            SctxLog.debug("PassengerRouteManager  onResponse(拼车订单):mUserInfo.getOrderStatus()=" + userInfo.getOrderStatus() + ",mOrderState->" + orderState);
                        }
                        handleOrderStatusMismatch(userInfo.getOrderStatus(), result);
                        routeTimeStamp = "19700101000000";
                        trafficTimeStamp = "19700101000000";
                        return;
                    }
                }

                handleDestinationChange(result.driverInfo);

                boolean isDrivePositionUpdate = updateDriverPosition(result);

                // With no new route and no moved driver, only traffic may change, and the caller
                // gets no notice.
                if (!isRouteUpdate && !isDrivePositionUpdate) {
                    handleTrafficIfNeeded(result);
                    return;
                }

                routeTrack.setScale(result.direction);
                // While routeTrack's status is 2 the route stays empty and only the driver
                // position is drawn.
                if (routeTrack.getStatus() == 2) {
                    routeTrack.clearPoints();
                }
                // An empty route in state 1 or 3 counts toward downmode. With the default limit of
                // 10, the tenth empty update starts local tracking.
                if (routeTrack.getPoints() == null || routeTrack.getPoints().size() == 0) {

                    if (orderState == 1 || orderState == 3) {
                        checkDownmodeTryLimit(++emptyRouteRetries, downmodeTryLimit);
                    }
                }
                // True when the remaining distance is under 50, and passed as drawRoute's last
                // argument.
                boolean drawPin = result.remainingDistance < 50;
                routeTrack
                        .setDuration(result.estimatedTime);
                routeTrack.setDistance(result.remainingDistance);
                drawRoute(routeTrack, isRouteUpdate, drawPin);
                // The 3 s polling set by a state change or change request lasts until the first
                // accepted route update.
                if (needFastRefresh && isRouteUpdate) {
                    refreshInterval = overlayOptions == null ? defaultRefreshInterval : overlayOptions.getIntervalRefreshDriverPosition();
                    needFastRefresh = false;
                }
                handleTrafficIfNeeded(result);
                if (passengerRouteCallback != null) {
                    try {

                        // Status is reported only when a route exists. The driver position is
                        // reported whenever the origin is known.
                        if (null != routeTrack.getPoints()
                                && routeTrack.getPoints().size() > 0) {

                            passengerRouteCallback.onRouteStatusChange(orderState, 0, 0, result.remainingDistance, result.estimatedTime);
                        }
                        if (null != routeTrack.getOrigin()) {
                            passengerRouteCallback.onDriverPositionChange(routeTrack.getOrigin());
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }


                }
                showEtaInfoWindow(result);
            }
            // Reached for failures and for full updates, so the caller's onError also receives 0
            // after a successful update.
            notifyError(code, desc);
        } catch (Throwable th) {
            ErrorReporter.reportException(th, this.getClass().getSimpleName(), "onResponse");
        }
    }

    /**
     * The driver info carries the current via points and destination. Change timeouts are checked
     * here too, so a timed-out request is only reported once some later response with content
     * arrives.
     */
    private void handleDestinationChange(RouteWayPoints routeWayPoints) {
        //获取最新的orderinfo
        if (routeWayPoints != null && routeWayPoints.hasContent()) {
            try {
                List<WayPoint> wayPoint = routeWayPoints.getWayPoints();
                // The overlay is updated only when the way points differ from the ones shown. A
                // change completes any pending way-point request with 1008.
                if (!TrackUtil.isSameWayPoints(passengerPoints, wayPoint)) {

                    //清空原来的passengerPoints
                    passengerPoints.clear();
                    if (wayPoint != null) {
                        passengerPoints.addAll(wayPoint);
                    }
                    if (wayPointChangeTime
                            != -1) {
                        wayPointChangeTime = -1;
                        notifyError(1008, "途经点变更完成");
                    }
                    if (null != routeOverlay) {
                        routeOverlay
                                .setTrafficItems(passengerPoints);
                    }
                }

                LatLng destination = routeWayPoints.getDestination();
                // A new destination replaces endPoint, completes a pending destination request
                // with 1006, and moves the overlay's end marker.
                if (destination != null && !destination.equals(endPoint)) {
                    endPoint = destination;
                    if (destinationChangeTime != -1) {
                        destinationChangeTime = -1;
                        notifyError(1006, "目的地变更完成");

                    }
                    if (null != routeOverlay) {
                        routeOverlay.setEndPoint(destination);
                    }
                }

                if (wayPointChangeTime != -1
                        && System.currentTimeMillis()
                        - wayPointChangeTime >= changeTimeout) {
                    wayPointChangeTime = -1;
                    notifyError(1009, "变更途经点失败");
                }
                if (destinationChangeTime != -1
                        && System.currentTimeMillis()
                        - destinationChangeTime >= changeTimeout) {
                    destinationChangeTime = -1;
                    notifyError(1007, "变更目的地失败");

                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Below the threshold nothing happens. At the threshold, if tracking is off, local tracking
     * starts and 1002 is reported. On later calls, with tracking already on, the origin moves to
     * the caller's driver position and the overlay redraws. With a limit of 10, the calls with 9,
     * 10 and 11 do nothing, start tracking and move the origin, in that order.
     */
    private void checkDownmodeTryLimit(int retryTime, int threshold) {
        // 如果为0，关闭本地算路
        if (threshold == 0) {
            return;
        }
        if (SctxLog.debugEnabled) {
            SctxLog.debug("PassengerRouteManager  check downmode trylimit->" + threshold);
        }
        if (retryTime >= threshold) {
            if (routeClient != null) {
                if (routeClient.isTracking()) {
                    if (driverPositionCallback == null) {
                        return;
                    }
                    LatLng position = driverPositionCallback
                            .getDriverPosition();
                    if (position != null) {
                        if (SctxLog.debugEnabled) {
                            SctxLog.debug("PassengerRouteManager  downmode update driverPosition "
                                    + position);
                        }
                        routeTrack.setOrigin(driverPositionCallback
                                .getDriverPosition());
                        if (null != routeOverlay) {
                            routeOverlay.updateData(
                                    routeTrack, false, false, true);
                        }
                    }
                } else {
                    if (SctxLog.debugEnabled) {
                        SctxLog.debug("PassengerRouteManager  downmode calculate route");
                    }
                    routeClient.startTracking();
                    notifyError(1002, SCTXConfig.getErrorDetail(1002));

                }
            }
        }
    }

    /**
     * Message codes used only as Message.what on refreshHandler, one per kind of queued work.
     */
    private static final int MSG_TYPE_REFRESHROUTETRACK = 1001;
    private static final int MSG_TYPE_QUERYPICKUPROUTETRACK = 1002;
    private static final int MSG_TYPE_MODIFY_WAYPOINTS = 1003;
    private static final int MSG_TYPE_MODIFY_END_POINT = 1004;

    private static final int MSG_TYPE_SELECTROUTE = 1005;

    /**
     * Removing first keeps at most one pending message per type, and the latest call wins. For
     * example, a refresh due in 10 s is replaced by an immediate one. After destroy nulls the
     * handler, nothing is posted.
     */
    private void scheduleMessageWithPayload(int messageType, long delay, Object payload) {
        if (refreshHandler == null) {
            return;
        }
        refreshHandler.removeMessages(messageType);
        Message m = refreshHandler.obtainMessage();
        m.what = messageType;
        m.obj = payload;
        refreshHandler.sendMessageDelayed(m, delay);
    }

    private void scheduleMessage(int messageType, long delay) {
        scheduleMessageWithPayload(messageType, delay, null);
    }

    /**
     * Uploads a path-selection status built from the given time and a fresh random UUID.
     */
    private void sendSelectRoute(long startTime) {

        if (routeClient != null) {
            String statusJson = JsonBuilder.buildSelectPathJson(startTime, UUID.randomUUID().toString(), 0, 0, "select route");
            routeClient.uploadStatus(statusJson, 1);
        }
    }

    /**
     * Every notice and error goes through here, so a null callback and a throwing callback are
     * both handled in one place. A throwing callback cannot end the response handling that follows
     * the call.
     */
    private void notifyError(int type, String desc) {
        //in case client's callback crashed
        try {
            if (passengerRouteCallback != null) {
                passengerRouteCallback.onError(type, desc);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
