package app.net.callback;

/**
 * Receives the outcome of one request. onSuccess gets the parsed body when the result code is 0,
 * onFailure gets any other code with its message; the other steps are optional.
 */
public abstract class ResultCallback<T> {

    /**
     * Called before the request is sent.
     */
    public void onPreStart() {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String message);

    /**
     * Called for a failure that reaches the screen; returning true lets the generic toast show.
     */
    public boolean onError(int code, String message) {
        return true;
    }

    /**
     * Called once the request has ended, whatever the outcome.
     */
    public void onLoadComplete() {
    }

    public void onCancelled() {
    }
}
