/*
 * Generic callback that delivers a single result of type T.
 */
package com.selvevia.android.callmed.common.map;

public interface ResultCallback<T> {

    void onResult(T result);

}
