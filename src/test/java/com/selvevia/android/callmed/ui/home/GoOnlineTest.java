package com.selvevia.android.callmed.ui.home;

import static com.selvevia.android.callmed.ui.home.HomeScreenTest.home;
import static com.selvevia.android.callmed.ui.home.ServiceEvaluationTest.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ForegroundMonitor;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.AppInitializer;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.ui.mine.basic.CallModeAdapter;
import com.selvevia.android.callmed.ui.mine.basic.ListenerOrderActivity;
import com.selvevia.android.callmed.ui.mine.face.DFaceLivenessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import app.core.ViewIds;

/** Jobs 21 to 24: going online and offline, the listening mode, its self-check and its voice prompt. */
public class GoOnlineTest extends AppHarness {

    /** Job 21: online from the run button; offline again, confirmed because a trip is running. */
    @Test
    public void goOnlineThenOffline() {
        MainActivity main = located(home());
        press(main, R.id.rl_running, R.id.btn_confirm);
        waitUntil(() -> "收车".equals(text(main, R.id.tv_running_status)));
        assertTrue(ready());

        press(main, R.id.rl_running, R.id.btn_confirm);
        CloseCarActivity confirm = open(CloseCarActivity.class, started(CloseCarActivity.class));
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
        MainActivity main = located(home());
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

    /** Job 22: appointment orders on, real-time orders off, saved on the server. */
    @Test
    public void setListeningMode() {
        MainActivity main = home();
        main.findViewById(R.id.rl_running).performLongClick();
        waitUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip).performClick();
        ModeSetActivity mode = open(ModeSetActivity.class, started(ModeSetActivity.class));
        waitUntil(() -> mode.switchNow.isChecked());
        mode.switchNow.performClick();
        mode.switchPre.performClick();
        mode.findViewById(R.id.right_view).performClick();
        waitUntil(mode::isFinishing);
        JSONObject saved = server.state.accountByPhone(PHONE).profile.getJSONObject("mode");
        assertTrue(saved.getBooleanValue("appoint"));
        assertFalse(saved.getBooleanValue("onTime"));
    }

    /** Job 23: offline, the self-check finds "not online" and its fix puts the driver online. */
    @Test
    public void listeningSelfCheck() {
        MainActivity main = located(home());
        HomeScreenTest.click(main, R.id.tv_listen_ood);
        ListenerOrderActivity check = open(ListenerOrderActivity.class, started(ListenerOrderActivity.class));
        ListView result = check.findViewById(R.id.nearby_selected_listview);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return result.getAdapter() != null;
        });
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

    /** Job 24: online with no passenger, the driver leaves the app; it says it keeps listening. */
    @Test
    public void voicePromptInBackground() throws Exception {
        // A fresh process: earlier tests of this JVM leave the app's singletons counting their screens.
        ActivityStack.getInstance().finishAll();
        Field monitor = ForegroundMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        monitor.set(null, null);
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("ready", true);
            // No passenger aboard: every trip of the driver is paid.
            server.state.rows("orders", "driverId", "10001").forEach(o -> o.put("state", 7));
        }
        agreeStatement();
        AppInitializer.init(app());
        rememberAccount();
        // As Android runs it: the splash screen ends once it has opened the home screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = started(MainActivity.class);
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        waitUntil(() -> GlobalData.getUser().ready);
        ShadowLog.clear();
        main.pause().stop();
        waitUntil(() -> app().getString(R.string.background_running_tips).equals(toast()));
        waitUntil(() -> ShadowLog.getLogsForTag("BaiduSpeakerListener").size() > 0);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(ViewIds.toastText)).getText().toString();
    }

    /** Waits for the app to start an activity of this class (null: an implicit intent) and returns its intent. */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null && found[0] == null;
                 i = shadowOf(app()).getNextStartedActivity()) {
                if (type == null ? i.getComponent() == null
                        : i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Location allowed and switched on, as going online needs, with a fix in Beijing. */
    static MainActivity located(MainActivity main) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        return main;
    }

    /** Clicks a view of the screen, then the view {@code button} of the popup that opens. */
    static void press(MainActivity main, int view, int button) {
        main.findViewById(view).performClick();
        waitUntil(() -> shownView(button) != null);
        shownView(button).performClick();
    }

    /** The view of this id in a dialog on screen, or null. */
    static View shownView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private boolean ready() {
        synchronized (server.state) {
            return server.state.accountByPhone(PHONE).profile.getBooleanValue("ready");
        }
    }
}
