package com.selvevia.android.callmed.ui.core.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.push.PushHarness;

import org.junit.Test;

/** The pages a pushed order opens on (no in-code starter: started as Android would). */
public class OrderPreviewTest extends PushHarness {

    /** An appointment order's page counts down, the driver grabs, and the server's answer opens the trip. */
    @Test
    public void grabAppointmentOrder() {
        onDuty();
        online();
        JSONObject order = openOrder("50041", "50004", "appoint", true, "appointDate", "2030-05-04 08:00:00", "startLocation", "国贸");
        Intent intent = new Intent(app(), ReserveOrderActivity.class).putExtra("pushOrderInfo", parse(pushInfo(1, order)));
        ReserveOrderActivity page = open(ReserveOrderActivity.class, intent);
        await(() -> "国贸".equals(text(page, R.id.reserve_order_outset_tv)));
        assertEquals("北京南站", text(page, R.id.reserve_order_destination_tv));
        seconds(4);
        assertTrue(page.findViewById(R.id.reserve_order_bottom_ll).isClickable());
        page.findViewById(R.id.reserve_order_bottom_ll).performClick();
        startedFor(OrderStateActivity.class, "50041");
        assertEquals("10001", row("50041").getString("driverId"));
        assertTrue(page.isFinishing());
    }

    /** A pushed real-time order is shown for three seconds, then its trip opens. */
    @Test
    public void previewRealTimeOrder() {
        online();
        ActualTimeOrderActivity preview = preview("50005");
        assertEquals("王府井", text(preview, R.id.actual_time_start_address_tv));
        assertEquals("三里屯", text(preview, R.id.actual_time_end_address_tv));
        seconds(3);
        Intent trip;
        do {
            trip = startedFor(OrderStateActivity.class, "50005");
        } while (!trip.hasExtra("pushOrderInfo"));
        assertTrue(trip.getBooleanExtra("fromPush", false));
    }

    private ActualTimeOrderActivity preview(String orderId) {
        Intent intent = new Intent(app(), ActualTimeOrderActivity.class).putExtra("actualPushInfo", parse(pushInfo(1, row(orderId))));
        return open(ActualTimeOrderActivity.class, intent);
    }
}
