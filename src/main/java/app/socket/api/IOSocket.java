/*
 * Wraps a SocketConnection and forwards connect, send, disconnect and listener calls to it. Each
 * instance gets a sequential id from a counter shared by all instances. It is created through
 * Builder from a host, a port and a SocketOptions object; open sets the primary listener and then
 * connects.
 */
package app.socket.api;

import android.text.TextUtils;

import app.socket.impl.SocketConnection;

import java.util.concurrent.atomic.AtomicInteger;

public class IOSocket {

	private int id;
	private SocketConnection connection;
	private SocketListener listener;

	/**
	 * AtomicInteger keeps ids unique when sockets are built on several threads.
	 */
	private static AtomicInteger idCounter = new AtomicInteger(0);

	private IOSocket(Builder builder) {
		id = idCounter.getAndIncrement();
		connection = new SocketConnection(builder.host, builder.port, builder.options);
	}

	public void addListener(SocketListener listener) {
		connection.addListener(listener);
	}

	public void disconnect() {
		connection.disconnect("IOSocket.disconnect");
	}

	public int getId() {
		return id;
	}

	public boolean isConnected() {
		return connection.isConnected();
	}

	public <T> void send(T data, ResultCallback callback) {
		connection.send(data, callback);
	}

	public void removeListener(SocketListener l) {
		connection.removeListener(l);
	}

	public void connect() {
		connection.connect();
	}

	/**
	 * Replaces the listener set by the previous setListener or open; listeners added with
	 * addListener stay.
	 */
	public void setListener(SocketListener l) {
		connection.removeListener(listener);
		listener = l;
		connection.addListener(l);
	}

	public void open(SocketListener l) {
		setListener(l);
		connect();
	}

	public static final class Builder {

		private int port;
		private String host;
		private SocketOptions options;

		{
			host = "socket.example";
			port = 5050;
		}

		public Builder(SocketOptions options) {
			this.options = options;
		}

		public IOSocket build() {
			return new IOSocket(this);
		}

		/**
		 * Writes into the SocketOptions object passed to the constructor, so anything else holding
		 * that object sees the change.
		 */
		public Builder setTimeout(int timeout) {

			options.connectTimeout = timeout;

			return this;
		}

		/**
		 * Splits at the first colon into host and port, so "abc:8080" gives host "abc" and port
		 * 8080. A URL without a colon resets both to the defaults, and a non-numeric port makes
		 * parseInt throw NumberFormatException.
		 */
		public Builder setUrl(String url) {

			if (TextUtils.isEmpty(url))
				throw new IllegalArgumentException("Invalid url: " + url);

			int split = url.indexOf(':');

			if (split == -1) {

				host = "socket.example";
				port = 5050;

			} else {

				host = url.substring(0, split);
				port = Integer.parseInt(url.substring(split + 1));
			}

			return this;
		}
	}
}
