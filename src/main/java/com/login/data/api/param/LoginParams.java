/*
 * Login request body carrying credentials, app type, location, client id and device identifiers.
 */
package com.login.data.api.param;

import com.evriza.platform.base.BaseBean;

/**
 * 登录请求
 */

public class LoginParams extends BaseBean {
    public String loginName;
    public String loginPwd;
    public int appType;
    public double latitude;
    public double longitude;
    public String clientId;
    public String imei;
    public String mac;
}
