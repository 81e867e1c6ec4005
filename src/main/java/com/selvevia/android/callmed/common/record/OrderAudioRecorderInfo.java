/*
 * Serializable holder of an order's id, state and creation time, sent to the recorder service as
 * an intent extra.
 */
package com.selvevia.android.callmed.common.record;

import java.io.Serializable;

public class OrderAudioRecorderInfo implements Serializable {

    public int state;
    public long createTime;
    public String orderId;

    OrderAudioRecorderInfo() {
    }
}
