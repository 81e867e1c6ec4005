/*
 * Holds int verify and business type codes with an order id and a phone; the sample leaves phone
 * empty.
 */
package com.selvevia.android.callmed.data.api.params;

public class OrderPhoneVerifyParams {

    /**
     * verifyType : 1
     * businessType : 11
     * orderId : 1366614255749
     * phone :
     */

    public int verifyType;
    public int businessType;
    public String orderId;
    public String phone;

}
