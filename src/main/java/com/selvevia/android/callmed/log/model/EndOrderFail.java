/*
 * Log record extending Entry for a failed attempt to end an order, keeping the order id with the
 * error code and error message.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

public class EndOrderFail extends Entry {

    public String orderId;
    public int erCode;
    public String erMsg;

    public EndOrderFail() {

    }

    public EndOrderFail(String orderId, int erCode, String erMsg) {
        this.orderId = orderId;
        this.erCode = erCode;
        this.erMsg = erMsg;
    }
}
