/*
 * Request body for password reset: login name, password, SMS code.
 */
package com.login.data.api.param;

import com.evriza.platform.base.BaseBean;

/**
 * 忘记密码请求
 */

public class ForgetPwdParams extends BaseBean {
    public String loginName;
    public String password;
    public String smsCode;
}
