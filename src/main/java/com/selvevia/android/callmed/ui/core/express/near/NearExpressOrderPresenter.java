/*
 * Drives the map panel for a nearby express order through the inherited state field. State 3
 * routes from the driver's current position to the pickup point, and states -4, 4 and 5 route from
 * pickup to drop-off. onOrderLoaded, onSubOrderSelected, onOrderPicked and onOrderStarted set
 * state and call refreshUi. refreshUi sets panel visibility and hint texts, copies state into
 * orderInfo.state and replans the route through updateRoutePoints. onActionClicked sends the slide
 * action that matches the current state. initView and onHandleMessage run a per-minute countdown
 * before the booked time using handler messages 101 and 102.
 */
package com.selvevia.android.callmed.ui.core.express.near;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.evriza.platform.util.CalendarUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.ui.core.express.ExpressOrderBasePanel;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;

public class NearExpressOrderPresenter extends ExpressOrderBasePanel {
    public NearExpressOrderPresenter(Context context, View rootView, OrderBean.OrderInfoBean orderInfo, String orderId) {
        super(context, rootView, orderInfo, orderId);
    }

    @Override
    public BitmapDescriptor getMarkerIcon() {
        // States 5, -4 and 4 get the green bus marker. State 3, any other state and a null
        // orderInfo fall through to the running marker.
        if (orderInfo != null) {
            if (orderInfo.state == 5 || orderInfo.state == -4 || orderInfo.state == 4) {
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bus_green);
            }
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bus_running);
    }

    /**
     * Picks the endpoints for the given state, then hands them to the inherited two-point
     * planRoute. For a state other than 3, -4, 4 or 5 the previous points are reused.
     */
    private void planRoute(int state) {
        updateRoutePoints(state);
        planRoute(startPoint, endPoint);
    }

    /**
     * State 3 routes from the current map position to the order's pickup coordinates. States -4, 4
     * and 5 route from pickup to drop-off. Any other value leaves startPoint, endPoint and
     * endAddress untouched. orderInfo must be non-null for the listed states.
     */
    private void updateRoutePoints(int state) {
        switch (state) {
            case 3:
                startPoint = MapUtils.toLatLonPoint(getCurrentLatLng());
                endPoint = new LatLonPoint(orderInfo.startLatitude, orderInfo.startLongitude);
                endAddress = orderInfo.startLocation;
                break;
            case -4:
            case 4:
            case 5:
                startPoint = new LatLonPoint(orderInfo.startLatitude, orderInfo.startLongitude);
                endPoint = new LatLonPoint(orderInfo.endLatitude, orderInfo.endLongitude);
                endAddress = orderInfo.endLocation;
                break;
        }
    }

    @Override
    public void onSubOrderSelected(SubOrderBean subOrderBean) {
        // Moves to state 4 whichever sub-order was picked. refreshUi sets replanRoute itself for
        // every state it handles, so it is not set here.
        state = 4;
        refreshUi();
    }

    @Override
    public void onOrderPicked(String orderId) {
        // refreshUi sets replanRoute again for -4, so the route is redrawn from pickup to
        // drop-off.
        replanRoute = true;
        state = -4;
        refreshUi();

    }

    @Override
    public void onOrderStarted(String orderId) {
        replanRoute = true;
        state = 5;
        refreshUi();
    }

    @Override
    public void onTripStarted(String orderId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_btn:
                // A null endPoint means no route has been chosen yet. Filling it from the order's
                // own state gives navigation a target. If that state is not one updateRoutePoints
                // handles, endPoint stays null.
                if (endPoint == null && orderInfo != null) {
                    updateRoutePoints(orderInfo.state);
                }
                navigateToDestination();
                break;
            // This id comes from the base library's resources, not the app's own R.
            case com.evriza.base.R.id.right_text:
                showOrderDetailDialog();
                break;
            case R.id.view_pasger_info:
                showPassengerDialog();
                break;
            case R.id.my_loc:
                moveCameraToLocation();
                break;
        }
    }


    /**
     * Only the order id is passed; the dialog loads the passenger list itself. context must be a
     * FragmentActivity or the cast fails.
     */
    private void showPassengerDialog() {
        PassengerDetailFragment bill = new PassengerDetailFragment();
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        bill.setArguments(args);
        bill.show(fm, "view_pasger_detail");
    }


    /**
     * Sends the whole order as a serializable under "pushInfo". NearOrderDetailFragment reads that
     * key when it is shown.
     */
    private void showOrderDetailDialog() {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        NearOrderDetailFragment bill = new NearOrderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("pushInfo", orderInfo);
        bill.setArguments(args);
        bill.show(fm, "near_order_detail_fg");
    }

    @Override
    public void onSlide(TextView startText, int progress) {

    }

    @Override
    public void onActionClicked(TextView startText) {
        // The slider is reset before dispatch, so it returns to its start position whatever the
        // action does.
        slideToUnlock.reset();
        // Each state sends its own action: -4 notifies pickup, 3 reports arrival, 4 starts the
        // trip and 5 force-ends it. Any other state does nothing but reset the slider.
        switch (state) {
            case -4:
                notifyPassengerPickup(1, null);
                break;
            case 3:
                reportArrival(orderInfo.orderId);
                break;
            case 4:
                startOrderTrip(orderInfo.orderId);
                break;
            case 5:
                forceEndTrip(orderInfo.orderId, startText);
                break;
        }
    }

    @Override
    public void onOrderLoaded(OrderBean.OrderInfoBean order) {
        if (order != null) {
            // The assignment inside the call sets this.state to the loaded state before
            // setOrderInfo and refreshUi read it.
            setOrderInfo(order, state = order.state);
            refreshUi();
            // States 3, -4 and 4 update the markers with true, and every other state, including 5,
            // with false.
            if (state != 3 && state != -4 && state != 4) {
                updateMarkers(false);
            } else {
                updateMarkers(true);
            }
        }
    }

    @Override
    public void initView(OrderBean.OrderInfoBean order) {
        if (order == null) return;
        // the countdown starts ten minutes before dateTo
        long startTime = CalendarUtils.toMillis(order.dateTo);
        // The order's ts is taken as "now" instead of the device clock, so the countdown follows
        // the server time.
        long currentTime = order.ts;
        // Delay until the ten-minute mark. Example: dateTo 30 minutes after ts gives 1,800,000 −
        // 600,000 = 1,200,000 ms, so lastRequestTime is 600,000 and the first tick shows 10 after
        // 20 minutes. With dateTo only 5 minutes away, timeDiff is −300,000 and lastRequestTime
        // becomes 300,000.
        long timeDiff = startTime - 600000L - currentTime;
        if (timeDiff <= 0) {
            lastRequestTime = startTime - currentTime;
        } else {
            lastRequestTime = 600000L;
        }
        // A negative delay is clamped to 0, so the first tick fires at once when the ten-minute
        // mark has passed.
        handler.sendEmptyMessageDelayed(101, timeDiff < 0 ? 0 : timeDiff);
    }

    @Override
    public void refreshUi() {
        // Every handled case writes state into orderInfo.state through the assignment passed to
        // planRoute. This keeps the two in step, so onClick's updateRoutePoints(orderInfo.state)
        // uses the same state. An unhandled state changes nothing.
        switch (state) {
            case -4:
                etaText.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                statusPanel.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                setHintText(context.getString(R.string.order_status_hint_driver_confirm));
                slideToUnlock.setTvHintTxt(context.getString(R.string.slide_finish_pickup));
                etaText.setText(context.getString(R.string.label_predict_aboard) + ShuttleOrderHelper.formatTimeSpan(orderInfo.dateFrom, orderInfo.dateTo));
                replanRoute = true;
                planRoute(orderInfo.state = state);
                break;
            case 3:
                etaText.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                statusPanel.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                slideToUnlock.setVisibility(View.VISIBLE);
                setHintText(context.getString(R.string.label_arrival_start));
                slideToUnlock.setTvHintTxt(context.getString(R.string.slide_get_aboard));
                etaText.setText(context.getString(R.string.label_predict_aboard) + ShuttleOrderHelper.formatTimeSpan(orderInfo.dateFrom, orderInfo.dateTo));
                countText.setText(Html.fromHtml(context.getString(R.string.express_passenger_num_tip, orderInfo.startLocation)));
                replanRoute = true;
                planRoute(orderInfo.state = state);
                break;
            case 4:
                etaText.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                statusPanel.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                setHintText(context.getString(R.string.label_on_arrival));
                slideToUnlock.setTvHintTxt(context.getString(R.string.slide_start_order));
                etaText.setText(context.getString(R.string.label_predict_aboard) + ShuttleOrderHelper.formatTimeSpan(orderInfo.dateFrom, orderInfo.dateTo));
                replanRoute = true;
                planRoute(orderInfo.state = state);
                break;
            case 5:
                etaText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                statusPanel.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                routeInfoText.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
                // The countdown messages are removed because each tick makes addressText visible
                // again, which would undo the GONE set just above.
                if (handler != null) {
                    handler.removeMessages(101);
                    handler.removeMessages(102);
                }
                setHintText(context.getString(R.string.label_on_trip));
                updateMarkers(false);
                slideToUnlock.setTvHintTxt(context.getString(R.string.slide_finish_order));
                countText.setText(Html.fromHtml(context.getString(R.string.express_passenger_num_tip, orderInfo.endLocation)));
                replanRoute = true;
                planRoute(orderInfo.state = state);
                hideMarkers();
                break;
        }
    }

    @Override
    public boolean checkRequest(String errMsg, int errCode, int type) {
        // Codes -22, -21, -2 and -1 are shown as "order not exists" and 100 as "canceled". Both
        // paths close the hosting Activity and return true; any other code returns false. context
        // must be an Activity.
        switch (errCode) {
            case -22:
            case -21:
            case -2:
            case -1:
                Toast.makeText(context, R.string.error_order_not_exists, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                return true;
            case 100:
                Toast.makeText(context, R.string.error_order_canceled, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
                return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Each 102 takes one minute off and re-posts itself while more than a minute remains.
            // Example: 600,000 becomes 540,000 and shows 9 (integer minutes). At 60,000 or less it
            // stops re-posting and switches to the orange colour: the ready text at 0 or below,
            // otherwise the near text. 101 is the first tick and takes nothing off.
            case 101:
            case 102:
                if (!(msg.what == 101)) {
                    lastRequestTime = lastRequestTime - 60000L;
                }
                // Made visible on every tick, since initView only schedules the first message and
                // does not show the text itself.
                addressText.setVisibility(View.VISIBLE);
                if (lastRequestTime > 60000L) {
                    String html = context.getString(R.string.label_prepare_trip, lastRequestTime / 60000L);
                    addressText.setText(Html.fromHtml(html));
                    // Only re-posts while more than a minute remains, so the countdown stops by
                    // itself once it reaches the last minute.
                    handler.sendEmptyMessageDelayed(102, 60000L);
                } else {
                    addressText.setTextColor(context.getResources().getColor(R.color.cip_pop_orange));
                    if (lastRequestTime <= 0) {
                        addressText.setText(context.getString(R.string.label_ready_trip));
                    } else {
                        addressText.setText(context.getString(R.string.label_near_trip));
                    }
                }
                break;
        }
    }
}
