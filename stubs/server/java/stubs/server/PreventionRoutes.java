package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the epidemic prevention reports. A city's policy is its row of
 * {@code preventionCities} (found as {@link HomeRoutes} finds it, by a {@code cityName} that the
 * sent area contains): {@code limit} and a {@code template} whose fields are "YES" (required),
 * "DISABLE" (not asked) or anything else (optional). A report type is asked for unless all its
 * fields are "DISABLE". Each report the driver sends is a row of {@code preventionReports}, under
 * review ("UPLOAD") until customer service sets its {@code auditStatus} to "PASS" or "REJECT"
 * (with {@code auditMessage}); that is done outside the app. A type's status is its latest
 * report's, or "NOT" without one; a health report counts on the day it was sent only.
 */
final class PreventionRoutes implements Routes {
    /** Per report type: each template field and the report field it asks for. */
    private static final Map<String, String[][]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("HEALTHY", new String[][]{{"health", "healthyCondition"}, {"temperature", "healthyTemperature"},
                {"maskPhoto", "healthyMaskPhoto"}, {"healthQrcode", "healthyCodePhoto", "healthyCodeStatus"},
                {"tripQrcode", "tripCodePhoto"}, {"vehicleClean", "healthyCarDisinfectTime", "healthyCarDisinfectPhoto"},
                {"address", "healthyAddress"}});
        FIELDS.put("NUCLEIC", new String[][]{{"nucleicDate", "nucleicTime"}, {"nucleicReport", "nucleicPhoto"}});
        FIELDS.put("VACCINE", new String[][]{{"vaccinesCount", "vaccineNumber"}, {"vaccinesRecord", "vaccinePhoto"}});
    }

    private static final List<String> PHOTOS = Arrays.asList("healthyMaskPhoto", "healthyCodePhoto", "tripCodePhoto",
            "healthyCarDisinfectPhoto", "nucleicPhoto", "vaccinePhoto");

    @Override
    public void register(Router router, State state) {
        router.post("/api/bff/biz/prevention/getDriverState", r -> {
            Account account = r.requireAccount();
            JSONObject city = city(state, r.param("cityName"));
            List<JSONObject> states = new ArrayList<>();
            for (String type : FIELDS.keySet()) {
                if (city != null && asked(city, type)) {
                    JSONObject row = new JSONObject(true);
                    row.put("type", type);
                    row.put("auditStatus", status(state, account, type));
                    states.add(row);
                }
            }
            return Envelope.ok(states);
        });
        router.post("/api/bff/biz/prevention/getDetail", r -> {
            Account account = r.requireAccount();
            String type = type(r);
            JSONObject city = city(state, r.param("cityName"));
            JSONObject detail = new JSONObject(true);
            JSONObject report = latest(state, account, type);
            if (report != null) {
                JSONObject record = report.clone();
                for (String photo : PHOTOS) {
                    String path = record.getString(photo);
                    if (path != null && !path.isEmpty()) {
                        record.put(photo.replace("Photo", "FullPhoto"), FileRoutes.url(r, path));
                    }
                }
                detail.put("preventionRecordResp", record);
            }
            if (city != null) {
                JSONObject template = template(city).clone();
                template.put("type", type);
                template.put("templateId", city.getIntValue("templateId"));
                detail.put("templateDetail", template);
            }
            return Envelope.ok(detail);
        });
        router.post("/api/bff/biz/prevention/healthyReport", r -> report(state, r, "HEALTHY"));
        router.post("/api/bff/biz/prevention/nucleicReport", r -> report(state, r, "NUCLEIC"));
        router.post("/api/bff/biz/prevention/vaccineReport", r -> report(state, r, "VACCINE"));
    }

    /** Keeps a report under review; a field the city's template requires must be sent, a photo must be stored. */
    private static Reply report(State state, Request r, String type) {
        Account account = r.requireAccount();
        JSONObject city = city(state, r.param("cityName"));
        JSONObject report = new JSONObject(true);
        report.put("id", state.nextId());
        report.put("driverId", account.id);
        report.put("type", type);
        report.put("cityName", r.param("cityName"));
        for (String[] field : FIELDS.get(type)) {
            boolean required = city != null && "YES".equals(template(city).getString(field[0]));
            for (int i = 1; i < field.length; i++) {
                String value = r.param(field[i]);
                if (value == null || value.trim().isEmpty()) {
                    if (required) {
                        throw new ApiError(Envelope.FAIL, "请填写完整的防疫信息");
                    }
                } else if (PHOTOS.contains(field[i]) && FileRoutes.find(state, value) == null) {
                    throw new ApiError(Envelope.FAIL, "图片未上传");
                } else {
                    report.put(field[i], value);
                }
            }
        }
        report.put("auditStatus", "UPLOAD");
        report.put("createTime", State.now());
        state.table("preventionReports").add(report);
        return Envelope.ok(report.getString("id"));
    }

    /**
     * True when the driver has sent every report the city asks for and none is refused or
     * missing: a report under review counts, as the driver has done what the app asks.
     */
    static boolean reported(State state, Account account, JSONObject city) {
        for (String type : FIELDS.keySet()) {
            String status = status(state, account, type);
            if (asked(city, type) && !"UPLOAD".equals(status) && !"PASS".equals(status)) {
                return false;
            }
        }
        return true;
    }

    private static String status(State state, Account account, String type) {
        JSONObject report = latest(state, account, type);
        if (report == null || "HEALTHY".equals(type)
                && !report.getString("createTime").startsWith(LocalDate.now().toString())) {
            return "NOT";
        }
        return report.getString("auditStatus");
    }

    private static JSONObject latest(State state, Account account, String type) {
        JSONObject latest = null;
        for (JSONObject report : state.rows("preventionReports", "driverId", account.id)) {
            if (type.equals(report.getString("type"))) {
                latest = report;
            }
        }
        return latest;
    }

    private static boolean asked(JSONObject city, String type) {
        for (String[] field : FIELDS.get(type)) {
            if (!"DISABLE".equals(template(city).getString(field[0]))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject template(JSONObject city) {
        JSONObject template = city.getJSONObject("template");
        return template == null ? new JSONObject(true) : template;
    }

    private static String type(Request r) {
        String type = r.required("type");
        if (!FIELDS.containsKey(type)) {
            throw new ApiError(Envelope.FAIL, "未知的上报类型");
        }
        return type;
    }

    /** The policy row of the city the area lies in, or null. */
    static JSONObject city(State state, String area) {
        for (Object row : state.table("preventionCities")) {
            JSONObject city = (JSONObject) row;
            if (area != null && area.contains(city.getString("cityName"))) {
                return city;
            }
        }
        return null;
    }
}
