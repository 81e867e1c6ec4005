/*
 * Singleton logger. It first replaces an empty or null message with a placeholder, then passes it
 * to an optional listener, and writes to the Android log under a fixed tag only when enabled.
 */
package app.socket;

import android.text.TextUtils;
import android.util.Log;

public class SocketLogger {

	private boolean enabled;
	private LogListener listener;
	private static SocketLogger instance = new SocketLogger();

	private SocketLogger() {}

	public static SocketLogger getInstance() {
		return instance;
	}

	public void log(int level, String tag, String message) {

		if (TextUtils.isEmpty(message)) {
			message = "UNKNOWN ERROR";
		}

		// The listener is called even when Android logging is disabled.
		if (listener != null) {
			listener.onLog(level, tag, message);
		}

		if (!enabled) return;

		switch (level) {
			case Log.ERROR:
				Log.e("CM_SKT", message);
				break;
			case Log.WARN:
				Log.w("CM_SKT", message);
				break;

			// Any level other than ERROR or WARN, DEBUG and VERBOSE included, is logged as info.
			default:
				Log.i("CM_SKT", message);
				break;
		}
	}

	public void info(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public void configure(LogListener listener, boolean enable) {
		this.listener = listener;
		this.enabled = enable;
	}

}
