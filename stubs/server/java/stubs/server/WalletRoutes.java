package stubs.server;

import static stubs.server.State.TIME;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: the driver's wallet. The balance, the frozen part and the
 * payment password are the account's; the bound card is the first of its {@code bankCards}. A
 * withdrawal (in fen) takes the amount off the balance at once and adds a row to
 * {@code withdrawals} (yuan, status INIT = 申请中). Other income (帮忙费) is the table
 * {@code otherPayments} (fen, by {@code date}). The bank names and the seed rows of these two tables
 * are in {@code wallet.json}. Also the driver's income over a date range, from the served orders
 * (paid, state 7, counted on the day of endDate): order amount = actFee, driver's income = realActFee.
 */
final class WalletRoutes implements Routes {
    static final int NO_BANK_CARD = 80003005;

    /** Accounts that have proved their phone with an SMS code and may set a payment password once. */
    private final Set<Account> payPasswordAllowed = new HashSet<>();

    @Override
    public void register(Router router, State state) {
        state.seedTables("wallet.json");
        router.get("/api/driver/otherPaymentAll", r -> {
            JSONObject all = new JSONObject(true);
            all.put("amount", sum(otherPayments(state, r.requireAccount(), p -> true)));
            return Envelope.ok(all);
        });
        router.get("/api/driver/otherPaymentMoth", r -> {
            String month = month(r);
            JSONObject sum = new JSONObject(true);
            sum.put("amountMonth", sum(otherPayments(state, r.requireAccount(), p -> p.getString("date").startsWith(month))));
            return Envelope.ok(sum);
        });
        router.get("/api/driver/driverOtherOrderFlow", r -> {
            String month = month(r);
            List<JSONObject> rows = otherPayments(state, r.requireAccount(), p -> p.getString("date").startsWith(month));
            List<Object> flow = new ArrayList<>();
            for (JSONObject p : rows) {
                JSONObject item = new JSONObject(true);
                item.put("id", p.getIntValue("id"));
                item.put("no", p.getString("no"));
                item.put("orderSource", p.getIntValue("orderSource"));
                item.put("amount", p.getIntValue("amount"));
                item.put("endOrderTime", millis(p.getString("date")));
                flow.add(item);
            }
            return page(r, flow);
        });
        router.get("/api/driver/getDriverBindBankInfo", r -> Envelope.ok(card(r.requireAccount())));
        router.get("/api/pk/bankinfo", r -> Envelope.ok(state.table("banks")));
        router.post("/api/driver/auth/bankCard/submit", r -> {
            Account account = r.requireAccount();
            JSONObject card = new JSONObject(true);
            card.put("bindId", String.valueOf(state.nextId()));
            card.put("bankName", r.required("bankName"));
            card.put("bankCardNo", r.required("bankCardNo"));
            card.put("realName", r.required("name"));
            card.put("certNo", r.required("idCardNo"));
            card.put("mobileNo", r.required("bankPhoneNo"));
            account.bankCards.clear();
            account.bankCards.add(card);
            account.profile.put("bankName", card.getString("bankName"));
            account.profile.put("bankNo", card.getString("bankCardNo"));
            return Envelope.ok(null);
        });
        router.post("/api/driver/verifyWithdraw", r -> {
            Account account = r.requireAccount();
            requireCard(account);
            if (r.intParam("withdrawPhase", 1) >= 2 && account.payPassword == null) {
                throw new ApiError(Envelope.NO_PAY_PASSWORD, "未设置支付密码");
            }
            return Envelope.ok(null);
        });
        router.post("/api/driver/doWithdraw", r -> {
            Account account = r.requireAccount();
            JSONObject card = requireCard(account);
            if (account.payPassword == null) {
                throw new ApiError(Envelope.NO_PAY_PASSWORD, "未设置支付密码");
            }
            if (!state.checkPayPassword(account, r.required("withdrawPassWord"))) {
                throw new ApiError(Envelope.PAY_PASSWORD_WRONG, "支付密码错误");
            }
            long amount = r.intParam("amount", 0);
            if (amount <= 0) {
                throw new ApiError(Envelope.FAIL, "请输入正确的提现金额");
            }
            if (amount > account.balance - account.freeze) {
                throw new ApiError(Envelope.FAIL, "可提现余额不足");
            }
            JSONObject row = new JSONObject(true);
            row.put("driverId", account.id);
            row.put("status", "INIT");
            row.put("tradeTime", State.now());
            row.put("finishTime", null);
            row.put("balance", account.balance / 100.0);
            row.put("amount", amount / 100.0);
            row.put("chargeAmount", 0.0);
            row.put("actualAmount", amount / 100.0);
            row.put("bankName", card.getString("bankName"));
            row.put("bankCardNo", card.getString("bankCardNo"));
            state.table("withdrawals").add(row);
            account.balance -= amount;
            return okWithMessage("提现申请已提交");
        });
        router.get("/api/driver/getWithdrawInfo", r -> {
            Account account = r.requireAccount();
            String start = r.param("startTime");
            String end = r.param("endTime");
            List<Object> rows = new ArrayList<>();
            for (JSONObject w : state.rows("withdrawals", "driverId", account.id)) {
                String time = w.getString("tradeTime");
                if ((start == null || start.isEmpty() || time.compareTo(start) >= 0)
                        && (end == null || end.isEmpty() || time.compareTo(end) <= 0)) {
                    rows.add(w);
                }
            }
            Collections.reverse(rows);
            return page(r, rows);
        });
        router.get("/api/driver/driverCertInfo", r -> {
            Account account = r.requireAccount();
            JSONObject idCard = AuthRoutes.latest(state, account, "idCard");
            JSONObject card = card(account);
            JSONObject cert = new JSONObject(true);
            cert.put("realName", account.profile.getString("realName"));
            cert.put("idCard", idCard != null ? idCard.getString("num") : card != null ? card.getString("certNo") : null);
            cert.put("phone", account.phone);
            return Envelope.ok(cert);
        });
        router.post("/api/driver/initUpdatePayPass", r -> {
            Account account = r.requireAccount();
            if (!state.takeSmsCode(account.phone, r.param("smsCode"))) {
                throw new ApiError(Envelope.FAIL, "短信验证码错误");
            }
            payPasswordAllowed.add(account);
            return Envelope.ok(null);
        });
        router.post("/api/driver/updatePayPassword", r -> {
            Account account = r.requireAccount();
            String password = r.required("payPassword");
            if (!payPasswordAllowed.remove(account)) {
                throw new ApiError(Envelope.FAIL, "请先验证手机号");
            }
            account.payPassword = password;
            return Envelope.ok(null);
        });
        router.post("/api/bff/biz/driver/trip/findDriverIncome", r -> {
            long order = 0;
            long driver = 0;
            for (JSONObject o : served(state, r.requireAccount(), r.param("startTime"), r.param("endTime"))) {
                order += o.getLongValue("actFee");
                driver += o.getLongValue("realActFee");
            }
            JSONObject income = new JSONObject(true);
            income.put("driverAmount", String.format("%.4f", driver / 100.0));
            income.put("orderAmount", String.format("%.4f", order / 100.0));
            return Envelope.ok(income);
        });
        router.post("/api/bff/biz/driver/trip/findDriverIncomeOrderList", r -> {
            List<Object> trips = new ArrayList<>();
            for (JSONObject o : served(state, r.requireAccount(), r.param("startTime"), r.param("endTime"))) {
                JSONObject trip = new JSONObject(true);
                trip.put("orderId", o.getIntValue("orderId"));
                trip.put("id", o.getString("orderId"));
                trip.put("no", o.getString("orderNo"));
                trip.put("type", o.getIntValue("type"));
                trip.put("state", o.getIntValue("state"));
                trip.put("createDate", o.getString("createDate"));
                trip.put("startDate", o.getString("startDate"));
                trip.put("payDate", o.getString("payDate"));
                trip.put("beginAddress", o.getString("startLocation"));
                trip.put("endAddress", o.getString("endLocation"));
                trip.put("actFee", o.getString("actFee"));
                trip.put("driverAmount", o.getString("realActFee"));
                trips.add(trip);
            }
            Collections.reverse(trips);
            return page(r, trips);
        });
    }

    /** The bound card, or null. */
    private static JSONObject card(Account account) {
        return account.bankCards.isEmpty() ? null : account.bankCards.getJSONObject(0);
    }

    private static JSONObject requireCard(Account account) {
        JSONObject card = card(account);
        if (card == null) {
            throw new ApiError(NO_BANK_CARD, "未绑定银行卡");
        }
        return card;
    }

    /** "yyyy-MM" of the query's years and month. */
    private static String month(Request r) {
        LocalDateTime now = LocalDateTime.now();
        return String.format("%04d-%02d", r.intParam("years", now.getYear()), r.intParam("month", now.getMonthValue()));
    }

    private static List<JSONObject> otherPayments(State state, Account account, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : state.rows("otherPayments", "driverId", account.id)) {
            if (filter.test(p)) {
                rows.add(p);
            }
        }
        rows.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
        return rows;
    }

    private static long sum(List<JSONObject> rows) {
        long fen = 0;
        for (JSONObject row : rows) {
            fen += row.getLongValue("amount");
        }
        return fen;
    }

    /** The served orders of the driver whose day (of endDate) lies from start to end ("yyyy-MM-dd…"). */
    private static List<JSONObject> served(State state, Account account, String start, String end) {
        String from = start == null || start.length() < 10 ? "" : start.substring(0, 10);
        String to = end == null || end.length() < 10 ? "9999" : end.substring(0, 10);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : state.rows("orders", "driverId", account.id)) {
            String endDate = o.getString("endDate");
            if (o.getIntValue("state") == 7 && endDate != null
                    && endDate.substring(0, 10).compareTo(from) >= 0 && endDate.substring(0, 10).compareTo(to) <= 0) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Page currentPage (from 1) of pageSize rows; total is the whole list's size. */
    private static Reply page(Request r, List<Object> rows) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.max(0, (r.intParam("currentPage", 1) - 1) * size);
        JSONArray data = new JSONArray();
        data.addAll(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        return Envelope.ok(data, rows.size());
    }

    private static Reply okWithMessage(String message) {
        JSONObject body = new JSONObject(true);
        body.put("code", Envelope.OK);
        body.put("message", message);
        body.put("data", null);
        body.put("total", 0);
        body.put("success", true);
        return Reply.json(JSON.toJSONString(body, SerializerFeature.WriteMapNullValue));
    }
}
