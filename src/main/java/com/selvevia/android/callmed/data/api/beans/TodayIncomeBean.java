/*
 * Holds today's driver and order amounts as private strings behind getter and setter pairs.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.meituan.robust.ChangeQuickRedirect;

public class TodayIncomeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * driverAmount : 0.0000
     * orderAmount : 0.0000
     */

    private String driverAmount;
    /**
     * The amounts stay strings such as 0.0000, which keeps all four decimals exactly. Parsing them
     * as double can lose that exactness for some values, while BigDecimal keeps it.
     */
    private String orderAmount;

    public String getDriverAmount() {
        return driverAmount;
    }

    public void setDriverAmount(String driverAmount) {
        this.driverAmount = driverAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
