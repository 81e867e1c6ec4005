/*
 * Price record whose private fields are reached through getter and setter pairs that store or
 * return values unchanged. Every numeric field is a boxed Integer, matching the sample where most
 * values are null; reading one into an int without a null check throws NullPointerException. The
 * nested MapDTO declares no fields, so it carries nothing beyond whether the map was present. The
 * sample also shows it as an empty object.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 前置之后的费用 刷新时间
 */
public class FindQrCodePriceBean {

    /**
     * Static, so it is shared by the class and is not part of any price record.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * couponDetailId : null
     * couponType : null
     * couponValue : 7
     * map : {}
     * offRisePrice : null
     * onRisePrice : null
     * price : 70
     * riseType : null
     * value : null
     */

    private Integer couponDetailId;
    private String couponType;
    private Integer couponValue;
    private MapDTO map;
    private Integer offRisePrice;
    private Integer onRisePrice;
    /**
     * In the sample only price (70) and couponValue (7) are non-null, so a caller must handle null
     * in every other field.
     */
    private Integer price;
    private Integer riseType;
    private String value;

    public Integer getCouponDetailId() {
        return couponDetailId;
    }

    public void setCouponDetailId(Integer couponDetailId) {
        this.couponDetailId = couponDetailId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public MapDTO getMap() {
        return map;
    }

    public void setMap(MapDTO map) {
        this.map = map;
    }

    public Integer getOffRisePrice() {
        return offRisePrice;
    }

    public void setOffRisePrice(Integer offRisePrice) {
        this.offRisePrice = offRisePrice;
    }

    public Integer getOnRisePrice() {
        return onRisePrice;
    }

    public void setOnRisePrice(Integer onRisePrice) {
        this.onRisePrice = onRisePrice;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getRiseType() {
        return riseType;
    }

    public void setRiseType(Integer riseType) {
        this.riseType = riseType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Empty class: an instance tells only whether the map was present, never what it contained.
     */
    public static class MapDTO {
    }
}
