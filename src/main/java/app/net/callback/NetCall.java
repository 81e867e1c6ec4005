package app.net.callback;

/**
 * Listener the request engine notifies about one request's progress.
 */
public interface NetCall {

    /**
     * Called after the request's outcome has been delivered.
     */
    void onFinish();

    default void onCancel() {
    }

    void onFailure(int code, String message, boolean networkError);

    /**
     * Called with every result code parsed from a response, 0 included.
     */
    void onResultCode(int code);
}
