/*
 * Declares the callbacks that a navigation session reports to. These cover guidance and location
 * updates, start and stop, remaining-route values passed as an int array, arrival, and changes of
 * segment, waypoint, path index and step index. The interface itself imposes no order on the
 * calls.
 */
package com.amap.api.col.route;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航事件回调
 */
public interface NaviEventListener {

    /**
     * 导航信息更新
     */
    void onNaviInfoUpdated(NaviInfo naviInfo);


    void onLocationUpdated(AMapNaviLocation location);

    /**
     * 开始导航事件通知
     */
    void onNaviStarted();

    /**
     * 结束导航事件通知
     */
    void onNaviStopped();

    /**
     * 更新路线剩余信息
     */
    void onRemainingUpdated(int[] remains);

    /**
     * 自车到达目的地
     */
    void onArrived();

    /**
     * 通知路线段变化
     */
    void onSegmentChanged(int segmentIndex);

    /**
     * 通知途径点变化
     */
    void onWayPointChanged(int wayPointIndex);

    /**
     * 通知自车即将到达目的地
     */
    void onDestinationReached();

    /**
     * 更新当前路线索引
     */
    void onIndexChanged(int pathIndex);


    /**
     * 步骤变化
     */
    void onStepChanged(int indexInPath);
}
