/*
 * Describes one stretch of a route polyline, from startIndex to endIndex in the route's point
 * list, with a single traffic status, and carries it across processes as a Parcelable. Equality
 * and hashing use all three values, so equal segments collapse to one in hash-based collections.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 路段路况信息
 */
public class RouteSegment implements Parcelable {
    /**
     * Only startIndex can change; endIndex and trafficStatus are final and fixed at construction.
     */
    public int startIndex;
    public final int endIndex;
    public final int trafficStatus;
    /**
     * Static lookup from traffic-level labels to codes 0 through 4. It is a shared mutable map, so
     * any change to it affects every user.
     */
    public static Map<String,Integer> trafficLevelCodes = new HashMap<>();

    static {
        trafficLevelCodes.put("未知", 0);
        trafficLevelCodes.put("畅通", 1);
        trafficLevelCodes.put("缓行", 2);
        trafficLevelCodes.put("拥堵", 3);
        trafficLevelCodes.put("严重拥堵", 4);
    }

    public RouteSegment(int startIndex, int endIndex, int trafficStatus) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.trafficStatus = trafficStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(startIndex);
        parcel.writeInt(endIndex);
        parcel.writeInt(trafficStatus);
    }

    protected RouteSegment(Parcel in) {
        startIndex = in.readInt();
        endIndex = in.readInt();
        trafficStatus = in.readInt();
    }

    public static final Creator<RouteSegment> CREATOR = new Creator<RouteSegment>() {
        @Override
        public RouteSegment createFromParcel(Parcel in) {
            return new RouteSegment(in);
        }

        @Override
        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }

        if(this == o){
            return true;
        }

        if(o instanceof RouteSegment){
            RouteSegment segment = (RouteSegment) o;
            if(segment.startIndex == startIndex && segment.endIndex == endIndex && segment.trafficStatus == trafficStatus){
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the three fields with the usual multiplier of 31, consistent with equals. For (1,
     * 5, 2) it gives (1*31+5)*31+2 = 1118. Changing startIndex after the segment is stored in a
     * hash set changes this value.
     */
    @Override
    public int hashCode() {
        int result = startIndex;
        result = 31 * result + endIndex;
        result = 31 * result + trafficStatus;
        return result;
    }
}
