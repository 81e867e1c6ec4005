/*
 * Counts connect, read and write failures of one SocketConnection and triggers reconnects. A
 * connect failure schedules a delayed reconnect on a Timer, up to maxConnectRetries times. Read
 * and write failures share one counter, reconnect immediately once it passes errorThreshold, and
 * then restart the count from zero. reset clears both counters.
 */
package app.socket.impl;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import app.socket.SocketLogger;
import app.socket.api.SocketOptions;

/**
 * SocketConnection Connect/read/write异常处理
 *
 *
 */
/** @hide */
public class SocketWatcher extends SocketWatcherBase
{
    // 发生错误的阈值
    private int errorThreshold;
    // 尝试重连的最大次数
    private int maxConnectRetries;
    // 当前错误计数
    private int errorCount;
    // 当前尝试重连次数
    private int connectRetryCount;

    /**
     * A single Timer thread per watcher runs all the delayed reconnects, one after another.
     */
    private Timer timer;

    public SocketWatcher(SocketConnection conn)
    {
        super(conn);

        // 允许发生错误的最大次数
        errorThreshold = 4;
        // 允许尝试重连的最大次数
        maxConnectRetries = 6;
        // 当前错误计数
        errorCount = 0;
        // 当前重连的次数
        connectRetryCount = 0;

        if (conn != null)
        {
            SocketOptions options = conn.getOptions();
            if (options != null)
            {
                // Positive option values override the defaults. Otherwise the limits become 4 and
                // 3, so the 6 set above applies only when conn or its options is null.
                errorThreshold = options.maxRetries > 0 ? options.maxRetries : 4;
                maxConnectRetries = options.heartbeatInterval > 0 ? options.heartbeatInterval : 3;
            }
        }

        timer = new Timer();
    }

    @Override
    public void onConnectFailed(Exception ex)
    {
        // 若是没发生正在连接状态
        if (connection != null
                && !connection.isConnecting()
                && connectRetryCount++ < maxConnectRetries)
        {
            // The count is compared before it is incremented, and only when the connection exists
            // and is not connecting. With a limit of 3, counts 0, 1 and 2 pass, and later failures
            // are ignored until reset.
            SocketLogger.getInstance().log(Log.ERROR, "SimpleSocketWatcher",
                    "onConnectEx===============" + (ex != null ? ex.getMessage() : ""));

            // 稍后重连
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Runs on the Timer thread after (1 + connectRetryCount) × 10 s, using the
                    // already incremented count: 20 s for the first retry, then 30 s, then 40 s.
                    connection.reconnect();
                }
            }, (1 + connectRetryCount) * 10 * 1000);
        }
    }

    @Override
    public void onReadFailed(Exception ex)
    {

            // Pre-increment on the shared errorCount. With a threshold of 4, the fifth counted
            // failure reconnects. Failures while disconnected or connecting are not counted.
            if (connection != null
                    && !connection.isConnecting()
                    && connection.isConnected()
                    && ++errorCount > errorThreshold)
            {

                // 关闭错误数
                errorCount = 0;
                SocketLogger.getInstance().log(Log.ERROR, "SimpleSocketWatcher",
                        "onReadEx=============" + (ex != null ? ex.getMessage() : ""));
                // 重新连接
                connection.reconnect();
            }

    }

    @Override
    public void onWriteFailed(Exception ex)
    {

            // 若是已连接且没发生正在连接状态
            if (connection != null
                    && !connection.isConnecting()
                    && connection.isConnected()
                    && ++errorCount > errorThreshold)
            {

                // 关闭错误数
                errorCount = 0;
                // Uses the same counter as read failures, so three read failures and two write
                // failures together pass a threshold of 4.
                SocketLogger.getInstance().log(Log.ERROR, "SimpleSocketWatcher",
                        "onWriteEx=============" + (ex != null ? ex.getMessage() : ""));
                // 重新连接
                connection.reconnect();
            }

    }

    /**
     * Clearing connectRetryCount allows delayed reconnects again after the retry limit was
     * reached.
     */
    @Override
    public void reset()
    {
        // reset
        connectRetryCount = 0;
        // reset
        errorCount = 0;
    }
}
