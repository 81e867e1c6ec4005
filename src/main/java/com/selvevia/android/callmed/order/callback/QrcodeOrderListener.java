/*
 * Listener for QrcodeOrderDao updates: state changes carrying the prior state, and removals.
 */
package com.selvevia.android.callmed.order.callback;

import com.selvevia.android.callmed.db.QrcodeOrderDao;

public interface QrcodeOrderListener {
    void onOrderStateChanged(boolean isNew, int fromState, QrcodeOrderDao order);

    void onOrderRemoved(int oldState, QrcodeOrderDao order);
}
