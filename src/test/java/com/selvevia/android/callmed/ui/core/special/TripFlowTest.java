package com.selvevia.android.callmed.ui.core.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.CancelOrderDoneActivity;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.TripHarness;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.core.trip.VerificationPhoneActivity;
import com.welmevex.CAmapRouteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The driver takes order 50005 from the pickup to the destination, or cancels it.
 */
public class TripFlowTest extends TripHarness {

    private static String hint(OrderStateActivity trip) {
        return slider(trip).getTv_hint().getText().toString();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        ((CommonDialog) dialog).getPositiveButton().performClick();
    }

    /** The running order opens on the way to the pickup, with its route progress and navigation. */
    @Test
    public void drivesToThePickup() {
        OrderStateActivity trip = runningOrder();
        assertEquals("到达上车点", hint(trip));
        assertEquals("王府井", text(trip, R.id.start_address_tv));
        settle(1000);
        assertTrue(text(trip, R.id.tv_distance_time).startsWith("剩余"));

        trip.findViewById(R.id.navigation_tv).performClick();
        assertNotNull(started(CAmapRouteActivity.class));
    }

    /** Sliding at the pickup reports the arrival; the server and the screen move to "waiting". */
    @Test
    public void reportsTheArrival() {
        OrderStateActivity trip = runningOrder();
        slide(slider(trip));
        await(() -> "接到乘客".equals(hint(trip)));
        assertEquals(4, orderState());
        assertEquals("王府井", text(trip, R.id.start_address_wait_tv));
    }

    /** An appointment far ahead: the driver is told how long until it and arrives only once he confirms. */
    @Test
    public void arrivingEarlyForAnAppointmentAsksFirst() {
        synchronized (server.state) {
            order().put("appoint", true);
            order().put("appointDate", "2099-01-01 08:00");
        }
        OrderStateActivity trip = runningOrder();
        slide(slider(trip));
        CommonDialog notice = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.getMessageView().getText().toString().contains("天"));
        assertEquals("确认到达上车点", notice.getPositiveButton().getText().toString());
        assertEquals(3, orderState());

        confirmDialog();
        await(() -> orderState() == 4);
    }

    /** The driver confirms the passenger by the phone's last digits, then the trip starts. */
    @Test
    public void verifiesThePassengerAndStarts() {
        OrderStateActivity trip = runningOrder();
        slide(slider(trip));
        await(() -> "接到乘客".equals(hint(trip)));
        slide(slider(trip));
        ShadowActivity.IntentForResult asked = startedForResult(trip, VerificationPhoneActivity.class);

        VerificationPhoneActivity verify = open(VerificationPhoneActivity.class, asked.intent);
        EditText digits = verify.findViewById(R.id.et_phone).findViewById(R.id.et_code);
        await(() -> !text(verify, R.id.tv_phone).isEmpty());
        // The screen fills in two of the four last digits (13700000006); the driver types the other two.
        digits.setText("0");
        digits.setText("6");
        await(verify::isFinishing);
        assertEquals(4354, shadowOf(verify).getResultCode());

        shadowOf(trip).receiveResult(asked.intent, 4354, shadowOf(verify).getResultIntent());
        confirmDialog();
        await(() -> "到达目的地".equals(hint(trip)));
        assertEquals(5, orderState());
        assertTrue(order().getBooleanValue("phoneVerified"));
    }

    /** A wrong tail keeps the verification open and the trip unstarted. */
    @Test
    public void wrongDigitsDoNotStartTheTrip() {
        synchronized (server.state) {
            order().put("state", 4);
        }
        OrderStateActivity trip = runningOrder();
        slide(slider(trip));
        VerificationPhoneActivity verify = open(VerificationPhoneActivity.class, startedForResult(trip, VerificationPhoneActivity.class).intent);
        EditText digits = verify.findViewById(R.id.et_phone).findViewById(R.id.et_code);
        await(() -> !text(verify, R.id.tv_phone).isEmpty());
        digits.setText("9");
        digits.setText("9");
        assertEquals("9", text(verify, R.id.num4));
        await(() -> text(verify, R.id.num4).isEmpty());
        assertFalse(verify.isFinishing());
        assertEquals(4, orderState());
        assertFalse(order().getBooleanValue("phoneVerified"));
    }

    /** At the destination the trip ends with the distance of the trace the car drove. */
    @Test
    public void endsTheTripWithTheTracedDistance() {
        // The driver is online (only then is his way traced) and the passenger aboard.
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("ready", true);
            order().put("state", 5);
        }
        OrderStateActivity trip = runningOrder();
        double[][] route = {{39.9142, 116.4108}, {39.9200, 116.4200}, {39.9260, 116.4350}, {39.9335, 116.4537}};
        float driven = 0;
        for (int i = 0; i < route.length; i++) {
            // The location client asks for a fix every 7 s.
            settle(8000);
            moveTo(route[i][0], route[i][1]);
            await(() -> true);
            if (i > 0) {
                driven += AMapUtils.calculateLineDistance(new LatLng(route[i - 1][0], route[i - 1][1]), new LatLng(route[i][0], route[i][1]));
            }
        }
        slide(slider(trip));
        Intent fare = started(ConfirmMoneyActivity.class);
        assertEquals(ORDER, fare.getStringExtra("orderId"));
        assertEquals(6, orderState());
        assertEquals(driven, order().getIntValue("distance"), 2);
        assertTrue(order().getIntValue("realActFee") > 1300);
    }

    /** The driver cancels before the pickup; the terms say it is his first cancellation today; the trip list shows it as his. */
    @Test
    public void cancelsTheOrder() {
        OrderStateActivity trip = runningOrder();
        trip.findViewById(R.id.right_text).performClick();
        ShadowActivity.IntentForResult asked = startedForResult(trip, CancelOrderActivity.class);

        CancelOrderActivity cancel = open(CancelOrderActivity.class, asked.intent);
        await(() -> "可以取消".equals(text(cancel, R.id.tv_response)));
        assertEquals("这是您今天第一次取消订单", text(cancel, R.id.tv_fine_time));
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        await(cancel::isFinishing);

        shadowOf(trip).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        assertTrue(trip.isFinishing());
        MyTripActivity trips = open(MyTripActivity.class, new Intent(app(), MyTripActivity.class));
        assertEquals("司机取消订单", text(row(list(trips, 1), ORDER), R.id.cancel_view));
    }

    /** An order cancelled by the passenger while the driver drove there: arriving shows the cancellation. */
    @Test
    public void arrivingAtACancelledOrderShowsTheCancellation() {
        OrderStateActivity trip = runningOrder();
        synchronized (server.state) {
            order().put("state", -1);
        }
        slide(slider(trip));
        assertNotNull(started(CancelOrderDoneActivity.class));
        assertEquals(-1, orderState());
    }
}
