package com.selvevia.android.callmed.common.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.data.local.LocalDbManager;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.TripHarness;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * While the passenger is aboard (order 50005 at state 5) the trip's trace is kept in the local
 * store and the cabin audio is recorded (OrderAudioRecorderService; the microphone is the host's). Ending the trip
 * turns the trace into its distance and drops it from the store, and stops the recording 6 s later; the next
 * start of the home screen uploads the recording to the file server (type "trajectory", dataId the order).
 */
@Config(shadows = HostMicrophone.class)
public class OrderAudioRecordTest extends TripHarness {
    private ServiceController<OrderAudioRecorderService> recorder;

    /** Also plays Android's part for the recorder service: created once, given every intent started for it. */
    @Override
    protected void serveGms() {
        List<Intent> others = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && OrderAudioRecorderService.class.getName().equals(intent.getComponent().getClassName())) {
                if (recorder == null) {
                    recorder = Robolectric.buildService(OrderAudioRecorderService.class, intent).create();
                }
                recorder.withIntent(intent).startCommand(0, 1);
            } else {
                others.add(intent);
            }
        }
        others.forEach(app()::startService);
        super.serveGms();
    }

    private List<JSONObject> uploads() {
        synchronized (server.state) {
            return server.state.table("files").toJavaList(JSONObject.class).stream()
                    .filter(file -> "trajectory".equals(file.getString("type"))).collect(Collectors.toList());
        }
    }

    @Test
    public void theTripIsTracedAndRecordedThenUploaded() {
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("ready", true);
            order().put("state", 5);
        }
        OrderStateActivity trip = runningOrder();
        settle(8000);
        moveTo(39.9200, 116.4200);
        settle(8000);
        moveTo(39.9260, 116.4350);
        await(() -> LocalDbManager.getInstance(app()).queryTraceLocations(ORDER).size() >= 2);

        slide(slider(trip));
        started(ConfirmMoneyActivity.class);
        assertTrue(order().getIntValue("distance") > 0);
        assertTrue(LocalDbManager.getInstance(app()).queryTraceLocations(ORDER).isEmpty());
        settle(6000);
        await(() -> OrderAudioRecorderManager.getInstance().hasOrderRecords(app()));
        assertTrue(uploads().isEmpty());

        open(MainActivity.class, launch());
        await(() -> !uploads().isEmpty());
        JSONObject upload = uploads().get(0);
        assertEquals(ORDER, upload.getString("dataId"));
        assertArrayEquals(HostMicrophone.SOUND, (byte[]) upload.get("data"));
        await(() -> !OrderAudioRecorderManager.getInstance().hasOrderRecords(app()));
    }

    /** A next trip reaches state 5 within the 6 s the ended trip keeps recording; its own recording goes on after them. */
    @Test
    public void nextTripStartedWithinTheDelayKeepsRecording() {
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("ready", true);
            order().put("state", 5);
        }
        OrderStateActivity trip = runningOrder();
        await(() -> currentRecord().contains(ORDER));
        slide(slider(trip));
        started(ConfirmMoneyActivity.class);
        synchronized (server.state) {
            JSONObject next = order().clone();
            next.put("orderId", "50066");
            next.put("state", 5);
            server.state.table("orders").add(next);
        }
        open(OrderStateActivity.class, new Intent(app(), OrderStateActivity.class).putExtra("orderId", "50066"));
        await(() -> currentRecord().contains("50066"));
        settle(7000);
        // the recorder service works on its own thread: give it a second to act on any stop
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until || !currentRecord().contains("50066"));
        assertTrue(currentRecord().contains("50066"));
    }

    /** The order the recorder service is recording for, as it keeps it. */
    private static String currentRecord() {
        return String.valueOf(com.evriza.platform.util.PreferenceStore.getInstance(app()).getString("sp.order.current.audio.record", ""));
    }
}
