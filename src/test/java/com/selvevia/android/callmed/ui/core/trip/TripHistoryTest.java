/*
 * Walks the driver's trip history from the home screen's all-trips link through MyTripActivity,
 * using seed orders 50030 to 50036, and checks lists, detail screens, payment claims, appeals and
 * passenger notes. Each test starts from myTrips(), which waits until the first tab has more than
 * one row. Claims go through confirm(), which taps and accepts the dialog. Server rows are read
 * through order() while the caller holds the server state lock, since the server changes them as
 * requests arrive.
 */
package com.selvevia.android.callmed.ui.core.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.widget.AdapterListView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.ui.core.AppealCenterActivity;
import com.selvevia.android.callmed.ui.core.CancellationOrderActivity;
import com.selvevia.android.callmed.ui.core.OrderDetailsActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the home screen's "all trips": the driver's trips by tab and page, an order's
 * details, claims on the passenger's payment, the appeal of a cancellation, the passenger's notes.
 */
public class TripHistoryTest extends AppHarness {

    /** All trips page by page (13 in two pages, those still to serve first); the unpaid ones under their tab. */
    @Test
    public void browseTripsByTabAndPage() {
        MyTripActivity trips = myTrips();
        ListView all = list(trips, 1);
        assertEquals(10, all.getAdapter().getCount());
        // Selecting the tenth row reaches the end of the first page, which loads the second, and
        // 10 plus 3 gives the 13 awaited.
        all.setSelection(9);
        waitUntil(() -> all.getAdapter().getCount() == 13);
        ((ViewGroup) trips.findViewById(R.id.top_tab_content)).getChildAt(3).performClick();
        ListView unpaid = list(trips, 4);
        assertEquals(List.of("50033", "50032", "50031"), ids(unpaid));
    }

    /** A paid order's details. */
    @Test
    public void viewOrderDetails() {
        open(row(list(myTrips(), 1), "50030"));
        OrderDetailsActivity details = follow(OrderDetailsActivity.class);
        assertEquals("已支付", text(details, R.id.mUnPayTv));
        assertEquals("24.50", text(details, R.id.mMoneyTv));
        assertEquals("朝阳公园", text(details, R.id.mOutsetTv));
        assertEquals("798艺术区", text(details, R.id.mDestinationTv));
    }

    /** Urging a passenger to pay, then (a day after an urging) asking the platform to advance the fare. */
    @Test
    public void urgePaymentAndApplyForAdvance() {
        ListView all = list(myTrips(), 1);
        TextView urge = row(all, "50031").findViewById(R.id.collection_view);
        assertEquals("申请催款", urge.getText().toString());
        confirm(urge);
        waitUntil(() -> "催款已提交".equals(text(row(all, "50031"), R.id.collection_view)));
        TextView advance = row(all, "50032").findViewById(R.id.collection_view);
        assertEquals("申请垫付", advance.getText().toString());
        confirm(advance);
        waitUntil(() -> "已申请垫付".equals(text(row(all, "50032"), R.id.collection_view)));
        // The rows are read under the server lock after the screen shows the new labels: 50031 now
        // has a remindDate and 50032 an advanceState of 2.
        synchronized (server.state) {
            assertTrue(order("50031").containsKey("remindDate"));
            assertEquals("2", order("50032").getString("advanceState"));
        }
        // Pulled again: the fare urged just now can't be advanced yet.
        PullToRefreshSwipeListView pull = (PullToRefreshSwipeListView) all.getParent();
        // Refreshing reloads the rows from the server, and both labels have to come back unchanged
        // from that reload.
        pull.setRefreshing(true);
        waitUntil(() -> !pull.isRefreshing());
        assertEquals("催款已提交", text(row(all, "50031"), R.id.collection_view));
        assertEquals("已申请垫付", text(row(all, "50032"), R.id.collection_view));
    }

    /** An advance asked for an order the passenger has paid meanwhile is refused; a refused one shows its reason. */
    @Test
    public void refusedAdvances() {
        ListView all = list(myTrips(), 1);
        View advance = row(all, "50032").findViewById(R.id.collection_view);
        synchronized (server.state) {
            // Marking 50032 paid (state 7) before confirming makes the server refuse the advance,
            // so only a toast appears and the label stays.
            order("50032").put("state", 7);
        }
        confirm(advance);
        waitUntil(() -> "该订单暂不能申请垫付".equals(toast()));
        assertEquals("申请垫付", text(row(all, "50032"), R.id.collection_view));
        TextView failed = row(all, "50033").findViewById(R.id.collection_view);
        assertEquals("垫付失败", failed.getText().toString());
        // 50033 shows a failed advance, and tapping it opens a dialog whose text is the refusal
        // reason.
        failed.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("乘客账户存在异常，暂不垫付",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description_textview)).getText().toString());
    }

    /** A driver's cancellation he is liable for is appealed; the appeal history lists it with the earlier one. */
    @Test
    public void appealCancellationPenalty() {
        View trip = row(list(myTrips(), 1), "50034");
        assertEquals("司机取消订单", text(trip, R.id.cancel_view));
        open(trip);
        CancellationOrderActivity cancelled = follow(CancellationOrderActivity.class);
        // The cancellation screen shows a 5-point deduction and a visible appeal link; after
        // appealing, the dialog names the order number and the server sets appealState to 2.
        assertEquals("-5分", text(cancelled, R.id.tv_deduction));
        View appeal = cancelled.findViewById(R.id.tv_appeal);
        assertEquals(View.VISIBLE, appeal.getVisibility());
        appeal.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString()
                .contains("T2024042400034"));
        synchronized (server.state) {
            assertEquals("2", order("50034").getString("appealState"));
        }
        // The dialog is dismissed and the main looper idled so the dismissal is processed before
        // next_iv is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        cancelled.findViewById(R.id.next_iv).performClick();
        Intent history = started(AppealCenterActivity.class);
        // The history travels as a serializable list under the extra data, and ids() needs each
        // entry to be a TripItemBean; 50036 comes before the just-appealed 50034.
        List<?> appeals = (List<?>) history.getSerializableExtra("data");
        assertEquals(List.of("50036", "50034"), ids(appeals));
        ListView appealed = ((PullToRefreshSwipeListView) open(AppealCenterActivity.class, history)
                .findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        assertEquals(2, appealed.getAdapter().getCount());
        assertEquals("司机取消订单", text(row(appealed, "50036"), R.id.cancel_view));
    }

    /** The cancellation fee the passenger owes, urged from the cancellation screen, marks that trip's row back in the list. */
    @Test
    public void urgeFromCancellationMarksItsRow() {
        MyTripActivity trips = myTrips();
        ListView all = list(trips, 1);
        open(row(all, "50035"));
        Intent intent = started(CancellationOrderActivity.class);
        CancellationOrderActivity cancelled = open(CancellationOrderActivity.class, intent);
        assertEquals("催款", text(cancelled, R.id.tv_dunning_advancement));
        confirm(cancelled.findViewById(R.id.tv_dunning_advancement));
        waitUntil(() -> "支付中".equals(text(cancelled, R.id.tv_dunning_advancement)));
        // The cancellation screen's result is handed back to the trip list by hand; only then does
        // row 50035 show the urged label and the first adapter item's stateCollection read 0.
        shadowOf(trips).receiveResult(intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertEquals("催款已提交", text(row(all, "50035"), R.id.collection_view));
        assertEquals("0", ((TripItemBean) all.getAdapter().getItem(0)).stateCollection);
    }

    /** The passenger's notes on a trip. */
    @Test
    public void readPassengerNote() {
        View message = row(list(myTrips(), 1), "50030").findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        LeaveMessageActivity notes = follow(LeaveMessageActivity.class);
        // The notes load after the screen opens, so the text is awaited by its prefix before the
        // full line is checked.
        waitUntil(() -> text(notes, R.id.other_message).startsWith("乘客留言"));
        assertEquals("乘客留言： 带了大件行李、车内安静。(请在东门等候)", text(notes, R.id.other_message));
    }

    /**
     * Follows the all-trips link once it is visible, then waits for more than one row so later row
     * lookups find the seed orders.
     */
    private MyTripActivity myTrips() {
        MainActivity main = figures(home());
        View all = main.findViewById(R.id.tv_trip_all);
        waitUntil(() -> all.getVisibility() == View.VISIBLE);
        all.performClick();
        MyTripActivity trips = follow(MyTripActivity.class);
        waitUntil(() -> list(trips, 1).getAdapter().getCount() > 1);
        return trips;
    }

    /**
     * No lock is taken here; the callers take the server state lock around each use.
     */
    private JSONObject order(String id) {
        return server.state.rows("orders", "orderId", id).get(0);
    }

    /**
     * Copies every adapter item into a list and reuses the other overload, so every item has to be
     * a TripItemBean or the cast fails.
     */
    private static List<String> ids(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return ids(items);
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((TripItemBean) item).getOrderId());
        }
        return ids;
    }

    /** Taps the trip of a row. */
    private static void open(View row) {
        // A row holds an inner list of trips, and clicking its first child at position 0 opens
        // that trip, so the row has to be laid out already.
        AdapterListView trips = row.findViewById(R.id.sub_list);
        trips.performItemClick(trips.getChildAt(0), 0, 0);
    }

    /** Taps a claim and confirms it in its dialog. */
    private static void confirm(View claim) {
        claim.performClick();
        // Idling the main looper lets the dialog from the click show before it is fetched as the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
    }
}
