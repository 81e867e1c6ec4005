/*
 * Logs request outcomes under one tag: a success at debug level through the result's toString, and
 * a failure or error at warning level with the request URL and either the HTTP status or the
 * thrown error; a null call logs an empty URL.
 */
package app.net.task;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Writes the outcome of each request to the log.
 */
public class ResultReporter {
    private static final String TAG = "ResultReporter";

    public static void reportSuccess(Object result) {
        Log.d(TAG, "success: " + result);
    }

    public static void reportFailure(Call call, Response response) {
        Log.w(TAG, "failure: " + url(call) + (response == null ? " no response" : " http " + response.code() + " " + response.message()));
    }

    public static void reportError(Call call, int code, Throwable throwable) {
        Log.w(TAG, "error " + code + ": " + url(call), throwable);
    }

    private static String url(Call call) {
        return call == null ? "" : call.request().url().toString();
    }
}
