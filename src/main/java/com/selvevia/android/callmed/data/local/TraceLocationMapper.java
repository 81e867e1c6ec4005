/*
 * Copies latitude, longitude, speed, bearing and time field by field; the order id exists only on
 * the entry side, so it is added on the way in and dropped on the way out.
 */
package com.selvevia.android.callmed.data.local;

import com.amap.api.trace.TraceLocation;
import com.selvevia.android.callmed.data.entry.TraceLocEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 将高德SDK定位点类型(TraceLocation)和本地数据库实体类型(TraceLocEntry)进行相互转换
 */
public class TraceLocationMapper {
    /**
     * orderId is stored as given, null included; a null traceLocation throws NullPointerException.
     */
    public static TraceLocEntry toTraceLocEntry(TraceLocation traceLocation, String orderId) {
        TraceLocEntry traceLocEntry = new TraceLocEntry();
        traceLocEntry.bearing = traceLocation.getBearing();
        traceLocEntry.latitude=traceLocation.getLatitude();
        traceLocEntry.longitude=traceLocation.getLongitude();
        traceLocEntry.speed = traceLocation.getSpeed();
        traceLocEntry.time=traceLocation.getTime();
        traceLocEntry.orderId = orderId;
        return traceLocEntry;
    }

    public static TraceLocation toTraceLocation(TraceLocEntry entry) {
        TraceLocation traceLocation = new TraceLocation();
        traceLocation.setBearing(entry.bearing);
        traceLocation.setLatitude(entry.latitude);
        traceLocation.setLongitude(entry.longitude);
        traceLocation.setSpeed(entry.speed);
        traceLocation.setTime(entry.time);
        return traceLocation;
    }

    /**
     * Keeps input order and yields an empty list for empty input; a null list throws.
     */
    public static List<TraceLocation> toTraceLocations(List<TraceLocEntry> traceLocEntrys) {
        List<TraceLocation> result = new ArrayList<>();
        for (TraceLocEntry entry : traceLocEntrys) {
            result.add(TraceLocationMapper.toTraceLocation(entry));
        }

        return result;
    }

}
