package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the driver's QR codes and the orders he places for passengers.
 * Lines come from {@code qr.json} ({@code qrLines}: one start point serves several end counties, a
 * line each, with end points and a price per rider), passengers from {@code qrPassengers}.
 * A passenger's app that reads one of the driver's codes ({@link #passengerScanned}) leaves a
 * request in {@code qrRequests} and pushes it to the driver: 401 to ride with him, 402 to have him
 * place the order, 403 to have a ticket checked; he answers each once, and confirms it only before
 * it expires.
 * An order he places waits for the passenger's payment (state 0) and costs the line's price per
 * rider, half for a half-fare one (halfFare 2); the payment ({@link #pay}) makes it his (state 3)
 * and tells him with push 405. A ticket is checked once: by scanning the passenger's ticket code
 * (its order number) or by confirming a 403.
 */
public final class QrRoutes implements Routes {
    /** Seconds a driver has to answer a passenger's request. */
    public static final int TIMEOUT = 120;
    private static final Pattern DRIVER_ID = Pattern.compile("[?&]driverId=([^&]+)");

    @Override
    public void register(Router router, State state) {
        state.seedTables("qr.json");
        router.get("/api/driver/scanQrcode", r -> {
            JSONObject code = new JSONObject(true);
            code.put("url", r.baseUrl() + "wechat/program/scandrivercode/qr?driverId=" + r.requireAccount().id);
            return Envelope.ok(code);
        });
        router.post("/api/bff/biz/driver/trip/queryLineByDriver", r -> {
            r.requireAccount();
            double lat = r.doubleParam("latitude", 0);
            double lng = r.doubleParam("longitude", 0);
            JSONObject nearest = null;
            for (Object row : state.table("qrLines")) {
                JSONObject line = (JSONObject) row;
                if (nearest == null || distance(line, lat, lng) < distance(nearest, lat, lng)) {
                    nearest = line;
                }
            }
            if (nearest == null) {
                throw new ApiError(Envelope.FAIL, "附近没有可下单的线路");
            }
            JSONObject start = new JSONObject(true);
            for (String key : new String[]{"startPoint", "startCounty", "startLocation", "latitude", "longitude"}) {
                start.put(key, nearest.get(key));
            }
            List<String> counties = new ArrayList<>();
            for (JSONObject line : state.rows("qrLines", "startPoint", nearest.get("startPoint"))) {
                if (!counties.contains(line.getString("endCounty"))) {
                    counties.add(line.getString("endCounty"));
                }
            }
            start.put("endCounty", counties);
            return Envelope.ok(start);
        });
        router.post("/api/bff/biz/driver/trip/queryLineELocationByDriver", r -> {
            r.requireAccount();
            String county = r.required("endCounty");
            List<JSONObject> points = new ArrayList<>();
            for (JSONObject line : state.rows("qrLines", "startPoint", r.required("startPoint"))) {
                if (county.equals(line.getString("endCounty"))) {
                    for (Object p : line.getJSONArray("endPoints")) {
                        JSONObject point = ((JSONObject) p).clone();
                        point.put("lineId", line.get("lineId"));
                        point.put("type", 2);
                        points.add(point);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("pointList", points);
            return Envelope.ok(data);
        });
        router.post("/api/bff/biz/driver/order/driver/queryLineRunTime", r -> {
            r.requireAccount();
            JSONObject line = line(state, r.required("data"));
            JSONObject times = new JSONObject(true);
            times.put("lineStartTime", line.getString("lineStartTime"));
            times.put("lineEndTime", line.getString("lineEndTime"));
            return Envelope.ok(times);
        });
        router.post("/api/bff/biz/line/car/price/findQrCodePrice", r -> {
            r.requireAccount();
            JSONObject price = new JSONObject(true);
            price.put("price", endPoint(state, r.required("lineId"), r.required("onId"), r.required("offId")).getIntValue("price"));
            return Envelope.ok(price);
        });
        router.post("/api/bff/biz/driver/contacts/driverContactsUpdateOrSave", r -> {
            r.requireAccount();
            String member = passenger(state, r.required("membershipID")).getString("id");
            String type = r.required("type");
            boolean child = "children".equals(type);
            if (!child && !"adult".equals(type)) {
                throw new ApiError(Envelope.FAIL, "乘车人类型不正确");
            }
            String card = r.required("identityCard");
            String childName = child ? r.required("childrenName") : null;
            JSONObject contact = null;
            for (JSONObject row : state.rows("qrContacts", "membershipID", member)) {
                if (row.getString("id").equals(r.param("id")) || type.equals(row.getString("type"))
                        && (child ? childName.equals(row.getString("childrenName")) : card.equals(row.getString("identityCard")))) {
                    contact = row;
                }
            }
            if (contact == null) {
                contact = new JSONObject(true);
                contact.put("id", state.nextId());
                contact.put("membershipID", Integer.valueOf(member));
                state.table("qrContacts").add(contact);
            }
            contact.put("type", type);
            contact.put("membershipName", r.required("membershipName"));
            contact.put("identityCard", card);
            contact.put("commomPhone", r.required("commomPhone"));
            contact.put("childrenName", childName);
            return Envelope.ok(contact);
        });
        router.post("/api/bff/biz/driver/order/driver/driverCreateOrder", r -> createOrder(state, r.requireAccount(), r));
        router.post("/api/bff/biz/push/confirmDriverQrCodeOrder", r -> answer(state, r, 401));
        router.post("/api/bff/biz/push/confirmDriverHelpOrder", r -> answer(state, r, 402));
        router.post("/api/bff/biz/push/confirmOrder", r -> answer(state, r, 403));
        router.post("/api/bff/biz/driver/order/driver/qrcode", r -> {
            Account account = r.requireAccount();
            List<JSONObject> orders = state.rows("orders", "orderNo", r.required("data"));
            if (orders.isEmpty()) {
                throw new ApiError(Envelope.FAIL, "无效的乘车码");
            }
            JSONObject order = orders.get(0);
            if (!account.id.equals(order.getString("driverId"))) {
                throw new ApiError(Envelope.FAIL, "非本车订单");
            }
            checkTicket(order);
            JSONObject ticket = new JSONObject(true);
            ticket.put("slocation", order.getString("startLocation"));
            ticket.put("elocation", order.getString("endLocation"));
            ticket.put("carPoolNum", order.getIntValue("carPoolNum"));
            JSONArray riders = new JSONArray();
            for (Object o : order.containsKey("orderMemberContactList") ? order.getJSONArray("orderMemberContactList") : new JSONArray()) {
                JSONObject rider = (JSONObject) o;
                JSONObject contact = new JSONObject(true);
                contact.put("id", rider.get("id"));
                contact.put("membershipID", order.get("membershipId"));
                contact.put("ridingType", rider.getString("ridingType"));
                contact.put("name", rider.getString("name"));
                contact.put("childrenName", rider.getString("childrenName"));
                contact.put("identityCard", rider.getString("identityCard"));
                contact.put("commomPhone", rider.getString("phoneNumber"));
                contact.put("halfFare", rider.getIntValue("halfFare"));
                riders.add(contact);
            }
            ticket.put("orderMemberContactsDTOList", riders);
            return Envelope.ok(ticket);
        });
    }

    /**
     * A passenger's app has read one of the driver's codes. His ride code (a link with his
     * driverId) asks to ride with him (401) or, with {@code help}, to have him place the order
     * (402); his check-ticket code ({driverId, scanQr:"check"}) asks him to check the ticket of
     * the passenger's order with him (403). The request is kept and pushed to the driver; false
     * when the code names no driver, there is no ticket to check, or his push socket is not
     * logged in.
     */
    public static boolean passengerScanned(State state, String code, String passengerId, boolean help) {
        String driverId;
        String orderNo = null;
        int type;
        if (code.trim().startsWith("{")) {
            JSONObject check = JSON.parseObject(code);
            driverId = check.getString("driverId");
            type = 403;
            for (JSONObject order : state.rows("orders", "membershipId", passengerId)) {
                int orderState = order.getIntValue("state");
                if (String.valueOf(driverId).equals(order.getString("driverId")) && orderState > 0 && orderState < 6
                        && !order.getBooleanValue("ticketChecked")) {
                    orderNo = order.getString("orderNo");
                }
            }
            if (!"check".equals(check.getString("scanQr")) || orderNo == null) {
                return false;
            }
        } else {
            Matcher m = DRIVER_ID.matcher(code);
            if (!m.find()) {
                return false;
            }
            driverId = m.group(1);
            type = help ? 402 : 401;
        }
        Account driver = state.accountById(driverId);
        List<JSONObject> passengers = state.rows("qrPassengers", "id", passengerId);
        if (driver == null || passengers.isEmpty()) {
            return false;
        }
        JSONObject request = new JSONObject(true);
        request.put("messageId", String.valueOf(state.nextId()));
        request.put("type", type);
        request.put("driverId", driverId);
        request.put("passengerId", passengerId);
        request.put("phone", passengers.get(0).getString("phone"));
        request.put("orderNo", orderNo);
        request.put("expires", System.currentTimeMillis() + TIMEOUT * 1000L);
        state.table("qrRequests").add(request);
        JSONObject push = new JSONObject(true);
        for (String key : new String[]{"messageId", "type", "passengerId", "phone", "orderNo"}) {
            push.put(key, request.get(key));
        }
        push.put("timeout", TIMEOUT);
        push.put("ts", System.currentTimeMillis());
        push.put("message", type == 401 ? "有乘客扫码下单" : type == 402 ? "有乘客请您帮助下单" : "有乘客请您验票");
        PushChannel channel = state.push;
        return channel != null && channel.send(driver, push.toJSONString());
    }

    /**
     * The passenger pays an order the driver placed for him (the app's pay code, read by the
     * passenger's phone): the order becomes the driver's (state 3), who is told with push 405.
     * False when the order waits for no payment or the driver's push socket is not logged in.
     */
    public static boolean pay(State state, String orderId) {
        for (JSONObject order : state.rows("orders", "orderId", orderId)) {
            if (order.getIntValue("state") != 0) {
                return false;
            }
            order.put("state", 3);
            order.put("payDate", State.now());
            JSONObject push = new JSONObject(true);
            push.put("messageId", String.valueOf(state.nextId()));
            push.put("type", 405);
            push.put("id", orderId);
            push.put("orderId", orderId);
            push.put("ts", System.currentTimeMillis());
            push.put("message", "乘客已支付");
            PushChannel channel = state.push;
            return channel != null && channel.send(state.accountById(order.getString("driverId")), push.toJSONString());
        }
        return false;
    }

    private static Reply createOrder(State state, Account account, Request r) {
        JSONObject passenger = passenger(state, r.required("memberShipId"));
        JSONObject line = line(state, r.required("lineId"));
        int price = endPoint(state, line.getString("lineId"), r.required("startPoint"), r.required("endPoint")).getIntValue("price");
        JSONArray riders = r.json().getJSONArray("orderMemberContactList");
        if (riders == null || riders.isEmpty()) {
            throw new ApiError(Envelope.FAIL, "请添加乘车人");
        }
        int amount = 0;
        boolean adult = false;
        for (Object o : riders) {
            JSONObject rider = (JSONObject) o;
            amount += rider.getIntValue("halfFare") == 2 ? price / 2 : price;
            adult |= "adult".equals(rider.getString("ridingType"));
        }
        if (!adult) {
            throw new ApiError(Envelope.FAIL, "儿童乘客不可单独乘车");
        }
        String orderId = String.valueOf(state.nextId());
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("orderNo", "HC" + orderId);
        order.put("driverId", account.id);
        order.put("type", r.intParam("type", 20));
        order.put("state", 0);
        order.put("appoint", false);
        order.put("createDate", State.now());
        order.put("membershipId", passenger.getString("id"));
        order.put("membershipPhone", passenger.getString("phone"));
        order.put("otherName", r.param("otherName"));
        order.put("otherPhone", r.param("otherPhone"));
        order.put("lineId", line.get("lineId"));
        order.put("startLocation", line.getString("startLocation"));
        order.put("startLatitude", line.getDoubleValue("latitude"));
        order.put("startLongitude", line.getDoubleValue("longitude"));
        order.put("endLocation", r.param("endLocation"));
        order.put("endLatitude", r.doubleParam("endLatitude", 0));
        order.put("endLongitude", r.doubleParam("endLongitude", 0));
        order.put("carPoolNum", riders.size());
        order.put("orderMemberContactList", riders);
        order.put("fee", amount);
        order.put("actFee", amount);
        order.put("realActFee", amount);
        state.table("orders").add(order);
        JSONObject created = new JSONObject(true);
        created.put("id", orderId);
        created.put("amount", amount);
        return Envelope.ok(created);
    }

    /** The driver's one answer to a passenger's request of this type; an expired one can only be declined. */
    private static Reply answer(State state, Request r, int type) {
        Account account = r.requireAccount();
        JSONObject request = null;
        for (JSONObject row : state.rows("qrRequests", "passengerId", r.required("passengerId"))) {
            if (row.getIntValue("type") == type && account.id.equals(row.getString("driverId")) && !row.containsKey("answer")
                    && (type != 403 || row.getString("orderNo").equals(r.param("orderNo")))) {
                request = row;
            }
        }
        boolean confirm = Boolean.parseBoolean(r.param("isConfirm"));
        if (request == null || confirm && request.getLongValue("expires") < System.currentTimeMillis()) {
            throw new ApiError(Envelope.FAIL, "乘客的请求已失效");
        }
        if (type == 403 && confirm) {
            checkTicket(state.rows("orders", "orderNo", request.getString("orderNo")).get(0));
        }
        request.put("answer", confirm ? "confirmed" : "declined");
        return Envelope.ok(null);
    }

    private static void checkTicket(JSONObject order) {
        int orderState = order.getIntValue("state");
        if (orderState < 0) {
            throw new ApiError(Envelope.FAIL, "订单已取消");
        }
        if (orderState == 0) {
            throw new ApiError(Envelope.FAIL, "订单未支付");
        }
        if (orderState >= 6) {
            throw new ApiError(Envelope.FAIL, "订单已结束");
        }
        if (order.getBooleanValue("ticketChecked")) {
            throw new ApiError(Envelope.FAIL, "该乘车码已验过");
        }
        order.put("ticketChecked", true);
    }

    private static JSONObject passenger(State state, String id) {
        List<JSONObject> rows = state.rows("qrPassengers", "id", id);
        if (rows.isEmpty()) {
            throw new ApiError(Envelope.FAIL, "乘客不存在");
        }
        return rows.get(0);
    }

    private static JSONObject line(State state, String lineId) {
        List<JSONObject> rows = state.rows("qrLines", "lineId", lineId);
        if (rows.isEmpty()) {
            throw new ApiError(Envelope.FAIL, "线路不存在");
        }
        return rows.get(0);
    }

    /** The end point {@code offId} of the line, which must start at {@code onId}. */
    private static JSONObject endPoint(State state, String lineId, String onId, String offId) {
        JSONObject line = line(state, lineId);
        if (line.getString("startPoint").equals(onId)) {
            for (Object p : line.getJSONArray("endPoints")) {
                if (((JSONObject) p).getString("id").equals(offId)) {
                    return (JSONObject) p;
                }
            }
        }
        throw new ApiError(Envelope.FAIL, "该线路暂无运价");
    }

    private static double distance(JSONObject line, double lat, double lng) {
        return Math.hypot(line.getDoubleValue("latitude") - lat, line.getDoubleValue("longitude") - lng);
    }
}
