/*
 * Parcelable wrapper around one TrackParam; the refresh request reads it through getTrack.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackRefreshParam implements Parcelable, Cloneable {

    private TrackParam track;

    /**
     * Keeps the given TrackParam by reference, so later changes to it show up in the request.
     */
    public TrackRefreshParam(TrackParam track) {
        super();
        this.track = track;
    }

    public TrackParam getTrack() {
        return track;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a nested Parcelable, so reading it back needs TrackParam's class loader, as
        // the constructor below supplies.
        dest.writeParcelable(this.track, flags);
    }

    protected TrackRefreshParam(Parcel in) {
        this.track = in.readParcelable(TrackParam.class.getClassLoader());
    }

    public static final Creator<TrackRefreshParam> CREATOR = new Creator<TrackRefreshParam>() {
        @Override
        public TrackRefreshParam createFromParcel(Parcel source) {
            return new TrackRefreshParam(source);
        }

        @Override
        public TrackRefreshParam[] newArray(int size) {
            return new TrackRefreshParam[size];
        }
    };
}
