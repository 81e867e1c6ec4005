package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the app's log collector, which takes the diagnostics the app uploads while its setting
 * {@code app_log_upload_limit} is 1: {@code /api/v1/collect/logid} registers a device (its query: terminal type,
 * system, model, app version, login name…) as a row of {@code logIds} under a new log id and answers that id;
 * {@code /api/v1/collect/data} keeps each event sent under a log id it gave out as a row of {@code logEvents}
 * ({@code event} the kind, {@code data} its fields). Bugly's crash reporter posts to the app's setting
 * {@code BUGLY_SERVER}, here {@code /rqd/async}; each post is kept as a row of {@code crashReports}: its number, the
 * headers that say what it is ({@code content-type}, Bugly's {@code cmd}, {@code prodid}, {@code bundleid},
 * {@code appver}, {@code sdkver}), its {@code length} and the raw {@code body}. The answer is a plain empty success:
 * Bugly's own reply is encrypted and not rebuilt, so it carries no Bugly payload.
 */
final class LogRoutes implements Routes {

    @Override
    public void register(Router router, State state) {
        router.get("/api/v1/collect/logid", r -> {
            JSONObject device = new JSONObject(true);
            device.put("logId", UUID.randomUUID().toString().replace("-", ""));
            device.put("terminalType", r.required("terminalType"));
            device.putAll(r.query);
            state.table("logIds").add(device);
            JSONObject answer = new JSONObject(true);
            answer.put("logId", device.getString("logId"));
            return Envelope.ok(answer);
        });
        router.post("/api/v1/collect/data", r -> {
            String logId = r.required("logId");
            if (state.rows("logIds", "logId", logId).isEmpty()) {
                throw new ApiError(Envelope.FAIL, "未知的日志编号");
            }
            JSONObject event = new JSONObject(true);
            event.put("logId", logId);
            event.put("terminalType", r.param("terminalType"));
            event.put("event", r.required("event"));
            event.put("data", JSON.parse(r.required("data")));
            event.put("timestamp", r.param("timestamp"));
            state.table("logEvents").add(event);
            return Envelope.ok(null);
        });
        router.post("/rqd/async", r -> {
            JSONObject report = new JSONObject(true);
            report.put("no", state.table("crashReports").size() + 1);
            for (String name : new String[] {"content-type", "cmd", "prodid", "bundleid", "appver", "sdkver"}) {
                report.put(name, r.headers.get(name));
            }
            report.put("length", r.body.length);
            report.put("body", r.body);
            state.table("crashReports").add(report);
            return Reply.bytes("text/plain", new byte[0]);
        });
    }
}
