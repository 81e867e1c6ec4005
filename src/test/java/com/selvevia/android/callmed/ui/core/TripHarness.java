package com.selvevia.android.callmed.ui.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evriza.push.gms.GMSService;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Trip flow tests: the seed driver, logged in from the launcher, with order 50005 (a taxi order the
 * stand-in server has given him, on its way to the pickup). Plays Android's part for the GMS
 * service (created once, given every intent started for it, bound by whoever binds it) and for
 * the device's position.
 */
public abstract class TripHarness extends AppHarness {
    protected static final String ORDER = "50005";
    protected ServiceController<GMSService> gms;

    @Before
    public void device() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        moveTo(39.9100, 116.4050);
    }

    /** The device reports a fix here. */
    protected static void moveTo(double lat, double lng) {
        deviceAt(lat, lng);
        settle(0);
    }

    /** The server's row of the trip's order. */
    protected JSONObject order() {
        synchronized (server.state) {
            return server.state.rows("orders", "orderId", ORDER).get(0);
        }
    }

    /** The order as the trip's end leaves it: 5.6 km, 18.98 yuan. */
    protected void endedTrip(int state) {
        synchronized (server.state) {
            order().put("state", state);
            order().put("distance", 5600);
            order().put("realActFee", 1898);
            order().put("actFee", 1898);
            order().put("fee", 1898);
            order().put("startDate", "2024-05-06 09:10:00");
            order().put("endDate", "2024-05-06 09:30:00");
            order().put("orderDetails", com.alibaba.fastjson.JSON.parseArray("[{\"id\":1,\"feeType\":1,\"fee\":1300,\"description\":\"起步价\"},"
                    + "{\"id\":2,\"feeType\":2,\"fee\":598,\"description\":\"里程费\"},{\"id\":3,\"feeType\":3,\"fee\":0,\"description\":\"时长费\"}]"));
        }
    }

    protected int orderState() {
        synchronized (server.state) {
            return order().getIntValue("state");
        }
    }

    /** As {@link #waitUntil}, also starting the GMS service's intents as Android would. */
    @Override
    protected void await(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            serveGms();
            return condition.getAsBoolean();
        });
    }

    /** Starts the GMS service once, binds it for every activity, and hands it each intent started for it. */
    protected void serveGms() {
        Intent intent;
        while ((intent = shadowOf(app()).peekNextStartedService()) != null) {
            shadowOf(app()).getNextStartedService();
            if (intent.getComponent() == null || !GMSService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (gms == null) {
                gms = Robolectric.buildService(GMSService.class, intent).create();
                shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), GMSService.class),
                        gms.get().onBind(intent));
            }
            gms.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Logs in from the launcher and shows the home screen, the GMS service started. */
    @Override
    protected MainActivity home() {
        MainActivity main = super.home();
        serveGms();
        return main;
    }

    /** The home screen finds the running order and opens its trip screen. */
    protected OrderStateActivity runningOrder() {
        home();
        Intent trip = started(OrderStateActivity.class);
        OrderStateActivity activity = open(OrderStateActivity.class, trip);
        await(() -> !slider(activity).getTv_hint().getText().toString().isEmpty());
        return activity;
    }

    /** The next activity of this type that {@code from} started for a result, waiting for it. */
    protected ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            ShadowActivity.IntentForResult next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (type.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static SlideToUnlockView slider(OrderStateActivity activity) {
        return activity.findViewById(com.selvevia.android.callmed.R.id.button_slv);
    }

    /** Drags the knob of a slide bar from its left end to its right end. */
    protected static void slide(SlideToUnlockView bar) {
        View knob = bar.getChildAt(1);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() + knob.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() + knob.getWidth(), y, 0));
    }
}
