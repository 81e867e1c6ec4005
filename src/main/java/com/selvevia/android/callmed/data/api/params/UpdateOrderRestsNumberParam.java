/*
 * Pairs a string order id with an int restsNumber.
 */
package com.selvevia.android.callmed.data.api.params;

public class UpdateOrderRestsNumberParam {

    /**
     * orderId : 1
     * restsNumber : 1
     */

    public String orderId;
    public int restsNumber;
}
