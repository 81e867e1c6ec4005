package app.socket.api;

import app.socket.impl.SocketConnection;

/**
 * onSent is passed the connection the data went through, together with that data.
 */
public interface MessageCallback<T> {
	void onSent(SocketConnection connection, T data);

	void onMessage(T msg);
}
