/*
 * Request body for submitBankCard; WalletRequests.submitBankCard copies its five string arguments
 * into these fields before sending.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class BankBindParam extends BaseBean {

    /**
     * 银行卡卡号（必传）
     */
    public String bankCardNo ;
    /**
     * 开户银行名称（必传）
     */
    public String bankName ;
    /**
     * 银行预留手机号(必传)
     */
    public String bankPhoneNo ;
    /**
     * 身份证号(必传)
     */
    public String idCardNo ;
    /**
     * 姓名（必传）
     */
    public String name;

}
