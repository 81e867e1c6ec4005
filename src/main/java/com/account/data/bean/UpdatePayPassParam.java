/*
 * Request body for initUpdatePayPass, carrying only the SMS verification code.
 */
package com.account.data.bean;

import com.evriza.platform.base.BaseBean;

public class UpdatePayPassParam extends BaseBean{
    /**
     * 短信验证码
     */
    public String smsCode;
}
