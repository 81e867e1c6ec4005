/*
 * Callbacks for connection lifecycle events, errors and exceptions.
 */
package app.socket.api;

public interface SocketListener {

	void onConnect();

	void onError(Exception error);

	void onException(Exception ex);

	void onDisconnect();

	void onReconnect();
}
