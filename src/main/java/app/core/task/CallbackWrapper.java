/*
 * Abstract TaskCallback that keeps a reference to another TaskCallback and returns it from
 * getCallback.
 */
package app.core.task;

public abstract class CallbackWrapper<T> implements TaskCallback<T> {
	private TaskCallback<T> callback;
	
	public CallbackWrapper(TaskCallback<T> callback) {
		this.callback = callback;
	}
	
	public TaskCallback<T> getCallback() {
		return callback;
	}
}
