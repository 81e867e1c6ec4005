package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.ui.mine.basic.CallModeAdapter;
import com.selvevia.android.callmed.ui.mine.basic.ListenerOrderActivity;
import com.selvevia.android.callmed.ui.mine.face.DFaceLivenessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Going online and offline, the listening mode and its self-check. */
public class GoOnlineTest extends AppHarness {

    /** Online from the run button; offline again, confirmed because a trip is running. */
    @Test
    public void goOnlineThenOffline() {
        MainActivity main = figures(home());
        deviceAt(39.9087, 116.3975);
        press(main, R.id.rl_running, R.id.btn_confirm);
        waitUntil(() -> "收车".equals(text(main, R.id.tv_running_status)));
        assertTrue(ready());

        press(main, R.id.rl_running, R.id.btn_confirm);
        CloseCarActivity confirm = follow(CloseCarActivity.class);
        ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitUntil(() -> !ready() && confirm.isFinishing());
        JSONObject session = server.state.rows("onlineSessions", "driverId", "10001").stream()
                .filter(r -> r.containsKey("end") && r.getString("start").startsWith(LocalDate.now().toString()))
                .findFirst().orElse(null);
        assertNotNull(session);
    }

    /**
     * Going online is held back where the city limits it: a city that demands a prevention report
     * only offers the report screen; one that advises it lets the driver go on, and the operator's
     * face check then sends the driver to the liveness screen instead of online.
     */
    @Test
    public void goingOnlineHeldBack() {
        JSONObject city = new JSONObject();
        city.put("cityName", "北京市");
        city.put("limit", true);
        JSONObject face = new JSONObject();
        face.put("driverId", "10001");
        synchronized (server.state) {
            server.state.table("preventionCities").add(city);
            server.state.table("driverFaces").add(face);
            server.state.accountByPhone(PHONE).profile.put("faceCheck", true);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = figures(home());
        deviceAt(39.9087, 116.3975);
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        LocationReporter.saveLocation(fix);
        press(main, R.id.rl_running, R.id.btn_confirm);
        waitUntil(() -> shownView(R.id.tv_go_prevent) != null);

        ShadowDialog.getLatestDialog().dismiss();
        city.put("limit", false);
        press(main, R.id.rl_running, R.id.btn_confirm);
        waitUntil(() -> shownView(R.id.btn_cancel) != null);
        shownView(R.id.btn_cancel).performClick();
        Intent liveness = started(DFaceLivenessActivity.class);
        assertFalse(liveness.getBooleanExtra("action", true));
        assertFalse(ready());
    }

    /** Appointment orders on, real-time orders off, saved on the server. */
    @Test
    public void setListeningMode() {
        MainActivity main = figures(home());
        main.findViewById(R.id.rl_running).performLongClick();
        settle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip).performClick();
        ModeSetActivity mode = follow(ModeSetActivity.class);
        waitUntil(() -> mode.switchNow.isChecked());
        mode.switchNow.performClick();
        mode.switchPre.performClick();
        mode.findViewById(R.id.right_view).performClick();
        waitUntil(mode::isFinishing);
        JSONObject saved = server.state.accountByPhone(PHONE).profile.getJSONObject("mode");
        assertTrue(saved.getBooleanValue("appoint"));
        assertFalse(saved.getBooleanValue("onTime"));
    }

    /** Offline, the self-check finds "not online" and its fix puts the driver online. */
    @Test
    public void listeningSelfCheck() {
        MainActivity main = figures(home());
        deviceAt(39.9087, 116.3975);
        ListView result = selfCheck(main);
        int row = -1;
        for (int i = 0; i < result.getAdapter().getCount(); i++) {
            if (((CallModeAdapter.Item) result.getAdapter().getItem(i)).index == 2) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        View fix = result.getAdapter().getView(row, null, result).findViewById(R.id.action_btn);
        fix.performClick();
        waitUntil(() -> ready());
    }

    /** Without the location permission: the self-check still ends, with the permission item failed. */
    @Test
    public void listeningSelfCheckWithoutLocationPermission() {
        ListView result = selfCheck(figures(home()));
        CallModeAdapter.Item location = (CallModeAdapter.Item) result.getAdapter().getItem(0);
        assertEquals(1, location.index);
        assertEquals(-2, location.errorCode);
    }

    /** The self-check opened from the home screen, once its results are listed. */
    private ListView selfCheck(MainActivity main) {
        click(main.findViewById(R.id.tv_listen_ood));
        ListenerOrderActivity check = follow(ListenerOrderActivity.class);
        ListView result = check.findViewById(R.id.nearby_selected_listview);
        waitUntil(() -> {
            settle(1000);
            return result.getAdapter() != null;
        });
        return result;
    }

    private boolean ready() {
        synchronized (server.state) {
            return server.state.accountByPhone(PHONE).profile.getBooleanValue("ready");
        }
    }
}
