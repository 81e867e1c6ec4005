package logging.core;

import android.util.Log;

/**
 * Writes errors to the Android log.
 */
public class Logger {

    public static void error(Throwable e) {
        Log.e("Logger", String.valueOf(e.getMessage()), e);
    }
}
