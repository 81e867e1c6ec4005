/*
 * Sends a driver id with a latitude and a longitude as doubles.
 */
package com.selvevia.android.callmed.data.api.params;

public class QueryLineByDriverParam {
    public double latitude;
    public double longitude;
    public String driverId;//司机id

}
