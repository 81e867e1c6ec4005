/*
 * Log record extending Entry holding only the integer id of the order ended by force.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 强制结束行程
 */
public class ForceEndOrder extends Entry {
    public int orderId;

    public ForceEndOrder() {

    }

    public ForceEndOrder( int orderId) {
        this.orderId = orderId;
    }
}
