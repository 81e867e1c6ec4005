package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.FamilyBean;
import com.selvevia.android.callmed.data.api.beans.GetDriverStateBean;
import com.selvevia.android.callmed.data.api.beans.GetPreventDetailBean;
import com.selvevia.android.callmed.data.api.beans.ModeBean;
import com.selvevia.android.callmed.data.api.beans.PersonalInfoBean;
import com.selvevia.android.callmed.data.api.beans.QrCodeBean;
import com.selvevia.android.callmed.data.api.beans.RangeBean;
import com.selvevia.android.callmed.data.api.beans.UpgradeStateBean;
import com.selvevia.android.callmed.data.api.params.DriverFaceCertParam;
import com.selvevia.android.callmed.data.api.params.DriverFaceRegitserParam;
import com.selvevia.android.callmed.data.api.params.DriverReadyParam;
import com.selvevia.android.callmed.data.api.params.GetDriverStateParam;
import com.selvevia.android.callmed.data.api.params.GetPreventDetailParam;
import com.selvevia.android.callmed.data.api.params.HeadImgParam;
import com.selvevia.android.callmed.data.api.params.HealthyReportParam;
import com.selvevia.android.callmed.data.api.params.NucleicReportParam;
import com.selvevia.android.callmed.data.api.params.PreventProofUploadParam;
import com.selvevia.android.callmed.data.api.params.UpdateFixedPriceParam;
import com.selvevia.android.callmed.data.api.params.ValidateDriverPreventionParam;
import com.selvevia.android.callmed.ui.mine.face.DriverFaceBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * 司机基本信息的接口
 */
public interface DriverApi {
    /**
     * 上传头像
     *
     * @param param 参数
     */
    @POST("/api/driver/updateHeadImage")
    Call<ResultBean> updateHeadImage(@Body HeadImgParam param);

    /**
     * 修改档位价
     *
     * @param param 档位价参数
     */
    @POST("/api/bff/biz/driver/trip/updateFixedPrice")
    Call<ResultBean> updateFixedPrice(@Body UpdateFixedPriceParam param);

    /**
     * 获取家庭地址
     *
     * @return 家庭地址信息
     */
    @GET("/api/driver/getHomeAddress")
    Call<ResultBean<FamilyBean>> getHomeAddress();

    /**
     * 修改家庭地址
     */
    @POST("/api/driver/updateHomeAddress")
    Call<ResultBean> updateHomeAddress(@Body FamilyBean familyBean);

    /**
     * 司机就绪
     */
    @POST("/api/driver/driverReady")
    Call<ResultBean> driverReady(@Body DriverReadyParam param);

    /**
     * 获取司机当前模式
     */
    @GET("/api/driver/findPattern")
    Call<ResultBean<ModeBean>> findPattern();

    /**
     * 保存司机模式
     */
    @POST("/api/driver/savePattern")
    Call<ResultBean<ModeBean>> savePattern(@Body ModeBean modeBean);

    /**
     * 获取司机信息
     */
    @GET("/api/driver/myDetails")
    Call<ResultBean<PersonalInfoBean>> getMyDetails();

    /**
     * 扫码获取二维码信息
     */
    @GET("/api/driver/scanQrcode")
    Call<ResultBean<QrCodeBean>> scanQrcode();

    /**
     * 获取电子围栏信息
     */
    @GET("/api/driver/electfence/queryByDepartmentId")
    Call<ResultBean<List<RangeBean>>> queryRangeByDepartmentId(@Query("departmentId") int departmentId);

    /**
     * 获取升级状态
     */
    @POST("/upgradeState")
    @FormUrlEncoded
    Call<ResultBean<UpgradeStateBean>> getUpgradeState(@FieldMap Map<String, String> fieldMap);


    /**
     * 安心码-查询疫苗健康打卡上报前提条件
     */
    @POST("/api/bff/biz/prevention/validateDriverPrevention")
    Call<ResultBean<String>> validateDriverPrevention(@Body ValidateDriverPreventionParam param);

    /**
     * 安心码-查询疫苗自主提报详情
     */
    @POST("/api/bff/biz/prevention/getDetail")
    Call<ResultBean<GetPreventDetailBean>> getPreventDetail(@Body GetPreventDetailParam param);

    /**
     * 安心码-疫苗自主提报上报
     */
    @POST("/api/bff/biz/prevention/vaccineReport")
    Call<ResultBean<String>> uploadVaccineReport(@Body PreventProofUploadParam param);

    /**
     * 安心码-健康打卡上报
     */
    @POST("/api/bff/biz/prevention/healthyReport")
    Call<ResultBean<String>> uploadHealthyReport(@Body HealthyReportParam param);

    /**
     * 安心码-核酸上报
     */
    @POST("/api/bff/biz/prevention/nucleicReport")
    Call<ResultBean> uploadNucleicReport(@Body NucleicReportParam param);

    /**
     * 安心码-查询核酸，疫苗，健康码
     */
    @POST("/api/bff/biz/prevention/getDriverState")
    Call<ResultBean<List<GetDriverStateBean>>> getDriverState(@Body GetDriverStateParam param);

    /**
     * 升级下一步
     */
    @POST("/upgradeNext")
    @FormUrlEncoded
    Call<ResultBean> upgradeNext(@FieldMap Map<String, String> map);

    /**
     * 申请成为网约车司机
     */
    @POST("/upgradeRestToApply")
    @FormUrlEncoded
    Call<ResultBean> upgradeRestToApply(@FieldMap Map<String, String> map);

    /**
     * 再次申请成为网约车司机
     */
    @POST("/upgradeRestToReApply")
    @FormUrlEncoded
    Call<ResultBean> upgradeRestToReApply(@FieldMap Map<String, String> map);


    /**
     * 刷脸保存照片
     */
    @POST("/api/driver/saveDriverFace")
    Call<ResultBean> saveDriverFace(@Body DriverFaceRegitserParam param);

    /**
     * 获取人脸照片
     */
    @GET("/api/driver/getDriverFace")
    Call<ResultBean<DriverFaceBean>> getDriverFace(@Query("driverId") String driverId);

    /**
     * 司机刷脸接单
     */
    @POST("/api/driver/driverReadyByFace")
    Call<ResultBean> driverReadyByFace(@Body DriverFaceCertParam param);

}
