/*
 * Declares a generic callback that hands one value of type T to the listener.
 */
package com.selvevia.android.callmed.listener;

/**
 * 广播接收器回调事件
 */
public interface BroadcastReceiverListener<T> {
    void callBack(T t);
}
