/*
 * Runs a ping/pong keep-alive for one SocketConnection on its own background HandlerThread. Each
 * sendPing sends the configured options.buffer, then schedules the next ping in 60 s and a read
 * timeout in 45 s. The send callback removes the pending timeout when a response frame arrives. If
 * the timeout fires first, both timers are cleared and the connection reconnects. stop clears all
 * messages, nulls the handler and quits the looper, after which no new timers are scheduled.
 */
package app.socket.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import app.socket.SocketLogger;
import app.socket.api.ResultCallback;
import app.socket.api.SocketOptions;

/** @hide */
public class HeartbeatMonitor
{
    // to send ping
    private static final int HEART_BEAT = 1;
    // no pong
    private static final int READ_TIMEOUT = 2;

    // heartbeat
    private volatile Handler heartbeatHandler;
    /**
     * volatile because stop and the send callback may touch these fields from threads other than
     * the heartbeat thread.
     */
    private volatile Looper heartbeatLooper;
    private HandlerThread heartbeatThread;

    private SocketConnection connection;
    /**
     * Passed to connection.send on every ping and decremented each time. It starts at
     * Integer.MAX_VALUE.
     */
    private int retryCount = Integer.MAX_VALUE;

    public HeartbeatMonitor(SocketConnection connection)
    {
        this.connection = connection;

        // 启动心跳线程
        heartbeatThread = new HandlerThread("heartbeat", Process.THREAD_PRIORITY_BACKGROUND);
        heartbeatThread.start();
        // getLooper waits until the started thread has prepared its looper, so the handler can be
        // built right away.
        heartbeatLooper = heartbeatThread.getLooper();
        heartbeatHandler = new HeartbeatHandler(heartbeatLooper);
    }

    private final class HeartbeatHandler extends Handler
    {
        public HeartbeatHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            handleHeartbeatMessage(msg);
        }
    }

    private void handleHeartbeatMessage(Message msg)
    {
        // Messages still queued after stop are dropped here, because stop has set the handler to
        // null.
        if (heartbeatHandler == null) return;

        switch (msg.what)
        {
            // 发心跳包
            case HEART_BEAT:
            {
                sendPing();
                break;
            }

            // 心跳读取回应超时
            case READ_TIMEOUT:
            {
                // 移除发心跳包和心跳读取回应包的定时器
                heartbeatHandler.removeMessages(HEART_BEAT);
                // Removing the pending ping ends the current cycle, and nothing here restarts it.
                // A later sendPing call is needed to start pinging again.
                heartbeatHandler.removeMessages(READ_TIMEOUT);
                // 重新设置长连接
                connection.reconnect();
                break;
            }
            default:
                break;
        }
    }

    public void stop()
    {
        if (heartbeatHandler != null)
        {
            // 清除全部心跳消息
            heartbeatHandler.removeCallbacksAndMessages(null);
            heartbeatHandler = null;
            // The handler is nulled before the looper quits, so late callbacks and queued messages
            // see null and do nothing.
            heartbeatLooper.quit();
        }
    }

    public void sendPing()
    {
        SocketOptions options = connection.getOptions();
        if (options == null)
        {
            // Without options or a ping buffer, nothing is sent and no timers are scheduled, so
            // the heartbeat cycle stops here.
            return;
        }
        byte[] buffer = options.buffer;
        if (buffer == null)
        {
            return;
        }

        // Ping
        connection.send(retryCount--, buffer, new ResultCallback<DataFrame>()
        {
            @Override
            public void onResult(DataFrame frame)
            {
                SocketLogger.getInstance().log(Log.INFO, "PingPong", "heartbeat callback");

                // Pong
                if (heartbeatHandler != null)
                {
                    // Only the timeout is removed. The next HEART_BEAT, already queued below,
                    // keeps the cycle going.
                    heartbeatHandler.removeMessages(READ_TIMEOUT);
                }
            }
        });

        // The timers are armed after send whatever its outcome. For example, a ping at t=0 arms a
        // timeout at 45 s and the next ping at 60 s, so the reply must arrive within 45 s.
        if (heartbeatHandler != null)
        {
            // 1分一个心跳
            heartbeatHandler.sendEmptyMessageDelayed(HEART_BEAT, 60 * 1000);

            // 45秒心跳读取回应超时
            heartbeatHandler.sendEmptyMessageDelayed(READ_TIMEOUT, 3 * 15 * 1000);
        }
    }
}
