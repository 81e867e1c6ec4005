/*
 * Stores a trip's GPS fixes in a local database and, once the trip ends, turns them into a driven
 * distance using the AMap trace-correction client. recordLocation filters each fix and queues the
 * insert on a lazily created single-thread executor. calculateDistance clears the started flag and
 * runs a TraceQueryTask on AsyncTaskRunner, which loads the stored points plus the current fix and
 * calls queryProcessedTrace. The listener saves the corrected distance through TripInfoStore and,
 * when the last gap exceeds 500 m, adds a drive-route length before answering the callback.
 * finishTrace then deletes the stored points, closes the store and destroys the trace client.
 */
package com.selvevia.android.callmed.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import app.core.task.AsyncTaskRunner;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.common.map.RouteSearchHelper;
import com.selvevia.android.callmed.data.local.LocalDbManager;
import com.selvevia.android.callmed.ui.core.OrderTripInfo;
import com.selvevia.android.callmed.ui.core.special.TripInfoStore;
import com.selvevia.android.callmed.util.LogUtils;

import app.socket.SocketLogger;
import app.core.task.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TraceRecorder {
    private final ThreadFactory threadFactory = new NamedThreadFactory("trace-loc-thread-pool", 10);
    private boolean started;
    /**
     * Passed as the first argument to queryProcessedTrace in TraceQueryTask.
     */
    int serviceId = 0x1111;
    Context context;
    private LocalDbManager traceStore;
    /**
     * Created on the first accepted fix; a single thread keeps inserts in the order recordLocation
     * was called.
     */
    private ExecutorService executor;
    /**
     * Obtained lazily by TraceQueryTask and nulled in finishTrace, so the next query fetches a
     * fresh instance through getInstance.
     */
    LBSTraceClient traceClient;

    public TraceRecorder(Context context) {
        this.context = context;
        traceStore = LocalDbManager.getInstance(context);
    }

    /**
     * Returns null for a missing or failed fix, and every caller skips null. The time is the wall
     * clock at conversion, not the fix's own time, so inside recordLocation it is when the queued
     * job runs.
     */
    private TraceLocation toTraceLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return null;
        }
        TraceLocation traceLoc = new TraceLocation();
        traceLoc.setLatitude(location.getLatitude());
        traceLoc.setLongitude(location.getLongitude());
        traceLoc.setSpeed(location.getSpeed());
        traceLoc.setBearing(location.getBearing());
        traceLoc.setTime(System.currentTimeMillis());
        return traceLoc;
    }

    /**
     * The tripId doubles as the SharedPreferences file name; any positive endTime there means the
     * trip has ended and fixes are refused. Coordinates at or below zero are rejected, so a 0,0
     * fix is dropped, and so is any point south of the equator or west of Greenwich.
     */
    private boolean canRecord(String tripId, AMapLocation location) {
        if (TextUtils.isEmpty(tripId) || location == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(String.valueOf(tripId), Context.MODE_PRIVATE);
        long endTime = sharedPreferences.getLong("endTime", 0);
        if (endTime > 0) {
            return false;
        }
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        if (longitude <= 0 || latitude <= 0) {
            return false;
        }
        return true;
    }

    public void recordLocation(final String tripId, final AMapLocation location) {
        if (!canRecord(tripId, location)) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(threadFactory);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Conversion happens on the executor thread, after the location has been
                    // handed over.
                    final TraceLocation traceLocation = toTraceLocation(location);
                    if (traceLocation != null) {
                        traceStore.insertTraceLocation(traceLocation, tripId);
                    }
                } catch (Exception inert) {
                    SocketLogger.getInstance().info("TraceLocation", "inert=" + (inert != null ? inert.getLocalizedMessage() : "unknown error"));
                }
            }
        });
    }

    /**
     * Only raises the flag; an empty id returns false and leaves the flag as it was.
     */
    public boolean start(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return false;
        }
        started = true;
        return true;
    }

    /**
     * The flag is cleared before the id check, so even a rejected call stops recording. An empty
     * id answers 0 synchronously on the caller's thread.
     */
    public void calculateDistance(final String tripId, final AMapLocation location, final Callback2<Integer> callback) {
        started = false;
        if (TextUtils.isEmpty(tripId)) {
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        AsyncTaskRunner.getInstance().execute(new TraceQueryTask(this, tripId, location, callback));
    }

    /**
     * The current fix goes last, and TraceListenerImpl relies on that position to read the current
     * location. If it is invalid, the last stored point takes its place.
     */
    public List<TraceLocation> loadTraceLocations(String tripId, AMapLocation currentLocation) {
        List<TraceLocation> traceLocations = traceStore.queryTraceLocations(tripId);
        if (traceLocations == null) {
            traceLocations = new ArrayList<>();
        }
        TraceLocation current = toTraceLocation(currentLocation);
        if (current != null) {
            traceLocations.add(current);
        }
        return traceLocations;
    }

    /**
     * Order matters: stored points are deleted before the store is closed, and the client is
     * destroyed afterwards.
     */
    final void finishTrace(String tripId) {
        if (traceStore != null) {
            traceStore.deleteTraceLocations(tripId);
        }
        closeStore();
        if (traceClient != null) {
            traceClient.destroy();
            traceClient = null;
        }
    }

    public void closeStore() {
        if (null != traceStore) {
            traceStore.close();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Holds its recorder through an explicit field, and nested classes reach context, tripId and
     * callback through that chain.
     */
    public class TraceQueryTask implements AsyncTaskRunner.Job<Object> {
        final String tripId;
        final TraceRecorder recorder;
        final Callback2<Integer> callback;
        final AMapLocation location;

        TraceQueryTask(TraceRecorder recorder, String tripId, AMapLocation location, Callback2<Integer> callback) {
            this.recorder = recorder;
            this.tripId = tripId;
            this.location = location;
            this.callback = callback;
        }

        @Override
        public Object run(AsyncTaskRunner.TaskContext taskContext) {
            // With no points the callback gets 0 and no trace query starts, so finishTrace is not
            // run on this path.
            List<TraceLocation> traceLocations = recorder.loadTraceLocations(tripId, location);
            if (traceLocations == null || traceLocations.isEmpty()) {
                if (null != callback) {
                    callback.onResult(0);
                }
                return null;
            }

            if (recorder.traceClient == null) {
                recorder.traceClient = LBSTraceClient.getInstance(recorder.context);
            }
            // The same list is given to the listener so it can read the final raw point after
            // correction.
            recorder.traceClient.queryProcessedTrace(recorder.serviceId, traceLocations, LBSTraceClient.TYPE_AMAP, new TraceListenerImpl(this, traceLocations));
            return null;
        }

        public class TraceListenerImpl implements TraceListener {
            final TraceQueryTask queryTask;
            final List locations;

            TraceListenerImpl(TraceQueryTask queryTask, List locations) {
                this.queryTask = queryTask;
                this.locations = locations;
            }

            @Override
            public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
            }

            @Override
            public void onFinished(int lineID, final List<LatLng> linepoints, int distance, int traceStatus) {
                // The distance is saved before any remaining-route adjustment, so TripInfoStore
                // holds the corrected distance even if the route search later fails.
                LogUtils.writeWarn("纠偏成功里程--", distance + "");
                OrderTripInfo orderTripInfo = new OrderTripInfo();
                orderTripInfo.distance = distance;
                TripInfoStore.saveTripInfo(queryTask.recorder.context, tripId, orderTripInfo);
                //当前位置
                TraceLocation traceLocation = (TraceLocation) locations.get(locations.size() - 1);
                if (null != linepoints) {
                    // Appending the raw position makes the last two points the end of the
                    // corrected line and where the device is now.
                    linepoints.add(new LatLng(traceLocation.getLatitude(), traceLocation.getLongitude()));
                }
                //距离最后两个计算距离
                LatLng p1 = null;
                LatLng p2 = null;
                if (null != linepoints && linepoints.size() > 1) {
                    p1 = linepoints.get(linepoints.size() - 2);
                    p2 = linepoints.get(linepoints.size() - 1);
                }
                // For example, an 800 m gap starts a drive-route search between the two points,
                // while a 300 m gap reports the corrected distance straight away.
                float dis = AMapUtils.calculateLineDistance(p1, p2);
                if (dis > 500) {
                    // The callback is deferred to RemainingRouteCallback on this branch.
                    RouteSearchHelper.calculateDriveRoute(queryTask.recorder.context, MapUtils.toLatLonPoint(p1),
                            MapUtils.toLatLonPoint(p2), new RemainingRouteCallback(this, distance));
                } else {
                    if (null != queryTask.callback) {
                        queryTask.callback.onResult(distance);
                    }
                }
                // Runs immediately after the route search is started, without waiting for it; the
                // route callback only needs the context, tripId and callback, not the store or
                // client.
                queryTask.recorder.finishTrace(tripId);
            }

            @Override
            public void onRequestFailed(int lineID, String errorInfo) {
                OrderTripInfo orderTripInfo = new OrderTripInfo();
                orderTripInfo.distance = 0;
                TripInfoStore.saveTripInfo(queryTask.recorder.context, tripId, orderTripInfo);
                if (null != queryTask.callback) {
                    queryTask.callback.onResult(0);
                }
                queryTask.recorder.finishTrace(tripId);
            }

            public class RemainingRouteCallback implements com.selvevia.android.callmed.common.map.DriveRouteCallback {
                final TraceListenerImpl listener;
                final int distance;

                RemainingRouteCallback(TraceListenerImpl listener, int distance) {
                    this.listener = listener;
                    this.distance = distance;
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
                    // Only resultCode 1000 with a non-null result adds a route length; anything
                    // else falls back to the trace distance.
                    if (resultCode == 1000 && driveRouteResult != null) {
                        List<DrivePath> paths = driveRouteResult.getPaths();
                        float d = 0;
                        if (paths.size() > 0) {
                            // Only the first path is used.
                            d = paths.get(0).getDistance();
                        }
                        // For example, a corrected 12000 m plus an 850.6 m route gives 12850; the
                        // cast truncates the fraction.
                        int distance1 = (int) (d + distance);

                        OrderTripInfo orderTripInfo = new OrderTripInfo();
                        orderTripInfo.distance = distance1;
                        TripInfoStore.saveTripInfo(listener.queryTask.recorder.context, listener.queryTask.tripId, orderTripInfo);
                        if (null != listener.queryTask.callback) {
                            listener.queryTask.callback.onResult(distance1);
                        }
                    } else {
                        // TripInfoStore already holds this value from onFinished, so only the
                        // callback is answered here.
                        if (null != listener.queryTask.callback) {
                            listener.queryTask.callback.onResult(distance);
                        }
                    }
                }
            }
        }
    }
}
