package com.selvevia.android.callmed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.RSAUtil;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ForegroundMonitor;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.garralia.BrowserActivity;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.log.http.PostManager;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.core.trip.MyTripFragment;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.SplashActivity;
import com.skt.gms.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import push.dispatch.PushDispatcher;
import stubs.server.StandInServer;
import stubs.server.push.PushServer;

/**
 * Base of the app's tests: Robolectric boots the manifest's Application (AppManager) as Android does, and the
 * stand-in server answers on the ports the build reserved (system properties SERVER / GMS_ADDRESS, which the
 * app's CallmeApi setting reads). Each test gets a server fresh from the seed data, and the app's process as new.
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
        freshProcess();
        // The genuineness check has failed in AppManager.onCreate (HostApp) and ends the app 3.5 s later: let that
        // time pass, so the test begins behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        server = StandInServer.start(port(System.getProperty("SERVER")));
        push = PushServer.start(server.state, port(System.getProperty("GMS_ADDRESS")));
    }

    /**
     * Each test boots a new Application in the JVM of its class; what the app keeps for the life of its process (an
     * earlier test's) goes, as with a new process: singletons, the screens still counted and listening to events, the
     * push socket, the database, the log upload state.
     */
    @SuppressWarnings("unchecked")
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        SocketManager socket = ReflectionHelpers.getStaticField(SocketManager.class, "instance");
        if (socket != null) {
            socket.shutdown();
        }
        ReflectionHelpers.setStaticField(PushDispatcher.class, "instance", null);
        ReflectionHelpers.setStaticField(ForegroundMonitor.class, "instance", null);
        OverlayManager.instance = null;
        ActivityStack.getInstance().finishAll();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        ReflectionHelpers.setStaticField(LitePal.class, "helper", null);
        ReflectionHelpers.setStaticField(PostManager.class, "mIsLogSent", false);
        ReflectionHelpers.setStaticField(PostManager.class, "CHECK_LOG_SENT", false);
        ReflectionHelpers.setStaticField(GlobalLogData.class, "mLogId", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServers() {
        try {
            // Runs what the test left on the main looper, e.g. ButterKnife's re-enabling of clicks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            try {
                if (push != null) {
                    push.stop();
                }
            } finally {
                if (server != null) {
                    server.stop();
                }
            }
        }
    }

    private static int port(String url) {
        String hostPort = url.replaceFirst("^\\w+://", "").replaceFirst("/.*$", "");
        return Integer.parseInt(hostPort.substring(hostPort.lastIndexOf(':') + 1));
    }

    protected static AppManager app() {
        return (AppManager) RuntimeEnvironment.getApplication();
    }

    // ---- the driver's start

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

    /** Starts the launcher as Android does and runs the main thread until {@code next} is started. */
    protected static Intent launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null || splash.get().isFinishing());
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The seed driver logged in by the launcher, as a driver who agreed and logged in before; the screen it opens is passed over. */
    protected static void loggedIn() {
        agreeStatement();
        rememberAccount();
        launch();
    }

    /** The home screen the launcher opens for the seed driver. */
    protected MainActivity home() {
        agreeStatement();
        rememberAccount();
        Intent next = launch();
        assertNotNull("the splash screen opened nothing", next);
        return open(MainActivity.class, next);
    }

    /** The home screen once the driver's figures (and approval) are in: it takes taps from then on. */
    protected static MainActivity figures(MainActivity main) {
        waitUntil(() -> !text(main, R.id.mDate).isEmpty());
        return main;
    }

    /**
     * The home screen kept as Android keeps it (the splash screen ended once it has opened it), so a test can send
     * it to the background (Android stops the screen) and back.
     */
    protected ActivityController<MainActivity> homeController() {
        agreeStatement();
        rememberAccount();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = started(MainActivity.class);
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.stop().destroy();
        return main;
    }

    /** The device's position: location allowed and switched on, and a GPS fix there, as the location service reports it. */
    protected static void deviceAt(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
    }

    // ---- screens as Android starts them

    /** Builds and shows the activity an intent names, as Android would start it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity started of this type (null: an intent for another app), earlier others passed over; null if none. */
    protected static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (type == null ? intent.getComponent() == null
                    : intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** As {@link #next}, waiting for it. */
    protected Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = next(type)) != null);
        return found[0];
    }

    /** Opens the next activity of this type that the app starts, as Android would. */
    protected <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type));
    }

    /** The next dial intent the app started, waiting for it. */
    protected Intent dialled() {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(app()).getNextStartedActivity()) != null) {
                found[0] = Intent.ACTION_DIAL.equals(intent.getAction()) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The address the browser component opened (started by the CC "browser" component). */
    protected String browsed() {
        Activity browser = follow(BrowserActivity.class);
        ViewGroup parent = browser.findViewById(R.id.webView);
        WebView web = (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Hands the screen a picture (a new file) as the gallery screen it started with {@code pick} returns it. */
    protected static File picked(Activity screen, Intent pick) throws IOException {
        File photo = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapInfoBean picked = new BitmapInfoBean();
        picked.imagePath = photo.getPath();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(picked))));
        return photo;
    }

    /** The page the stand-in server answers at an address. */
    protected static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- the main thread and its clock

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

    /** As {@link #waitUntil}; a harness that plays more of Android's part while the test waits does it here. */
    protected void await(BooleanSupplier condition) {
        waitUntil(condition);
    }

    /** Runs the main looper for this long of real time, so that answers already on their way reach the screen. */
    protected static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main thread for {@code millis} of its clock, then idles it. */
    protected static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the screen's one-second timers run for this many seconds, one tick at a time. */
    protected static void seconds(int count) {
        for (int i = 0; i < count; i++) {
            settle(1000);
        }
    }

    // ---- what the driver does and sees

    /** Taps a view, then lets the main thread run (ButterKnife drops a second tap until it has). */
    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the screen (none: 0), then the view {@code button} of the popup that opens. */
    protected static void press(Activity screen, int view, int button) {
        if (view != 0) {
            screen.findViewById(view).performClick();
        }
        waitUntil(() -> shownView(button) != null);
        shownView(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the last toast the app showed (its toasts carry their text in their own view). */
    protected static String toast() {
        Toast last = ShadowToast.getLatestToast();
        return last == null ? null : ((TextView) last.getView().findViewById(ViewIds.toastText)).getText().toString();
    }

    /** The view of this id in a dialog on screen, or null. */
    protected static View shownView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The dialog of the fragment the screen shows under this tag, once it is on screen. */
    protected Dialog dialog(FragmentActivity screen, String tag) {
        await(() -> {
            DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The first view of this type under {@code root}, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of the tab whose trips are of this class (1 to 4). */
    protected static ListView list(MyTripActivity trips, int classify) {
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : trips.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyTripFragment && fragment.getView() != null
                    && ((ReqTripBean) fragment.getArguments().getSerializable("ReqTripBean")).type == classify) {
                ListView list = find(fragment.getView(), PullToRefreshSwipeListView.class).getRefreshableView();
                waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && list.getAdapter().getItem(0) != null);
                return list;
            }
        }
        throw new AssertionError("no tab " + classify);
    }

    /** The row of the order, scrolled into view; the list's end is scrolled to (and the next page loaded) until it comes. */
    protected static View row(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderId.equals(((TripItemBean) list.getAdapter().getItem(i)).getOrderId())) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        int count = list.getAdapter().getCount();
        list.setSelection(count - 1);
        waitUntil(() -> list.getAdapter().getCount() > count);
        return row(list, orderId);
    }

    /** The rows of a list. */
    protected static int count(RecyclerView rows) {
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** The row at an adapter position, scrolled into sight. */
    protected static View item(RecyclerView rows, int position) {
        waitUntil(() -> count(rows) > position);
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The label and the value of an item row (the settings-style lists). */
    protected static String left(RecyclerView rows, int position) {
        return text(item(rows, position), R.id.left_text);
    }

    protected static String right(RecyclerView rows, int position) {
        return text(item(rows, position), R.id.right_text);
    }

    // ---- the codes the server sends

    /** The picture code the screen shows once it has loaded a picture other than {@code before}. */
    protected String captcha(Activity screen, int imageId, Drawable before, String phone) {
        ImageView image = screen.findViewById(imageId);
        waitUntil(() -> image.getBackground() != null && image.getBackground() != before);
        return server.state.captchaCode(phone);
    }

    /** The SMS code the server sent to the phone. */
    protected String smsCode(String phone) {
        waitUntil(() -> server.state.lastSmsCode(phone) != null);
        return server.state.lastSmsCode(phone);
    }
}
