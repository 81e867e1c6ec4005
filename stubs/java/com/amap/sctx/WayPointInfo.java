package com.amap.sctx;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for a way point of AMap's route sharing (SCTX), an SDK that no registry serves: its
 * type, the user it belongs to and its position, parcelled in that order.
 */
public class WayPointInfo implements Parcelable {
    private int type;
    private String userId;
    private LatLng position;

    public WayPointInfo(int type, String userId, LatLng position) {
        this.type = type;
        this.userId = userId;
        this.position = position;
    }

    protected WayPointInfo(Parcel in) {
        type = in.readInt();
        userId = in.readString();
        position = in.readParcelable(LatLng.class.getClassLoader());
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(userId);
        dest.writeParcelable(position, flags);
    }
}
