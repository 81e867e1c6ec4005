/*
 * Log record extending Entry for one GMS service operation with its result code and message; the
 * constructor stamps time with the current epoch milliseconds.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * GMS服务操作
 */
public class GMSOperator extends Entry {
    public long time;
    public String category;
    public int action;
    public String data;
    public int erCode;
    public String erMsg;

    public GMSOperator() {
        this.time = System.currentTimeMillis();
    }
}
