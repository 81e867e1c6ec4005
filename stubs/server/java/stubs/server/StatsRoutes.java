package stubs.server;

import static stubs.server.State.TIME;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: the driver's statistics, computed from the orders and the
 * online sessions ({@code onlineSessions}: driverId, start, end; no end = still online) with the
 * peak periods of {@code onlinePeaks}. An order is served once paid (state 7), cancelled at -1 or -2
 * (states as in {@link TripRoutes}); it counts on the day of its endDate, else its createDate;
 * {@code score} is the passenger's star rating. The service score is 60 × average rating / 5 + 40 ×
 * completion ratio, and its grade runs from 1星级 (below 60) to 5星级 (90 and more). Week 1 is the
 * Monday-to-Sunday week holding January 1st of this year; week 0 is this week.
 */
final class StatsRoutes implements Routes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DOTS = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    @Override
    public void register(Router router, State state) {
        router.post("/getDriverServerScore", r -> {
            Figures f = new Figures(state, driver(r).id, o -> true);
            JSONObject score = new JSONObject(true);
            score.put("score", String.format("%.2f", f.score()));
            score.put("dealRatio", f.dealRatio());
            score.put("level", (int) Math.round(f.avgRating()));
            score.put("flushDate", LocalDate.now().format(DOTS));
            return Envelope.ok(score);
        });
        router.post("/getLevelDetail", r -> {
            Figures f = new Figures(state, driver(r).id, o -> true);
            Figures all = new Figures(state, null, o -> true);
            JSONObject detail = new JSONObject(true);
            for (int level = 1; level <= 5; level++) {
                detail.put("level" + level + "count", f.ratings[level]);
            }
            detail.put("avglevel", round2(f.avgRating()));
            detail.put("goodDriverLevel", round2(all.avgRating()));
            detail.put("contentText", f.avgRating() >= all.avgRating() ? "您的服务星级不低于平均水平，请继续保持"
                    : "您的服务星级低于平均水平，请注意提升服务质量");
            return Envelope.ok(detail);
        });
        router.post("/getDealRatio", r -> {
            Figures f = new Figures(state, driver(r).id, o -> true);
            JSONObject ratio = new JSONObject(true);
            ratio.put("dealRatio", f.dealRatio());
            ratio.put("flushDate", LocalDate.now().format(DOTS));
            ratio.put("explain1", "完成率 = 完成订单数 ÷ (完成订单数 + 取消订单数)<br/>已完成 " + f.served
                    + " 单，已取消 " + f.cancelled + " 单");
            return Envelope.ok(ratio);
        });
        router.get("/api/driver/getDriverGrade", r -> Envelope.ok(new Figures(state, driver(r).id, o -> true).grade()));
        router.get("/api/driver/getDriverGradeMonth", r -> Envelope.ok(new Figures(state, driver(r).id, gradePeriod(r, false)).grade()));
        router.get("/api/driver/getDriverGradeDay", r -> Envelope.ok(new Figures(state, driver(r).id, gradePeriod(r, true)).grade()));
        router.get("/api/driver/queryDriverRanking", r -> {
            String self = driver(r).id;
            Predicate<JSONObject> period = gradePeriod(r, r.param("gradeDay") != null);
            List<JSONObject> ranking = new ArrayList<>();
            for (Account account : state.accounts()) {
                Figures f = new Figures(state, account.id, period);
                JSONObject row = new JSONObject(true);
                row.put("driverId", account.id);
                row.put("grade", f.grade());
                row.put("score", String.format("%.2f", f.score()));
                ranking.add(row);
            }
            ranking.sort(Comparator.comparing((JSONObject row) -> -row.getDoubleValue("score")));
            for (int i = 0; i < ranking.size(); i++) {
                ranking.get(i).put("ranking", String.valueOf(i + 1));
            }
            JSONArray page = new JSONArray();
            int pageNo = Math.max(1, r.intParam("currentPage", 1));
            int size = Math.max(1, r.intParam("pageSize", 50));
            if (pageNo == 1) {
                // the driver's own row heads the first page
                ranking.stream().filter(row -> self.equals(row.getString("driverId"))).findFirst().ifPresent(page::add);
            }
            page.addAll(ranking.subList(Math.min(ranking.size(), (pageNo - 1) * size), Math.min(ranking.size(), pageNo * size)));
            return Envelope.ok(page, ranking.size());
        });
        router.get("/api/driver/getDirectlyBiz", r -> {
            JSONObject time = new JSONObject(true);
            time.put("onDirectlyTime", driver(r).profile.getString("onDirectlyTime"));
            return Envelope.ok(time);
        });
        router.post("/getWeekInfo", r -> {
            Online online = new Online(state, driver(r).id);
            int week = weekParam(r, "intWeek");
            LocalDate monday = monday(week);
            JSONObject info = new JSONObject(true);
            info.put("intWeek", week);
            info.put("dateStart", monday.format(DAY));
            info.put("dateEnd", monday.plusDays(6).format(DAY));
            info.put("timeDuration", hms(online.seconds(monday.atStartOfDay(), monday.plusDays(7).atStartOfDay())));
            return Envelope.ok(info);
        });
        router.post("/listWeek", r -> {
            Online online = new Online(state, driver(r).id);
            JSONArray rows = new JSONArray();
            for (LocalDate day : online.daysOf(monday(weekParam(r, "intWeek")))) {
                JSONObject row = new JSONObject(true);
                row.put("dateDrawOut", day.format(DAY));
                row.put("timeDuration", hms(online.seconds(day.atStartOfDay(), day.plusDays(1).atStartOfDay())));
                rows.add(row);
            }
            return rows(rows);
        });
        router.get("/api/driver/getWeekOnLineTimeInfo", r -> {
            Online online = new Online(state, driver(r).id);
            int week = weekParam(r, "weekth");
            LocalDate monday = monday(week);
            JSONArray days = new JSONArray();
            for (LocalDate day : online.daysOf(monday)) {
                JSONObject row = new JSONObject(true);
                row.put("acctNo", day.format(DAY));
                row.put("seconds", online.seconds(day.atStartOfDay(), day.plusDays(1).atStartOfDay()));
                days.add(row);
            }
            JSONObject info = new JSONObject(true);
            info.put("weekth", week);
            info.put("startAcctNo", monday.format(DAY));
            info.put("endAcctNo", monday.plusDays(6).format(DAY));
            info.put("totalSeconds", online.seconds(monday.atStartOfDay(), monday.plusDays(7).atStartOfDay()));
            info.put("onLineTimeList", days);
            return Envelope.ok(info);
        });
        router.get("/api/driver/getMonthOnLineSeconds", r -> {
            LocalDate first = month(r, "onlineYear", "onlineMonth");
            return Envelope.ok(new Online(state, driver(r).id).seconds(first.atStartOfDay(), first.plusMonths(1).atStartOfDay()));
        });
        router.get("/api/driver/getOnlinePeakSetting", r -> {
            driver(r);
            return Envelope.ok(state.table("onlinePeaks"));
        });
        router.get("/api/driver/getOnlineLenPeakMonth", r -> {
            Online online = new Online(state, driver(r).id);
            LocalDate first = month(r, "onlineYear", "onlineMonth");
            long seconds = 0;
            for (LocalDate day = first; day.isBefore(first.plusMonths(1)); day = day.plusDays(1)) {
                for (Object peak : state.table("onlinePeaks")) {
                    String[] ends = ((JSONObject) peak).getString("peakSetting").split("-");
                    seconds += online.seconds(day.atTime(LocalTime.parse(ends[0])), day.atTime(LocalTime.parse(ends[1])));
                }
            }
            return Envelope.ok(seconds);
        });
        router.get("/api/driver/getReadyNumMonth", r -> {
            Online online = new Online(state, driver(r).id);
            LocalDate first = month(r, "readyYear", "readyMonth");
            int days = 0;
            for (LocalDate day = first; day.isBefore(first.plusMonths(1)); day = day.plusDays(1)) {
                days += online.seconds(day.atStartOfDay(), day.plusDays(1).atStartOfDay()) > 0 ? 1 : 0;
            }
            return Envelope.ok(days);
        });
        router.get("/api/driver/getServiceMileageByDay", r -> {
            LocalDate begin = LocalDate.parse(r.required("dayBegin"), COMPACT);
            LocalDate end = LocalDate.parse(r.required("dayEnd"), COMPACT);
            long meters = 0;
            for (JSONObject order : state.rows("orders", "driverId", driver(r).id)) {
                LocalDate day = day(order);
                if (order.getIntValue("state") == 7 && !day.isBefore(begin) && !day.isAfter(end)) {
                    meters += order.getLongValue("distance");
                }
            }
            return Envelope.ok(meters);
        });
        router.post("/getDriverSumOrderFee", r -> Envelope.ok(yuan(dayIncome(state, driver(r).id, r.param("orderDate")))));
        router.post("/getDriverSumAccount", r -> {
            JSONObject sum = new JSONObject(true);
            sum.put("cMoney", yuan(dayIncome(state, driver(r).id, r.param("orderDate"))));
            return Envelope.ok(sum);
        });
        router.get("/getDriverSumOrderFeeDetail", r -> {
            JSONArray rows = new JSONArray();
            rows.addAll(servedOn(state, driver(r).id, r.param("orderDate")));
            return rows(rows);
        });
    }

    /** The driver named by driverId (the session's driver when absent); a session is required. */
    private static Account driver(Request r) {
        Account session = r.requireAccount();
        String id = r.param("driverId");
        if (id == null || id.isEmpty()) {
            return session;
        }
        Account account = r.state.accountById(id);
        if (account == null) {
            throw new ApiError(Envelope.FAIL, "司机不存在");
        }
        return account;
    }

    /** The orders of the month gradeYear/gradeMonth, or of the day gradeDay in it. */
    private static Predicate<JSONObject> gradePeriod(Request r, boolean byDay) {
        LocalDate first = month(r, "gradeYear", "gradeMonth");
        if (byDay) {
            LocalDate day = first.withDayOfMonth(r.intParam("gradeDay", 1));
            return o -> day.equals(day(o));
        }
        return o -> first.equals(day(o).withDayOfMonth(1));
    }

    private static LocalDate month(Request r, String year, String month) {
        return LocalDate.of(r.intParam(year, LocalDate.now().getYear()), r.intParam(month, LocalDate.now().getMonthValue()), 1);
    }

    private static int weekParam(Request r, String name) {
        int week = r.intParam(name, 0);
        if (week > 0) {
            return week;
        }
        return (int) ChronoUnit.WEEKS.between(monday(1), LocalDate.now()) + 1;
    }

    private static LocalDate monday(int week) {
        LocalDate firstMonday = LocalDate.now().withDayOfYear(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return firstMonday.plusWeeks(week - 1);
    }

    private static LocalDate day(JSONObject order) {
        String date = order.getString("endDate");
        if (date == null || date.isEmpty()) {
            date = order.getString("createDate");
        }
        return LocalDate.parse(date.substring(0, 10), DAY);
    }

    private static List<JSONObject> servedOn(State state, String driverId, String date) {
        List<JSONObject> served = new ArrayList<>();
        for (JSONObject order : state.rows("orders", "driverId", driverId)) {
            if (order.getIntValue("state") == 7 && date != null && day(order).toString().equals(date)) {
                served.add(order);
            }
        }
        return served;
    }

    private static long dayIncome(State state, String driverId, String date) {
        long fen = 0;
        for (JSONObject order : servedOn(state, driverId, date)) {
            fen += order.getLongValue("actFee");
        }
        return fen;
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String hms(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A list in the older envelope's {@code rows} (with code 0 for the newer reader). */
    private static Reply rows(JSONArray rows) {
        JSONObject body = new JSONObject(true);
        body.put("code", Envelope.OK);
        body.put("error", 0);
        body.put("message", "ok");
        body.put("success", true);
        body.put("total", rows.size());
        body.put("rows", rows);
        return Reply.json(JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Served / cancelled counts and star ratings of one driver's orders (all drivers' for null). */
    private static final class Figures {
        int served;
        int cancelled;
        final int[] ratings = new int[6];

        Figures(State state, String driverId, Predicate<JSONObject> period) {
            for (Object row : state.table("orders")) {
                JSONObject order = (JSONObject) row;
                String owner = order.getString("driverId");
                if (owner == null || owner.isEmpty() || driverId != null && !driverId.equals(owner) || !period.test(order)) {
                    continue;
                }
                int orderState = order.getIntValue("state");
                if (orderState == 7) {
                    served++;
                    int rating = order.getIntValue("score");
                    if (rating >= 1 && rating <= 5) {
                        ratings[rating]++;
                    }
                } else if (orderState == -1 || orderState == -2) {
                    cancelled++;
                }
            }
        }

        double dealRatio() {
            return served + cancelled == 0 ? 0 : (double) served / (served + cancelled);
        }

        double avgRating() {
            int count = 0;
            int sum = 0;
            for (int level = 1; level <= 5; level++) {
                count += ratings[level];
                sum += level * ratings[level];
            }
            return count == 0 ? 0 : (double) sum / count;
        }

        double score() {
            return round2(avgRating() / 5 * 60 + dealRatio() * 40);
        }

        String grade() {
            if (served + cancelled == 0) {
                return "暂无等级";
            }
            double score = score();
            int stars = score >= 90 ? 5 : score >= 80 ? 4 : score >= 70 ? 3 : score >= 60 ? 2 : 1;
            return stars + "星级";
        }
    }

    /** One driver's online sessions, cut to the time asked. */
    private static final class Online {
        private final List<LocalDateTime[]> sessions = new ArrayList<>();

        Online(State state, String driverId) {
            for (JSONObject row : state.rows("onlineSessions", "driverId", driverId)) {
                String end = row.getString("end");
                sessions.add(new LocalDateTime[]{LocalDateTime.parse(row.getString("start"), TIME),
                        end == null || end.isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(end, TIME)});
            }
        }

        long seconds(LocalDateTime from, LocalDateTime to) {
            long seconds = 0;
            for (LocalDateTime[] s : sessions) {
                LocalDateTime start = s[0].isAfter(from) ? s[0] : from;
                LocalDateTime end = s[1].isBefore(to) ? s[1] : to;
                if (end.isAfter(start)) {
                    seconds += Duration.between(start, end).getSeconds();
                }
            }
            return seconds;
        }

        /** The days of the week from this Monday on that have online time. */
        List<LocalDate> daysOf(LocalDate monday) {
            List<LocalDate> days = new ArrayList<>();
            for (LocalDate day = monday; day.isBefore(monday.plusDays(7)); day = day.plusDays(1)) {
                if (seconds(day.atStartOfDay(), day.plusDays(1).atStartOfDay()) > 0) {
                    days.add(day);
                }
            }
            return days;
        }
    }
}
