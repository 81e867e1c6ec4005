package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.push.PushHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A driver who grabs orders sees the open ones on the home screen, opens the whole list and grabs there. */
public class GrabOrderTest extends PushHarness {

    /** Two open orders on the home screen; the list shows both, a grab makes one the driver's and drops it from the list. */
    @Test
    public void browseAndGrabOpenOrders() {
        ListView list = openList();
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("前门", ((TextView) second.findViewById(R.id.startPositionView)).getText().toString());
        second.findViewById(R.id.action2View).performClick();
        await(() -> "10001".equals(row("50040").getString("driverId")));
        await(() -> list.getAdapter().getCount() == 1);
    }

    /** An order another driver took in the meantime: the driver is told so, and the list drops it. */
    @Test
    public void orderTakenMeanwhile() {
        ListView list = openList();
        synchronized (server.state) {
            row("50004").put("driverId", "10002");
            row("50004").put("state", 3);
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.action2View).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("订单已被其他司机抢走",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("10002", row("50004").getString("driverId"));
        await(() -> list.getAdapter().getCount() == 1);
    }

    /** A grabbing driver on duty, two open orders; the home screen's "more" opens the list. */
    private ListView openList() {
        onDuty();
        synchronized (server.state) {
            server.state.accountByPhone(PHONE).profile.put("type", 5);
        }
        openOrder("50040", "50004", "startLocation", "前门");
        MainActivity main = figures(home());
        await(() -> main.findViewById(R.id.tv_grab_order_more).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_grab_order_more).performClick();
        GrabOrderActivity grab = follow(GrabOrderActivity.class);
        ListView list = ((PullToRefreshSwipeListView) grab.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }
}
