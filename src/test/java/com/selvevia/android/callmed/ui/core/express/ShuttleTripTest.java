package com.selvevia.android.callmed.ui.core.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.trip.TripSortActivity;
import com.selvevia.android.callmed.ui.core.trip.TripSortAdapter;
import com.selvevia.android.callmed.ui.core.trip.VerificationPhoneActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 47-50: the shuttle order 50010 of the seed (passengers 50011-50013, picked up one by one),
 * run on ShuttleActivity as the app opens it, against the stand-in server.
 */
public class ShuttleTripTest extends AppHarness {
    private static final String MASTER = "50010";

    @Before
    public void logIn() {
        agreeStatement();
        rememberAccount();
        launch();
    }

    /** 47: each passenger is reached, picked up, driven and dropped off; the fare of each is requested. */
    @Test
    public void job47_runShuttleTrip() {
        ShuttleActivity shuttle = openShuttle(null);
        for (String id : new String[]{"50011", "50012", "50013"}) {
            slideWhen(shuttle, R.string.arrive_to_agreed_place);
            waitUntil(() -> state(id) == 4);
            pickUp(shuttle);
            waitUntil(() -> state(id) == 5);
        }
        slideWhen(shuttle, R.string.travel_set_out);
        waitUntil(() -> state(MASTER) == 5);
        for (String id : new String[]{"50011", "50012", "50013"}) {
            waitUntil(() -> shows(shuttle, id));
            slideWhen(shuttle, R.string.arrive_to_dist);
            ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
            waitUntil(() -> state(id) == 6);
            Intent fare = shadowOf(shuttle).getNextStartedActivityForResult().intent;
            assertEquals(ConfirmMoneyActivity.class.getName(), fare.getComponent().getClassName());
            assertEquals(id, fare.getStringExtra("subOrderId"));
            shadowOf(shuttle).receiveResult(fare, Activity.RESULT_OK, null);
        }
        waitUntil(shuttle::isFinishing);
    }

    /** 48: the driver looks at the passengers, switches to another one, then cancels the trip. */
    @Test
    public void job48_inspectSwitchAndCancel() {
        ShuttleActivity shuttle = openShuttle(null);
        assertTrue(shows(shuttle, "50011"));
        shuttle.findViewById(R.id.status).performClick();
        ListView passengers = dialogList(shuttle, "sw_shuttle_pasger", R.id.lv_passengers, 3);
        passengers.getAdapter().getView(1, null, passengers).findViewById(R.id.order_state).performClick();
        waitUntil(() -> shows(shuttle, "50012"));

        shuttle.findViewById(R.id.right_text).performClick();
        dialogList(shuttle, "view_order_detail", R.id.lv_sub_orders, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        Intent cancelIntent = shadowOf(shuttle).getNextStartedActivityForResult().intent;
        CancelOrderActivity cancel = open(CancelOrderActivity.class, cancelIntent);
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        waitUntil(cancel::isFinishing);
        assertEquals(-2, state(MASTER));
        shadowOf(shuttle).receiveResult(cancelIntent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertTrue(shuttle.isFinishing());
        started(MainActivity.class);
    }

    /** 49: the driver moves the last passenger first; the shuttle screen then starts with that passenger. */
    @Test
    public void job49_reorderPickups() {
        TripSortActivity sort = open(TripSortActivity.class, new Intent(app(), TripSortActivity.class).putExtra("orderId", MASTER));
        RecyclerView list = sort.findViewById(R.id.rv_trip_sort);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        TripSortAdapter adapter = (TripSortAdapter) list.getAdapter();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        adapter.onItemDragStart(list.findViewHolderForAdapterPosition(2));
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(0));
        String first = String.valueOf(adapter.getData().get(0).id);
        sort.findViewById(R.id.tv_confirm).performClick();
        waitUntil(sort::isFinishing);
        assertEquals(1, order(first).getIntValue("pickSort"));
        Intent next = shadowOf(sort).getNextStartedActivityForResult().intent;
        assertEquals(first, next.getStringExtra("sub_order_id"));
        ShuttleActivity shuttle = open(ShuttleActivity.class, next);
        waitUntil(() -> shows(shuttle, first));
    }

    /** 50: every passenger cancels; the driver is told so and goes back to the home screen. */
    @Test
    public void job50_allPassengersCancelled() {
        ShuttleActivity shuttle = openShuttle(null);
        String last = null;
        synchronized (server.state) {
            for (JSONObject sub : server.state.rows("orders", "masterId", MASTER)) {
                sub.put("state", -1);
                last = sub.getString("orderId");
            }
        }
        waitUntil(() -> push.isLoggedIn(PHONE));
        push.pushTo(PHONE, "{\"type\":17,\"id\":\"" + last + "\",\"orderId\":\"" + MASTER + "\"}");
        Intent told = started(AllPassengerCancelActivity.class);
        assertTrue(shuttle.isFinishing());
        AllPassengerCancelActivity cancelled = open(AllPassengerCancelActivity.class, told);
        assertEquals(3, ((ListView) cancelled.findViewById(R.id.pasger_list_view)).getCount());
        cancelled.findViewById(R.id.done_btn).performClick();
        started(MainActivity.class);
    }

    /** One passenger of three cancels: only that one is shown, and the trip goes on with the others. */
    @Test
    public void onePassengerCancelledKeepsTheTrip() {
        ShuttleActivity shuttle = openShuttle(null);
        synchronized (server.state) {
            order("50011").put("state", -1);
        }
        waitUntil(() -> push.isLoggedIn(PHONE));
        push.pushTo(PHONE, "{\"type\":17,\"id\":\"50011\",\"orderId\":\"" + MASTER + "\"}");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SubOrderDialog);
        assertTrue(!shuttle.isFinishing());
        waitUntil(() -> shows(shuttle, "50012"));
    }

    // ---- helpers

    private ShuttleActivity openShuttle(String subOrderId) {
        ShuttleOrderHelper.startShuttleWithSubOrder(app(), MASTER, subOrderId);
        ShuttleActivity shuttle = open(ShuttleActivity.class, shadowOf(app()).getNextStartedActivity());
        waitUntil(() -> slider(shuttle).getTv_hint().length() > 0);
        return shuttle;
    }

    /** Whether the screen shows this passenger of the seed (phones 1370000 1122, 1222, 1322, shown as "11**", "12**", "13**"). */
    private static boolean shows(Activity shuttle, String subOrderId) {
        return ((TextView) shuttle.findViewById(R.id.phone_last_num)).getText().toString().contains(subOrderId.substring(3) + "**");
    }

    private static SlideToUnlockView slider(Activity activity) {
        return activity.findViewById(R.id.slv_btn);
    }

    /** Waits for the slider to read {@code hint}, then slides it to the end. */
    private static void slideWhen(Activity activity, int hint) {
        SlideToUnlockView slider = slider(activity);
        String text = activity.getString(hint);
        waitUntil(() -> text.equals(slider.getTv_hint().getText().toString()));
        // measured and laid out here, as the test's window has no frames
        slider.measure(0, 0);
        slider.layout(0, 0, 1000, 150);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 75, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1000, 75, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1000, 75, 0));
    }

    /** Slides "passenger aboard"; the phone check screen answers as after the right digits. */
    private static void pickUp(ShuttleActivity shuttle) {
        slideWhen(shuttle, R.string.have_picked_up_passenger);
        waitUntil(() -> shadowOf(shuttle).peekNextStartedActivityForResult() != null);
        Intent verify = shadowOf(shuttle).getNextStartedActivityForResult().intent;
        assertEquals(VerificationPhoneActivity.class.getName(), verify.getComponent().getClassName());
        shadowOf(shuttle).receiveResult(verify, 4354, new Intent().putExtra("isSuccess", true));
    }

    private static ListView dialogList(ShuttleActivity shuttle, String tag, int listId, int rows) {
        waitUntil(() -> shuttle.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(listId) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).getCount() == rows);
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }

    /** The next started activity of this class (earlier ones are passed over). */
    private static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private JSONObject order(String id) {
        synchronized (server.state) {
            return server.state.rows("orders", "orderId", id).get(0);
        }
    }

    /** An order's state as the server keeps it (a sub-order: 4 driver waiting, 5 aboard or on the trip). */
    private int state(String id) {
        return order(id).getIntValue("state");
    }
}
