package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: express and shuttle orders with several passengers. A master
 * order is a row of the table {@code orders}; each passenger's sub-order is a row of the same
 * table whose {@code masterId} names the master, so the plain order endpoints ({@link TripRoutes})
 * move a sub-order by its id as they move any order: 3→-4 on arrival (the driver waits at the
 * pickup point), 5→6 at the end, 6→60 when the fare is requested. The trip starts once, on the
 * master (4→5); so a picked-up passenger is kept at 5, ready for the drop-off, and
 * {@link #subState} reads it as 4 (aboard) until the master's trip starts. {@code pickSort} keeps
 * the pickup order the driver saved.
 */
final class ExpressRoutes implements Routes {
    @Override
    public void register(Router router, State state) {
        router.get("/api/trip/querySubOrder", r -> {
            JSONObject master = master(state, r.requireAccount(), r.required("masterId"));
            JSONArray subs = new JSONArray();
            boolean riding = false;
            for (JSONObject row : subs(state, master)) {
                subs.add(subOrder(master, row));
                riding |= Arrays.asList(3, -4, 4, 5).contains(subState(master, row));
            }
            // The master's trip is over once no passenger is still to pick up or to drop off.
            if (master.getIntValue("state") == 5 && !riding) {
                master.put("state", 7);
            }
            return Envelope.ok(subs);
        });
        router.post("/api/bff/biz/trip/pickTrip", r -> {
            Account account = r.requireAccount();
            JSONObject order = own(state, account, r.required("orderId"));
            // A passenger waits at -4 after the arrival; a whole order (no masterId) is at 4.
            if (order.getIntValue("state") != (order.containsKey("masterId") ? -4 : 4)) {
                throw new ApiError(Envelope.FAIL, "订单状态已变更");
            }
            // A master order (the whole group picked up at one point) takes its passengers along.
            JSONObject master = order.containsKey("masterId") ? own(state, account, order.getString("masterId")) : order;
            for (JSONObject row : order == master ? subs(state, master) : Collections.singletonList(order)) {
                if (row.getIntValue("state") == 3 || row.getIntValue("state") == -4) {
                    row.put("state", 5);
                    row.put("pickLocation", r.param("plocation"));
                    row.put("pickLatitude", r.doubleParam("platitude", 0));
                    row.put("pickLongitude", r.doubleParam("plongitude", 0));
                }
            }
            // With every passenger aboard, the master's trip can start.
            if (master.getIntValue("state") == 3 && subs(state, master).stream().noneMatch(row -> subState(master, row) == 3
                    || subState(master, row) == -4)) {
                master.put("state", 4);
            }
            return Envelope.ok(null);
        });
        router.post("/api/bff/biz/driver/trip/getOrderBy", r -> {
            Account account = r.requireAccount();
            double lat = r.doubleParam("driverLatitude", 0);
            double lng = r.doubleParam("driverLongitude", 0);
            JSONObject master = master(state, account, r.required("masterOrderId"));
            List<JSONObject> waiting = new ArrayList<>();
            for (JSONObject row : subs(state, master)) {
                if (subState(master, row) == 3 || subState(master, row) == -4) {
                    waiting.add(row);
                }
            }
            // Without a saved order, the nearest pickup point comes first.
            if (waiting.stream().noneMatch(row -> row.containsKey("pickSort"))) {
                waiting.sort(Comparator.comparingDouble(row -> distance(lat, lng,
                        row.getDoubleValue("startLatitude"), row.getDoubleValue("startLongitude"))));
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : waiting) {
                JSONObject item = new JSONObject(true);
                item.put("id", row.getLongValue("orderId"));
                item.put("no", row.getString("orderNo"));
                item.put("slocation", row.getString("startLocation"));
                item.put("elocation", row.getString("endLocation"));
                item.put("phone", row.getString("membershipPhone"));
                item.put("distance", Math.round(distance(lat, lng, row.getDoubleValue("startLatitude"),
                        row.getDoubleValue("startLongitude"))));
                item.put("state", subState(master, row));
                item.put("type", row.getIntValue("type"));
                item.put("carPoolNum", row.getIntValue("carPoolNum"));
                item.put("halfNum", row.getIntValue("halfNum"));
                item.put("slatitude", row.getString("startLatitude"));
                item.put("slongitude", row.getString("startLongitude"));
                item.put("elatitude", row.getString("endLatitude"));
                item.put("elongitude", row.getString("endLongitude"));
                list.add(item);
            }
            return Envelope.ok(list);
        });
        router.post("/api/bff/biz/driver/trip/saveDriverPickUp", r -> {
            JSONObject master = master(state, r.requireAccount(), r.required("masterOrderId"));
            JSONArray locations = r.json().getJSONArray("userLocations");
            List<JSONObject> subs = subs(state, master);
            List<JSONObject> sorted = new ArrayList<>();
            for (int i = 0; locations != null && i < locations.size(); i++) {
                String id = locations.getJSONObject(i).getString("id");
                JSONObject sub = subs.stream().filter(row -> row.getString("orderId").equals(id)).findFirst()
                        .orElseThrow(() -> new ApiError(Envelope.FAIL, "乘客不在该行程中"));
                sorted.add(sub);
            }
            subs.removeAll(sorted);
            sorted.addAll(subs);
            for (int i = 0; i < sorted.size(); i++) {
                sorted.get(i).put("pickSort", i + 1);
            }
            return Envelope.ok("保存成功");
        });
    }

    /** The driver's order of this id; refused when it is not there or not the driver's. */
    static JSONObject own(State state, Account account, String orderId) {
        List<JSONObject> rows = state.rows("orders", "orderId", orderId);
        if (rows.isEmpty() || !account.id.equals(rows.get(0).getString("driverId"))) {
            throw new ApiError(Envelope.FAIL, "订单不存在");
        }
        return rows.get(0);
    }

    /** The driver's master order of this id. */
    static JSONObject master(State state, Account account, String orderId) {
        JSONObject order = own(state, account, orderId);
        if (order.containsKey("masterId")) {
            throw new ApiError(Envelope.FAIL, "订单不存在");
        }
        return order;
    }

    /** The sub-orders of a master, in the saved pickup order, then by id. */
    static List<JSONObject> subs(State state, JSONObject master) {
        List<JSONObject> subs = state.rows("orders", "masterId", master.getString("orderId"));
        subs.sort(Comparator.comparingInt((JSONObject row) -> row.containsKey("pickSort") ? row.getIntValue("pickSort")
                : Integer.MAX_VALUE).thenComparingLong(row -> row.getLongValue("orderId")));
        return subs;
    }

    /** A sub-order row as the app reads a sub-order (SubOrderBean). */
    private static JSONObject subOrder(JSONObject master, JSONObject row) {
        JSONObject sub = new JSONObject(true);
        sub.put("id", row.getLongValue("orderId"));
        sub.put("no", row.getString("orderNo"));
        sub.put("state", subState(master, row));
        sub.put("type", row.getIntValue("type"));
        sub.put("pickType", row.getIntValue("pickType"));
        sub.put("phoneNo", row.getString("membershipPhone"));
        sub.put("memberName", row.getString("memberName"));
        sub.put("carPoolNum", row.getIntValue("carPoolNum"));
        sub.put("sLocation", row.getString("startLocation"));
        sub.put("sLatitude", row.getString("startLatitude"));
        sub.put("sLongitude", row.getString("startLongitude"));
        sub.put("eLocation", row.getString("endLocation"));
        sub.put("eLatitude", row.getString("endLatitude"));
        sub.put("eLongitude", row.getString("endLongitude"));
        sub.put("dateFrom", row.getString("dateFrom"));
        sub.put("dateTo", row.getString("dateTo"));
        sub.put("startLimitDate", row.getString("startLimitDate"));
        sub.put("endLimitDate", row.getString("endLimitDate"));
        sub.put("distance", row.getIntValue("distance"));
        sub.put("fee", row.getIntValue("fee"));
        return sub;
    }

    /** A sub-order's state as the app reads it; a cancelled master cancels its passengers. */
    static int subState(JSONObject master, JSONObject sub) {
        int raw = sub.getIntValue("state");
        int trip = master.getIntValue("state");
        if (trip < 0 && (raw == 3 || raw == -4 || raw == 5)) {
            return trip;
        }
        // A picked-up passenger rides with the master: aboard until it starts, ended when a whole
        // order (a group picked up at one point) ends.
        return raw != 5 ? raw : trip < 5 ? 4 : trip;
    }

    /** Straight-line distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
