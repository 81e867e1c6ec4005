/*
 * Response body of getBindBankInfo describing the bound card; every field is a string, so card and
 * ID numbers keep leading zeros.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class BindBankBean extends BaseBean{

    /**
     * 绑定id
     */
    public String bindId ;
    /**
     * 银行名称
     */
    public String bankName ;
    /**
     * 银行卡卡号
     */
    public String bankCardNo ;
    /**
     * 姓名
     */
    public String realName ;
    /**
     * 身份证号
     */
    public String certNo ;
    /**
     * 银行预留的手机号
     */
    public String mobileNo ;

}
