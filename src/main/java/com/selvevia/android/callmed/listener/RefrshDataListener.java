/*
 * Declares a callback that receives one int value to refresh data with.
 */
package com.selvevia.android.callmed.listener;

/**
 * 更新数据监听器
 */
public interface RefrshDataListener {

    void refresh(int data);
}
