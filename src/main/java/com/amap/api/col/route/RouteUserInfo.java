/*
 * Extends the base user info with a sequence number and start and end waypoints, and parcels these
 * after the base fields. The Parcel constructor reads sequence, then startPoint, then endPoint,
 * matching writeToParcel. In both directions the base class handles its own part first.
 */
package com.amap.api.col.route;

import android.os.Parcel;

import com.amap.sctx.UserInfo;

public class RouteUserInfo extends UserInfo {
    private TrafficItem startPoint;
    private TrafficItem endPoint;

    private int sequence;


    /**
     * super(in) must run first because the base fields come before these in the parcel.
     */
    protected RouteUserInfo(Parcel in) {
        super(in);
        sequence = in.readInt();
        startPoint = in.readParcelable(TrafficItem.class.getClassLoader());
        endPoint = in.readParcelable(TrafficItem.class.getClassLoader());
    }

    public static final Creator<RouteUserInfo> CREATOR = new Creator<RouteUserInfo>() {
        @Override
        public RouteUserInfo createFromParcel(Parcel in) {
            return new RouteUserInfo(in);
        }

        @Override
        public RouteUserInfo[] newArray(int size) {
            return new RouteUserInfo[size];
        }
    };

    public TrafficItem getStartPoint() {
        return startPoint;
    }

    public TrafficItem getEndPoint() {
        return endPoint;
    }

    public int getSequence() {
        return sequence;
    }

    public void setStartPoint(TrafficItem startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(TrafficItem endPoint) {
        this.endPoint = endPoint;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Leaves startPoint and endPoint null and sequence at 0 until the setters are called.
     */
    public RouteUserInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(sequence);
        out.writeParcelable(startPoint, flags);
        out.writeParcelable(endPoint, flags);
    }
}
