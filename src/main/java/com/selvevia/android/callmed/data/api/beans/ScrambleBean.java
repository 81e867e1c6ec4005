/*
 * Describes an order offer: order and passenger ids, passenger count, start and end locations, and
 * a time-out value.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class ScrambleBean extends BaseBean {

    /**
     * passengerNum : 1
     * outTime : 30
     * startLocation : 宝陀饭店(人民路店)
     * orderId : 5001
     * passengerId : 3
     */

    public int passengerNum;
    /**
     * A string, 30 in the sample, so it needs parsing before it can be used as a number.
     */
    public String outTime;
    public String startLocation;
    public int orderId;
    public int passengerId;
    public String endLocation;
}
