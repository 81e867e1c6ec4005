/*
 * Holds a phone and an order id as strings; the sample leaves phone empty.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class UrgePayParam extends BaseBean {

    /**
     * phone :
     * orderId : 1000013161646698956340579
     */

    public String phone;
    public String orderId;
}
