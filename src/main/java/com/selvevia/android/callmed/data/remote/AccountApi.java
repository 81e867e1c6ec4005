package com.selvevia.android.callmed.data.remote;

import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.VerifyPhoneParam;
import com.selvevia.android.callmed.data.api.params.UpdatePhoneParam;
import com.selvevia.android.callmed.data.api.params.UpdatePwdParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 账号信息相关
 */
public interface AccountApi {
    /**
     * 更新密码
     *
     * @param pwdParam 参数
     */
    @POST("/api/driver/updatePassword")
    Call<ResultBean> updatePassword(@Body UpdatePwdParam pwdParam);

    /**
     * 获取账户余额
     */
    @GET("/api/driver/getAccountAmount")
    Call<ResultBean<AccountBalanceBean>> getAccountAmount();

    /**
     * 提交选择的手机号
     *
     * @param param 参数
     */
    @POST("/api/driver/initUpdatePhone")
    Call<ResultBean> initUpdatePhone(@Body VerifyPhoneParam param);

    /**
     * 修改手机号
     *
     * @param param 参数
     */
    @POST("/api/driver/updatePhone")
    Call<ResultBean> updatePhone(@Body UpdatePhoneParam param);

    /**
     * 退出登录
     */
    @GET("/api/driver/logout")
    Call<ResultBean> logout();
}
