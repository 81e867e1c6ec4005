package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.AdvancePayFailureBean;
import com.selvevia.android.callmed.data.api.beans.CancelOrderBean;
import com.selvevia.android.callmed.data.api.beans.DriverContactsUpdateOrSaveBean;
import com.selvevia.android.callmed.data.api.beans.DriverCreateOrderBean;
import com.selvevia.android.callmed.data.api.beans.FindOrderNumberBean;
import com.selvevia.android.callmed.data.api.beans.FindQrCodePriceBean;
import com.selvevia.android.callmed.data.api.beans.GropOrderListBean;
import com.selvevia.android.callmed.data.api.beans.LeaveMessageBean;
import com.selvevia.android.callmed.data.api.beans.OnDoingOrderBean;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.QueryLineByDriverBean;
import com.selvevia.android.callmed.data.api.beans.QueryLineELocationByDriverBean;
import com.selvevia.android.callmed.data.api.beans.QueryLineRunTimeBean;
import com.selvevia.android.callmed.data.api.beans.ScanQrcodeResultBean;
import com.selvevia.android.callmed.data.api.beans.ScrambleBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.api.beans.TripSortBean;
import com.selvevia.android.callmed.data.api.params.AppealOrderParam;
import com.selvevia.android.callmed.data.api.params.CancelParam;
import com.selvevia.android.callmed.data.api.params.DriverContactsUpdateOrSaveParam;
import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam;
import com.selvevia.android.callmed.data.api.params.FindOrderNumberParam;
import com.selvevia.android.callmed.data.api.params.FindQrCodePriceParam;
import com.selvevia.android.callmed.data.api.params.GrobOrderParam;
import com.selvevia.android.callmed.data.api.params.LaunchCollectionParam;
import com.selvevia.android.callmed.data.api.params.NewTripsParam;
import com.selvevia.android.callmed.data.api.params.OrderPhoneVerifyParams;
import com.selvevia.android.callmed.data.api.params.OrderVerifyPhoneParam;
import com.selvevia.android.callmed.data.api.params.PickPassgerNewParam;
import com.selvevia.android.callmed.data.api.params.QrcodeCheckTicketParam;
import com.selvevia.android.callmed.data.api.params.QueryLineByDriverParam;
import com.selvevia.android.callmed.data.api.params.QueryLineELocationByDriverParam;
import com.selvevia.android.callmed.data.api.params.QueryLineRunTimeParam;
import com.selvevia.android.callmed.data.api.params.ReachLocParam;
import com.selvevia.android.callmed.data.api.params.ScanQrcodeParam;
import com.selvevia.android.callmed.data.api.params.SubOrderByTripParam;
import com.selvevia.android.callmed.data.api.params.TripEndParam;
import com.selvevia.android.callmed.data.api.params.TripSortParam;
import com.selvevia.android.callmed.data.api.params.TripStartParam;
import com.selvevia.android.callmed.data.api.params.UpdateOrderRestsNumberParam;
import com.selvevia.android.callmed.data.api.params.UrgePayParam;
import com.selvevia.android.callmed.ui.core.express.ScrambleRequest;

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
 * Trip（订单/行程）接口
 */
public interface DriverTripApi {
    /**
     * 查询司机所处行程的订单号
     */
    @POST("/api/bff/biz/driver/trip/findOrderNumber")
    Call<ResultBean<FindOrderNumberBean>> findOrderNumber(@Body FindOrderNumberParam param);

    /**
     * 查询司机行程
     */
    @POST("/api/bff/biz/driver/trip/findOrderByDriver")
    Call<ResultBean<List<TripItemBean>>> findOrdersByDriver(@Body NewTripsParam params);


    /**
     * 司机到达（已到达上车点）
     */
    @POST("/api/trip/reachTrip")
    Call<ResultBean> reachTrip(@Body ReachLocParam param);

    /**
     * 验证订单手机号
     */
    @POST("/api/bff/biz/trip/orderPhoneVerify")
    Call<ResultBean<Boolean>> verifyOrderPhone(@Body OrderPhoneVerifyParams params);

    /**
     * 订单其他验证信息
     */
    @POST("/api/bff/biz/trip/otherVerify")
    Call<ResultBean> otherVerify(@Body OrderVerifyPhoneParam param);

    /**
     *  接到乘客
     */
    @POST("/api/bff/biz/trip/pickTrip")
    Call<ResultBean> pickTrip(@Body PickPassgerNewParam params);

    /**
     * 开始行程
     */
    @POST("/api/trip/startTrip")
    Call<ResultBean> startTrip(@Body TripStartParam param);

    /**
     * 结束行程
     */
    @POST("/api/bff/biz/trip/endTrip")
    Call<ResultBean> endTrip(@Body TripEndParam param);

    /**
     * 取消行程
     */
    @POST("/api/trip/cancelTrip")
    Call<ResultBean> cancelTrip(@Body CancelParam params);

    /**
     * 取消前预查询
     */
    @POST("/api/trip/preCancelTrip")
    Call<ResultBean<CancelOrderBean>>  preCancelTrip(@Body CancelParam params);

    /**
     * 根据司机查询线路
     */
    @POST("/api/bff/biz/driver/trip/queryLineByDriver")
    Call<ResultBean<QueryLineByDriverBean>> queryLineByDriver(@Body QueryLineByDriverParam params);

    /**
     * 根据司机查询线路位置
     */
    @POST("/api/bff/biz/driver/trip/queryLineELocationByDriver")
    Call<ResultBean<QueryLineELocationByDriverBean>> queryLineELocationByDriver(@Body QueryLineELocationByDriverParam param);

    /**
     * 查询线路运行时间
     */
    @POST("/api/bff/biz/driver/order/driver/queryLineRunTime")
    Call<ResultBean<QueryLineRunTimeBean>> queryLineRunTime(@Body QueryLineRunTimeParam params);


    /**
     * 司机扫码
     */
    @POST("/api/bff/biz/driver/order/driver/qrcode")
    Call<ResultBean<ScanQrcodeResultBean>> scanDriverQrcode(@Body ScanQrcodeParam param);

    /**
     * 确认下单
     */
    @POST("/api/bff/biz/push/confirmOrder")
    Call<ResultBean<String>> confirmPushOrder(@Body QrcodeCheckTicketParam param);


    /**
     * 司机确认辅助单
     */
    @POST("/api/bff/biz/push/confirmDriverHelpOrder")
    Call<ResultBean<String>> confirmDriverHelpOrder(@Body QrcodeCheckTicketParam param);

    /**
     * 司机确认扫码推送单
     */
    @POST("/api/bff/biz/push/confirmDriverQrCodeOrder")
    Call<ResultBean<String>> confirmDriverQrCodeOrder(@Body QrcodeCheckTicketParam param);

    /**
     * 查询扫码运价
     */
    @POST("/api/bff/biz/line/car/price/findQrCodePrice")
    Call<ResultBean<FindQrCodePriceBean>> findQrCodePrice(@Body FindQrCodePriceParam param);

    /**
     * 申请预付款
     */
    @FormUrlEncoded
    @POST("/applicationAdvancePayment")
    Call<ResultBean> applicationAdvancePayment(@FieldMap Map<String, String> params);

    /**
     * 查询预付款审核记录
     */
    @FormUrlEncoded
    @POST("/getAdvancePaymentAuditLog")
    Call<ResultBean<AdvancePayFailureBean>> getAdvancePaymentAuditLog(@FieldMap Map<String, String> params);

    /**
     * 催付款
     */
    @POST("/api/trade/reminders")
    Call<ResultBean> remindPayment(@Body UrgePayParam params);

    /**
     * 申诉
     */
    @POST("/api/trade/appeal")
    Call<ResultBean> appealOrder(@Body AppealOrderParam params);

    /**
     * 获取司机留言
     */
    @GET("api/driver/getDriverMessage")
    Call<ResultBean<LeaveMessageBean>> getDriverMessage(@Query("orderId") String orderId, @Query("driverId") String driverId);

    /**
     * 获取司机订单详情
     */
    @GET("/api/trip/getDriOrderInfo")
    Call<ResultBean<OrderBean>> getDriverOrderInfo(@Query("orderId") String orderId);

    /**
     * 发起收款
     */
    @POST("/api/trip/launchCollection")
    Call<ResultBean> launchCollection(@Body LaunchCollectionParam param);

    /**
     * 获取进行中的订单
     */
    @GET("/api/driver/getRuningOrder")
    Call<ResultBean<OnDoingOrderBean>> getRunningOrder();

    /**
     * 查询司机申诉订单
     */
    @GET("/api/trip/findOrderAppeal")
    Call<ResultBean<List<TripItemBean>>> findOrderAppeal(@Query("driverId") String driverId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 保存司机接人顺序
     */
    @POST("/api/bff/biz/driver/trip/saveDriverPickUp")
    Call<ResultBean<String>> saveDriverPickUp(@Body TripSortParam param);

    /**
     * 更新订单剩余数量
     */
    @POST("/api/bff/biz/driver/trip/updateOrderRestsNumber")
    Call<ResultBean<String>> updateOrderRestsNumber(@Body UpdateOrderRestsNumberParam params);

    /**
     * 查询行程内订单顺序
     */
    @POST("/api/bff/biz/driver/trip/getOrderBy")
    Call<ResultBean<List<TripSortBean>>> getOrderBy(@Body SubOrderByTripParam params);

    /**
     * 司机联系人保存或者更新
     */
    @POST("/api/bff/biz/driver/contacts/driverContactsUpdateOrSave")
    Call<ResultBean<DriverContactsUpdateOrSaveBean>> updateDriverContacts(@Body DriverContactsUpdateOrSaveParam params);

    /**
     * 查询司机待派订单
     */
    @POST("/api/bff/biz/driver/trip/findWaitDispatchByDriverId")
    Call<ResultBean<List<GropOrderListBean>>> findWaitDispatchByDriverId(@Body GrobOrderParam param);

    /**
     * 根据订单获取子订单
     */
    @GET("/api/trip/querySubOrder")
    Call<ResultBean<List<SubOrderBean>>> querySubOrder(@Query("masterId") String masterId);

    /**
     * 司机创建订单
     */
    @POST("/api/bff/biz/driver/order/driver/driverCreateOrder")
    Call<ResultBean<DriverCreateOrderBean>> driverCreateOrder(@Body DriverCreateOrderParam params);

    /**
     * 抢单
     */
    @POST("api/bff/biz/driver/trip/robOrder")
    Call<ResultBean<ScrambleBean>> robOrder(@Body ScrambleRequest request);
}
