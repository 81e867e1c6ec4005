/*
 * Seeds one finished order dated now for the logged-in driver, opens the home screen, and checks
 * the two income screens reached from it against that order's fees and the account balance. The
 * @Before row has to exist before home() so that the first fetch of today's figures already counts
 * it.
 */
package com.selvevia.android.callmed.ui.core.trip;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Today's income and the balance, from the main screen and from its top page. */
public class TodayIncomeTest extends AppHarness {
    private MainActivity main;

    @Before
    public void mainScreenWithAnOrderServedToday() {
        JSONObject order = new JSONObject();
        order.put("orderId", "50999");
        order.put("orderNo", "T-today");
        order.put("driverId", server.state.accountByPhone(PHONE).id);
        order.put("type", 2);
        order.put("state", 7);
        // Both dates take the current time, so the order counts as today whenever the test runs.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        order.put("createDate", now);
        order.put("endDate", now);
        order.put("actFee", 2000);
        order.put("realActFee", 1800);
        server.state.table("orders").add(order);
        main = figures(home());
    }

    @Test
    public void mainScreenIncomeShowsTodaysRevenueAndTheBalance() {
        main.findViewById(R.id.ll_income).performClick();
        TodayIncomeNewActivity income = follow(TodayIncomeNewActivity.class);
        waitUntil(() -> "20.00".equals(text(income, R.id.revenue)) && "1288.00".equals(text(income, R.id.balance)));
        assertEquals("今日收入", text(income, R.id.date_income));
    }

    @Test
    public void topPageIncomeShowsOrderTotalDriverIncomeAndTheBalance() {
        waitUntil(() -> server.requests().contains("GET /api/driver/getFirstpageMessage"));
        pause(300);
        ((ViewGroup) main.findViewById(R.id.view_pager)).findViewById(R.id.ll_income).performClick();
        TodayIncomeActivity income = follow(TodayIncomeActivity.class);
        // actFee 2000 shows as 20.0000 here and as 20.00 on the other screen, and realActFee 1800
        // gives 18.0000.
        waitUntil(() -> "1288.00".equals(text(income, R.id.tv_balance)) && "20.0000".equals(text(income, R.id.tv_sum_income)));
        assertEquals("司机收入:18.0000", text(income, R.id.tv_income));
    }
}
