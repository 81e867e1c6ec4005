/*
 * Exposes the driver qualification endpoints of AuthApi as static methods that build a Retrofit
 * Call and pass it to RequestManager with the caller's Context and ResultCallback. The AuthApi
 * proxy is created lazily and held through a weak reference, and rebuilt whenever it has been
 * collected. Certificate reads and submissions share one integer card type, 1 to 6, that picks the
 * matching AuthApi method. The service provider methods list operators for a city and submit the
 * chosen one.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.AuthNotPassReasonBean;
import com.selvevia.android.callmed.data.api.beans.AuthSubmitStateBean;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;
import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;
import com.selvevia.android.callmed.data.api.beans.ServiceProviderBean;
import com.selvevia.android.callmed.data.api.params.CardLicenseAuthParam;
import com.selvevia.android.callmed.data.api.params.ServiceProviderParam;
import com.selvevia.android.callmed.data.remote.AuthApi;

import app.network.ServiceFactory;
import app.net.RequestManager;
import app.net.callback.ResultCallback;
import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * describe 司机端的资质认证服务接口
 */
public class AuthService {
    /**
     * Weakly held so the proxy can be collected when idle; getService recreates it.
     */
    private static WeakReference serviceRef;

    private static AuthApi getService() {
        // Synchronized on the class so two threads cannot race to create and store separate
        // proxies.
        synchronized (AuthService.class) {
            if (serviceRef == null) {
                AuthApi service = ServiceFactory.createDefaultService().create(AuthApi.class);
                serviceRef = new WeakReference<>(service);
                return service;
            }
            // Cast needed because the reference is raw; a null result means the proxy was
            // collected.
            AuthApi service = (AuthApi) serviceRef.get();
            if (service == null) {
                service = ServiceFactory.createDefaultService().create(AuthApi.class);
                serviceRef = new WeakReference<>(service);
            }

            return service;
        }
    }

    public static void getRegAuthState(Context context, int flags, ResultCallback resultCallback) {
        Call<ResultBean<RegAuthStateBean>> call = getService().getRegAuthState();
        // Unlike the other methods, this goes through requestWithFlags and forwards the caller's
        // flags unchanged.
        RequestManager.getInstance().requestWithFlags(context, flags, call, resultCallback);
    }

    /**
     * describe 获取 身份证，驾驶证，资格证，网约车证，运输车证，保险单认证属性及状态信息
     */

    public static void getCardLicenseAuth(Context context, int cardType, ResultCallback resultCallback) {
        Call<ResultBean<CardLicenseAuthBean>> call = null;
        // cardType maps 1 to ID card, 2 to driving licence, 3 to qualification certificate, 4 to
        // ride-hailing licence, 5 to transport certificate and 6 to liability insurance; any other
        // value leaves call null when it reaches RequestManager.
        switch (cardType) {
            case 1://身份证
                call = getService().getIdCard();
                break;
            case 2://驾驶证
                call = getService().getDriverLicense();
                break;
            case 3://资格证
                call = getService().getQualificationLicense();
                break;
            case 4://网约车证
                call = getService().getTravelLicense();
                break;
            case 5: //运输车证
                call = getService().getTransportLicense();
                break;
            case 6: //保险单
                call = getService().getLiabilityInsurance();
                break;
        }
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 获取服务商信息
     */

    public static void getServiceProvider(Context context, ResultCallback resultCallback) {
        Call<ResultBean<ServiceProviderBean>> call = getService().getServerInfo();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getServiceProviderList(Context context, String cityName, ResultCallback resultCallback) {
        // The city name goes straight to findOperator, which lists the operators for that city.
        Call<ResultBean<List<ServiceProviderBean>>> call = getService().findOperator(cityName);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 不通过原因
     */

    public static void getAuthNotPassReason(Context context, ResultCallback resultCallback) {
        Call<ResultBean<AuthNotPassReasonBean>> call = getService().getNoPassDetail();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 提交身份证，机动车驾驶证，道路运输从业资格证，网络预约出租车统一驾驶证，道路运输证，交强险等证件
     */

    public static void submitCardLicenseAuth(Context context, int cardType, CardLicenseAuthParam input, ResultCallback resultCallback) {
        Call<ResultBean<AuthSubmitStateBean>> call = null;
        // Uses the same 1 to 6 mapping as getCardLicenseAuth, and the same input param is sent to
        // whichever endpoint matches; an unknown type again leaves call null.
        switch (cardType) {
            case 1://身份证
                call = getService().submitIdCard(input);
                break;
            case 2://驾驶证
                call = getService().submitDriverLicense(input);
                break;
            case 3://资格证
                call = getService().submitQualificationLicense(input);
                break;
            case 4://网约车证
                call = getService().submitTravelLicense(input);
                break;
            case 5: //运输车证
                call = getService().submitTransportLicense(input);
                break;
            case 6: //保险单
                call = getService().submitLiabilityInsurance(input);
                break;
        }
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    /**
     * describe 提交服务商数据
     */

    public static void submitServiceProvider(Context context, String cityName, ServiceProviderBean serviceProviderBean,
                                             ResultCallback resultCallback) {
        // Only the chosen provider's id and name are copied into the param, together with the
        // city; serviceProviderBean must not be null, since its fields are read directly.
        ServiceProviderParam input = new ServiceProviderParam();
        input.cityName = cityName;
        input.operatorId = serviceProviderBean.operatorId;
        input.operatorName = serviceProviderBean.operatorName;
        Call<ResultBean<AuthSubmitStateBean>> call = getService().submitServerInfo(input);
        RequestManager.getInstance().request(context, call, resultCallback);
    }
}
