package org.litepal.crud.callback;

/** Stand-in for LitePal's find callback (see org.litepal.crud.async.FindExecutor). */
public interface FindCallback<T> {
    void onFinish(T t);
}
