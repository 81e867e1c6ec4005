/*
 * Manages one socket's lifetime: connect starts a thread that runs open, which connects, keeps the
 * socket only if no disconnect came meanwhile, and then stays in read until the socket field
 * changes. disconnect nulls that field and bumps attempts under the object lock, which both ends
 * the read loop and makes an attempt in flight drop its socket. Replies are matched to send
 * callbacks by frame code through pending, and connect, read and write failures go to the watcher,
 * which is reset after each successful connect.
 */
package app.socket.impl;

import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.task.NamedThreadFactory;
import app.socket.SocketLogger;
import app.socket.api.MessageCallback;
import app.socket.api.ResultCallback;
import app.socket.api.SocketListener;
import app.socket.api.SocketOptions;

/**
 * One TCP connection to host:port. Connecting and reading run on a thread of their own; bytes read
 * go through options.frameDecoder and options.frameListener. A frame of type 1 (a push) goes to
 * messageCallback.onFrame, any other to the callback waiting for its code and to
 * messageCallback.onMessage. Frames sent go through options.encoder and are written on the
 * caller's thread.
 */
public class SocketConnection {

    private final String host;
    private final int port;
    private final SocketOptions options;
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One callback per frame code: a second send with the same code replaces the first, and
     * disconnect drops all of them without calling them.
     */
    private final Map<Integer, ResultCallback> pending = new ConcurrentHashMap<>();
    private final NamedThreadFactory threadFactory = new NamedThreadFactory("socket", Process.THREAD_PRIORITY_BACKGROUND);
    private final SocketWatcher watcher;
    private volatile Socket socket;
    /**
     * True from connect until open settles or disconnect runs; it keeps a second connect from
     * starting another thread.
     */
    private volatile boolean connecting;
    /** Counts connects and disconnects, so that an attempt disconnected meanwhile knows it is stale. */
    private volatile int attempts;

    public SocketConnection(String host, int port, SocketOptions options) {
        this.host = host;
        this.port = port;
        this.options = options;
        this.watcher = new SocketWatcher(this);
    }

    public SocketOptions getOptions() {
        return options;
    }

    public void addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized void connect() {
        // The check and the flag are set under the lock, so two callers can't both start a thread;
        // a call while connecting or connected does nothing.
        if (connecting || isConnected()) return;
        connecting = true;
        // Kept so open can compare it with attempts and tell whether a disconnect came in between.
        final int attempt = ++attempts;
        threadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                open(attempt);
            }
        }).start();
    }

    public void disconnect(String reason) {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            attempts++;
            connecting = false;
        }
        pending.clear();
        // With no socket, as while an attempt is still connecting, listeners get no onDisconnect;
        // the bumped counter alone makes that attempt stale.
        if (s == null) return;
        SocketLogger.getInstance().log(Log.INFO, "SocketConnection", "disconnect: " + reason);
        close(s);
        for (SocketListener l : listeners) l.onDisconnect();
    }

    public void reconnect() {
        // disconnect clears connecting, so the connect that follows starts a new attempt;
        // listeners see onDisconnect, if a socket was open, before onReconnect.
        disconnect("reconnect");
        for (SocketListener l : listeners) l.onReconnect();
        connect();
    }

    public <T> void send(T data, ResultCallback callback) {
        // data must be a DataFrame; any other type throws ClassCastException here.
        DataFrame frame = (DataFrame) data;
        if (frame == null) return;
        // Stored before encoding, so a reply that arrives right after the write finds its
        // callback.
        if (callback != null) pending.put(frame.code, callback);
        options.encoder.onEvent(frame, new SocketEventListener.PacketCallback() {
            @Override
            public void onPacket(byte[] packet) {
                write(packet);
            }
        });
    }

    public void send(int code, byte[] data, ResultCallback<DataFrame> callback) {
        send(new DataFrame<>(code, data), callback);
    }

    public void write(byte[] data) {
        Socket s = socket;
        if (s == null || data == null) return;
        try {
            // Locking on the socket keeps packets written from different threads from
            // interleaving; with no socket the data is dropped.
            synchronized (s) {
                s.getOutputStream().write(data);
                s.getOutputStream().flush();
            }
        } catch (IOException e) {
            watcher.onWriteFailed(e);
        }
    }

    private void open(int attempt) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), options.connectTimeout);
            // With a read timeout, a quiet connection makes read throw SocketTimeoutException,
            // which the loop reports and then keeps reading.
            s.setSoTimeout(options.readTimeout);
        } catch (IOException e) {
            close(s);
            // disconnected while connecting: nothing to report, and no reconnect
            if (attempt != attempts) return;
            connecting = false;
            for (SocketListener l : listeners) {
                // Timeouts reach listeners through onError, other connect errors through
                // onException.
                if (e instanceof SocketTimeoutException) l.onError(e);
                else l.onException(e);
            }
            watcher.onConnectFailed(e);
            return;
        }
        // Locked against disconnect, so a disconnect between the connect succeeding and this check
        // is seen here.
        synchronized (this) {
            if (attempt != attempts) {
                // disconnected while connecting
                close(s);
                return;
            }
            socket = s;
            connecting = false;
        }
        watcher.reset();
        for (SocketListener l : listeners) l.onConnect();
        // Reading runs on this same thread and blocks it until the socket is replaced.
        read(s);
    }

    private void read(Socket s) {
        byte[] buffer = new byte[4096];
        FrameDecoder.DecodeCallback decoded = new FrameDecoder.DecodeCallback() {
            @Override
            public void onPacketDecoded(FrameDecoder.Packet packet) {
                options.frameListener.onPacket(packet, new FrameListener.FrameCallback() {
                    @Override
                    public void onFrame(DataFrame frame) {
                        dispatch(frame);
                    }
                });
            }
        };
        while (socket == s) {
            int count;
            try {
                InputStream in = s.getInputStream();
                count = in.read(buffer);
            } catch (SocketTimeoutException e) {
                watcher.onReadFailed(e);
                continue;
            } catch (IOException e) {
                // Any other read error is treated like the end of the stream.
                count = -1;
            }
            if (count < 0) {
                // Only a socket still current is torn down; if disconnect closed it, the failed
                // read just ends the loop, with no second disconnect and no reconnect.
                if (socket == s) {
                    disconnect("closed by server");
                    if (options.autoReconnect) watcher.onConnectFailed(null);
                }
                return;
            }
            options.frameDecoder.feed(buffer, count, decoded);
        }
    }

    private void dispatch(DataFrame frame) {
        if (frame == null) return;
        MessageCallback callback = options.messageCallback;
        // Type 1 frames skip the pending lookup, so they never reach a send callback.
        if (frame.type == 1) {
            if (callback != null) callback.onFrame(this, frame);
            return;
        }
        // remove makes each callback fire at most once; the reply also goes to onMessage.
        ResultCallback result = pending.remove(frame.code);
        if (result != null) result.onResult(frame);
        if (callback != null) callback.onMessage(frame);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
