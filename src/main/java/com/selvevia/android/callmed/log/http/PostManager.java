/*
 * Gates and builds remote log events for app state, location, navigation, push registration and
 * order milestones, handing each to PushRemoteLogs. Every public post method first calls isUpload,
 * which reads the upload setting from AppConfigManager once and caches it in static fields, so
 * later changes take effect only through updateLogSent. When uploading is off, isUpload also
 * clears any stored log id, and PushRemoteLogs sends nothing without that id. Several methods
 * convert or build their input inside a try block and silently drop the event if that throws.
 */
package com.selvevia.android.callmed.log.http;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.config.CallmeApi;
import com.evriza.platform.util.db.Entry;
import com.selvevia.android.callmed.data.repository.AppConfigManager;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.log.model.AppRuning;
import com.selvevia.android.callmed.log.model.EndOrderFail;
import com.selvevia.android.callmed.log.model.ForceEndOrder;
import com.selvevia.android.callmed.log.model.ForceStartOrder;
import com.selvevia.android.callmed.log.model.GMSOperator;
import com.selvevia.android.callmed.log.model.InstanceState;
import com.selvevia.android.callmed.log.model.Location;
import com.selvevia.android.callmed.log.model.MapSyncShow;
import com.selvevia.android.callmed.log.model.Navigation;
import com.selvevia.android.callmed.log.model.Push;
import com.selvevia.android.callmed.log.model.Restful;
import com.selvevia.android.callmed.log.model.StartTrace;
import com.selvevia.android.callmed.log.model.TraceBean;

import app.net.callback.ResultCallback;

import java.util.List;
import java.util.Map;

public class PostManager {

    /**
     * Cached upload flag, with CHECK_LOG_SENT recording whether it has been loaded yet; both are
     * static, so they last for the process and are shared by every caller.
     */
    private static boolean mIsLogSent = false;
    private static boolean CHECK_LOG_SENT = false;

    private static String HEAD_URL = CallmeApi.SERVER;

    /**
     * The endpoint strings are concatenated once, at class initialization, from the value
     * CallmeApi.SERVER has then, so assigning HEAD_URL later does not change them.
     */
    private static final String FIND_PATTERN = HEAD_URL + "findPattern";
    private static final String SAVE_PATTERN = HEAD_URL + "savePattern";
    private static final String GET_HOME = HEAD_URL + "firstpageMessage";
    private static final String KNOCK_OFF = HEAD_URL + "dRexit";
    private static final String KNOCK_ON = HEAD_URL + "dRenter";

    private static final String GET_ORDER_DETAIL = HEAD_URL + "getOrderDetail";
    private static final String GRAB_ORDER = HEAD_URL + "grabOrder";
    private static final String REACH_BOARDING_LOCATION =
            HEAD_URL + "reachOrder";
    private static final String PICK_PASSENGER = HEAD_URL + "pickOrder";
    private static final String START_TRIP = HEAD_URL + "startOrder";

    private static final String END_TRIP = HEAD_URL + "endOrder";
    private static final String SWITCH_PICK_CARRY =
            HEAD_URL + "switchPickOrder";
    private static final String QUERY_SUB_ORDER = HEAD_URL + "querySubOrder";
    private static final String CANCEL_ORDER = HEAD_URL + "cancelOrder";
    private static final String PRE_CANCEL_ORDER = HEAD_URL + "preCancelOrder";

    private static final String LAUNCH_COLLECTION =
            HEAD_URL + "launchCollection";



    public static void getLogId(Context context, String uid) {
        GetLogId.getLodId(context, GetLogId.getSysBean(context, "D", uid));
    }

    private static boolean isPartialUpload(String url) {
        return url.contains(REACH_BOARDING_LOCATION) ||
                url.contains(PICK_PASSENGER) ||
                url.contains(START_TRIP) ||
                url.contains(END_TRIP) || url.contains(SWITCH_PICK_CARRY) ||
                url.contains(QUERY_SUB_ORDER) || url.contains(CANCEL_ORDER) ||
                url.contains(PRE_CANCEL_ORDER) ||
                url.contains(LAUNCH_COLLECTION) ||
                url.contains(GRAB_ORDER) || url.contains(GET_ORDER_DETAIL) ||
                url.contains(KNOCK_ON) || url.contains(KNOCK_OFF) ||
                url.contains(FIND_PATTERN) || url.contains(SAVE_PATTERN) ||
                url.contains(GET_HOME);
    }

    /**
     * Loads the flag from AppConfigManager on the first call only and returns the cached value
     * afterwards. Whenever the flag is false and a log id is stored, the id is reset to empty
     * strings, which blocks every PushRemoteLogs send until a new id is set.
     */
    public static boolean isUpload(Context context) {
        if (!CHECK_LOG_SENT) {
            CHECK_LOG_SENT = true;
            mIsLogSent = AppConfigManager.isAppLogUploadEnabled(context);
        }
        if (!mIsLogSent && !TextUtils.isEmpty(GlobalLogData.getLogId(context))) {
            GlobalLogData.setLogId(context, "", "");
        }
        return mIsLogSent;
    }

    /**
     * Reloads the flag but leaves CHECK_LOG_SENT as is; a stored log id is not cleared here, only
     * on the next isUpload call if the new value is false.
     */
    public static void updateLogSent(Context context) {
        mIsLogSent = AppConfigManager.isAppLogUploadEnabled(context);
    }

    public static void postAppRuning(Context context, boolean inBackground, boolean isGPS, boolean access) {
        // Sends the event with an empty remark.
        postAppRuning(context, inBackground, isGPS, access, "");
    }

    public static void postAppRuning(Context context, boolean inBackground, boolean isGPS, boolean access, String remark) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, new AppRuning(inBackground, isGPS, access, remark));
        }
    }

    public static void postGMS(Context context, GMSOperator bean) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, bean);
        }
    }

    public static void postLocation(Context context, Location bean) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, bean);
        }
    }


    /**
     * Batch variant: PushRemoteLogs deletes these entries from the local log store once the server
     * accepts them.
     */
    public static void postLocation(Context context, List<? extends Entry> beans) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, beans);
        }
    }

    public static void postMapSyncShow(Context context, String orderId, int syncType, int mapType, String location) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, new MapSyncShow(orderId, syncType, mapType, location));
        }
    }

    public static void postNavigation(Context context, String status, String location) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, new Navigation(status, location));
        }
    }

    public static void postPush(Context context, String channelId, String token) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, new Push(channelId, token));
        }
    }

    public static void postEndOrderFail(Context context, String orderId, int distance, String orderDis) {
        if (isUpload(context)) {
            PushRemoteLogs.pushRemoteLogs(context, new EndOrderFail(orderId, distance, orderDis));
        }
    }

    public static void postRestful(Context context, String url, int connectTime, String extra, Map map) {
        if (isUpload(context)) {
            // When the url is empty or contains Api.COLLECT_DATA, the event is dropped unless
            // connectTime is 501. Example: connectTime 200 with a collect-data url returns here,
            // while 501 with the same url is sent.
            if (connectTime != 501 && (TextUtils.isEmpty(url) || url.contains(Api.COLLECT_DATA))) {
                return;
            }
            PushRemoteLogs.pushRemoteLogs(context, new Restful(url, connectTime, extra, map));
        }
    }

    public static void postForceEndOrder(Context context, String orderId) {
        if (isUpload(context)) {
            try {
                // Integer.valueOf throws NumberFormatException for a null, non-numeric or
                // out-of-int-range id, such as "A12", and the catch then skips the event without
                // notice.
                PushRemoteLogs.pushRemoteLogs(context, new ForceEndOrder(Integer.valueOf(orderId)));
            } catch (Exception ignored) {
            }
        }
    }

    public static void postForceStartOrder(Context context, String orderId) {
        if (isUpload(context)) {
            try {
                PushRemoteLogs.pushRemoteLogs(context, new ForceStartOrder(Integer.valueOf(orderId)));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the trace with its own callback. If the server reports failure, it sends a substitute
     * TraceBean holding only the order id and a distance of -1 through the overload that takes no
     * callback, so a failed substitute is not sent again.
     */
    public static void postTrace(final Context context, final TraceBean bean) {
        boolean isUpload = isUpload(context);
        if (!isUpload) {
            return;
        }
        PushRemoteLogs.pushRemoteLogs(context, bean, new ResultCallback<String>() {
            @Override
            public void onSuccess(String success) {
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                TraceBean bad = new TraceBean();
                bad.orderId = bean.orderId;
                //异常值
                bad.distance = -1;
                PushRemoteLogs.pushRemoteLogs(context, bad);
            }

            @Override
            public boolean onError(int code, String errorMsg) {
                return false;
            }
        });
    }

    public static void postStartTrace(Context context, String orderId, boolean isOk) {
        if (isUpload(context)) {
            // Any exception while building or sending the bean is caught here and never reaches
            // the caller.
            try {
                StartTrace bean = new StartTrace();
                bean.orderId = orderId;
                bean.start = isOk;
                PushRemoteLogs.pushRemoteLogs(context, bean);
            } catch (Exception ignored) {
            }
        }
    }

    public static void postInstanceState(Context context, String ins, int state) {
        if (isUpload(context)) {
            // Same pattern as postStartTrace: ins is stored as status and state as type.
            try {
                InstanceState bean = new InstanceState();
                bean.status = ins;
                bean.type = state;
                PushRemoteLogs.pushRemoteLogs(context, bean);
            } catch (Exception ignored) {
            }
        }
    }
}
