/*
 * Log record extending Entry with type, logStr, loglat and locErCode; the constructor stamps time
 * with the current epoch milliseconds.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 定位信息
 */
public class Location extends Entry {
    public long time;
    public int type;

    public String logStr;
    public String loglat;
    public int locErCode;

    public Location() {
        this.time = System.currentTimeMillis();
    }
}
