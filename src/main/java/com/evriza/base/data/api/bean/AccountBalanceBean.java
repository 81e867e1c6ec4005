package com.evriza.base.data.api.bean;

import com.evriza.platform.base.BaseBean;

/**
 * 账户余额
 */
public class AccountBalanceBean extends BaseBean {

    /**
     * 可用余额
     */
    public int effectBalance;
    /**
     * 账户余额
     */
    public int balance;
    /**
     * 冻结金额
     */
    public int freeze;
}
