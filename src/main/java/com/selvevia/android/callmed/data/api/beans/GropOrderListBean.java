/*
 * Serializable order summary with start and end locations, start coordinates held as strings, a
 * total distance and an appointment flag.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class GropOrderListBean implements Serializable{


    /**
     * totalDistance : 4.3955022590263
     * orderId : 1310
     * appointDate : 2017-11-20 17:25:00
     * appoint : true
     */

    public String slocation;
    public double totalDistance;
    public String slongitude;
    public String elocation;
    public String slatitude;
    public String orderId;
    public String appointDate;
    /**
     * Boxed Boolean, so it may be null; using it directly in an if test then throws
     * NullPointerException.
     */
    public Boolean appoint;
}
