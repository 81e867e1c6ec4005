/*
 * Extends the base waypoint info with progress state for one waypoint: its order, remaining
 * distance and time, the step and path point index where it ends, and arrival flags.
 * WayPointManager writes these values during navigation, and once arrived is set the remaining
 * distance stops updating. Only part of this state is parcelled, after the base class fields.
 */
package com.amap.api.col.route;

import android.os.Parcel;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.WayPointInfo;

/**
 * @desc 途径点消息，用来记录具体的状态
 */
public class TrafficItem extends WayPointInfo {
    /**
     * Order given at construction; it is parcelled but has no getter or setter.
     */
    private int pointOrder;

    private boolean arrived = false; //判断是否到达目标点
    private boolean visited = false;
    private boolean skipped = false;

    private int remainingLength; //剩余距离
    private int remainingTime; //剩余时间
    private int stepIndex = 0;
    /**
     * Index in the path's points where this waypoint lies. WayPointManager compares it with step
     * end indices to place the waypoint on a step.
     */
    private int endIndex;

    private String name;


    public String getName() {
        return name;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getRemainingLength() {
        return remainingLength;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public boolean isVisited() {
        return visited;
    }

    public boolean isArrived(){
        return arrived;
    }

    public TrafficItem(int type,String userId,LatLng position,int order){
        super( type,userId,position);
        pointOrder =order;
    }

    /**
     * Builds the item from the type, user id and position of the given info.
     */
    public TrafficItem(WayPointInfo wayPointInfo,int order){
        this(wayPointInfo.getType(),wayPointInfo.getUserId(),wayPointInfo.getPosition(),order);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Calls after arrival are ignored, so a later progress update cannot overwrite the zero set by
     * setArrived.
     */
    public void setRemainingLength(int remainingLength) {
        if(arrived){ //如果已经到达，不在更新
            return ;
        }

        this.remainingLength = remainingLength;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * Remaining length and end index are reset to 0 whatever value is passed, so setArrived(false)
     * clears them too. Remaining time is not reset.
     */
    public void setArrived(boolean arrived) {
        this.arrived = arrived;
        remainingLength = 0;
        endIndex = 0;
    }

    /**
     * visited and skipped are not written, so a copy read back from a parcel has both set to
     * false. The remaining fields must stay in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(pointOrder);
        parcel.writeInt(remainingLength);
        parcel.writeInt(remainingTime);
        parcel.writeInt(endIndex);
        parcel.writeInt(stepIndex);
        parcel.writeInt(arrived?1:0);
        parcel.writeString(name);
    }

    protected TrafficItem(Parcel in) {
        super(in);
        pointOrder = in.readInt();
        remainingLength = in.readInt();
        remainingTime = in.readInt();
        endIndex = in.readInt();
        stepIndex = in.readInt();
        // arrived travels as an int where 1 means true; any other value reads as false.
        arrived = in.readInt() == 1;
        name = in.readString();
    }

    public static final Creator<TrafficItem> CREATOR = new Creator<TrafficItem>() {
        @Override
        public TrafficItem createFromParcel(Parcel in) {
            return new TrafficItem(in);
        }

        @Override
        public TrafficItem[] newArray(int size) {
            return new TrafficItem[size];
        }
    };
}
