/*
 * Serializable response body of getPaymentInfo, holding the name, ID card number and phone as
 * strings.
 */
package com.account.data.bean;

import java.io.Serializable;

public class PaymentBean implements Serializable {
    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 身份证号
     */
    public String idCard;
    /**
     * 手机号
     */
    public String phone;
}
