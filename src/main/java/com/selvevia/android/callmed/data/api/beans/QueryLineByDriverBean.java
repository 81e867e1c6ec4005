/*
 * Describes a line for a driver: its start county, start location, start point id, start
 * coordinates as boxed Doubles, and a list of end counties. All fields are private behind getter
 * and setter pairs.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QueryLineByDriverBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * endCounty : 胡屯1库区
     * latitude : 36.195374
     * longitude : 120.409807
     * startCounty : 腾龙1029(库区)
     * startPoint : 5422
     */

    private List<String> endCounty;
    /**
     * A boxed Double, so a missing coordinate is null and unboxing it into a double throws.
     */
    private Double latitude;
    private Double longitude;
    private String startCounty;
    private String startLocation;
    /**
     * In the samples, startPoint 5422 is the same value that appears as lineId in
     * QueryLineELocationByDriverBean.
     */
    private Integer startPoint;

    /**
     * May hold several end counties for one start; it is null, not empty, when omitted.
     */
    public List<String> getEndCounty() {
        return endCounty;
    }

    public void setEndCounty(List<String> endCounty) {
        this.endCounty = endCounty;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getStartCounty() {
        return startCounty;
    }

    public void setStartCounty(String startCounty) {
        this.startCounty = startCounty;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public Integer getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Integer startPoint) {
        this.startPoint = startPoint;
    }
}
