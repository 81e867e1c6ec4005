/*
 * TaskExecutor that posts runnables to a Handler on the main Looper and creates that Handler
 * lazily on the first post.
 */
package app.core.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor extends TaskExecutor {
	private final Object lock = new Object();
	protected volatile Handler handler;

	MainThreadExecutor() {
	}

	@Override
	public void postDelayed(Runnable runnable, long delay) {
		if (handler == null) {
			synchronized (lock) {
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
			}
		}
		// A delay of zero or less posts the runnable at once with post.
		if (delay > 0) {
			handler.postDelayed(runnable, delay);
		} else {
			handler.post(runnable);
		}
	}
}
