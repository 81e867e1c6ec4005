/*
 * One element of the list from getWithdrawInfo. Its money values are doubles, unlike the int
 * amounts in the other beans, while times and status stay strings.
 */
package com.account.data.bean;

import java.io.Serializable;

public class WithDrawBean implements Serializable{

    /**
     * 提现状态
     */
    public String status;
    /**
     * 完成时间
     */
    public String finishTime;
    /**
     * 交易前余额
     */
    public double balance;
    /**
     * 提现金额
     */
    public double amount;
    /**提现时间**/
    public String tradeTime;
    /**
     * 手续费
     */
    public double chargeAmount;
    /**实际金额**/
    public double actualAmount;
}
