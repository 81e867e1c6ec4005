package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: one request as a handler sees it. Reads the query string and
 * the body in the three forms the app sends (form fields, a JSON object, multipart parts);
 * {@link #param} looks a name up in all of them.
 */
public final class Request {
    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final State state;
    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** Header names in lower case, first value. */
    public final Map<String, String> headers;
    public final byte[] body;

    private Map<String, String> form;
    private JSONObject json;
    private Map<String, Part> parts;

    public Request(State state, String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.state = state;
        this.method = method;
        this.path = path;
        this.query = decodeForm(rawQuery);
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
    }

    public String contentType() {
        String type = headers.get("content-type");
        return type == null ? "" : type.toLowerCase();
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON object of the body, empty when the body is no JSON object. */
    public JSONObject json() {
        if (json == null) {
            String text = bodyText().trim();
            json = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        }
        return json;
    }

    public Map<String, String> form() {
        if (form == null) {
            form = contentType().startsWith("application/x-www-form-urlencoded") ? decodeForm(bodyText())
                    : Collections.<String, String>emptyMap();
        }
        return form;
    }

    public Map<String, Part> parts() {
        if (parts == null) {
            parts = contentType().startsWith("multipart/") ? Multipart.parse(body, headers.get("content-type"))
                    : Collections.<String, Part>emptyMap();
        }
        return parts;
    }

    public Part part(String name) {
        return parts().get(name);
    }

    /** A value from the query, the form, a multipart text part or the JSON body; null if absent. */
    public String param(String name) {
        String value = query.get(name);
        if (value == null) {
            value = form().get(name);
        }
        if (value == null && parts().containsKey(name) && parts().get(name).fileName == null) {
            value = parts().get(name).text();
        }
        if (value == null) {
            Object v = json().get(name);
            value = v == null ? null : v.toString();
        }
        return value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double doubleParam(String name, double fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A value the request must carry; refused with {@link Envelope#FAIL} when empty. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(Envelope.FAIL, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** The session token: header {@code token}, else the field {@code token}. */
    public String token() {
        String token = headers.get("token");
        return token == null || token.isEmpty() ? param("token") : token;
    }

    /** The account of the session, or null. */
    public Account account() {
        return state.accountByToken(token());
    }

    /** The account of the session; refused with 501 (login expired) without one. */
    public Account requireAccount() {
        Account account = account();
        if (account == null) {
            throw new ApiError(Envelope.LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        return account;
    }

    /** The server's base URL as the client reached it, ending in '/'. */
    public String baseUrl() {
        String host = headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.putIfAbsent(key, value);
        }
        return map;
    }
}
