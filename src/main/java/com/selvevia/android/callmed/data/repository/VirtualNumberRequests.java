/*
 * Requests for a key-based configuration value, for the member's bound phone, and for placing a
 * call either directly or through a number the server returns. Every request builds a fresh
 * MiscApi from ServiceFactory.createDefaultService and hands the call to RequestManager. When the
 * Context is an AppThemeActivity, getBoundPhoneNumber and callNumber show a progress dialog before
 * requesting. In callNumber, the anonymous callback closes that dialog on success, error and
 * failure. callWithVirtualNumberDefault forwards to callNumber.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.evriza.base.util.SimUtils;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.api.beans.GetConfigKeyBean;
import com.selvevia.android.callmed.data.api.beans.PhoneNumberBean;
import com.selvevia.android.callmed.data.api.params.GetByConfKeyParam;
import com.selvevia.android.callmed.data.remote.MiscApi;
import com.selvevia.android.callmed.ui.core.special.VirtualNumberChangeBindActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;
import app.net.RequestManager;
import app.network.ServiceFactory;
import retrofit2.Call;
import android.app.Activity;

public class VirtualNumberRequests {

    /**
     * Redirect checked by PatchProxy at the top of each static method; the anonymous callback in
     * callNumber declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void getSafeClassroomConfig(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4794, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GetByConfKeyParam getByConfKeyParam = new GetByConfKeyParam();
        // Looks up the single key "safeClassroomShow". The GetConfigKeyBean result reaches
        // resultCallback through requestWithFlags with flag 32, the same path getBleInvoices uses.
        getByConfKeyParam.confKey = "safeClassroomShow";
        Call<ResultBean<GetConfigKeyBean>> call = ServiceFactory.createDefaultService().create(MiscApi.class).getConfigByKey(getByConfKeyParam);
        RequestManager.getInstance().requestWithFlags(context, 32, call, resultCallback);
    }

    public static void getBoundPhoneNumber(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4793, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is opened only for AppThemeActivity contexts, and nothing in this method
        // closes it again.
        if (context instanceof AppThemeActivity) {
            ((BaseActivity) context).showProgressDialog(true);
        }
        // The user id comes from GlobalData at call time, and the second argument is always "2".
        Call<ResultBean<PhoneNumberBean>> call = ServiceFactory.createDefaultService().create(MiscApi.class).queryHistoryBindPhone(GlobalData.getUserId(), "2");
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void callNumber(final Context context, String phoneNo, int requestCode, boolean useVirtualNumber) {
        if (PatchProxy.proxy(new Object[]{context, phoneNo, Integer.valueOf(requestCode), Byte.valueOf(useVirtualNumber ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4792, new Class[]{Context.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When useVirtualNumber is false, the number is dialled at once through CallUtil, with no
        // request and no dialog.
        if (!useVirtualNumber) {
            CallUtil.call(context, phoneNo);
            return;
        }
        if (context instanceof AppThemeActivity) {
            ((BaseActivity) context).showProgressDialog(true);
        }
        // The stored number is read with "" as the default, so if none was ever saved, an empty
        // string is sent to callMembership.
        String boundPhoneNo = PreferenceStore.getInstance(context).getString("virtual_phone_bind_PHONE_NO", "");
        Call<ResultBean<PhoneNumberBean>> call = ServiceFactory.createDefaultService().create(MiscApi.class).callMembership(GlobalData.getUserId(), phoneNo, boundPhoneNo);
        RequestManager.getInstance().request(context, call, new ResultCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4798, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped entry point casts the result and forwards it to the typed overload
                // below, so all success handling lives in one place.
                onSuccess((ResultBean<PhoneNumberBean>) result);
            }

            public void onSuccess(ResultBean<PhoneNumberBean> resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 4795, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialled number is resultBean.data.phoneNoX from the server, not phoneNo. The
                // last argument to CallUtil.call is true only with more than one available SIM: 2
                // SIMs give true, while 1 or 0 give false.
                int availableCount = SimUtils.getAvailableCount(context);
                CallUtil.call(context, resultBean.data.phoneNoX, availableCount > 1);
                if (context instanceof AppThemeActivity) {
                    ((BaseActivity) context).closeProgressDialog();
                    // When the call was started from VirtualNumberChangeBindActivity, that screen
                    // reports RESULT_OK to its caller and finishes once the call has been placed.
                    if (context instanceof VirtualNumberChangeBindActivity) {
                        ((VirtualNumberChangeBindActivity) context).setResult(Activity.RESULT_OK);
                        ((VirtualNumberChangeBindActivity) context).finish();
                    }
                }
            }

            @Override
            public boolean onError(int code, String message) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 4797, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Closes the dialog opened before the request, then leaves the return value to the
                // base ResultCallback.
                if (context != null && (context instanceof AppThemeActivity)) {
                    ((BaseActivity) context).closeProgressDialog();
                }
                return super.onError(code, message);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 4796, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty message shows no toast, but the dialog is closed either way.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils2.showText(context, message);
                }
                if (context != null && (context instanceof AppThemeActivity)) {
                    ((BaseActivity) context).closeProgressDialog();
                }
            }
        });
    }

    public static void callWithVirtualNumberDefault(Context context, String phoneNo, boolean useVirtualNumber) {
        if (PatchProxy.proxy(new Object[]{context, phoneNo, Byte.valueOf(useVirtualNumber ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4791, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Behaves like callNumber, with the requestCode argument fixed at 9876.
        callNumber(context, phoneNo, 9876, useVirtualNumber);
    }

}
