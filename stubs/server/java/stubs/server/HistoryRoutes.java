package stubs.server;

import static stubs.server.State.TIME;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: the driver's order history and the claims on it, on the rows of
 * the {@code orders} table (states as in {@link TripRoutes}; a sub-order is listed under its master).
 * The lists by {@code classify}: 1 the driver's trips (those still to serve first), 2 the contract
 * orders (rows of {@code classify} 2), 3 the orders with a claim on the passenger's payment, 4 the
 * orders awaiting payment (6, 60). The passenger owes the fare at 60 and a cancellation fee
 * ({@code cancelFee}, fen) when liable ({@code duty} "1"); the driver may urge him once
 * ({@code remindDate}), and a day after that ask the platform to advance the money
 * ({@code advanceState} "2" applied, "3" refused with its {@code advanceAudit}, "4" paid). A driver
 * liable for a cancellation ({@code duty} "2", {@code penaltyScore} deducted) may appeal once
 * ({@code appealState} "2" pending, "3" upheld, "4" refused). The passenger's notes on an order are
 * its {@code notes}.
 */
final class HistoryRoutes implements Routes {
    static final String APPEAL_TEL = "4000800000";
    private static final List<Integer> TO_SERVE = Arrays.asList(1, 2, 3, 4, 5, -4);

    @Override
    public void register(Router router, State state) {
        router.post("/api/bff/biz/driver/trip/findOrderByDriver", r -> {
            Account account = r.requireAccount();
            Predicate<JSONObject> filter;
            switch (r.intParam("classify", 1)) {
                case 2:
                    filter = o -> o.getIntValue("classify") == 2;
                    break;
                case 3:
                    filter = o -> o.containsKey("remindDate") || o.containsKey("advanceState");
                    break;
                case 4:
                    filter = o -> o.getIntValue("state") == 6 || o.getIntValue("state") == 60;
                    break;
                default:
                    filter = o -> o.getIntValue("classify") != 2;
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : state.rows("orders", "driverId", account.id)) {
                if (!row.containsKey("masterId") && filter.test(row)) {
                    rows.add(row);
                }
            }
            Comparator<JSONObject> newest = Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("createDate"))).reversed();
            rows.sort(r.intParam("classify", 1) == 1
                    ? Comparator.comparing((JSONObject o) -> !TO_SERVE.contains(o.getIntValue("state"))).thenComparing(newest)
                    : newest);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : rows) {
                items.add(item(state, row, null));
            }
            return r.intParam("isPage", 1) == 0 ? Envelope.ok(items) : page(items, r.intParam("currentPage", 1), r.intParam("pageSize", 10));
        });
        router.get("/api/trip/findOrderAppeal", r -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : state.rows("orders", "driverId", r.requireAccount().id)) {
                if (!"0".equals(appealState(row))) {
                    items.add(item(state, row, null));
                }
            }
            items.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("cancelDate"))).reversed());
            return page(items, r.intParam("page", 1), r.intParam("pageSize", 10));
        });
        router.post("/api/trade/appeal", r -> {
            JSONObject order = ExpressRoutes.own(state, r.requireAccount(), r.required("orderId"));
            if (!"1".equals(appealState(order))) {
                throw new ApiError(Envelope.FAIL, "该订单不可申诉");
            }
            order.put("appealState", "2");
            order.put("appealDate", State.now());
            return Envelope.ok(null);
        });
        router.post("/api/trade/reminders", r -> {
            JSONObject order = ExpressRoutes.own(state, r.requireAccount(), r.required("orderId"));
            if (!owes(order)) {
                throw new ApiError(Envelope.FAIL, "该订单无需催款");
            }
            if (order.containsKey("remindDate")) {
                throw new ApiError(Envelope.FAIL, "已催款，请耐心等待");
            }
            order.put("remindDate", State.now());
            return Envelope.ok(null);
        });
        router.post("/applicationAdvancePayment", r -> {
            JSONObject order = ExpressRoutes.own(state, r.requireAccount(), r.required("orderId"));
            if (!"1".equals(advanceState(order))) {
                throw new ApiError(Envelope.FAIL, "该订单暂不能申请垫付");
            }
            order.put("advanceState", "2");
            order.put("advanceDate", State.now());
            return Envelope.ok(null);
        });
        router.post("/getAdvancePaymentAuditLog", r -> {
            JSONObject order = ExpressRoutes.own(state, r.requireAccount(), r.required("orderId"));
            if (!order.containsKey("advanceAudit")) {
                throw new ApiError(Envelope.FAIL, "暂无审核记录");
            }
            return Envelope.ok(order.getJSONObject("advanceAudit"));
        });
        router.get("/api/driver/getDriverMessage", r -> {
            Account account = r.requireAccount();
            JSONObject order = ExpressRoutes.own(state, account, r.required("orderId"));
            JSONObject notes = new JSONObject(true);
            notes.put("orderId", order.getIntValue("orderId"));
            notes.put("driverId", Integer.parseInt(account.id));
            notes.put("list", order.containsKey("notes") ? order.getJSONArray("notes") : new JSONArray());
            return Envelope.ok(notes);
        });
    }

    /** One page (from 1) of a list, with the size of the whole list. */
    private static Reply page(List<JSONObject> items, int page, int size) {
        int from = Math.min(items.size(), Math.max(0, page - 1) * Math.max(1, size));
        return Envelope.ok(items.subList(from, Math.min(items.size(), from + Math.max(1, size))), items.size());
    }

    /** An order row as the app reads a trip (TripItemBean); a master order carries its passengers' trips. */
    private static JSONObject item(State state, JSONObject row, JSONObject master) {
        JSONObject item = new JSONObject(true);
        item.put("orderId", row.getIntValue("orderId"));
        item.put("id", row.getString("orderId"));
        item.put("no", row.getString("orderNo"));
        boolean shared = master != null || row.containsKey("pcType");
        item.put("type", shared ? 2 : 1);
        item.put("classify", row.getIntValue("classify") == 2 ? 2 : 1);
        item.put("state", master == null ? row.getIntValue("state") : ExpressRoutes.subState(master, row));
        item.put("masterId", master == null ? 0 : master.getIntValue("orderId"));
        for (String key : Arrays.asList("createDate", "startDate", "endDate", "payDate", "appointDate", "appoint",
                "dateFrom", "dateTo", "cancelDate", "carPoolNum", "halfNum", "startLatitude", "startLongitude",
                "endLatitude", "endLongitude")) {
            item.put(key, row.get(key));
        }
        String date = row.getString("dateFrom");
        item.put("date", date != null ? date : row.getString(row.containsKey("appointDate") ? "appointDate" : "createDate"));
        item.put("beginAddress", row.getString("startLocation"));
        item.put("endAddress", row.getString("endLocation"));
        item.put("phoneNo", row.getString(row.containsKey("membershipPhone") ? "membershipPhone" : "otherPhone"));
        item.put("actFee", String.valueOf(row.getIntValue(master != null ? "fee" : "actFee")));
        item.put("isHaveMessage", row.getJSONArray("notes") == null || row.getJSONArray("notes").isEmpty() ? 0 : 1);
        item.put(master != null ? "subCancelReason" : "cancelReason", row.getString("cancelReason"));
        int canceller = row.getIntValue("cancelUserType");
        item.put("cancelPeople", canceller == 0 ? null : String.valueOf(canceller));
        String duty = row.getString("duty");
        item.put("isDuty", duty == null ? "0" : "1");
        item.put("dutyPeople", duty);
        item.put("score", "2".equals(duty) ? row.getIntValue("penaltyScore") : row.getIntValue("score"));
        if (row.getIntValue("cancelFee") > 0) {
            item.put("typePayFor", "1");
            item.put("payFor", row.getIntValue("cancelFee") / 100f);
            item.put("isPayFor", row.getBooleanValue("cancelFeePaid") ? 1 : 0);
        }
        item.put("stateAppeal", appealState(row));
        if (!"0".equals(appealState(row))) {
            item.put("appealTel", APPEAL_TEL);
            item.put("appealNote", "申诉专员将在3个工作日内处理并联系您");
        }
        item.put("stateCollection", collectionState(row));
        item.put("stateAdvance", advanceState(row));
        if (master == null && row.containsKey("pcType")) {
            JSONArray subs = new JSONArray();
            for (JSONObject sub : ExpressRoutes.subs(state, row)) {
                subs.add(item(state, sub, row));
            }
            item.put("subs", subs);
        }
        return item;
    }

    /** True while the passenger owes the driver: the fare at 60, or an unpaid cancellation fee he is liable for. */
    private static boolean owes(JSONObject order) {
        int orderState = order.getIntValue("state");
        return orderState == 60 || orderState < 0 && "1".equals(order.getString("duty"))
                && order.getIntValue("cancelFee") > 0 && !order.getBooleanValue("cancelFeePaid");
    }

    /** "1" may urge, "2" urged, "4" paid after the urging, "0" nothing to urge. */
    private static String collectionState(JSONObject order) {
        if (owes(order)) {
            return order.containsKey("remindDate") ? "2" : "1";
        }
        return order.containsKey("remindDate") ? "4" : "0";
    }

    /** The advance kept on the order; else "1" once the passenger has not paid for a day after the urging. */
    private static String advanceState(JSONObject order) {
        String kept = order.getString("advanceState");
        if (kept != null) {
            return kept;
        }
        String reminded = order.getString("remindDate");
        return owes(order) && reminded != null
                && LocalDateTime.parse(reminded, TIME).plusDays(1).isBefore(LocalDateTime.now()) ? "1" : "0";
    }

    /** The appeal kept on the order; else "1" for a cancellation the driver is liable for. */
    private static String appealState(JSONObject order) {
        String kept = order.getString("appealState");
        if (kept != null) {
            return kept;
        }
        return order.getIntValue("state") < 0 && "2".equals(order.getString("duty")) ? "1" : "0";
    }
}
