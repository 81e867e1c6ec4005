/*
 * Builds SMS and image verification-code requests and hands them to RequestManager, which runs
 * them and reports through the caller's callback. The default CodeServices proxy is cached through
 * a weak reference and rebuilt after the garbage collector clears it. getService(int) instead
 * builds a fresh proxy for the given service type on every call. The SMS path packs its arguments
 * into an SmsCodeParam body. The image path passes a target file name along with the call and
 * reports a string result.
 */
package com.evriza.base.data.api.service;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.data.api.bean.SmsCodeParam;
import com.evriza.network.callback.ResultBean;

import app.net.DeviceInfo;
import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;

import retrofit2.Call;

import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

public class CodeRequestManager {
    /**
     * Raw weak reference to the shared default proxy; it is null until first use, and its referent
     * may be cleared at any time.
     */
    private static WeakReference mWeakRef;

    public static synchronized CodeServices getService(int serviceType) {
        return ServiceFactory.createService(serviceType).create(CodeServices.class);
    }

    private static CodeServices getService() {
        // Locking on the class keeps two threads from both building and storing a proxy; static
        // synchronized getService(int) uses the same monitor.
        synchronized (CodeRequestManager.class) {
            if (mWeakRef == null) {
                CodeServices services = ServiceFactory
                        .createDefaultService()
                        .create(CodeServices.class);
                mWeakRef = new WeakReference(services);
                return services;
            } else {
                CodeServices service = (CodeServices) mWeakRef.get();
                // The referent was collected, so a new proxy is built and re-wrapped; the strong
                // local keeps it alive until it is returned.
                if (service == null) {
                    service = ServiceFactory
                            .createDefaultService()
                            .create(CodeServices.class);
                    mWeakRef = new WeakReference(service);
                }
                return service;
            }
        }
    }

    public static void getAuthCode(Context context, String phoneNum, String authCode, int msgType, int smsType, ResultCallback<ResultBean> callback) {
        SmsCodeParam param = new SmsCodeParam();
        param.phoneNo = phoneNum;
        param.authCode = authCode;
        param.msgType = msgType;
        param.smsType = smsType;

        Call<ResultBean> call = getService().getSmsCode(param);
        RequestManager.getInstance().request(context, call, callback);
    }
    public static void getAuthCode(Context context, String phoneNum, String authCode, int smsType, ResultCallback<ResultBean> callback) {
        // This overload always sends msgType 1.
        getAuthCode(context, phoneNum, authCode, 1, smsType, callback);
    }

    public static void getPictureVerifyCode(String phoneNum, String fileName, boolean reload, ResultCallback<String> callback) {
        String requestNum;
        // The phone number is sent only on a forced reload or when no device token is stored;
        // otherwise the query value is null, which Retrofit leaves out of the URL.
        if (reload || TextUtils.isEmpty(DeviceInfo.token)) {
            requestNum = phoneNum;
        } else {
            requestNum = null;
        }
        Call<ResponseBody> call = getService().getImageCode(requestNum);
        RequestManager.getInstance().requestString(call, fileName, callback);
    }
}
