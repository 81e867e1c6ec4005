/*
 * One stored track point: position, speed, bearing and time, tagged with the order it belongs to.
 */
package com.selvevia.android.callmed.data.entry;

import com.evriza.platform.util.db.Entry;

/**
 * 行程定位点表
 */
public class TraceLocEntry extends Entry {
    public double latitude;
    public double longitude;
    public float speed;
    public long time;
    public float bearing;
    public String orderId;

    public TraceLocEntry() {
    }
}
