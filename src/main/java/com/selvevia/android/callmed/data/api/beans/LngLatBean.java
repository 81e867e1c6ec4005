/*
 * Serializable longitude and latitude pair with two constructors and a toString that a Robust
 * patch can replace.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class LngLatBean implements Serializable {
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double lantitude;

    /**
     * Leaves both coordinates at 0.0 until they are assigned.
     */
    public LngLatBean() {
    }

    public LngLatBean(double longitude, double lantitude) {
        this.longitude = longitude;
        this.lantitude = lantitude;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String toString() {
        // Asks the Robust patch proxy first and returns its String result when the proxy reports
        // support; otherwise it falls through to the default text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4799, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // For example, longitude 120.1 and lantitude 30.2 give LngLat{longitude=120.1,
            // lantitude=30.2}.
            return "LngLat{" + "longitude=" + longitude + ", lantitude=" + lantitude + '}';
        }
    }
}
