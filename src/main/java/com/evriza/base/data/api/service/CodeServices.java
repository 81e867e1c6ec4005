/*
 * Retrofit interface for the two verification-code endpoints: a POST with an SmsCodeParam body,
 * and a streaming GET whose response body is read as a stream rather than buffered whole.
 */
package com.evriza.base.data.api.service;

import com.evriza.base.data.api.bean.SmsCodeParam;
import com.evriza.network.callback.ResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import okhttp3.ResponseBody;

public interface CodeServices {
    /**
     * 发送短信验证码
     */
    @POST("/api/driver/sendSmsCode")
    Call<ResultBean> getSmsCode(@Body SmsCodeParam param);

    /**
     * 获取图片验证码
     */
    @GET("/api/driver/getGraphicAuthCode")
    @Streaming
    Call<ResponseBody> getImageCode(@Query("phoneNo") String phoneNO);
}
