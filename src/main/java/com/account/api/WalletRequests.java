/*
 * Static entry points for the wallet endpoints in WalletService. Each wrapper copies its arguments
 * into a parameter bean or form body and gets the shared service from getService(). It then hands
 * the Call, the Context and the ResultCallback to RequestManager's singleton, which runs the
 * request and delivers the result. getWithdrawInfo and getOrderFlow instead return the Call
 * unexecuted, so their callers must execute or enqueue it themselves. The service instance is
 * cached through a weak reference that is only touched under the class lock.
 */
package com.account.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.network.callback.ResultBean;

import app.network.ServiceFactory;
import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.net.body.FormBuilder;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.RequestBody;

public class WalletRequests {

    /**
     * Weakly held cache of the Retrofit service, read and replaced only inside getService() under
     * the class lock. Once the service is garbage-collected, get() yields null and a new one is
     * built.
     */
    @Nullable
    private static WeakReference serviceRef;

    /**
     * Returns the cached service or builds one from ServiceFactory's default Retrofit instance.
     * The local variable keeps a strong reference until return, so the caller never gets null even
     * if the weak reference is cleared right after it is stored.
     */
    @NonNull
    private static WalletService getService() {
        synchronized (WalletRequests.class) {
            if (serviceRef == null) {                      //如果没被调用过，为null
                WalletService service = ServiceFactory.createDefaultService().create(WalletService.class);
                serviceRef = new WeakReference<>(service);  // 创建弱引用
                return service;
            } else {
                WalletService service = (WalletService) serviceRef.get();
                // The referent was collected since the last call, because nothing here holds the
                // service strongly, so a fresh service replaces it.
                if (service == null) {
                    service = ServiceFactory.createDefaultService().create(WalletService.class);
                    serviceRef = new WeakReference<>(service);
                }
                return service;
            }
        }
    }


    /**
     * 获取账户余额
     */

    public static void getAccountBalance(@NonNull Context context,
                                         @NonNull ResultCallback callback) {
            Call<ResultBean<AccountBalanceBean>> call = getService().getAccountBalance();
            RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 重置支付密码
     *
     */
    public static void updatePayPassword(@NonNull Context context, String payPassword,
                                         @NonNull ResultCallback callback) {
            // The endpoint takes the password as its request body, so it is wrapped in a
            // PayPwdParam rather than sent as a query.
            PayPwdParam payPwdParam=new PayPwdParam();
            payPwdParam.payPassword=payPassword;
            Call<ResultBean> call = getService().updatePayPassword(payPwdParam);
            RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 修改、重置支付密码获取短信验证码前置接口
     */
    public static void initUpdatePayPass(@NonNull Context context, String smsCode,
                                         @NonNull ResultCallback callback) {
            UpdatePayPassParam updatePayPassParam=new UpdatePayPassParam();
            updatePayPassParam.smsCode=smsCode;
            Call<ResultBean> call = getService().initUpdatePayPass(updatePayPassParam);
            RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 实名认证信息提交
     */
    public static void submitBankCard(@NonNull Context context, String name, String idCardNo, String bankName,
                                       String bankPhoneNo, String bankCardNo ,
                                      @NonNull ResultCallback callback) {
            // All five strings are copied unchanged with no null or format check, so any
            // validation rests with the caller or the server.
            BankBindParam bankBindParam=new BankBindParam();
            bankBindParam.bankCardNo=bankCardNo;
            bankBindParam.bankName=bankName;
            bankBindParam.bankPhoneNo=bankPhoneNo;
            bankBindParam.idCardNo=idCardNo;
            bankBindParam.name=name;
            Call<ResultBean> call = getService().submitBankCard(bankBindParam);
            RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 发送验证码
     */
    public static void sendVerifySmsCode(@NonNull Context context, String phoneNo, String authCode, int msgType,
                                         int smsType, @NonNull ResultCallback callback) {

            // Form fields instead of a bean; these keys must match the ones listed on WalletService.sendVerifySmsCode.
            RequestBody body = FormBuilder.create()
                    .addString("phoneNo", phoneNo)
                    .addString("authCode", authCode)
                    .addInt("msgType", msgType)
                    .addInt("smsType", smsType)
                    .build();

            // A RequestBody passed as @Body goes to Retrofit as is, without the converter used for
            // the bean parameters.
            Call<ResultBean> call = getService().sendVerifySmsCode(body);
            RequestManager.getInstance().request(context, call, callback);

    }


    /**
     * 获取实名认证信息
     */
    public static void getPaymentInfo(@NonNull Context context,
                                      @NonNull ResultCallback callback) {
            Call<ResultBean<PaymentBean>> call = getService().getPaymentInfo();
            RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 账户信息校验提现
     */
    public static void verifyWithdraw(@NonNull Context context, int withdrawPhase,
                                      @NonNull ResultCallback callback) {
            // withdrawPhase is passed through without any range check.
            VerifyWithdrawParam verifyWithdrawParam=new VerifyWithdrawParam();
            verifyWithdrawParam.withdrawPhase=withdrawPhase;
            Call<ResultBean> call = getService().verifyWithdraw(verifyWithdrawParam);
            RequestManager.getInstance().request(context, call, callback);
    }


    /**
     *  获取提现记录
     * @param pageSize page_limit
     */
    public static Call getWithdrawInfo(int currentPage, int pageSize, String startTime, String endTime){
        // Only builds the Call, and nothing is sent until the caller executes or enqueues it. The
        // return type is raw although the service declares ResultBean<List<WithDrawBean>>. For
        // example, currentPage 1 and pageSize 20 become currentPage=1&pageSize=20 in the query,
        // and Retrofit leaves a null startTime or endTime out of it.
        return getService().getWithdrawInfo(currentPage,pageSize,startTime,endTime);
    }

    /**
     *  获取司机订单流水
     * @param pageSize page_limit
     */
    public static Call<ResultBean<List<OrderFlowBean>>> getOrderFlow(int currentPage, int pageSize, int years, int month){
        // Also returned unexecuted. years and month go out as query parameters, selecting page
        // currentPage of size pageSize from that month's order flow.
        return getService().getOrderFlow(currentPage,pageSize,years,month);
    }

    /**
     * 提现提交
     */
    public static void doWithdraw(@NonNull Context context, DoWithdrawParam param,
                                  @NonNull ResultCallback callback) {
        // The caller builds the whole DoWithdrawParam; unless overwritten, its deviceType is
        // ANDROID.
        Call<ResultBean> call = getService().doWithdraw(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 获取绑定银行卡信息
     *
     */
    public static void getBindBankInfo(@NonNull Context context,
                                       @NonNull ResultCallback callback) {
        Call<ResultBean<BindBankBean>> call = getService().getBindBankInfo();
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 获取银行名称列表集合
     */
    public static void getBankList(@NonNull Context context,
                                       @NonNull ResultCallback callback) {

            Call<ResultBean<List<String>>> call = getService().getBankList();
            RequestManager.getInstance().request(context, call, callback);
    }


    /**
     * 获取月总金额
     */
    public static void getAmountMonth(@NonNull Context context, int years,int month,
                                      @NonNull ResultCallback callback) {
        // years and month are sent as the years and month query parameters, unchecked.
        Call<ResultBean<AmountMonthBean>> call = getService().getAmountMonth(years,month);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 获取总金额
     */
    public static void getAmount(@NonNull Context context,
                                 @NonNull ResultCallback callback) {
        Call<ResultBean<AmountBean>> call = getService().getAmount();
        RequestManager.getInstance().request(context, call, callback);
    }
}
