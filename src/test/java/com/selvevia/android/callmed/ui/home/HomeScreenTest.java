package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garralia.BrowserOriginActivity;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.AppInitializer;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.DownloadService;
import com.selvevia.android.callmed.data.repository.AppConfigManager;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.LocalDate;

/** What the home screen shows and does from the launcher on. */
public class HomeScreenTest extends AppHarness {

    /** Today's online time, paid orders and income come from the server's rows; the home advert opens. */
    @Test
    public void dashboardShowsToday() {
        JSONObject session = new JSONObject();
        session.put("driverId", "10001");
        session.put("start", LocalDate.now() + " 08:00:00");
        session.put("end", LocalDate.now() + " 09:30:00");
        JSONObject order = new JSONObject();
        order.put("orderId", "50100");
        order.put("driverId", "10001");
        order.put("type", 2);
        order.put("state", 7);
        order.put("createDate", LocalDate.now() + " 08:10:00");
        order.put("endDate", LocalDate.now() + " 08:40:00");
        order.put("actFee", 2350);
        JSONObject advert = new JSONObject();
        advert.put("type", 0);
        advert.put("adFile", "static/ad/splash.png");
        synchronized (server.state) {
            server.state.table("onlineSessions").add(session);
            server.state.table("orders").add(order);
            server.state.table("adverts").add(advert);
        }
        MainActivity main = figures(home());
        waitUntil(() -> "90".equals(text(main, R.id.mDate)));
        assertEquals("1", text(main, R.id.mOrder));
        assertEquals("23.50", text(main, R.id.mIncome));
        waitUntil(() -> shownView(R.id.rl_container) != null);
        assertTrue(((ViewGroup) shownView(R.id.rl_container)).getChildAt(0) instanceof ImageView);
    }

    /** With two home adverts: a tap on the advert on show opens that advert's page. */
    @Test
    public void tappedAdvertOpensItsOwnPage() {
        synchronized (server.state) {
            for (String page : new String[]{"static/ad/safety.html", "static/SafetyrRules/index.html"}) {
                JSONObject advert = new JSONObject();
                advert.put("type", 0);
                advert.put("adTitle", page);
                advert.put("adFile", "static/ad/splash.png");
                advert.put("adContentUrl", page);
                advert.put("adShow", "1");
                server.state.table("adverts").add(advert);
            }
        }
        figures(home());
        waitUntil(() -> shownView(R.id.gallery_container) != null);
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) shownView(R.id.gallery_container);
        pager.setCurrentItem(1, false);
        pager.measure(0, 0);
        pager.layout(0, 0, pager.getMeasuredWidth(), pager.getMeasuredHeight());
        pager.getChildAt(0).performClick();
        assertTrue(browsed().endsWith("static/SafetyrRules/index.html"));
    }

    /** The newest trip the driver has running (on the way to the pickup) opens again. */
    @Test
    public void runningTripOpensAgain() {
        figures(home());
        Intent trip = started(OrderStateActivity.class);
        assertEquals("50005", trip.getStringExtra("orderId"));
    }

    /** A passenger of a shared trip at the fare step: payment opens on the trip with that passenger. */
    @Test
    public void sharedTripFareOpensPayment() {
        synchronized (server.state) {
            server.state.rows("orders", "orderId", "50005").get(0).put("state", 7);
            server.state.rows("orders", "orderId", "50013").get(0).put("state", 6);
        }
        figures(home());
        Intent pay = started(ConfirmMoneyActivity.class);
        assertEquals("50010", pay.getStringExtra("orderId"));
        assertEquals("50013", pay.getStringExtra("subOrderId"));
    }

    /** The free seats of the running shared trip: six seats, four passengers, one more aboard. */
    @Test
    public void adjustFreeSeats() {
        MainActivity main = figures(home());
        // The screen loads the figures twice (set-up and resume); both answers are in before editing.
        waitUntil(() -> server.requests().stream().filter(r -> r.endsWith("/findOrderNumber")).count() == 2);
        pause(300);
        assertEquals("2", text(main, R.id.tv_remain_num));
        assertEquals("4", text(main, R.id.tv_hw_num));
        click(main.findViewById(R.id.tv_other_num_add));
        assertEquals("1", text(main, R.id.tv_remain_num));
        click(main.findViewById(R.id.tv_people_dialog));
        waitUntil(() -> "调整".equals(text(main, R.id.tv_people_dialog)));
        assertEquals(1, server.state.rows("orders", "orderId", "50010").get(0).getIntValue("restsNumber"));
        assertEquals("1", text(main, R.id.tv_remain_num));
    }

    /** The refuel page opens in the browser component with the driver's login name. */
    @Test
    public void refuelPage() {
        figures(home()).findViewById(R.id.tv_driver_gang).performClick();
        Intent page = started(BrowserOriginActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("platformCode=" + PHONE));
    }

    /** A newer version is offered, downloaded from the server and handed to the installer. */
    @Test
    public void updateTheApp() throws Exception {
        // The driver lets the app draw over others, so the dialog may show above any screen.
        shadowOf(app()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        figures(home());
        waitUntil(() -> shownView(R.id.mh_upgrade_version) != null);
        assertEquals("3.9.0", ((TextView) shownView(R.id.mh_upgrade_version)).getText().toString());
        shownView(R.id.mh_upgrade_confirm).performClick();
        Intent download = shadowOf(app()).getNextStartedService();
        while (download.getComponent() == null || !DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app()).getNextStartedService();
        }
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = started(null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(download.getStringExtra("path")).length() > 0);
    }

    /** A forced update: a volume key pressed while its dialog shows leaves the app running. */
    @Test
    public void forcedUpdateDialogIgnoresVolumeKey() {
        synchronized (server.state) {
            server.state.rows("appVersions", "version", "3.9.0").get(0).put("updateType", 2);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        MainActivity main = figures(home());
        waitUntil(() -> shownView(R.id.mh_upgrade_version) != null);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.mh_upgrade_version) != null) {
                dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
            }
        }
        org.junit.Assert.assertFalse(main.isFinishing());
    }

    /** The app's settings from the server land in the local database at start. */
    @Test
    public void syncAppConfig() {
        agreeStatement();
        AppInitializer.init(app());
        waitUntil(() -> AppConfigManager.getStartTripTimeLimit(app()) == 240 * 60 * 1000L);
    }
}
