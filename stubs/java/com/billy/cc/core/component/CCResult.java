package com.billy.cc.core.component;

/**
 * Stand-in for the CC library's call result (see {@link CC}): success, or an error with its
 * message. Only the members the app calls.
 */
public class CCResult {
    private final boolean success;
    private final String errorMessage;

    private CCResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static CCResult success() {
        return new CCResult(true, null);
    }

    public static CCResult error(String message) {
        return new CCResult(false, message);
    }

    public static CCResult errorUnsupportedActionName() {
        return error("unsupported action name");
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return success ? "success" : "error: " + errorMessage;
    }
}
