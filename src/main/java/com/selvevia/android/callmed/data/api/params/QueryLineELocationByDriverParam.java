/*
 * Combines a driver id, an int start point and an end county name.
 */
package com.selvevia.android.callmed.data.api.params;

public class QueryLineELocationByDriverParam {
    public String driverId;
    public int startPoint;
    public String endCounty;
}
