/*
 * Serves the driver's profile calls from the logged-in account's profile and from tables seeded
 * out of profile.json when the routes are registered. The vehicle-class upgrade runs as a small
 * state machine on profile.upgrade, created at state 0 on first use: upgradeNext moves 0 to 1 and
 * 1 to 2 only while every upgradeRules row holds, and the step into 2 raises carLevel by one.
 * upgradeRestToApply returns 3 to 0 once retryDate has passed, and upgradeRestToReApply returns 1
 * to 0. upgradeState reports each rule's result, the days left and whether the next step is open.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend: the driver's own details — the personal centre's figures, the
 * avatar, the home address, the app's switches ({@code bizConfigs}), the service areas of the
 * driver's department ({@code electFences}), feedback, and the vehicle-class upgrade. The upgrade
 * is {@code profile.upgrade} ({@code state} 0 not applied, 1 applied, 2 upgraded, 3 refused with
 * {@code retryDate}); each rule of {@code upgradeRules} holds when the profile's {@code field} is
 * at least {@code min}. Tables are seeded from {@code profile.json}.
 */
final class ProfileRoutes implements Routes {
    private static final List<String> DETAILS = Arrays.asList("carNo", "regCity", "no", "model", "teamName",
            "carModel", "brand", "avgStar", "realName", "icon");

    @Override
    public void register(Router router, State state) {
        state.seedTables("profile.json");
        router.get("/api/driver/myDetails", r -> {
            Account account = r.requireAccount();
            JSONObject details = new JSONObject(true);
            details.put("id", Long.parseLong(account.id));
            details.put("phoneNo", account.phone);
            for (String field : DETAILS) {
                details.put(field, account.profile.get(field));
            }
            return Envelope.ok(details);
        });
        router.post("/api/bff/biz/config/getByConfKey", r -> {
            r.requireAccount();
            List<JSONObject> rows = state.rows("bizConfigs", "confKey", r.required("confKey"));
            return Envelope.ok(rows.isEmpty() ? null : rows.get(0));
        });
        router.post("/api/driver/updateHeadImage", r -> {
            Account account = r.requireAccount();
            String icon = r.required("icon");
            if (FileRoutes.find(state, icon) == null) {
                throw new ApiError(Envelope.FAIL, "头像文件不存在");
            }
            account.profile.put("icon", icon);
            account.profile.put("iconURL", FileRoutes.url(r, icon));
            return Envelope.ok(null);
        });
        router.get("/api/driver/getHomeAddress", r -> {
            JSONObject home = r.requireAccount().profile.getJSONObject("homeAddress");
            return Envelope.ok(home == null ? new JSONObject() : home);
        });
        router.post("/api/driver/updateHomeAddress", r -> {
            Account account = r.requireAccount();
            JSONObject home = new JSONObject(true);
            home.put("location", r.required("location"));
            home.put("latitude", String.valueOf(coordinate(r, "latitude", 90)));
            home.put("longitude", String.valueOf(coordinate(r, "longitude", 180)));
            account.profile.put("homeAddress", home);
            account.profile.put("elocation", home.getString("location"));
            return Envelope.ok(null);
        });
        router.get("/api/driver/electfence/queryByDepartmentId", r -> {
            r.requireAccount();
            return Envelope.ok(state.rows("electFences", "departmentId", r.required("departmentId")));
        });
        router.post("/upgradeState", r -> Envelope.ok(upgradeState(state, r.requireAccount())));
        router.post("/upgradeNext", r -> {
            Account account = r.requireAccount();
            JSONObject upgrade = upgrade(account);
            int step = upgrade.getIntValue("state");
            if (step != 0 && step != 1) {
                throw new ApiError(Envelope.FAIL, "当前状态不能进行此操作");
            }
            if (!rulesMet(state, account)) {
                throw new ApiError(Envelope.FAIL, "未达到升级条件");
            }
            upgrade.put("state", step + 1);
            if (step == 1) {
                account.profile.put("carLevel", account.profile.getIntValue("carLevel") + 1);
            }
            return Envelope.ok(null);
        });
        router.post("/upgradeRestToApply", r -> {
            Account account = r.requireAccount();
            JSONObject upgrade = upgrade(account);
            if (upgrade.getIntValue("state") != 3) {
                throw new ApiError(Envelope.FAIL, "当前状态不能进行此操作");
            }
            long wait = waitDays(upgrade);
            if (wait > 0) {
                throw new ApiError(Envelope.FAIL, "请在" + wait + "天后再次申请");
            }
            upgrade.put("state", 0);
            upgrade.remove("retryDate");
            return Envelope.ok(null);
        });
        router.post("/upgradeRestToReApply", r -> {
            JSONObject upgrade = upgrade(r.requireAccount());
            if (upgrade.getIntValue("state") != 1) {
                throw new ApiError(Envelope.FAIL, "当前状态不能进行此操作");
            }
            upgrade.put("state", 0);
            return Envelope.ok(null);
        });
    }

    /** The current app's feedback ({@code /opinionEdit} with type 2), answered in its envelope. */
    static Reply opinion(State state, Request r) {
        Account account = r.account();
        if (account == null) {
            return Envelope.error(Envelope.LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        String opinion = r.param("opinion");
        if (opinion == null || opinion.trim().isEmpty()) {
            return Envelope.error(Envelope.FAIL, "请输入反馈内容");
        }
        JSONObject row = new JSONObject(true);
        row.put("driverId", account.id);
        row.put("type", 2);
        row.put("opinion", opinion.trim());
        row.put("createDate", State.now());
        state.table("opinions").add(row);
        return Envelope.ok(null);
    }

    private static double coordinate(Request r, String name, double limit) {
        double value = r.doubleParam(name, Double.NaN);
        if (Double.isNaN(value) || Math.abs(value) > limit) {
            throw new ApiError(Envelope.FAIL, "位置不正确");
        }
        return value;
    }

    private static JSONObject upgrade(Account account) {
        JSONObject upgrade = account.profile.getJSONObject("upgrade");
        if (upgrade == null) {
            upgrade = new JSONObject(true);
            upgrade.put("state", 0);
            account.profile.put("upgrade", upgrade);
        }
        return upgrade;
    }

    private static JSONObject upgradeState(State state, Account account) {
        JSONObject upgrade = upgrade(account);
        int step = upgrade.getIntValue("state");
        JSONArray rules = new JSONArray();
        for (Object row : state.table("upgradeRules")) {
            JSONObject item = new JSONObject(true);
            item.put("ruleName", ((JSONObject) row).getString("ruleName"));
            item.put("result", holds(account, (JSONObject) row) ? 1 : 0);
            rules.add(item);
        }
        boolean met = rulesMet(state, account);
        long wait = step == 3 ? waitDays(upgrade) : 0;
        JSONObject answer = new JSONObject(true);
        answer.put("state", step);
        answer.put("data", rules);
        answer.put("waitDay", wait);
        answer.put("flag", step == 0 || step == 1 ? met : step == 3 && wait == 0);
        return answer;
    }

    private static boolean rulesMet(State state, Account account) {
        for (Object row : state.table("upgradeRules")) {
            if (!holds(account, (JSONObject) row)) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(Account account, JSONObject rule) {
        return account.profile.getDoubleValue(rule.getString("field")) >= rule.getDoubleValue("min");
    }

    /** Days left until a refused driver may apply again (retryDate yyyy-MM-dd), 0 when none. */
    private static long waitDays(JSONObject upgrade) {
        String retry = upgrade.getString("retryDate");
        return retry == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(retry)));
    }
}
