package stubs.server;

/**
 * Stand-in for the app's backend: a refused request. Thrown from a handler, it becomes the error
 * envelope {@code {code, message, success:false}} (HTTP 200, as the app reads codes from the body).
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
