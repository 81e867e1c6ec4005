package app.socket.api;

import app.socket.impl.SocketConnection;

/**
 * onFrame gets each pushed frame with the connection it came on, so a reply can be written back;
 * onMessage gets every other frame.
 */
public interface MessageCallback<T> {
	void onFrame(SocketConnection connection, T data);

	void onMessage(T msg);
}
