/*
 * Holds one route planning result and moves it between Android components as a Parcelable: the
 * polyline points, guide points, traffic segments and candidate paths, plus summary values.
 * Callers fill it through setters. The Parcel constructor and writeToParcel must handle the fields
 * in the same order, including duration before distance, or every later field is read from the
 * wrong bytes.
 */
package com.amap.api.col.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 路线规划结果
 */
public class RouteResult implements Parcelable {
    /**
     * Number of candidate paths, set through setPathCount. It is parcelled but not checked against
     * the size of paths.
     */
    private int pathCount;

    private List<LatLng> points;//离散路线点，串起来是路线
    private List<LatLng> guidePoints;
    /**
     * Traffic segments whose startIndex and endIndex point into points, so both lists must come
     * from the same extraction.
     */
    private List<RouteSegment> segments;//路况信息

    private LatLng origin;
    private float scale;

    private String label;
    private String tag;

    private int status;

    private int distance;
    private int duration;

    private long startTime;

    /**
     * Index of the chosen route; it stays 0 until setRouteIndex is called.
     */
    private int routeIndex = 0;

    private long timestamp;
    private List<RouteStep> paths;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A list that was null when
     * written by writeTypedList comes back as null, not as an empty list.
     */
    protected RouteResult(Parcel in) {
        pathCount = in.readInt();
        points = in.createTypedArrayList(LatLng.CREATOR);
        guidePoints = in.createTypedArrayList(LatLng.CREATOR);
        segments = in.createTypedArrayList(RouteSegment.CREATOR);
        origin = in.readParcelable(LatLng.class.getClassLoader());
        scale = in.readFloat();
        label = in.readString();
        tag = in.readString();
        duration = in.readInt();
        distance = in.readInt();
        startTime = in.readLong();
        status = in.readInt();
        routeIndex = in.readInt();
        timestamp = in.readLong();
        paths = in.createTypedArrayList(RouteStep.CREATOR);
    }

    public RouteResult() {
    }

    public void setPoints(List<LatLng> points){
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setGuidePoints(List<LatLng> guidePoints){
        this.guidePoints = guidePoints;
    }

    public List<LatLng> getGuidePoints() {
        return guidePoints;
    }

    public void setSegments(List<RouteSegment> segments) {
        this.segments = segments;
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    public static final Creator<RouteResult> CREATOR = new Creator<RouteResult>() {
        @Override
        public RouteResult createFromParcel(Parcel in) {
            return new RouteResult(in);
        }

        @Override
        public RouteResult[] newArray(int size) {
            return new RouteResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format that the Parcel constructor reads back, so a new field
        // must be added at the same position in both.
        parcel.writeInt(pathCount);
        parcel.writeTypedList(points);
        parcel.writeTypedList(guidePoints);
        parcel.writeTypedList(segments);
        parcel.writeParcelable(origin, i);
        parcel.writeFloat(scale);
        parcel.writeString(label);
        parcel.writeString(tag);
        parcel.writeInt(duration);
        parcel.writeInt(distance);
        parcel.writeLong(startTime);
        parcel.writeInt(status);
        parcel.writeInt(routeIndex);
        parcel.writeLong(timestamp);
        parcel.writeTypedList(paths);
    }

    public LatLng getOrigin() {
        return origin;
    }

    public float getScale() {
        return scale;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    /**
     * The start time is stamped only on a change into status 3. Going from 1 to 3 records the
     * current time, while setting 3 again when already 3 keeps the first stamp. Any other status
     * leaves startTime untouched.
     */
    public void setStatus(int status) {
        // 状态切换为3时记录开始时间
        if (status == 3 && status != this.status) {
            this.startTime = System.currentTimeMillis();
        }
        this.status = status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<RouteStep> getPaths() {
        return paths;
    }

    public void setPaths(List<RouteStep> paths) {
        this.paths = paths;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getPathCount() {
        return pathCount;
    }

    /**
     * Empties the point and guide-point lists in place rather than replacing them, so any holder
     * of the same list objects also sees them empty. Segments and paths are kept.
     */
    public void clearPoints() {
        if (points != null) {
            this.points.clear();
        }

        if (guidePoints != null) {
            this.guidePoints.clear();
        }

    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setPathCount(int count){
        pathCount = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
