/*
 * Static wrappers that turn driver-side actions into Retrofit calls on the remote driver service
 * interface. Each method hands its call, with the caller's Context and ResultCallback, to
 * RequestManager's shared instance to run. Every public method first passes its arguments and its
 * own integer id to PatchProxy.proxy and returns at once when that check reports isSupported. Most
 * methods get the service from getService, which keeps one instance behind a weak reference.
 * registerDriverFace and getModeByType instead build a fresh instance through
 * getServiceWithTimeout. Four methods read the logged-in user from GlobalData and send nothing
 * when no user is present.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.api.request.RequestParamMap;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.ServiceFactory;
import app.net.RequestManager;
import app.net.callback.ResultCallback;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 封装与司机相关的网络请求。
 */
public class DriverApi {

    /**
     * Holds the service weakly, so the garbage collector may reclaim it once no caller keeps a
     * strong reference; getService rebuilds it when get() yields null. The field uses the raw
     * type, so reads cast back to the service interface.
     */
    private static WeakReference cachedService;
    /**
     * Shared by the PatchProxy.proxy check at the top of every method; whenever that check reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*********************    司机功能相关接口    **************************/

    /**
     * 上报司机就绪状态
     */
    public static void setDriverReady(final Context context, boolean isReady, boolean isReadyForSeconds, ResultCallback callback) {
        // Each boolean is boxed as a Byte of 1 or 0 for the patch check, while the type list names
        // Boolean.TYPE; a supported patch replaces the whole method.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isReady ? (byte) 1 : (byte) 0), new Byte(isReadyForSeconds ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 4687, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With nobody logged in, no request is sent and the callback is never called.
        if (GlobalData.getUser() == null) {
            return;
        }
        // Starting at 0 means a missing or non-numeric user id such as "abc" makes Integer.valueOf
        // throw NumberFormatException, which the empty catch absorbs, so the request still goes
        // out with driverId 0.
        int driverId = 0;
        try {
            driverId = Integer.valueOf(GlobalData.getUserId());
        } catch (Exception e) {
            // empty
        }
        // Both flags are sent unchanged through the cached service.
        DriverReadyParam param = new DriverReadyParam(driverId, isReady, isReadyForSeconds);
        Call<ResultBean> call = getService().driverReady(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /** 人脸识别认证*/
    public static void certifyDriverFace(Context context, String filePath, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, filePath, callback}, null, changeQuickRedirect, true, 4689, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GlobalData.getUser() == null) {
            return;
        }
        // The user id is sent as a String together with the image path; unlike setDriverReady, no
        // integer conversion happens here.
        DriverFaceCertParam param = new DriverFaceCertParam(GlobalData.getUserId(), filePath);
        Call<ResultBean> call = getService().driverReadyByFace(param);
        RequestManager.getInstance().request(context, call, callback);
    }
    /**
     * 获取人脸识别认证
     */
    public static void getDriverFace(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4690, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GlobalData.getUser() == null) {
            return;
        }
        // The user id is the only argument, and the response is typed as a ResultBean wrapping
        // DriverFaceBean.
        Call<ResultBean<DriverFaceBean>> call = getService().getDriverFace(GlobalData.getUserId());
        RequestManager.getInstance().request(context, call, callback);
    }
    /**
     * 按当前城市获取司机状态
     */
    public static void getDriverState(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4691, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The city comes from the area of GlobalData.location. There is no user check here, so
        // this request is sent even when nobody is logged in.
        GetDriverStateParam param = new GetDriverStateParam();
        param.cityName = GlobalData.location.getArea();
        Call<ResultBean<List<GetDriverStateBean>>> call = getService().getDriverState(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * Reads the home address through getHomeAddress with no arguments and no user check;
     * updateFamilyLocation writes the same FamilyBean shape back.
     */
    public static void getFamily(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4678, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<FamilyBean>> call = getService().getHomeAddress();
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 查询司机我的个人详情
     */
    public static void getPersonalInfo(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4677, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call takes no arguments, so the request carries no driver id of its own.
        Call<ResultBean<PersonalInfoBean>> call = getService().getMyDetails();
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 查询疫情防控详情
     */
    public static void getPreventDetail(Context context, String cityName, String type, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, cityName, type, callback}, null, changeQuickRedirect, true, 4683, new Class[]{Context.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are copied as given, including nulls; unlike getDriverState, no city is
        // taken from GlobalData.
        GetPreventDetailParam param = new GetPreventDetailParam();
        param.cityName = cityName;
        param.type = type;
        Call<ResultBean<GetPreventDetailBean>> call = getService().getPreventDetail(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 查询司机二维码
     */
    public static void getQrCode(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4681, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is parsed as a QrCodeBean.
        Call<ResultBean<QrCodeBean>> call = getService().scanQrcode();
        RequestManager.getInstance().request(context, call, callback);
    }
    /** 获取缓存的接口服务实例，被回收后重新创建*/
    private static com.selvevia.android.callmed.data.remote.DriverApi getService() {
        // Locks the DriverApi.class monitor, which the static synchronized getServiceWithTimeout
        // also uses. Because of this, two threads cannot both find the cache empty or cleared and
        // each create an instance.
        synchronized (DriverApi.class) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4666, new Class[0], com.selvevia.android.callmed.data.remote.DriverApi.class);
            // A patch may return its own service instance, which then bypasses the cache entirely.
            if (patchResult.isSupported) {
                return (com.selvevia.android.callmed.data.remote.DriverApi) patchResult.result;
            }
            com.selvevia.android.callmed.data.remote.DriverApi service;
            // On the first call the default factory builds the service and caches it weakly. The
            // local strong reference is what gets returned, so the instance stays alive while the
            // caller uses it.
            if (DriverApi.cachedService == null) {
                service = ServiceFactory.createDefaultService().create(com.selvevia.android.callmed.data.remote.DriverApi.class);
                DriverApi.cachedService = new WeakReference(service);
                return service;
            }
            // The referent may have been collected since it was cached; get() then returns null,
            // and a newly built instance replaces the cached reference.
            service = (com.selvevia.android.callmed.data.remote.DriverApi) DriverApi.cachedService.get();
            if (service == null) {
                service = ServiceFactory.createDefaultService().create(com.selvevia.android.callmed.data.remote.DriverApi.class);
                DriverApi.cachedService = new WeakReference(service);
            }
            return service;
        }
    }
    /** 按参数新建接口服务实例，不做缓存*/
    private static synchronized com.selvevia.android.callmed.data.remote.DriverApi getServiceWithTimeout(int connectTimeout) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(connectTimeout)}, null, changeQuickRedirect, true, 4667, new Class[]{Integer.TYPE}, com.selvevia.android.callmed.data.remote.DriverApi.class);
        if (patchResult.isSupported) {
            return (com.selvevia.android.callmed.data.remote.DriverApi) patchResult.result;
        }
        // Every call builds a new Retrofit service from ServiceFactory.createService with the
        // given connect timeout. Nothing is stored in cachedService, so repeated calls create
        // repeated instances.
        return ServiceFactory.createService(connectTimeout).create(com.selvevia.android.callmed.data.remote.DriverApi.class);
    }

    /**
     * Puts driverId into a RequestParamMap under the key "driverId" and sends it through
     * upgradeRestToApply; the next three methods build the same map and differ only in the
     * endpoint.
     */
    public static void getDriverInfo(Context context, String driverId, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, driverId, callback}, null, changeQuickRedirect, true, 4675, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new RequestParamMap<>();
        map.put("driverId", driverId);
        Call<ResultBean> call = getService().upgradeRestToApply(map);
                RequestManager.getInstance().request(context, call, callback);
            }

    /**
     * Sends the same single-key driverId map through upgradeNext.
     */
    public static void getDriverLicense(Context context, String driverId, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, driverId, callback}, null, changeQuickRedirect, true, 4673, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new RequestParamMap<>();
        map.put("driverId", driverId);
        Call<ResultBean> call = getService().upgradeNext(map);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * Sends the same single-key driverId map through upgradeRestToReApply.
     */
    public static void getDriverCertStatus(Context context, String driverId, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, driverId, callback}, null, changeQuickRedirect, true, 4674, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new RequestParamMap<>();
        map.put("driverId", driverId);
        Call<ResultBean> call = getService().upgradeRestToReApply(map);
                RequestManager.getInstance().request(context, call, callback);
            }

    /**
     * Sends the same driverId map through getUpgradeState, with the response typed as
     * UpgradeStateBean.
     */
    public static void getUpgradeState(Context context, String driverId, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, driverId, callback}, null, changeQuickRedirect, true, 4672, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new RequestParamMap<>();
        map.put("driverId", driverId);
        Call<ResultBean<UpgradeStateBean>> call = getService().getUpgradeState(map);
                RequestManager.getInstance().request(context, call, callback);
            }

    /**
     * Forwards the caller-built NucleicReportParam as it is; the response is an untyped
     * ResultBean.
     */
    public static void submitNucleicReport(Context context, NucleicReportParam param, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4682, new Class[]{Context.class, NucleicReportParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean> call = getService().uploadNucleicReport(param);
                RequestManager.getInstance().request(context, call, callback);
            }

    /**
     * Forwards HealthyReportParam unchanged, with the response typed as ResultBean<String>.
     */
    public static void submitHealthyReport(Context context, HealthyReportParam param, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4684, new Class[]{Context.class, HealthyReportParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<String>> call = getService().uploadHealthyReport(param);
                RequestManager.getInstance().request(context, call, callback);
            }

    /**
     * Sends the PreventProofUploadParam through uploadVaccineReport, with the response typed as
     * ResultBean<String>.
     */
    public static void uploadPreventProof(Context context, PreventProofUploadParam param, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4686, new Class[]{Context.class, PreventProofUploadParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<String>> call = getService().uploadVaccineReport(param);
                RequestManager.getInstance().request(context, call, callback);
            }

    public static void getRangeList(Context context, String departmentId, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, departmentId, callback}, null, changeQuickRedirect, true, 4676, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // departmentId must parse as an int: "12" queries department 12. An empty string or null
        // throws NumberFormatException, which the catch absorbs, so no request goes out and the
        // callback is never invoked.
        try {
            Call<ResultBean<List<RangeBean>>> call = getService().queryRangeByDepartmentId(Integer.parseInt(departmentId));
                    RequestManager.getInstance().request(context, call, callback);
                } catch (Exception e) {
        }
    }
    /**
     * 司机人脸识别注册，上传司机人脸图片
     */
    public static void registerDriverFace(Context context, String[] driverFace, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, driverFace, callback}, null, changeQuickRedirect, true, 4688, new Class[]{Context.class, String[].class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GlobalData.getUser() == null) {
            return;
        }
        // Carries the user id and the face images as the String array inside
        // DriverFaceRegitserParam.
        DriverFaceRegitserParam param = new DriverFaceRegitserParam(GlobalData.getUserId(), driverFace);
        // Uses an uncached service built with connect timeout 60000 rather than getService, so
        // this upload runs with its own timeout setting.
        Call<ResultBean> call = getServiceWithTimeout(60000).saveDriverFace(param);
                RequestManager.getInstance().request(context, call, callback);
            }

    public static void updateFamilyLocation(Context context, PoiItem poiItem, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, poiItem, callback}, null, changeQuickRedirect, true, 4679, new Class[]{Context.class, PoiItem.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FamilyBean bean = new FamilyBean();
        // Coordinates become Strings by concatenation with "", so 31.2 becomes "31.2". The
        // location takes the POI title, and poiItem and its LatLonPoint must be non-null.
        bean.latitude = poiItem.getLatLonPoint().getLatitude() + "";
        bean.longitude = poiItem.getLatLonPoint().getLongitude() + "";
        bean.location = poiItem.getTitle();
        Call<ResultBean> call = getService().updateHomeAddress(bean);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 模式选择保存
     */
    public static void updateMode(Context context, ModeBean modeBean, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, modeBean, callback}, null, changeQuickRedirect, true, 4668, new Class[]{Context.class, ModeBean.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null mode is dropped, so nothing is sent and the callback is never called.
        if (modeBean == null) {
            return;
        }
        Call<ResultBean<ModeBean>> call = getService().savePattern(modeBean);
        RequestManager.getInstance().request(context, call, callback);
    }

    public static void getModeByType(Context context, int type, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), callback}, null, changeQuickRedirect, true, 4671, new Class[]{Context.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Call<ResultBean<ModeBean>> call = getServiceWithTimeout(type).findPattern();
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 查询当前模式
     */
    public static void getCurrentMode(Context context, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4669, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same findPattern endpoint as getModeByType, but through the cached service with
        // default timeouts.
        Call<ResultBean<ModeBean>> call = getService().findPattern();
        RequestManager.getInstance().request(context, call, callback);
    }
    /**
     * 司机头像上传
     */
    public static void updateHeadImg(Context context, String icon, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, icon, callback}, null, changeQuickRedirect, true, 4680, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HeadImgParam param = new HeadImgParam();
        // The icon string is sent unchanged inside a HeadImgParam.
        param.icon = icon;
        Call<ResultBean> call = getService().updateHeadImage(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 上传司机固定价格状态
     */
    public static void updateFixedPrice(Context context, boolean isInstFixedPrice, boolean isAppointFixedPrice, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isInstFixedPrice ? (byte) 1 : (byte) 0), new Byte(isAppointFixedPrice ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 4670, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two flags map one to one onto UpdateFixedPriceParam fields; they are boxed as Byte
        // only for the patch check.
        UpdateFixedPriceParam param = new UpdateFixedPriceParam();
        param.isInstFixedPrice = isInstFixedPrice;
        param.isAppointFixedPrice = isAppointFixedPrice;
        Call<ResultBean> call = getService().updateFixedPrice(param);
        RequestManager.getInstance().request(context, call, callback);
    }

    /**
     * 验证司机防疫证明
     */
    public static void validateDriverPrevention(Context context, String cityName, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, cityName, callback}, null, changeQuickRedirect, true, 4685, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only cityName is sent; here the caller chooses the city, unlike getDriverState, which
        // reads it from GlobalData.
        ValidateDriverPreventionParam param = new ValidateDriverPreventionParam();
        param.cityName = cityName;
        Call<ResultBean<String>> call = getService().validateDriverPrevention(param);
        RequestManager.getInstance().request(context, call, callback);
    }
}
