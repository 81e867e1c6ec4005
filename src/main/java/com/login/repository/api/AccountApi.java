package com.login.repository.api;

import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.network.callback.ResultBean;
import com.login.data.api.param.ForgetPwdParams;
import com.login.data.api.param.LoginParams;
import com.login.data.api.param.RegisterParams;

import h.b;
import h.p.a;
import h.p.o;

/**
 * 账号相关请求
 */
public interface AccountApi {

    @o("/api/driver/login")
    b<ResultBean<UserInfoBean>> login(@a LoginParams params);

    // 找回密码
    @o("/api/driver/forgetPassword")
    b<ResultBean> forgetPassword(@a ForgetPwdParams params);

    // 注册
    @o("/api/driver/register")
    b<ResultBean<UserInfoBean>> register(@a RegisterParams params);
}
