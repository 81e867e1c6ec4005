package com.selvevia.android.callmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.RSAUtil;
import com.evriza.platform.util.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import stubs.server.push.PushServer;

/**
 * Base of the app's tests: Robolectric boots the manifest's Application (AppManager) as Android does, and the
 * stand-in server answers on the ports the build reserved (system properties SERVER / GMS_ADDRESS, which the
 * app's CallmeApi setting reads). Each test gets a server fresh from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** The seed driver of stubs/server/data/seed.json. */
    protected static final String PHONE = "13900000001";
    protected static final String PASSWORD = "drive123";

    protected StandInServer server;
    protected PushServer push;

    @Before
    public void startServers() throws Exception {
        // Each test boots a new Application; the preference store the app keeps as a singleton would still read
        // the previous one's files.
        java.lang.reflect.Field store = PreferenceStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        // The genuineness check has failed in AppManager.onCreate (HostApp) and ends the app 3.5 s later: let that
        // time pass, so the test begins behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        server = StandInServer.start(port(System.getProperty("SERVER")));
        push = PushServer.start(server.state, port(System.getProperty("GMS_ADDRESS")));
    }

    @After
    public void stopServers() {
        // Runs what the test left on the main looper, e.g. ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        if (push != null) {
            push.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    private static int port(String url) {
        String hostPort = url.replaceFirst("^\\w+://", "").replaceFirst("/.*$", "");
        return Integer.parseInt(hostPort.substring(hostPort.lastIndexOf(':') + 1));
    }

    protected static AppManager app() {
        return (AppManager) RuntimeEnvironment.getApplication();
    }

    /** The privacy statement agreed, as the splash screen's agree button does: stored, then the app initialised. */
    protected static void agreeStatement() {
        PreferenceStore.getInstance(app()).putBoolean2("key_statement_agree", true);
        AppInitializer.init(app());
    }

    /** The account the login screen keeps after a login, which the splash screen logs in with. */
    protected static void rememberAccount() {
        rememberAccount(PHONE, PASSWORD);
    }

    protected static void rememberAccount(String phone, String password) {
        SharedPreferenceHelper.Account account = new SharedPreferenceHelper.Account();
        account.userName = phone;
        account.userPwd = RSAUtil.encrypt(password);
        SharedPreferenceHelper.saveAccountInfo(app(), account);
    }

    /** The device's position: location permission granted and a GPS fix there, as the location service reports it. */
    protected static void deviceAt(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        android.location.LocationManager manager = app().getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Starts the launcher as Android does and runs the main thread until {@code next} is started. */
    protected static Intent launch() {
        ActivityController<com.selvevia.android.callmed.ui.home.SplashActivity> splash =
                Robolectric.buildActivity(com.selvevia.android.callmed.ui.home.SplashActivity.class).setup();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null || splash.get().isFinishing());
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and shows the activity an intent names, as Android would start it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
