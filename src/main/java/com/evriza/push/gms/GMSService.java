/*
 * Runs the GMS long connection as a background service built on GMSIntentService and
 * SocketManager. onCreate wires the socket message callback, socket logging and a connectivity
 * receiver, then posts message 1, which onHandleMessage turns into a connect. A successful connect
 * logs in, sends a heartbeat and arms a 60-second heartbeat alarm that each tick re-arms. Work
 * arrives as messages whose obj is an Intent, routed by action with the message type as fallback.
 * Pushed bodies go to PushDispatcher.dispatchJson, responses can trigger a re-login, and the
 * optional serviceCallback sees every message and valid response first.
 */
package com.evriza.push.gms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.evriza.platform.util.LogCacheUtil;
import com.evriza.platform.util.LogUtils;
import com.skt.gms.GMSIntentService;
import com.skt.gms.MessageFactory;
import com.skt.gms.PushListener;
import com.skt.gms.SocketManager;
import com.skt.gms.bean.BodyBean;
import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.ResponseBean;

import app.socket.LogListener;
import app.socket.SocketLogger;
import app.socket.api.SocketListenerAdapter;
import app.socket.impl.DataFrame;
import push.dispatch.PushDispatcher;
import push.dispatch.callback.ServiceCallback;

/**
 * GMS长连接服务。
 */
public class GMSService extends GMSIntentService {
    private static String logTag = "GMSService";

    private ConnectivityReceiver connectivityReceiver;

    /**
     * Obtained once in onCreate from PushDispatcher; it may be null, so every use is guarded.
     */
    private ServiceCallback serviceCallback;

    /**
     * Cached from the last GMS_LOGIN intent so that each later connect, which logs in again from
     * onConnect, reuses them; both stay null until such an intent arrives.
     */
    private String username;
    private String password;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(logTag, "===GMSService onCreate===");
        serviceCallback = PushDispatcher.getInstance().getServiceCallback();
        if (null != serviceCallback) {
            serviceCallback.attachService(this);
        } else {
            // A missing callback is reported only as a printed stack trace; creation continues and
            // the socket still connects, just without the callback's hooks.
            try {
                throw new GMSException("GMSService Callback is null，无法初始化GMS服务");
            } catch (GMSException e) {
                e.printStackTrace();
            }
        }
        // 注册收消息回调
        registerMessageCallback();
        // 初始化长连接日志
        initLogging();
        // 注册网络监听
        registerConnectivityReceiver();

        if (null != serviceCallback) {
            serviceCallback.detachService(this);
        }
        // Message 1 is handled in onHandleMessage as a connect request; it is posted last so the
        // socket callback, logging and receiver are already in place.
        sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat alarm chain before notifying the callback and unregistering the
        // receiver registered in onCreate; stopForeground(true) also removes any foreground
        // notification.
        cancelHeartbeatAlarm();
        if (null != serviceCallback) {
            serviceCallback.onDestroy();
        }

        unregisterReceiver(connectivityReceiver);
        stopForeground(true);//停止前台服务，如果有通知栏通知则清除
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is delegated to the callback; without one the service returns null and cannot be
        // bound.
        if (null != serviceCallback) {
            return serviceCallback.onBind(intent);
        }
        return null;
    }

    /**
     * Maps an intent to a type code: 1 for a null intent, 2 for a network or APN change, 3 for the
     * heartbeat action and 0 for any other action. For example, ACTION_HEARTBEAT yields 3.
     * handleUnknownMessage acts on message.what 2 by connecting and on 3 or 4 by reconnecting.
     */
    @Override
    public int onHandleIntent(Intent intent, int startId) {
        if (null != intent) {
            String action = intent.getAction();
            int messageType = 0;
            if ("com.selvevia.android.callmed.service.ACTION_NETWORKCHG".equals(action)
                    || "com.selvevia.android.callmed.service.APN_CHANGED".equals(action)
                    || "com.selvevia.android.callmed.service.APN_CHANGED".equals(action)) { // 连接变更，重新连接
                messageType = 2;
            } else if ("com.selvevia.android.callmed.service.ACTION_HEARTBEAT".equals(action)) {
                // 心跳发送动作
                messageType = 3;
            }
            return messageType;
        }
        return 1;
    }

    @Override
    public void onHandleMessage(Message message) {
        if (null == message) {
            return;
        }
        // The callback sees every non-null message before routing, including the connect request.
        if (null != serviceCallback) {
            serviceCallback.handleMessage(message);
        }

        // Type 1 connects without looking at obj, so it works for the empty message posted from
        // onCreate.
        if (1 == message.what) {
            connect();
            return;
        }

        // Every other type is expected to carry an Intent in obj; without one the message type
        // alone decides via handleUnknownMessage.
        Intent intent = (Intent) message.obj;
        if (null == intent) {
            handleUnknownMessage(message);
            return;
        }

        String action = intent.getAction();
        SocketLogger.getInstance().info(logTag, "handle=" + action);

        if ("com.selvevia.android.callmed.START".equals(action)) {
            // 连接
            connect();
        } else if ("com.selvevia.android.callmed.service.ACTION_HEARTBEAT".equals(action)) {
            // 心跳消息
            onHeartbeat();
        } else if ("com.selvevia.android.callmed.service.ACTION_NETWORKCHG".equals(action)
                || "com.selvevia.android.callmed.service.APN_CHANGED".equals(action)) {
            // 连接变更，重新连接
            reconnect();
        } else if ("com.selvevia.android.callmed.service.START_TRACE".equals(action)
                || "com.selvevia.android.callmed.service.STOP_TRACE".equals(action)) {
        } else if ("com.selvevia.android.callmed.service.DISCONNECT".equals(action)) {
            disconnect();// 断开
        } else if ("com.selvevia.android.callmed.service.STOP_ADN_EXIT".equals(action)) {
            shutdown();// 退出
        } else if ("com.selvevia.android.callmed.service.RECONNECT".equals(action)) {
            reconnect();
        } else if ("com.selvevia.android.callmed.service.GMS_LOGIN".equals(action)) {
            // Credentials are stored in the fields before logging in so later reconnects log in
            // with the same values; login may still send the callback's topics instead.
            String name = intent.getStringExtra("key_username");
            String pswd = intent.getStringExtra("key_password");
            username = name;
            password = pswd;
            login(username, password);
        } else if ("com.selvevia.android.callmed.service.SEND_LOCATION".equals(action)) {// 发送位置信息
            sendLocation(intent);
        } else if ("com.selvevia.android.callmed.service.RESPONSE_RECEIVER".equals(action)) {// 收到gms消息
        } else if ("com.selvevia.android.callmed.service.ON_LOGIN".equals(action)) {
        } else if ("com.selvevia.android.callmed.service.RESTART_LOCATION".equals(action)
                || "com.selvevia.android.callmed.REPLY_LOCATION_8500".equals(action)) {
            // 重启定位
        } else if ("com.selvevia.android.callmed.service.SEND_STATE".equals(action)) {// 发送状态
            sendState(intent);
        } else {
            // An unrecognised action falls back to the message type; for example, an unknown
            // action with what 3 triggers a reconnect.
            handleUnknownMessage(message);
        }
    }

    /**
     * 处理未知消息
     *
     * @param message
     */
    private void handleUnknownMessage(Message message) {
        // Type 2 connects without first disconnecting, while 3 and 4 tear the link down and
        // connect again; any other type, including 0, is ignored.
        int type = message.what;
        if (2 == type) {
            connect();
        } else if (4 == type
                || 3 == type) {
            LogUtils.info(logTag, "gms:disconnect and reconnect");
            reconnect();
        }
    }

    /**
     * 注册收消息回调
     */
    private void registerMessageCallback() {
        // SocketManager is initialised here, before onCreate posts the connect request, with the
        // app id from PushDispatcher. Responses go to handleResponse, and each push body's
        // resultDesc text is dispatched as push JSON.
        SocketManager.init(this, PushDispatcher.getInstance().getAppId(), new PushListener() {
            @Override
            public void onResponse(Object response) {
                deliverResponse((DataFrame<ResponseBean>) response);
            }

            @Override
            public void onPush(Context context, HeaderBean header, BodyBean bodyBean) {
                Log.i(logTag, "====receive gms msg===" + bodyBean.resultDesc);
                PushDispatcher.dispatchJson(bodyBean.resultDesc);
            }

            public void deliverResponse(DataFrame<ResponseBean> responseDataFrame) {
                handleResponse(responseDataFrame);
            }
        });
    }

    /**
     * 初始化长连接日志
     */
    private void initLogging() {
        // enabled is read once, so later changes in PushDispatcher do not affect this listener.
        final boolean enabled = PushDispatcher.getInstance().isEnabled();
        SocketLogger.getInstance().configure(new LogListener() {
            @Override
            public void onLog(int priority, String tag, String content) {
                String level;
                // Priority 6 gets the error prefix, 5 the warn prefix and every other value the
                // info prefix; each line goes to LogCacheUtil with the enabled flag captured
                // above.
                switch (priority) {
                    case 6:
                        level = "GMS_LOG_ERROR=";
                        break;
                    case 5:
                        level = "GMS_LOG_WARN=";
                        break;
                    default:
                        level = "GMS_LOG_INFO=";
                }
                LogCacheUtil.getInstance().log(GMSService.this, enabled, level + content);
            }
        }, !enabled);
    }

    // 消息处理
    private void handleResponse(DataFrame<ResponseBean> responseDataFrame) {
        // Frames missing the payload or body are dropped without logging or callback.
        if (null != responseDataFrame && null != responseDataFrame.payload
                && null != responseDataFrame.payload.body) {
            ResponseBean responseBean = responseDataFrame.payload;
            BodyBean body = responseBean.body;

            int msgId = body.msgId;
            StringBuilder sb = new StringBuilder();

            // The callback receives every valid frame with its msgId before the local logging.
            if (null != serviceCallback) {
                serviceCallback.requestData(responseDataFrame, msgId);
            }

            // 517 and 518 are the ids used below for outgoing location and state frames. Only the
            // 261 heartbeat and 259 login cases write their summary to the log, so the 517 and 518
            // text is logged only if the re-login branch runs.
            switch (msgId) {

                case 517:
                    sb.append("坐标提交成功:");
                    sb.append(" Desc:");
                    sb.append(body.resultDesc);
                    break;
                case 518:
                    sb.append("发送状态成功:");
                    sb.append(" Desc:");
                    sb.append(body.resultDesc);
                    break;
                case 261:
                    sb.append("GMS心跳响应成功:");
                    sb.append(" Desc:");
                    sb.append(body.resultDesc);
                    SocketLogger.getInstance().info(logTag, sb.toString());
                    break;
                case 259:
                    // Login counts as successful when result is 1 or 2; for example, result 0 logs
                    // false.
                    boolean loginStatus = body.result == 1 || body.result == 2;
                    sb.append("GMS登录:");
                    sb.append(loginStatus);
                    sb.append(" Desc:");
                    sb.append(body.resultDesc);
                    SocketLogger.getInstance().info(logTag, sb.toString());
                    break;

            }

            // 客户端未登录或尚未登录，需要重新登录
            if ("客户端尚未登录".equals(body.resultDesc)
                    || "客户端未登录".equals(body.resultDesc)) {

                // Reached for either not-logged-in description whatever the msgId; the summary
                // built so far is logged together with the re-login note.
                GmsServiceHelper.reLogin(this);
                sb.append("Desc: GMS_LOGIN=").append(body.resultDesc);
                SocketLogger.getInstance().info(logTag, sb.toString());
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // [[Begin]] GMS相关业务
    // ////////////////////////////////////////////////////////////////////////////////////

    /**
     * 连接GMS
     */
    private void connect() {
        // Each call supplies a new listener. On connect it logs in with the cached credentials,
        // sends one heartbeat and arms the 60-second alarm, in that order.
        SocketManager.getInstance().connectWithListener(new SocketListenerAdapter() {

            @Override
            public void onConnect() {
                Log.i(logTag, "connect gms success(ui thread) ...");
                login(username, password);
                // 发送心跳
                sendHeartbeat();
                // 注册心跳
                scheduleAlarm();
            }
        });
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        SocketManager.getInstance().disconnect();
    }

    /**
     * GMS登录
     *
     * @param username 登录用户名
     * @param password 登录密码
     */
    private void login(String username, String password) {
        // When the callback returns at least two topics, the first two replace the username and
        // password for this login only, leaving the fields unchanged. With no callback or fewer
        // than two topics, the arguments are sent as given, which may be null.
        if (null != serviceCallback) {
            String[] topics = serviceCallback.getTopics();
            if (null != topics && topics.length > 1) {
                username = topics[0];
                password = topics[1];
            }
        }
        DataFrame dataFrame = MessageFactory.buildLogin(username, password);
        SocketManager.getInstance().send(dataFrame);
    }

    /**
     * 心跳
     */
    private void sendHeartbeat() {
        // buildAck(false) builds the heartbeat frame sent right after connect and on each
        // connected alarm tick.
        DataFrame dataFrame = MessageFactory.buildAck(false);
        SocketManager.getInstance().send(dataFrame);
    }

    /**
     * 心跳
     */
    private void onHeartbeat() {
        // 重新注册心跳闹钟；未连接则连接，否则发送心跳
        scheduleAlarm();
        // The alarm is re-armed before the connection check, so the next tick is scheduled either
        // way. When disconnected, SocketManager.connect() is called directly rather than through
        // connect(), so no new listener with login and heartbeat is passed here.
        if (!SocketManager.getInstance().isConnected()) {
            SocketManager.getInstance().connect();
        } else {
            sendHeartbeat();
        }
    }

    /**
     * 重新连接
     */
    private void reconnect() {
        // The old socket is closed before connect() opens a new one with a fresh listener.
        disconnect();
        connect();
    }

    /**
     * 断开并退出服务
     */
    private void shutdown() {
        // stopSelf asks the system to stop the service, whose onDestroy cancels the alarm and
        // unregisters the receiver; the socket layer is shut down here.
        stopSelf();
        SocketManager.getInstance().shutdown();// 退出
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // [[End]] GMS相关业务
    // ////////////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////
    // [[Begin]] 注册网络监听，并做相应心跳控制处理
    // ////////////////////////////////////////////////////////////////////////////////////

    private void registerConnectivityReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        connectivityReceiver = new ConnectivityReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    private void scheduleAlarm() {
        // 60000L is the heartbeat delay in milliseconds, one minute; each tick calls this again
        // via onHeartbeat.
        GmsServiceHelper.scheduleHeartbeat(this, 60000L);
    }

    private void sendLocation(Intent intent) {
        // A missing key_loc_data extra gives null, which is passed on to buildMessage as is.
        byte[] location = intent.getByteArrayExtra("key_loc_data");
        sendLocationData(location);
    }

    /**
     * 发送位置信息
     *
     * @param location
     */
    private void sendLocationData(byte[] location) {
        // 517 tags the frame as location data; handleResponse logs its reply as coordinates
        // submitted.
        DataFrame dataFrame = MessageFactory.buildMessage(517, location);
        SocketManager.getInstance().send(dataFrame);
    }

    /**
     * 发送状态
     *
     * @param intent
     */
    private void sendState(Intent intent) {
        // 518 tags state data from the key_byte_data extra; its reply falls into the 518 case in
        // handleResponse.
        DataFrame dataFrame = MessageFactory.buildMessage(518, intent.getByteArrayExtra("key_byte_data"));
        SocketManager.getInstance().send(dataFrame);
    }

    /**
     * 取消闹钟
     */
    private void cancelHeartbeatAlarm() {
        // The PendingIntent targets this service with the heartbeat action and request code 0.
        // AlarmManager.cancel removes any alarm whose PendingIntent matches it by action,
        // component and request code.
        final Intent intent = new Intent(this, GMSService.class);
        intent.setAction("com.selvevia.android.callmed.service.ACTION_HEARTBEAT");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        pendingIntent.cancel();
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (pendingIntent != null) {
            alarmMgr.cancel(pendingIntent);
        }

    }
}
