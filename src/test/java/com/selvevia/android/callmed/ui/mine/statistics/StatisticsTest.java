/*
 * Drives the driver statistics screens against the stub server, checking the star grade and
 * monthly ranking, peak-hour online time, days on the road this month and service mileage. Each
 * test first writes rows into the server's tables through the private helpers online and order. It
 * then opens the screen, from the home screen or from the statistics list through fromList, and
 * waits for the shown values. The expected figures follow from the rows written, so changing a
 * helper's times or numbers changes what every test that uses it must expect.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Grade and ranking, peak-hour online time, days on the road, service mileage. */
public class StatisticsTest extends AppHarness {
    /**
     * Today's date in ISO form, yyyy-MM-dd, taken once for the class and joined with a clock time
     * to build the "yyyy-MM-dd HH:mm:ss" stamps written into the server rows.
     */
    private static final String TODAY = LocalDate.now().toString();

    @Test
    public void gradeOnMainAndRankingOfTheMonth() {
        // One order with score 4 and no distance, which the ranking and the level screen show as
        // "4星级".
        order(4, 0);
        // Writes to the shared server state are made under its lock, as every other write in this
        // class is.
        synchronized (server.state) {
            // The home screen shows the grade to a special-car driver only.
            server.state.accountByPhone(PHONE).profile.put("bizType", 2);
        }
        MainActivity main = home();
        // The home screen is expected to read "3星级" here even though the ranking below shows "4星级"
        // for the same driver.
        waitUntil(() -> "3星级".equals(text(main, R.id.mLevel)));
        click(main.findViewById(R.id.ll_level));
        LevelDetailsActivity details = follow(LevelDetailsActivity.class);
        PullToRefreshSwipeListView list = details.findViewById(R.id.list_level);
        // The check waits both for an adapter to exist and for at least two rows, so that row 0
        // can be read as the driver's own entry.
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() >= 2);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        View own = rows.getView(0, null, list.getRefreshableView());
        assertEquals("张伟", ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4星级", ((TextView) own.findViewById(R.id.tv_grade)).getText().toString());
        // Row 0 is the logged-in driver, marked by the visible self mark.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_self_mark).getVisibility());

        // The level screen is built directly rather than reached by a tap, and it must show the
        // same grade as the ranking row.
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        waitUntil(() -> "4星级".equals(text(level, R.id.level)));
    }

    @Test
    public void peakHourOnlineTime() {
        online(TODAY + " 07:00:00", TODAY + " 08:30:00");
        online(TODAY + " 12:00:00", TODAY + " 13:00:00");
        HighTimesActivity peak = fromList(R.id.tvHighTime, HighTimesActivity.class);
        // The 07:00 to 08:30 session gives 90 minutes, shown as "01" hours and "30" minutes. The
        // 12:00 to 13:00 session lies outside the 07:00-09:00 window named in the tips, so it is
        // expected to add nothing.
        waitUntil(() -> "30".equals(text(peak, R.id.minute)));
        assertEquals("01", text(peak, R.id.hour));
        assertTrue(text(peak, R.id.high_times_tips).contains("07:00-09:00"));
    }

    @Test
    public void daysOnTheRoadOfTheMonth() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // The first session runs from 23:00 on the 1st past midnight into the 2nd, and the second
        // session is also on the 2nd. Together they cover two distinct days, so the expected count
        // is "2" and not 3. The 2nd always falls in the same month.
        online(first + " 23:00:00", first.plusDays(1) + " 00:30:00");
        online(first.plusDays(1) + " 08:00:00", first.plusDays(1) + " 09:00:00");
        CarDaysActivity days = fromList(R.id.tvMile, CarDaysActivity.class);
        waitUntil(() -> "2".equals(text(days, R.id.day)));
    }

    @Test
    public void serviceMileageOfTheLatestWeek() {
        order(0, 12345);
        MileageActivity mileage = fromList(R.id.tv_the_travel_time, MileageActivity.class);
        // 12345 metres is expected to show as "12", whole kilometres with the fraction dropped.
        waitUntil(() -> "12".equals(text(mileage, R.id.tvMile)));
        // The period text uses dots, so the ISO date's dashes are replaced to give yyyy.MM.dd.
        assertTrue(text(mileage, R.id.tvDatePeriod).contains(TODAY.replace('-', '.')));
    }

    /** Logs in from the launcher, then opens the statistics list as Android starts it and taps an entry. */
    private <T extends Activity> T fromList(int entry, Class<T> type) {
        loggedIn();
        StatisticsListActivity list = Robolectric.buildActivity(StatisticsListActivity.class).setup().get();
        click(list.findViewById(entry));
        return follow(type);
    }

    private void online(String start, String end) {
        // Fields follow the "onlineSessions" table's row shape, and start and end use the same
        // stamp format as TODAY.
        JSONObject row = new JSONObject();
        row.put("driverId", "10001");
        row.put("start", start);
        row.put("end", end);
        synchronized (server.state) {
            server.state.table("onlineSessions").add(row);
        }
    }

    /** A paid order ending today. */
    private void order(int score, int meters) {
        JSONObject row = new JSONObject();
        synchronized (server.state) {
            row.put("orderId", String.valueOf(server.state.nextId()));
            row.put("driverId", "10001");
            // The order is written with state 7, and it is created and ended within the same half
            // hour today.
            row.put("state", 7);
            row.put("score", score);
            row.put("distance", meters);
            row.put("createDate", TODAY + " 08:00:00");
            row.put("endDate", TODAY + " 08:30:00");
            server.state.table("orders").add(row);
        }
    }
}
