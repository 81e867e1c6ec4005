package com.account.api;

import com.account.data.bean.AmountBean;
import com.account.data.bean.AmountMonthBean;
import com.account.data.bean.BankBindParam;
import com.account.data.bean.BindBankBean;
import com.account.data.bean.DoWithdrawParam;
import com.account.data.bean.OrderFlowBean;
import com.account.data.bean.PayPwdParam;
import com.account.data.bean.PaymentBean;
import com.account.data.bean.UpdatePayPassParam;
import com.account.data.bean.VerifyWithdrawParam;
import com.account.data.bean.WithDrawBean;
import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.network.callback.ResultBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Retrofit interface. Paths start with "/", so they resolve against the host of the base URL and
 * drop any path part it has.
 */
public interface WalletService {

    /**
     * 提现提交
     */
    @POST("/api/driver/doWithdraw")
    Call<ResultBean> doWithdraw(@Body DoWithdrawParam doWithdrawParam);

    /**
     * 获取账户余额
     */
    @GET("/api/driver/getAccountAmount")
    Call<ResultBean<AccountBalanceBean>> getAccountBalance();

    /**
     * 重置支付密码
     */
    @POST("/api/driver/updatePayPassword")
    Call<ResultBean> updatePayPassword(@Body PayPwdParam payPwdParam);


    /**
     *  修改、重置支付密码获取短信验证码前置接口
     */
    @POST("/api/driver/initUpdatePayPass")
    Call<ResultBean> initUpdatePayPass(@Body UpdatePayPassParam updatePayPassParam);

    /**
     * 发送验证码
     *
     * @param form_body 表单：phoneNo、authCode、msgType、smsType
     */
    @POST("/api/driver/sendVerifySmsCode")
    Call<ResultBean> sendVerifySmsCode(@Body RequestBody form_body);

    /**
     * 实名认证信息提交
     */
    @POST("/api/driver/auth/bankCard/submit")
    Call<ResultBean> submitBankCard(@Body BankBindParam bankBindParam);

    /**
     * 获取实名认证信息
     */
    @GET("/api/driver/driverCertInfo")
    Call<ResultBean<PaymentBean>> getPaymentInfo();


    /**
     * 账户信息校验
     */
    @POST("/api/driver/verifyWithdraw")
    Call<ResultBean> verifyWithdraw(@Body VerifyWithdrawParam verifyWithdrawParam);

    /**
     *  获取提现记录
     * @param pageSize page_limit
     */
    @GET("/api/driver/getWithdrawInfo")
    Call<ResultBean<List<WithDrawBean>>> getWithdrawInfo(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                                            @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     *  获取司机订单流水
     * @param pageSize page_limit
     */
    @GET("/api/driver/driverOtherOrderFlow")
    Call<ResultBean<List<OrderFlowBean>>> getOrderFlow(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                                             @Query("years") int years, @Query("month") int month);

    /**
     * 获取绑定银行卡信息
     *
     */
    @GET("/api/driver/getDriverBindBankInfo")
    Call<ResultBean<BindBankBean>> getBindBankInfo();

    /**
     * 获取银行名称列表集合
     */
    @GET("/api/pk/bankinfo")
    Call<ResultBean<List<String>>> getBankList();

    /**
     * 获取某月总金额
     */
    @GET("/api/driver/otherPaymentMoth")
    Call<ResultBean<AmountMonthBean>> getAmountMonth(@Query("years")int years, @Query("month")int month);

    /**
     * 获取总金额
     */
    @GET("/api/driver/otherPaymentAll")
    Call<ResultBean<AmountBean>> getAmount();
}
