package com.selvevia.android.callmed.data.remote;

import com.alibaba.fastjson.JSONObject;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.DealRatioBean;
import com.selvevia.android.callmed.data.api.beans.LevelGradeBean;
import com.selvevia.android.callmed.data.api.beans.LevelInfoBean;
import com.selvevia.android.callmed.data.api.beans.OnDirectlyTimeBean;
import com.selvevia.android.callmed.data.api.beans.OneWeekTimeBean;
import com.selvevia.android.callmed.data.api.beans.OnlinePeakSettingBean;
import com.selvevia.android.callmed.data.api.beans.OnlineTimeBean;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.data.api.beans.ScoreBean;
import com.selvevia.android.callmed.data.api.beans.TodayIncomeBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.api.params.TodayIncomeParam;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import java.util.List;
import java.util.Map;

/**
 * 司机统计（收入、等级、在线时长）接口
 */
public interface DriverStatsApi {
    /**
     * 获取司机订单总金额
     */
    @FormUrlEncoded
    @POST("/getDriverSumOrderFee")
    Call<ResultBean<String>> getDriverSumOrderFee(@FieldMap Map<String, String> params);

    /**
     * 获取司机账户汇总
     */
    @FormUrlEncoded
    @POST("/getDriverSumAccount")
    Call<ResultBean<JSONObject>> getDriverSumAccount(@FieldMap Map<String, String> params);

    /**
     * 获取司机某日流水明细
     */
    @GET("getDriverSumOrderFeeDetail")
    Call<ResultBean<TripItemBean>> getDriverSumOrderFeeDetail(@Query("driverId") String driverId, @Query("orderDate") String orderDate);

    /**
     * 获取司机收入订单列表
     */
    @POST("/api/bff/biz/driver/trip/findDriverIncomeOrderList")
    Call<ResultBean<List<TripItemBean>>> findDriverIncomeOrderList(@Body ReqTripBean params);

    /**
     * 获取司机收入
     */
    @POST("/api/bff/biz/driver/trip/findDriverIncome")
    Call<ResultBean<TodayIncomeBean>> findDriverIncome(@Body TodayIncomeParam param);

    /**
     * 获取司机时间段内服务里程
     *
     */
    @GET("api/driver/getServiceMileageByDay")
    Call<ResultBean<Integer>> getServiceMileageByDay(@Query("driverId") String driverId, @Query("dayBegin") String dayBegin, @Query("dayEnd") String dayEnd);

    /**
     * 成交率
     */
    @FormUrlEncoded
    @POST("/getDealRatio")
    Call<ResultBean<DealRatioBean>> getDealRatio(@FieldMap Map<String, String> param);

    /**
     * 服务分
     */
    @FormUrlEncoded
    @POST("/getDriverServerScore")
    Call<ResultBean<ScoreBean>> getDriverServerScore(@FieldMap Map<String, String> param);


    /**
     * 获取周在线时长信息
     */
    @FormUrlEncoded
    @POST("/getWeekInfo")
    Call<ResultBean<OnlineTimeBean>> getWeekInfo(@FieldMap Map<String, String> params);

    /**
     * 获取指定周的在线时长信息
     */
    @GET("api/driver/getWeekOnLineTimeInfo")
    Call<ResultBean<OnlineTimeBean>> getWeekOnLineTimeInfo(@Query("driverId") String driverId, @Query("weekth") int weekth);

    /**
     * 获取司机等级
     */
    @GET("api/driver/getDriverGrade")
    Call<ResultBean<String>> getDriverGrade(@Query("driverId") String driverId);

    /**
     * 获取司机月度等级分数
     */
    @GET("api/driver/getDriverGradeMonth")
    Call<ResultBean<String>> getDriverGradeMonth(@Query("driverId") String driverId, @Query("gradeYear") int gradeYear, @Query("gradeMonth") int gradeMonth);

    /**
     * 获取司机某日等级分数
     */
    @GET("api/driver/getDriverGradeDay")
    Call<ResultBean<String>> getDriverGradeDay(@Query("driverId") String driverId, @Query("gradeYear") int gradeYear, @Query("gradeMonth") int gradeMonth, @Query("gradeDay") int gradeDay);

    /**
     * 查询司机等级排行
     */
    @GET("api/driver/queryDriverRanking")
    Call<ResultBean<List<LevelGradeBean>>> queryDriverRanking(@Query("driverId") String driverId, @Query("gradeYear") int gradeYear, @Query("gradeMonth") int gradeMonth, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 查询司机按日等级排行
     */
    @GET("api/driver/queryDriverRanking")
    Call<ResultBean<List<LevelGradeBean>>> queryDriverRankingByDay(@Query("driverId") String driverId, @Query("gradeYear") int gradeYear, @Query("gradeMonth") int gradeMonth, @Query("gradeDay") int gradeDay, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取周列表
     */
    @FormUrlEncoded
    @POST("/listWeek")
    Call<ResultBean<OneWeekTimeBean>> listWeek(@FieldMap Map<String, String> params);

    /**
     * 查询指定月份上线时长（秒）
     */
    @GET("/api/driver/getMonthOnLineSeconds")
    Call<ResultBean<Integer>> getMonthOnLineSeconds(@Query("driverId") String driverId, @Query("onlineYear") int onlineYear, @Query("onlineMonth") int onlineMonth);

    /**
     * 查询所有的上线高峰时间段
     */
    @GET("api/driver/getOnlinePeakSetting")
    Call<ResultBean<List<OnlinePeakSettingBean>>> getOnlinePeakSetting(@Query("driverId") String driverId);

    /**
     * 查询司机直连业务信息
     */
    @GET("api/driver/getDirectlyBiz")
    Call<ResultBean<OnDirectlyTimeBean>> getDirectlyBiz(@Query("driverId") String driverId);

    /**
     * 查询司机指定月份就绪次数
     */
    @GET("api/driver/getReadyNumMonth")
    Call<ResultBean<Integer>> getReadyNumMonth(@Query("driverId") String driverId, @Query("readyYear") int readyYear, @Query("readyMonth") int readyMonth);

    /**
     * 查询司机指定月份高峰期在线时长
     */
    @GET("api/driver/getOnlineLenPeakMonth")
    Call<ResultBean<Integer>> getOnlineLenPeakMonth(@Query("driverId") String driverId, @Query("onlineYear") int onlineYear, @Query("onlineMonth") int onlineMonth);

    /**
     * 查询等级详情
     */
    @FormUrlEncoded
    @POST("/getLevelDetail")
    Call<ResultBean<LevelInfoBean>> getLevelDetail(@FieldMap Map<String, String> params);


}
