/*
 * Checks how one seeded online session is shown on the online-detail screen, reached from the home
 * screen's date area or from the statistics list. online() must add the session before any screen
 * is built, so the first load already sees it. The session lasts 1 h 2 min 5 s.
 */
package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.statistics.StatisticsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Online time by week (and by month on the tabbed screen), from the driver's sessions. */
public class OnLineDetailTest extends AppHarness {

    @Test
    public void weekOnlineTimeFromMain() {
        online();
        MainActivity main = figures(home());
        click(main.findViewById(R.id.ll_date));
        OnLineDetailActivity detail = follow(OnLineDetailActivity.class);
        // 00:00:00 to 01:02:05 is 3725 s, which splits into the 01, 02 and 05 asserted here and
        // below.
        waitUntil(() -> "01".equals(text(detail, R.id.hour)));
        assertEquals("02", text(detail, R.id.minute));
        assertEquals("05", text(detail, R.id.second));
        // The summary drops the seconds, so 3725 s reads as 1 hour 2 minutes.
        waitUntil(() -> "1小时2分钟".equals(text(detail, R.id.work_time_tv)));
        ListView days = detail.findViewById(R.id.date);
        waitUntil(() -> days.getAdapter().getCount() == 1);
        // Without bizType set, the week and month tabs stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.special_tab).getVisibility());
    }

    @Test
    public void specialDriverGetsWeekDaysAndMonthTotal() {
        online();
        synchronized (server.state) {
            // bizType 2 is the only setup change from the test above, and the screen then holds
            // two OnlineFragment pages.
            server.state.accountByPhone(PHONE).profile.put("bizType", 2);
        }
        loggedIn();
        StatisticsListActivity list = Robolectric.buildActivity(StatisticsListActivity.class).setup().get();
        click(list.findViewById(R.id.tv_on_line_detail));
        OnLineDetailActivity detail = follow(OnLineDetailActivity.class);
        // Copied so that removeIf filters a private list, not the one the fragment manager hands
        // out.
        List<Fragment> pages = new ArrayList<>(detail.getSupportFragmentManager().getFragments());
        pages.removeIf(page -> !(page instanceof OnlineFragment));
        assertEquals(2, pages.size());
        // The single session falls in both the current week and the current month, so both pages
        // show hour 01.
        waitUntil(() -> "01".equals(hour(pages.get(0))) && "01".equals(hour(pages.get(1))));
        ListView days = pages.get(0).getView().findViewById(R.id.date);
        assertEquals(1, days.getAdapter().getCount());
        click(detail.findViewById(R.id.month));
        // A tap on the month tab moves the pager to page 1.
        assertEquals(1, detail.mPager.getCurrentItem());
        assertTrue(detail.mMonth.isSelected());
    }

    private static String hour(Fragment page) {
        return text(page.getView(), R.id.hour);
    }

    /** 1 h 2 min 5 s online today. */
    private void online() {
        JSONObject row = new JSONObject();
        row.put("driverId", "10001");
        row.put("start", LocalDate.now() + " 00:00:00");
        row.put("end", LocalDate.now() + " 01:02:05");
        synchronized (server.state) {
            server.state.table("onlineSessions").add(row);
        }
    }
}
