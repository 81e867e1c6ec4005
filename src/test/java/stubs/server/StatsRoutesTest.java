package stubs.server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The statistics are cut from the online sessions and orders by day, peak period, week and month. */
public class StatsRoutesTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        token = call("POST", "api/driver/login", "{\"loginName\":\"13900000001\",\"loginPwd\":\"drive123\"}", null)
                .getJSONObject("data").getString("token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onlineTimeIsCutAtMidnightPeakEndsAndMonthEnd() throws Exception {
        session("2025-03-03 23:30:00", "2025-03-04 01:00:00");
        session("2025-03-04 08:30:00", "2025-03-04 09:30:00");
        session("2025-03-31 18:30:00", "2025-04-01 00:30:00");
        assertEquals(28800, data("GET", "api/driver/getMonthOnLineSeconds?onlineYear=2025&onlineMonth=3"));
        assertEquals(3600, data("GET", "api/driver/getOnlineLenPeakMonth?onlineYear=2025&onlineMonth=3"));
        assertEquals(3, data("GET", "api/driver/getReadyNumMonth?readyYear=2025&readyMonth=3"));

        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        session(monday + " 23:00:00", monday.plusDays(1) + " 01:00:00");
        JSONObject week = call("POST", "getWeekInfo", null, token).getJSONObject("data");
        assertEquals(monday.toString(), week.getString("dateStart"));
        assertEquals("02:00:00", week.getString("timeDuration"));
        JSONArray rows = call("POST", "listWeek?intWeek=" + week.getIntValue("intWeek"), null, token).getJSONArray("rows");
        assertEquals(2, rows.size());
        assertEquals("01:00:00", rows.getJSONObject(1).getString("timeDuration"));
    }

    @Test
    public void rankingAndGradesFollowServedAndCancelledOrders() throws Exception {
        Account other;
        synchronized (server.state) {
            other = server.state.createAccount("13900000009", "x", new JSONObject());
            order("10001", 7, 5);
            order("10001", -2, 0);
            order("10001", 2, 0);
            order(other.id, 7, 5);
        }
        String march = "gradeYear=2025&gradeMonth=3";
        assertEquals("4星级", call("GET", "api/driver/getDriverGradeMonth?" + march, null, token).getString("data"));
        assertEquals("暂无等级", call("GET", "api/driver/getDriverGradeMonth?gradeYear=2025&gradeMonth=2", null, token).getString("data"));
        JSONObject first = call("GET", "api/driver/queryDriverRanking?" + march + "&currentPage=1&pageSize=1", null, token);
        assertEquals(2, first.getIntValue("total"));
        JSONArray page = first.getJSONArray("data");
        assertEquals("10001", page.getJSONObject(0).getString("driverId"));
        assertEquals("2", page.getJSONObject(0).getString("ranking"));
        assertEquals(other.id, page.getJSONObject(1).getString("driverId"));
        assertEquals(1, call("GET", "api/driver/queryDriverRanking?" + march + "&currentPage=2&pageSize=1", null, token).getJSONArray("data").size());
        assertEquals(1, call("GET", "api/driver/getDriverGrade?driverId=99", null, token).getIntValue("code"));
        assertEquals(501, call("GET", "api/driver/getDriverGrade", null, null).getIntValue("code"));
    }

    private void session(String start, String end) {
        JSONObject row = new JSONObject();
        row.put("driverId", "10001");
        row.put("start", start);
        row.put("end", end);
        synchronized (server.state) {
            server.state.table("onlineSessions").add(row);
        }
    }

    private void order(String driverId, int state, int score) {
        JSONObject row = new JSONObject();
        row.put("orderId", String.valueOf(server.state.nextId()));
        row.put("driverId", driverId);
        row.put("state", state);
        row.put("score", score);
        row.put("createDate", "2025-03-10 08:00:00");
        server.state.table("orders").add(row);
    }

    private int data(String method, String path) throws Exception {
        return call(method, path, null, token).getIntValue("data");
    }

    private JSONObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return JSON.parseObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
