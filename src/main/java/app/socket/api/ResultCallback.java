/*
 * Callback that receives the typed result of a send.
 */
package app.socket.api;

public interface ResultCallback<T> {
	public abstract void onResult(T result);
}
