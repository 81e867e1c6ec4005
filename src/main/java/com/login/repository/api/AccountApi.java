/*
 * Retrofit interface for three account endpoints, each a POST sending its parameter object as the
 * body.
 */
package com.login.repository.api;

import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.network.callback.ResultBean;
import com.login.data.api.param.ForgetPwdParams;
import com.login.data.api.param.LoginParams;
import com.login.data.api.param.RegisterParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账号相关请求
 */
public interface AccountApi {

    /**
     * Login and register return the user inside the result; forgetPassword returns an untyped
     * ResultBean.
     */
    @POST("/api/driver/login")
    Call<ResultBean<UserInfoBean>> login(@Body LoginParams params);

    // 找回密码
    @POST("/api/driver/forgetPassword")
    Call<ResultBean> forgetPassword(@Body ForgetPwdParams params);

    // 注册
    @POST("/api/driver/register")
    Call<ResultBean<UserInfoBean>> register(@Body RegisterParams params);
}
