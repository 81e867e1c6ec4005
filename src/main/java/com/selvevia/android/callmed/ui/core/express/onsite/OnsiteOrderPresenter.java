/*
 * Runs the on-site panel for a shuttle order split into passenger sub-orders. Loading, refreshing,
 * selecting, starting and pushed updates mostly lead to planNextPassenger, which picks one
 * sub-order by state priority; onRoutePlanned then plans the route, fills the passenger card and
 * markers, and checks the coordinates. The panel state, subOrder, orderInfo, markers and the route
 * points live in the base panel and are shared by every step here. refreshUi and updateActionText
 * read state and subOrder, so those must be set before either runs. A stored current-passenger id
 * in shared preferences is cleared when the trip starts or when a pushed update names that
 * sub-order.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ImageLoader;
import com.evriza.platform.util.ToastUtils2;
import com.google.gson.Gson;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.VirtualNumberRequests;
import com.selvevia.android.callmed.constants.AppConstants;
import com.selvevia.android.callmed.ui.core.express.ExpressOrderBasePanel;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evbevio.speech.TtsPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Panel presenter for an on-site shuttle order with several sub-orders. It keeps one current
 * passenger, plans the route to that passenger, and switches the panel by state. Handler
 * messages 101 and 102 run the departure countdown and 103 runs the wait countdown, each ticking
 * once a minute.
 */
public class OnsiteOrderPresenter extends ExpressOrderBasePanel implements PassengerSelectListener {
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, its result is
     * returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the result of the lookup in onOrderLoaded. Null means no sub-order matched subOrderId,
     * and planNextPassenger chooses the passenger instead.
     */
    private SubOrderBean matchedPassenger;
    /**
     * Guards planNextPassenger against re-entry. It is set before the targets are chosen and
     * cleared either when none are found or at the start of onRoutePlanned.
     */
    private boolean isPlanning = false;
    /**
     * Candidates from the latest planNextPassenger pass, all from one state group. The list is
     * rebuilt from scratch on each pass, and only its first entry becomes subOrder.
     */
    private List<SubOrderBean> targetPassengers = new ArrayList<>();

    public OnsiteOrderPresenter(Context context, View view, OrderBean.OrderInfoBean orderInfoBean, String subId) {
        super(context, view, orderInfoBean, subId);
    }

    /**
     * Writes an empty string rather than removing the key. getCurrPassenger also defaults to
     * empty, so both cases read the same.
     */
    private void clearCurrPassenger() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        saveCurrPassenger("");
    }

    private void saveCurrPassenger(String passengerId) {
        if (PatchProxy.proxy(new Object[]{passengerId}, this, changeQuickRedirect, false, 5606, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences("pref_onsite_passenger", Context.MODE_PRIVATE).edit();
        edit.putString("curr_passenger", passengerId);
        // commit writes synchronously and returns only after the write, so a getCurrPassenger
        // right after sees the new value.
        edit.commit();
    }

    /**
     * With one sub-order the text depends on the state alone. With several, it depends on how many
     * subs share the state group. For example, two subs both in state 3 give toPickCount = 2, which picks
     * the multi-passenger text. States other than -4, 3, 4 and 5 leave the text unchanged.
     */
    private void updateActionText(int currentState) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentState)}, this, changeQuickRedirect, false, 5580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<SubOrderBean> subOrders = this.orderInfo.subs;
        // A single sub-order skips the counting, so it never gets the multi-passenger wording.
        if (subOrders != null && subOrders.size() == 1) {
            if (currentState == -4 || currentState == 3 || currentState == 4) {
                this.navButton.setText(2131755895);
            } else if (currentState == 5) {
                this.navButton.setText(2131755498);
            }
            return;
        }
        // States -4 and 3 count as still waiting. States 4 and 5 count toward the drop-off
        // wording.
        int onBoardCount = 0;
        int toPickCount = 0;
        for (SubOrderBean subOrderBean : this.orderInfo.subs) {
            if (subOrderBean.state == 3 || subOrderBean.state == -4) {
                toPickCount++;
            }
            if (subOrderBean.state == 5 || subOrderBean.state == 4) {
                onBoardCount++;
            }
        }
        // State 4 shares the pickup wording, but the choice still uses toPickCount. For example,
        // one sub in state 4 and one in state 3 give toPickCount = 1 and the single-passenger
        // text.
        if (currentState == -4 || currentState == 3 || currentState == 4) {
            if (toPickCount == 1) {
                this.navButton.setText(2131755895);
            } else {
                this.navButton.setText(2131756104);
            }
        } else if (currentState == 5) {
            if (onBoardCount == 1) {
                this.navButton.setText(2131755498);
            } else {
                this.navButton.setText(2131756103);
            }
        }
    }

    /**
     * routeNeeded must be set and the points recomputed before planRoute, which reads startPoint
     * and endPoint. The callers set subOrder beforehand.
     */
    private void startRoutePlan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.replanRoute = true;
        initRoutePoints();
        // startPoint is the current map position. endPoint is null when subOrder is null or its
        // coordinates fail to parse, and it is passed on as it is.
        planRoute(this.startPoint, this.endPoint);
    }

    /**
     * Opens a dialog fragment with the order id and the current sub-order. This presenter is
     * registered as its listener, so the choice comes back through a PassengerSelectListener
     * callback.
     */
    private void showSwitchPassengerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchShuttlePassengerFragment switchShuttlePassengerFragment = new SwitchShuttlePassengerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", this.orderInfo.orderId);
        bundle.putSerializable("currPassenger", this.subOrder);
        switchShuttlePassengerFragment.setArguments(bundle);
        // The cast requires context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        FragmentManager supportFragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        switchShuttlePassengerFragment.setListener(this);
        switchShuttlePassengerFragment.show(supportFragmentManager, "sw_shuttle_pasger");
    }

    /**
     * Sets subOrder and state from the sub-order before refreshUi, which
     * reads both. Null input is ignored after the log line.
     */
    private void updatePassengerInfo(SubOrderBean subOrderBean) {
        if (PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5598, new Class[]{SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.logDebug("更新页面数据");
        if (subOrderBean == null) {
            return;
        }
        String phoneNo = subOrderBean.phoneNo;
        // Phone numbers of four characters or fewer leave the name text as it was.
        if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() > 4) {
            this.nameText.setText(this.context.getString(2131755878, CallmeUtils.maskDigits(phoneNo)));
        }
        this.phoneText.setText(this.context.getString(2131755818, Integer.valueOf(subOrderBean.carPoolNum)));
        ImageLoader loader = ImageLoader.create();
        loader.with(this.context);
        // The head-icon URL is derived from the phone number. One drawable serves as both the
        // placeholder and the error image.
        ImageLoader load = loader.load(CallmeUtils.getHeadIconUrl(subOrderBean.phoneNo));
        load.circle();
        load.error(2131231191);
        load.placeholder(2131231191);
        load.into(this.backIcon);
        this.subOrder = subOrderBean;
        int passengerState = subOrderBean.state;
        this.state = passengerState;
        // Only states 3 and 5 set the address line here. Other states leave countText to
        // refreshUi.
        if (passengerState == 3) {
            String location = subOrderBean != null ? subOrderBean.sLocation : this.orderInfo.startLocation;
            this.countText.setText(Html.fromHtml(this.context.getString(2131756212, location)));
        } else if (passengerState == 5) {
            String location = subOrderBean != null ? subOrderBean.eLocation : this.orderInfo.endLocation;
            this.countText.setText(Html.fromHtml(this.context.getString(2131756212, location)));
        }
        refreshUi();
    }

    /**
     * Passes true while state is 3, -4 or 4, so it must run after state has been
     * updated.
     */
    private void updatePassengerMarker(SubOrderBean subOrderBean) {
        if (PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5590, new Class[]{SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        int currentState = this.state;
        updateMarkersFor(currentState == 3 || currentState == -4 || currentState == 4, subOrderBean);
    }

    /**
     * Shows the whole order, passed as a serializable argument, in a dialog fragment. Like the
     * switch dialog, it needs context to be a FragmentActivity.
     */
    private void showOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        OnSiteOrderDetailFragment onSiteOrderDetailFragment = new OnSiteOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushInfo", this.orderInfo);
        onSiteOrderDetailFragment.setArguments(bundle);
        onSiteOrderDetailFragment.show(supportFragmentManager, "view_order_detail");
    }

    /**
     * Returns true when a passenger was chosen and onRoutePlanned ran. It returns false when the
     * order or its subs are missing, when a pass is already running, or when no sub fits.
     */
    private boolean planNextPassenger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5599, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LogUtils.logDebug("规划路径");
        OrderBean.OrderInfoBean orderInfoBean = this.orderInfo;
        if (orderInfoBean == null) {
            return false;
        }
        List<SubOrderBean> subOrders = orderInfoBean.subs;
        if (subOrders == null) {
            return false;
        }
        if (this.isPlanning) {
            return false;
        }
        this.isPlanning = true;
        this.targetPassengers.clear();
        // Priority is waiting passengers (3 or -4) first, then state 5, then state 4. For example,
        // subs in states 5, 3 and 4 give only the state-3 sub as a target.
        if (hasPassengerToPick()) {
            for (SubOrderBean subOrderBean : subOrders) {
                if (subOrderBean.state == 3 || subOrderBean.state == -4) {
                    this.targetPassengers.add(subOrderBean);
                }
            }
        } else if (hasPassengerOnBoard()) {
            for (SubOrderBean subOrderBean : subOrders) {
                if (subOrderBean.state == 5) {
                    this.targetPassengers.add(subOrderBean);
                }
            }
        } else {
            for (SubOrderBean subOrderBean : subOrders) {
                if (subOrderBean.state == 4) {
                    this.targetPassengers.add(subOrderBean);
                }
            }
        }
        // One target and several targets both take the first entry in list order. Only the empty
        // case clears isPlanning here; the other two leave that to onRoutePlanned.
        if (this.targetPassengers.size() == 1) {
            this.subOrder = this.targetPassengers.get(0);
            onRoutePlanned(this.subOrder);
            return true;
        } else if (this.targetPassengers.size() == 0) {
            this.isPlanning = false;
            return false;
        } else {
            this.subOrder = this.targetPassengers.get(0);
            onRoutePlanned(this.subOrder);
            return true;
        }
    }

    /**
     * Reads the file and key that saveCurrPassenger writes. Returns an empty string when nothing
     * was stored.
     */
    private String getCurrPassenger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5608, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.context.getSharedPreferences("pref_onsite_passenger", Context.MODE_PRIVATE).getString("curr_passenger", "");
    }

    /**
     * Uses the sub-order's own limit dates, joined by a double dash, when both are non-empty.
     * Otherwise it falls back to the order's dateFrom and dateTo, formatted by
     * ShuttleOrderHelper.formatTimeSpan.
     */
    private String getPickupTimeRange() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SubOrderBean subOrderBean = this.subOrder;
        if (subOrderBean != null && !TextUtils.isEmpty(subOrderBean.startLimitDate) && !TextUtils.isEmpty(this.subOrder.endLimitDate)) {
            return this.subOrder.startLimitDate + "——" + this.subOrder.endLimitDate;
        }
        OrderBean.OrderInfoBean orderInfoBean = this.orderInfo;
        return ShuttleOrderHelper.formatTimeSpan(orderInfoBean.dateFrom, orderInfoBean.dateTo);
    }

    /**
     * Returns 0 when the order or its sub list is missing; otherwise the value comes from
     * ShuttleOrderHelper.resolveSubOrderState. onRoutePlanned compares it with 3, -4 and 4.
     */
    private int getOrderState(OrderBean.OrderInfoBean orderInfoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderInfoBean}, this, changeQuickRedirect, false, 5594, new Class[]{OrderBean.OrderInfoBean.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (orderInfoBean != null && orderInfoBean.subs != null) {
            return ShuttleOrderHelper.resolveSubOrderState(orderInfoBean);
        }
        return 0;
    }

    private void initRoutePoints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startPoint is refreshed from the current location even when the end point cannot be set.
        this.startPoint = MapUtils.toLatLonPoint(getCurrentLatLng());
        double latitude = 0.0;
        double longitude = 0.0;
        if (this.subOrder == null) {
            this.endPoint = null;
            return;
        }
        try {
            // The branch looks at all subs, not at subOrder's own state. While any passenger waits
            // in 3 or -4, subOrder's pickup coordinates are used; otherwise its drop-off
            // coordinates.
            if (hasPassengerToPick()) {
                latitude = Double.parseDouble(this.subOrder.sLatitude);
                longitude = Double.parseDouble(this.subOrder.sLongitude);
                this.endAddress = this.subOrder.sLocation;
            } else {
                latitude = Double.parseDouble(this.subOrder.eLatitude);
                longitude = Double.parseDouble(this.subOrder.eLongitude);
                this.endAddress = this.subOrder.eLocation;
            }
        } catch (Exception e) {
            Log.i("Shuttle", String.valueOf(e.getLocalizedMessage()));
            this.endPoint = null;
            return;
        }
        this.endPoint = new LatLonPoint(latitude, longitude);
    }

    /**
     * Returns true at the first sub in state 5. It expects orderInfo and its subs to be non-null;
     * planNextPassenger checks both before calling it.
     */
    private boolean hasPassengerOnBoard() {
        boolean onBoard = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (SubOrderBean subOrderBean : this.orderInfo.subs) {
            if (subOrderBean.state == 5) {
                onBoard = true;
                break;
            }
        }
        return onBoard;
    }

    /**
     * States 3 and -4 count as waiting. A missing order or sub list counts as no one waiting.
     */
    private boolean hasPassengerToPick() {
        List<SubOrderBean> subOrders;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5603, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        OrderBean.OrderInfoBean orderInfoBean = this.orderInfo;
        if (orderInfoBean == null || (subOrders = orderInfoBean.subs) == null) {
            return false;
        }
        for (SubOrderBean subOrderBean : subOrders) {
            if (subOrderBean.state == 3 || subOrderBean.state == -4) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order matters. The planning flag is cleared first. The route uses the subOrder
     * the caller already set. updatePassengerInfo updates state before the marker step reads
     * it. checkPassengerLocation may finish the activity.
     */
    private void onRoutePlanned(SubOrderBean subOrderBean) {
        if (PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5605, new Class[]{SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.logDebug("路径规划完成");
        this.isPlanning = false;
        startRoutePlan();
        updatePassengerInfo(subOrderBean);
        updatePassengerMarker(subOrderBean);
        checkPassengerLocation();
        // This second marker update follows the order-wide state from getOrderState rather than
        // the current passenger's state. The two calls can therefore pass different flags.
        int state = getOrderState(this.orderInfo);
        if (state != 3 && state != -4 && state != 4) {
            updateMarkersFor(false, subOrderBean);
        } else {
            updateMarkersFor(true, subOrderBean);
        }
    }

    /**
     * Shows the views for state -4, 3, 4 or 5. Any other state only refreshes marker
     * visibility.
     */
    public void refreshUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentState = this.state;
        if (currentState == -4) {
            this.etaText.setVisibility(View.VISIBLE);
            this.mapOverlay.setVisibility(View.VISIBLE);
            this.routeAnchor.setVisibility(View.VISIBLE);
            this.statusPanel.setVisibility(View.GONE);
            this.priceText.setVisibility(View.GONE);
            this.arrivedPanel.setVisibility(View.VISIBLE);
            this.bottomPanel.setVisibility(View.VISIBLE);
            updateActionText(this.state);
            setHintText(this.context.getString(2131756203));
            this.slideToUnlock.setTvHintTxt(this.context.getString(2131755509));
            this.etaText.setText(this.context.getString(2131756024) + getPickupTimeRange());
            // -4 starts the wait countdown. With 300000 ms, message 103 shows 5, then 4, 3, 2 and
            // 1 a minute apart, and the expiry text and announcement follow on the sixth tick.
            this.lastUpdateTime = 300000L;
            // Removing pending 103 messages first keeps repeated refreshes from running two wait
            // countdowns at once.
            this.handler.removeMessages(103);
            this.handler.sendEmptyMessage(103);
        } else if (currentState == 3) {
            this.etaText.setVisibility(View.VISIBLE);
            this.mapOverlay.setVisibility(View.VISIBLE);
            this.routeAnchor.setVisibility(View.VISIBLE);
            this.statusPanel.setVisibility(View.VISIBLE);
            this.priceText.setVisibility(View.GONE);
            this.arrivedPanel.setVisibility(View.VISIBLE);
            this.slideToUnlock.setVisibility(View.VISIBLE);
            this.bottomPanel.setVisibility(View.VISIBLE);
            updateActionText(this.state);
            // Entering state 3 stops any wait countdown left over from state -4.
            this.handler.removeMessages(103);
            setHintText(this.context.getString(2131755885));
            this.slideToUnlock.setTvHintTxt(this.context.getString(2131755118));
            this.etaText.setText(this.context.getString(2131756024) + getPickupTimeRange());
            SubOrderBean subOrderBean = this.subOrder;
            String location = subOrderBean != null ? subOrderBean.sLocation : this.orderInfo.startLocation;
            this.countText.setTextColor(this.context.getResources().getColor(2131099701));
            this.countText.setText(Html.fromHtml(this.context.getString(2131756212, location)));
        } else if (currentState == 4) {
            this.etaText.setVisibility(View.VISIBLE);
            this.mapOverlay.setVisibility(View.VISIBLE);
            this.routeAnchor.setVisibility(View.GONE);
            // In state 4, the slider leads to planNextPassenger while someone still waits, or to
            // startOrderTrip otherwise, matching onActionClicked. The price text and arrived panel
            // appear only in the first case.
            if (hasPassengerToPick()) {
                this.arrivedPanel.setVisibility(View.VISIBLE);
                this.priceText.setVisibility(View.VISIBLE);
                this.priceText.setText(Html.fromHtml(this.context.getString(2131755814)));
                this.etaText.setText(this.context.getString(2131756024) + getPickupTimeRange());
                setHintText(this.context.getString(2131755885));
                this.slideToUnlock.setTvHintTxt(this.context.getString(2131755356));
            } else {
                this.arrivedPanel.setVisibility(View.GONE);
                this.priceText.setVisibility(View.GONE);
                this.etaText.setText(this.context.getString(2131756024) + getPickupTimeRange());
                setHintText(this.context.getString(2131755844));
                this.slideToUnlock.setTvHintTxt(this.context.getString(2131756139));
            }
            this.bottomPanel.setVisibility(View.VISIBLE);
            updateActionText(this.state);
        } else if (currentState == 5) {
            this.routeAnchor.setVisibility(View.VISIBLE);
            this.statusPanel.setVisibility(View.VISIBLE);
            this.etaText.setVisibility(View.GONE);
            this.addressText.setVisibility(View.GONE);
            this.mapOverlay.setVisibility(View.GONE);
            this.priceText.setVisibility(View.GONE);
            this.arrivedPanel.setVisibility(View.VISIBLE);
            this.bottomPanel.setVisibility(View.GONE);
            updateActionText(this.state);
            // State 5 removes all three countdown messages, so no later tick rewrites addressText
            // or countText.
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(101);
                this.handler.removeMessages(102);
                this.handler.removeMessages(103);
            }
            setHintText(this.context.getString(2131755772));
            this.actionView.setVisibility(View.GONE);
            this.slideToUnlock.setTvHintTxt(this.context.getString(2131755119));
            SubOrderBean subOrderBean = this.subOrder;
            String eLocation = subOrderBean != null ? subOrderBean.eLocation : this.orderInfo.endLocation;
            this.countText.setTextColor(this.context.getResources().getColor(2131099701));
            this.countText.setText(Html.fromHtml(this.context.getString(2131756212, eLocation)));
        }
        // Runs for every state, including states that matched no branch above.
        updateMarkersVisibility();
    }

    @Override
    public void onTripStarted(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the stored id once the trip begins keeps onSubOrdersUpdated from comparing
        // against an old passenger.
        clearCurrPassenger();
    }

    @Override
    public void onHandleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5583, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int what = message.what;
        switch (what) {
            case 101:
            case 102:
                // 101 shows the starting value unchanged, and each 102 first subtracts one minute.
                // From 600000 this shows 10, then 9, down to 2; at 60000 the value is no longer
                // above a minute, so the warning colour and text appear and rescheduling stops.
                if (what != 101) {
                    this.lastRequestTime -= 60000L;
                }
                this.addressText.setVisibility(View.VISIBLE);
                if (this.lastRequestTime > 60000L) {
                    this.addressText.setTextColor(this.context.getResources().getColor(2131099701));
                    this.addressText.setText(Html.fromHtml(this.context.getString(2131755974, Long.valueOf(this.lastRequestTime / 60000L))));
                    this.handler.sendEmptyMessageDelayed(102, 60000L);
                    break;
                }
                this.addressText.setTextColor(this.context.getResources().getColor(2131100146));
                // A value of zero or below comes from initView when the end time is not after ts.
                // It gets the text that is also kept during the wait countdown.
                if (this.lastRequestTime > 0L) {
                    this.addressText.setText(this.context.getString(2131756022));
                    break;
                }
                this.addressText.setText(this.context.getString(2131756119));
                break;
            case 103: {
                // Minutes are read before the decrement, so 300000 ms shows 5 and leaves 240000
                // for the next tick.
                long minutes = this.lastUpdateTime / 60000L;
                this.countText.setVisibility(View.VISIBLE);
                this.addressText.setVisibility(View.GONE);
                // The departure-overdue text stays visible during the wait countdown when
                // lastRequestTime has gone negative.
                if (this.lastRequestTime < 0L) {
                    this.addressText.setVisibility(View.VISIBLE);
                    this.addressText.setText(this.context.getString(2131756119));
                }
                // At zero, the countdown stops without rescheduling and the text-to-speech player
                // speaks a prompt. The prompt names the last four digits of the phone number when
                // the number is longer than four characters.
                if (minutes <= 0L) {
                    this.countText.setTextColor(this.context.getResources().getColor(2131100146));
                    this.countText.setText(this.context.getString(2131755815));
                    SubOrderBean subOrderBean = this.subOrder;
                    String speech;
                    if (subOrderBean != null && !TextUtils.isEmpty(subOrderBean.phoneNo) && this.subOrder.phoneNo.length() > 4) {
                        String phoneNo = this.subOrder.phoneNo;
                        speech = this.context.getString(2131756179, phoneNo.substring(phoneNo.length() - 4));
                    } else {
                        speech = this.context.getString(2131755815);
                    }
                    TtsPlayer.getInstance().speak(speech);
                    break;
                }
                this.countText.setTextColor(this.context.getResources().getColor(2131099701));
                this.countText.setText(Html.fromHtml(this.context.getString(2131755975, Long.valueOf(minutes))));
                this.lastUpdateTime -= 60000L;
                this.handler.sendEmptyMessageDelayed(103, 60000L);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActionClicked(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 5578, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The slider is reset first so it can be used again whatever happens next. The action
        // depends on state: -4 calls notifyPassengerPickup, 3 reportArrival, 4 planNextPassenger
        // or startOrderTrip, and 5 forceEndTrip for the current sub. Other states do nothing
        // beyond the reset.
        this.slideToUnlock.reset();
        int currentState = this.state;
        if (currentState == -4) {
            SubOrderBean subOrderBean = this.subOrder;
            if (subOrderBean != null) {
                notifyPassengerPickup(1, subOrderBean);
            }
        } else if (currentState == 3) {
            SubOrderBean subOrderBean = this.subOrder;
            if (subOrderBean != null) {
                reportArrival(String.valueOf(subOrderBean.id));
            }
        } else if (currentState == 4) {
            if (hasPassengerToPick()) {
                planNextPassenger();
            } else {
                OrderBean.OrderInfoBean orderInfoBean = this.orderInfo;
                if (orderInfoBean != null) {
                    startOrderTrip(String.valueOf(orderInfoBean.orderId));
                }
            }
        } else if (currentState == 5) {
            SubOrderBean subOrderBean = this.subOrder;
            if (subOrderBean != null) {
                forceEndTrip(String.valueOf(subOrderBean.id), textView);
            }
        }
    }

    @Override
    public void onOrderLoaded(OrderBean.OrderInfoBean orderInfoBean) {
        if (PatchProxy.proxy(new Object[]{orderInfoBean}, this, changeQuickRedirect, false, 5581, new Class[]{OrderBean.OrderInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderInfoBean != null) {
            // The lookup runs before bindOrder, against the newly loaded order info. When a
            // passenger matches, its own state is used for binding and planning is skipped.
            SubOrderBean subOrderBean = ShuttleOrderHelper.findSubOrder(orderInfoBean, this.subOrderId);
            this.matchedPassenger = subOrderBean;
            // With no match, the binding state comes from getOrderState over all subs. For
            // example, a subOrderId matching a sub in state 5 binds with 5 even while other subs
            // wait in 3.
            setOrderInfo(orderInfoBean, subOrderBean == null ? getOrderState(orderInfoBean) : subOrderBean.state);
            SubOrderBean matched = this.matchedPassenger;
            if (matched != null) {
                this.subOrder = matched;
                onRoutePlanned(matched);
            } else {
                planNextPassenger();
            }
        }
    }

    @Override
    public void onSubOrderSelected(SubOrderBean subOrderBean) {
        if (PatchProxy.proxy(new Object[]{subOrderBean}, this, changeQuickRedirect, false, 5586, new Class[]{SubOrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the chosen sub as state 4, with the current subOrder also passed to the helper,
        // then re-plans. Because states 3 and -4 rank above 4, another waiting passenger may
        // become current.
        ShuttleOrderHelper.updateSubState(String.valueOf(subOrderBean.id), 4, this.orderInfo, this.subOrder);
        planNextPassenger();
    }

    @Override
    public void onOrderPicked(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5585, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // state is set before refreshUi reads it, so -4 starts the wait countdown. The sub with
        // this id gets -4 through the helper.
        this.state = -4;
        ShuttleOrderHelper.updateSubState(id, -4, this.orderInfo, this.subOrder);
        refreshUi();
    }

    @Override
    public BitmapDescriptor getMarkerIcon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5591, new Class[0], BitmapDescriptor.class);
        if (proxy.isSupported) {
            return (BitmapDescriptor) proxy.result;
        }
        // The choice looks at all subs, not just the current one: one drawable while anyone waits
        // in 3 or -4, the other afterwards.
        if (hasPassengerToPick()) {
            return BitmapDescriptorFactory.fromResource(2131231227);
        }
        return BitmapDescriptorFactory.fromResource(2131231127);
    }

    @Override
    public void onOrderStarted(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The panel state and, through updateSubStates, the sub states are set to 5 before
        // re-planning. planNextPassenger then ranks state-5 drop-offs first unless a sub remains
        // in 3 or -4.
        this.state = 5;
        ShuttleOrderHelper.updateSubStates(5, this.orderInfo);
        // The whole order is serialised with Gson only for the debug log.
        LogUtils.logDebug("orderInfo:" + new Gson().toJson(this.orderInfo));
        planNextPassenger();
    }

    @Override
    public void onPassengerSelected(SubOrderBean subOrderBean, int position) {
        if (PatchProxy.proxy(new Object[]{subOrderBean, new Integer(position)}, this, changeQuickRedirect, false, 5589, new Class[]{SubOrderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The call does nothing for a null selection, for the passenger that is already current
        // (same id), or when there is no current subOrder.
        if (subOrderBean != null) {
            SubOrderBean currentPassenger = this.subOrder;
            if (currentPassenger != null && subOrderBean.id != currentPassenger.id) {
                // updatePassengerInfo must come first. It sets subOrder, which startRoutePlan
                // reads for the end point, and state, which updatePassengerMarker reads.
                updatePassengerInfo(subOrderBean);
                startRoutePlan();
                updatePassengerMarker(subOrderBean);
            }
        }
    }

    @Override
    public void onSubOrdersUpdated(List<SubOrderBean> subOrders) {
        boolean changed = false;
        if (PatchProxy.proxy(new Object[]{subOrders}, this, changeQuickRedirect, false, 5584, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.logDebug("取消处理");
        if (subOrders == null) {
            return;
        }
        // The stored id is read once, before the loop, so clearing it inside the loop does not
        // change later comparisons.
        String currPassenger = getCurrPassenger();
        for (SubOrderBean subOrderBean : subOrders) {
            // Each pushed state is copied into orderInfo by id, and into subOrder when that id is
            // the current passenger. Only the second case sets changed and triggers re-planning.
            ShuttleOrderHelper.updateSubStateById(String.valueOf(subOrderBean.id), subOrderBean.state, this.orderInfo);
            if (subOrderBean != null) {
                SubOrderBean currentPassenger = this.subOrder;
                if (currentPassenger != null && subOrderBean.id == currentPassenger.id) {
                    currentPassenger.state = subOrderBean.state;
                    changed = true;
                }
            }
            if (TextUtils.equals(currPassenger, String.valueOf(subOrderBean.id))) {
                clearCurrPassenger();
            }
        }
        if (changed) {
            planNextPassenger();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5577, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.call: {
                SubOrderBean subOrderBean = this.subOrder;
                if (subOrderBean != null) {
                    String subId = String.valueOf(subOrderBean.id);
                    String phoneNo = this.subOrder.phoneNo;
                    AppConstants.pickSecond(subId, phoneNo);
                    VirtualNumberRequests.callWithVirtualNumberDefault(this.context, phoneNo, false);
                }
                break;
            }
            case R.id.my_loc:
                moveCameraToLocation();
                break;
            case R.id.nav_btn:
                // If no route has set endPoint yet, it is computed here. It can still be null
                // afterwards when the coordinates are missing or bad.
                if (this.endPoint == null) {
                    initRoutePoints();
                }
                navigateToDestination();
                break;
            // right_text comes from another module's R class, so this case uses the fully
            // qualified name.
            case com.evriza.base.R.id.right_text:
                showOrderDetail();
                break;
            case R.id.status:
                showSwitchPassengerDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(OrderBean.OrderInfoBean orderInfoBean) {
        if (PatchProxy.proxy(new Object[]{orderInfoBean}, this, changeQuickRedirect, false, 5582, new Class[]{OrderBean.OrderInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderInfoBean == null) {
            return;
        }
        // The departure countdown is scheduled to start ten minutes before dateTo. With dateTo at
        // ts + 30 min, delay = 1800000 − 600000 = 1200000 ms, lastRequestTime is 600000, and 101
        // fires after 20 minutes showing 10.
        long endTime = CalendarUtils.toMillis(orderInfoBean.dateTo);
        long ts = orderInfoBean.ts;
        long delay = endTime - 600000L - ts;
        // With dateTo at ts + 4 min, delay is −360000. lastRequestTime becomes 240000 and 101
        // fires at once showing 4; an end time at or before ts gives a value of zero or below.
        this.lastRequestTime = delay <= 0L ? endTime - ts : 600000L;
        this.handler.sendEmptyMessageDelayed(101, delay < 0L ? 0L : delay);
    }

    public void checkPassengerLocation() {
        // Requires the current sub's pickup and drop-off coordinates to be non-empty and to parse
        // as doubles. A missing order or a bad pair shows a toast and finishes the activity with
        // RESULT_OK; a null subOrder passes with no checks.
        boolean endInvalid = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.orderInfo == null) {
            ToastUtils2.showShortRes(this.context, 2131755467);
            ((Activity) this.context).setResult(Activity.RESULT_OK);
            ((Activity) this.context).finish();
            return;
        }
        SubOrderBean subOrderBean = this.subOrder;
        if (subOrderBean == null) {
            return;
        }
        boolean startInvalid;
        if (!TextUtils.isEmpty(subOrderBean.sLatitude) && !TextUtils.isEmpty(this.subOrder.sLongitude)) {
            try {
                Double.parseDouble(this.subOrder.sLatitude);
                Double.parseDouble(this.subOrder.sLongitude);
                startInvalid = false;
            } catch (Exception e) {
                Log.i("Shuttle", e.getLocalizedMessage());
                startInvalid = true;
            }
        } else {
            startInvalid = true;
        }
        if (!TextUtils.isEmpty(this.subOrder.eLatitude) && !TextUtils.isEmpty(this.subOrder.eLongitude)) {
            try {
                Double.parseDouble(this.subOrder.eLatitude);
                Double.parseDouble(this.subOrder.eLongitude);
            } catch (Exception e) {
                Log.i("Shuttle", e.getLocalizedMessage());
                endInvalid = true;
            }
        } else {
            endInvalid = true;
        }
        // The pickup check takes precedence: when both pairs are bad, only the pickup toast is
        // shown.
        if (startInvalid) {
            ToastUtils2.showShortRes(this.context, 2131755469);
            ((Activity) this.context).setResult(Activity.RESULT_OK);
            ((Activity) this.context).finish();
        } else if (endInvalid) {
            ToastUtils2.showShortRes(this.context, 2131755468);
            ((Activity) this.context).setResult(Activity.RESULT_OK);
            ((Activity) this.context).finish();
        }
    }

    @Override
    public boolean checkRequest(String id, int orderState, int action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id, new Integer(orderState), new Integer(action)}, this, changeQuickRedirect, false, 5592, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true when it has handled orderState itself. -22, -21, -2 and -1 share one toast,
        // 100 gets another, and both paths re-plan. Any other state returns false without side
        // effects.
        if (orderState == -22 || orderState == -21 || orderState == -2 || orderState == -1) {
            Toast.makeText(this.context, 2131755784, Toast.LENGTH_SHORT).show();
            planNextPassenger();
            return true;
        } else if (orderState == 100) {
            Toast.makeText(this.context, 2131755785, Toast.LENGTH_SHORT).show();
            planNextPassenger();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A refresh only re-plans. While a pass is running, the isPlanning guard turns it into a
        // no-op.
        planNextPassenger();
    }

    public void updateMarkersVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<SubOrderBean, Marker> map = this.markers;
        if (map != null) {
            for (Map.Entry<SubOrderBean, Marker> entry : map.entrySet()) {
                Marker marker = entry.getValue();
                SubOrderBean subOrderBean = entry.getKey();
                // Entries without a marker are skipped.
                if (marker != null) {
                    int currentState = this.state;
                    boolean visible;
                    // While state is -4 or 3, markers of subs in state 4 are hidden and all others
                    // shown with their info windows. In states 4 and 5 every marker is shown; in
                    // any other state every marker is hidden. For example, in state 3 with subs in
                    // 3 and 4, only the state-3 sub's marker stays visible.
                    if (currentState == -4 || currentState == 3) {
                        visible = subOrderBean.state != 4;
                    } else {
                        visible = currentState == 4 || currentState == 5;
                    }
                    if (visible) {
                        marker.showInfoWindow();
                        marker.setVisible(true);
                        continue;
                    }
                    marker.hideInfoWindow();
                    marker.setVisible(false);
                }
            }
        }
    }

    @Override
    public void onSlide(TextView textView, int percent) {
    }
}
