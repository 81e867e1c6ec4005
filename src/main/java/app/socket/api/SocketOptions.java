/*
 * Plain mutable settings passed by reference into each connection: connect and read timeouts,
 * reconnect and retry limits, heartbeat interval, frame hooks, message callback and a byte buffer.
 * Builder.setTimeout writes into this same instance.
 */
package app.socket.api;

import app.socket.impl.FrameDecoder;
import app.socket.impl.FrameListener;
import app.socket.impl.SocketEventListener;

public class SocketOptions {
	public int connectTimeout;
	public boolean autoReconnect;
	public int maxRetries;
	public int heartbeatInterval;
	public int readTimeout;
	public FrameListener frameListener;
	public SocketEventListener encoder;
	public MessageCallback messageCallback;
	public FrameDecoder frameDecoder;
	public byte[] buffer;

	static {
		createDefaults();
	}

	private static SocketOptions createDefaults() {
		SocketOptions defaults = new SocketOptions();
		defaults.connectTimeout = 10000;
		defaults.autoReconnect = true;
		defaults.maxRetries = 3;
		defaults.readTimeout = 30000;
		defaults.heartbeatInterval = 4;
		return defaults;
	}
}
