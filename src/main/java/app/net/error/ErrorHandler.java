package app.net.error;

import android.content.Context;

import java.util.Map;

/**
 * App-wide handler for request errors, set once through AppBootstrap.init.
 */
public interface ErrorHandler {

    void onRequestFailed(Context context, String url, int code, String message, Map errorPackageBody);

    /**
     * The server answered that the login is no longer valid.
     */
    void onAuthFailed(int code, String message);
}
