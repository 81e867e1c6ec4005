/*
 * Response body of getAmountMonth, holding one month's total as an int.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class AmountMonthBean extends BaseBean {

    /**
     * 当月帮忙费总收入
     */
    public int amountMonth;

}
