/*
 * Tests the shuttle flow on the push harness. The driver goes on duty and online, then push 301
 * carrying a shuttle order opens the grab page, which shows the pickup and time. Confirming it
 * assigns the order on the server and starts the shuttle screen for that order. A push 302 then
 * opens a shuttle given directly to the driver, and its passengers' pushed seat ids are shown in
 * the on-site dialog.
 */
package com.selvevia.android.callmed.ui.core.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.push.PushHarness;

import org.junit.Test;

/** Shuttle orders offered by push 301 and grabbed on their page; push 302 opens a shuttle given to the driver. */
public class ScrambleOrderTest extends PushHarness {

    @Test
    public void grabShuttleOrder() {
        onDuty();
        online();
        JSONObject order = openOrder("50042", "50004", "pcType", 2, "pickType", 2, "orderNo", "P2024050700042",
                "startLocation", "望京", "dateFrom", "2030-05-07 08:00:00", "dateTo", "2030-05-07 08:30:00");
        JSONObject offer = pushInfo(301, order);
        // The push itself carries oType 2 and dateFrom beside the wrapped order. The page's time
        // "08:00" is the hour and minute of dateFrom 2030-05-07 08:00:00.
        offer.put("oType", 2);
        offer.put("dateFrom", order.getString("dateFrom"));
        send(offer);
        ScrambleOrderActivity page = follow(ScrambleOrderActivity.class);
        assertEquals("望京", ((TextView) page.findViewById(R.id.start_address)).getText().toString());
        assertEquals("08:00", ((TextView) page.findViewById(R.id.time)).getText().toString());
        // Four seconds pass before the test expects the confirm button to be enabled.
        seconds(4);
        assertTrue(page.findViewById(R.id.confirm).isEnabled());
        page.findViewById(R.id.confirm).performClick();
        startedFor(ShuttleActivity.class, "50042");
        // The grab shows on the server's row for order 50042, which now names driver 10001.
        assertEquals("10001", row("50042").getString("driverId"));
        await(page::isFinishing);

        JSONObject given = pushInfo(302, row("50010"));
        given.put("oType", 2);
        send(given);
        startedFor(ShuttleActivity.class, "50010");
    }

    /** A shuttle given by push 302 with its passengers lists each passenger's seats from the push. */
    @Test
    public void givenShuttleListsPushedSeats() {
        onDuty();
        online();
        JSONObject passenger = new JSONObject();
        passenger.put("id", 50011);
        passenger.put("phoneNo", "13700001122");
        passenger.put("state", 3);
        JSONObject seats = new JSONObject();
        // The seat ids are a comma-separated string nested under "seatinformation", and the last
        // assertion looks for that same "2,3".
        seats.put("seatIds", "2,3");
        passenger.put("seatinformation", seats);
        JSONObject given = pushInfo(302, row("50010"));
        given.put("oType", 2);
        given.put("pickType", 2);
        given.put("subs", new JSONArray(java.util.Collections.singletonList(passenger)));
        send(given);
        ShuttleActivity shuttle = open(ShuttleActivity.class, startedFor(ShuttleActivity.class, "50010"));
        // The dialog is fetched by tag only after await has seen it appear.
        await(() -> shuttle.getSupportFragmentManager().findFragmentByTag("on_site_shuttle_order") != null);
        DialogFragment dialog = (DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("on_site_shuttle_order");
        ListView passengers = dialog.getDialog().findViewById(R.id.lv_passengers);
        await(() -> passengers.getCount() == 1);
        // Building row 0 through the adapter with no recycled view checks the text without needing
        // the list laid out.
        TextView seat = passengers.getAdapter().getView(0, null, passengers).findViewById(R.id.tv_seat_info);
        assertTrue(seat.getText().toString(), seat.getText().toString().contains("2,3"));
    }
}
