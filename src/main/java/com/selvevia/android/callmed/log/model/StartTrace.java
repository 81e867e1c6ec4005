/*
 * Log record extending Entry noting whether the trace was started for an order.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 启动轨迹
 */
public class StartTrace extends Entry {

    public String orderId;

    public boolean start;

    public StartTrace() {

    }

}
