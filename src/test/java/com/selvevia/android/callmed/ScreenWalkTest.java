/*
 * Walks a driver's first session through layouts at a 360 x 740 dp phone size. It agrees at the
 * splash popup, logs in with the seed account, and reaches the home screen and the running trip it
 * opens. It then visits the screens that the home screen's controls open. Each control is first
 * checked by reached, which scrolls it into view and asserts it has a size and lies wholly inside
 * its window. touch then sends a down and an up at its centre through the window's root and
 * asserts that this very view received them.
 */
package com.selvevia.android.callmed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evriza.platform.common.popup.CommonDialog;
import com.login.LoginActivity;
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.OnLineDetailActivity;
import com.selvevia.android.callmed.ui.home.SplashActivity;
import com.selvevia.android.callmed.ui.home.msg.MsgCenterActivity;
import com.selvevia.android.callmed.ui.mine.basic.UserPersonalActivity;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens as a 360 x 740 dp phone lays them out: from the first screen to the home screen, the running trip it
 * opens, and the screens its controls open, each control reached by a touch at its place on the screen, as a
 * driver's finger reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
public class ScreenWalkTest extends AppHarness {

    @Test
    public void everyControlOnTheWayInIsReachedByTouch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash popup's positive button is the agreement; touching it is what lets the splash
        // screen go on to start the login screen.
        touch(((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton());
        LoginActivity login = follow(LoginActivity.class);
        touch(login.findViewById(R.id.nameEt));
        type(login, R.id.nameEt, PHONE);
        touch(login.findViewById(R.id.passwordEt));
        type(login, R.id.passwordEt, PASSWORD);
        touch(login.findViewById(R.id.clause));
        // The selected state shows the tap toggled the clause box, not merely that the touch
        // landed on it.
        assertTrue(login.findViewById(R.id.clause).isSelected());
        touch(login.findViewById(R.id.login));
        // figures waits until the date text is filled, so the home screen's data is in before its
        // popups are closed.
        MainActivity main = figures(follow(MainActivity.class));
        closeDialogs();
        // The home screen starts the running trip's screen by itself; its three controls are
        // checked before the walk turns back to the home screen's own controls.
        OrderStateActivity trip = follow(OrderStateActivity.class);
        for (int id : new int[]{R.id.button_slv, R.id.call_iv, R.id.navigation_tv}) {
            reached(trip.findViewById(id));
        }
        for (int id : new int[]{R.id.rl_running, R.id.tv_listen_ood, R.id.tv_driver_gang, R.id.ll_order, R.id.ll_income,
                R.id.ll_service, R.id.ll_level}) {
            reached(main.findViewById(id));
        }
        touch(main.findViewById(R.id.left_view));
        UserPersonalActivity centre = follow(UserPersonalActivity.class);
        touch(labelled(centre.findViewById(R.id.recyclerview), centre.getString(R.string.setting)));
        reached(follow(SettingsActivity.class).findViewById(R.id.logout));
        touch(main.findViewById(R.id.right_view));
        follow(MsgCenterActivity.class);
        touch(main.findViewById(R.id.ll_date));
        follow(OnLineDetailActivity.class);
        touch(main.findViewById(R.id.tv_trip_all));
        follow(MyTripActivity.class);
    }

    /** The row of a settings-style list whose label reads this text. */
    private static View labelled(RecyclerView rows, String label) {
        // Without this wait, an adapter that is not yet filled would end the loop at once and
        // report no matching row.
        waitUntil(() -> count(rows) > 0);
        for (int i = 0; i < count(rows); i++) {
            if (label.equals(left(rows, i))) {
                return item(rows, i);
            }
        }
        throw new AssertionError("no row reads " + label);
    }

    /** Dismisses what the home screen shows over itself on arrival with its own buttons. */
    private static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs that have this button are tapped; any other dialog stays open.
            View ok = dialog.findViewById(R.id.right_btn);
            if (dialog.isShowing() && ok != null) {
                touch(ok);
            }
        }
    }

    /** Fails unless the view has a size and lies, scrolled into view, wholly on its window's screen. */
    private static View reached(View view) {
        assertTrue(name(view) + " is not shown", view.isShown());
        // With immediate set, any scrolling parent jumps so that the whole view is visible; the
        // idle then lets the layout pass settle before its place is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // At xhdpi the window is 720 x 1480 px; a 100 x 48 px view at 300,700 passes, since 400 <=
        // 720 and 748 <= 1480.
        assertTrue(name(view) + " is off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
                        && at[1] + view.getHeight() <= window.getHeight());
        return view;
    }

    /** A finger's tap at the middle of the view, sent to its window as the screen sends it. */
    private static void touch(View view) {
        reached(view);
        boolean[] hit = new boolean[1];
        // Returning false leaves the view's own click handling to run; the listener only records
        // that the event reached this view.
        view.setOnTouchListener((v, event) -> {
            hit[0] = true;
            return false;
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Sent at the root, the event is hit-tested as a real finger would be, so a view lying on
        // top would take it; the up follows 60 ms later, making a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        view.setOnTouchListener(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name(view) + " is covered: the touch went to another view", hit[0]);
    }

    private static String name(View view) {
        // Views without an id are named by toString, since they have no resource entry.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
