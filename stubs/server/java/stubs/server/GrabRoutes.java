package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: grabbing orders. An open order (state 1, no driver) goes to the
 * first driver on duty who grabs it: it becomes his, on the way to the pickup (3), and the server
 * tells him so on the push socket as it tells a driver of any order given to him ({@link #assign}):
 * push 2 for a car order (oType 1) or a shuttle order the platform gives him (one with {@code pcType},
 * oType 2), 303 for a shuttle order he grabbed.
 */
public final class GrabRoutes implements Routes {
    @Override
    public void register(Router router, State state) {
        router.post("/api/bff/biz/driver/trip/robOrder", r -> {
            Account account = r.requireAccount();
            JSONObject order = null;
            for (JSONObject row : state.rows("orders", "orderId", r.required("orderId"))) {
                order = row;
            }
            if (order == null) {
                throw new ApiError(Envelope.FAIL, "订单不存在");
            }
            int orderState = order.getIntValue("state");
            String driver = order.getString("driverId");
            if (orderState < 0) {
                throw new ApiError(Envelope.FAIL, "订单已取消");
            }
            if (orderState >= 6) {
                throw new ApiError(Envelope.FAIL, "订单已结束");
            }
            if (driver != null && !driver.isEmpty() || orderState != 1) {
                throw new ApiError(Envelope.FAIL, "订单已被抢");
            }
            if (!account.profile.getBooleanValue("ready")) {
                throw new ApiError(Envelope.FAIL, "暂未出车，无法抢单");
            }
            assign(state, account, order, true);
            JSONObject grabbed = new JSONObject(true);
            grabbed.put("orderId", order.getIntValue("orderId"));
            grabbed.put("passengerNum", Math.max(1, order.getIntValue("carPoolNum")));
            grabbed.put("startLocation", order.getString("startLocation"));
            grabbed.put("endLocation", order.getString("endLocation"));
            return Envelope.ok(grabbed);
        });
    }

    /**
     * Gives the order to the driver (state 3, to the pickup) and pushes it to him, as grabbed by him
     * or given by the platform; false when his push socket is not logged in.
     */
    public static boolean assign(State state, Account account, JSONObject order, boolean grab) {
        boolean shuttle = order.containsKey("pcType");
        order.put("driverId", account.id);
        order.put("state", 3);
        order.put("confirmTime", State.now());
        JSONObject push = new JSONObject(true);
        push.put("id", order.getString("orderId"));
        push.put("orderId", order.getString("orderId"));
        push.put("messageId", String.valueOf(state.nextId()));
        push.put("type", shuttle && grab ? 303 : 2);
        push.put("oType", shuttle ? 2 : 1);
        push.put("bizType", 1);
        push.put("state", 3);
        push.put("ts", System.currentTimeMillis());
        push.put("no", order.getString("orderNo"));
        push.put("orderNo", order.getString("orderNo"));
        push.put("message", shuttle && grab ? "抢单成功" : "您有新的订单");
        push.put("appoint", order.getBooleanValue("appoint"));
        push.put("appointDate", order.getString("appointDate"));
        push.put("carType", order.getIntValue("carType"));
        push.put("pickType", order.getIntValue("pickType"));
        push.put("dateFrom", order.getString("dateFrom"));
        push.put("dateTo", order.getString("dateTo"));
        push.put("sLocation", order.getString("startLocation"));
        push.put("sLatitude", order.getDoubleValue("startLatitude"));
        push.put("sLongitude", order.getDoubleValue("startLongitude"));
        push.put("eLocation", order.getString("endLocation"));
        push.put("eLatitude", order.getDoubleValue("endLatitude"));
        push.put("eLongitude", order.getDoubleValue("endLongitude"));
        push.put("phoneNo", order.getString("membershipPhone") != null ? order.getString("membershipPhone") : order.getString("otherPhone"));
        PushChannel channel = state.push;
        return channel != null && channel.send(account, push.toJSONString());
    }
}
