package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindCallback;

import java.util.function.Supplier;

/**
 * Stand-in for LitePal's asynchronous find (see org.litepal.LitePal): the query runs on a worker
 * thread and its result reaches the callback on the main thread.
 */
public class FindExecutor<T> {
    private final Supplier<T> query;

    public FindExecutor(Supplier<T> query) {
        this.query = query;
    }

    public void listen(FindCallback<T> callback) {
        new Thread(() -> {
            T result = query.get();
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(result));
        }, "litepal-find").start();
    }
}
