package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: one trip of a special car or taxi, on the rows of the
 * {@code orders} table. An order given to a driver moves through its states as the driver acts:
 * 3 to the pickup, 4 arrived, 5 in trip, 6 fare to confirm, 60 fare requested, 7 paid; -1 cancelled
 * ({@code cancelUserType} 2 by the driver, 1 by the passenger). The fare is worked out at the trip's
 * end from the distance the app sends and the trip's minutes; money is in fen. Also the passenger
 * checks before the start, privacy numbers for calls, and the taxi receipts of the Bluetooth printer.
 */
final class TripRoutes implements Routes {
    static final int START_FEE = 1300;
    static final int START_METERS = 3000;
    static final int FEE_PER_KM = 230;
    static final int FEE_PER_MINUTE = 50;
    /** Order type of a taxi, the only kind the receipt printer prints for. */
    static final int TAXI = 4;

    @Override
    public void register(Router router, State state) {
        router.get("/api/trip/getDriOrderInfo", r -> {
            r.requireAccount();
            JSONObject data = new JSONObject(true);
            data.put("orderInfo", order(state, r.required("orderId")));
            return Envelope.ok(data);
        });
        router.post("/api/trip/reachTrip", r -> {
            // A passenger of a shared trip (a sub-order) waits at the pickup point until picked.
            JSONObject order = move(state, r, 3, driversOrder(state, r, r.required("id")).containsKey("masterId") ? -4 : 4);
            order.put("arrivalDate", State.now());
            order.put("reachLocation", r.param("location"));
            return Envelope.ok(null);
        });
        // The app sends the order id as "data"; the answer is the passenger's number.
        router.post("/api/bff/biz/trip/otherVerify", r -> Envelope.ok(passengerPhone(driversOrder(state, r, r.required("data")))));
        router.post("/api/bff/biz/trip/orderPhoneVerify", r -> {
            JSONObject order = driversOrder(state, r, r.required("orderId"));
            String phone = passengerPhone(order);
            if (r.intParam("verifyType", 1) == 1) {
                // Type 1 asks whether the passenger must still be checked.
                return Envelope.ok(phone != null && !order.getBooleanValue("phoneVerified"));
            }
            // Type 2 checks the last four digits the driver typed.
            String digits = r.required("phone");
            boolean right = phone != null && digits.length() == 4 && phone.endsWith(digits);
            if (right) {
                order.put("phoneVerified", true);
            }
            return Envelope.ok(right);
        });
        router.post("/api/trip/startTrip", r -> {
            JSONObject order = move(state, r, 4, 5);
            order.put("startDate", State.now());
            order.put("startMillis", System.currentTimeMillis());
            return Envelope.ok(null);
        });
        router.post("/api/bff/biz/trip/endTrip", r -> {
            JSONObject order = move(state, r, 5, 6);
            int meters = (int) r.doubleParam("distance", 0);
            long started = order.getLongValue("startMillis");
            int minutes = started > 0 ? (int) ((System.currentTimeMillis() - started) / 60000) : 0;
            JSONArray details = new JSONArray();
            int total = fee(details, "起步价", START_FEE);
            total += fee(details, "里程费", Math.max(0, meters - START_METERS) * FEE_PER_KM / 1000);
            total += fee(details, "时长费", minutes * FEE_PER_MINUTE);
            order.put("distance", meters);
            order.put("spendTime", minutes);
            order.put("orderDetails", details);
            order.put("fee", total);
            order.put("actFee", total);
            order.put("realActFee", total);
            order.put("endDate", State.now());
            String place = r.param("endLocation");
            if (place != null && !place.isEmpty()) {
                order.put("endLocation", place);
            }
            order.put("endLatitude", r.doubleParam("endLatitude", order.getDoubleValue("endLatitude")));
            order.put("endLongitude", r.doubleParam("endLongitude", order.getDoubleValue("endLongitude")));
            return Envelope.ok(null);
        });
        router.post("/api/trip/preCancelTrip", r -> {
            Account account = r.requireAccount();
            JSONObject order = driversOrder(state, r, r.required("id"));
            JSONObject terms = new JSONObject(true);
            int state0 = order.getIntValue("state");
            int count = cancelledToday(state, account) + 1;
            terms.put("orderId", order.getIntValue("orderId"));
            terms.put("state", state0 >= 1 && state0 <= 4 ? 1 : 0);
            terms.put("dCancelNum", count);
            terms.put("dScore", count >= 3 ? 5 * (count - 2) : 0);
            terms.put("dCloseDay", count >= 4 ? count - 3 : 0);
            return Envelope.ok(terms);
        });
        router.post("/api/trip/cancelTrip", r -> {
            JSONObject order = driversOrder(state, r, r.required("id"));
            int state0 = order.getIntValue("state");
            if (state0 < 1 || state0 > 4) {
                throw new ApiError(Envelope.FAIL, "当前无法取消订单");
            }
            order.put("state", -1);
            order.put("cancelUserType", 2);
            order.put("cancelDate", State.now());
            order.put("cancelReason", r.param("cancelReason"));
            return Envelope.ok(null);
        });
        router.post("/api/trip/launchCollection", r -> {
            JSONObject order = move(state, r, 6, 60);
            order.put("strIsCash", r.param("strIsCash"));
            return Envelope.ok(null);
        });
        router.get("/api/pk/queryHistoryBindPhone", r -> {
            Account account = r.requireAccount();
            JSONObject bound = new JSONObject(true);
            bound.put("phoneNo", account.profile.getString("virtualBindPhone"));
            return Envelope.ok(bound);
        });
        router.get("/api/pk/callMembershipFromDriver", r -> {
            Account account = r.requireAccount();
            JSONObject order = driversOrder(state, r, r.required("orderId"));
            int state0 = order.getIntValue("state");
            if (state0 < 3 || state0 == 7 || state0 > 60) {
                throw new ApiError(Envelope.FAIL, "订单已结束，无法联系乘客");
            }
            String phone = r.param("phoneNo");
            if (phone == null || phone.isEmpty()) {
                phone = account.phone;
            }
            account.profile.put("virtualBindPhone", phone);
            // One privacy number per order joins the driver's phone to the passenger's.
            if (!order.containsKey("phoneNoX")) {
                order.put("phoneNoX", String.format("170%08d", state.nextId()));
            }
            order.put("driverBindPhone", phone);
            JSONObject call = new JSONObject(true);
            call.put("phoneNoX", order.getString("phoneNoX"));
            call.put("phoneNo", phone);
            return Envelope.ok(call);
        });
        router.get("/api/pk/ensureMakeInvoice", r -> {
            Account account = r.requireAccount();
            JSONObject enable = new JSONObject(true);
            enable.put("canMake", !receipts(state, account, null).isEmpty());
            return Envelope.ok(enable);
        });
        router.get("/api/pk/getInvoiceInfo", r -> Envelope.ok(receipts(state, r.requireAccount(), r.required("orderId"))));
        router.post("/api/pk/invoiceOver", r -> {
            Account account = r.requireAccount();
            JSONArray ids = r.json().getJSONArray("orderIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                for (JSONObject order : state.rows("orders", "orderId", ids.get(i))) {
                    if (account.id.equals(order.getString("driverId"))) {
                        order.put("invoicePrinted", true);
                    }
                }
            }
            return Envelope.ok(null);
        });
    }

    private static JSONObject order(State state, String id) {
        for (JSONObject order : state.rows("orders", "orderId", id)) {
            return order;
        }
        throw new ApiError(Envelope.FAIL, "订单不存在");
    }

    private static JSONObject driversOrder(State state, Request r, String id) {
        return ExpressRoutes.own(state, r.requireAccount(), id);
    }

    /** Moves the driver's order {@code id} from state {@code from} to {@code to}. */
    private static JSONObject move(State state, Request r, int from, int to) {
        String id = r.required("id");
        JSONObject order = driversOrder(state, r, id);
        if (order.getIntValue("state") != from) {
            // The app reloads the order when the message names it.
            throw new ApiError(Envelope.FAIL, "订单" + id + "状态已变更");
        }
        order.put("state", to);
        return order;
    }

    /** The number the passenger rides under, as the app picks it (OrderPhoneHelper). */
    private static String passengerPhone(JSONObject order) {
        String other = order.getString("otherPhone");
        if (order.getBooleanValue("other") && other != null && !other.isEmpty()) {
            return other;
        }
        return order.getString("membershipPhone");
    }

    private static int fee(JSONArray details, String name, int fee) {
        JSONObject item = new JSONObject(true);
        item.put("id", details.size() + 1);
        item.put("feeType", details.size() + 1);
        item.put("fee", fee);
        item.put("optName", name);
        item.put("description", name);
        details.add(item);
        return fee;
    }

    private static int cancelledToday(State state, Account account) {
        String today = State.now().substring(0, 10);
        int count = 0;
        for (JSONObject order : state.rows("orders", "driverId", account.id)) {
            String date = order.getString("cancelDate");
            if (order.getIntValue("cancelUserType") == 2 && date != null && date.startsWith(today)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The receipts still to print for the driver's taxi orders whose fare was requested or paid;
     * only order {@code orderId} when given.
     */
    private static JSONArray receipts(State state, Account account, String orderId) {
        JSONArray list = new JSONArray();
        for (JSONObject order : state.rows("orders", "driverId", account.id)) {
            int state0 = order.getIntValue("state");
            if (order.getIntValue("type") != TAXI || order.getBooleanValue("invoicePrinted")
                    || (state0 != 60 && state0 != 7) || (orderId != null && !orderId.equals(order.getString("orderId")))) {
                continue;
            }
            JSONObject receipt = new JSONObject(true);
            receipt.put("orderId", order.getIntValue("orderId"));
            receipt.put("amount", order.getIntValue("realActFee"));
            receipt.put("passengerPay", state0 == 7 ? order.getIntValue("realActFee") : 0);
            receipt.put("state", state0 == 7 ? 1 : 0);
            receipt.put("carNum", account.profile.getString("carNo"));
            receipt.put("phoneNum", account.phone);
            receipt.put("credentialNum", account.profile.getString("credentialNum"));
            receipt.put("unitFee", FEE_PER_KM);
            receipt.put("companyCode", account.profile.getString("departmentId"));
            receipt.put("startTime", order.getString("startDate"));
            receipt.put("endTime", order.getString("endDate"));
            receipt.put("mileage", order.getIntValue("distance") / 1000f);
            receipt.put("waitTime", 0);
            list.add(receipt);
        }
        return list;
    }
}
