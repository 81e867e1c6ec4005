/*
 * Implements every SocketListener callback as empty, so subclasses override only the ones they
 * need.
 */
package app.socket.api;

public class SocketListenerAdapter implements SocketListener {

	@Override
	public void onConnect() {}

	@Override
	public void onError(Exception error) {}

	@Override
	public void onException(Exception ex) {}

	@Override
	public void onDisconnect() {}

	@Override
	public void onReconnect() {}
}
