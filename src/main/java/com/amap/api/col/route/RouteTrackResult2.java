/*
 * Parcelable holder for a track result: two point lists, their two time strings and a status code.
 * A Parcel is read back by position, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order: viaPoints, startEnd, viaPointsTime, startEndTime, status. Android
 * rebuilds instances through CREATOR.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RouteTrackResult2 implements Parcelable {

    public List<LatLng> viaPoints;

    public List<LatLng> startEnd;

    public String viaPointsTime;

    public String startEndTime;

    public int status;

    public RouteTrackResult2() {}

    public String getStartEndTime() {
        return startEndTime;
    }

    public String getViaPointsTime() {
        return viaPointsTime;
    }

    @Override
    public String toString() {
        // status is left out of this text.
        return "RouteTrackResult{" +
                "viaPoints=" + viaPoints +
                ", startEnd=" + startEnd +
                ", viaPointsTime=" + viaPointsTime +
                ", startEndTime=" + startEndTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, so createTypedArrayList returns null for
        // it rather than an empty list.
        dest.writeTypedList(viaPoints);
        dest.writeTypedList(startEnd);
        dest.writeString(viaPointsTime);
        dest.writeString(startEndTime);
        dest.writeInt(status);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them. A mismatch shifts every
     * later read.
     */
    protected RouteTrackResult2(Parcel in) {
        viaPoints = in.createTypedArrayList(LatLng.CREATOR);
        startEnd = in.createTypedArrayList(LatLng.CREATOR);
        viaPointsTime = in.readString();
        startEndTime = in.readString();
        status = in.readInt();
    }

    public static final Parcelable.Creator<RouteTrackResult2> CREATOR = new Parcelable.Creator<RouteTrackResult2>() {
        public RouteTrackResult2 createFromParcel(Parcel in) {
            return new RouteTrackResult2(in);
        }

        public RouteTrackResult2[] newArray(int size) {
            return new RouteTrackResult2[size];
        }
    };
}
