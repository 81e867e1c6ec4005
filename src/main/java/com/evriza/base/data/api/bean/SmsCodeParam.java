package com.evriza.base.data.api.bean;

import com.evriza.platform.base.BaseBean;

/**
 * 获取手机验证码部分参数
 */
public class SmsCodeParam extends BaseBean {
    /**
     * 电话号码
     */
    public String phoneNo;
    /**
     * 短信验证码标识
     */
    public String authCode;
    /**
     * 验证码类型
     */
    public int msgType;
    /**
     * 短信类型
     */
    public int smsType;
}
