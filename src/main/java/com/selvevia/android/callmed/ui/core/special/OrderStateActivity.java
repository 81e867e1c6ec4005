package com.selvevia.android.callmed.ui.core.special;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.common.popup.ConfirmDialog;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.gms.GmsServiceHelper;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.AidlAMapLocation;
import com.selvevia.android.callmed.common.map.AddressCallback;
import com.selvevia.android.callmed.common.map.AddressInfo;
import com.selvevia.android.callmed.common.map.DriveRouteCallback;
import com.selvevia.android.callmed.common.map.DriveRouteCallbackAdapter;
import com.selvevia.android.callmed.common.map.DriverRouteController;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.common.map.ReverseGeocoder;
import com.selvevia.android.callmed.common.map.RouteSearchHelper;
import com.selvevia.android.callmed.common.map.overlay.DriveRouteOverlay;
import com.selvevia.android.callmed.common.record.OrderAudioRecorderManager;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.constants.Flags;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.PhoneNumberBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.data.repository.VirtualNumberRequests;
import com.selvevia.android.callmed.push.GmsHelper;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.location.OrderReporter;
import com.selvevia.android.callmed.log.http.PostManager;
import com.selvevia.android.callmed.ui.common.AidlBindActivity;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.CancelOrderDoneActivity;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.OrderTripInfo;
import com.selvevia.android.callmed.events.OrderStateChangedEvent;
import com.selvevia.android.callmed.ui.core.trip.VerificationPhoneActivity;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.welmevex.NaviHelper;
import com.evbevio.speech.TtsPlayer;

import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStateActivity extends AidlBindActivity {
    /**
     * Latest order detail, replaced on every successful loadOrderDetail and possibly set to null
     * by it; the slider, phone and navigation handlers reload or do nothing while it is null.
     */
    private OrderBean.OrderInfoBean orderInfo;
    /**
     * State passed in the launching intent's "order_state" extra, or -1 when absent; finish()
     * compares it with orderState to decide whether to post OrderStateChangedEvent, and a
     * confirmed cancellation sets it to -1 so no event is posted.
     */
    private int initialOrderState;
    private String orderId;
    /**
     * Read from the intent's "fromPush" extra. While firstLoad is still set, it makes a cancelled
     * order just close the screen, and it makes updateDownDescription count from the push
     * timestamp.
     */
    private boolean fromPush;
    private PushInfo pushInfo;
    /**
     * Dialog built by showVirtualPhoneDialog; it is dismissed when request 4369 returns RESULT_OK.
     */
    private CommonDialog virtualPhoneDialog;
    /**
     * Used only when useAMapController is true. It may be a controller taken from OverlayManager
     * and left behind by an earlier screen for the same order, so destroying it affects that
     * shared entry.
     */
    private DriverRouteController mapController;
    /**
     * Reverse geocoder fed by onRawLocation; its callback is what starts fetchDistanceAndRoute and
     * so the trip-end request.
     */
    private ReverseGeocoder mapHelper;
    /**
     * Picks between controller-based drawing and the local RouteSearch path; it is set once at
     * construction and every map method branches on it.
     */
    private boolean useAMapController = Flags.debugEnabled;
    private AMap aMap;
    /**
     * State most recently applied to the screen, taken from the loaded order or set to 4 and 5 by
     * the pickup and start calls; drawRoute and fitMapToState read it.
     */
    private int orderState;
    /**
     * Slider label that is made unclickable while an end request runs; the next raw location fix
     * makes it clickable again.
     */
    private TextView pendingButton;
    /**
     * Last slider label that reached the unlocked position, kept so showConfirmDialog can still
     * update it after the phone verification screen returns.
     */
    private TextView slideTv;
    /**
     * Start and end of the local route search, rewritten for each state by updateRouteByState
     * before fitMapToState searches between them.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Latest successful location fix, first taken from GlobalData.location in initMap and then
     * updated by onAMapLocation; used as route start and navigation origin.
     */
    private LatLonPoint currentPoint;
    private String currentPoiName;
    /**
     * Set in onContentAdded and cleared after the first successful order load, so
     * refreshViewsForState can tell the first load apart from later ones.
     */
    private boolean firstLoad;
    /**
     * Waypoints passed to every drive query; the list is created empty in onContentAdded.
     */
    private List<LatLonPoint> viaPoints;
    private DriveRouteOverlay driveRouteOverlay;
    private RouteSearch routeSearch;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Zero until the first overlay is drawn; while zero, the overlay zooms to span the whole
     * route, after which the driver's zoom is kept.
     */
    private float lastZoom;
    /**
     * Counts successful fixes so that only every third one recomputes the route on the RouteSearch
     * path.
     */
    private int locationUpdateCount;
    /**
     * Maximum map zoom minus 6, used when the my-location button recenters the map.
     */
    private float defaultZoom;
    /**
     * Both are created only after the start-trip and pickup calls succeed in this instance; while
     * null, confirmForceEnd and confirmForceStart skip the prompt and go straight to the action.
     */
    private ConfirmDialog endTripDialog, arriveDialog;
    /**
     * Holds the title of the last reverse-geocoded address and is sent as the driverNo argument of
     * OrderApi2.endTrip.
     */
    private String driverNo;
    /**
     * When true, the next route result rebuilds the overlay and closes the progress dialog;
     * drawRoute clears it, and states 3 and 5 or a driver more than 30 m off the route set it
     * again.
     */
    private boolean needFitRoute = true;

    /**
     * Map view whose lifecycle is forwarded by hand: onCreate in initMap, then onResume, onPause,
     * onSaveInstanceState and onDestroy in the matching activity callbacks.
     */
    @BindView(R.id.mv_map)
    MapView mMvMap;

    @BindView(R.id.iv_my_loc)
    ImageView mMyLocImg;

    @BindView(R.id.iv_header_one)
    ImageView mHeaderOneIv;

    @BindView(R.id.tv_start_address)
    TextView mStartAddressTv;
    @BindView(R.id.tv_end_address)
    TextView mEndAddressTv;

    @BindView(R.id.tv_distance_time)
    TextView mDistanceTimeTv;

    @BindView(R.id.tv_start_address_wait)
    TextView mStartAddressWaitTv;
    @BindView(R.id.tv_end_address_wait)
    TextView mEndAddressWaitTv;

    @BindView(R.id.tv_customer_start_address)
    TextView mCustomerStartAddressTv;

    @BindView(R.id.tv_customer_end_address)
    TextView mCustomerEndAddressTv;

    @BindView(R.id.tv_distance_time_send)
    TextView mSendDistanceTimeTv;
    @BindView(R.id.tv_customer_phone)
    TextView mCustomerPhoneTv;

    @BindView(R.id.ll_pick_customer)
    LinearLayout mPickCustomerLl;
    @BindView(R.id.ll_navigation_send)
    LinearLayout mNavigationSendLl;

    /**
     * Slide control whose hint text, set per state by refreshViewsForState, decides which action
     * runs when it is unlocked.
     */
    @BindView(R.id.mButton_slv)
    SlideToUnlockView mButtonSlv;

    @BindView(R.id.ll_des)
    LinearLayout mDesLl;
    @BindView(R.id.tv_navigation)
    TextView mNavigationTv;

    @BindView(R.id.tv_down_des)
    TextView mDownDesTv;
    @BindView(R.id.rl_send_customer)
    RelativeLayout mSendCustomerRl;
    @BindView(R.id.rl_wait_customer)
    RelativeLayout mWaitCustomerRl;
    @BindView(R.id.fl_phone)
    FrameLayout mPhoneFl;
    /**
     * Phone row that is moved between mInfoRl (state 3) and mPhoneFl (state 4), so it must be
     * detached from its current parent before each move.
     */
    @BindView(R.id.ll_phone)
    LinearLayout mPhoneLL;

    @BindView(R.id.rl_info)
    RelativeLayout mInfoRl;
    @BindView(R.id.tv_flight_num)
    TextView mFlightNumTv;

    /**
     * Returns the same drawable for every order type; the type argument is not read.
     */
    private int getOrderIconRes(int type) {
        return R.drawable.ic_map_special_car;
    }

    /**
     * Disables the label and shows a progress dialog, then runs TripInfoTask with "1" and the
     * order id; the order id the task hands back is passed on to endOrderWithLocation.
     */
    private void startForceEndTask(final OrderBean.OrderInfoBean orderInfo, final TextView view) {
        pendingButton = view;
        view.setClickable(false);
        showProgressDialog(false);
        new TripInfoTask(this) {
            @Override
            public void onPostExecute(String orderId) {
                super.onPostExecute(orderId);
                endOrderWithLocation(orderId, view);
            }
        }.execute("1", orderInfo.orderId);
    }

    /**
     * Builds a drive query with mode 2, the via points and no avoid areas. The result arrives
     * later on the listener set in initController. routeSearch is null on the controller path, so
     * no query is sent there.
     */
    private void searchDriveRoute(RouteSearch.FromAndTo fromAndTo) {
        if (fromAndTo == null) {
            return;
        }
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, viaPoints, null, "");
        if (routeSearch != null) {
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Orders paths by distance by casting the difference to int, e.g. 1200.5 m and 1000.2 m give
     * 200, so the first sorts after the second.
     */
    private class DistanceComparator implements Comparator {
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            DrivePath p1 = (DrivePath) object1; // 强制转换
            DrivePath p2 = (DrivePath) object2;
            return (int)(p1.getDistance() - p2.getDistance());
        }
    }

    /**
     * Picks the coordinates used to end the trip. A cached fix older than 30 seconds triggers one
     * fresh location request, and the cached values are used if that request fails; otherwise the
     * cached fix is used at once.
     */
    private void endOrderWithLocation(final String orderId, final TextView view) {
        final LocationInfoBean location = GlobalData.location;
        final double lat = location.latitude;
        final double lng = location.longitude;
        // For example, if the last update was 45 s ago, 45000 > 30000 and a fresh fix is
        // requested.
        if (System.currentTimeMillis() - GlobalData.mLastLocUpdateTime > 30 * 1000) {
            MapUtils.requestSingleLocation(mContext, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    double targetLat = lat, targetLng = lng;
                    // Only a fix with error code 0 replaces the cached coordinates, and it is also
                    // saved through LocationReporter for later readers.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        targetLat = aMapLocation.getLatitude();
                        targetLng = aMapLocation.getLongitude();
                        LocationReporter.saveLocation(aMapLocation);
                    }
                    finishEndOrder(targetLat, targetLng, orderId, view);
                }
            });
        } else {
            finishEndOrder(lat, lng, orderId, view);
        }
    }

    /**
     * Both coordinates must be positive. Otherwise the failure is reported, tracing starts, the
     * label becomes clickable again, the progress dialog closes and nothing is stopped. With valid
     * coordinates the trace is stopped at an end point that is written once and then reused.
     */
    private void finishEndOrder(double lat, double lng, final String orderId, TextView view) {
        if (!(lat > 0 && lng > 0)) {
            PostManager.postEndOrderFail(mContext, orderId, -1, ResourceUtils.getString(R.string.location_fail));
            ToastUtils2.showText(this, ResourceUtils.getString(R.string.location_fail));
            GmsServiceHelper.startTrace(mContext, orderId);
            view.setClickable(true);
            closeProgressDialog();
            return;
        }
        final OrderTripInfo info = TripInfoStore.getTripInfo(this, orderId);
        // When isLocating() reports false, tracing is restarted and an offline failure is
        // reported, but ending still goes on below.
        if (!isLocating()) {
            GmsServiceHelper.startTrace(mContext, orderId);
            PostManager.postEndOrderFail(mContext, orderId, -1, ResourceUtils.getString(R.string.order_offline));
        }
        // A stored endTime means an earlier attempt already saved end coordinates, so those are
        // reused and repeated end attempts stop the trace at the same place.
        if(info.endTime > 0){
            GmsServiceHelper.stopTrace(this, orderId, info.geteLatitude(), info.geteLongitude());
        }else{
            // No end time recorded, so the current location is used as the end location.
            OrderTripInfo tripInfo = new OrderTripInfo();
            tripInfo.endTime = System.currentTimeMillis();
            tripInfo.eLatitude = String.valueOf(lat);
            tripInfo.eLongitude = String.valueOf(lng);
            TripInfoStore.saveTripInfo(this, orderId, tripInfo);
            GmsServiceHelper.stopTrace(this, orderId, lat, lng);
        }
    }

    /**
     * With no endTripDialog (the trip was not started in this instance), the end flow runs at once
     * and postForceEndOrder is not sent.
     */
    private void confirmForceEnd(final OrderBean.OrderInfoBean orderInfo, final TextView view) {
        if (endTripDialog != null) {
            endTripDialog.show(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startForceEndTask(orderInfo, view);
                    PostManager.postForceEndOrder(mContext, orderInfo.orderId);
                }
            });
        } else {
            startForceEndTask(orderInfo, view);
        }
    }

    /**
     * Views are refreshed before the route. refreshViewsForState may already have called finish()
     * for states 100 and -22, -1, -2, but the route update still runs after it.
     */
    private void applyOrderState(int state, TextView view) {
        refreshViewsForState(state, view);
        updateRouteByState(state);
    }

    /**
     * Appends the order id as a query parameter to the URL that CallmeUtils builds from the
     * order's phone; used to load the customer's header image.
     */
    private String getH5Url() {
        String baseUrl = CallmeUtils.getHeadIconUrl(OrderPhoneHelper.getOrderPhone(orderInfo));
        return baseUrl + "&orderId=" + orderId;
    }

    /**
     * Chooses how to call the customer. If the "virtual_phone_bind_dialog" flag is set, the
     * virtual number is called directly; if a bound number is cached, the dialog is shown with it;
     * otherwise the bound number is fetched and cached first. With no order loaded it only reloads
     * the order.
     */
    private void bindVirtualPhone() {
        if (orderInfo == null) {
            loadOrderDetail(orderId);
        } else {
            final PreferenceStore store = PreferenceStore.getInstance(this);
            final String virtualPhone = store.getString("virtual_phone_bind_PHONE_NO", null);
            if (store.getBoolean("virtual_phone_bind_dialog", false)) {
                VirtualNumberRequests.callWithVirtualNumberDefault(mContext, orderInfo.orderId,true);
            } else if (!TextUtils.isEmpty(virtualPhone)) {
                showVirtualPhoneDialog(virtualPhone);
            } else {
                VirtualNumberRequests.getBoundPhoneNumber(this, new ResultCallback<ResultBean<PhoneNumberBean>>() {
                    @Override
                    public void onFailure(int code, String errorStr) {
                        // On failure the user's own phone number is cached as the bound number, so
                        // later taps skip this request.
                        String phoneNo = GlobalData.getUser().phoneNo;
                        store.putString2("virtual_phone_bind_PHONE_NO", phoneNo);
                        showVirtualPhoneDialog(phoneNo);
                        if (!isFinishing() && !isDestroyed()) {
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(ResultBean<PhoneNumberBean> result) {
                        // If the response has no number, the login name is cached and shown
                        // instead.
                        String phoneNo = GlobalData.getLoginName();
                        if (result.data != null && !TextUtils.isEmpty(result.data.phoneNo)) {
                            phoneNo = result.data.phoneNo;
                        }
                        PreferenceStore.getInstance(OrderStateActivity.this).putString2("virtual_phone_bind_PHONE_NO", phoneNo);
                        if (!isFinishing() && !isDestroyed()) {
                            closeProgressDialog();
                        }
                        showVirtualPhoneDialog(phoneNo);
                    }
                });
            }
        }
    }


    /**
     * 检查定位相关
     */
    private boolean checkLocationPermission() {
        // GPS must be on before the permission check runs; either failure shows its dialog and
        // returns false, and the navigation handlers then stop.
        if (!CallmeUtils.isGpsEnabled(OrderStateActivity.this)) {
            CallmeUtils.showGpsDialog(OrderStateActivity.this);
            return false;
        }
        String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (!OrderAudioRecorderManager.getInstance().hasPermissions(this, requestPermissions)) {
            OrderAudioRecorderManager.getInstance().showPermissionDialog(this, requestPermissions);
            return false;
        }
        return true;
    }

    /**
     * Markers are hidden rather than removed, so placeStartMarker and placeEndMarker can reuse
     * them in state 4.
     */
    private void hideMarkers() {
        if (startMarker != null) {
            startMarker.hideInfoWindow();
            startMarker.setVisible(false);
        }
        if (endMarker != null) {
            endMarker.hideInfoWindow();
            endMarker.setVisible(false);
        }
    }

    private void hideMyLocation() {
        if (aMap != null && aMap.getMyLocationStyle() != null) {
            aMap.getMyLocationStyle().showMyLocation(false);
        }
    }

    /**
     * Takes the starting point from the global location, creates the map from the saved state
     * (this must happen before getMap), and sets a rotating my-location icon that does not
     * recenter. When the map finishes loading, the camera moves to the current location at maximum
     * zoom minus 3.
     */
    private void initMap(Bundle savedInstanceState) {
        LocationInfoBean locationInfoBean = GlobalData.location;
        if (locationInfoBean != null) {
            currentPoint = new LatLonPoint(locationInfoBean.latitude, locationInfoBean.longitude);
            currentPoiName = locationInfoBean.title;
        }
        mMvMap.onCreate(savedInstanceState);
        aMap = mMvMap.getMap();
        defaultZoom = aMap.getMaxZoomLevel() - 6;

        aMap.setMyLocationEnabled(true);
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        style.showMyLocation(true);
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_loc));
        // Zero stroke and fill colors make the accuracy circle fully transparent, so only the icon
        // is drawn.
        style.strokeColor(0);
        style.radiusFillColor(0);
        style.interval(2000L);
        aMap.setMyLocationStyle(style);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLatLng(), aMap.getMaxZoomLevel() - 3));
            }
        });
    }

    /**
     * Sets up map drawing, the reverse geocoder callback and the slider actions. On the controller
     * path, cached controllers for other orders are destroyed and this order's cached one is
     * reused, or a new one is created. On the other path a RouteSearch is created that draws each
     * result.
     */
    private void initController() {
        if (useAMapController) {
            // Destroy old controllers.
            OverlayManager.getInstance().destroyExcept(orderId);
            final DriverRouteController.RouteProgressListener progressListener = new DriverRouteController.RouteProgressListener() {
                @Override
                public void onProgress(float distance, long time, String etaTime) {
                    OrderStateActivity.this.updateDistanceTime(distance, time, etaTime);
                }
            };
            mapController = OverlayManager.getInstance().get(orderId);
            if (mapController == null) {
                int icon = getOrderIconRes(orderInfo != null ? orderInfo.type : 1);
                mapController = new DriverRouteController(mAppContext, icon, orderId);
                // A new controller is attached to the map 500 ms later, and only if the activity
                // is not finishing by then; a reused controller is attached at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mapController.attachMap(mContext, aMap);
                            mapController.setProgressListener(progressListener);
                        }
                    }
                }, 500);
                LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController create: OrderId=" + orderId);
            } else {
                mapController.attachMap(mContext, aMap);
                mapController.setProgressListener(progressListener);
            }
        }
        if (!useAMapController) {
            routeSearch = new RouteSearch(getApplicationContext());
            routeSearch.setRouteSearchListener(new DriveRouteCallbackAdapter() {
                @Override
                public void onDriveRouteFound(final DriveRouteResult result) {
                    // The search callback is posted to the UI thread, since drawRoute changes the
                    // map and views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawRoute(result);
                        }
                    });
                }
            });
        }
        mapHelper = new ReverseGeocoder(this);
        mapHelper.setCallback(new AddressCallback() {
            @Override
            public void onAddressResolved(AddressInfo addressInfo) {
                // Runs for each reverse-geocoded fix. A recorded trip duration is converted to
                // whole minutes, e.g. 1,530,000 ms gives 25, and then distance selection and the
                // end request follow.
                driverNo = addressInfo.title;
                // 总时长
                long spendMills = TripInfoStore.getTripDuration(OrderStateActivity.this, orderId);
                if (spendMills > 0) {
                    orderInfo.spendTime = (int) (spendMills / 1000 / 60);
                }
                fetchDistanceAndRoute(orderInfo);
            }
        });
        mButtonSlv.setmCallBack(new SlideToUnlockView.UnlockCallback() {
            @Override
            public void onSlide(TextView tv, int percent) {
                // do nothing.
            }

            @Override
            public void onUnlocked(TextView tv_hint) {
                // The activity may be finishing or views unbound when the unlock callback fires.
                if (isFinishing() || tv_hint == null || mButtonSlv == null) {
                    return;
                }
                slideTv = tv_hint;
                // Puts the slider back at its start so it can be used again for the next stage.
                mButtonSlv.reset();
                if (orderInfo == null) {
                    loadOrderDetail(orderId);
                } else {
                    // The action is chosen by comparing the trimmed label with string resources,
                    // so the labels set in refreshViewsForState must match these exactly.
                    String s = tv_hint.getText().toString().trim();
                    if (s.equals(ResourceUtils.getString(R.string.order_state_pick_customer))) {
                        new AppointmentNotice(mContext, orderInfo, tv_hint) {
                            @Override
                            public void proceed(OrderBean.OrderInfoBean orderInfo, TextView view) {
                                onArrivedPickup(orderInfo, view);
                            }
                        };
                    } else if (s.equals(ResourceUtils.getString(R.string.order_navigation_send))) {
                        int orderType = orderInfo.type;
                        // 判断是否需要授权码验证
                        OrderApi2.verifyOrderByPhone(mContext, orderInfo.orderId, 1, orderType, null, new ResultCallback<ResultBean<Boolean>>() {
                            @Override
                            public void onSuccess(ResultBean<Boolean> result) {
                                if(result.data){
                                    // The passenger phone is otherPhone when the order is marked
                                    // other and otherPhone is set; otherwise it is
                                    // membershipPhone.
                                    String phone = orderInfo.other && !TextUtils.isEmpty(orderInfo.otherPhone) ? orderInfo.otherPhone : orderInfo.membershipPhone;
                                    ((Activity) mContext).startActivityForResult(new Intent(mContext, VerificationPhoneActivity.class)
                                            .putExtra("orderId", String.valueOf(orderInfo.orderId))
                                            .putExtra("businessType", orderInfo.type)
                                            .putExtra("phone", phone)
                                            , 4354);
                                }else{
                                    showConfirmDialog();
                                }
                            }

                            @Override
                            public void onFailure(int code, String errorStr) {
                                if (TextUtils.isEmpty(errorStr)) {
                                    ToastUtils2.showShortRes(mContext, R.string.request_error);
                                } else {
                                    ToastUtils2.showText(mContext, errorStr);
                                }
                            }

                            @Override
                            public void onPreStart() {
                                ((BaseActivity) mContext).showProgressDialog(true);
                            }
                        });

                    } else if (s.equals(ResourceUtils.getString(R.string.order_navigation_end))) {
                        confirmForceEnd(orderInfo, tv_hint);
                    }
                }
            }

        });

    }


    /**
     * Shows the appointment notice for the saved slider label; if the driver proceeds, the
     * start-trip confirmation follows.
     */
    private void showConfirmDialog() {
        new AppointmentNotice(mContext, orderInfo, slideTv) {
            @Override
            public void proceed(OrderBean.OrderInfoBean orderInfo, TextView view) {
                confirmForceStart(orderInfo, view);
            }
        };
    }

    /**
     * Only states 4 and 5 count here; a null order is not done.
     */
    private boolean isOrderStateDone(OrderBean.OrderInfoBean orderInfo) {
        if (orderInfo == null) {
            return false;
        }
        return orderInfo.state == 4 || orderInfo.state == 5;
    }

    /**
     * True for orders that are not appointments, and for appointment orders in state 4 or 5; false
     * while no order is loaded. It decides whether the controller is kept in OverlayManager or
     * destroyed.
     */
    private boolean isImmediateOrder() {
        if (orderInfo != null) {
            // 即时单或者预约单完成
            return !orderInfo.appoint || isOrderStateDone(orderInfo);
        }
        return false;
    }

    /**
     * Called before a new intent is processed. Cached controllers are removed from OverlayManager
     * by order id; otherwise only this instance's controller is destroyed and cleared.
     */
    private void releaseController() {
        if (isImmediateOrder()) {
            OverlayManager.getInstance().destroy(orderId);
            LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController destroy 0, previous: OrderId=" + orderId);
        } else if (mapController != null) {
            mapController.destroy();
            mapController = null;
            LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController destroy, previous: OrderId=" + orderId);
        }
    }

    /**
     * Needs a loaded order and a login token. It sends the current global location, or an empty
     * address and 0,0 when there is none. On success the state becomes 4 for the controller and
     * the views, speech and the order report follow, and arriveDialog is built for the later start
     * confirmation.
     */
    private void onArrivedPickup(final OrderBean.OrderInfoBean orderInfo, final TextView view) {
        if (orderInfo == null || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }
        String address = "";
        double lat = 0;
        double lng = 0;
        LocationInfoBean location = GlobalData.location;
        if (location != null) {
            address = location.address;
            lat = location.latitude;
            lng = location.longitude;
        }
        OrderApi2.reachLocation(this, orderInfo.orderId, address, lng, lat, new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                // Appointment orders switch LocationReporter.sourceType to 1 only from pickup
                // onward; loadOrderDetail sets it at once for other orders.
                if (OrderStateActivity.this.orderInfo.appoint) {
                    LocationReporter.sourceType = 1;
                }
                orderState = 4;
                OrderStateActivity.this.orderInfo.state = orderState;
                if (useAMapController) {
                    mapController.updateOrderState(orderState);
                }
                applyOrderState(orderState, view);
                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.order_state_pickup_customer));
                OrderReporter.reportOrder(mContext, OrderStateActivity.this.orderInfo);
                arriveDialog = new ConfirmDialog(mContext);
                ConfirmDialog popup = arriveDialog.setTitle(R.string.pickup_warn_title);
                popup.setContent(R.string.pickup_warn_contnet);
                popup.setPositiveText(R.string.confirm);
            }

            @Override
            public void onFailure(int code, String errorStr) {
                // A message containing the order-not-exist text or the order id triggers a reload
                // so the screen shows the server's state; other non-empty messages are shown as
                // toasts, and a null message gets a generic pickup failure tip.
                if (errorStr != null) {
                    if (errorStr.contains(ResourceUtils.getString(R.string.order_state_not_exist2))
                            || errorStr.contains(orderId)) {
                        loadOrderDetail(orderId);
                    } else if (!TextUtils.isEmpty(errorStr)) {
                        ToastUtils2.showText(OrderStateActivity.this, errorStr);
                    }
                } else {
                    ToastUtils2.showText(OrderStateActivity.this, ResourceUtils.getString(R.string.do_pickup_fail_tip));
                }
            }

            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Sends the start-trip request. On success it hides the cancel text, sets state 5, refreshes
     * views and route, speaks the passenger and destination, starts tracing, reports the order,
     * tries to start recording, and builds endTripDialog for the later end confirmation.
     */
    private void onArrivedDestination(final String orderId, final TextView view) {
        OrderApi2.startTrip(this, orderId, new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                mRightTv.setVisibility(View.GONE);
                orderState = 5;
                orderInfo.state = orderState;
                if (useAMapController) {
                    AMapNavi.setTtsPlaying(true);
                    mapController.updateOrderState(orderState);
                    // Only the controller path closes the progress dialog here; on the RouteSearch
                    // path drawRoute closes it when the new route is drawn, because state 5 sets
                    // needFitRoute.
                    closeProgressDialog();
                }
                applyOrderState(orderState, view);

                String text = ResourceUtils.getFormattedString(R.string.order_complete_tts,
                        OrderPhoneHelper.formatPhone(OrderStateActivity.this.orderInfo),
                        OrderStateActivity.this.orderInfo.endLocation);
                TtsPlayer.getInstance().speak(text);
                // 启动追踪
                GmsServiceHelper.startTrace(mContext, OrderStateActivity.this.orderInfo.orderId);
                OrderReporter.reportOrder(mContext, OrderStateActivity.this.orderInfo);
                OrderAudioRecorderManager.getInstance().tryStartRecord(mContext, OrderStateActivity.this.orderInfo.orderId
                        , OrderStateActivity.this.orderInfo.createDateMills, orderState);
                endTripDialog = new ConfirmDialog(mContext);
                ConfirmDialog popup = endTripDialog.setTitle(R.string.arrival_dest_title);
                popup.setContent(R.string.arrival_dest_message);
                popup.setPositiveText(R.string.confirm);
            }

            @Override
            public void onFailure(int code, String errorStr) {
                if (errorStr != null) {
                    if (errorStr.contains(ResourceUtils.getString(R.string.order_state_not_exist2))
                            || errorStr.contains(OrderStateActivity.this.orderId)) {
                        loadOrderDetail(OrderStateActivity.this.orderId);
                    } else if (!TextUtils.isEmpty(errorStr)) {
                        ToastUtils2.showText(OrderStateActivity.this, errorStr);
                    }
                }
            }

            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }
        });
    }

    /**
     * Expects the end coordinates saved by finishEndOrder as numeric text. Does nothing without an
     * order id, a login token or saved end coordinates (unsaved ones read as "0").
     */
    private void endTripWithDistance(final String orderId, final int distance) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }
        final OrderTripInfo tripInfo = TripInfoStore.getTripInfo(this, orderId);
        if (!(tripInfo.geteLatitude() > 0 && tripInfo.geteLongitude() > 0)) {
            return;
        }
        // The saved text can be parsed directly because the getters above already gave positive
        // values.
        double latitude = Double.parseDouble(tripInfo.eLatitude);
        double longitude = Double.parseDouble(tripInfo.eLongitude);
        OrderApi2.endTrip(this, orderId, driverNo, longitude, latitude, distance, new ResultCallback<ResultBean>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean result) {
                // On success this order's cached controller is dropped, TripInfoTask runs with
                // "2", and the fare screen opens before this screen closes.
                OverlayManager.getInstance().destroy(orderId);
                LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController destroy 0, endOrder: OrderId=" + OrderStateActivity.this.orderId);
                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.order_fee_calculated));
                // 跳转获取最終的订单
                new TripInfoTask(OrderStateActivity.this).execute("2", orderId);
                Intent intent = new Intent(OrderStateActivity.this, ConfirmMoneyActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                // finish() has already run, and it compares orderState rather than
                // orderInfo.state, so setting 6 here only affects the report and the delayed (6000
                // ms) recording stop.
                if (OrderStateActivity.this.orderInfo != null) {
                    OrderStateActivity.this.orderInfo.state = 6;
                    OrderReporter.reportOrder(mContext, OrderStateActivity.this.orderInfo);
                    OrderAudioRecorderManager.getInstance().stopRecordDelayed(mContext, 6000);
                }
            }

            @Override
            public void onFailure(int code, String errorStr) {
                if (errorStr != null && (errorStr.contains(ResourceUtils.getString(R.string.order_state_not_exist2)) ||
                        errorStr.contains(orderId))) {
                    loadOrderDetail(orderId);
                } else if (!TextUtils.isEmpty(errorStr)) {
                    ToastUtils2.showText(OrderStateActivity.this, errorStr);
                }
                String pos = tripInfo.geteLongitude() + "," + tripInfo.geteLatitude();
                LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "专/出租车结束行程失败code:" + code + " latlog:" + pos + " msg:" + errorStr);
                PostManager.postEndOrderFail(mContext, orderId, code, errorStr);
            }

            @Override
            public boolean onError(int errorCode, String errorStr) {
                String pos = tripInfo.geteLongitude() + "," + tripInfo.geteLatitude();
                LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "专/出租车结束行程失败code:" + errorCode + " latlog:" + pos + " msg:" + errorStr);
                PostManager.postEndOrderFail(mContext, orderId, errorCode, errorStr);
                return super.onError(errorCode, errorStr);
            }
        });
    }

    /**
     * Needs an order id and a login token. On success the order replaces orderInfo and its state
     * is applied to the slider label. A response with no order leaves orderInfo null and shows the
     * server message or a generic load error. A progress dialog shows while the request runs.
     */
    private void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(GlobalData.getToken())) {
            return;
        }
        OrderApi2.queryOrderDefault(this, orderId, new ResultCallback<ResultBean<OrderBean>>() {
            @Override
            public void onSuccess(ResultBean<OrderBean> result) {
                orderInfo = result.data == null ? null : result.data.orderInfo;
                if (orderInfo != null && mButtonSlv != null) {
                    // Location reports switch sourceType to 1 for orders that are not
                    // appointments, and for appointment orders past state 3.
                    if (orderInfo.appoint) {
                        if (orderInfo.state > 3) {
                            LocationReporter.sourceType = 1;
                        }
                    } else {
                        LocationReporter.sourceType = 1;
                    }
                    orderState = orderInfo.state;
                    if (useAMapController) {
                        AMapNavi.setTtsPlaying(true);
                        mapController.setCarIcon(getOrderIconRes(orderInfo.type));
                    }
                    applyOrderState(orderState, mButtonSlv.getTv_hint());
                    // Cleared only after the first apply, so the fromPush check in
                    // refreshViewsForState sees firstLoad true on the first load only.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                    // Registers the controller so that a later screen for the same order finds it
                    // in initController instead of creating a new one.
                    if (isImmediateOrder()) {
                        OverlayManager.getInstance().add(mapController);
                    }
                    OrderAudioRecorderManager.getInstance().tryStartRecord(mContext, orderInfo.orderId, orderInfo.createDateMills, orderInfo.state);
                } else if (!TextUtils.isEmpty(result.message)) {
                    OrderStateActivity.this.showToast(result.message);
                } else {
                    OrderStateActivity.this.showToast(R.string.base_load_failed_title);
                }
            }

            @Override
            public void onFailure(int code, String errorStr) {
                OrderStateActivity.this.showToast(TextUtils.isEmpty(errorStr) ? ResourceUtils.getString(R.string.get_data_error) : errorStr);
            }

            @Override
            public void onPreStart() {
                OrderStateActivity.this.showProgressDialog(true);
            }
        });
    }

    /**
     * 通知乘客开始行程
     */
    private void sendStartOrder(final OrderBean.OrderInfoBean orderInfo, final TextView view) {
        new TripInfoTask(this) {
            @Override
            public void onPostExecute(String orderId) {
                super.onPostExecute(orderId);
                onArrivedDestination(orderId, view);
            }
        }.execute("0", orderInfo.orderId);
    }

    /**
     * Shows the planned arrival time. For appointment orders it is appointDate minus 5 minutes,
     * shown with its day of month; for push launches it is the push timestamp plus 15 minutes;
     * otherwise it is createDate plus 15 minutes. For example, created at 13:50 gives 14:05, shown
     * as hour 14 and minute 05.
     */
    private void updateDownDescription() {
        Calendar calendar;
        if (orderInfo.appoint) {
            Date date = CalendarUtils.parseDate("yyyy-MM-dd HH:mm", orderInfo.appointDate);
            calendar = CalendarUtils.addTime(date, Calendar.MINUTE, -5);
        } else if (fromPush) {
            calendar = CalendarUtils.addTime(new Date(pushInfo.getTs()), Calendar.MINUTE, 15);
        } else {
            Date date = new Date(CalendarUtils.toMillis(orderInfo.createDate));
            calendar = CalendarUtils.addTime(date, Calendar.MINUTE, 15);
        }
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr = String.valueOf(hour);
        String minStr = "";
        // Single-digit hours and minutes get the R.string.zero text in front, e.g. minute 5
        // becomes that text followed by 5.
        if (hour >= 0 && hour <= 9) {
            hourStr = ResourceUtils.getString(R.string.zero) + hour;
        }
        if (minute >= 0 && minute <= 9) {
            minStr = ResourceUtils.getString(R.string.zero) + minute;
        } else {
            minStr += minute;
        }
        StringBuilder time = new StringBuilder();

        if (orderInfo.appoint) {
            time.append(day);
            time.append(ResourceUtils.getString(R.string.day));
            time.append(" ");
            time.append(hourStr);
            time.append(ResourceUtils.getString(R.string.hour_desc));
            time.append(minStr);
        } else {
            time.append(hourStr);
            time.append(ResourceUtils.getString(R.string.hour_desc));
            time.append(minStr);
        }

        mDownDesTv.setText(ResourceUtils.getFormattedString(R.string.planned_arrive_time_tip, time.toString()));
        // The formatted tip is re-read and the time inside it is colored; if the time cannot be
        // found, the text stays plain.
        CharSequence text = highlightText(ContextCompat.getColor(this, R.color.blue_light_deep)
                , mDownDesTv.getText().toString().trim(), time.toString());
        mDownDesTv.setText(text);
        mDownDesTv.setVisibility(View.VISIBLE);
        mDesLl.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the first path of the result. When a refit is due, the old overlay is replaced with a
     * new one that hides traffic, nodes and the end marker. In states 3 and 5 it also updates the
     * distance and time labels and checks whether the driver has left the route.
     */
    private void drawRoute(DriveRouteResult result) {
        final DrivePath drivePath = result.getPaths().get(0);
        if (drivePath == null) {
            return;
        }
        if (needFitRoute) {
            closeProgressDialog();
            if (driveRouteOverlay != null) {
                driveRouteOverlay.removeFromMap();
            }
            driveRouteOverlay = new DriveRouteOverlay(getBaseContext(), aMap, drivePath, result.getStartPos(), result.getTargetPos(), null) {
                @Override
                public int getRouteColor() {
                    return ResourceUtils.getColor(R.color.gps_metting_title_normal);
                }

                @Override
                public BitmapDescriptor getEndIcon() {
                    if (orderInfo != null && orderInfo.state == 5) {
                        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_number_2);
                    }
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_number);
                }

                @Override
                public BitmapDescriptor getPassByIcon() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_through_point);
                }
            };
            driveRouteOverlay.setTrafficEnabled(false);
            driveRouteOverlay.setNodeVisible(false);
            driveRouteOverlay.setEndMarkerVisible(false);
            // Only the very first overlay zooms to span the route; later redraws keep the camera
            // and just record its zoom.
            if (lastZoom == 0) {
                driveRouteOverlay.zoomToSpan();
            }
            driveRouteOverlay.addToMap();
            lastZoom = aMap.getCameraPosition().zoom;
            needFitRoute = false;
        }
        if (orderState == 3 || orderState == 5) {
            String distanceTimeText = ResourceUtils.getFormattedString(R.string.order_distance_arrive_time
                    , MapUtils.formatDistance((int) drivePath.getDistance())
                    , MapUtils.formatDuration((int) drivePath.getDuration()));
            mDistanceTimeTv.setText(distanceTimeText);
            mSendDistanceTimeTv.setText(distanceTimeText);

            List list = new ArrayList();
            List<Polyline> polylines = driveRouteOverlay.getPolylines();
            if (polylines != null) {
                // If there are no polylines, or the first or last one is hidden, the next result
                // must redraw, and the off-route check is skipped.
                if (polylines.size() == 0 || !polylines.get(0).isVisible() || !polylines.get(polylines.size() - 1).isVisible()) {
                    needFitRoute = true;
                    return;
                }
                for (int i = 0; i < polylines.size(); i++) {
                    // Measures the distance from the current point to the nearest point of each
                    // polyline; e.g. 12, 45 and 80 m give a minimum of 12 and no refit, while a
                    // minimum above 30 m flags a redraw on the next result.
                    float distance = AMapUtils.calculateLineDistance(polylines.get(i).getNearestLatLng(MapUtils.toLatLng(currentPoint)), MapUtils.toLatLng(currentPoint));
                    list.add(distance);
                }
            }
            if (list.size() > 0) {
                float min = (Float) list.get(0);
                for (int i = 0; i < list.size(); i++) {
                    if ((Float) list.get(i) < min) {
                        min = (Float) list.get(i);
                    }
                }
                if (min > 30) {
                    needFitRoute = true;
                }
            }

        }
    }

    /**
     * A search runs only when both points are valid, so an unknown location never sends a query.
     */
    private void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        if (MapUtils.isValidPoint(startPoint) && MapUtils.isValidPoint(endPoint)) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            searchDriveRoute(fromAndTo);
        }

    }

    /**
     * States 3 and 5 draw a searched route with the markers hidden. State 4 removes the route,
     * shows pickup and destination markers, and fits the camera to both with px240 padding.
     */
    private void fitMapToState(int orderState) {
        if (orderState == 3 || orderState == 5) {
            hideMarkers();
            searchRoute(startPoint, endPoint);
        }
        if (orderState == 4) {
            if (driveRouteOverlay != null) {
                driveRouteOverlay.removeFromMap();
            }
            LatLng startLatLng = MapUtils.toLatLng(startPoint);
            LatLng endLatLng = MapUtils.toLatLng(endPoint);
            placeStartMarker(startLatLng);
            placeEndMarker(endLatLng);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(startLatLng);
            builder.include(endLatLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ResourceUtils.getDimensionPixelSize(R.dimen.px240)));
        }
    }

    /**
     * Sets route endpoints for a state. On the controller path, order info is pushed only when the
     * state differs from the controller's: state 5 routes from pickup to destination, and states 3
     * and 4 route from the driver's point. On the search path the start is the driver's point,
     * falling back to the global location and then the pickup; the end is the pickup in state 3
     * and the destination in 4 and 5.
     */
    private void updateRouteByState(int orderState) {
        if (this.orderInfo == null) {
            return;
        }
        if (useAMapController) {
            LatLonPoint startLoc = new LatLonPoint(this.orderInfo.startLatitude, this.orderInfo.startLongitude);
            LatLonPoint endLoc = new LatLonPoint(this.orderInfo.endLatitude, this.orderInfo.endLongitude);
            if (orderState == 5) {
                if (orderState != mapController.getOrderState()) {
                    mapController.setOrderInfo(orderInfo.orderId, startLoc, startLoc, endLoc);
                    mapController.updateDriverPosition(currentPoint);
                    mapController.updateOrderState(orderState);
                }
            } else if (orderState == 3 || orderState == 4) {
                if (orderState != mapController.getOrderState()) {
                    mapController.setOrderInfo(orderInfo.orderId, currentPoint, startLoc, endLoc);
                    mapController.updateOrderState(orderState);
                }
            }
        } else {
            if (orderState == 4) {
                startPoint = currentPoint;
                if (!MapUtils.isValidPoint(startPoint)) {
                    startPoint = MapUtils.toLatLonPoint(getCurrentLatLng());
                }
                if (!MapUtils.isValidPoint(startPoint)) {
                    startPoint = new LatLonPoint(orderInfo.startLatitude, orderInfo.startLongitude);
                }
                endPoint = new LatLonPoint(orderInfo.endLatitude, orderInfo.endLongitude);
            } else if (orderState == 3) {
                startPoint = currentPoint;
                if (!MapUtils.isValidPoint(startPoint)) {
                    startPoint = MapUtils.toLatLonPoint(getCurrentLatLng());
                }
                endPoint = new LatLonPoint(orderInfo.startLatitude, orderInfo.startLongitude);
            } else if (orderState == 5) {
                startPoint = currentPoint;
                if (!MapUtils.isValidPoint(startPoint)) {
                    startPoint = MapUtils.toLatLonPoint(getCurrentLatLng());
                }
                if (!MapUtils.isValidPoint(startPoint)) {
                    startPoint = new LatLonPoint(orderInfo.startLatitude, orderInfo.startLongitude);
                }
                endPoint = new LatLonPoint(orderInfo.endLatitude, orderInfo.endLongitude);
            }
            // The layout step uses the activity's orderState field, not the parameter.
            fitMapToState(this.orderState);
        }

    }

    private void showFlightNum() {
        if (orderInfo != null && orderInfo.fromAirport) {
            mFlightNumTv.setText(ResourceUtils.getString(R.string.flight_num) + orderInfo.flightNum);
            mFlightNumTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress from the controller: formats distance and duration and appends the ETA tip when one
     * is given; each label is written only if it is bound.
     */
    private void updateDistanceTime(float distance, long time, String etaTime) {
        String content = ResourceUtils.getFormattedString(R.string.order_distance_arrive_time, MapUtils.formatDistance((int) distance), MapUtils.formatDuration((int) time));

        if (!TextUtils.isEmpty(etaTime)) {
            content += ResourceUtils.getFormattedString(R.string.route_eta_tip, etaTime);
        }
        if (mDistanceTimeTv != null) {
            mDistanceTimeTv.setText(content);
        }
        if (mSendDistanceTimeTv != null) {
            mSendDistanceTimeTv.setText(content);
        }
    }

    /**
     * Needs an order phone that PhoneValidator accepts. Once the "virtual_phone_bind_dialog" flag
     * is set, calls go straight to the virtual number. Otherwise a non-cancelable dialog shows the
     * bound number read-only: the positive button opens the change-bind screen, the negative one
     * sets the flag and calls, and the close icon only sets the flag.
     */
    private void showVirtualPhoneDialog(final String phone) {
        if (!PhoneValidator.isPhoneNumber(OrderPhoneHelper.getOrderPhone(orderInfo))) {
            ToastUtils2.showText(this, ResourceUtils.getString(R.string.alert_tip));
            return;
        }
        final PreferenceStore store = PreferenceStore.getInstance(this);
        if (store.getBoolean("virtual_phone_bind_dialog", false)) {
            VirtualNumberRequests.callWithVirtualNumberDefault(mContext, orderInfo.orderId,true);
        } else {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_virtual_phone_message2, null);
            virtualPhoneDialog = new CommonDialog(this, dialogView);
            EditText editPhone = (EditText) virtualPhoneDialog.findViewById(R.id.edit_phone);
            editPhone.setEnabled(false);
            editPhone.setText(phone);
            virtualPhoneDialog.setPositiveButton(R.string.user_alter_tip, new CommonDialog.OnButtonClickListener() {
                @Override
                public void onClick() {
                    VirtualNumberChangeBindActivity.start(OrderStateActivity.this, orderInfo.orderId);
                }
            });
            virtualPhoneDialog.setNegativeButton(R.string.virtual_number_pay, new CommonDialog.OnButtonClickListener() {
                @Override
                public void onClick() {
                    virtualPhoneDialog.dismiss();
                    store.putBoolean2("virtual_phone_bind_dialog", true);
                    VirtualNumberRequests.callWithVirtualNumberDefault(mContext, orderInfo.orderId, true);
                }
            });
            ImageView ivClose = (ImageView) virtualPhoneDialog.findViewById(R.id.iv_close);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    virtualPhoneDialog.dismiss();
                    store.putBoolean2("virtual_phone_bind_dialog", true);
                }
            });
            virtualPhoneDialog.setCanceledOnTouchOutside(false);
            virtualPhoneDialog.setBackKeyCancelable(false);
            virtualPhoneDialog.show();
            virtualPhoneDialog.getPositiveButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_30px));
            virtualPhoneDialog.getNegativeButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_30px));
            virtualPhoneDialog.getPositiveButton().setTextColor(ResourceUtils.getColor(R.color.button_color_bg));
            virtualPhoneDialog.getNegativeButton().setTextColor(ResourceUtils.getColor(R.color.button_color_bg));
        }
    }

    /**
     * In state 5 the my-location button is pinned 5 dp above the parent's bottom instead of
     * sitting above another view.
     */
    private void adjustMyLocButton() {
        ViewGroup.LayoutParams p = mMyLocImg.getLayoutParams();
        if (p instanceof RelativeLayout.LayoutParams) { // should be always this case.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p;
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = NetworkUtils.dipToPx(mContext, 5);
            mMyLocImg.setLayoutParams(p);
        }
    }

    /**
     * Applies a state to the panels and the slider label, after first hiding the flight number and
     * description row each time. Codes 100 and -22, -1, -2 close the screen, and the cancelled
     * codes open the cancel-done screen unless this is the first load after a push. States 3, 4
     * and 5 show the pickup, waiting and trip panels.
     */
    private void refreshViewsForState(int state, TextView view) {
        mFlightNumTv.setVisibility(View.GONE);
        mDesLl.setVisibility(View.INVISIBLE);
        switch (state) {
            case 100:
                finish();
                break;
            case -22:
            case -1:
            case -2:
                if (isFinishing()) {
                    return;
                }
                if (fromPush && firstLoad) {
                    finish();
                    return;
                }
                Intent intent = new Intent(this, CancelOrderDoneActivity.class);
                intent.putExtra("orderId", orderInfo.orderId);
                startActivity(intent);
                finish();
                break;
            case 3:
                needFitRoute = true;
                mStartAddressTv.setText(orderInfo.startLocation);
                mCustomerStartAddressTv.setText(orderInfo.startLocation);
                mEndAddressTv.setText(orderInfo.endLocation);
                mCustomerPhoneTv.setText(ResourceUtils.getFormattedString(R.string.customer_phone_format, OrderPhoneHelper.formatPhone(orderInfo, true)));
                // Image loading errors in state 3 are swallowed so the panel still updates.
                try {
                    if (!TextUtils.isEmpty(OrderPhoneHelper.getOrderPhone(orderInfo))) {
                        ImageLoaderUtil.loadImage(this, getH5Url(), mHeaderOneIv, R.drawable.ic_loc_header);
                    }
                } catch (Exception e) {
                }
                updateDownDescription();
                hideMyLocation();

                // A view can have only one parent, so the phone row is detached before addView;
                // without this, addView throws IllegalStateException.
                ViewGroup parent = (ViewGroup) mPhoneLL.getParent();
                if (parent != null) {
                    parent.removeView(mPhoneLL);
                }

                mInfoRl.addView(mPhoneLL, 0);

                mPickCustomerLl.setVisibility(View.VISIBLE);
                mWaitCustomerRl.setVisibility(View.GONE);
                mSendCustomerRl.setVisibility(View.GONE);

                mRightTv.setVisibility(View.VISIBLE);
                view.setText(ResourceUtils.getString(R.string.order_state_pick_customer));
                showFlightNum();
                break;


            case 4:
                setTitle(ResourceUtils.getString(R.string.wait_customer_top_title));
                view.setText(ResourceUtils.getString(R.string.order_navigation_send));
                mDownDesTv.setText(ResourceUtils.getString(R.string.arrive_immediately));
                mStartAddressWaitTv.setText(orderInfo.startLocation);
                mEndAddressWaitTv.setText(orderInfo.endLocation);

                mPickCustomerLl.setVisibility(View.GONE);
                mWaitCustomerRl.setVisibility(View.VISIBLE);
                mSendCustomerRl.setVisibility(View.GONE);

                ViewGroup parent2 = (ViewGroup) mPhoneLL.getParent();
                if (parent2 != null) {
                    parent2.removeView(mPhoneLL);
                }

                mPhoneFl.addView(mPhoneLL);

                try {
                    if (!TextUtils.isEmpty(OrderPhoneHelper.getOrderPhone(orderInfo))) {
                        ImageLoaderUtil.loadImage(this, getH5Url(), mHeaderOneIv, R.drawable.ic_loc_header);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomerPhoneTv.setText(ResourceUtils.getFormattedString(R.string.customer_phone_format, OrderPhoneHelper.formatPhone(orderInfo, true)));
                hideMyLocation();
                mDownDesTv.setVisibility(View.VISIBLE);
                mDesLl.setVisibility(View.VISIBLE);

                mRightTv.setVisibility(View.VISIBLE);
                showFlightNum();
                break;

            case 5: // 开始行程
                needFitRoute = true;
                setTitle(ResourceUtils.getString(R.string.start_trip_top_title));
                view.setText(ResourceUtils.getString(R.string.order_navigation_end));
                mCustomerEndAddressTv.setText(orderInfo.endLocation);

                mPickCustomerLl.setVisibility(View.GONE);
                mWaitCustomerRl.setVisibility(View.GONE);
                mSendCustomerRl.setVisibility(View.VISIBLE);

                mRightTv.setVisibility(View.GONE);
                mDownDesTv.setVisibility(View.GONE);
                mDesLl.setVisibility(View.GONE);

                adjustMyLocButton();
                hideMyLocation();
                GmsServiceHelper.startTrace(mContext, orderId);
                break;
        }
        // Orders whose orderSource is 40040001 never show the cancel text, whatever their state.
        if (orderInfo.orderSource == 40040001) {
            mRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * The marker is created once, draggable and centered on its point; later calls only move it,
     * set its icon and show it again.
     */
    private void placeEndMarker(LatLng latLng) {
        if (endMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.draggable(true);
            endMarker = aMap.addMarker(options);
        }
        endMarker.setPosition(latLng);
        endMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_number_2));
        endMarker.setVisible(true);
    }


    private void placeStartMarker(LatLng latLng) {
        if (startMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0.5f);
            options.draggable(true);
            startMarker = aMap.addMarker(options);
        }
        startMarker.setPosition(latLng);
        startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_number));
        startMarker.setVisible(true);
    }

    /**
     * Calls pushInfo.isAppoint() only when both order and push info are present and the order is
     * an appointment in state 4 or 5.
     */
    private void handleAppointState() {
        if (orderInfo != null && pushInfo != null && orderInfo.appoint && isOrderStateDone(orderInfo)) {
            pushInfo.isAppoint();
        }

    }

    /**
     * With no arriveDialog (pickup not reported in this instance), the trip starts at once and
     * postForceStartOrder is not sent.
     */
    private void confirmForceStart(final OrderBean.OrderInfoBean orderInfo, final TextView view) {
        if(orderInfo == null) {
            return;
        }
        if (arriveDialog != null) {
            arriveDialog.show(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    sendStartOrder(orderInfo, view);
                    PostManager.postForceStartOrder(mContext, orderInfo.orderId);
                }
            });
        } else {
            sendStartOrder(orderInfo, view);
        }
    }

    /**
     * Chooses the distance for the end request. A saved trip distance above 0 is used directly. If
     * a saved start exists, a route is searched and the order distance is clamped between the
     * shortest and longest path. Otherwise 0 is sent. Saved start and end coordinates are used
     * unless either value is 0, in which case the order's own are used.
     */
    private void fetchDistanceAndRoute(final OrderBean.OrderInfoBean orderInfo) {
        if (orderInfo == null) {
            return;
        }
        OrderTripInfo tripInfo = TripInfoStore.getTripInfo(this, orderInfo.orderId);

        double sLat = tripInfo.getsLatitude();
        double sLng = tripInfo.getsLongitude();
        if (sLat == 0 || sLng == 0) {
            sLat = orderInfo.startLatitude;
            sLng = orderInfo.startLongitude;
        }

        double eLat = tripInfo.geteLatitude();
        double eLng = tripInfo.geteLongitude();
        if (eLat == 0 || eLng == 0) {
            eLat = orderInfo.endLatitude;
            eLng = orderInfo.endLongitude;
        }

        // 优先使用行程信息中的距离数据
        if (tripInfo.distance > 0) {
            endTripWithDistance(orderInfo.orderId, tripInfo.distance);
        } else if (!TextUtils.isEmpty(tripInfo.sLatitude) && !TextUtils.isEmpty(tripInfo.sLongitude)) {
            // 点对点计算
            RouteSearchHelper.calculateDriveRoute(this, new LatLonPoint(sLat, sLng), new LatLonPoint(eLat, eLng), new DriveRouteCallback() {
                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // 1000 is the search service's success code; any other code, or no result,
                    // ends the trip with distance 0.
                    if (result != null && errorCode == 1000) {
                        List<DrivePath> paths = result.getPaths();
                        // Keep the order distance between the shortest and the longest route.
                        DrivePath min = Collections.min(paths, new DistanceComparator());
                        DrivePath max = Collections.max(paths, new DistanceComparator());
                        int minDist = (int) min.getDistance();
                        int maxDist = (int) max.getDistance();
                        // For paths of 8000 and 9500 m, an order distance of 7000 gives 8000,
                        // 10000 gives 9500, and 9000 stays 9000.
                        int resultDist = orderInfo.distance >= minDist ? orderInfo.distance > maxDist ? maxDist : orderInfo.distance : minDist;
                        endTripWithDistance(orderInfo.orderId, resultDist);
                    } else {
                        // 行程数据异常, 强制结束
                        endTripWithDistance(orderInfo.orderId, 0);
                    }
                }
            });
        } else {
            // 无行程起点数据, 强制结束
            endTripWithDistance(orderInfo.orderId, 0);
        }
    }

    /**
     * Returns null when no global location is known.
     */
    public LatLng getCurrentLatLng() {
        LatLng latLng = null;
        LocationInfoBean locationInfoBean = GlobalData.location;
        if (locationInfoBean != null) {
            latLng = new LatLng(locationInfoBean.latitude, locationInfoBean.longitude);
        }
        return latLng;
    }

    /**
     * Colors only the first occurrence of highlight; any exception leaves the text unstyled rather
     * than failing.
     */
    public CharSequence highlightText(int fontColor, String fullText, String highlight) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        try {
            int from = fullText.indexOf(highlight);
            if (from != -1) {
                int to = from + highlight.length();
                spannableString.setSpan(new ForegroundColorSpan(fontColor), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // ignore
        }
        return spannableString;
    }

    /**
     * Recenters on the global location at defaultZoom; does nothing before the map or a location
     * exists.
     */
    public void moveToMyLocation() {
        if (aMap != null) {
            LocationInfoBean myLocation = GlobalData.location;
            if (myLocation != null) {
                LatLng point = new LatLng(myLocation.latitude, myLocation.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, defaultZoom));
            }
        }
    }

    /**
     * Posts OrderStateChangedEvent only when a starting state was passed and it differs from the
     * current one, e.g. launched with 3 and finished at 5; a missing extra (-1) or a cancellation
     * never posts it.
     */
    @Override
    public void finish() {
        if (initialOrderState != -1 && initialOrderState != orderState) {
            EventBus.getDefault().post(new OrderStateChangedEvent());
        }
        super.finish();
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_order_state);
    }

    /**
     * Only fixes with error code 0 update the current point and its POI name. On the search path
     * the post-increment makes fixes 1, 4, 7 and so on (counts 0, 3, 6) recompute the route.
     */
    @Override
    public void onAMapLocation(AidlAMapLocation location) {
        AMapLocation loc = GmsHelper.convertToAMapLocation(location);
        if (loc != null && loc.getErrorCode() == 0) {
            currentPoint = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
            currentPoiName = loc.getPoiName();


            if (!useAMapController) {
                if ((locationUpdateCount++ % 3) == 0) {
                    updateRouteByState(orderState);
                }
            }
        }
    }

    /**
     * Makes the pending end label clickable again and reverse-geocodes each raw fix; the geocoder
     * callback then runs fetchDistanceAndRoute, whose end request is skipped until end coordinates
     * are saved.
     */
    @Override
    public void onRawLocation(float accuracy, double lat, double lng) {
        if (pendingButton != null) {
            pendingButton.setClickable(true);
        }

        if (mapHelper != null) {
            mapHelper.reverseGeocode(lat, lng);
        }
    }


    /**
     * Request 4352 (cancel screen) returning cancelOrder sets initialOrderState to -1 so finish
     * posts no event. Request 4369 returning OK closes the phone dialog. Request 4354 (phone
     * verification) continues to the start dialog when isSuccess is set, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4352 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("cancelOrder", false)) {
                initialOrderState = -1;
                finish();
            }
        } else if (requestCode == 4369 && resultCode == RESULT_OK) {
            if (virtualPhoneDialog != null && virtualPhoneDialog.isShowing()) {
                virtualPhoneDialog.dismiss();
            }
        } else if (requestCode == 4354 && data != null && data.getBooleanExtra("isSuccess", false)) {
            showConfirmDialog();
        }
    }


    /**
     * Call icons go to the virtual phone flow; the two navigation entries open external navigation
     * to the pickup in state 3 or to the destination in state 5; my_loc recenters; the right text
     * opens cancellation with request 4352.
     */
    @OnClick({R.id.right_text, R.id.call_iv, R.id.call_wait_iv, R.id.navigation_tv, R.id.navigation_send_ll, R.id.my_loc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_iv:
            case R.id.call_wait_iv:
                bindVirtualPhone();
                break;
            case R.id.navigation_tv: {
                if (!checkLocationPermission()) return;
                LocationInfoBean locationInfoBean = GlobalData.location;
                // Both global coordinates must be positive before navigating to the pickup.
                if (locationInfoBean.latitude <= 0 || locationInfoBean.longitude <= 0){
                    showToast("定位失败");
                    return;
                }
                if (orderInfo != null && orderInfo.state == 3 && MapUtils.isValidPoint(currentPoint)) {
                    if (orderInfo.startLatitude > 0 && orderInfo.startLongitude > 0) {
                        NaviHelper.navigate(this, currentPoiName, currentPoint.getLatitude(), currentPoint.getLongitude(), orderInfo.startLocation, orderInfo.startLatitude, orderInfo.startLongitude, false, false);
                        onNavigationStarted();
                    }
                }
                break;
            }
            case R.id.navigation_send_ll: {
                if (!checkLocationPermission()) return;
                /**规划路线*/
                if (orderInfo != null && orderInfo.state == 5 && MapUtils.isValidPoint(currentPoint) && orderInfo.endLatitude > 0 && orderInfo.endLongitude > 0) {
                    NaviHelper.navigate(this, currentPoiName, currentPoint.getLatitude(), currentPoint.getLongitude(), orderInfo.endLocation, orderInfo.endLatitude, orderInfo.endLongitude, false, false);
                    onNavigationStarted();
                }
                break;
            }
            case R.id.my_loc:
                moveToMyLocation();
                break;
            case R.id.right_text:
                Intent intent = new Intent(this, CancelOrderActivity.class);
                intent.putExtra("orderId", orderId);
                startActivityForResult(intent, 4352);
                break;
        }
    }

    /**
     * Calls AMapNavi.setTtsPlaying(false), the opposite of the true set after loading and on trip
     * start, and logs the navigation type with the order and its state.
     */
    private void onNavigationStarted() {
        AMapNavi.setTtsPlaying(false);
        LogCacheUtil.getInstance().log(this, CallmeUtils.isSpecialMode(),
                "navigationType= " + NaviHelper.getNaviType(this) + " orderId=" + orderId + " orderState= " + orderState);
    }

    /**
     * Runs at creation and again from onNewIntent. It requests location, storage and audio
     * permissions, resets titles and firstLoad, reads the order id and push extras, and builds the
     * map and controllers; the order itself loads in onResume.
     */
    @Override
    public void onContentAdded() {
        String[] requestPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        OrderAudioRecorderManager.getInstance().requestPermissions(this, requestPermissions);
        setTitle(ResourceUtils.getString(R.string.app_name));
        setRightTxt(ResourceUtils.getString(R.string.request_cancel));
        mRightTv.setTextColor(ResourceUtils.getColor(R.color.gray_common));
        firstLoad = true;
        // 取参数
        Intent intent = getIntent();
        if (getIntent() != null) {
            // Without an "order_state" extra the value is -1, which stops finish from posting a
            // state-change event.
            initialOrderState = intent.getIntExtra("order_state", -1);
            fromPush = intent.getBooleanExtra("fromPush", false);
            if (fromPush) {
                pushInfo = (PushInfo) intent.getSerializableExtra("pushOrderInfo");
            }
            orderId = intent.getStringExtra("orderId");
        }
        viaPoints = new ArrayList<LatLonPoint>();
        handleAppointState();
        // 地图
        initMap(mSavedInstanceState);
        // 地图助手
        initController();
    }

    /**
     * Controllers for immediate orders only release their views, so the cached entry can be reused
     * by a later screen; controllers for appointment orders are destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useAMapController && mapController != null) {
            if (isImmediateOrder()) {
                mapController.releaseViews();
                if (mapController.isDestroyed())
                    LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController is destroyed: OrderId=" + orderId);
                else
                    LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController hideInfo: OrderId=" + orderId);
            } else {
                mapController.destroy();
                LogCacheUtil.getInstance().log(mContext, CallmeUtils.isSpecialMode(), "AMapController destroy: OrderId=" + orderId);
            }
        }
    }

    /**
     * The load listener is removed before the map view is destroyed, so it cannot move a destroyed
     * map's camera.
     */
    @Override
    public void onDestroyView() {
        if (null != aMap) {
            aMap.setOnMapLoadedListener(null);
        }
        if (mMvMap != null) {
            mMvMap.onDestroy();
        }
    }

    /**
     * setIntent makes onContentAdded read the new extras; the old controller is released first so
     * the re-run setup does not keep a stale one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        releaseController();
        onContentAdded();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMvMap != null) {
            mMvMap.onPause();
        }
    }

    /**
     * Ignores pushes for other orders. Type 7 closes the screen; type 107 on the controller path
     * shows actFee followed by the currency text as the controller's tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEventBus(PushInfo pushInfo) {
        if (pushInfo != null) {
            String msgId = pushInfo.getId();
            if (!msgId.equals(orderId)) {
                return;
            }
            orderId = msgId;
            int type = pushInfo.getType();
            if (type == 7) {
                finish();
            } else if (type == 107 && useAMapController) {
                if (mapController != null) {
                    mapController.setTipText(pushInfo.actFee + ResourceUtils.getString(R.string.common_money_text));
                }

            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 9876, a granted first permission places the virtual-number call.
        if (requestCode == 9876) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VirtualNumberRequests.callWithVirtualNumberDefault(mContext, orderInfo.orderId,true);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved order id is used only when the intent did not provide one.
        if (savedInstanceState != null && TextUtils.isEmpty(orderId)) {
            orderId = savedInstanceState.getString("orderId", orderId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMvMap.onResume();
        // Reloading on every resume brings changes made on other screens, such as cancellation or
        // state changes, into view.
        loadOrderDetail(orderId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The order id is written before the super call so it is saved with the rest of the state;
        // the map view then saves its own state into the same bundle.
        if (!TextUtils.isEmpty(orderId)) {
            outState.putString("orderId", orderId);
        }
        super.onSaveInstanceState(outState);
        if (mMvMap != null) {
            mMvMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean needRegisterEventBus() {
        // Returning true registers this activity with EventBus so onPushEventBus receives PushInfo
        // events on the main thread.
        return true;
    }
}
