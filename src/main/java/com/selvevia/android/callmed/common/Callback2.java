/*
 * Single-method callback that delivers one result of type T.
 */
package com.selvevia.android.callmed.common;

public interface Callback2<T> {
    void onResult(T t);
}
