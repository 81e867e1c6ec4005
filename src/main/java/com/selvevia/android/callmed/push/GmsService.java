/*
 * Serves as the push dispatcher's service callback, owning one LocationReporter created on first
 * use by setupClient. The reporter's fixes go to a bound remote PushCallback, and its raw bytes go
 * to GmsServiceHelper. Trace start and stop, login state and restarts arrive as intents through
 * handleMessage. attachService must run before any reporter is built, since the reporter is built
 * on the stored service. handleMessage, handleOnLogin and onDestroy use locationClient without
 * creating it, so setupClient must already have run.
 */
package com.selvevia.android.callmed.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.evriza.base.constants.GlobalData;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.AidlAMapLocation;
import com.selvevia.android.callmed.IPushAidl;
import com.selvevia.android.callmed.PushCallback;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.common.map.ResultCallback;
import com.selvevia.android.callmed.common.notification.NotificationHelper;
import com.selvevia.android.callmed.location.ByteCallback;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.log.http.PostManager;
import com.skt.gms.bean.ResponseBean;

import app.socket.SocketLogger;
import app.socket.impl.DataFrame;
import push.dispatch.callback.ServiceCallback;

public class GmsService implements ServiceCallback {

    private Service service;
    /**
     * Set by registerCallback and cleared by stopPushing. While it is null, fixes and distance
     * results are dropped.
     */
    private PushCallback remoteCallback;
    private LocationReporter locationClient;
    /**
     * One wrapper is refilled and sent for every fix, so the remote side gets the same object each
     * time.
     */
    private AidlAMapLocation aidlLocation;

    GmsService() {
    }

    @Override
    public String[] getTopics() {
        return new String[0];
    }

    /**
     * Each call builds a new reporter and wrapper, replacing any earlier ones. The reporter is
     * started before its callbacks are set.
     */
    private void setupClient() {
        locationClient = new LocationReporter(service);
        aidlLocation = new AidlAMapLocation();
        locationClient.start();
        locationClient.setLocationCallback(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                handleLocation((AMapLocation) data);
            }

            private void handleLocation(AMapLocation aMapLocation) {
                if (remoteCallback != null) {
                    try {
                        AidlAMapLocation location = GmsHelper.convertToAidlLocation(aMapLocation, aidlLocation);
                        remoteCallback.onLocation(location);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        locationClient.setByteCallback(new ByteCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                GmsServiceHelper.sendLocation(service, bytes);
            }
        });
    }

    /**
     * A null or empty order id only posts "start=" with false and leaves the reporter alone. For
     * id "A1", the order is bound and "start=A1" is posted with the bind result.
     */
    private void startTrace(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            PostManager.postStartTrace(service, "start=", false);
        } else {
            if (locationClient == null) {
                setupClient();
            }
            boolean success = locationClient.bindOrder(orderId);
            PostManager.postStartTrace(service, "start=" + orderId, success);
        }
    }

    /**
     * The callback later receives an Integer, which handleStopTrace forwards as the distance.
     */
    private void startLocation(Context context, String orderId, Callback2<Integer> callback) {
        if (locationClient == null) {
            setupClient();
        }
        locationClient.submitLocation(context, orderId, callback);
    }

    /**
     * A missing extra reads as false, which turns reporting off.
     */
    private void handleOnLogin(Intent intent) {
        boolean onLogin = intent.getBooleanExtra("key_on_login", false);
        locationClient.setReportEnabled(onLogin);
    }

    private void handleStartTrace(Intent intent) {
        String orderId = intent.getStringExtra("key_order_id");
        startTrace(orderId);
    }

    /**
     * A non-empty id is bound again before the location is submitted. The location is submitted
     * even when the id is empty. Latitude and longitude default to 0 when the extras are absent.
     */
    private void handleStopTrace(Intent intent) {
        String orderId = intent.getStringExtra("key_order_id");
        if (!TextUtils.isEmpty(orderId)) {
            startTrace(orderId);
        }
        final double lat = intent.getDoubleExtra("key_loc_lat", 0);
        final double lon = intent.getDoubleExtra("key_loc_lon", 0);
        // The callback is a raw type, so the result is cast to Integer. It is then forwarded with
        // the coordinates taken from the intent.
        startLocation(service, orderId, new Callback2() {
            @Override
            public void onResult(Object data) {
                handleResult((Integer) data);
            }

            private void handleResult(Integer distance) {
                if (remoteCallback != null) {
                    try {
                        remoteCallback.onUpdate(distance, lat, lon);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * For factor 0x0103, a result of 1 or 2 enables reporting and any other byte disables it. This
     * is skipped if no reporter exists yet. Factor 0x0205 only sets a global flag. All other
     * factors are ignored.
     */
    @Override
    public void requestData(DataFrame<ResponseBean> dataFrame, int factor) {
        switch (factor) {
            case 0x0103:
                byte result = dataFrame.payload.body.result;
                boolean enabled = result == 1 || result == 2;
                if (locationClient != null) {
                    locationClient.setReportEnabled(enabled);
                }
                break;
            case 0x0205:
                GlobalData.GMS_LOC_CHECK = true;
                break;
        }
    }

    @Override
    public void attachService(Service service) {
        this.service = service;
        NotificationHelper.showServiceForeground(service);
    }

    /**
     * A message with what == 1 restarts the reporter without reading obj. Every other message
     * needs an Intent in obj.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null)
            return;
        if (1 == msg.what) { //开启消息
            locationClient.restartIfStopped();
            return;
        }
        Intent intent = (Intent) msg.obj;
        if (intent == null)
            return;
        // A null or unknown action matches no branch. It is logged and nothing else happens.
        String action = intent.getAction();
        SocketLogger.getInstance().info("GMSServiceCallbackImpl", "handle=" + action);
        if ("com.selvevia.android.callmed.START".equals(action)) {
            locationClient.restartIfStopped();
        } else if ("com.selvevia.android.callmed.service.START_TRACE".equals(action)) {
            handleStartTrace(intent);
        } else if ("com.selvevia.android.callmed.service.STOP_TRACE".equals(action)) {
            handleStopTrace(intent);
        } else if ("com.selvevia.android.callmed.service.ON_LOGIN".equals(action)) {
            handleOnLogin(intent);
        } else if ("com.selvevia.android.callmed.service.RESTART_LOCATION".equals(action)) {
            // Unlike START, this calls start directly instead of restartIfStopped.
            locationClient.start();
        }
    }

    /**
     * The passed service is not used. A fresh reporter and wrapper are built on the stored
     * service.
     */
    @Override
    public void detachService(Service service) {
        this.setupClient();
    }

    /**
     * The reporter's readiness is posted with "end=" and returned. Through the binder, this result
     * is what isPushEnabled reports.
     */
    public boolean endTrace() {
        if (locationClient == null) {
            setupClient();
        }
        boolean ready = locationClient.isReady();
        PostManager.postStartTrace(service, "end=", ready);
        return ready;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new stub, but every stub writes the same remoteCallback field. The
        // last registration wins, and stopPushing from any client clears it.
        return new IPushAidl.Stub() {
            @Override
            public boolean isPushEnabled() throws RemoteException {
                return endTrace();
            }

            @Override
            public void registerCallback(PushCallback callback) throws RemoteException {
                remoteCallback = callback;
            }

            @Override
            public void stopPushing() throws RemoteException {
                remoteCallback = null;
            }
        };
    }

    /**
     * Stops the reporter.
     */
    @Override
    public void onDestroy() {
        locationClient.stop();
    }
}
