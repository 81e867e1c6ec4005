/*
 * Declares a no-argument callback asking the implementer to refresh its user interface.
 */
package com.selvevia.android.callmed.listener;

/**
 * 更新界面监听器
 */
public interface UpdateUIListener {
    void updateUI();
}
