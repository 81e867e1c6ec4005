/*
 * Wraps the account endpoints of AccountApi as static calls that each build a Retrofit Call and
 * hand it to the shared RequestManager with the caller's Context and ResultCallback. Every method
 * gets the API proxy through getService, which creates it lazily and caches it behind a weak
 * reference. Changing the phone number takes two steps: verifyPhone confirms identity with an SMS
 * code, then updatePhone submits the new number with its own code.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.evriza.base.data.api.bean.AccountBalanceBean;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.VerifyPhoneParam;
import com.selvevia.android.callmed.data.api.params.UpdatePhoneParam;
import com.selvevia.android.callmed.data.api.params.UpdatePwdParam;
import com.selvevia.android.callmed.data.remote.AccountApi;

import app.network.ServiceFactory;
import app.net.RequestManager;
import app.net.callback.ResultCallback;
import retrofit2.Call;

import java.lang.ref.WeakReference;

/**
 * describe 司机端账户服务接口
 */

public class AccountService {
    /**
     * Holds the AccountApi proxy only weakly, so the garbage collector may clear it between
     * requests and getService rebuilds it on demand.
     */
    private static WeakReference serviceRef;

    /**
     * Locks on the class so concurrent callers cannot each build and store a separate proxy, both
     * on the first call and after the referent has been collected.
     */
    private static AccountApi getService() {
        synchronized (AccountService.class) {
            if (serviceRef == null) {
                AccountApi service = ServiceFactory.createDefaultService().create(AccountApi.class);
                serviceRef = new WeakReference<>(service);
                return service;
            }
            // The reference is raw, so the cast is needed; get() returns null once the proxy has
            // been collected, which triggers a rebuild below.
            AccountApi service = (AccountApi) serviceRef.get();
            if (service == null) {
                service = ServiceFactory.createDefaultService().create(AccountApi.class);
                serviceRef = new WeakReference<>(service);
            }
            return service;
        }
    }

    public static void fetchAccountInfo(Context context, ResultCallback resultCallback) {
        // Builds the call from AccountApi's logout() method; the outcome arrives through
        // resultCallback, not a return value.
        Call<ResultBean> call = getService().logout();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 账户 -- 修改密码接口
     */

    public static void updatePassword(Context context, String oldPwd, String newPwd, ResultCallback resultCallback) {
        UpdatePwdParam param = new UpdatePwdParam();
        param.oldPassword = oldPwd;
        param.password = newPwd;
        Call<ResultBean> call = getService().updatePassword(param);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 获取司机账户信息
     */

    public static void getBalance(Context context, ResultCallback resultCallback) {
        Call<ResultBean<AccountBalanceBean>> balanceCall = getService().getAccountAmount();
        RequestManager.getInstance().request(context, balanceCall, resultCallback);
    }

    /**
     * describe 修改手机号第一步，验证身份
     */

    public static void verifyPhone(Context context, String smsCode, ResultCallback resultCallback) {
        VerifyPhoneParam input = new VerifyPhoneParam();
        input.smsCode = smsCode;
        Call<ResultBean> call = getService().initUpdatePhone(input);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 修改手机号第二步，设置新手机号
     */

    public static void updatePhone(Context context, String phone, String smsCode, ResultCallback resultCallback) {
        UpdatePhoneParam input = new UpdatePhoneParam();
        input.phone = phone;
        input.smsCode = smsCode;
        Call<ResultBean> call = getService().updatePhone(input);
        RequestManager.getInstance().request(context, call, resultCallback);
    }
}
