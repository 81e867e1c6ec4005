/*
 * Serializable holder for one longitude and latitude pair in double precision, with public fields
 * and a no-argument constructor for setting them directly.
 */
package com.welmevex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * @description: 经纬度实体类
 */

public class LngLatBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;

    public LngLatBean() {
    }

    /**
     * Arguments come longitude first, then latitude.
     */
    public LngLatBean(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // A loaded patch can supply the string instead of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8600, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: (116.4, 39.9) gives LngLat{longitude=116.4, latitude=39.9}.
        return "LngLat{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
