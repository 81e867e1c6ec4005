/*
 * Serializable holder for an order awaiting payment: amount, order id, and start and end
 * locations, times and counties, all as strings.
 */
package com.selvevia.android.callmed.data.api.bundle;

import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam;

import java.io.Serializable;
import java.util.List;

public class HelperOrderWaitPayBundle implements Serializable {

    public String amount;
    public String orderId;
    public String startLocation;
    public String startTime;
    public String endLocation;
    public String endTime;
    public String startCounty;
    public String endCounty;
    /**
     * Reuses the rider type nested in DriverCreateOrderParam, so changing that nested class also
     * changes this bundle's shape.
     */
    public List<DriverCreateOrderParam.OrderMemberContactListDTO> orderMemberContactList;

}
