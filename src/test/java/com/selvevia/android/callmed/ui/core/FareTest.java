package com.selvevia.android.callmed.ui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.ui.core.trip.BillDetailActivity;

import org.junit.Test;

/**
 * The fare of the ended trip of order 50005 is confirmed and requested from the
 * passenger, and its bill is shown.
 */
public class FareTest extends TripHarness {

    /** After the trip the home screen opens the fare; sliding requests the payment. */
    @Test
    public void confirmsTheFareAndRequestsPayment() {
        endedTrip(6);
        home();
        ConfirmMoneyActivity fare = follow(ConfirmMoneyActivity.class);
        await(() -> "18.98".equals(text(fare, R.id.money_tv)));
        SlideToUnlockView slider = fare.findViewById(R.id.slv_btn);
        slide(slider);
        Intent done = started(OrderDoneActivity.class);
        assertEquals(ORDER, done.getStringExtra("doneOrderId"));
        assertEquals(4, done.getIntExtra("orderType", 0));
        assertFalse(done.getBooleanExtra("pendingPick", true));
        assertEquals(60, orderState());
        assertTrue(fare.isFinishing());
    }

    /** The finished order's bill lists the fare items. */
    @Test
    public void showsTheBill() {
        endedTrip(60);
        home();
        OrderDoneActivity done = open(OrderDoneActivity.class, new Intent(app(), OrderDoneActivity.class)
                .putExtra("doneOrderId", ORDER).putExtra("orderType", 4));
        done.findViewById(R.id.tv_bill_detail).performClick();
        BillDetailActivity bill = follow(BillDetailActivity.class);
        await(() -> "18.98".equals(text(bill, R.id.order_done_money_tv)));
        RecyclerView fares = bill.findViewById(R.id.rv_fare);
        assertEquals(3, fares.getAdapter().getItemCount());
    }
}
