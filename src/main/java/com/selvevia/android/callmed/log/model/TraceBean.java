/*
 * Log record extending Entry for an order's trace: the AMap TraceLocation points, the distance,
 * and the successful and makeUp flags.
 */
package com.selvevia.android.callmed.log.model;

import com.amap.api.trace.TraceLocation;
import com.evriza.platform.util.db.Entry;

import java.util.List;

public class TraceBean extends Entry {
    public String orderId;

    public int distance;

    public List<TraceLocation> list;

    public boolean successful;

    public boolean makeUp;
}
