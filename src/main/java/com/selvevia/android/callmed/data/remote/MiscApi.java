package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.ActMsgBean;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceBean;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceIdsBean;
import com.selvevia.android.callmed.data.api.beans.GetConfigKeyBean;
import com.selvevia.android.callmed.data.api.beans.InvoiceEnableBean;
import com.selvevia.android.callmed.data.api.beans.MainInfoBean;
import com.selvevia.android.callmed.data.api.beans.MessageUnreadBean;
import com.selvevia.android.callmed.data.api.beans.PhoneNumberBean;
import com.selvevia.android.callmed.data.api.beans.VersionBean;
import com.selvevia.android.callmed.data.api.params.GetByConfKeyParam;
import com.selvevia.android.callmed.data.api.params.MessageParam;
import com.selvevia.android.callmed.data.entry.AppConfigEntry;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 一些其他的接口
 */
public interface MiscApi {
    /**
     * 查找开通城市
     */
    @GET("/api/trip/bizCity/find")
    Call<ResultBean<List<BizCityBean>>> findBizCityByType(@Query("businessType") int businessType,
                                                          @Query("source") int source);

    /**
     * 查询历史绑定号码
     *
     * @param driverId 用户id
     * @param type     类型
     */
    @GET("api/pk/queryHistoryBindPhone")
    Call<ResultBean<PhoneNumberBean>> queryHistoryBindPhone(@Query("userId") String driverId, @Query("type") String type);

    /**
     * 版本检查
     *
     * @param version 版本号
     * @param type    类型
     */
    @GET("/api/pk/version/checkAppVersion")
    Call<ResultBean<VersionBean>> checkAppVersion(@Query("version") String version, @Query("type") int type);

    /**
     * 首页信息
     */
    @GET("/api/driver/getFirstpageMessage")
    Call<ResultBean<MainInfoBean>> getFirstPageMessage();

    /**
     * 获取蓝牙返回的发票数据
     */
    @GET("/api/pk/getInvoiceInfo")
    Call<ResultBean<List<BleInvoiceBean>>> getInvoiceInfo(@Query("orderId") String orderId);

    /**
     * 获取配置信息
     */
    @GET("/api/pk/getAppConfig")
    Call<ResultBean<List<AppConfigEntry>>> getAppConfig(@Query("client") int client);

    /**
     * 按城市查找开通城市
     */
    @GET("/api/trip/bizCity/find")
    Call<ResultBean<List<BizCityBean>>> findBizCity(@Query("source") int source,
                                                    @Query("cityName") String cityName,
                                                    @Query("searchType") int searchType,
                                                    @Query("businessType") int businessType);

    /**
     * 上传发票信息后，回执发票操作
     */
    @POST("/api/pk/invoiceOver")
    Call<ResultBean> invoiceOver(@Body BleInvoiceIdsBean idsBean);

    /**
     * 意见反馈
     */
    @POST("/opinionEdit")
    @FormUrlEncoded
    Call<ResultBean> editOpinion(@FieldMap Map<String, String> bean);

    /**
     * 查询未读消息数量
     */
    @GET("api/pk/message/unRead/find")
    Call<ResultBean<MessageUnreadBean>> findUnreadMessage();

    /**
     * 查询活动消息（分页）
     */
    @GET("/api/pk/message/activity/find")
    Call<ResultBean<List<ActMsgBean>>> findActivityMessages(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /**
     * 查询系统消息（分页）
     */
    @GET("/api/pk/message/system/find")
    Call<ResultBean<List<ActMsgBean>>> findSystemMessages(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 已读消息
     */
    @POST("/api/pk/message/read")
    Call<ResultBean> readMessage(@Body MessageParam param);

    /**
     * 删除消息
     */
    @POST("/api/pk/message/delete")
    Call<ResultBean> deleteMessage(@Body MessageParam param);

    /**
     * 根据配置信息key获取配置信息
     */
    @POST("/api/bff/biz/config/getByConfKey")
    Call<ResultBean<GetConfigKeyBean>> getConfigByKey(@Body GetByConfKeyParam param);

    /**
     * 查询开票信息
     */
    @GET("/api/pk/ensureMakeInvoice")
    Call<ResultBean<InvoiceEnableBean>> ensureMakeInvoice(@Query("driverId") String driverId);

    /**
     * POST 请求发送验证码
     */
    @POST("/api/driver/sendVerifySmsCode")
    Call<ResultBean> sendVerifySmsCode(@Body RequestBody requestBody);

    /**
     * 广告信息
     */
    @GET("/api/pk/ad/find")
    Call<ResultBean<List<AdvertBean>>> findAdverts(@Query("type") Integer type, @Query("lat") Double lat,
                                                   @Query("lng") Double lng, @Query("imei") String imei);

    /**
     * 呼叫会员
     */
    @GET("api/pk/callMembershipFromDriver")
    Call<ResultBean<PhoneNumberBean>> callMembership(@Query("driverId") String driverId, @Query("orderId") String orderId, @Query("phoneNo") String phoneNo);

}
