/*
 * Owns the single push-socket client and relays its events on the thread that created the manager.
 * init stores the application context and address and builds a manager when none exists or after a
 * shutdown; getInstance builds one lazily. connectWithListener opens the socket with a
 * ConnectionListener that turns socket events into state codes posted to handler, and
 * dispatchMessage calls the matching SocketListener method; send results travel the same way.
 * After shutdown, until the next init, getInstance yields a manager with no client, on which
 * connect and send do nothing.
 */
package com.skt.gms;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.socket.SocketLogger;
import app.socket.api.IOSocket;
import app.socket.api.ResultCallback;
import app.socket.api.SocketListener;
import app.socket.api.SocketListenerAdapter;
import app.socket.api.SocketOptions;
import app.socket.impl.DataFrame;

public class SocketManager {
    private static String serverAddress;
    /**
     * Set by shutdown and cleared by init; while it is set, getInstance builds an empty manager,
     * and connect, disconnect and send return at once.
     */
    private static boolean manualShutdown;
    private static SocketManager instance;
    private static Context appContext;
    /**
     * Client id recorded at the last connect or listener update; updateListener compares against
     * it.
     */
    private int connectionState;
    private IOSocket client;
    private Handler handler;
    private SocketListener listener;
    private ConnectionListener connectionListener;

    private SocketManager() { }

    private SocketManager(String address, PushListener pushListener) {
        // The Handler is created here, so this constructor must run on a thread with a Looper;
        // events are later delivered on that thread.
        initHandler();

        // An empty or null address falls back to a built-in default.
        if (TextUtils.isEmpty(address)) address = "gms.carrier.example:5050";

        SocketOptions options = ClientConfigs.createConfig(appContext);
        // Replaces the listener-less PushHandler from ClientConfigs with one carrying
        // pushListener, which is null when getInstance built the manager.
        options.messageCallback = new PushHandler(appContext, pushListener);
        IOSocket.Builder builder = new IOSocket.Builder(options);
        builder.setUrl(address);
        builder.setTimeout(5000);
        client = builder.build();
    }

    /**
     * Posts the send result as message 100 so it is delivered on the handler thread; once reset
     * has cleared handler, results are dropped.
     */
    private ResultCallback<DataFrame> wrapCallback(final ResultCallback callback) {
        ResultCallback<DataFrame> proxy = new ResultCallback<DataFrame>() {
            @Override
            public void onResult(DataFrame dataFrame) {
                if (handler == null) return;
                Message msg = obtainMessage(100);
                ConnectionEvent event = new ConnectionEvent();
                event.callback = callback;
                event.result = dataFrame;
                msg.obj = event;
                handler.sendMessage(msg);
            }
        };
        return proxy;
    }

    /**
     * Before init, appContext and serverAddress are still null, so the default address and a null
     * context are used.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            SocketLogger.getInstance().log(Log.WARN, "SocketManager", "getInstance, manual shutdown:" + manualShutdown);
            instance = manualShutdown ? new SocketManager() : new SocketManager(serverAddress, null);
        }
        return instance;
    }

    private Message obtainMessage(int what) {
        Message msg = handler.obtainMessage(what);
        if (msg == null) {
            msg = new Message();
            msg.what = what;
        }
        return msg;
    }

    /**
     * An existing instance that was not shut down is returned as is, so a new address or
     * pushListener takes effect only after shutdown; the address is still stored for later lazy
     * creation.
     */
    public static final synchronized SocketManager init(final Context context, String address, PushListener pushListener) {
        appContext = context.getApplicationContext();
        serverAddress = address;
        if (manualShutdown || instance == null) {
            instance = new SocketManager(address, pushListener);
        }
        manualShutdown = false;
        return instance;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SocketManager.this.dispatchMessage(msg);
            }
        };
    }

    private void dispatchMessage(Message msg) {
        Object data = msg.obj;
        ConnectionEvent event;
        switch (msg.what) {
            case 100:
            { // 发送消息回调
                if (data instanceof ConnectionEvent) {
                    event = (ConnectionEvent)data;
                    ResultCallback callback = event.callback;
                    if(callback == null) return;
                    callback.onResult(event.result);
                }
            } break;

            case 101:
            { // 连接状态监听
                if (data instanceof ConnectionEvent) {
                    event = (ConnectionEvent)data;
                    // result holds the int state boxed by notifyState; codes other than these five
                    // are ignored.
                    switch ((int)event.result) {
                        case 0: // 连接上服务器
                            event.connection.onConnect();
                            break;
                        case 1: // 重连服务器
                            event.connection.onReconnect();
                            break;
                        case 2: // 服务器断开连接 or 服务器连接失败
                            event.connection.onDisconnect();
                            break;
                        case -2: // 连接超时
                            event.connection.onError(event.error);
                            break;
                        case -1: // 服务器连接异常
                            event.connection.onException(event.error);
                            break;
                    }
                }
            } break;
        }
    }

    /**
     * Posts message 101; does nothing after reset has cleared handler.
     */
    private void notifyState(SocketListener connection, int state, Exception error) {
        if (handler == null) return;
        Message msg = obtainMessage(101);
        ConnectionEvent event = new ConnectionEvent();
        event.connection = connection;
        event.result = state;
        event.error = error;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    /**
     * Payload of messages 100 and 101: the callback and result for sends, or the connection, state
     * code and error for connection events.
     */
    private static class ConnectionEvent {
        public SocketListener connection;
        public Object result;
        public ResultCallback callback;
        public Exception error;
    }

    /**
     * Maps socket callbacks to state codes: onConnect 0, onReconnect 1, onDisconnect 2, onError
     * -2, onException -1; dispatchMessage later calls the wrapped listener.
     */
    private class ConnectionListener extends SocketListenerAdapter {
        private SocketListener connection;

        public ConnectionListener(SocketListener connection) {
            this.connection = connection;
        }

        @Override
        public void onConnect() {
            SocketLogger.getInstance().info("SocketManager", "connect gms success ...");
            notifyState(connection, 0, null);
        }

        @Override
        public void onError(Exception e) {
            SocketLogger.getInstance().info("SocketManager", "onConnectTimeOut ...");
            notifyState(connection, -2, e);
        }

        @Override
        public void onException(Exception e) {
            SocketLogger.getInstance().info("SocketManager", "onConnectError ...");
            notifyState(connection, -1, e);
        }

        @Override
        public void onDisconnect() {
            SocketLogger.getInstance().info("SocketManager", "disconnected or not connect ...");
            notifyState(connection, 2, null);
        }

        @Override
        public void onReconnect() {
            SocketLogger.getInstance().info("SocketManager", "onDisconnect ...");
            notifyState(connection, 1, null);
        }

        public SocketListener getConnection() {
            return connection;
        }
    }

    /**
     * Runs after each send. When the client's id differs from the recorded one, it records the new
     * id and attaches a fresh ConnectionListener around the stored listener; with no stored
     * listener, only the id is updated.
     */
    private void updateListener() {
        if (client.getId() == connectionState) return;
        connectionState = client.getId();
        if (listener == null) return;
        connectionListener = new ConnectionListener(listener);
        client.setListener(connectionListener);
    }

    /**
     * Clears or restores listener according to reaaply, drops queued events, then disconnects and
     * nulls the client. It then calls the kept listener directly on the current thread:
     * onDisconnect alone, or onReconnect then onDisconnect if the client was connected. Finally it
     * clears the singleton so getInstance builds a new one.
     */
    private void reset(boolean isShutdown, boolean reaaply) {
        manualShutdown = isShutdown;

        if (!reaaply) {
            listener = null;
        } else if (connectionListener != null) {
            listener = connectionListener.getConnection();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        boolean needDispatch = (client != null && client.isConnected());
        if (client != null) {
            client.disconnect();
            client = null;
        }

        if (listener != null) {
            if (!needDispatch) {
                listener.onDisconnect();
            } else {
                listener.onReconnect();
                listener.onDisconnect();
            }
        }

        instance = null;
    }

    public void connect() {
        connectWithListener(null);
    }

    public void connectWithListener(SocketListener proxy) {
        if (client == null || manualShutdown) return;

        SocketListener listener;
        // Without a proxy, a SocketListenerAdapter stands in, so dispatch always has a listener to
        // call.
        if (proxy == null) {
            listener = new SocketListenerAdapter();
        } else {
            listener = proxy;
        }

        this.listener = listener;
        connectionListener = new ConnectionListener(listener);
        client.open(connectionListener);
        // The id after open becomes the baseline for updateListener.
        connectionState = client.getId();
    }

    public void disconnect() {
        if (client == null || manualShutdown) return;
        client.disconnect();
    }

    public boolean isConnected() {
        return (client != null && client.isConnected());
    }

    public <T> void send(T message) {
        sendWithCallback(message, null);
    }

    /**
     * A null callback is passed through unwrapped; a given callback is invoked on the handler
     * thread.
     */
    public <T> void sendWithCallback(T message, ResultCallback callback) {
        if (client == null || manualShutdown) return;
        if (callback != null) {
            callback = wrapCallback(callback);
        }
        client.send(message, callback);
        updateListener();
    }

    /**
     * reaaply is false, so the listener is cleared and receives no final disconnect call.
     */
    public void shutdown() {
        reset(true, false);
    }

}
