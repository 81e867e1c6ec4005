/*
 * Static gateway from the driver app's screens to the DriverTripApi order and trip endpoints. Each
 * public method puts its arguments into a request object or map, sometimes adding the signed-in
 * user's id or the last known position from GlobalData. It then builds a call on a DriverTripApi
 * instance and hands it, with the caller's ResultCallback, to the RequestManager singleton, so no
 * method returns a result to its caller. Every method first offers its arguments to
 * PatchProxy.proxy with changeQuickRedirect, and it runs its own body only when the returned
 * result is not supported. Most calls share one DriverTripApi from getService, held through the
 * static cachedService reference, while calls that need a specific timeout get a fresh instance
 * from getServiceWithTimeout.
 */
package com.selvevia.android.callmed.data.repository;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.api.request.RequestParamMap;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.data.api.beans.ScrambleBean;
import com.selvevia.android.callmed.data.api.params.AppealOrderParam;
import com.selvevia.android.callmed.data.api.params.CancelParam;
import com.selvevia.android.callmed.data.api.params.DriverContactsUpdateOrSaveParam;
import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam;
import com.selvevia.android.callmed.data.api.params.FindOrderNumberParam;
import com.selvevia.android.callmed.data.api.params.FindQrCodePriceParam;
import com.selvevia.android.callmed.data.api.params.GrobOrderParam;
import com.selvevia.android.callmed.data.api.params.LaunchCollectionParam;
import com.selvevia.android.callmed.data.api.params.OrderPhoneVerifyParams;
import com.selvevia.android.callmed.data.api.params.OrderVerifyPhoneParam;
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
import com.selvevia.android.callmed.data.remote.DriverTripApi;
import com.selvevia.android.callmed.ui.core.express.ScrambleRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.RequestManager;
import app.net.callback.ResultCallback;
import app.network.ServiceFactory;
import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class OrderApi2 {
    /**
     * Raw WeakReference to the shared DriverTripApi. It is null until the first getService call,
     * and only the synchronized getService reads or replaces it. Its referent may be reclaimed by
     * the garbage collector between calls.
     */
    private static WeakReference cachedService;
    /**
     * Public static value that every method hands to PatchProxy.proxy. While the proxy result
     * reports isSupported, a method skips its body, and the two service getters return the proxy's
     * result instead of building a service.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends passengerId and the confirm choice to confirmDriverHelpOrder. The boolean is boxed as
     * a Byte of 1 or 0 only for the proxy's argument array; the request object receives the plain
     * boolean.
     */
    public static void checkQrcodeTicket(Context context, boolean isConfirm, String passengerId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(isConfirm ? (byte) 1 : (byte) 0), passengerId, callback}, null, changeQuickRedirect, true, 4732, new Class[]{Context.class, Boolean.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            QrcodeCheckTicketParam param = new QrcodeCheckTicketParam();
            param.isConfirm = isConfirm;
            param.passengerId = passengerId;
            RequestManager.getInstance().request(context, getService().confirmDriverHelpOrder(param), callback);
        }
    }

    /**
     * Same request shape as checkQrcodeTicket plus orderNo, but posted to confirmPushOrder. The
     * three QR ticket methods differ only in this extra field and in the endpoint they call.
     */
    public static void checkQrcodeTicketByOrder(Context context, boolean isConfirm, String passengerId, String orderNo, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(isConfirm ? (byte) 1 : (byte) 0), passengerId, orderNo, callback}, null, changeQuickRedirect, true, 4733, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            QrcodeCheckTicketParam param = new QrcodeCheckTicketParam();
            param.isConfirm = isConfirm;
            param.passengerId = passengerId;
            param.orderNo = orderNo;
            RequestManager.getInstance().request(context, getService().confirmPushOrder(param), callback);
        }
    }

    /**
     * Identical to checkQrcodeTicket except that the call goes to confirmDriverQrCodeOrder.
     */
    public static void checkQrcodeTicketSilently(Context context, boolean isConfirm, String passengerId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(isConfirm ? (byte) 1 : (byte) 0), passengerId, callback}, null, changeQuickRedirect, true, 4731, new Class[]{Context.class, Boolean.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            QrcodeCheckTicketParam param = new QrcodeCheckTicketParam();
            param.isConfirm = isConfirm;
            param.passengerId = passengerId;
            RequestManager.getInstance().request(context, getService().confirmDriverQrCodeOrder(param), callback);
        }
    }

    public static void queryLinesByDriver(Context context, ResultCallback callback) {
        // Nothing is sent and the callback is never invoked when no user is signed in. Otherwise
        // the driver id and the position cached in GlobalData.location go with the query, so that
        // position is only as fresh as the last write to it, for example by the located branch of
        // queryGrabOrders.
        if (!PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4734, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported && GlobalData.getUser() != null) {
            QueryLineByDriverParam param = new QueryLineByDriverParam();
            param.driverId = GlobalData.getUserId();
            param.latitude = GlobalData.location.latitude;
            param.longitude = GlobalData.location.longitude;
            RequestManager.getInstance().request(context, getService().queryLineByDriver(param), callback);
        }
    }

    /**
     * Also skipped without a signed-in user. It sends the user id with endCounty and startPoint as
     * given, and sends no position.
     */
    public static void queryEndLocationsByDriver(Context context, String endCounty, int startPoint, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, endCounty, new Integer(startPoint), callback}, null, changeQuickRedirect, true, 4735, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported && GlobalData.getUser() != null) {
            QueryLineELocationByDriverParam param = new QueryLineELocationByDriverParam();
            param.driverId = GlobalData.getUserId();
            param.startPoint = startPoint;
            param.endCounty = endCounty;
            RequestManager.getInstance().request(context, getService().queryLineELocationByDriver(param), callback);
        }
    }

    /**
     * Forwards the caller's data string unchanged to queryLineRunTime.
     */
    public static void queryLineRunTime(Context context, String data, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, data, callback}, null, changeQuickRedirect, true, 4737, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            QueryLineRunTimeParam param = new QueryLineRunTimeParam();
            param.data = data;
            RequestManager.getInstance().request(context, getService().queryLineRunTime(param), callback);
        }
    }

    /**
     * Longitude comes before latitude in this signature, and each is copied into its own field of
     * ReachLocParam, so callers must keep that order. orderId must be a decimal long string, for
     * example "1024" becomes 1024L, while "abc" makes Long.parseLong throw NumberFormatException
     * before any request is built.
     */
    public static void reachLocation(Context context, String orderId, String location, double longitude, double latitude, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, location, new Double(longitude), new Double(latitude), callback}, null, changeQuickRedirect, true, 4714, new Class[]{Context.class, String.class, String.class, Double.TYPE, Double.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            ReachLocParam param = new ReachLocParam();
            param.id = Long.parseLong(orderId);
            param.location = location;
            param.latitude = latitude;
            param.longitude = longitude;
            RequestManager.getInstance().request(context, getService().reachTrip(param), callback);
        }
    }

    /**
     * Passes the scanned data string, as received, to scanDriverQrcode.
     */
    public static void scanQrcode(Context context, String data, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, data, callback}, null, changeQuickRedirect, true, 4730, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            ScanQrcodeParam param = new ScanQrcodeParam();
            param.data = data;
            RequestManager.getInstance().request(context, getService().scanDriverQrcode(param), callback);
        }
    }

    /**
     * Unlike most methods here, it goes through requestWithFlags with the flag value 32, the same
     * value queryOrderWithTimeout uses. The order id is parsed to a long and paired with the
     * signed-in user's id from GlobalData.
     */
    public static void scrambleOrder(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4709, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            ScrambleRequest params = new ScrambleRequest();
            params.orderId = Long.parseLong(orderId);
            params.driverId = GlobalData.getUserId();
            RequestManager manager = RequestManager.getInstance();
            // The call is typed to a ResultBean wrapping a ScrambleBean.
            Call<ResultBean<ScrambleBean>> robOrder = getService().robOrder(params);
            int flags = 32;
            manager.requestWithFlags(context, flags, robOrder, callback);
        }
    }

    /**
     * Sends the parsed order id plus the current position when one is cached.
     */
    public static void startTrip(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4715, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            TripStartParam param = new TripStartParam();
            param.id = Long.parseLong(orderId);
            // Without a cached location, the latitude and longitude fields keep TripStartParam's
            // own initial values and the request is still sent.
            if (GlobalData.location != null) {
                param.latitude = GlobalData.location.latitude;
                param.longitude = GlobalData.location.longitude;
            }
            RequestManager.getInstance().request(context, getService().startTrip(param), callback);
        }
    }

    /**
     * Sends orderId as a string, unlike the trip methods that parse it to a long, with restsNumber
     * passed through unchanged.
     */
    public static void updateOrderRestsNumber(Context context, String orderId, int restsNumber, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, new Integer(restsNumber), callback}, null, changeQuickRedirect, true, 4741, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            UpdateOrderRestsNumberParam params = new UpdateOrderRestsNumberParam();
            params.orderId = orderId;
            params.restsNumber = restsNumber;
            RequestManager.getInstance().request(context, getService().updateOrderRestsNumber(params), callback);
        }
    }

    /**
     * Posts orderId and phone, as given, to remindPayment.
     */
    public static void urgePay(Context context, String orderId, String phone, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, phone, callback}, null, changeQuickRedirect, true, 4717, new Class[]{Context.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            UrgePayParam param = new UrgePayParam();
            param.orderId = orderId;
            param.phone = phone;
            RequestManager.getInstance().request(context, getService().remindPayment(param), callback);
        }
    }

    /**
     * Takes an Activity rather than a Context. The single orderId entry goes into a
     * RequestParamMap, which is a HashMap subtype since it is assigned to one, and the map is sent
     * to getAdvancePaymentAuditLog.
     */
    public static void queryAdvancePayFailure(Activity activity, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, orderId, callback}, null, changeQuickRedirect, true, 4725, new Class[]{Activity.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            HashMap map = new RequestParamMap<>();
            map.put("orderId", orderId);
            RequestManager.getInstance().request(activity, getService().getAdvancePaymentAuditLog(map), callback);
        }
    }

    /**
     * Builds the same one-entry orderId map as queryAdvancePayFailure, but calls
     * applicationAdvancePayment.
     */
    public static void queryOrderByMap(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4724, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            HashMap map = new RequestParamMap<>();
            map.put("orderId", orderId);
            RequestManager.getInstance().request(context, getService().applicationAdvancePayment(map), callback);
        }
    }

    /**
     * Wraps orderId in AppealOrderParam and calls appealOrder.
     */
    public static void appealOrder(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4718, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            AppealOrderParam param = new AppealOrderParam();
            param.orderId = orderId;
            RequestManager.getInstance().request(context, getService().appealOrder(param), callback);
        }
    }

    /**
     * Copies all three strings into CancelParam as given and calls cancelTrip; cancelDriverOrder
     * builds the identical object but calls preCancelTrip.
     */
    public static void cancelOrder(Context context, String cancelReason, String driverId, String id, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, cancelReason, driverId, id, callback}, null, changeQuickRedirect, true, 4721, new Class[]{Context.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            CancelParam param = new CancelParam();
            param.cancelReason = cancelReason;
            param.driverId = driverId;
            param.id = id;
            RequestManager.getInstance().request(context, getService().cancelTrip(param), callback);
        }
    }

    /**
     * Hands the caller-built param straight to updateDriverContacts, so the caller is responsible
     * for filling in every field.
     */
    public static void saveDriverContacts(Context context, DriverContactsUpdateOrSaveParam param, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4738, new Class[]{Context.class, DriverContactsUpdateOrSaveParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().request(context, getService().updateDriverContacts(param), callback);
        }
    }

    /**
     * Same pass-through shape as saveDriverContacts, targeting driverCreateOrder.
     */
    public static void createDriverOrder(Context context, DriverCreateOrderParam param, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4739, new Class[]{Context.class, DriverCreateOrderParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().request(context, getService().driverCreateOrder(param), callback);
        }
    }

    /**
     * Reports the end of a trip with end position, distance and the signed-in user's id. orderId
     * goes through Long.parseLong, so a non-numeric id throws before anything is sent.
     */
    public static void endTrip(Context context, String orderId, String endLocation, double endLongitude, double endLatitude, double distance, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, endLocation, new Double(endLongitude), new Double(endLatitude), new Double(distance), callback}, null, changeQuickRedirect, true, 4716, new Class[]{Context.class, String.class, String.class, Double.TYPE, Double.TYPE, Double.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            TripEndParam param = new TripEndParam();
            param.id = Long.parseLong(orderId);
            param.distance = distance;
            param.endLocation = endLocation;
            param.endLatitude = endLatitude;
            param.endLongitude = endLongitude;
            param.driverId = GlobalData.getUserId();
            // Uses a service built for a timeout of 60 * 1000, that is 60000, instead of the
            // shared default one. getServiceWithTimeout makes a new instance on each call.
            RequestManager.getInstance().request(context, getServiceWithTimeout(60 * 1000).endTrip(param), callback);
        }
    }

    public static void findOrderNumber(Context context, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4740, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            // The FindOrderNumberParam is freshly constructed with no fields set here, so the
            // request carries only what that class sets up itself.
            RequestManager.getInstance().request(context, getService().findOrderNumber(new FindOrderNumberParam()), callback);
        }
    }

    /**
     * Pass-through of a caller-built FindQrCodePriceParam to findQrCodePrice.
     */
    public static void findQrCodePrice(Context context, FindQrCodePriceParam param, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, param, callback}, null, changeQuickRedirect, true, 4742, new Class[]{Context.class, FindQrCodePriceParam.class, ResultCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().request(context, getService().findQrCodePrice(param), callback);
        }
    }

    public static void queryTripList(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4719, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            // Calls findOrderAppeal with the order id and the fixed arguments 1 and 30, which the
            // caller cannot change.
            RequestManager.getInstance().request(context, getService().findOrderAppeal(orderId, 1, 30), callback);
        }
    }

    /**
     * Chooses the service by timeout. Any value above zero builds a fresh timed service, while
     * zero or a negative value reuses the shared one from getService. For example,
     * queryOrderDefault passes 0 and so goes through getService, while a caller passing 5000 gets
     * getServiceWithTimeout(5000).
     */
    public static void queryOrder(Context context, int timeout, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(timeout), orderId, callback}, null, changeQuickRedirect, true, 4710, new Class[]{Context.class, Integer.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().request(context, (timeout > 0 ? getServiceWithTimeout(timeout) : getService()).getDriverOrderInfo(orderId), callback);
        }
    }

    /**
     * Sends the same getDriverOrderInfo call as queryOrder on the shared service, but lets the
     * caller pick the flags passed to requestWithFlags.
     */
    public static void queryOrderForType(Context context, String orderId, int flags, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, new Integer(flags), callback}, null, changeQuickRedirect, true, 4713, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            RequestManager.getInstance().requestWithFlags(context, flags, getService().getDriverOrderInfo(orderId), callback);
        }
    }

    public static void queryOrderDefault(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4712, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            // Delegates with timeout 0, which queryOrder treats as no special timeout. Since
            // queryOrder also consults the proxy, this path makes two proxy checks.
            queryOrder(context, 0, orderId, callback);
        }
    }

    public static void queryOrderWithTimeout(Context context, String orderId, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, null, changeQuickRedirect, true, 4711, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            // Combines a fresh service built with timeout 3000 and the flag value 32, the same
            // flag value scrambleOrder uses.
            RequestManager.getInstance().requestWithFlags(context, 32, getServiceWithTimeout(3000).getDriverOrderInfo(orderId), callback);
        }
    }

    /**
     * Needs a position for the request. If a usable one is cached, it sends at once; otherwise it
     * asks MapUtils for a single location fix and sends from inside that callback, so the request
     * goes out only once the fix arrives.
     */
    public static void queryGrabOrders(Context context, int currentPage, int pageSize, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(currentPage), new Integer(pageSize), callback}, null, changeQuickRedirect, true, 4743, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
            // The cached position counts as usable only when it exists and at least one coordinate
            // is strictly positive. For example, lat 30.5 with lng 0 passes, while 0 and 0, or a
            // pair where both values are negative, falls through to a fresh fix.
            if (GlobalData.location != null && (GlobalData.location.longitude > 0.0 || GlobalData.location.latitude > 0.0)) {
                GrobOrderParam params = new GrobOrderParam();
                params.currentPage = currentPage;
                // Coordinates travel as strings built by String.valueOf, so 30.5 becomes "30.5".
                params.lat = String.valueOf(GlobalData.location.latitude);
                params.lng = String.valueOf(GlobalData.location.longitude);
                params.pageSize = pageSize;
                RequestManager.getInstance().request(context, getService().findWaitDispatchByDriverId(params), callback);
            } else {
                // No usable location yet: locate once, then query with the fresh position
                MapUtils.requestSingleLocation(context, aMapLocation -> {
                    // The lambda makes its own proxy check with the captured page values, context,
                    // callback and the new fix.
                    if (!PatchProxy.proxy(new Object[]{new Integer(currentPage), new Integer(pageSize), context, callback, aMapLocation}, null, changeQuickRedirect, true, 4744, new Class[]{Integer.TYPE, Integer.TYPE, Context.class, ResultCallback.class, AMapLocation.class}, Void.TYPE).isSupported) {
                        // The fix overwrites the shared GlobalData.location fields, so other
                        // methods here that read the cached position, such as queryLinesByDriver
                        // and querySubOrders, pick it up afterwards.
                        GlobalData.location.latitude = aMapLocation.getLatitude();
                        GlobalData.location.longitude = aMapLocation.getLongitude();

                        // Built the same way as the immediate branch, from the coordinates just
                        // stored.
                        GrobOrderParam locatedParams = new GrobOrderParam();
                        locatedParams.currentPage = currentPage;
                        locatedParams.lat = String.valueOf(GlobalData.location.latitude);
                        locatedParams.lng = String.valueOf(GlobalData.location.longitude);
                        locatedParams.pageSize = pageSize;
                        RequestManager.getInstance().request(context, getService().findWaitDispatchByDriverId(locatedParams), callback);
                    }
                });
            }
        }
    }

    public static void queryOnDoingOrder(Context context, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 4722, new Class[]{Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            // Needs nothing beyond the callback, since getRunningOrder takes no request object.
            RequestManager.getInstance().request(context, getService().getRunningOrder(), callback);
        }
    }

    /**
     * Wraps the raw data string in OrderVerifyPhoneParam and calls otherVerify.
     */
    public static void verifyOrderPhone(Context context, String data, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, data, callback}, null, changeQuickRedirect, true, 4728, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            OrderVerifyPhoneParam param = new OrderVerifyPhoneParam();
            param.data = data;
            RequestManager.getInstance().request(context, getService().otherVerify(param), callback);
        }
    }

    // The service is held weakly and recreated once it has been collected
    public static synchronized DriverTripApi getService() {
        // A supported proxy result replaces the service outright; otherwise the cached reference
        // decides. Because the method is synchronized on the class, two concurrent callers cannot
        // both build a service for the same empty reference.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4707, new Class[0], DriverTripApi.class);
        if (result.isSupported) {
            return (DriverTripApi) result.result;
        } else if (cachedService == null) {
            DriverTripApi service = ServiceFactory.createDefaultService().create(DriverTripApi.class);
            cachedService = new WeakReference(service);
            return service;
        } else {
            // A null referent here means the collector has reclaimed the service, so a new one is
            // built and stored in a fresh reference.
            DriverTripApi cached = (DriverTripApi) cachedService.get();
            if (cached != null) {
                return cached;
            }
            DriverTripApi created = ServiceFactory.createDefaultService().create(DriverTripApi.class);
            cachedService = new WeakReference(created);
            return created;
        }
    }

    /**
     * Builds a new service with the given timeout on every call and caches nothing, so each timed
     * request gets its own instance. It is synchronized on the class like getService, so it waits
     * while getService runs.
     */
    public static synchronized DriverTripApi getServiceWithTimeout(int timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeout)}, null, changeQuickRedirect, true, 4708, new Class[]{Integer.TYPE}, DriverTripApi.class);
        if (result.isSupported) {
            return (DriverTripApi) result.result;
        }
        return ServiceFactory.createService(timeout).create(DriverTripApi.class);
    }

    public static void querySubOrders(Activity activity, String masterOrderId, ResultCallback callback) {
        // Skipped without a signed-in user. Otherwise it sends the user's loginName as driverPhone
        // and the cached position as strings, along with masterOrderId.
        if (!PatchProxy.proxy(new Object[]{activity, masterOrderId, callback}, null, changeQuickRedirect, true, 4726, new Class[]{Activity.class, String.class, ResultCallback.class}, Void.TYPE).isSupported && GlobalData.getUser() != null) {
            SubOrderByTripParam param = new SubOrderByTripParam();
            param.driverPhone = GlobalData.getUser().loginName;
            param.driverLatitude = String.valueOf(GlobalData.location.latitude);
            param.driverLongitude = String.valueOf(GlobalData.location.longitude);
            param.masterOrderId = masterOrderId;
            RequestManager.getInstance().request(activity, getService().getOrderBy(param), callback);
        }
    }

    /**
     * Wraps the id string in LaunchCollectionParam and calls launchCollection.
     */
    public static void launchCollection(Context context, String id, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, id, callback}, null, changeQuickRedirect, true, 4723, new Class[]{Context.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            LaunchCollectionParam param = new LaunchCollectionParam();
            param.id = id;
            RequestManager.getInstance().request(context, getService().launchCollection(param), callback);
        }
    }

    /**
     * Copies the two int codes and the strings into OrderPhoneVerifyParams as given. Nothing here
     * checks or interprets the verifyType or businessType values.
     */
    public static void verifyOrderByPhone(Context context, String orderId, int verifyType, int businessType, String phone, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, new Integer(verifyType), new Integer(businessType), phone, callback}, null, changeQuickRedirect, true, 4727, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            OrderPhoneVerifyParams params = new OrderPhoneVerifyParams();
            params.businessType = businessType;
            params.orderId = orderId;
            params.verifyType = verifyType;
            params.phone = phone;
            RequestManager.getInstance().request(context, getService().verifyOrderPhone(params), callback);
        }
    }

    /**
     * The userLocations list is stored in the param by reference, neither copied nor checked, and
     * the whole param goes to saveDriverPickUp.
     */
    public static void sortTrips(Context context, String masterOrderId, List<TripSortParam.UserLocationsParam> userLocations, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, masterOrderId, userLocations, callback}, null, changeQuickRedirect, true, 4729, new Class[]{Context.class, String.class, List.class, ResultCallback.class}, Void.TYPE).isSupported) {
            TripSortParam param = new TripSortParam();
            param.masterOrderId = masterOrderId;
            param.userLocations = userLocations;
            RequestManager.getInstance().request(context, getService().saveDriverPickUp(param), callback);
        }
    }

    /**
     * Same CancelParam as cancelOrder, sent to preCancelTrip instead of cancelTrip.
     */
    public static void cancelDriverOrder(Context context, String cancelReason, String driverId, String id, ResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, cancelReason, driverId, id, callback}, null, changeQuickRedirect, true, 4720, new Class[]{Context.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            CancelParam param = new CancelParam();
            param.cancelReason = cancelReason;
            param.driverId = driverId;
            param.id = id;
            RequestManager.getInstance().request(context, getService().preCancelTrip(param), callback);
        }
    }
}
