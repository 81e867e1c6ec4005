/*
 * Bundles the pending waypoints and the destination of a route and carries them across processes
 * as a Parcelable. writeToParcel and the Parcel constructor use the same order: the waypoint list
 * first, then the destination.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RouteWayPoints implements Parcelable {
    private List<TrafficItem> wayPoints;//途径点
    private LatLng destination;

    public RouteWayPoints(){
    }

    public List<TrafficItem> getWayPoints() {
        return wayPoints;
    }

    public LatLng getDestination() {
        return destination;
    }

    /**
     * True when there is at least one waypoint or a destination. A non-null but empty waypoint
     * list counts as having no waypoints.
     */
    public boolean hasContent(){
        if((wayPoints != null && wayPoints.size() > 0)
            || destination != null){
            return true;
        }else {
            return false;
        }
    }

    public void setWayPoints(List<TrafficItem> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(wayPoints);
        parcel.writeParcelable(destination,i);
    }

    /**
     * A waypoint list that was null when written by writeTypedList is read back as null, not as an
     * empty list.
     */
    public RouteWayPoints(Parcel in){
        wayPoints = in.createTypedArrayList(TrafficItem.CREATOR);
        destination = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<RouteWayPoints> CREATOR = new Creator<RouteWayPoints>() {
        @Override
        public RouteWayPoints createFromParcel(Parcel in) {
            return new RouteWayPoints(in);
        }

        @Override
        public RouteWayPoints[] newArray(int size) {
            return new RouteWayPoints[size];
        }
    };
}
