/*
 * Loads the driver's leave message for one order. It creates the trip API service and builds the
 * request from the given order id and message type. It then passes that call to the shared
 * RequestManager, together with the context and the callback.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.content.Context;

import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.LeaveMessageBean;
import com.selvevia.android.callmed.data.remote.DriverTripApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import retrofit2.Call;

public class LeaveMessageRequester {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void requestLeaveMessage(Context ctx, String orderId, String msgType, ResultCallback resultCallback){
        // If the patch hook reports this call as handled, no request is built or sent.
        if (PatchProxy.proxy(new Object[]{ctx, orderId, msgType, resultCallback}, null, changeQuickRedirect, true, 6107, new Class[]{Context.class, String.class, String.class, ResultCallback.class},  Void.TYPE).isSupported){
            return;
        }
        DriverTripApi driverTripApi = ServiceFactory.createDefaultService().create(DriverTripApi.class);
        Call<ResultBean<LeaveMessageBean>> call = driverTripApi.getDriverMessage(orderId,msgType);
        // The response reaches the caller only through resultCallback; this method itself returns
        // nothing.
        RequestManager.getInstance().request(ctx, call, resultCallback);
    }
}
