/*
 * Sends track, order, status and location requests to remote services and keeps a push connection
 * open, then funnels most outcomes to one RouteTrackCallback through a private handler thread. The
 * synchronized upload, query and status methods block the caller. queryOrderRoute,
 * uploadOrderStatus and submitLocation queue work on a single-worker executor instead. Each result
 * is packed into a Message whose what and arg1 codes and Bundle keys (errorCode, errorMessage,
 * RESULT_KEY, dataType) the response handler unpacks into callback calls. setOrderProperty and
 * reportConfig supply the shared state that location uploads, history supplements and status
 * reports read, and release tears everything down for good.
 */
package com.amap.api.col.route;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.sctx.CarInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.SCTXConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RouteTrackManager {

    /**
     * Holds the application context, not the caller's. release sets it to null, and nothing sets
     * it again.
     */
    private Context context;
    /**
     * Stored by reference. MessageParser, the history supplement in executeQueryRequest and
     * uploadLocation all read it, and location uploads are skipped while it is null.
     */
    private OrderProperty orderProperty;
    /**
     * Read on the response thread each time a message is handled, so a callback swapped later
     * still receives messages that are already queued. While it is null, messages are dropped.
     */
    private RouteTrackCallback callback;
    /**
     * Every result is posted here, so callback methods run one at a time on responseThread in
     * posting order. release sets it to null, and the null checks before each sendMessage then
     * skip delivery.
     */
    private Handler responseHandler = null;
    private HandlerThread responseThread = null;
    /**
     * Built only by reportConfig. Until then connectSctx does nothing and uploadStatus sends a
     * report with unset fields.
     */
    private AppInfo requestConfig;
    /**
     * One worker and a bounded queue of 16, so queued tasks run strictly one after another in
     * submission order. Once 16 tasks are waiting, execute throws RejectedExecutionException and
     * that task is lost.
     */
    private ThreadPoolExecutor requestExecutor;
    /**
     * Null until initPassengerTracker, and every tracking method is a no-op while it is null.
     */
    private PassengerRouteCalculator passengerTracker;
    private SctxPushManager sctxClient;

    /**
     * Turns push events into handler messages, so the callback sees them on responseThread and not
     * on the thread that calls this listener.
     */
    private SctxPushManager.StatusListener sctxListener = new SctxPushManager.StatusListener() {

        @Override
        public void onMessage(String dataType, String content) {
            // Empty payloads are ignored before parsing, so nothing is posted for them.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The parse uses the current orderProperty. A null result means the message was not
            // recognised and it is dropped.
            PushMessage message = MessageParser.parse(dataType, content, orderProperty);
            if (message != null) {
                Message msg = new Message();
                // Code 30003 is the only one for which the handler also calls onDataType. arg1
                // carries the parsed message code, which reaches onRouteResult as resultType.
                msg.what = 30003;
                msg.arg1 = message.getCode();
                Bundle bundle = new Bundle();
                // Push messages always report success: error code 0 with "ok".
                bundle.putInt("errorCode", 0);
                bundle.putString("errorMessage", "ok");
                bundle.putString("dataType", message.getDataType());
                bundle.putParcelable("RESULT_KEY", message.getData());
                msg.setData(bundle);
                if (responseHandler != null) {
                    responseHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Any failure while posting is printed and swallowed, so exceptions never propagate
            // back into the push client.
            try {
                if (responseHandler != null) {
                    responseHandler.sendEmptyMessage(30002);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnected() {
            try {
                if (responseHandler != null) {
                    responseHandler.sendEmptyMessage(30001);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The handler thread is started before the push client is built, so a push event that arrives
     * at once already has a handler to post to. The push client receives the raw context
     * parameter, not the application context.
     */
    public RouteTrackManager(Context context) {
        this.context = context.getApplicationContext();
        // The core and maximum size are both 1 with keep-alive 0, so the single worker thread
        // stays alive until shutdownNow is called.
        this.requestExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(16), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "RouteTrackRequestThread");
            }
        });

        //初始化
        initResponseThread();
        // This passes the constructor argument, not the stored application context.
        this.sctxClient = new SctxPushManager(context, sctxListener);
    }

    /**
     * Called only from the constructor, so a released instance never gets a working handler back.
     */
    private void initResponseThread() {
        responseThread = new HandlerThread("ResponseThread");
        responseThread.start();
        responseHandler = new Handler(responseThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // The Throwable catch keeps the looper running when a callback throws, so later
                // messages are still delivered.
                try {
                    if (callback != null) {
                        // 30001 and 30002 only signal connection state. Every other code goes to
                        // onRouteResult. For example, a track upload that had points arrives with
                        // resultType 20002.
                        if (msg.what == 30001) {
                            callback.onConnected();
                        } else if (msg.what == 30002) {
                            callback.onDisconnected();
                        } else {
                            Bundle data = msg.getData();
                            if (data != null) {
                                // Bundle.getInt returns 0 when the key is absent.
                                int errorCode = data.getInt("errorCode");
                                String errorMessage = data.getString("errorMessage");
                                // This is null when the request produced no result object, because
                                // RESULT_KEY is then never put.
                                Parcelable resultObj = msg.getData().getParcelable("RESULT_KEY");
                                callback.onRouteResult(resultObj, msg.arg1, errorCode, errorMessage);
                                // Only push messages carry dataType, and an empty value skips
                                // onDataType.
                                if (msg.what == 30003) {
                                    String dataType = data.getString("dataType");
                                    if (!TextUtils.isEmpty(dataType)) {
                                        callback.onDataType(dataType);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    ExceptionReporter.report(th, getClass().getSimpleName(), "handleMessage");
                    th.printStackTrace();
                }
            }
        };
    }

    //添加订单信息
    public void setOrderProperty(OrderProperty orderProperty) {
        this.orderProperty = orderProperty;
    }

    //添加返回回调
    public void setCallback(RouteTrackCallback callback) {
        this.callback = callback;
    }

    //上报配置信息
    public void reportConfig(String appKey, int versionCode) {
        // Builds the app descriptor, with the device signature as channel, then opens the push
        // connection. connectSctx later reuses this descriptor to reconnect.
        requestConfig = new AppInfo();
        requestConfig.setAppName("sctx");
        requestConfig.setVersionCode(versionCode);
        requestConfig.setAppKey(appKey);
        requestConfig.setChannel(buildDeviceSign(context, appKey, versionCode));
        String url = KeepAliveUrl.build(requestConfig, context);
        if (sctxClient != null) {
            sctxClient.connect(url);
        }
    }

    //生成信息
    private String buildDeviceSign(Context context, String appKey, int version) {
        // The device id is created once with a random UUID and saved through PrefsUtil under
        // "deviceInfo", so later calls reuse the saved value instead of making a new one.
        String deviceInfo = PrefsUtil.getString(context, "amap_sctx_config", "deviceInfo");
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = UUID.randomUUID().toString();
            PrefsUtil.putString(context, "amap_sctx_config", "deviceInfo", deviceInfo);
        }
        String deviceSign = MapUtil.buildSign(appKey, version, deviceInfo);
        // If signing yields an empty string, a fresh random UUID is used instead, so the channel
        // then changes on every call.
        if (TextUtils.isEmpty(deviceSign)) {
            deviceSign = UUID.randomUUID().toString();
        }
        return deviceSign;
    }


    /**
     * 释放资源
     */
    public void release() {
        // The order matters. shutdownNow stops the worker and discards queued tasks before the
        // calculator and push client are stopped, so no queued job runs against cleared fields.
        if (requestExecutor != null) {
            try {
                requestExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // With the executor null, queryOrderRoute, uploadOrderStatus and submitLocation return
            // without doing anything.
            requestExecutor = null;
        }
        if (passengerTracker != null) {
            passengerTracker.stop();
        }
        if (sctxClient != null) {
            sctxClient.destroy();
        }

        context = null;
        orderProperty = null;
        callback = null;
        if (responseThread != null) {
            // Looper.quit discards messages that are still pending, so results posted just before
            // release never reach a callback.
            responseThread.getLooper().quit();
            responseThread = null;
        }

        responseHandler = null;
    }

    /**
     * Rebuilds the URL from the stored config on each call. Before reportConfig it does nothing.
     */
    public void connectSctx() {
        if (sctxClient != null && requestConfig != null) {
            sctxClient.connect(KeepAliveUrl.build(requestConfig, context));
        }
    }

    /**
     * 同步上传轨迹
     */
    public synchronized boolean uploadRouteTrack(TrackUploadParcel trackUploadParcel) {

        boolean status = false;
        try {
            Message msg = new Message();
            msg.what = 10003;
            // The result type defaults to 20007. It becomes 20002 when the track has points, or
            // 20006 when it has only routeInfo. Points take priority when both are present.
            msg.arg1 = 20007;

            RouteUploadResult result = null;
            Bundle bundle = new Bundle();
            // The preset 1000 and its detail are reported when the request returns null or fails
            // with anything other than AmapException.
            int resultCode = 1000;
            String resultDetail = SCTXConfig.getErrorDetail(resultCode);

            try {
                // A null parcel or trackInfo throws here and lands in the Throwable branch, so it
                // is reported as 1000.
                if (trackUploadParcel.getTrackInfo().points != null && trackUploadParcel.getTrackInfo().points.size() > 0) {
                    msg.arg1 = 20002;
                } else if (trackUploadParcel.getTrackInfo().routeInfo != null) {
                    msg.arg1 = 20006;
                }

                result = executeUploadRequest(trackUploadParcel);
                if (result != null) {
                    resultCode = result.code;
                    resultDetail = result.detail;
                }
                bundle.putInt("errorCode", resultCode);
                bundle.putString("errorMessage", resultDetail);
            } catch (AmapException e) {
                bundle.putInt("errorCode", e.getErrorCode());
                bundle.putString("errorMessage", e.getErrorMessage());
            } catch (Throwable th) {
                bundle.putInt("errorCode", resultCode);
                bundle.putString("errorMessage", resultDetail);
                th.printStackTrace();
            } finally {
                msg.obj = callback;
                if (result != null) {
                    bundle.putParcelable("RESULT_KEY", result.data);
                }
                msg.setData(bundle);
                if (responseHandler != null) {
                    responseHandler.sendMessage(msg);
                }

                // In the AmapException branch resultCode stays at 1000, so status is false.
                status = resultCode == 0;
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, this.getClass().getSimpleName(), "uploadRouteTrack");
            e.printStackTrace();
        }

        return status;
    }

    //上报轨迹
    private RouteUploadResult executeUploadRequest(TrackUploadParcel trackUploadParcel) throws AmapException {

        if (trackUploadParcel != null) {
            return (RouteUploadResult) new TrackUploadRequest(context, trackUploadParcel).execute();
        } else {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
    }

    //查询某段时间的轨迹
    public TrackData queryRouteTrackPoints(String trackId, String serviceType, long startTime, long endTime) {
        // Returns null for an empty id or service type. Otherwise it fetches page 1, then every
        // remaining page, merging their points into the page-1 segments. A failed later page
        // discards all of it and returns null.
        if (TextUtils.isEmpty(trackId) || TextUtils.isEmpty(serviceType)) {
            return null;
        } else {
            TrackQueryParam queryParam = new TrackQueryParam();
            queryParam.page = 1;
            queryParam.startTime = startTime;
            // An endTime of 0 means the query runs up to the current time.
            queryParam.endTime = endTime == 0L ? System.currentTimeMillis() : endTime;
            queryParam.mode = 1;
            queryParam.trackId = trackId;
            queryParam.key = KeyUtil.getKey(context);
            queryParam.serviceType = serviceType;

            try {

                TrackQueryResult result = this.executeTrackRequest(queryParam);
                if (result != null && result.code == 10000 && result.data != null && result.data.segments != null && result.data.segments.size() > 0) {
                    // The page count comes from the first segment's totalCount. For example,
                    // totalCount 250 with pageSize 100 gives (250+99)/100 = 3, so pages 2 and 3
                    // are fetched after page 1.
                    int totalCount = result.data.segments.get(0).totalCount;
                    int pageSize = queryParam.pageSize;
                    if (totalCount > pageSize) {
                        int pageNum = (totalCount + pageSize - 1) / pageSize;
                        if (pageNum > 1) {
                            for (int pageIndex = 2; pageIndex <= pageNum; ++pageIndex) {
                                // The same parameter object is changed and resent, so only the
                                // page number differs between requests.
                                queryParam.page = pageIndex;
                                TrackQueryResult nextResult = executeTrackRequest(queryParam);
                                if (nextResult == null || nextResult.code != 10000) {
                                    return null;
                                }

                                mergeRouteTracks(result.data, nextResult.data);
                            }
                        }
                    }
                }

                // Success returns the data even when it has no segments.
                if (result.code == 10000) {
                    return result.data;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    //合并轨迹
    private void mergeRouteTracks(TrackData parent, TrackData children) {
        if (parent != null && children != null) {
            List<RouteSegment> mp = parent.segments;
            List<RouteSegment> mc = children.segments;
            if (mp != null && mc != null) {
                if (mp.size() != 0 && mc.size() != 0) {
                    for (int pi = 0; pi < mp.size(); ++pi) {
                        RouteSegment rp = mp.get(pi);

                        for (int ci = 0; ci < mc.size(); ++ci) {
                            RouteSegment rc = mc.get(ci);
                            if (rp != null && rc != null && !TextUtils.isEmpty(rp.segmentId) && rp.segmentId.equals(rc.segmentId) && rp.points != null && rc.points != null) {
                                rp.points.addAll(rc.points);
                            }
                        }
                    }
                }
            }
        }
    }

    private TrackQueryResult executeTrackRequest(TrackQueryParam queryParam) throws AmapException {
        if (queryParam == null) {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
        return (TrackQueryResult) new TrackPointsRequest(context, queryParam).execute();
    }

    //查询轨迹
    public synchronized void queryRouteTrack(TrackQueryParams queryParams) {
        try {
            Message msg = new Message();
            msg.what = 10001;
            msg.arg1 = 20001;

            RouteQueryResult result = null;
            Bundle bundle = new Bundle();
            int resultCode = 1000;
            String resultDetail = SCTXConfig.getErrorDetail(resultCode);

            try {
                result = this.executeQueryRequest(queryParams);
                if (result != null) {
                    resultCode = result.code;
                    resultDetail = result.detail;
                }
                bundle.putInt("errorCode", resultCode);
                bundle.putString("errorMessage", resultDetail);
            } catch (AmapException e) {
                bundle.putInt("errorCode", e.getErrorCode());
                bundle.putString("errorMessage", e.getErrorMessage());
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                msg.obj = callback;
                if (result != null) {
                    bundle.putParcelable("RESULT_KEY", result.routeTrack);
                }
                msg.setData(bundle);
                if (responseHandler != null) {
                    responseHandler.sendMessage(msg);
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, this.getClass().getSimpleName(), "queryRouteTrack");
            e.printStackTrace();
        }

    }

    /**
     * After the base query, it may fill routeTrack.historyPoints with the vehicle's recorded track
     * up to its current position. This happens only for completed queries, order status 3, a set
     * orderProperty and at least one route point.
     */
    private RouteQueryResult executeQueryRequest(TrackQueryParams queryParams) throws AmapException {

        if (queryParams == null) {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }

        RouteQueryResult queryResult = (RouteQueryResult) new TrackQueryRequest(context, queryParams).execute();
        //补充起点到当前连续轨迹点
        RouteTrackResult routeTrack = queryResult.routeTrack;
        try {
            //补充车辆已完成的轨迹
            if (queryParams.isCompleted() &&
                    routeTrack != null &&
                    orderProperty != null &&
                    routeTrack.getOrderStatus() == 3 &&
                    routeTrack.getPoints() != null &&
                    routeTrack.getPoints().size() > 0) {

                String viaPointsTime = routeTrack.getViaPointsTime();
                // An empty value or the literal string "null" means the current time is used as
                // the end of the history window.
                long endTime = TextUtils.isEmpty(viaPointsTime) || "null".equals(viaPointsTime) ? System.currentTimeMillis() : MapUtil.parseTime(viaPointsTime);
                long startTime = queryParams.getTimestamp();
                String orderId = routeTrack.orderId;
                // When the caller gave no timestamp, the start time is parsed from the order id
                // with MapUtil.parseTime.
                if (startTime == 0 && !TextUtils.isEmpty(orderId) && !"null".equals(orderId)) {
                    startTime = MapUtil.parseTime(orderId);
                }

                //补充车辆已完成的轨迹
                TrackData trackData = queryRouteTrackPoints(orderProperty.getOrderId(), orderProperty.getServiceId(), startTime, endTime);
                if (trackData != null && trackData.segments != null && trackData.segments.size() > 0) {
                    // Only the first returned segment is used, even when the lookup merged
                    // several.
                    RouteSegment segment = trackData.segments.get(0);
                    if (segment.points != null && segment.points.size() > 0) {
                        //计算历史轨迹和当前最新点投影点在整个轨迹上的位置
                        List<LatLng> trackPointDatas = MapUtil.toLatLngs(segment.points);
                        // The driver is the first route point, and the second point sets the
                        // heading. With a single point the bearing is computed from the point to
                        // itself.
                        LatLng driverPoint = (LatLng) routeTrack.getPoints().get(0);
                        LatLng nextPoint = routeTrack.getPoints().size() > 1 ? (LatLng) routeTrack.getPoints().get(1) : driverPoint;
                        // Only the index of the nearest history vertex is used below, not the
                        // projected point, so the history ends on a recorded vertex.
                        Pair<Integer, LatLng> nearResult = SpatialRelationUtil.calShortestDistancePoint(trackPointDatas, driverPoint,
                                MapUtil.calculateBearing(driverPoint, nextPoint), 2.0);
                        if (nearResult != null) {
                            int nearIndex = nearResult.first;
                            // subList's end is exclusive, so +1 keeps the nearest point itself.
                            // For example, with 10 points and nearest index 4, this gives
                            // subList(0, 5), which is points 0 to 4. If the nearest is the last
                            // point (index 9), the clamp gives 10, so that last point is kept.
                            nearIndex = Math.min(nearIndex + 1, trackPointDatas.size());
                            routeTrack.historyPoints = trackPointDatas.subList(0, nearIndex);
                        } else {
                            // With no match, the whole recorded track is kept as history.
                            routeTrack.historyPoints = trackPointDatas;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    //异步查询订单状态
    public synchronized void queryOrderRoute(final ListenParam refreshParam) {

        try {
            if (requestExecutor == null) {
                return;
            }

            // A full queue makes execute throw. The outer catch reports it, and no message is
            // posted for the lost request.
            requestExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Message msg = new Message();
                        msg.what = 10005;
                        msg.arg1 = 20004;

                        OrderQueryResult result = null;
                        Bundle bundle = new Bundle();
                        int resultCode = 1000;
                        String resultDetail = SCTXConfig.getErrorDetail(resultCode);

                        try {
                            // This runs on the executor thread, so it may overlap with
                            // synchronized calls made on other threads.
                            result = executeOrderRequest(refreshParam);
                            if (result != null) {
                                resultCode = result.code;
                                resultDetail = result.detail;
                            }
                            bundle.putInt("errorCode", resultCode);
                            bundle.putString("errorMessage", resultDetail);
                        } catch (AmapException e) {
                            bundle.putInt("errorCode", e.getErrorCode());
                            bundle.putString("errorMessage", e.getErrorMessage());
                        } catch (Throwable th) {
                            th.printStackTrace();
                        } finally {
                            msg.obj = callback;
                            if (result != null) {
                                bundle.putParcelable("RESULT_KEY", result.data);
                            }
                            msg.setData(bundle);
                            if (responseHandler != null) {
                                responseHandler.sendMessage(msg);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });

        } catch (Throwable e) {
            ExceptionReporter.report(e, this.getClass().getSimpleName(), "queryRouteTrack");
            e.printStackTrace();
        }

    }

    private OrderQueryResult executeOrderRequest(ListenParam listenParam) throws AmapException {
        if (listenParam == null) {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
        return (OrderQueryResult) new TrackListenRequest(context, listenParam).execute();
    }

    //异步上传订单状态
    public synchronized void uploadOrderStatus(final TrackRefreshParam refreshParam) {

        try {
            if (requestExecutor == null) {
                return;
            }

            requestExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Message msg = new Message();
                        msg.what = 10006;
                        msg.arg1 = 20005;

                        StatusQueryResult result = null;
                        Bundle bundle = new Bundle();
                        int resultCode = 1000;
                        String resultDetail = SCTXConfig.getErrorDetail(resultCode);

                        try {
                            result = executeStatusRequest(refreshParam);
                            if (result != null) {
                                resultCode = result.code;
                                resultDetail = result.detail;
                            }
                            bundle.putInt("errorCode", resultCode);
                            bundle.putString("errorMessage", resultDetail);
                        } catch (AmapException e) {
                            bundle.putInt("errorCode", e.getErrorCode());
                            bundle.putString("errorMessage", e.getErrorMessage());
                        } catch (Throwable th) {
                            th.printStackTrace();
                        } finally {
                            msg.obj = callback;
                            if (result != null) {
                                bundle.putParcelable("RESULT_KEY", result.data);
                            }
                            msg.setData(bundle);
                            if (responseHandler != null) {
                                responseHandler.sendMessage(msg);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });

        } catch (Throwable e) {
            ExceptionReporter.report(e, this.getClass().getSimpleName(), "uploadRouteTrack");
            e.printStackTrace();
        }
    }

    private StatusQueryResult executeStatusRequest(TrackRefreshParam refreshParam) throws AmapException {
        if (refreshParam == null) {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
        return (StatusQueryResult) new TrackRefreshRequest(context, refreshParam).execute();
    }

    //异步上传位置信息
    public void submitLocation(final Location location) {
        if (requestExecutor != null) {
            try {
                requestExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // orderProperty is checked when the task runs, not when it is queued,
                            // so clearing it in between cancels the upload.
                            if (orderProperty == null) {
                                return;
                            }

                            uploadLocation(location);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one point only when there is a location, an order id and a vehicle id. Otherwise it
     * returns without trying.
     */
    private void uploadLocation(Location location) {
        CarInfo carInfo = orderProperty.getCarInfo();
        if (location != null &&
                !TextUtils.isEmpty(orderProperty.getOrderId()) &&
                carInfo != null &&
                !TextUtils.isEmpty(carInfo.getVehicleID())) {

            LocationUploadBody uploadBody = new LocationUploadBody();
            uploadBody.key = KeyUtil.getKey(context);
            uploadBody.requestId = UUID.randomUUID().toString();
            uploadBody.timestamp = System.currentTimeMillis();
            uploadBody.type = "vehicles";
            List<TrackPoint> trackPoints = new ArrayList<>();
            TrackPoint point = new TrackPoint();
            // A missing city falls back to a fixed default code.
            point.city = TextUtils.isEmpty(carInfo.getCity()) ? "010" : carInfo.getCity();
            point.vehicleId = carInfo.getVehicleID();
            // 经纬度截断到小数点后6位
            point.location = new LatLng((int) ((location.getLatitude() * 1000000)) / 1000000d,
                    (int) ((1000000 * location.getLongitude())) / 1000000d);
            point.orderId = orderProperty.getOrderId();
            point.accuracy = location.getAccuracy();
            point.speed = location.getSpeed();
            point.bearing = location.getBearing();
            point.coordType = 1;
            // point.time is the fix time from the location, while uploadBody.timestamp is the
            // moment of upload.
            point.time = location.getTime();
            point.vehicleType = carInfo.getVehicleType();
            trackPoints.add(point);

            uploadBody.points = trackPoints;
            LocationUploadParam uploadParam = new LocationUploadParam(uploadBody);
            // Upload errors are only printed, and the result is discarded.
            try {
                executeLocationUpload(uploadParam);
            } catch (AmapException e) {
                e.printStackTrace();
            }
        }
    }

    //上传位置
    private LocationUploadResult executeLocationUpload(LocationUploadParam uploadParam) throws AmapException {
        if (uploadParam != null) {
            return (LocationUploadResult) new LocationUploadTask(context, uploadParam).execute();
        } else {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
    }

    /**
     * Each call stops and replaces the previous calculator. Route results arrive through
     * RouteResultListener and are posted as 20009 (drive) or 20010 (walk).
     */
    public void initPassengerTracker(Context context, PassengerRouteManager manager) {

        //初始化乘客计算
        if (passengerTracker != null) {
            // Stopping the old calculator first keeps two calculators from running and posting at
            // once.
            passengerTracker.stop();
        }
        // This uses the context parameter, not the stored application context.
        passengerTracker = new PassengerRouteCalculator(context, manager);
        passengerTracker.setCallback(new RouteResultListener());
    }

    /**
     * This is a no-op until initPassengerTracker has run.
     */
    public void startTracking() {
        if (passengerTracker != null) {
            passengerTracker.start();
        }
    }

    public void stopTracking() {
        if (passengerTracker != null) {
            passengerTracker.stop();
        }
    }

    /**
     * Reports false before initPassengerTracker has run.
     */
    public boolean isTracking() {
        return passengerTracker != null ? passengerTracker.isRunning() : false;
    }

    //更新路线
    public void updateRouteRange(LatLng driverPoint, LatLng currentPoint, boolean forceUpdate) {
        if (passengerTracker != null) {
            passengerTracker.calculateRoute(driverPoint, currentPoint, forceUpdate);
        }
    }

    //上报订单状态
    public synchronized void uploadStatus(String orderType, int orderStatus) {
        try {
            Message msg = new Message();
            msg.what = 10007;

            Bundle bundle = new Bundle();
            int resultCode = 1000;
            String resultDetail = SCTXConfig.getErrorDetail(resultCode);

            try {
                StatusReport report = new StatusReport();
                // Without reportConfig, the report is sent with its fields left at their defaults.
                if (requestConfig != null) {
                    report.appName = requestConfig.getAppName();
                    report.flag = "0";
                    report.appKey = requestConfig.getAppKey();
                    report.orderStatus = orderStatus;
                    report.mode = 1;
                    report.platform = requestConfig.getPlatform();
                    report.channel = requestConfig.getChannel();
                    report.versionCode = requestConfig.getVersionCode();
                    report.orderType = orderType;
                }
                StatusUploadResult uploadResult = executeStatusUpload(new PushMessageParcel(report));
                if (uploadResult != null) {
                    resultCode = uploadResult.code;
                    resultDetail = uploadResult.detail;
                }

                bundle.putInt("errorCode", resultCode);
                bundle.putString("errorMessage", resultDetail);
            } catch (AmapException e) {
                bundle.putInt("errorCode", e.getErrorCode());
                bundle.putString("errorMessage", e.getErrorMessage());
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                msg.setData(bundle);
                if (responseHandler != null) {
                    responseHandler.sendMessage(msg);
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, this.getClass().getSimpleName(), "uploadRouteTrack");
            e.printStackTrace();
        }
    }

    //上传订单状态
    private StatusUploadResult executeStatusUpload(PushMessageParcel messageParcel) throws AmapException {
        if (messageParcel != null) {
            return (StatusUploadResult) new PushExchangeRequest(context, messageParcel).execute();
        } else {
            throw new AmapException("无效的参数 - IllegalArgumentException");
        }
    }

    /**
     * Wraps calculator results as success messages. Drive results use code 20009 and walk results
     * use 20010, in both what and arg1.
     */
    private class RouteResultListener implements PassengerRouteCalculator.RouteCallback {

        @Override
        public void onDriveRouteResult(DriveRouteResult routeResult) {
            // A null drive result posts nothing, whereas a null walk result is still posted, just
            // without RESULT_KEY.
            if (routeResult != null) {
                try {
                    Message msg = new Message();
                    msg.what = 20009;
                    msg.arg1 = 20009;

                    Bundle bundle = new Bundle();

                    try {
                        bundle.putInt("errorCode", 0);
                        bundle.putString("errorMessage", "ok");
                    } catch (Throwable th) {
                        th.printStackTrace();
                    } finally {
                        msg.obj = callback;
                        if (routeResult != null) {
                            bundle.putParcelable("RESULT_KEY", routeResult);
                        }
                        msg.setData(bundle);
                        if (responseHandler != null) {
                            responseHandler.sendMessage(msg);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWalkRouteResult(WalkRouteResult routeResult) {
            try {
                Message msg = new Message();
                msg.what = 20010;
                msg.arg1 = 20010;

                Bundle bundle = new Bundle();

                try {
                    bundle.putInt("errorCode", 0);
                    bundle.putString("errorMessage", "ok");
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    msg.obj = callback;
                    if (routeResult != null) {
                        bundle.putParcelable("RESULT_KEY", routeResult);
                    }
                    msg.setData(bundle);
                    if (responseHandler != null) {
                        responseHandler.sendMessage(msg);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 路线轨迹结果回调
     */
    public interface RouteTrackCallback {

        //连接成功回调
        void onConnected();

        //连接断开回调
        void onDisconnected();

        //推送消息类型回调
        void onDataType(String dataType);

        /**
         * result may be null. resultType is the arg1 of the message: a request code such as 20001
         * or 20002, a push message code, 20009 or 20010 for routes, or 0 for status reports.
         */
        void onRouteResult(Object result, int resultType, int errorCode, String errorMsg);
    }
}
