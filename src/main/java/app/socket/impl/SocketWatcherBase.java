/*
 * Abstract failure handler bound to one SocketConnection. Subclasses react to connect, read and
 * write exceptions and reset their own counters, using the protected connection field set by the
 * constructor.
 */
package app.socket.impl;

/**
 * SocketConnection Connect/read/write异常处理
 *
 *
 */
/** @hide */
public abstract class SocketWatcherBase
{
    // 连接
    protected SocketConnection connection;

    public SocketWatcherBase(SocketConnection conn)
    {
        connection = conn;
    }

    public abstract void onConnectFailed(Exception ex);

    public abstract void onReadFailed(Exception ex);

    public abstract void onWriteFailed(Exception ex);

    public abstract void reset();
}
