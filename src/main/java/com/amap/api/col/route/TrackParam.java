/*
 * Parcelable set of inputs for a track upload: an order id, via points, start/end points, a source
 * code and a cipher value. The no-argument constructor sets cipher to "1". writeToParcel and the
 * Parcel constructor must keep the same field order so the positional read lines up.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class TrackParam implements Parcelable {

    public String orderId;

    public List<LatLng> viaPoints;

    public List<LatLng> startEnd;

    public int source;

    /**
     * Sent as the cipher parameter of the refresh request, and part of the string it signs.
     */
    public String cipher;

    public TrackParam() {
        super();
        cipher = "1";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeTypedList(this.viaPoints);
        dest.writeTypedList(this.startEnd);
        dest.writeInt(this.source);
        dest.writeString(this.cipher);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: orderId, viaPoints, startEnd, source,
     * cipher.
     */
    protected TrackParam(Parcel in) {
        this.orderId = in.readString();
        this.viaPoints = in.createTypedArrayList(LatLng.CREATOR);
        this.startEnd = in.createTypedArrayList(LatLng.CREATOR);
        this.source = in.readInt();
        this.cipher = in.readString();
    }

    public static final Creator<TrackParam> CREATOR = new Creator<TrackParam>() {
        @Override
        public TrackParam createFromParcel(Parcel source) {
            return new TrackParam(source);
        }

        @Override
        public TrackParam[] newArray(int size) {
            return new TrackParam[size];
        }
    };
}
