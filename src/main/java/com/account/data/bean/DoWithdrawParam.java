/*
 * Request body for doWithdraw, filled by the caller; deviceType starts as ANDROID and amount is an
 * int, so fractions cannot be sent.
 */
package com.account.data.bean;

import java.io.Serializable;

public class DoWithdrawParam implements Serializable {


    /**
     * 设备标示:必传ANDROID
     */
    public String deviceType = "ANDROID";
    /**
     * bankNo 收款账户:必传(收款账户)
     */
    public String bankNo;
    /**
     * 开户行:必传(开户行)（选择结果）
     */
    public String openBank;
    /**
     * 提现密码:必传的(提现密码)
     */
    public String withdrawPassWord;
    /**
     * 输入提现的金额
     */
    public int amount;

}
