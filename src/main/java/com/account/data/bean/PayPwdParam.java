/*
 * Request body for updatePayPassword, carrying the new payment password.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class PayPwdParam  extends BaseBean{


    /**
     * 设置密码
     */
    public String payPassword;
}
