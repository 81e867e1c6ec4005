/*
 * Log record extending Entry; the four-argument constructor fills every field at once, while the
 * empty one leaves the strings null and the ints zero, to be assigned afterwards.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 地图是否同步展示
 */
public class MapSyncShow extends Entry {

    /**
     * 订单ID
     */
    public String orderId;

    /**
     * 订单状态
     */
    public int orderState;

    /**
     * 地图状态
     */
    public int state;

    /**
     * 播报地址
     */
    public String addr;

    public MapSyncShow() {

    }

    public MapSyncShow(String orderId, int orderState, int state, String addr) {
        this.orderId = orderId;
        this.orderState = orderState;
        this.state = state;
        this.addr = addr;
    }
}
