package com.selvevia.android.callmed.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evriza.push.getui.PushIntentService;
import com.evriza.push.info.PushInfo;
import com.igexin.sdk.PushManager;
import com.selvevia.android.callmed.ui.core.TripHarness;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push tests: the seed driver online (logged in from the launcher, the GMS service started as
 * Android starts it and logged in on the stand-in push socket), and pushes as the server sends them.
 */
public abstract class PushHarness extends TripHarness {

    /** The seed driver is on duty (online), as going online leaves him. */
    protected void onDuty() {
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("ready", true);
        }
    }

    /** The home screen, with the push socket logged in. */
    protected MainActivity online() {
        MainActivity main = home();
        await(() -> push.isLoggedIn(PHONE));
        return main;
    }

    /** A push of this type about an order of the server, sent now. */
    protected static JSONObject pushInfo(int type, String orderId) {
        JSONObject info = new JSONObject(true);
        info.put("id", orderId);
        info.put("messageId", type + "-" + orderId + "-" + System.nanoTime());
        info.put("type", type);
        info.put("ts", System.currentTimeMillis());
        return info;
    }

    /** A push about an order row of the server, with the places the app shows. */
    protected JSONObject pushInfo(int type, JSONObject order) {
        JSONObject info = pushInfo(type, order.getString("orderId"));
        info.put("sLocation", order.getString("startLocation"));
        info.put("sLatitude", order.getDoubleValue("startLatitude"));
        info.put("sLongitude", order.getDoubleValue("startLongitude"));
        info.put("eLocation", order.getString("endLocation"));
        info.put("appoint", order.getBooleanValue("appoint"));
        info.put("appointDate", order.getString("appointDate"));
        return info;
    }

    /** The push as the app reads it. */
    protected static PushInfo parse(JSONObject info) {
        return JSON.parseObject(info.toJSONString(), PushInfo.class);
    }

    /** A new open order of the server, made from {@code like} with these changes. */
    protected JSONObject openOrder(String orderId, String like, Object... changes) {
        synchronized (server.state) {
            JSONObject order = row(like).clone();
            order.put("orderId", orderId);
            order.put("driverId", "");
            order.put("state", 1);
            for (int i = 0; i < changes.length; i += 2) {
                order.put((String) changes[i], changes[i + 1]);
            }
            server.state.table("orders").add(order);
            return order;
        }
    }

    protected JSONObject row(String orderId) {
        synchronized (server.state) {
            return server.state.rows("orders", "orderId", orderId).get(0);
        }
    }

    /** The next activity of this type started with this order id, waiting for it (the home screen opens the running order too). */
    protected Intent startedFor(Class<? extends Activity> type, String orderId) {
        Intent intent;
        do {
            intent = started(type);
        } while (!orderId.equals(intent.getStringExtra("orderId")));
        return intent;
    }

    /** Hands a transparent message to the Getui channel, whose SDK starts the app's intent service with it (run as Android would). */
    protected static void getui(JSONObject info) {
        PushManager.getInstance().receiveTransmitMessage(app(), info.toJSONString().getBytes(StandardCharsets.UTF_8));
        List<Intent> started = shadowOf(app()).getAllStartedServices();
        Robolectric.buildService(PushIntentService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
    }

    /** Sends a push to the driver's socket and waits until the app has answered it. */
    protected void send(JSONObject info) {
        int serial = push.pushTo(PHONE, info.toJSONString());
        await(() -> push.acked(serial));
    }
}
