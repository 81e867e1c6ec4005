/*
 * Declares a callback that receives a PositionEntity once a detailed address is resolved.
 */
package com.selvevia.android.callmed.listener;

import com.selvevia.android.callmed.util.PositionEntity;

/**
 * 获取到详细地址的监听器
 */
public interface OnLocationGetListener {
    void onRegecodeGet(PositionEntity positionEntity);
}
