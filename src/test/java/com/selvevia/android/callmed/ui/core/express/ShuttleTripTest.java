package com.selvevia.android.callmed.ui.core.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.common.popup.CommonDialog;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.selvevia.android.callmed.push.PushHarness;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.ConfirmMoneyActivity;
import com.selvevia.android.callmed.ui.core.trip.TripSortActivity;
import com.selvevia.android.callmed.ui.core.trip.TripSortAdapter;
import com.selvevia.android.callmed.ui.core.trip.VerificationPhoneActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the seed's shuttle order 50010 (passengers 50011-50013, each picked up at their
 * own place), run on ShuttleActivity as the app opens it, against the stand-in server.
 */
public class ShuttleTripTest extends PushHarness {
    private static final String MASTER = "50010";
    private static final String[] PASSENGERS = {"50011", "50012", "50013"};

    @Before
    public void driverOnline() {
        online();
    }

    /** 47: each passenger is reached, checked, picked up, driven and dropped off; each fare is then requested. */
    @Test
    public void runShuttleTrip() {
        ShuttleActivity shuttle = openShuttle(MASTER, null);
        for (String id : PASSENGERS) {
            slideWhen(shuttle, R.string.arrive_to_agreed_place);
            await(() -> state(id) == -4);
            slideWhen(shuttle, R.string.have_picked_up_passenger);
            ShadowActivity.IntentForResult check = startedForResult(shuttle, VerificationPhoneActivity.class);
            shadowOf(shuttle).receiveResult(check.intent, 4354, new Intent().putExtra("isSuccess", true));
            await(() -> state(id) == 5);
        }
        slideWhen(shuttle, R.string.travel_set_out);
        await(() -> state(MASTER) == 5);
        for (String id : PASSENGERS) {
            await(() -> shows(shuttle, id));
            slideWhen(shuttle, R.string.arrive_to_dist);
            ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
            await(() -> state(id) == 6);
            ShadowActivity.IntentForResult fare = startedForResult(shuttle, ConfirmMoneyActivity.class);
            assertEquals(id, fare.intent.getStringExtra("subOrderId"));
            shadowOf(shuttle).receiveResult(fare.intent, Activity.RESULT_OK, null);
        }
        await(shuttle::isFinishing);
        await(() -> state(MASTER) == 7);
    }

    /** 47, a group picked up at one point (pickType 1): the whole order is reached, picked up, driven and ended. */
    @Test
    public void groupPickedUpAtOnePoint() {
        ShuttleActivity shuttle = openShuttle("50020", null);
        slideWhen(shuttle, R.string.slide_get_aboard);
        await(() -> state("50020") == 4);
        slideWhen(shuttle, R.string.slide_finish_pickup);
        await(() -> state("50021") == 5 && state("50022") == 5);
        slideWhen(shuttle, R.string.slide_start_order);
        await(() -> state("50020") == 5);
        slideWhen(shuttle, R.string.slide_finish_order);
        ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        await(() -> state("50020") == 6);
        assertEquals("50020", startedForResult(shuttle, ConfirmMoneyActivity.class).intent.getStringExtra("orderId"));
        assertTrue(shuttle.isFinishing());
    }

    /** 48: the driver looks at the passengers, switches to another one, then cancels the trip. */
    @Test
    public void inspectSwitchAndCancel() {
        ShuttleActivity shuttle = openShuttle(MASTER, null);
        assertTrue(shows(shuttle, "50011"));
        shuttle.findViewById(R.id.status).performClick();
        ListView passengers = dialogList(shuttle, "sw_shuttle_pasger", R.id.lv_passengers);
        passengers.getAdapter().getView(1, null, passengers).findViewById(R.id.order_state).performClick();
        await(() -> shows(shuttle, "50012"));

        shuttle.findViewById(R.id.right_text).performClick();
        dialogList(shuttle, "view_order_detail", R.id.lv_sub_orders).getRootView().findViewById(R.id.btn_cancel).performClick();
        ShadowActivity.IntentForResult cancelIntent = startedForResult(shuttle, CancelOrderActivity.class);
        CancelOrderActivity cancel = open(CancelOrderActivity.class, cancelIntent.intent);
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        await(cancel::isFinishing);
        assertEquals(-1, state(MASTER));
        shadowOf(shuttle).receiveResult(cancelIntent.intent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertTrue(shuttle.isFinishing());
        started(MainActivity.class);
    }

    /** 49: the driver moves the last pickup first; the shuttle screen then starts with that passenger. */
    @Test
    public void reorderPickups() {
        TripSortActivity sort = open(TripSortActivity.class, new Intent(app(), TripSortActivity.class).putExtra("orderId", MASTER));
        RecyclerView list = sort.findViewById(R.id.rv_trip_sort);
        await(() -> list.getAdapter().getItemCount() == 3);
        TripSortAdapter adapter = (TripSortAdapter) list.getAdapter();
        list.measure(0, 0);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        adapter.onItemDragStart(list.findViewHolderForAdapterPosition(2));
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(0));
        String first = String.valueOf(adapter.getData().get(0).id);
        sort.findViewById(R.id.tv_confirm).performClick();
        await(sort::isFinishing);
        assertEquals(1, order(first).getIntValue("pickSort"));
        Intent next = startedForResult(sort, ShuttleActivity.class).intent;
        assertEquals(first, next.getStringExtra("sub_order_id"));
        ShuttleActivity shuttle = open(ShuttleActivity.class, next);
        await(() -> shows(shuttle, first));
    }

    /** 50: every passenger cancels; the driver is told so and goes back to the home screen. */
    @Test
    public void allPassengersCancelled() {
        ShuttleActivity shuttle = openShuttle(MASTER, null);
        synchronized (server.state) {
            for (String id : PASSENGERS) {
                order(id).put("state", -1);
            }
        }
        send(pushInfo(17, "50013"));
        Intent told = started(AllPassengerCancelActivity.class);
        assertTrue(shuttle.isFinishing());
        AllPassengerCancelActivity cancelled = open(AllPassengerCancelActivity.class, told);
        assertEquals(3, ((ListView) cancelled.findViewById(R.id.pasger_list_view)).getCount());
        cancelled.findViewById(R.id.done_btn).performClick();
        started(MainActivity.class);
    }

    /** One passenger of three cancels: only that one is listed, and the trip goes on with the others. */
    @Test
    public void onePassengerCancelledKeepsTheTrip() {
        ShuttleActivity shuttle = openShuttle(MASTER, null);
        synchronized (server.state) {
            order("50011").put("state", -1);
        }
        send(pushInfo(17, "50011"));
        await(() -> ShadowDialog.getLatestDialog() instanceof SubOrderDialog);
        await(() -> shows(shuttle, "50012"));
        assertFalse(shuttle.isFinishing());
    }

    // ---- helpers

    /** Opens the shuttle screen as the app does for a trip of the list (ShuttleOrderHelper). */
    private ShuttleActivity openShuttle(String orderId, String subOrderId) {
        ShuttleOrderHelper.startShuttleWithSubOrder(app(), orderId, subOrderId);
        ShuttleActivity shuttle = follow(ShuttleActivity.class);
        await(() -> bar(shuttle).getTv_hint().length() > 0);
        return shuttle;
    }

    private static SlideToUnlockView bar(Activity activity) {
        return activity.findViewById(R.id.slv_btn);
    }

    /** Waits for the slide bar to read {@code hint}, then slides it. */
    private void slideWhen(Activity activity, int hint) {
        SlideToUnlockView bar = bar(activity);
        String text = activity.getString(hint);
        await(() -> text.equals(bar.getTv_hint().getText().toString()));
        bar.measure(0, 0);
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        slide(bar);
    }

    /** Whether the screen shows this seed passenger (phones 13700001122, …1222, …1322, shown as "11**", …). */
    private static boolean shows(Activity shuttle, String subOrderId) {
        return ((TextView) shuttle.findViewById(R.id.phone_last_num)).getText().toString().contains(subOrderId.substring(3) + "**");
    }

    /** The list of the dialog fragment shown under {@code tag}, once it holds the three passengers. */
    private ListView dialogList(ShuttleActivity shuttle, String tag, int listId) {
        await(() -> shuttle.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(listId) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).getCount() == PASSENGERS.length);
        return ShadowDialog.getLatestDialog().findViewById(listId);
    }

    private JSONObject order(String id) {
        synchronized (server.state) {
            return server.state.rows("orders", "orderId", id).get(0);
        }
    }

    /** An order's state as the server keeps it (a sub-order: -4 driver waiting, 5 aboard or on the trip). */
    private int state(String id) {
        return order(id).getIntValue("state");
    }
}
