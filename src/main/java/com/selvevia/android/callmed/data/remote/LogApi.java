package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.log.model.LogIdBean;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 日志接口，记录日志上传的日志
 */
public interface LogApi {
    /**
     * 上报日志，附带设备与应用信息
     *
     * @param url 请求地址
     */
    @GET
    Call<ResultBean<LogIdBean>> reportLog(@Url String url,
                                          @Query("terminalType") String terminalType,
                                          @Query("channelNo") String channelNo,
                                          @Query("systemName") String systemName,
                                          @Query("systemVersion") String systemVersion,
                                          @Query("merName") String merName,
                                          @Query("merVersion") String merVersion,
                                          @Query("wh") String wh,
                                          @Query("imei") String imei,
                                          @Query("mac") String mac,
                                          @Query("appVersion") String appVersion,
                                          @Query("loginName") String loginName);

    /**
     * 带参数post
     *
     * @param url    请求地址
     * @param fields 表单参数
     */
    @FormUrlEncoded
    @POST
    Call<ResultBean> postFields(@Url String url, @FieldMap Map<String, String> fields);
}
