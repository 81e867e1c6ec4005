/*
 * Log record extending Entry holding only the integer id of the order started by force.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 强制开始行程
 */
public class ForceStartOrder extends Entry {

    public int orderId;

    public ForceStartOrder() {

    }

    public ForceStartOrder( int orderId) {
        this.orderId = orderId;
    }
}
