/*
 * Receives each message passed to SocketLogger, with its level and tag.
 */
package app.socket;

public interface LogListener {
	public void onLog(int level, String tag, String message);
}
