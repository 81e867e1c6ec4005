package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: the driver's account — login, registration, picture and SMS
 * codes, password reset and change, phone change, logout, balance.
 */
final class AccountRoutes implements Routes {
    static final int SMS_REGISTER = 2;
    static final int SMS_RETRIEVE = 3;
    static final int SMS_OLD_PHONE = 4;
    static final int SMS_NEW_PHONE = 5;

    @Override
    public void register(Router router, State state) {
        router.post("/api/driver/login", r -> {
            Account account = state.findLogin(r.required("loginName"), r.required("loginPwd"));
            if (account == null) {
                throw new ApiError(Envelope.FAIL, "账号或密码错误");
            }
            String clientId = r.param("clientId");
            if (clientId != null && !clientId.isEmpty()) {
                account.profile.put("clientId", clientId);
            }
            return Envelope.ok(state.userInfo(account, state.openSession(account)));
        });
        router.post("/api/driver/register", r -> {
            String phone = r.required("loginName");
            if (state.accountByPhone(phone) != null) {
                throw new ApiError(Envelope.FAIL, "该手机号已注册");
            }
            checkSms(state, phone, r.param("loginAuthCode"));
            JSONObject profile = new JSONObject(true);
            profile.put("type", r.intParam("type", r.intParam("appType", 1)));
            profile.put("clientId", r.param("clientId"));
            profile.put("passed", false);
            profile.put("ready", false);
            Account account = state.createAccount(phone, r.required("loginPwd"), profile);
            return Envelope.ok(state.userInfo(account, state.openSession(account)));
        });
        router.post("/api/driver/forgetPassword", r -> {
            Account account = state.accountByPhone(r.required("loginName"));
            if (account == null) {
                throw new ApiError(Envelope.FAIL, "该手机号未注册");
            }
            checkSms(state, account.phone, r.param("smsCode"));
            state.setPassword(account, r.required("password"));
            return Envelope.ok(null);
        });
        router.get("/api/driver/getGraphicAuthCode", r -> {
            String phone = r.param("phoneNo");
            if (phone == null || phone.isEmpty()) {
                phone = r.requireAccount().phone;
            }
            return Reply.bytes("image/png", Captcha.png(state.newCaptcha(phone), state.random));
        });
        Router.Handler sendSms = r -> {
            String phone = r.required("phoneNo");
            String captcha = state.captchaCode(phone);
            if (captcha == null || !captcha.equalsIgnoreCase(String.valueOf(r.param("authCode")).trim())) {
                throw new ApiError(Envelope.CAPTCHA_WRONG, "图形验证码错误");
            }
            int smsType = r.intParam("smsType", 0);
            boolean known = state.accountByPhone(phone) != null;
            if (known && (smsType == SMS_REGISTER || smsType == SMS_NEW_PHONE)) {
                throw new ApiError(Envelope.FAIL, "该手机号已注册");
            }
            if (!known && (smsType == SMS_RETRIEVE || smsType == SMS_OLD_PHONE)) {
                throw new ApiError(Envelope.FAIL, "该手机号未注册");
            }
            state.takeCaptcha(phone, captcha);
            state.newSmsCode(phone);
            return Envelope.ok(null);
        };
        router.post("/api/driver/sendSmsCode", sendSms);
        router.post("/api/driver/sendVerifySmsCode", sendSms);
        router.get("/api/driver/logout", r -> {
            r.requireAccount();
            state.closeSession(r.token());
            return Envelope.ok(null);
        });
        router.post("/api/driver/updatePassword", r -> {
            Account account = r.requireAccount();
            if (!state.checkPassword(account, r.required("oldPassword"))) {
                throw new ApiError(Envelope.FAIL, "原密码错误");
            }
            state.setPassword(account, r.required("password"));
            return Envelope.ok(null);
        });
        router.post("/api/driver/initUpdatePhone", r -> {
            Account account = r.requireAccount();
            checkSms(state, account.phone, r.param("smsCode"));
            account.phoneChangeAllowed = true;
            return Envelope.ok(null);
        });
        router.post("/api/driver/updatePhone", r -> {
            Account account = r.requireAccount();
            String phone = r.required("phone");
            if (!account.phoneChangeAllowed) {
                throw new ApiError(Envelope.FAIL, "请先验证原手机号");
            }
            if (state.accountByPhone(phone) != null) {
                throw new ApiError(Envelope.FAIL, "该手机号已注册");
            }
            checkSms(state, phone, r.param("smsCode"));
            account.phone = phone;
            account.phoneChangeAllowed = false;
            return Envelope.ok(null);
        });
        router.get("/api/driver/getAccountAmount", r -> {
            Account account = r.requireAccount();
            JSONObject amount = new JSONObject(true);
            amount.put("effectBalance", account.balance - account.freeze);
            amount.put("balance", account.balance);
            amount.put("freeze", account.freeze);
            return Envelope.ok(amount);
        });
    }

    private static void checkSms(State state, String phone, String code) {
        if (!state.takeSmsCode(phone, code)) {
            throw new ApiError(Envelope.FAIL, "短信验证码错误");
        }
    }
}
