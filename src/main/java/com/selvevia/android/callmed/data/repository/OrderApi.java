/*
 * Static helpers that build order request parameters and send them through the trip service
 * returned by OrderApi2.getService, leaving execution and result delivery to RequestManager with
 * the caller's Context and ResultCallback. Each method first asks PatchProxy.proxy whether a patch
 * handles it and returns at once if so.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.api.params.PickPassgerNewParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.RequestManager;
import app.net.callback.ResultCallback;

import retrofit2.Call;

import java.util.List;

/**
 * 封装与订单相关的网络请求。
 */
public class OrderApi {

    /**
     * Shared by the PatchProxy check in both methods; it is a field separate from DriverApi's hook
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*********************  订单逻辑模式  **************************/

    /***
     * 乘客到点接乘客
     */
    public static void pickPassenger(Context context, long orderId, String plocation,
                                     double platitude, double plongitude, String masterId,
                                     ResultCallback callback) {
        // The long and double arguments are boxed for the patch check; a supported patch skips the
        // request.
        if (PatchProxy.proxy(new Object[]{context, new Long(orderId), plocation, new Double(platitude), new Double(plongitude), masterId, callback}, null, changeQuickRedirect, true, 4693, new Class[]{Context.class, Long.TYPE, String.class, Double.TYPE, Double.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PickPassgerNewParam param = new PickPassgerNewParam();
        param.orderId = orderId;
        param.platitude = platitude;
        param.plocation = plocation;
        param.plongitude = plongitude;
        param.masterId = masterId;
        // The driver id always comes from GlobalData's logged-in user rather than from a
        // parameter.
        param.driverId = GlobalData.getUserId();
        // This uses the trip service that OrderApi2 caches, not DriverApi's cache.
        Call<ResultBean> call = OrderApi2.getService().pickTrip(param);

        RequestManager.getInstance().request(context, call, callback);
    }

    /***
     * 查询子订单详情列表
     */
    public static void getSubOrders(Context context, String orderId, boolean isMain, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, orderId, new Byte(isMain ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 4694, new Class[]{Context.class, String.class, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // isMain takes part only in the patch check; the query sends orderId alone.
        Call<ResultBean<List<SubOrderBean>>> call = OrderApi2.getService().querySubOrder(orderId);
        RequestManager.getInstance().request(context, call, callback);
    }
}
