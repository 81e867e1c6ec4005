package com.selvevia.android.callmed.ui.core.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.core.TripHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The driver calls the passenger of order 50005 through a privacy number, bound to
 * his own phone or to another one.
 */
public class PrivacyCallTest extends TripHarness {

    private CommonDialog numberDialog(OrderStateActivity trip) {
        trip.findViewById(R.id.call_iv).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog shows the driver's own number; going on dials the order's privacy number. */
    @Test
    public void callsThePassengerThroughAPrivacyNumber() {
        OrderStateActivity trip = runningOrder();
        CommonDialog dialog = numberDialog(trip);
        assertEquals(PHONE, ((EditText) dialog.findViewById(R.id.edit_phone)).getText().toString());

        dialog.getNegativeButton().performClick();
        String number = dialled().getData().getSchemeSpecificPart();
        assertEquals(order().getString("phoneNoX"), number);
        assertTrue(number.startsWith("170"));
        assertEquals(PHONE, order().getString("driverBindPhone"));
    }

    /** An order paid meanwhile has ended; the call is refused and nothing is dialled. */
    @Test
    public void refusesTheCallOnAPaidOrder() {
        OrderStateActivity trip = runningOrder();
        endedTrip(7);
        numberDialog(trip).getNegativeButton().performClick();
        await(() -> "订单已结束，无法联系乘客".equals(toast()));
        assertNull(next(null));
    }

    /** The driver binds another phone of his for the call; the server keeps it for the next calls. */
    @Test
    public void rebindsAnotherPhoneForTheCall() {
        OrderStateActivity trip = runningOrder();
        CommonDialog dialog = numberDialog(trip);
        dialog.getPositiveButton().performClick();
        ShadowActivity.IntentForResult asked = startedForResult(trip, VirtualNumberChangeBindActivity.class);

        VirtualNumberChangeBindActivity bind = open(VirtualNumberChangeBindActivity.class, asked.intent);
        ((EditText) bind.findViewById(R.id.phone_bind_et)).setText("13911112222");
        bind.findViewById(R.id.call_tv).performClick();
        String number = dialled().getData().getSchemeSpecificPart();
        assertEquals(order().getString("phoneNoX"), number);
        await(bind::isFinishing);
        assertEquals("13911112222", order().getString("driverBindPhone"));

        shadowOf(trip).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertFalse(dialog.isShowing());
    }
}
