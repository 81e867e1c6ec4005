/*
 * Uploads files and downloads data through a FileApi service built for the host in
 * CallmeApi.SERVER_FS. getApiService builds the proxy lazily and caches it behind a weak reference
 * under the class lock, so every public method shares it until the collector clears it. Three of
 * the four uploads start from commonParams, which builds a new map of plain-text parts for each
 * request, and the file goes as a separate file part. Each public method first lets a Robust patch
 * take the call, then passes the built call to the RequestManager singleton.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.evriza.base.config.CallmeApi;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.api.request.RequestParamMap;
import com.selvevia.android.callmed.data.remote.FileApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getApiService call; it is read and replaced only under the
     * UploadRepository class lock.
     */
    private static WeakReference<FileApi> cachedService;

    private static Map<String, RequestBody> commonParams() {
        // Robust hot-patch hook: a loaded patch may take over this method.
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 4702, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        RequestParamMap requestParamMap = new RequestParamMap();
        // bizCode depends on the server type at call time: with CallmeApi.mServerType equal to 3
        // it is "2008", and with any other value, such as 1, it is "1008".
        requestParamMap.put("bizCode", RequestBodyFactory.createPlainTextBody(String.valueOf(CallmeApi.mServerType == 3 ? 2008 : 1008)));
        // userId is read from GlobalData on every call, so each request carries the id that is
        // current at that moment.
        requestParamMap.put("userId", RequestBodyFactory.createPlainTextBody(GlobalData.getUserId()));
        requestParamMap.put("orgin", RequestBodyFactory.createPlainTextBody("80090"));
        requestParamMap.put("dataId", RequestBodyFactory.createPlainTextBody("1"));
        // A new map is returned each time, so the extra parts that uploadIdCard adds never carry
        // over into later requests.
        return requestParamMap;
    }

    public static void fetchData(String url, String path, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{url, path, resultCallback}, null, redirect, true, 4696, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No Context is taken; the download call and the path string go to
        // RequestManager.requestString instead of request.
        RequestManager.getInstance().requestString(getApiService().downloadFile(url), path, resultCallback);
    }

    private static FileApi getApiService() {
        synchronized (UploadRepository.class) {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, redirect, true, 4695, new Class[0], FileApi.class);
            if (proxyResult.isSupported) {
                return (FileApi) proxyResult.result;
            }
            // The host is read on every call but is used only when a service has to be built. A
            // changed SERVER_FS therefore takes effect only after the cached service has been
            // collected.
            String host = CallmeApi.SERVER_FS;
            // The service is held weakly and rebuilt once it has been collected.
            WeakReference<FileApi> weakReference = cachedService;
            if (weakReference == null) {
                FileApi service = ServiceFactory.createServiceForHost(host).create(FileApi.class);
                cachedService = new WeakReference<>(service);
                return service;
            }
            FileApi service = weakReference.get();
            if (service == null) {
                service = ServiceFactory.createServiceForHost(host).create(FileApi.class);
                cachedService = new WeakReference<>(service);
            }
            return service;
        }
    }

    public static void uploadIdCard(Context context, String orcType, String side, File file, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, orcType, side, file, resultCallback}, null, redirect, true, 4701, new Class[]{Context.class, String.class, String.class, File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, RequestBody> commonParams = commonParams();
        // orcType and side are added as plain-text parts on top of the common fields, and the file
        // goes to uploadOcr instead of uploadFile.
        commonParams.put("orcType", RequestBodyFactory.createPlainTextBody(orcType));
        commonParams.put("side", RequestBodyFactory.createPlainTextBody(side));
        RequestManager.getInstance().request(context, getApiService().uploadOcr(commonParams, RequestBodyFactory.createFilePart(file)), resultCallback);
    }

    public static void uploadFileWithType(Context context, File file, int flags, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, file, new Integer(flags), resultCallback}, null, redirect, true, 4698, new Class[]{Context.class, File.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the same parts as uploadImage; the only difference is that flags are passed
        // through to RequestManager.requestWithFlags.
        RequestManager.getInstance().requestWithFlags(context, flags, getApiService().uploadFile(commonParams(), RequestBodyFactory.createFilePart(file)), resultCallback);
    }

    public static void uploadImage(Context context, File file, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, file, resultCallback}, null, redirect, true, 4697, new Class[]{Context.class, File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestManager.getInstance().request(context, getApiService().uploadFile(commonParams(), RequestBodyFactory.createFilePart(file)), resultCallback);
    }

    public static void uploadTrajectory(Context context, String dataId, long createTime, String segmentInfo, File file, ResultCallback resultCallback) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{context, dataId, new Long(createTime), segmentInfo, file, resultCallback}, null, redirect, true, 4699, new Class[]{Context.class, String.class, Long.TYPE, String.class, File.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds its own map instead of calling commonParams, so no bizCode, userId or orgin parts
        // are sent, and dataId is the caller's value rather than "1".
        RequestParamMap requestParamMap = new RequestParamMap();
        // createTime is sent as its decimal text; for example, 42 becomes "42".
        requestParamMap.put("createTime", RequestBodyFactory.createPlainTextBody(String.valueOf(createTime)));
        requestParamMap.put("type", RequestBodyFactory.createPlainTextBody("trajectory"));
        requestParamMap.put("dataId", RequestBodyFactory.createPlainTextBody(dataId));
        requestParamMap.put("segmentInfo", RequestBodyFactory.createPlainTextBody(segmentInfo));
        // The trajectory file and its parts go to uploadMedia, not uploadFile.
        RequestManager.getInstance().request(context, getApiService().uploadMedia(requestParamMap, RequestBodyFactory.createFilePart(file)), resultCallback);
    }
}
