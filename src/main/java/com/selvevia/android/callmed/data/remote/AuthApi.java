package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.AuthNotPassReasonBean;
import com.selvevia.android.callmed.data.api.beans.AuthSubmitStateBean;
import com.selvevia.android.callmed.data.api.beans.CardLicenseAuthBean;
import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;
import com.selvevia.android.callmed.data.api.beans.ServiceProviderBean;
import com.selvevia.android.callmed.data.api.params.CardLicenseAuthParam;
import com.selvevia.android.callmed.data.api.params.ServiceProviderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * 认证信息相关
 */
public interface AuthApi {
    /**
     * 获取驾驶证信息
     *
     * @return 驾驶证
     */
    @GET("/api/driver/auth/driverLicense/get")
    Call<ResultBean<CardLicenseAuthBean>> getDriverLicense();

    /**
     * 提交驾驶证
     *
     * @param licenseAuthParam 驾驶证参数
     */
    @POST("/api/driver/auth/driverLicense/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitDriverLicense(@Body CardLicenseAuthParam licenseAuthParam);

    /**
     * 获取从业资格证
     *
     * @return 从业资格证
     */
    @GET("/api/driver/auth/qualificationLicense/get")
    Call<ResultBean<CardLicenseAuthBean>> getQualificationLicense();

    /**
     * 提交从业资格证
     *
     * @param licenseAuthParam 从业资格证参数
     */
    @POST("/api/driver/auth/qualificationLicense/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitQualificationLicense(@Body CardLicenseAuthParam licenseAuthParam);

    /**
     * 获取身份证
     *
     * @return 身份证
     */
    @GET("/api/driver/auth/idCard/get")
    Call<ResultBean<CardLicenseAuthBean>> getIdCard();

    /**
     * 提交身份证
     *
     * @param licenseAuthParam 身份证参数
     */
    @POST("/api/driver/auth/idCard/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitIdCard(@Body CardLicenseAuthParam licenseAuthParam);

    /**
     * 获取车行驶证
     *
     * @return 行驶证
     */
    @GET("/api/driver/auth/travelLicense/get")
    Call<ResultBean<CardLicenseAuthBean>> getTravelLicense();

    /**
     * 提交行驶证
     *
     * @param licenseAuthParam 行驶证参数
     */
    @POST("/api/driver/auth/travelLicense/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitTravelLicense(@Body CardLicenseAuthParam licenseAuthParam);

    /**
     * 获取营运证
     *
     * @return 营运证
     */
    @GET("/api/driver/auth/transportLicense/get")
    Call<ResultBean<CardLicenseAuthBean>> getTransportLicense();

    /**
     * 提交营运证
     *
     * @param licenseAuthParam 营运证参数
     */
    @POST("/api/driver/auth/transportLicense/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitTransportLicense(@Body CardLicenseAuthParam licenseAuthParam);

    /**
     * 获取车保险证
     *
     * @return 保险证
     */
    @GET("/api/driver/auth/liabilityInsurance/get")
    Call<ResultBean<CardLicenseAuthBean>> getLiabilityInsurance();

    /**
     * 提交保险证
     *
     * @param license 保险证参数
     */
    @POST("/api/driver/auth/liabilityInsurance/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitLiabilityInsurance(@Body CardLicenseAuthParam license);

    /**
     * 获取服务证
     *
     * @return 服务证
     */
    @GET("/api/driver/auth/serverInfo/get")
    Call<ResultBean<ServiceProviderBean>> getServerInfo();

    /**
     * 提交服务证
     *
     * @param param 服务证参数
     */
    @POST("/api/driver/auth/serverInfo/submit")
    Call<ResultBean<AuthSubmitStateBean>> submitServerInfo(@Body ServiceProviderParam param);

    /**
     * 获取注册认证状态
     *
     * @return 注册认证状态信息
     */
    @GET("/api/driver/auth/state/get")
    Call<ResultBean<RegAuthStateBean>> getRegAuthState();

    /**
     * 获取服务方信息
     *
     * @param cityName 城市名称
     * @return 服务方信息
     */
    @GET("/api/driver/auth/operator/find")
    Call<ResultBean<List<ServiceProviderBean>>> findOperator(@Query("cityName") String cityName);

    /**
     * 获取认证不通过通知详情
     *
     * @return 获取认证不通过通知详情
     */
    @GET("/api/driver/auth/noPassDetail/get")
    Call<ResultBean<AuthNotPassReasonBean>> getNoPassDetail();
}
