/*
 * Seeds tables from home.json when the routes are registered, then answers each request by reading
 * and changing the shared State tables and the account's profile object in place. Going online
 * runs through driverReady, which calls openSession before setting ready, since openSession adds
 * an onlineSessions row only while ready is still false; going offline ends every open row.
 * mainInfo sums those rows, clipping each to today's midnight and running an open one up to now.
 * The listening mode is built on demand and stays in the profile only once savePattern or
 * updateFixedPrice writes it back.
 */
package stubs.server;

import static stubs.server.State.TIME;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend: the home screen and going online. The driver's online state is
 * {@code profile.ready}; each stretch online is a row of {@code onlineSessions} (no end while
 * online). Going online needs a passed profile and no car ban; with {@code profile.faceCheck} set
 * it needs a registered face (80001001) and is then done by face (80001002). Going offline while
 * an order runs (states 3, 4, 5, -4) needs the driver's confirmation ({@code force}, 80001003).
 * An order is paid at state 7 and waits for its fare at 6 and 60. The listening mode is
 * {@code profile.mode}; the free seats of a shared trip are its master order's {@code restsNumber}
 * out of the car's {@code profile.seats}, less the passengers of its sub-orders. App versions,
 * app settings and the cities that limit going online are seeded from {@code home.json}.
 */
final class HomeRoutes implements Routes {
    private static final List<Integer> RUNNING = Arrays.asList(3, 4, 5, -4);

    @Override
    public void register(Router router, State state) {
        state.seedTables("home.json");
        router.get("/api/driver/getFirstpageMessage", r -> Envelope.ok(mainInfo(state, r.requireAccount())));
        router.get("/api/pk/message/unRead/find", r -> {
            Account account = r.requireAccount();
            int sys = 0;
            int act = 0;
            for (JSONObject message : state.rows("messages", "driverId", account.id)) {
                if (!message.getBooleanValue("isRead")) {
                    if ("2".equals(message.getString("messageType"))) {
                        act++;
                    } else {
                        sys++;
                    }
                }
            }
            JSONObject unread = new JSONObject(true);
            unread.put("sysCount", sys);
            unread.put("actCount", act);
            return Envelope.ok(unread);
        });
        router.post("/api/bff/biz/driver/trip/findWaitDispatchByDriverId", r -> {
            r.requireAccount();
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject order : state.rows("orders", "state", 1)) {
                String driver = order.getString("driverId");
                if (driver == null || driver.isEmpty()) {
                    open.add(grabItem(order, r.doubleParam("lat", 0), r.doubleParam("lng", 0)));
                }
            }
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.max(0, r.intParam("currentPage", 1) - 1) * size;
            return Envelope.ok(open.subList(Math.min(from, open.size()), Math.min(from + size, open.size())), open.size());
        });
        router.post("/api/driver/driverReady", r -> driverReady(state, r));
        router.get("/api/driver/findPattern", r -> Envelope.ok(mode(r.requireAccount())));
        router.post("/api/driver/savePattern", r -> {
            Account account = r.requireAccount();
            JSONObject sent = r.json();
            JSONObject mode = mode(account);
            for (String key : Arrays.asList("type", "appoint", "appStartTime", "appEndTime", "onTime", "longitude",
                    "latitude", "location")) {
                mode.put(key, sent.get(key));
            }
            String start = mode.getString("appStartTime");
            String end = mode.getString("appEndTime");
            if (start != null && end != null && !start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
                throw new ApiError(Envelope.FAIL, "预约开始时间不能晚于结束时间");
            }
            account.profile.put("mode", mode);
            account.profile.put("type", mode.getIntValue("type"));
            return Envelope.ok(mode);
        });
        router.post("/api/bff/biz/driver/trip/updateFixedPrice", r -> {
            Account account = r.requireAccount();
            JSONObject mode = mode(account);
            mode.put("isInstFixedPrice", Boolean.parseBoolean(r.param("isInstFixedPrice")) ? 1 : 0);
            mode.put("isAppointFixedPrice", Boolean.parseBoolean(r.param("isAppointFixedPrice")) ? 1 : 0);
            account.profile.put("mode", mode);
            return Envelope.ok(null);
        });
        router.post("/api/bff/biz/prevention/validateDriverPrevention", r -> {
            Account account = r.requireAccount();
            String area = r.param("cityName");
            for (Object row : state.table("preventionCities")) {
                JSONObject city = (JSONObject) row;
                if (area != null && area.contains(city.getString("cityName"))) {
                    if (PreventionRoutes.reported(state, account, city)) {
                        return Envelope.ok("PASS");
                    }
                    return Envelope.ok(city.getBooleanValue("limit") ? "LIMIT" : "UNLIMITED");
                }
            }
            return Envelope.ok("NONE");
        });
        router.get("/api/pk/version/checkAppVersion", r -> {
            String current = r.required("version");
            JSONObject latest = null;
            for (JSONObject row : state.rows("appVersions", "type", r.intParam("type", 2))) {
                if (latest == null || compareVersions(row.getString("version"), latest.getString("version")) > 0) {
                    latest = row;
                }
            }
            JSONObject answer = new JSONObject(true);
            boolean newer = latest != null && compareVersions(latest.getString("version"), current) > 0;
            answer.put("version", newer ? latest.getString("version") : current);
            answer.put("hasNewVersion", newer);
            if (newer) {
                String url = latest.getString("url");
                answer.put("url", url.startsWith("http") ? url : r.baseUrl() + url);
                answer.put("description", latest.getString("description"));
                answer.put("type", latest.getIntValue("type"));
                answer.put("updateType", latest.getIntValue("updateType"));
            }
            return Envelope.ok(answer);
        });
        router.get("/api/pk/getAppConfig", r -> Envelope.ok(state.rows("appConfigs", "client", r.intParam("client", 1))));
        router.get("/api/driver/getRuningOrder", r -> {
            Account account = r.requireAccount();
            JSONObject running = null;
            for (Object row : state.table("orders")) {
                JSONObject order = (JSONObject) row;
                int orderState = order.getIntValue("state");
                if (account.id.equals(order.getString("driverId")) && (RUNNING.contains(orderState) || orderState == 6)
                        && (running == null || order.getString("createDate").compareTo(running.getString("createDate")) > 0)) {
                    running = order;
                }
            }
            if (running == null) {
                return Envelope.ok(null);
            }
            JSONObject bean = new JSONObject(true);
            bean.put("id", running.getLongValue("orderId"));
            bean.put("type", running.getIntValue("type"));
            bean.put("state", running.getIntValue("state"));
            bean.put("orderSource", 1);
            bean.put("masterId", running.containsKey("masterId") ? running.getLongValue("masterId") : running.getLongValue("orderId"));
            return Envelope.ok(bean);
        });
        router.post("/api/bff/biz/driver/trip/findOrderNumber", r -> {
            Account account = r.requireAccount();
            JSONObject numbers = new JSONObject(true);
            JSONObject trip = sharedTrip(state, account);
            numbers.put("orderId", trip == null ? 0 : trip.getIntValue("orderId"));
            if (trip != null) {
                numbers.put("driverNumber", account.profile.getIntValue("seats"));
                numbers.put("hwNumber", passengers(state, trip));
                numbers.put("restsNumber", trip.getIntValue("restsNumber"));
                numbers.put("restsTime", trip.getString("restsTime"));
            }
            return Envelope.ok(numbers);
        });
        router.post("/api/bff/biz/driver/trip/updateOrderRestsNumber", r -> {
            Account account = r.requireAccount();
            JSONObject trip = ExpressRoutes.master(state, account, r.required("orderId"));
            int rests = r.intParam("restsNumber", -1);
            int free = account.profile.getIntValue("seats") - passengers(state, trip);
            if (rests < 0 || rests > free) {
                throw new ApiError(Envelope.FAIL, "人数超出剩余座位数");
            }
            trip.put("restsNumber", rests);
            trip.put("restsTime", State.now());
            return Envelope.ok(null);
        });
    }

    private static Reply driverReady(State state, Request r) {
        Account account = r.requireAccount();
        JSONObject profile = account.profile;
        boolean ready = Boolean.parseBoolean(r.param("ready"));
        if (ready) {
            if (!profile.getBooleanValue("passed")) {
                throw new ApiError(Envelope.FAIL, "资料审核未通过，无法出车");
            }
            String ban = profile.getString("carBanReason");
            if (ban != null && !ban.isEmpty()) {
                throw new ApiError(Envelope.FAIL, ban);
            }
            if (profile.getBooleanValue("faceCheck")) {
                if (state.rows("driverFaces", "driverId", account.id).isEmpty()) {
                    throw new ApiError(Envelope.READY_NEEDS_FACE, "请先完成人脸认证");
                }
                throw new ApiError(Envelope.READY_NEEDS_LIVENESS, "出车前请进行人脸识别");
            }
            openSession(state, account);
        } else {
            if (!Boolean.parseBoolean(r.param("force")) && runningOrder(state, account)) {
                throw new ApiError(Envelope.READY_NEEDS_CAR_CONFIRM, "您有进行中的订单，确定要收车吗？");
            }
            for (JSONObject session : state.rows("onlineSessions", "driverId", account.id)) {
                if (session.getString("end") == null) {
                    session.put("end", State.now());
                }
            }
        }
        profile.put("ready", ready);
        return Envelope.ok(null);
    }

    /** Opens a stretch online for the driver, unless he is online already. */
    static void openSession(State state, Account account) {
        if (!account.profile.getBooleanValue("ready")) {
            JSONObject session = new JSONObject(true);
            session.put("driverId", account.id);
            session.put("start", State.now());
            state.table("onlineSessions").add(session);
        }
    }

    /** The figures of the home screen: today's online time, paid orders and income. */
    private static JSONObject mainInfo(State state, Account account) {
        JSONObject profile = account.profile;
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        LocalDateTime now = LocalDateTime.now();
        long seconds = 0;
        for (JSONObject session : state.rows("onlineSessions", "driverId", account.id)) {
            LocalDateTime start = LocalDateTime.parse(session.getString("start"), TIME);
            String endText = session.getString("end");
            LocalDateTime end = endText == null ? now : LocalDateTime.parse(endText, TIME);
            if (start.isBefore(midnight)) {
                start = midnight;
            }
            if (end.isAfter(start)) {
                seconds += Duration.between(start, end).getSeconds();
            }
        }
        String today = LocalDate.now().toString();
        int paid = 0;
        long income = 0;
        int unpaid = 0;
        int rated = 0;
        int stars = 0;
        for (JSONObject order : state.rows("orders", "driverId", account.id)) {
            int orderState = order.getIntValue("state");
            String endDate = order.getString("endDate");
            if (orderState == 7 && endDate != null && endDate.startsWith(today)) {
                paid++;
                income += order.getLongValue("actFee");
            } else if (orderState == 6 || orderState == 60) {
                unpaid++;
            }
            if (order.getIntValue("score") > 0) {
                rated++;
                stars += order.getIntValue("score");
            }
        }
        JSONObject info = new JSONObject(true);
        boolean passed = profile.getBooleanValue("passed");
        info.put("isPassed", passed);
        info.put("checkState", passed ? 0 : checkState(state, account));
        info.put("driverState", profile.getBooleanValue("ready"));
        info.put("onlineDate", String.valueOf(seconds / 60));
        info.put("secondsDate", seconds);
        info.put("orderSum", String.valueOf(paid));
        info.put("orderAmount", String.format("%.2f", income / 100.0));
        info.put("dayAccount", String.format("%.2f", income / 100.0));
        info.put("serveSubScorce", rated == 0 ? "0" : String.format("%.1f", (double) stars / rated));
        info.put("noPayOrderCount", String.valueOf(unpaid));
        return info;
    }

    /** The review state of an unpassed driver: 3 refused, 1 under review, 4 not submitted. */
    private static int checkState(State state, Account account) {
        JSONObject docs = AuthRoutes.authState(state, account);
        if (docs.containsValue(AuthRoutes.REFUSED)) {
            return 3;
        }
        return docs.containsValue(AuthRoutes.REVIEWING) ? 1 : AuthRoutes.NOT_SUBMITTED;
    }

    private static boolean runningOrder(State state, Account account) {
        for (JSONObject order : state.rows("orders", "driverId", account.id)) {
            if (RUNNING.contains(order.getIntValue("state"))) {
                return true;
            }
        }
        return false;
    }

    /** The driver's listening mode, kept in the profile; the open businesses are the profile's. */
    private static JSONObject mode(Account account) {
        JSONObject mode = account.profile.getJSONObject("mode");
        if (mode == null) {
            mode = new JSONObject(true);
            mode.put("type", account.profile.getIntValue("type"));
            mode.put("onTime", true);
            mode.put("appoint", false);
            mode.put("isInstFixedPrice", 0);
            mode.put("isAppointFixedPrice", 0);
        }
        mode.put("openBusiness", account.profile.getJSONArray("openBusiness"));
        return mode;
    }

    /** The driver's running shared trip: a master order of type 2 in a running state, or null. */
    private static JSONObject sharedTrip(State state, Account account) {
        for (JSONObject order : state.rows("orders", "driverId", account.id)) {
            if (order.getIntValue("type") == 2 && !order.containsKey("masterId") && order.containsKey("pcType")
                    && RUNNING.contains(order.getIntValue("state"))) {
                return order;
            }
        }
        return null;
    }

    /** Passengers of the trip's sub-orders that are not cancelled. */
    private static int passengers(State state, JSONObject trip) {
        int count = 0;
        for (JSONObject sub : state.rows("orders", "masterId", trip.getString("orderId"))) {
            if (sub.getIntValue("state") > 0) {
                count += sub.getIntValue("carPoolNum");
            }
        }
        return count;
    }

    private static JSONObject grabItem(JSONObject order, double lat, double lng) {
        JSONObject item = new JSONObject(true);
        item.put("orderId", order.getString("orderId"));
        item.put("slocation", order.getString("startLocation"));
        item.put("slatitude", order.getString("startLatitude"));
        item.put("slongitude", order.getString("startLongitude"));
        item.put("elocation", order.getString("endLocation"));
        item.put("appoint", order.getBooleanValue("appoint"));
        // The list shows this time for every order: an order for now (no appointDate) at its createDate.
        String date = order.getString("appointDate");
        item.put("appointDate", date != null ? date : order.getString("createDate"));
        // Straight-line metres from the driver to the pickup.
        item.put("totalDistance", Math.round(ExpressRoutes.distance(lat, lng,
                order.getDoubleValue("startLatitude"), order.getDoubleValue("startLongitude"))));
        return item;
    }

    /** Compares dotted versions part by part: 3.10.0 is above 3.9.0; a missing version is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
