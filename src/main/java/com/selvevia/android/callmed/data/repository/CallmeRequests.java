/*
 * Static request helpers that each build one call on a MiscApi service and hand it to
 * RequestManager with the caller's ResultCallback, so results arrive through that callback rather
 * than as return values. Most helpers take their service from getApi, which keeps one instance
 * behind a weak reference under the class lock. getMainInfoFromServer instead builds a fresh
 * service per call through createApi. loadPageData and loadPageRecords return the built call
 * without sending it, and getDocumentImageUrl only assembles a URL string. Every method first
 * offers its arguments to PatchProxy through changeQuickRedirect and returns early when that
 * reports the call as handled.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.base.config.CallmeApi;
import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.api.request.RequestParamMap;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceBean;
import com.selvevia.android.callmed.data.api.beans.BleInvoiceIdsBean;
import com.selvevia.android.callmed.data.api.beans.InvoiceEnableBean;
import com.selvevia.android.callmed.data.api.beans.MainInfoBean;
import com.selvevia.android.callmed.data.api.beans.MessageUnreadBean;
import com.selvevia.android.callmed.data.api.beans.VersionBean;
import com.selvevia.android.callmed.data.api.params.MessageParam;
import com.selvevia.android.callmed.data.entry.AppConfigEntry;
import com.selvevia.android.callmed.data.remote.MiscApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;
import app.net.body.FormBuilder;
import app.net.RequestManager;
import app.network.ServiceFactory;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;

public class CallmeRequests {

    /**
     * Shared redirect passed to every PatchProxy.proxy call in this class. When the returned
     * result reports isSupported, the method returns that result (or nothing, for void methods)
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Raw weak reference to the cached MiscApi. Only getApi reads or writes it, always under the
     * class lock, and the garbage collector may clear it whenever no caller still holds the
     * service.
     */
    private static WeakReference serviceRef;

    public static void checkVersion(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4776, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The app's version name from CallmeUtils goes out together with the fixed value 2, and
        // the VersionBean result is delivered to resultCallback.
        Call<ResultBean<VersionBean>> updateApi = getApi().checkAppVersion(CallmeUtils.getVersionName(context), 2);
        RequestManager.getInstance().request(context, updateApi, resultCallback);
    }

    /**
     * readTypeOneMessage and readTypeTwoMessage differ only in MessageParam.type (1 versus 2).
     * deleteTypeOneMessage and deleteTypeTwoMessage build the same parameter but send it to
     * deleteMessage instead of readMessage.
     */
    public static void readTypeTwoMessage(Context context, String id, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, id, resultCallback}, null, changeQuickRedirect, true, 4782, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageParam messageParam = new MessageParam();
        messageParam.id = id;
        messageParam.type = 2;
        RequestManager.getInstance().request(context, getApi().readMessage(messageParam), resultCallback);
    }

    /**
     * Returns the findActivityMessages call without sending it, so nothing reaches the network
     * until the caller enqueues or executes it. page and pageSize pass through unchanged. If the
     * redirect handles the call, its Call is returned instead.
     */
    public static Call loadPageData(int page, int pageSize) {
        Object[] args = {Integer.valueOf(page), Integer.valueOf(pageSize)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Both int parameters share Integer.TYPE in the signature array given to PatchProxy.
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 4779, new Class[]{cls, cls}, Call.class);
        return proxy.isSupported ? (Call) proxy.result : getApi().findActivityMessages(page, pageSize);
    }

    public static void readTypeOneMessage(Context context, String id, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, id, resultCallback}, null, changeQuickRedirect, true, 4781, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageParam messageParam = new MessageParam();
        messageParam.id = id;
        messageParam.type = 1;
        RequestManager.getInstance().request(context, getApi().readMessage(messageParam), resultCallback);
    }

    public static void checkInvoiceEnable(Context context, String text, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, text, resultCallback}, null, changeQuickRedirect, true, 4788, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<InvoiceEnableBean>> call = getApi().ensureMakeInvoice(text);
        // A null context is routed to requestWithoutContext, so the check can still be made from
        // code that has no Context. Otherwise the context-bound request is used.
        if (context == null) {
            RequestManager.getInstance().requestWithoutContext(call, resultCallback);
        } else {
            RequestManager.getInstance().request(context, call, resultCallback);
        }
    }

    public static void submitOpinion(Context context, String opinion, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, opinion, resultCallback}, null, changeQuickRedirect, true, 4785, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Token and user id are read from GlobalData at call time, so they reflect the session
        // that is current when the opinion is sent. The type field is always the string "2".
        RequestParamMap requestParamMap = new RequestParamMap();
        requestParamMap.put("token", GlobalData.getToken());
        requestParamMap.put("memberShipid", GlobalData.getUserId());
        requestParamMap.put("type", "2");
        requestParamMap.put("opinion", opinion);
        RequestManager.getInstance().request(context, getApi().editOpinion(requestParamMap), resultCallback);
    }

    public static void getBizCities(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4773, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments to findBizCityByType are fixed (12 and 0); the caller cannot choose them.
        Call<ResultBean<List<BizCityBean>>> call = getApi().findBizCityByType(12, 0);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getAdverts(Context context, int type, String friendCode, double latitude, double longitude, ResultCallback resultCallback) {
        Object[] args = {context, Integer.valueOf(type), friendCode, Double.valueOf(latitude), Double.valueOf(longitude), resultCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 4777, new Class[]{Context.class, cls, String.class, Double.TYPE, Double.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MiscApi api = getApi();
        // Only positive coordinates are sent as numbers: a latitude of 31.2 is sent as 31.2, while
        // 0.0 or -33.9 becomes null. Each axis is checked on its own, so one can be null while the
        // other is set.
        Double lat = latitude > 0.0d ? Double.valueOf(latitude) : null;
        Double lng = longitude > 0.0d ? Double.valueOf(longitude) : null;
        // An empty friend code is turned into null, so empty and missing codes reach findAdverts
        // the same way.
        if (TextUtils.isEmpty(friendCode)) {
            friendCode = null;
        }
        Call<ResultBean<List<AdvertBean>>> call = api.findAdverts(type, lat, lng, friendCode);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getAppConfig(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4769, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed argument 1 is passed to getAppConfig, and the result arrives as a list of
        // AppConfigEntry.
        Call<ResultBean<List<AppConfigEntry>>> call = getApi().getAppConfig(1);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getMainInfoFromServer(Context context, int serverFlag, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(serverFlag), resultCallback}, null, changeQuickRedirect, true, 4771, new Class[]{Context.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getMainInfo, this builds a new MiscApi for serverFlag through createApi on every
        // call instead of reusing the cached one. The request therefore goes to whichever service
        // ServiceFactory.createService gives for that flag.
        Call<ResultBean<MainInfoBean>> call = createApi(serverFlag).getFirstPageMessage();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getMainInfo(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4770, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<MainInfoBean>> call = getApi().getFirstPageMessage();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void getBleInvoices(Context context, String fileName, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, fileName, resultCallback}, null, changeQuickRedirect, true, 4789, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<List<BleInvoiceBean>>> call = getApi().getInvoiceInfo(fileName);
        // Sent through requestWithFlags with the flag value 32, not through the plain request used
        // by most methods here.
        RequestManager.getInstance().requestWithFlags(context, 32, call, resultCallback);
    }

    public static void searchBizCities(Context context, String bizId, int start, int count, ResultCallback resultCallback) {
        Object[] args = {context, bizId, Integer.valueOf(start), Integer.valueOf(count), resultCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 4786, new Class[]{Context.class, String.class, cls, cls, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first argument to findBizCity is fixed at 0, while start and count pass through for
        // paging.
        Call<ResultBean<List<BizCityBean>>> call = getApi().findBizCity(0, bizId, start, count);
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static String getDocumentImageUrl(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 4787, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // No request is made: the URL is plain concatenation of CallmeApi.SERVER, the endpoint and
        // key as given. For example, a key of "a/b.png" gives SERVER +
        // "xq_getDocumentImg?path=a/b.png". A null key yields the text "path=null" under Java
        // string rules.
        return CallmeApi.SERVER + "xq_getDocumentImg?path=" + key;
    }

    /**
     * Returns the shared MiscApi, creating it with
     * ServiceFactory.createServiceByFlag(Boolean.FALSE) when none exists yet or the earlier one
     * was collected. The lookup runs under the CallmeRequests class lock, the same lock the static
     * synchronized createApi takes. Because of that, two threads cannot both see an empty
     * reference and build separate services at the same moment.
     */
    private static MiscApi getApi() {
        synchronized (CallmeRequests.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4767, new Class[0], MiscApi.class);
            if (proxy.isSupported) {
                return (MiscApi) proxy.result;
            }
            // The service is held weakly and rebuilt once it has been collected.
            if (serviceRef == null) {
                // On the first call the new instance is returned from the local variable, so the
                // caller holds a strong reference even though the field is weak.
                MiscApi miscApi = ServiceFactory.createServiceByFlag(Boolean.FALSE).create(MiscApi.class);
                serviceRef = new WeakReference(miscApi);
                return miscApi;
            }
            // Reading the referent into a local gives a strong reference before the null check, so
            // the service cannot be collected between the check and the return.
            MiscApi cachedApi = (MiscApi) serviceRef.get();
            if (cachedApi == null) {
                cachedApi = ServiceFactory.createServiceByFlag(Boolean.FALSE).create(MiscApi.class);
                serviceRef = new WeakReference(cachedApi);
            }
            return cachedApi;
        }
    }

    public static synchronized MiscApi createApi(int serverFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(serverFlag)}, null, changeQuickRedirect, true, 4768, new Class[]{Integer.TYPE}, MiscApi.class);
        if (proxy.isSupported) {
            return (MiscApi) proxy.result;
        }
        // A new MiscApi is built for the given flag each time, with nothing cached. Being static
        // synchronized, it shares the class lock with getApi.
        return ServiceFactory.createService(serverFlag).create(MiscApi.class);
    }

    public static void verifyAuthCode(Context context, String phoneNo, String authCode, int bizType, int smsType, ResultCallback resultCallback) {
        Object[] args = {context, phoneNo, authCode, Integer.valueOf(bizType), Integer.valueOf(smsType), resultCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 4774, new Class[]{Context.class, String.class, String.class, cls, cls, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bizType parameter is sent under the form field name msgType, and smsType under its
        // own name. The phone number and code are added as string fields.
        RequestBody build = FormBuilder.create().addString("phoneNo", phoneNo).addString("authCode", authCode).addInt("msgType", bizType).addInt("smsType", smsType).build();
        RequestManager.getInstance().request(context, getApi().sendVerifySmsCode(build), resultCallback);
    }

    /**
     * Same pattern as loadPageData but for findSystemMessages. The call is returned unsent.
     */
    public static Call loadPageRecords(int curr, int pageSize) {
        Object[] args = {Integer.valueOf(curr), Integer.valueOf(pageSize)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 4778, new Class[]{cls, cls}, Call.class);
        // The call is built from curr and pageSize exactly as given, with no range check.
        return proxy.isSupported ? (Call) proxy.result : getApi().findSystemMessages(curr, pageSize);
    }

    public static void getUnreadMessages(Context context, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, resultCallback}, null, changeQuickRedirect, true, 4780, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unread count comes back as a MessageUnreadBean through resultCallback.
        Call<ResultBean<MessageUnreadBean>> call = getApi().findUnreadMessage();
        RequestManager.getInstance().request(context, call, resultCallback);
    }

    public static void deleteTypeTwoMessage(Context context, String id, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, id, resultCallback}, null, changeQuickRedirect, true, 4784, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageParam messageParam = new MessageParam();
        messageParam.id = id;
        messageParam.type = 2;
        // Same MessageParam as readTypeTwoMessage, but the call goes to deleteMessage.
        RequestManager.getInstance().request(context, getApi().deleteMessage(messageParam), resultCallback);
    }

    public static void uploadBleInvoiceIds(Context context, BleInvoiceIdsBean bleInvoiceIdsBean, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, bleInvoiceIdsBean, resultCallback}, null, changeQuickRedirect, true, 4790, new Class[]{Context.class, BleInvoiceIdsBean.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean> call = getApi().invoiceOver(bleInvoiceIdsBean);
        // Uses the same null-context routing as checkInvoiceEnable, so the invoice ids can still
        // be uploaded without a Context.
        if (context == null) {
            RequestManager.getInstance().requestWithoutContext(call, resultCallback);
        } else {
            RequestManager.getInstance().request(context, call, resultCallback);
        }
    }

    public static void deleteTypeOneMessage(Context context, String id, ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{context, id, resultCallback}, null, changeQuickRedirect, true, 4783, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageParam messageParam = new MessageParam();
        messageParam.id = id;
        messageParam.type = 1;
        // Counterpart of deleteTypeTwoMessage, with type 1.
        RequestManager.getInstance().request(context, getApi().deleteMessage(messageParam), resultCallback);
    }

}
