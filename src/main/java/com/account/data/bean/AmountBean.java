package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

/**
 * Body returned by getAmount() in WalletService; amount is an int, so no fractional
 * value survives.
 */
public class AmountBean extends BaseBean {

    /**
     * 截止今日帮忙费总收入
     */
    public int amount;

}
