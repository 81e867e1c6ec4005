package com.selvevia.android.callmed.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.selvevia.android.callmed.db.QrcodeOrderDao;
import com.selvevia.android.callmed.ui.core.CancelOrderDoneActivity;
import com.selvevia.android.callmed.ui.core.special.AirportShuttleNotifyActivity;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.dialog.GrobOrderDialog;

import org.junit.Test;

import org.litepal.LitePal;
import org.litepal.crud.DataHandler;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.GrabRoutes;

/** The pushes a driver on duty gets on the GMS socket and what they open. */
public class OrderPushTest extends PushHarness {

    /** A broadcast order is offered in a sheet; the grab makes it the driver's, and the server's answer leads to its trip. */
    @Test
    public void grabBroadcastOrder() {
        onDuty();
        MainActivity main = online();
        send(pushInfo(1, row("50004")));
        Dialog sheet = dialog(main, "GrobOrderDialog");
        assertEquals("天安门东", ((TextView) sheet.findViewById(R.id.tv_start_location)).getText().toString());
        sheet.findViewById(R.id.tv_see_detail).performClick();
        Dialog done = dialog(main, "GrobOrderSuccessDialog");
        assertEquals("10001", row("50004").getString("driverId"));
        assertEquals(3, row("50004").getIntValue("state"));
        done.findViewById(R.id.tv_cancel).performClick();
        startedFor(OrderStateActivity.class, "50004");
    }

    /** A grab push is offered once, whichever channel brings it first (Getui here, then the socket), and not once older than 15 s. */
    @Test
    public void grabPushOfferedOnceWhileFresh() {
        onDuty();
        MainActivity main = online();
        JSONObject stale = pushInfo(1, row("50004"));
        stale.put("ts", System.currentTimeMillis() - 16_000);
        send(stale);
        JSONObject fresh = pushInfo(1, row("50004"));
        getui(fresh);
        send(fresh);
        dialog(main, "GrobOrderDialog");
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GrobOrderDialog).count());
    }

    /** The platform gives the driver an order; the push shows it and leads to its trip. */
    @Test
    public void toldOfAssignedOrder() {
        onDuty();
        MainActivity main = online();
        synchronized (server.state) {
            GrabRoutes.assign(server.state, server.state.accountByPhone(PHONE), row("50004"), false);
        }
        Dialog done = dialog(main, "GrobOrderSuccessDialog");
        assertEquals("北京南站", ((TextView) done.findViewById(R.id.tv_end_location)).getText().toString());
        done.findViewById(R.id.tv_cancel).performClick();
        startedFor(OrderStateActivity.class, "50004");
    }

    /** A shuttle: the platform's push opens the trips screen with the order's sheet. */
    @Test
    public void toldOfAssignedShuttle() {
        onDuty();
        online();
        JSONObject order = openOrder("50040", "50010");
        synchronized (server.state) {
            GrabRoutes.assign(server.state, server.state.accountByPhone(PHONE), order, false);
        }
        Dialog sheet = dialog(follow(MyTripActivity.class), "on_site_shuttle_order");
        assertEquals("西直门", ((TextView) sheet.findViewById(R.id.tv_from_address)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_date)).getText().toString().endsWith("08:00——08:30"));
    }

    /** The passenger cancels the running order; the cancel screen shows the trip it was. */
    @Test
    public void toldOfCancelledOrder() {
        online();
        synchronized (server.state) {
            row("50005").put("state", -1);
        }
        JSONObject info = pushInfo(7, "50005");
        info.put("state", -1);
        info.put("duty", "0");
        info.put("message", "乘客取消了订单");
        send(info);
        CancelOrderDoneActivity cancelled = follow(CancelOrderDoneActivity.class);
        await(() -> "王府井".equals(text(cancelled, R.id.tv_start_location)));
        assertEquals("三里屯", text(cancelled, R.id.tv_end_location));
        cancelled.findViewById(R.id.btn_i_know).performClick();
        assertTrue(cancelled.isFinishing());
    }

    /** An airport-shuttle notice opens as a dialog with its text; closing it ends the screen. */
    @Test
    public void airportShuttleNotice() {
        online();
        JSONObject info = pushInfo(101, "0");
        info.put("message", "明日机场专线8:00发车");
        send(info);
        AirportShuttleNotifyActivity notice = follow(AirportShuttleNotifyActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("明日机场专线8:00发车", ((TextView) dialog.findViewById(2131296635)).getText().toString());
        dialog.findViewById(2131296634).performClick();
        await(notice::isFinishing);
    }

    /** A message push raises the badge; a passenger's QR ticket check is stored for the helper-order screens. */
    @Test
    public void otherPushes() {
        online();
        int before = GlobalData.messageCount;
        JSONObject message = pushInfo(20, "0");
        message.put("message", "您有一条新消息");
        send(message);
        assertEquals(before + 1, GlobalData.messageCount);
        JSONObject qr = pushInfo(403, "0");
        qr.put("passengerId", "30001");
        qr.put("phone", "13700000009");
        qr.put("timeout", 600);
        send(qr);
        await(() -> {
            try (Cursor c = LitePal.getDatabase().rawQuery("select count(*) from " + DataHandler.tableName(QrcodeOrderDao.class)
                    + " where type = 403 and passengerId = '30001'", null)) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        });
    }
}
