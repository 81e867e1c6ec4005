package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Collection;

/**
 * Stand-in for the app's backend: the two answer envelopes. The app's REST layer reads
 * {@code {code, message, data, total, success}} with code 0 = ok; the older generation
 * (ServerAPI) reads {@code {error, message, token, data}} with error 0 = ok.
 */
public final class Envelope {
    public static final int OK = 0;
    /** A refused request with no more specific code; the app shows the message. */
    public static final int FAIL = 1;
    public static final int LOGIN_EXPIRED = 501;
    public static final int CAPTCHA_WRONG = 505;
    public static final int READY_NEEDS_FACE = 80001001;
    public static final int READY_NEEDS_LIVENESS = 80001002;
    public static final int READY_NEEDS_CAR_CONFIRM = 80001003;
    public static final int PAY_PASSWORD_WRONG = 80002002;
    public static final int NO_PAY_PASSWORD = 80003003;

    private Envelope() {
    }

    public static Reply ok(Object data) {
        return ok(data, data instanceof Collection ? ((Collection<?>) data).size() : 0);
    }

    /** A page of a list: {@code total} is the size of the whole list, {@code data} the page. */
    public static Reply ok(Object data, long total) {
        JSONObject body = new JSONObject(true);
        body.put("code", OK);
        body.put("message", "ok");
        body.put("data", data);
        body.put("total", total);
        body.put("success", true);
        return write(body);
    }

    public static Reply error(int code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("message", message);
        body.put("data", null);
        body.put("total", 0);
        body.put("success", false);
        return write(body);
    }

    /** The older generation's envelope; {@code token} may be null. */
    public static Reply legacy(int error, String message, String token, Object data) {
        JSONObject body = new JSONObject(true);
        body.put("error", error);
        body.put("message", message == null ? "" : message);
        if (token != null) {
            body.put("token", token);
        }
        if (data != null) {
            body.put("data", data);
        }
        return write(body);
    }

    private static Reply write(JSONObject body) {
        return Reply.json(JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect));
    }
}
