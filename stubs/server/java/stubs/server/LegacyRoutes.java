package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the endpoints of the app's older generation (ServerAPI and its
 * okhttputils calls), answered in its envelope {@code {error, message, token, data}} (lists:
 * {@code {error, message, total, rows}}). Login by SMS code (dAuthCode sends one; it stands as the
 * driver's dynamic password until the next one), profile and photos, on/off duty per business
 * (1 VIP, 2 carpool, 3 freight, 4 bus), orders through their states (1 open, 2 to confirm, 3
 * assigned, 4 arrived, 5 on the trip, 6 to pay, 7 paid, -1 cancelled), fares, account, messages,
 * referrals and help pages. Its rows are seeded from {@code legacy.json} into the state's tables
 * legacyDrivers, legacyOrders, legacyAccountLogs, legacyMessages, legacyGuides,
 * legacyDepartments, legacyFares and legacyVersions.
 */
final class LegacyRoutes implements Routes {
    private static final String[] EXTRA_FEES = {null, null, null, null, "高速费", "路桥费", "停车费"};
    private static final String[] BUSINESS = {null, "专车", "快车", "货的", "快巴"};
    /** dEdit fields stored under another name, as the login answer reads them back. */
    private static final Map<String, String> RENAMED = new HashMap<>();

    static {
        RENAMED.put("introducer", "attribute1");
        RENAMED.put("sLocation", "slocation");
        RENAMED.put("sLatitude", "slatitude");
        RENAMED.put("sLongitude", "slongitude");
        RENAMED.put("eLocation", "elocation");
        RENAMED.put("eLatitude", "elatitude");
        RENAMED.put("eLongitude", "elongitude");
    }

    /** Uploaded photos by "driverId/type". */
    private final Map<String, byte[]> pictures = new HashMap<>();

    @Override
    public void register(Router router, State state) {
        state.seedTables("legacy.json");
        registerAccount(router, state);
        registerDriver(router, state);
        registerOrders(router, state);
        registerInfo(router, state);
    }

    // ---- login, token, logout

    private void registerAccount(Router router, State state) {
        router.legacy("/dAuthCode", r -> {
            state.newSmsCode(r.required("phoneNo"));
            return Envelope.legacy(Envelope.OK, "验证码已发送", null, null);
        });
        router.legacy("/dLogin", r -> {
            Account account = login(state, r.required("loginName"), r.required("loginPwd"), true);
            JSONObject driver = driver(state, account);
            String clientId = r.param("clientId");
            if (clientId != null && !clientId.isEmpty()) {
                driver.put("clientId", clientId);
            }
            String token = state.openSession(account);
            return Envelope.legacy(Envelope.OK, "", token, loginData(state, account, driver, token));
        });
        router.legacy("/dRefreshToken", r -> {
            Account account = login(state, r.required("loginName"), r.required("loginPwd"), false);
            return Envelope.legacy(Envelope.OK, "", state.openSession(account), null);
        });
        router.legacy("/dLogout", r -> {
            r.requireAccount();
            state.closeSession(r.token());
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
    }

    /**
     * The account of a login name whose password or last SMS code was given. An unknown phone
     * with its SMS code registers a new driver when {@code register} is set.
     */
    private static Account login(State state, String phone, String password, boolean register) {
        Account account = state.accountByPhone(phone);
        boolean smsCode = password.equals(state.lastSmsCode(phone));
        if (account == null && smsCode && register) {
            account = state.createAccount(phone, password, new JSONObject(true));
        }
        if (account == null || !(smsCode || state.checkPassword(account, password))) {
            throw new ApiError(Envelope.FAIL, "手机号或验证码错误");
        }
        return account;
    }

    /** The driver's row of the older generation, made for a new account. */
    private static JSONObject driver(State state, Account account) {
        List<JSONObject> rows = state.rows("legacyDrivers", "id", account.id);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JSONObject driver = new JSONObject(true);
        driver.put("id", account.id);
        driver.put("accountId", "A" + account.id);
        driver.put("realName", "");
        driver.put("passed", false);
        driver.put("ready", false);
        driver.put("type", 0);
        driver.put("car", new JSONObject(true));
        state.table("legacyDrivers").add(driver);
        return driver;
    }

    private static JSONObject loginData(State state, Account account, JSONObject driver, String token) {
        JSONObject data = driver.clone();
        data.put("phoneNo", account.phone);
        JSONObject car = driver.getJSONObject("car");
        if (car != null && car.containsKey("no")) {
            data.put("no", car.getString("no"));
        }
        PushChannel push = state.push;
        if (push != null && push.address().indexOf(':') > 0) {
            String address = push.address();
            data.put("wserver", address.substring(0, address.lastIndexOf(':')));
            data.put("wsport", address.substring(address.lastIndexOf(':') + 1));
        }
        return data;
    }

    // ---- the driver: profile, photos, location, duty

    private void registerDriver(Router router, State state) {
        router.legacy("/dEdit", r -> {
            JSONObject driver = driver(state, r.requireAccount());
            Map<String, String> fields = new HashMap<>(r.form());
            for (Map.Entry<String, Request.Part> part : r.parts().entrySet()) {
                if (part.getValue().fileName == null) {
                    fields.put(part.getKey(), part.getValue().text());
                }
            }
            fields.remove("token");
            fields.remove("id");
            for (Map.Entry<String, String> field : fields.entrySet()) {
                String key = RENAMED.getOrDefault(field.getKey(), field.getKey());
                driver.put(key, "car".equals(key) ? JSON.parseObject(field.getValue()) : field.getValue());
            }
            if (fields.containsKey("departmentId")) {
                driver.put("departmentName", departmentName(state, fields.get("departmentId")));
            }
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/dUploadPicture", r -> {
            Account account = r.requireAccount();
            Request.Part picture = r.part("driverPic");
            if (picture == null || picture.data.length == 0) {
                throw new ApiError(Envelope.FAIL, "请选择图片");
            }
            pictures.put(account.id + "/" + r.required("type"), picture.data);
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.get("/getDPicture", r -> picture(r.param("id"), r.param("type")));
        router.get("/getDHeadIcon", r -> picture(r.param("id"), "9"));
        router.get("/getMHeadIcon", r -> Reply.notFound(r.path));
        router.legacy("/dUpdateLocation", r -> {
            JSONObject driver = driver(state, r.requireAccount());
            driver.put("latitude", r.doubleParam("latitude", 0));
            driver.put("longitude", r.doubleParam("longitude", 0));
            driver.put("locationTime", State.now());
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/dRenter", r -> {
            JSONObject driver = driver(state, r.requireAccount());
            if (!driver.getBooleanValue("passed")) {
                throw new ApiError(Envelope.FAIL, "审核未通过，暂不能出车");
            }
            int type = r.intParam("type", 0);
            if (type < 1 || type > 4) {
                throw new ApiError(Envelope.FAIL, "业务类型错误");
            }
            driver.put("ready", true);
            driver.put("type", type);
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/dRexit", r -> {
            JSONObject driver = driver(state, r.requireAccount());
            if (driver.getIntValue("type") != r.intParam("type", 0)) {
                throw new ApiError(Envelope.FAIL, "当前未在该业务出车");
            }
            driver.put("ready", false);
            driver.put("type", 0);
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
    }

    private Reply picture(String driverId, String type) {
        byte[] data = pictures.get(driverId + "/" + type);
        return data == null ? Reply.notFound("picture " + type) : Reply.bytes("image/jpeg", data);
    }

    private static String departmentName(State state, String id) {
        for (Object row : state.table("legacyDepartments")) {
            for (Object child : ((JSONObject) row).getJSONArray("children")) {
                if (((JSONObject) child).getString("id").equals(id)) {
                    return ((JSONObject) child).getString("name");
                }
            }
        }
        return "";
    }

    // ---- orders

    private void registerOrders(Router router, State state) {
        router.legacy("/listOrder", r -> {
            Account account = r.requireAccount();
            List<JSONObject> orders = orders(state, account, r);
            return rows(page(orders, r), orders.size());
        });
        router.legacy("/getOrderNum", r -> {
            Account account = r.requireAccount();
            JSONObject counts = new JSONObject(true);
            for (int type = 2; type <= 3; type++) {
                int n = 0;
                for (JSONObject order : orderRows(state)) {
                    if (order.getIntValue("type") == type && open(order, account)) {
                        n++;
                    }
                }
                counts.put(String.valueOf(type), n);
            }
            return Envelope.legacy(Envelope.OK, "", null, counts);
        });
        router.legacy("/getOrderDetail", r -> {
            r.requireAccount();
            return Envelope.legacy(Envelope.OK, "", null, answer(order(state, r)));
        });
        Router.Handler take = r -> {
            Account account = r.requireAccount();
            JSONObject order = order(state, r);
            int s = order.getIntValue("state");
            boolean mine = account.id.equals(order.getString("driverId"));
            if (!(s == 1 && open(order, account) || s == 2 && mine)) {
                throw new ApiError(Envelope.FAIL, "订单已被其他司机接走");
            }
            order.put("driverId", account.id);
            order.put("state", 3);
            order.put("confirmDate", State.now());
            return Envelope.legacy(Envelope.OK, "接单成功", null, null);
        };
        router.legacy("/grabOrder", take);
        router.legacy("/confirmOrder", take);
        router.legacy("/confirmPreOrder", take);
        Router.Handler deny = r -> {
            Account account = r.requireAccount();
            JSONObject order = order(state, r);
            JSONArray denied = order.getJSONArray("deniedBy");
            if (denied == null) {
                denied = new JSONArray();
                order.put("deniedBy", denied);
            }
            denied.add(account.id);
            if (account.id.equals(order.getString("driverId")) && order.getIntValue("state") <= 3) {
                order.remove("driverId");
                order.put("state", 1);
            }
            return Envelope.legacy(Envelope.OK, "", null, null);
        };
        router.legacy("/denyOrder", deny);
        router.legacy("/denyPreOrder", deny);
        router.legacy("/cancelPreOrder", deny);
        router.legacy("/cancelOrder", r -> {
            JSONObject order = driversOrder(state, r);
            if (order.getIntValue("state") >= 5 || order.getIntValue("state") < 0) {
                throw new ApiError(Envelope.FAIL, "订单当前不能取消");
            }
            order.put("state", -1);
            order.put("cancelReason", String.valueOf(r.param("cancelReason")));
            order.put("cancelDate", State.now());
            return Envelope.legacy(Envelope.OK, "订单已取消", null, null);
        });
        router.legacy("/reachOrder", r -> {
            JSONObject order = step(state, r, 3, 4);
            order.put("reachDate", State.now());
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/packageOrder", r -> {
            JSONObject order = driversOrder(state, r);
            if (order.getIntValue("state") != 4) {
                throw new ApiError(Envelope.FAIL, "订单状态已改变");
            }
            order.put("goodsNum", r.intParam("goodsNum", 0));
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/startOrder", r -> {
            JSONObject order = step(state, r, 4, 5);
            order.put("arrivalDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
        router.legacy("/calculateOrder", r -> {
            r.requireAccount();
            int type = r.intParam("type", 0);
            if (r.param("id") != null) {
                type = order(state, r).getIntValue("type");
            }
            JSONObject fare = fare(state, type);
            int distance = r.intParam("distance", 0);
            long[] fees = fees(fare, distance);
            JSONArray details = new JSONArray();
            details.add(detail("description", "起步价(含" + fare.getIntValue("baseKm") + "公里)", yuan(fees[0]), "feeType", 1));
            details.add(detail("description", "里程费(" + String.format("%.1f", distance / 1000.0) + "公里)", yuan(fees[1]), "feeType", 2));
            JSONObject data = new JSONObject(true);
            data.put("totalFee", yuan(fees[0] + fees[1]));
            data.put("details", details);
            return Envelope.legacy(Envelope.OK, "", null, data);
        });
        router.legacy("/endOrder", r -> {
            Account account = r.requireAccount();
            JSONObject order = step(state, r, 5, 6);
            int distance = r.intParam("distance", order.getIntValue("distance"));
            long[] fees = fees(fare(state, order.getIntValue("type")), distance);
            JSONArray details = new JSONArray();
            details.add(detail("name", "起步价", yuan(fees[0]), "type", 1));
            details.add(detail("name", "里程费", yuan(fees[1]), "type", 2));
            long total = fees[0] + fees[1];
            String sent = r.param("fees");
            for (Object extra : sent == null || sent.isEmpty() ? new JSONArray() : JSON.parseArray(sent)) {
                JSONObject item = (JSONObject) extra;
                int type = item.getIntValue("type");
                long fee = Math.round(item.getDoubleValue("fee") * 100);
                if (type < 4 || type >= EXTRA_FEES.length || fee < 0) {
                    throw new ApiError(Envelope.FAIL, "附加费用错误");
                }
                details.add(detail("name", EXTRA_FEES[type], yuan(fee), "type", type));
                total += fee;
            }
            for (int i = 0; i < details.size(); i++) {
                details.getJSONObject(i).put("id", i + 1);
            }
            order.put("distance", distance);
            order.put("details", details);
            order.put("actFee", yuan(total));
            order.put("endDate", State.now());
            for (String key : new String[] {"eLocation", "eLatitude", "eLongitude"}) {
                String value = r.param(key);
                if (value != null && !value.isEmpty() && !"null".equals(value)) {
                    order.put(key.toLowerCase(), key.equals("eLocation") ? value : Double.valueOf(value));
                }
            }
            account.balance += total;
            JSONObject log = new JSONObject(true);
            log.put("accountId", driver(state, account).getString("accountId"));
            log.put("ownerType", order.getIntValue("type"));
            log.put("description", BUSINESS[order.getIntValue("type")] + "订单 " + order.getString("no"));
            log.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            log.put("incomeCmoney", yuan(total));
            state.table("legacyAccountLogs").add(0, log);
            return Envelope.legacy(Envelope.OK, "", null, null);
        });
    }

    private static List<JSONObject> orderRows(State state) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : state.table("legacyOrders")) {
            rows.add((JSONObject) row);
        }
        return rows;
    }

    /** Open to this driver: nobody's yet, and not declined by them. */
    private static boolean open(JSONObject order, Account account) {
        JSONArray denied = order.getJSONArray("deniedBy");
        return order.getIntValue("state") == 1 && order.getString("driverId") == null
                && (denied == null || !denied.contains(account.id));
    }

    /**
     * listOrder: state 1 lists the orders open to the driver, state 20 all the driver's orders,
     * another state the driver's orders in it; memberId lists a passenger's orders. latest sorts:
     * 1 newest first, 2 by appointment time, 3 nearest to latitude/longitude first.
     */
    private static List<JSONObject> orders(State state, Account account, Request r) {
        String stateParam = r.param("state");
        String type = r.param("type");
        String memberId = r.param("memberId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orderRows(state)) {
            if (type != null && !type.isEmpty() && !type.equals(order.getString("type"))) {
                continue;
            }
            boolean keep;
            if (memberId != null) {
                keep = memberId.equals(order.getString("memberId"));
            } else if ("1".equals(stateParam)) {
                keep = open(order, account);
            } else {
                keep = account.id.equals(order.getString("driverId"))
                        && (stateParam == null || "20".equals(stateParam) || stateParam.equals(order.getString("state")));
            }
            if (keep) {
                list.add(answer(order));
            }
        }
        String latest = r.param("latest");
        if ("3".equals(latest) && r.param("latitude") != null) {
            double lat = r.doubleParam("latitude", 0);
            double lng = r.doubleParam("longitude", 0);
            list.sort(Comparator.comparingDouble(o -> Math.hypot(o.getDoubleValue("slatitude") - lat,
                    o.getDoubleValue("slongitude") - lng)));
        } else if ("2".equals(latest)) {
            list.sort(Comparator.comparing(o -> String.valueOf(o.getString("appointDate"))));
        } else {
            list.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
        }
        return list;
    }

    /** An order row as the app reads it: the stored keys and the creation time in ms. */
    private static JSONObject answer(JSONObject order) {
        JSONObject row = order.clone();
        row.remove("deniedBy");
        try {
            row.put("createDateMills", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.getString("createDate")).getTime());
        } catch (ParseException e) {
            throw new IllegalStateException("bad createDate in order " + order.getString("id"), e);
        }
        return row;
    }

    private static JSONObject order(State state, Request r) {
        List<JSONObject> rows = state.rows("legacyOrders", "id", r.required("id"));
        if (rows.isEmpty()) {
            throw new ApiError(Envelope.FAIL, "订单不存在");
        }
        return rows.get(0);
    }

    /** The order of the request, which must be the driver's. */
    private static JSONObject driversOrder(State state, Request r) {
        Account account = r.requireAccount();
        JSONObject order = order(state, r);
        if (!account.id.equals(order.getString("driverId"))) {
            throw new ApiError(Envelope.FAIL, "不是您的订单");
        }
        return order;
    }

    /** Moves the driver's order from one state to the next. */
    private static JSONObject step(State state, Request r, int from, int to) {
        JSONObject order = driversOrder(state, r);
        if (order.getIntValue("state") != from) {
            throw new ApiError(Envelope.FAIL, "订单状态已改变");
        }
        order.put("state", to);
        return order;
    }

    private static JSONObject fare(State state, int type) {
        List<JSONObject> rows = state.rows("legacyFares", "type", type);
        if (rows.isEmpty()) {
            throw new ApiError(Envelope.FAIL, "业务类型错误");
        }
        return rows.get(0);
    }

    /** {base fee, distance fee} in fen for a distance in metres. */
    private static long[] fees(JSONObject fare, int distance) {
        double extraKm = Math.max(0, distance / 1000.0 - fare.getIntValue("baseKm"));
        return new long[] {fare.getLongValue("baseFee"), Math.round(extraKm * fare.getLongValue("perKm"))};
    }

    private static JSONObject detail(String nameKey, String name, String fee, String typeKey, int type) {
        JSONObject detail = new JSONObject(true);
        detail.put("id", type);
        detail.put(nameKey, name);
        detail.put("fee", fee);
        detail.put(typeKey, type);
        return detail;
    }

    // ---- account, messages, referrals, departments, help

    private void registerInfo(Router router, State state) {
        router.legacy("/dAccount", r -> {
            Account account = r.requireAccount();
            JSONObject driver = driver(state, account);
            JSONArray details = new JSONArray();
            long distance = 0;
            for (int type = 1; type <= 4; type++) {
                int count = 0;
                long fee = 0;
                for (JSONObject order : orderRows(state)) {
                    if (account.id.equals(order.getString("driverId")) && order.getIntValue("type") == type
                            && order.getIntValue("state") >= 6) {
                        count++;
                        fee += Math.round(order.getDoubleValue("actFee") * 100);
                        distance += order.getLongValue("distance");
                    }
                }
                JSONObject detail = new JSONObject(true);
                detail.put("type", type);
                detail.put("totalNum", String.valueOf(count));
                detail.put("totalFee", yuan(fee));
                details.add(detail);
            }
            JSONObject data = new JSONObject(true);
            data.put("details", details);
            data.put("cmmoney", yuan(account.balance));
            data.put("accountId", driver.getString("accountId"));
            data.put("distance", String.valueOf(distance / 1000));
            data.put("serviceNum", String.valueOf(details.stream().mapToInt(d -> ((JSONObject) d).getIntValue("totalNum")).sum()));
            for (String key : new String[] {"onlineTime", "level", "rate"}) {
                if (driver.containsKey(key)) {
                    data.put(key, driver.getString(key));
                }
            }
            return Envelope.legacy(Envelope.OK, "", null, data);
        });
        router.legacy("/listDAccountLog", r -> {
            r.requireAccount();
            String accountId = r.required("accountId");
            String ownerType = r.param("ownerType");
            List<JSONObject> logs = new ArrayList<>();
            for (JSONObject log : state.rows("legacyAccountLogs", "accountId", accountId)) {
                if (ownerType == null || ownerType.equals(log.getString("ownerType"))) {
                    logs.add(log);
                }
            }
            return rows(page(logs, r), logs.size());
        });
        router.legacy("/listMemberShip", r -> {
            r.requireAccount();
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject driver : state.rows("legacyDrivers", "attribute1", r.required("introducer"))) {
                JSONObject member = new JSONObject(true);
                member.put("realName", driver.getString("realName"));
                Account account = state.accountById(driver.getString("id"));
                member.put("phoneNo", account != null ? account.phone : driver.getString("phoneNo"));
                members.add(member);
            }
            return rows(members, members.size());
        });
        router.legacy("/listMessage", r -> {
            Account account = r.requireAccount();
            List<JSONObject> messages = state.rows("legacyMessages", "ownerId", account.id);
            return rows(page(messages, r), messages.size());
        });
        router.get("/getMessage", r -> {
            Account account = r.requireAccount();
            for (JSONObject message : state.rows("legacyMessages", "id", r.required("id"))) {
                if (account.id.equals(message.getString("ownerId"))) {
                    message.put("readed", true);
                    return html(message.getString("title"), message.getString("createDate") + "<br>" + message.getString("description"));
                }
            }
            return Reply.notFound(r.path);
        });
        router.legacy("/getUserGuideList", r -> {
            r.requireAccount();
            List<JSONObject> guides = new ArrayList<>();
            for (Object row : state.table("legacyGuides")) {
                JSONObject guide = new JSONObject(true);
                guide.put("code", ((JSONObject) row).getString("code"));
                guide.put("name", ((JSONObject) row).getString("name"));
                guides.add(guide);
            }
            return rows(guides, guides.size());
        });
        router.get("/getArticle", r -> {
            for (JSONObject guide : state.rows("legacyGuides", "code", r.required("id"))) {
                return html(guide.getString("name"), guide.getString("content"));
            }
            return Reply.notFound(r.path);
        });
        router.legacy("/listDepartment", r -> {
            r.requireAccount();
            String name = r.param("name");
            List<JSONObject> branches = new ArrayList<>();
            for (Object row : state.table("legacyDepartments")) {
                for (Object child : ((JSONObject) row).getJSONArray("children")) {
                    JSONObject branch = (JSONObject) child;
                    if (name == null || branch.getString("name").contains(name)) {
                        branches.add(branch);
                    }
                }
            }
            return rows(page(branches, r), branches.size());
        });
        router.legacy("/getDepartmentTree", r -> {
            r.requireAccount();
            List<JSONObject> tree = new ArrayList<>();
            for (Object row : state.table("legacyDepartments")) {
                tree.add((JSONObject) row);
            }
            return rows(tree, tree.size());
        });
        router.legacy("/checkAppVersion", r -> {
            JSONArray versions = state.table("legacyVersions");
            JSONObject data = versions.getJSONObject(versions.size() - 1).clone();
            data.put("newVersion", HomeRoutes.compareVersions(r.param("version"), data.getString("version")) < 0);
            data.put("url", r.baseUrl() + data.getString("url"));
            return Envelope.legacy(Envelope.OK, "", null, data);
        });
        router.legacy("/opinionEdit", r -> {
            if (r.intParam("type", 1) == 2) {
                return ProfileRoutes.opinion(state, r);
            }
            Account account = r.requireAccount();
            String opinion = r.required("opinion");
            JSONObject row = new JSONObject(true);
            row.put("driverId", account.id);
            row.put("type", r.intParam("type", 1));
            row.put("opinion", opinion);
            row.put("createDate", State.now());
            state.table("legacyOpinions").add(row);
            return Envelope.legacy(Envelope.OK, "感谢您的反馈", null, null);
        });
    }

    // ---- answers

    private static List<JSONObject> page(List<JSONObject> rows, Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.max(0, (r.intParam("page", 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Reply rows(List<JSONObject> rows, int total) {
        JSONObject body = new JSONObject(true);
        body.put("error", Envelope.OK);
        body.put("message", "");
        body.put("total", total);
        body.put("rows", rows);
        return Reply.json(JSON.toJSONString(body));
    }

    private static Reply html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return Reply.bytes("text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
