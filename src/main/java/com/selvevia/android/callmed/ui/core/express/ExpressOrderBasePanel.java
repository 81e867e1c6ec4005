/*
 * Runs the map panel of an order trip. It binds the views and an AMap map, draws a driving route
 * from the latest fix to endPoint, keeps one marker per sub order, and sends the arrival, pick-up,
 * start-trip and end-trip requests, then answers their replies with speech, order reports, new
 * screens or finishing the activity. Subclasses fill in the screen-specific hooks, and several
 * shared methods branch on NearExpressOrderPresenter (ends the whole order) versus
 * OnsiteOrderPresenter (ends the current sub order). bindViews must run before bindListeners,
 * because bindListeners uses the views and aMap it sets. Ending a trip goes through
 * endTripWithLocation, the reverse geocoder and locationListener into endTripRequest. Cancel
 * pushes that arrive while paused are parked in the push_cancel_sp preferences and replayed by
 * onResume.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.common.popup.ConfirmDialog;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.gms.GmsServiceHelper;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.common.map.AddressCallback;
import com.selvevia.android.callmed.common.map.AddressInfo;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.common.map.MarkerIconTask;
import com.selvevia.android.callmed.common.map.ReverseGeocoder;
import com.selvevia.android.callmed.common.map.overlay.DriveRouteOverlay;
import com.selvevia.android.callmed.common.record.OrderAudioRecorderManager;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.location.OrderReporter;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.express.near.NearExpressOrderPresenter;
import com.selvevia.android.callmed.ui.core.express.onsite.OnsiteOrderPresenter;
import com.selvevia.android.callmed.ui.core.special.AppointmentNotice;
import com.selvevia.android.callmed.ui.core.trip.VerificationPhoneActivity;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welmevex.NaviHelper;
import com.evbevio.speech.TtsPlayer;

import app.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares View.OnClickListener but has no onClick of its own, so the concrete subclass handles
 * every click registered with this, including navButton, callIcon, startButton, cancelText,
 * chatIcon and actionView. Slider completion arrives through onUnlocked, which is final here.
 * Where a method tests instanceof, a subclass that is neither NearExpressOrderPresenter nor
 * OnsiteOrderPresenter takes no branch.
 */
public abstract class ExpressOrderBasePanel implements View.OnClickListener, SlideToUnlockView.UnlockCallback {
    /**
     * Hook that PatchProxy.proxy consults at the top of almost every method. When the returned
     * result reports isSupported, the method returns at once, or returns the proxied result, and
     * its own body does not run. Each anonymous class carries its own static field of the same
     * name for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextureMapView mapView;
    protected AMap aMap;
    /**
     * Set in initMap to the map's maximum zoom level minus 6, and used by moveCameraToLocation.
     */
    protected float defaultZoom;
    protected View mapOverlay;
    protected View bottomPanel;
    protected TextView etaText;
    protected TextView addressText;
    protected View statusPanel;
    protected TextView countText;
    protected TextView routeInfoText;
    private TextView hintView;
    protected TextView actionView;
    protected View startButton;
    protected ImageView chatIcon;
    protected View routeAnchor;
    protected View arrivedPanel;
    protected ImageView backIcon;
    protected TextView nameText;
    protected TextView phoneText;
    protected TextView navButton;
    protected ImageView callIcon;
    protected TextView cancelText;
    protected SlideToUnlockView slideToUnlock;
    protected TextView priceText;
    /**
     * Reverse geocoder created in bindListeners; updateLocation feeds it coordinates and
     * locationListener receives the resolved address.
     */
    private ReverseGeocoder locationReporter;
    protected long lastRequestTime = 0;
    protected long lastUpdateTime = 0;
    /**
     * Time of the last route replan triggered by drifting off the route; onLocationChanged waits
     * at least 5000 ms after it before checking the drift again.
     */
    private long lastLocationTime = System.currentTimeMillis();
    private RouteSearch routeSearch;
    private DriveRouteOverlay routeOverlay;
    protected Context context;
    protected String subOrderId;
    protected OrderBean.OrderInfoBean orderInfo;
    protected SubOrderBean subOrder;
    protected String orderId;
    protected long orderTime;
    /**
     * Address title sent with the end-trip request. locationListener sets it from the geocoder,
     * and endTripWithLocation clears it to an empty string when there is no usable fix.
     */
    protected String locationKey;
    private TextView unlockView;
    protected Handler handler;
    /**
     * Built by startOrderTrip after a successful start; forceEndTrip asks for confirmation only
     * while it is non-null.
     */
    private ConfirmDialog dialog;
    /**
     * Order state the panel shows; the constructor and setOrderInfo set it, handleOrderStatus
     * reads it to decide on speech, and startOrderTrip passes it to the recorder.
     */
    protected int state = 0;
    /**
     * One map marker per sub order, keyed by the bean as SubOrderBean's equals and hashCode define
     * it. addOrUpdateMarker fills it once an icon is ready and removeMarker empties entries.
     */
    protected Map<SubOrderBean, Marker> markers = new HashMap<>();
    protected LatLonPoint startPoint;
    protected LatLonPoint endPoint;
    protected String startAddress;
    protected String endAddress;
    /**
     * While true, the next successful route result redraws the overlay and re-zooms the camera;
     * the route listener sets it false after drawing, and onLocationChanged sets it true again
     * when the fix drifts off the route.
     */
    protected boolean replanRoute = true;
    protected LatLng currentLatLng;
    /**
     * Bottom padding for the route zoom, fixed on the first drawn route and reused afterwards.
     */
    private int routeOffset;
    private boolean speechEnabled;
    /**
     * Cancelled sub order ids read back from preferences in onResume; queryCancelOrders uses them
     * to pick which cancelled sub orders to report and then clears them.
     */
    private Set<String> cancelIds;
    private boolean pushUpdated = false;
    protected View rootView;
    private PushReceiver pushReceiver;
    /**
     * Receives the asynchronous results of calculateDriveRoute. A new overlay is drawn only while
     * replanRoute is true, but the distance and duration line is refreshed on every usable result,
     * so repeated searches keep the text current without redrawing the map.
     */
    private DefaultRouteSearchListener routeListener = new DefaultRouteSearchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDriveRouteSearched(final DriveRouteResult driveRouteResult, int resultCode) {
            if (PatchProxy.proxy(new Object[]{driveRouteResult, new Integer(resultCode)}, this, changeQuickRedirect, false, 5504, new Class[]{DriveRouteResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 1000 is the AMap route search success code; any other code, a null result or a null
            // path list leaves both the overlay and the text untouched.
            if (resultCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null) {
                List<DrivePath> paths = driveRouteResult.getPaths();
                if (paths.size() > 0) {
                    // Only the first path is used even when the search returns several.
                    DrivePath drivePath = paths.get(0);
                    if (drivePath != null) {
                        if (ExpressOrderBasePanel.this.replanRoute) {
                            // The old overlay is taken off the map first so only one route is ever
                            // shown.
                            if (ExpressOrderBasePanel.this.routeOverlay != null) {
                                ExpressOrderBasePanel.this.routeOverlay.removeFromMap();
                            }
                            ExpressOrderBasePanel.this.routeOverlay = new DriveRouteOverlay(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null) {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public int getRouteColor() {
                                    return -16711936;
                                }

                                @Override
                                public BitmapDescriptor getEndIcon() {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5505, new Class[0], BitmapDescriptor.class);
                                    if (proxy.isSupported) {
                                        return (BitmapDescriptor) proxy.result;
                                    }
                                    return BitmapDescriptorFactory.fromResource(2131231166);
                                }

                                @Override
                                public BitmapDescriptor getStartIcon() {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0], BitmapDescriptor.class);
                                    if (proxy.isSupported) {
                                        return (BitmapDescriptor) proxy.result;
                                    }
                                    // The start icon comes from the subclass; a null from
                                    // getMarkerIcon falls back to the bundled default resource.
                                    BitmapDescriptor markerIcon = ExpressOrderBasePanel.this.getMarkerIcon();
                                    return markerIcon == null ? BitmapDescriptorFactory.fromResource(2131231127) : markerIcon;
                                }
                            };
                            // These display flags are set before addToMap so the overlay is drawn
                            // with them already in place.
                            ExpressOrderBasePanel.this.routeOverlay.setNodeVisible(false);
                            ExpressOrderBasePanel.this.routeOverlay.setArrowVisible(true);
                            ExpressOrderBasePanel.this.routeOverlay.setTrafficEnabled(false);
                            ExpressOrderBasePanel.this.routeOverlay.setEndMarkerVisible(false);
                            ExpressOrderBasePanel.this.routeOverlay.addToMap();
                            // zoomToSpan moves the camera first, and the padded call below then
                            // sets the final framing.
                            ExpressOrderBasePanel.this.routeOverlay.zoomToSpan();
                            ExpressOrderBasePanel.this.routeOverlay.setLineWidth(5.0f);
                            // Computed once: when routeOffset is still 0 it becomes routeAnchor's
                            // height plus 80, e.g. a 300 px anchor gives 380, and later routes
                            // reuse 380 even if the anchor's height changes.
                            ExpressOrderBasePanel.this.routeOffset = ExpressOrderBasePanel.this.routeOffset == 0 ? ExpressOrderBasePanel.this.routeAnchor.getHeight() + 80 : ExpressOrderBasePanel.this.routeOffset;
                            int bottomPadding = ExpressOrderBasePanel.this.routeOffset;
                            // Use the minimum bottom padding while the bottom panel is hidden
                            if (ExpressOrderBasePanel.this instanceof NearExpressOrderPresenter ? ExpressOrderBasePanel.this.cancelText.getVisibility() == View.GONE : ExpressOrderBasePanel.this instanceof OnsiteOrderPresenter ? ExpressOrderBasePanel.this.arrivedPanel.getVisibility() == View.GONE : false) {
                                bottomPadding = 80;
                            }
                            // Keeps the bottom padding at least 80 whatever the offset works out
                            // to.
                            if (bottomPadding <= 0) {
                                bottomPadding = 80;
                            }
                            // bottomPadding is the fourth argument, so the route is framed above
                            // whatever height the bottom panel takes.
                            ExpressOrderBasePanel.this.routeOverlay.zoomToSpanWithPadding(120, 80, 120, bottomPadding);
                            // Cleared after drawing so later results for the same trip only
                            // refresh the text below.
                            ExpressOrderBasePanel.this.replanRoute = false;
                            LogUtils.writeWarn("aaa", "replan route");
                        }
                        // Distance and duration are truncated to whole numbers before formatting,
                        // e.g. 1234.7 becomes 1234.
                        String distanceText = MapUtils.formatDistance((int) drivePath.getDistance());
                        String durationText = MapUtils.formatDuration((int) drivePath.getDuration());
                        ExpressOrderBasePanel.this.routeInfoText.setText(ExpressOrderBasePanel.this.context.getString(2131755973, distanceText, durationText));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    };
    /**
     * Last step of the end-trip chain: endTripWithLocation stores the fix and calls
     * updateLocation, the geocoder resolves the address, and this callback saves its title and
     * sends the end-trip request.
     */
    private AddressCallback locationListener = new AddressCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAddressResolved(AddressInfo addressInfo) {
            if (PatchProxy.proxy(new Object[]{addressInfo}, this, changeQuickRedirect, false, 5507, new Class[]{AddressInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // locationKey is set before endTripRequest so the request carries the resolved address
            // title.
            ExpressOrderBasePanel.this.locationKey = addressInfo.title;
            // A near panel ends the whole order by orderId with end type 1; an onsite panel ends
            // its current sub order by sub order id with end type 2, and does nothing when
            // subOrder is null.
            if (ExpressOrderBasePanel.this instanceof NearExpressOrderPresenter) {
                OrderBean.OrderInfoBean orderInfoBean = ExpressOrderBasePanel.this.orderInfo;
                ExpressOrderBasePanel.this.endTripRequest(orderInfoBean.state, orderInfoBean.orderId, orderInfoBean.distance, 1);
            } else if ((ExpressOrderBasePanel.this instanceof OnsiteOrderPresenter) && ExpressOrderBasePanel.this.subOrder != null) {
                SubOrderBean subOrderBean = ExpressOrderBasePanel.this.subOrder;
                ExpressOrderBasePanel.this.endTripRequest(subOrderBean.state, String.valueOf(subOrderBean.id), ExpressOrderBasePanel.this.orderInfo.distance, 2);
            }
        }
    };
    private AMap.OnMapLoadedListener mapLoadedListener = new AMap.OnMapLoadedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMapLoaded() {
        }
    };

    /**
     * Gate for outgoing requests: every caller here returns without sending when it yields true.
     * endTripRequest passes action 4, and reportArrival and notifyPassengerPickup pass action 2,
     * each with an id and the current order or sub order state.
     */
    public abstract boolean checkRequest(String id, int orderState, int action);

    /**
     * Icon for the route's start marker; returning null selects the default icon.
     */
    public abstract BitmapDescriptor getMarkerIcon();

    /**
     * Called after the reach-location request succeeds, with the id that was sent.
     */
    public abstract void onOrderPicked(String id);

    /**
     * Called after the start-trip request succeeds, with the id that was sent.
     */
    public abstract void onOrderStarted(String id);

    public abstract void onRefresh();

    /**
     * Called after the pick-passenger request succeeds, with the bean passed to
     * notifyPassengerPickup, which may be null.
     */
    public abstract void onSubOrderSelected(SubOrderBean subOrderBean);

    /**
     * Called by queryCancelOrders when only some sub orders are cancelled, with the cancelled ones
     * it kept; the default does nothing.
     */
    public void onSubOrdersUpdated(List<SubOrderBean> subOrders) {
    }

    /**
     * Called when the end-trip request succeeds, before ConfirmMoneyActivity is started.
     */
    public abstract void onTripStarted(String id);

    public void onVisibilityChanged(boolean z) {
    }

    /**
     * initTrip calls this and then onOrderLoaded, both with orderInfo, which may be null if the
     * panel was built without an order.
     */
    public abstract void initView(OrderBean.OrderInfoBean orderInfoBean);

    public abstract void onOrderLoaded(OrderBean.OrderInfoBean orderInfoBean);

    /**
     * Receives every message sent to handler, which initTrip creates.
     */
    public abstract void onHandleMessage(Message message);

    /**
     * Runs the slider's action, either directly from handleUnlockAction or after AppointmentNotice
     * calls proceed.
     */
    public abstract void onActionClicked(TextView textView);

    public abstract void refreshUi();

    /**
     * Takes a loaded order and the state the panel is to show for it.
     */
    public void setOrderInfo(OrderBean.OrderInfoBean orderInfoBean, int orderState) {
        // Unlike the constructor, it starts no recording and leaves subOrderId, subOrder and the
        // push receiver's copy of the order id as they are.
        this.orderInfo = orderInfoBean;
        this.orderId = orderInfoBean.orderId;
        this.state = orderState;
    }

    public ExpressOrderBasePanel(Context ctx, View view, OrderBean.OrderInfoBean orderInfoBean, String subId) {
        this.context = ctx;
        this.rootView = view;
        this.orderInfo = orderInfoBean;
        // A null order gives an empty orderId and state 0, and no recording is started below.
        this.orderId = orderInfoBean != null ? orderInfoBean.orderId : "";
        this.subOrderId = subId;
        this.state = orderInfoBean != null ? orderInfoBean.state : 0;
        int recordState = this.state;
        // For an onsite panel the state given to the recorder is capped at 5, e.g. state 6 is
        // passed as 5, while this.state keeps the real value.
        if ((this instanceof OnsiteOrderPresenter) && recordState >= 5) {
            recordState = 5;
        }
        if (orderInfoBean != null) {
            OrderAudioRecorderManager.getInstance().tryStartRecord(this.context, orderInfoBean.orderId, orderInfoBean.createDateMills, recordState);
        }
    }

    public void initTrip() {
        long timestamp;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // orderTime is the order's ts, or the current time when there is no order or ts is 0.
        if (this.orderInfo != null) {
            timestamp = this.orderInfo.ts;
        } else {
            timestamp = 0;
        }
        this.orderTime = timestamp;
        if (this.orderTime == 0) {
            this.orderTime = System.currentTimeMillis();
        }
        // new Handler() binds to the calling thread's Looper, so initTrip must run on a thread
        // that has one, normally the main thread. The handler exists before initView runs, so
        // subclasses may post to it from there.
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5488, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                ExpressOrderBasePanel.this.onHandleMessage(message);
            }
        };
        // initView always runs before onOrderLoaded, so the loaded-order hook can rely on the
        // views prepared for the order.
        initView(this.orderInfo);
        onOrderLoaded(this.orderInfo);
    }

    /**
     * Does nothing until setHintView has supplied a view.
     */
    public void setHintText(String hint) {
        if (!PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 5439, new Class[]{String.class}, Void.TYPE).isSupported) {
            TextView textView = this.hintView;
            if (textView != null) {
                textView.setText(hint);
            }
        }
    }

    public void setHintView(TextView textView) {
        this.hintView = textView;
    }

    /**
     * Clicks on the action view go to the subclass's onClick; passing null just clears the field.
     */
    public void setActionView(TextView textView) {
        if (!PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 5440, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            this.actionView = textView;
            TextView textView2 = this.actionView;
            if (textView2 != null) {
                textView2.setOnClickListener(this);
            }
        }
    }

    /**
     * Needs bindViews first, since it dereferences the views and aMap set there. It also creates
     * the route search, the geocoder and the push receiver, so routes, end-trip address lookups
     * and pushes are all ignored before this runs.
     */
    public void bindListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5444, new Class[0], Void.TYPE).isSupported) {
            this.navButton.setOnClickListener(this);
            this.callIcon.setOnClickListener(this);
            this.startButton.setOnClickListener(this);
            this.cancelText.setOnClickListener(this);
            this.chatIcon.setOnClickListener(this);
            // A completed slide comes back through onUnlocked.
            this.slideToUnlock.setmCallBack(this);
            // The route search uses the application context and reports to routeListener.
            this.routeSearch = new RouteSearch(this.context.getApplicationContext());
            this.routeSearch.setRouteSearchListener(this.routeListener);
            this.locationReporter = new ReverseGeocoder(this.context);
            this.locationReporter.setCallback(this.locationListener);
            this.aMap.setOnMapLoadedListener(this.mapLoadedListener);
            // Same preferences file onResume reads; the receiver writes deferred cancel pushes
            // into it while the panel is paused.
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("push_cancel_sp", Context.MODE_PRIVATE);
            // The receiver copies orderId now, so every push query it starts uses the order id
            // held at this moment.
            this.pushReceiver = new PushReceiver(this, sharedPreferences);
        }
    }

    /**
     * The bundle is the saved map state and goes to mapView.onCreate through initMap. Every id
     * must exist in rootView's layout, or the field stays null and bindListeners throws on it.
     */
    public void bindViews(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5438, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mapView = (TextureMapView) this.rootView.findViewById(2131297069);
        this.etaText = (TextView) this.rootView.findViewById(2131297626);
        this.countText = (TextView) this.rootView.findViewById(2131297491);
        this.mapOverlay = this.rootView.findViewById(2131296861);
        this.statusPanel = this.rootView.findViewById(2131297352);
        this.priceText = (TextView) this.rootView.findViewById(2131297473);
        this.bottomPanel = this.rootView.findViewById(2131297158);
        this.addressText = (TextView) this.rootView.findViewById(2131297854);
        this.routeInfoText = (TextView) this.rootView.findViewById(2131297300);
        this.startButton = this.rootView.findViewById(2131297157);
        this.chatIcon = (ImageView) this.rootView.findViewById(2131297152);
        this.routeAnchor = this.rootView.findViewById(2131296412);
        this.arrivedPanel = this.rootView.findViewById(2131297502);
        this.backIcon = (ImageView) this.rootView.findViewById(2131296369);
        this.nameText = (TextView) this.rootView.findViewById(2131297231);
        this.phoneText = (TextView) this.rootView.findViewById(2131297218);
        this.navButton = (TextView) this.rootView.findViewById(2131297480);
        this.callIcon = (ImageView) this.rootView.findViewById(2131296436);
        this.cancelText = (TextView) this.rootView.findViewById(2131297836);
        this.slideToUnlock = (SlideToUnlockView) this.rootView.findViewById(2131297443);
        // Runs last because it needs mapView from the lookups above.
        initMap(bundle);
    }

    private void initMap(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5442, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // mapView.onCreate must run before getMap, as the AMap map view's lifecycle requires.
            this.mapView.onCreate(bundle);
            this.aMap = this.mapView.getMap();
            // e.g. a maximum zoom level of 20 gives a default zoom of 14.
            this.defaultZoom = this.aMap.getMaxZoomLevel() - 6.0f;
            this.aMap.setMyLocationEnabled(true);
            // Resets the drift timer so the first off-route check in onLocationChanged waits 5000
            // ms from map creation.
            this.lastLocationTime = System.currentTimeMillis();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(5);
            myLocationStyle.showMyLocation(true);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(2131231082));
            // A colour of 0 makes the accuracy circle's outline and fill fully transparent, so
            // only the location icon shows.
            myLocationStyle.strokeColor(0);
            myLocationStyle.radiusFillColor(0);
            // Asks the map for a location update every 2000 ms.
            myLocationStyle.interval(2000);
            this.aMap.setMyLocationStyle(myLocationStyle);
            UiSettings uiSettings = this.aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);
        }
    }

    /**
     * Holds the panel only weakly, so a pending push cannot keep a destroyed panel alive. Its own
     * cancelIds set is separate from the panel's field of the same name; the two meet only through
     * the preferences file.
     */
    private static class PushReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean isPause;
        private Set<String> cancelIds;
        private WeakReference<ExpressOrderBasePanel> panelRef;
        private String orderId;
        private SharedPreferences sp;

        public PushReceiver(ExpressOrderBasePanel panel, SharedPreferences sharedPreferences) {
            this.panelRef = new WeakReference<>(panel);
            this.orderId = panel != null ? panel.getOrderId() : "";
            this.sp = sharedPreferences;
        }

        /**
         * Type 17 pushes record the pushed id; while paused they are stored for onResume,
         * otherwise the panel re-queries its sub orders at once. Other pushes with state 3 or -4
         * reload the sub order list.
         */
        public void onPushReceived(PushInfo pushInfo) {
            if (!PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 5522, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
                LogUtils.logDebug("取消推送");
                if (pushInfo != null && pushInfo.getType() == 17) {
                    if (this.cancelIds == null) {
                        this.cancelIds = new HashSet<>();
                    }
                    // The set is created lazily and keeps each id once.
                    if (!this.cancelIds.contains(pushInfo.getId())) {
                        this.cancelIds.add(pushInfo.getId());
                    }
                    // While paused, keep the cancelled ids for the next resume
                    if (this.isPause && this.sp != null) {
                        // updatePushMsg tells onResume to query; the stored set holds every
                        // type-17 id this receiver has seen, since the receiver never clears it.
                        // commit writes before returning, so the data is on disk before the panel
                        // resumes.
                        SharedPreferences.Editor editor = this.sp.edit();
                        editor.putBoolean("updatePushMsg", true);
                        editor.putStringSet("cancelOrderId", this.cancelIds);
                        editor.commit();
                        return;
                    }
                    // When not paused the query runs without the panel's cancelIds being filled,
                    // so queryCancelOrders reports every cancelled sub order rather than only the
                    // pushed ones.
                    ExpressOrderBasePanel panel = this.panelRef.get();
                    if (panel != null) {
                        panel.queryCancelOrders(this.orderId);
                    }
                } else if (pushInfo.getState() == 3 || pushInfo.getState() == -4) {
                    ExpressOrderBasePanel panel = this.panelRef.get();
                    if (panel != null) {
                        panel.loadSubOrders(this.orderId);
                    }
                }
            }
        }

        public void setPaused(boolean paused) {
            this.isPause = paused;
        }
    }

    /**
     * Needs bindViews first for mapView. The receiver is unpaused before the stored data is read,
     * so pushes from now on take the direct path.
     */
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5445, new Class[0], Void.TYPE).isSupported) {
            PushReceiver receiver = this.pushReceiver;
            if (receiver != null) {
                receiver.setPaused(false);
            }
            this.mapView.onResume();
            // Reads the deferred flag and ids, then resets both at once; putStringSet with null
            // removes the key, so a later resume without new pushes reads null and skips the
            // query.
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("push_cancel_sp", Context.MODE_PRIVATE);
            this.pushUpdated = sharedPreferences.getBoolean("updatePushMsg", false);
            this.cancelIds = sharedPreferences.getStringSet("cancelOrderId", null);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("updatePushMsg", false);
            editor.putStringSet("cancelOrderId", null);
            editor.commit();
            // The ids read here stay in this.cancelIds for queryCancelOrders to filter with.
            if (this.pushUpdated) {
                queryCancelOrders(this.orderId);
            }
            this.pushUpdated = false;
        }
    }

    /**
     * From now on type-17 pushes are written to preferences instead of querying.
     */
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5446, new Class[0], Void.TYPE).isSupported) {
            PushReceiver receiver = this.pushReceiver;
            if (receiver != null) {
                receiver.setPaused(true);
            }
            this.mapView.onPause();
        }
    }

    public void onSaveState(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5447, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            TextureMapView textureMapView = this.mapView;
            if (textureMapView != null) {
                textureMapView.onSaveInstanceState(bundle);
            }
        }
    }

    /**
     * Pending messages are dropped before the handler is cleared, so no onHandleMessage call
     * arrives after the view is gone.
     */
    public void onDestroyView() {
        Handler handler2;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onDestroy();
            if (!(this.handler == null || (handler2 = this.handler) == null)) {
                handler2.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }
    }

    /**
     * Ignores null fixes and any fix whose error code is not 0. Each good fix becomes the route's
     * start point and address; the route is searched again only when an overlay exists, 5000 ms
     * have passed since the last replan, and the fix lies off the drawn polylines by the threshold
     * of 30 given to isFarFromRoute.
     */
    public void onLocationChanged(AMapLocation aMapLocation) {
        boolean farFromRoute;
        if (!PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect, false, 5449, new Class[]{AMapLocation.class}, Void.TYPE).isSupported && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            this.currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            this.startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            this.startAddress = aMapLocation.getAddress();
            // e.g. a replan at 0 s and an off-route fix at 6 s triggers a new search; a fix at 8 s
            // is not checked because the timer was reset at 6 s.
            if (this.routeOverlay != null && System.currentTimeMillis() - this.lastLocationTime > 5000) {
                List<Polyline> polylines = this.routeOverlay.getPolylines();
                if (polylines == null || polylines.size() <= 0 || !ShuttleOrderHelper.isFarFromRoute(polylines, this.currentLatLng, 30)) {
                    farFromRoute = false;
                } else {
                    farFromRoute = true;
                }
                if (farFromRoute) {
                    // Set before planRoute so the asynchronous result redraws the overlay instead
                    // of only updating the text.
                    this.replanRoute = true;
                    planRoute(this.startPoint, this.endPoint);
                    // The timer moves only when a replan is made, so every fix after the 5000 ms
                    // wait is checked until one is found off route.
                    this.lastLocationTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Near panels use the whole order's state; onsite panels use the current sub order's state,
     * and any other case yields 0.
     */
    private int getOrderState() {
        if (this instanceof NearExpressOrderPresenter) {
            return this.orderInfo.state;
        }
        if ((this instanceof OnsiteOrderPresenter) && this.subOrder != null) {
            return this.subOrder.state;
        }
        return 0;
    }

    /**
     * Falls back to the whole order id when there is no sub order, e.g. subOrder null gives
     * orderId.
     */
    private String getSubOrderId(SubOrderBean subOrderBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5475, new Class[]{SubOrderBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return subOrderBean != null ? String.valueOf(subOrderBean.id) : this.orderId;
    }

    /**
     * Ends a trip. endType is 1 for a whole order and 2 for a sub order. Nothing is sent when the id or
     * the token is empty, or when checkRequest rejects action 4 for this id and state.
     */
    public void endTripRequest(int orderState, final String id, int distance, final int endType) {
        if (PatchProxy.proxy(new Object[]{new Integer(orderState), id, new Integer(distance), new Integer(endType)}, this, changeQuickRedirect, false, 5466, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a non-empty id and token before checkRequest is asked.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(getToken())) {
            if (checkRequest(id, orderState, 4)) {
                return;
            }
            // Reads the end point that endTripWithLocation stored in a preferences file named by
            // the same id; a missing key reads as "0".
            SharedPreferences sharedPreferences = this.context.getSharedPreferences(id, Context.MODE_PRIVATE);
            // Any parse failure yields (0.0, 0.0): a bad latitude leaves longitude at its initial
            // 0.0, and a bad longitude resets the already parsed latitude to 0.0.
            double longitude = 0.0d;
            double latitude;
            try {
                latitude = Double.parseDouble(sharedPreferences.getString("eLatitude", "0"));
                longitude = Double.parseDouble(sharedPreferences.getString("eLongitude", "0"));
            } catch (Exception unused) {
                latitude = 0.0d;
            }
            // Final copies so the callback's failure log can include the point that was sent.
            final double endLatitude = latitude;
            final double endLongitude = longitude;
            // Longitude (longitude) is passed before latitude (latitude) here. reportArrival passes them in the
            // same order, but notifyPassengerPickup passes latitude first.
            OrderApi2.endTrip(this.context, id, this.locationKey, longitude, latitude, distance, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Logs the point as longitude then latitude, e.g. lat 30.1 and lng 120.2 appear as
                // "120.2,30.1".
                private void logEndTripFailure(double lat, double lng, int code, String message) {
                    if (!PatchProxy.proxy(new Object[]{new Double(lat), new Double(lng), new Integer(code), message}, this, changeQuickRedirect, false, 5493, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        LogCacheUtil.getInstance().log(ExpressOrderBasePanel.this.context, CallmeUtils.isSpecialMode(), "快车结束行程失败code:" + code + " latlog:" + (lng + "," + lat) + " msg:" + message);
                    }
                }

                @Override
                public void onPreStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5489, new Class[0], Void.TYPE).isSupported) {
                        ExpressOrderBasePanel.this.showProgress(false);
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5494, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onSuccess((ResultBean) object);
                    }
                }

                // A non-null reply counts as success whatever its content; the failure branch
                // below handles only a null reply.
                public void onSuccess(ResultBean resultBean) {
                    String message;
                    if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5490, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        if (resultBean != null) {
                            ExpressOrderBasePanel.this.onTripStarted(id);
                            Intent intent = new Intent(ExpressOrderBasePanel.this.context, ConfirmMoneyActivity.class);
                            // For a sub order the id goes to the money screen and its state in the
                            // local order copy becomes 6, which isOrderIdle then sees below.
                            if (endType == 2) {
                                intent.putExtra("subOrderId", id);
                                ShuttleOrderHelper.updateSubStateById(id, 6, ExpressOrderBasePanel.this.orderInfo);
                            }
                            // ConfirmMoneyActivity is started for result 4353, so context must be
                            // an Activity.
                            intent.putExtra("orderId", ExpressOrderBasePanel.this.orderId);
                            intent.putExtra("flag", "flag");
                            ((Activity) ExpressOrderBasePanel.this.context).startActivityForResult(intent, 4353);
                            TtsPlayer.getInstance().speak(ExpressOrderBasePanel.this.context.getString(2131756175));
                            OrderReporter.reportOrder(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.orderInfo);
                            // A whole order always closes the screen; a sub order closes it only
                            // when the updated order is idle. On close the location source is
                            // cleared and recording stops after 6000 ms.
                            if (endType == 1 || (endType == 2 && ShuttleOrderHelper.isOrderIdle(ExpressOrderBasePanel.this.orderInfo))) {
                                ((Activity) ExpressOrderBasePanel.this.context).finish();
                                LocationReporter.clearSource();
                                OrderAudioRecorderManager.getInstance().stopRecordDelayed(ExpressOrderBasePanel.this.context, 6000);
                            }
                        } else {
                            // Reached when the reply is null, so the message falls back to the
                            // fixed failure text; -1 is logged as the code.
                            if (resultBean == null) {
                                message = "结束行程失败";
                            } else {
                                message = resultBean.message;
                            }
                            if (TextUtils.isEmpty(message)) {
                                message = "结束行程失败";
                            }
                            logEndTripFailure(endLatitude, endLongitude, -1, "成功返回:" + message);
                            Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5491, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                        logEndTripFailure(endLatitude, endLongitude, code, message);
                    }
                }

                // Logs the failure, then leaves the return value to the base callback's own
                // onError.
                @Override
                public boolean onError(int code, String message) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5492, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    logEndTripFailure(endLatitude, endLongitude, code, message);
                    return super.onError(code, message);
                }
            });
        }
    }

    public String getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5473, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return GlobalData.getToken();
    }

    /**
     * Used by PushReceiver's constructor to copy the order id.
     */
    private String getOrderId() {
        return this.orderId;
    }

    /**
     * Needs a non-empty id and token. The gate is asked with the current sub order id or order id
     * and its state, not with the id argument, which is what the request sends. The reported point
     * comes from GlobalData.location, or an empty address and (0.0, 0.0) when there is none.
     */
    public void reportArrival(final String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5461, new Class[]{String.class}, Void.TYPE).isSupported) {
            String token = GlobalData.getToken();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
                if (checkRequest(getSubOrderId(this.subOrder), getOrderState(), 2)) {
                    return;
                }
                LocationInfoBean locationInfoBean = GlobalData.location;
                String address;
                double longitude;
                double latitude;
                if (locationInfoBean != null) {
                    address = locationInfoBean.address;
                    longitude = locationInfoBean.longitude;
                    latitude = locationInfoBean.latitude;
                } else {
                    address = "";
                    longitude = 0.0d;
                    latitude = 0.0d;
                }
                OrderApi2.reachLocation(this.context, id, address, longitude, latitude, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // On failure the activity on top of ActivityStack is finished, which is not
                    // necessarily this panel's context.
                    @Override
                    public void onFailure(int code, String message) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5511, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                            ActivityStack.getInstance().currentActivity().finish();
                        }
                    }

                    @Override
                    public void onPreStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5509, new Class[0], Void.TYPE).isSupported) {
                            ExpressOrderBasePanel.this.showProgress(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5512, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onSuccess((ResultBean) object);
                        }
                    }

                    // A non-null reply calls onOrderPicked, announces the arrival and reports the
                    // order.
                    public void onSuccess(ResultBean resultBean) {
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5510, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            if (resultBean != null) {
                                ExpressOrderBasePanel.this.onOrderPicked(id);
                                TtsPlayer.getInstance().speak(ExpressOrderBasePanel.this.context.getString(2131756174));
                                OrderReporter.reportOrder(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.orderInfo);
                            } else if (resultBean != null && resultBean.message != null) {
                                Toast.makeText(ExpressOrderBasePanel.this.context, resultBean.message, Toast.LENGTH_SHORT).show();
                                ActivityStack.getInstance().currentActivity().finish();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The request is sent for this.subOrder, or for the whole order when there is none. The bean
     * passed in is used only for selection and the announcement on success.
     */
    public void notifyPassengerPickup(int i, final SubOrderBean subOrderBean) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), subOrderBean}, this, changeQuickRedirect, false, 5462, new Class[]{Integer.TYPE, SubOrderBean.class}, Void.TYPE).isSupported) {
            String token = GlobalData.getToken();
            UserInfoBean user = GlobalData.getUser();
            // Requires a token and a logged-in user with a non-empty id; the int argument plays no
            // part.
            if (!TextUtils.isEmpty(token) && user != null && !TextUtils.isEmpty(user.id)) {
                if (checkRequest(getSubOrderId(this.subOrder), getOrderState(), 2)) {
                    return;
                }
                String address = "";
                double longitude = 0.0d;
                double latitude = 0.0d;
                LocationInfoBean locationInfoBean = GlobalData.location;
                if (locationInfoBean != null) {
                    address = locationInfoBean.address;
                    latitude = locationInfoBean.latitude;
                    longitude = locationInfoBean.longitude;
                }
                // Long.parseLong needs the chosen id to be a decimal number, e.g. a sub order id
                // of 42 sends 42, while a non-numeric orderId makes it throw. Latitude is passed
                // before longitude here.
                OrderApi.pickPassenger(this.context, Long.parseLong(getSubOrderId(this.subOrder)), address, latitude, longitude, this.orderId, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int code, String message) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5515, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPreStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5513, new Class[0], Void.TYPE).isSupported) {
                            ExpressOrderBasePanel.this.showProgress(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5516, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onSuccess((ResultBean) object);
                        }
                    }

                    public void onSuccess(ResultBean resultBean) {
                        String speech;
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5514, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            if (resultBean != null) {
                                ExpressOrderBasePanel.this.onSubOrderSelected(subOrderBean);
                                // A null bean, or a phoneNo of four characters or fewer, selects
                                // the generic announcement; e.g. "5550123" announces with "0123".
                                if (subOrderBean == null || TextUtils.isEmpty(subOrderBean.phoneNo) || subOrderBean.phoneNo.length() <= 4) {
                                    speech = ExpressOrderBasePanel.this.context.getString(2131756178);
                                } else {
                                    Context context = ExpressOrderBasePanel.this.context;
                                    Object[] formatArgs = new Object[1];
                                    String phoneNo = subOrderBean.phoneNo;
                                    // Announce the last four digits of the passenger's phone number
                                    formatArgs[0] = phoneNo.substring(phoneNo.length() - 4);
                                    speech = context.getString(2131756177, formatArgs);
                                }
                                TtsPlayer.getInstance().speak(speech);
                                OrderReporter.reportOrder(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.orderInfo);
                            } else if (resultBean != null && resultBean.message != null) {
                                Toast.makeText(ExpressOrderBasePanel.this.context, resultBean.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only a non-empty id is required; unlike the other requests no token or checkRequest gate
     * applies.
     */
    public void startOrderTrip(final String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5463, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(id)) {
                OrderApi2.startTrip(this.context, id, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int code, String message) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5519, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPreStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5517, new Class[0], Void.TYPE).isSupported) {
                            ExpressOrderBasePanel.this.showProgress(false);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5520, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onSuccess((ResultBean) object);
                        }
                    }

                    public void onSuccess(ResultBean resultBean) {
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5518, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            if (resultBean != null) {
                                ExpressOrderBasePanel.this.onOrderStarted(id);
                                OrderReporter.reportOrder(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.orderInfo);
                                Context context = ExpressOrderBasePanel.this.context;
                                // Only a ShuttleActivity host switches the location reporter to
                                // source 5 with that activity's order id.
                                if (context instanceof ShuttleActivity) {
                                    LocationReporter.updateSource(5, ((ShuttleActivity) context).getOrderId());
                                }
                                // Passes this.state as it is, while the constructor caps it at 5
                                // for onsite panels.
                                OrderAudioRecorderManager recorderManager = OrderAudioRecorderManager.getInstance();
                                recorderManager.tryStartRecord(ExpressOrderBasePanel.this.context, ExpressOrderBasePanel.this.orderInfo.orderId, ExpressOrderBasePanel.this.orderInfo.createDateMills, ExpressOrderBasePanel.this.state);
                                // The dialog is only built here, not shown; forceEndTrip shows it
                                // later, so a force end asks for confirmation only after a
                                // successful start in this panel.
                                ExpressOrderBasePanel.this.dialog = new ConfirmDialog(ExpressOrderBasePanel.this.context);
                                ConfirmDialog confirmDialog = ExpressOrderBasePanel.this.dialog.setContent(2131755434);
                                confirmDialog.setPositiveText(2131755337);
                                confirmDialog.setNegativeText(2131755242);
                            } else if (resultBean != null && resultBean.message != null) {
                                Toast.makeText(ExpressOrderBasePanel.this.context, resultBean.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Affects only the announcement in handleOrderStatus.
     */
    public void setSpeechEnabled(boolean enabled) {
        this.speechEnabled = enabled;
    }

    /**
     * States 3, -4, 4 and 5 keep the trip running and set the location source to 1. Any other
     * status sets it to 0, may show a toast or open the money screen, then sets RESULT_OK and
     * finishes the host activity, so context must be an Activity.
     */
    public void handleOrderStatus(OrderBean.OrderInfoBean orderInfoBean, int status) {
        if (PatchProxy.proxy(new Object[]{orderInfoBean, new Integer(status)}, this, changeQuickRedirect, false, 5472, new Class[]{OrderBean.OrderInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ShuttleOrderHelper.containsState(new int[]{3, -4, 4, 5}, status)) {
            LocationReporter.sourceType = 0;
            // -22, -21, -2 and -1 share one toast; all four are also the sub order states
            // queryCancelOrders collects.
            if (status != -22 && status != -21 && status != -2 && status != -1) {
                if (status == 6) {
                    String subOrderId = "";
                    // Finds the first sub order in state 6; the order's subs list must be non-null
                    // here.
                    for (SubOrderBean subOrderBean : orderInfoBean.subs) {
                        if (subOrderBean.state == 6) {
                            subOrderId = String.valueOf(subOrderBean.id);
                            break;
                        }
                    }
                    Intent intent = new Intent(this.context, ConfirmMoneyActivity.class);
                    // applyPickType sets pickType first, and only pickType 2 with a state-6 sub
                    // order adds the sub order id to the intent.
                    ShuttleOrderHelper.applyPickType(orderInfoBean);
                    if (orderInfoBean.pickType == 2 && !TextUtils.isEmpty(subOrderId)) {
                        intent.putExtra("subOrderId", subOrderId);
                    }
                    intent.putExtra("orderId", this.orderId);
                    this.context.startActivity(intent);
                } else if (status != 7) {
                    if (status == 8) {
                        Toast.makeText(this.context, 2131755789, Toast.LENGTH_SHORT).show();
                    } else if (status == 60) {
                        Toast.makeText(this.context, 2131755789, Toast.LENGTH_SHORT).show();
                    } else if (status == 100) {
                        Toast.makeText(this.context, 2131755785, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.context, 2131755805, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this.context, 2131755784, Toast.LENGTH_SHORT).show();
            }
            ((Activity) this.context).setResult(Activity.RESULT_OK);
            ((Activity) this.context).finish();
        } else {
            LocationReporter.sourceType = 1;
            // Speaks only when the panel's own state, not the status argument, is 3 and speech was
            // enabled.
            if (this.state == 3 && this.speechEnabled) {
                TtsPlayer.getInstance().speak(this.context.getString(2131756176));
            }
        }
    }

    /**
     * Pushes are dropped until bindListeners has created the receiver.
     */
    public void onPushInfo(PushInfo pushInfo) {
        if (!PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 5450, new Class[]{PushInfo.class}, Void.TYPE).isSupported && this.pushReceiver != null && pushInfo != null) {
            this.pushReceiver.onPushReceived(pushInfo);
        }
    }

    /**
     * Reads GlobalData.location, not currentLatLng, and returns null when there is no global
     * location.
     */
    public LatLng getCurrentLatLng() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5474, new Class[0], LatLng.class);
        if (proxy.isSupported) {
            return (LatLng) proxy.result;
        }
        LocationInfoBean locationInfoBean = GlobalData.location;
        if (locationInfoBean != null) {
            return new LatLng(locationInfoBean.latitude, locationInfoBean.longitude);
        }
        return null;
    }

    /**
     * Does nothing until initMap has set aMap or while there is no global location.
     */
    public void moveCameraToLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Void.TYPE).isSupported && this.aMap != null && GlobalData.location != null) {
            LocationInfoBean locationInfoBean = GlobalData.location;
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationInfoBean.latitude, locationInfoBean.longitude), this.defaultZoom));
        }
    }

    /**
     * Entries stay in markers; addOrUpdateMarker later moves or removes them and does not call
     * setVisible.
     */
    public void hideMarkers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5458, new Class[0], Void.TYPE).isSupported && this.markers != null) {
            for (Map.Entry<SubOrderBean, Marker> entry : this.markers.entrySet()) {
                Marker marker = entry.getValue();
                if (marker != null) {
                    marker.hideInfoWindow();
                    marker.setVisible(false);
                }
            }
        }
    }

    /**
     * Replaces the order's sub list with the server copy when data is present; failures are
     * ignored and nothing is redrawn here.
     */
    private void loadSubOrders(String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5468, new Class[]{String.class}, Void.TYPE).isSupported) {
            OrderApi.getSubOrders(this.context, id, true, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object object) {
                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5495, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSuccess((ResultBean) object);
                }

                public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                    if (resultBean != null && resultBean.data != null) {
                        ExpressOrderBasePanel.this.orderInfo.subs = (List) resultBean.data;
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
    }

    /**
     * Needs a token and a non-empty id. A reply with no sub orders does nothing; if every sub
     * order is cancelled the screen hands over to AllPassengerCancelActivity; if only some are,
     * their markers are dropped and the chosen ones are shown in a dialog.
     */
    private void queryCancelOrders(String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5469, new Class[]{String.class}, Void.TYPE).isSupported) {
            LogUtils.logDebug("查询子单");
            if (!TextUtils.isEmpty(GlobalData.getToken()) && !TextUtils.isEmpty(id)) {
                OrderApi.getSubOrders(this.context, id, false, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int code, String message) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5497, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            Toast.makeText(ExpressOrderBasePanel.this.context, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5498, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onSuccess((ResultBean) object);
                        }
                    }

                    public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5496, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            if (resultBean == null) {
                                Toast.makeText(ExpressOrderBasePanel.this.context, resultBean != null ? resultBean.message : "", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Cancelled means state -21, -1, -2 or -22; an empty or null list
                            // leaves cancelledSubOrders null and ends the handling.
                            List<SubOrderBean> subOrders = resultBean.data;
                            ArrayList<SubOrderBean> cancelledSubOrders = null;
                            if (subOrders != null && !subOrders.isEmpty()) {
                                cancelledSubOrders = new ArrayList<>();
                                for (int i = 0; i < subOrders.size(); i++) {
                                    SubOrderBean subOrderBean = subOrders.get(i);
                                    int subState = subOrderBean.state;
                                    // Collect the cancelled sub orders
                                    if (subState == -21 || subState == -1 || subState == -2 || subState == -22) {
                                        cancelledSubOrders.add(subOrderBean);
                                    }
                                }
                            }
                            if (cancelledSubOrders == null) {
                                return;
                            }
                            // e.g. three sub orders all cancelled: the location source is reset to
                            // 0, the list goes to AllPassengerCancelActivity and the host is
                            // finished.
                            if (cancelledSubOrders.size() == subOrders.size()) {
                                LocationReporter.sourceType = 0;
                                Intent intent = new Intent(ExpressOrderBasePanel.this.context, AllPassengerCancelActivity.class);
                                intent.putExtra("allPassenger", cancelledSubOrders);
                                ExpressOrderBasePanel.this.context.startActivity(intent);
                                Context context = ExpressOrderBasePanel.this.context;
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            } else if (cancelledSubOrders.size() > 0 && cancelledSubOrders.size() < subOrders.size()) {
                                // Filtering happens only when onResume supplied ids. e.g. sub
                                // orders 11, 12 and 13 with 11 and 12 cancelled and cancelIds
                                // {"12"}: markers for 11 and 12 are removed and only 12 is kept.
                                // With no ids, no marker is removed and both 11 and 12 are kept.
                                if (ExpressOrderBasePanel.this.cancelIds != null && ExpressOrderBasePanel.this.cancelIds.size() > 0) {
                                    Iterator<SubOrderBean> it = cancelledSubOrders.iterator();
                                    while (it.hasNext()) {
                                        SubOrderBean subOrderBean = it.next();
                                        // Every cancelled marker is removed, including ones whose
                                        // ids are then dropped from the list.
                                        ExpressOrderBasePanel.this.removeMarker(subOrderBean);
                                        if (!ExpressOrderBasePanel.this.cancelIds.contains(String.valueOf(subOrderBean.id))) {
                                            it.remove();
                                        }
                                    }
                                    // Cleared so a later query without new pushes does not filter
                                    // by stale ids.
                                    ExpressOrderBasePanel.this.cancelIds.clear();
                                }
                                if (cancelledSubOrders != null && !cancelledSubOrders.isEmpty()) {
                                    new SubOrderDialog(ExpressOrderBasePanel.this.context, cancelledSubOrders).show();
                                }
                                // The subclass receives the same list the dialog showed, which is
                                // empty when no pushed id matched.
                                ExpressOrderBasePanel.this.onSubOrdersUpdated(cancelledSubOrders);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns false after showing a prompt when GPS is off, or when fine or coarse location
     * permission is missing; true only when both checks pass.
     */
    private boolean checkLocationPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5482, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!CallmeUtils.isGpsEnabled(this.context)) {
            CallmeUtils.showGpsDialog(this.context);
            return false;
        } else {
            String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            if (OrderAudioRecorderManager.getInstance().hasPermissions(this.context, permissions)) {
                return true;
            }
            OrderAudioRecorderManager.getInstance().showPermissionDialog(this.context, permissions);
            return false;
        }
    }

    /**
     * Starts from the latest fix, or from GlobalData.location when there has been none; a missing
     * start or end point shows the same toast and stops.
     */
    public void navigateToDestination() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5467, new Class[0], Void.TYPE).isSupported) {
            if (checkLocationPermission()) {
                if (this.startPoint == null) {
                    LocationInfoBean locationInfoBean = GlobalData.location;
                    if (locationInfoBean == null) {
                        ToastUtils2.showShortRes(this.context, 2131755634);
                        return;
                    }
                    this.startPoint = new LatLonPoint(locationInfoBean.latitude, locationInfoBean.longitude);
                }
                if (this.endPoint == null) {
                    ToastUtils2.showShortRes(this.context, 2131755634);
                    return;
                }
                // context must be an Activity for the navigation call.
                NaviHelper.navigate((Activity) this.context, this.startAddress, this.startPoint.getLatitude(), this.startPoint.getLongitude(), this.endAddress, this.endPoint.getLatitude(), this.endPoint.getLongitude(), true, true);
            }
        }
    }

    /**
     * Both points must pass isValidPoint or no search is made; the result arrives later on
     * routeListener.
     */
    public synchronized void planRoute(LatLonPoint from, LatLonPoint to) {
        if (!PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 5459, new Class[]{LatLonPoint.class, LatLonPoint.class}, Void.TYPE).isSupported && MapUtils.isValidPoint(from) && MapUtils.isValidPoint(to)) {
            calculateDriveRoute(new RouteSearch.FromAndTo(from, to));
        }
    }

    private void calculateDriveRoute(RouteSearch.FromAndTo fromAndTo) {
        if (!PatchProxy.proxy(new Object[]{fromAndTo}, this, changeQuickRedirect, false, 5460, new Class[]{RouteSearch.FromAndTo.class}, Void.TYPE).isSupported && fromAndTo != null) {
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
            // No search is made before bindListeners has created routeSearch.
            if (this.routeSearch != null) {
                this.routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
            }
        }
    }

    /**
     * Same as updateMarkersFor with no sub order to place last.
     */
    public void updateMarkers(boolean atPickup) {
        if (!PatchProxy.proxy(new Object[]{new Byte(atPickup ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5454, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            updateMarkersFor(atPickup, null);
        }
    }

    /**
     * A true atPickup places markers at pick-up coordinates, and false places them at drop-off
     * coordinates. Nothing happens while the order or its sub list is null.
     */
    public void updateMarkersFor(boolean atPickup, SubOrderBean subOrderBean) {
        if (!PatchProxy.proxy(new Object[]{new Byte(atPickup ? (byte) 1 : 0), subOrderBean}, this, changeQuickRedirect, false, 5455, new Class[]{Boolean.TYPE, SubOrderBean.class}, Void.TYPE).isSupported && this.orderInfo != null && this.orderInfo.subs != null) {
            if (this.orderInfo.subs != null && !this.orderInfo.subs.isEmpty()) {
                for (SubOrderBean listedSubOrder : this.orderInfo.subs) {
                    // The given sub order is skipped by id in the loop and placed last with the
                    // bean passed in, so it is handled once even when the list holds its own copy.
                    if (listedSubOrder != null && (subOrderBean == null || listedSubOrder.id != subOrderBean.id)) {
                        addOrUpdateMarker(atPickup, listedSubOrder);
                    }
                }
            }
            if (subOrderBean != null) {
                addOrUpdateMarker(atPickup, subOrderBean);
            }
        }
    }

    public void addOrUpdateMarker(boolean atPickup, final SubOrderBean subOrderBean) {
        Marker marker;
        if (!PatchProxy.proxy(new Object[]{new Byte(atPickup ? (byte) 1 : 0), subOrderBean}, this, changeQuickRedirect, false, 5456, new Class[]{Boolean.TYPE, SubOrderBean.class}, Void.TYPE).isSupported) {
            // A parse failure leaves the coordinate not yet parsed at 0.0 while one parsed before
            // keeps its value; e.g. sLatitude "30.5" with a null sLongitude gives (30.5, 0.0).
            double longitude = 0.0d;
            double latitude = 0.0d;
            try {
                if (atPickup) {
                    latitude = Double.parseDouble(subOrderBean.sLatitude);
                    longitude = Double.parseDouble(subOrderBean.sLongitude);
                } else {
                    latitude = Double.parseDouble(subOrderBean.eLatitude);
                    longitude = Double.parseDouble(subOrderBean.eLongitude);
                }
            } catch (Exception e) {
                Log.i("Shuttle", e.getLocalizedMessage());
            }
            LatLng latLng = MapUtils.toLatLng(new LatLonPoint(latitude, longitude));
            if (this.markers.containsKey(subOrderBean)) {
                marker = this.markers.get(subOrderBean);
            } else {
                marker = null;
            }
            // New markers are made and existing ones moved only while the order counts as in
            // progress; otherwise an existing marker is removed from the map while its entry stays
            // in markers.
            boolean isNotInProgress = ShuttleOrderHelper.isNotInProgress(this.orderInfo);
            if (marker == null) {
                if (!isNotInProgress) {
                    // The marker is created only when its icon task completes, using the head icon
                    // URL built from the sub order's phone number.
                    new MarkerIconTask(this.context, this.aMap, latLng, 2131231190, new MarkerIconTask.MarkerCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onMarkerReady(Marker marker) {
                            if (!PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5508, new Class[]{Marker.class}, Void.TYPE).isSupported) {
                                // The entry is stored only when the icon is ready. Until then
                                // containsKey is false, and a second call for the same sub order
                                // starts another task. The marker it replaces is taken off the map.
                                Marker previous = ExpressOrderBasePanel.this.markers.put(subOrderBean, marker);
                                if (previous != null && previous != marker) {
                                    previous.remove();
                                }
                            }
                        }
                    }).execute(new String[]{CallmeUtils.getHeadIconUrl(subOrderBean.phoneNo)});
                }
            } else if (!isNotInProgress) {
                marker.setPosition(latLng);
            } else {
                marker.remove();
            }
        }
    }

    /**
     * Drops the entry and takes its marker off the map; a null bean or one without a marker does
     * nothing.
     */
    private void removeMarker(SubOrderBean subOrderBean) {
        if (!PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5457, new Class[]{SubOrderBean.class}, Void.TYPE).isSupported && subOrderBean != null) {
            Marker marker = null;
            if (this.markers.containsKey(subOrderBean)) {
                marker = this.markers.remove(subOrderBean);
            }
            if (marker != null) {
                marker.remove();
            }
        }
    }

    /**
     * Replaces the order's sub list, then keeps the screen open only if some sub order is in state
     * 3, -4, 4 or 5. e.g. states [6, -1] finish the host, while [6, 4] keep it. A null or empty
     * list, or no order, changes nothing.
     */
    public void updateSubOrders(List<SubOrderBean> subOrders) {
        if (!PatchProxy.proxy(new Object[]{subOrders}, this, changeQuickRedirect, false, 5476, new Class[]{List.class}, Void.TYPE).isSupported && this.orderInfo != null && subOrders != null && !subOrders.isEmpty()) {
            this.orderInfo.subs = subOrders;
            int[] activeStates = {3, -4, 4, 5};
            for (SubOrderBean subOrderBean : subOrders) {
                if (ShuttleOrderHelper.containsState(activeStates, subOrderBean.state)) {
                    return;
                }
            }
            ((Activity) this.context).finish();
        }
    }

    /**
     * Each resolved address reaches locationListener, which ends the trip, so this call is a step
     * of ending the trip, not a plain position update.
     */
    public void updateLocation(double latitude, double longitude) {
        if (!PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, 5470, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported && this.locationReporter != null) {
            this.locationReporter.reverseGeocode(latitude, longitude);
        }
    }

    /**
     * The id must be the one endTripRequest will use later, as the stored end point is looked up
     * by it.
     */
    public void forceEndTrip(final String id, final TextView textView) {
        if (!PatchProxy.proxy(new Object[]{id, textView}, this, changeQuickRedirect, false, 5464, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            ConfirmDialog confirmDialog = this.dialog;
            if (confirmDialog != null) {
                confirmDialog.show(new ConfirmDialog.OnConfirmListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirm() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5521, new Class[0], Void.TYPE).isSupported) {
                            ExpressOrderBasePanel.this.endTripWithLocation(id, textView);
                            LogCacheUtil.getInstance().log(ExpressOrderBasePanel.this.context, CallmeUtils.isSpecialMode(), "快车,强制结束行程");
                        }
                    }
                });
            } else {
                // Without a dialog from a successful start, the trip ends without confirmation.
                endTripWithLocation(id, textView);
            }
        }
    }

    /**
     * With a usable fix the point is stored and the trip ends once the address is resolved;
     * without one the trip ends at once with an empty address and whatever end point is already
     * stored for the id.
     */
    private void endTripWithLocation(String id, TextView textView) {
        if (!PatchProxy.proxy(new Object[]{id, textView}, this, changeQuickRedirect, false, 5465, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            // Both clickable changes run in the same call, so the view is clickable again before
            // any request goes out.
            textView.setClickable(false);
            LocationInfoBean locationInfoBean = GlobalData.location;
            double latitude = locationInfoBean != null ? locationInfoBean.latitude : 0.0d;
            double longitude = locationInfoBean != null ? locationInfoBean.longitude : 0.0d;
            // Any latitude or longitude of 0 or below counts as no fix, and the location service
            // is started.
            if (latitude <= 0.0d || longitude <= 0.0d) {
                Log.i("Shuttle", "结束行程,定位信息获取失败!");
                GmsServiceHelper.startServer(this.context);
            }
            textView.setClickable(true);
            if (latitude <= 0.0d || longitude <= 0.0d) {
                // The empty locationKey is what the immediate end-trip request sends as the
                // address.
                this.locationKey = "";
                if (this instanceof NearExpressOrderPresenter) {
                    OrderBean.OrderInfoBean orderInfoBean = this.orderInfo;
                    endTripRequest(orderInfoBean.state, orderInfoBean.orderId, orderInfoBean.distance, 1);
                } else if ((this instanceof OnsiteOrderPresenter) && this.subOrder != null) {
                    SubOrderBean subOrderBean = this.subOrder;
                    endTripRequest(subOrderBean.state, String.valueOf(subOrderBean.id), this.orderInfo.distance, 2);
                }
            } else {
                // The file is named by id, and endTripRequest reads it by the id it is given. For
                // the stored point to be used, id must be the same id that later reaches
                // endTripRequest: the order id for the near panel, the sub order id for the onsite
                // panel.
                SharedPreferences.Editor editor = this.context.getSharedPreferences(id, Context.MODE_PRIVATE).edit();
                editor.putString("eLatitude", String.valueOf(latitude));
                editor.putString("eLongitude", String.valueOf(longitude));
                // apply updates the in-memory preferences at once, so endTripRequest reads the new
                // point even before the disk write finishes.
                editor.apply();
                updateLocation(latitude, longitude);
            }
        }
    }

    /**
     * Shows the progress dialog only when the host is a BaseActivity; other contexts get nothing.
     */
    public void showProgress(boolean cancelable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5478, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Context ctx = this.context;
            if (ctx instanceof BaseActivity) {
                ((BaseActivity) ctx).showProgressDialog(cancelable);
            }
        }
    }

    /**
     * Stores the slider's text view for handleUnlockAction and resets the slider. When the label
     * matches the phone-check string, the server is asked first whether phone verification is
     * needed, and subOrder must be non-null; any other label runs the action at once.
     */
    @Override
    public final void onUnlocked(TextView textView) {
        if (!PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 5480, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            this.unlockView = textView;
            this.slideToUnlock.reset();
            if (textView.getText().toString().trim().equals(ResourceUtils.getString(2131755509))) {
                OrderApi2.verifyOrderByPhone(this.context, String.valueOf(this.subOrder.id), 1, this.orderInfo.type, null, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int code, String message) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5501, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            if (TextUtils.isEmpty(message)) {
                                ToastUtils2.showShortRes(ExpressOrderBasePanel.this.context, 2131756096);
                            } else {
                                ToastUtils2.showText(ExpressOrderBasePanel.this.context, message);
                            }
                        }
                    }

                    @Override
                    public void onPreStart() {
                        // This cast requires the host to be a BaseActivity.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5499, new Class[0], Void.TYPE).isSupported) {
                            ((BaseActivity) ExpressOrderBasePanel.this.context).showProgressDialog(true);
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (!PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5502, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            onSuccess((ResultBean) object);
                        }
                    }

                    public void onSuccess(ResultBean<Boolean> resultBean) {
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5500, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            // A reply without a boolean ends the flow silently; the slider was
                            // already reset.
                            if (resultBean == null || resultBean.data == null) {
                                return;
                            }
                            // true opens VerificationPhoneActivity for result 4354 with the sub
                            // order id, business type and phone; false runs the action directly.
                            if (resultBean.data.booleanValue()) {
                                ((Activity) ExpressOrderBasePanel.this.context).startActivityForResult(new Intent(ExpressOrderBasePanel.this.context, VerificationPhoneActivity.class).putExtra("orderId", String.valueOf(ExpressOrderBasePanel.this.subOrder.id)).putExtra("businessType", ExpressOrderBasePanel.this.orderInfo.type).putExtra("phone", ExpressOrderBasePanel.this.subOrder.phoneNo), 4354);
                            } else {
                                ExpressOrderBasePanel.this.handleUnlockAction();
                            }
                        }
                    }
                });
                return;
            }
            handleUnlockAction();
        }
    }

    /**
     * Requires onUnlocked to have stored unlockView first. Two labels go through
     * AppointmentNotice, whose proceed step then calls onActionClicked; any other label calls it
     * straight away.
     */
    public void handleUnlockAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5481, new Class[0], Void.TYPE).isSupported) {
            String label = this.unlockView.getText().toString().trim();
            if (label.equals(ResourceUtils.getString(2131755118)) || label.equals(ResourceUtils.getString(2131755509))) {
                new AppointmentNotice(this.context, this.orderInfo, this.unlockView) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void proceed(OrderBean.OrderInfoBean orderInfoBean, TextView textView) {
                        if (!PatchProxy.proxy(new Object[]{orderInfoBean, textView}, this, changeQuickRedirect, false, 5503, new Class[]{OrderBean.OrderInfoBean.class, TextView.class}, Void.TYPE).isSupported) {
                            ExpressOrderBasePanel.this.onActionClicked(textView);
                        }
                    }
                };
                return;
            }
            onActionClicked(this.unlockView);
        }
    }
}
