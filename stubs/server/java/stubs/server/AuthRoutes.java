package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Stand-in for the app's backend: the driver's qualification. Each submission of a document
 * (service city and operator, ID card, licences, insurance) is kept as a row of {@code authDocs}
 * (driverId, doc, state, submitTime and the fields sent); the latest row of a document gives its
 * state: 1 under review (as a submission starts), 2 refused (with {@code reason}), 3 passed, 4
 * nothing submitted. Reviewing is the operator's part: a test sets a row's state. A driver the
 * seed marks as passed counts as passed for a document it has no row of. Also the open cities
 * ({@code bizCities}) and operators ({@code operators}), seeded from {@code regauth.json}, and the
 * driver's face record ({@code driverFaces}).
 */
final class AuthRoutes implements Routes {
    static final int REVIEWING = 1;
    static final int REFUSED = 2;
    static final int PASSED = 3;
    static final int NOT_SUBMITTED = 4;
    /** The documents with the state field of each in the app's RegAuthStateBean. */
    static final String[][] DOCS = {
            {"serverInfo", "operatorState"}, {"idCard", "idCardState"}, {"driverLicense", "driverLicenseState"},
            {"qualificationLicense", "qualificationLicenseState"}, {"travelLicense", "travelLicenseState"},
            {"transportLicense", "transportLicenseState"}, {"liabilityInsurance", "liabilityInsuranceState"}};
    private static final String[] CARD_FIELDS = {"num", "plateNo", "startTime", "endTime", "firstOcr", "secondOcr", "cardInfo"};
    private static final String[] IMAGES = {"firstImage", "secondImage", "thirdImage"};

    @Override
    public void register(Router router, State state) {
        state.seedTables("regauth.json");
        for (String[] doc : DOCS) {
            String name = doc[0];
            router.get("/api/driver/auth/" + name + "/get", r -> Envelope.ok(answer(r, latest(state, r.requireAccount(), name))));
            router.post("/api/driver/auth/" + name + "/submit", r -> submit(state, r, name));
        }
        router.get("/api/driver/auth/state/get", r -> Envelope.ok(authState(state, r.requireAccount())));
        router.get("/api/driver/auth/noPassDetail/get", r -> {
            Account account = r.requireAccount();
            JSONArray reasons = new JSONArray();
            for (String[] doc : DOCS) {
                JSONObject row = latest(state, account, doc[0]);
                if (row != null && row.getIntValue("state") == REFUSED) {
                    reasons.add(row.getString("reason"));
                }
            }
            JSONObject detail = new JSONObject(true);
            detail.put("descriptions", reasons);
            return Envelope.ok(detail);
        });
        router.get("/api/driver/auth/operator/find", r -> Envelope.ok(state.rows("operators", "cityName", r.required("cityName"))));
        router.get("/api/trip/bizCity/find", r -> {
            String name = r.param("cityName");
            JSONArray groups = new JSONArray();
            for (Object g : state.table("bizCities")) {
                JSONObject group = ((JSONObject) g).clone();
                JSONArray cities = new JSONArray();
                for (Object city : group.getJSONArray("cityList")) {
                    if (name == null || name.isEmpty() || city.toString().contains(name)) {
                        cities.add(city);
                    }
                }
                if (!cities.isEmpty()) {
                    group.put("cityList", cities);
                    groups.add(group);
                }
            }
            return Envelope.ok(groups);
        });
        registerFace(router, state);
    }

    /** The state of each document of a driver, as RegAuthStateBean names them. */
    static JSONObject authState(State state, Account account) {
        JSONObject states = new JSONObject(true);
        for (String[] doc : DOCS) {
            JSONObject row = latest(state, account, doc[0]);
            states.put(doc[1], row != null ? row.getIntValue("state")
                    : account.profile.getBooleanValue("passed") ? PASSED : NOT_SUBMITTED);
        }
        return states;
    }

    /** The driver's latest submission of a document, or null. */
    static JSONObject latest(State state, Account account, String doc) {
        JSONObject last = null;
        for (JSONObject row : state.rows("authDocs", "driverId", account.id)) {
            if (doc.equals(row.getString("doc"))) {
                last = row;
            }
        }
        return last;
    }

    private static Reply submit(State state, Request r, String doc) {
        Account account = r.requireAccount();
        JSONObject sent = r.json();
        JSONObject row = new JSONObject(true);
        row.put("driverId", account.id);
        row.put("doc", doc);
        if ("serverInfo".equals(doc)) {
            String city = r.required("cityName");
            JSONObject operator = null;
            for (JSONObject o : state.rows("operators", "cityName", city)) {
                if (o.getLongValue("operatorId") == sent.getLongValue("operatorId")) {
                    operator = o;
                }
            }
            if (operator == null) {
                throw new ApiError(Envelope.FAIL, "该城市没有此网约车公司");
            }
            row.putAll(operator);
        } else {
            for (String image : IMAGES) {
                String path = sent.getString(image);
                if (path != null && !path.isEmpty() && FileRoutes.find(state, path) == null) {
                    throw new ApiError(Envelope.FAIL, "图片未上传");
                }
                row.put(image, path);
            }
            for (String field : CARD_FIELDS) {
                row.put(field, sent.getString(field));
            }
        }
        row.put("state", REVIEWING);
        row.put("submitTime", State.now());
        state.table("authDocs").add(row);
        JSONObject answer = new JSONObject(true);
        answer.put("state", REVIEWING);
        return Envelope.ok(answer);
    }

    /** A submission as the app's get answer reads it: the fields sent, each image with its URL. */
    private static JSONObject answer(Request r, JSONObject row) {
        if (row == null) {
            return null;
        }
        JSONObject data = row.clone();
        for (String image : IMAGES) {
            if (data.getString(image) != null) {
                data.put(image + "URL", FileRoutes.url(r, data.getString(image)));
            }
        }
        return data;
    }

    /**
     * The face record: status 0 none yet, 1 registered. Registering keeps the pictures; going
     * online by face needs a registered face, and sets the driver ready.
     */
    private static void registerFace(Router router, State state) {
        router.get("/api/driver/getDriverFace", r -> {
            Account account = r.requireAccount();
            List<JSONObject> rows = state.rows("driverFaces", "driverId", account.id);
            JSONObject face = new JSONObject(true);
            face.put("status", rows.isEmpty() ? 0 : 1);
            face.put("faceCert", !rows.isEmpty());
            face.put("certNum", rows.size());
            face.put("certLimit", 0);
            if (!rows.isEmpty()) {
                face.put("createTime", rows.get(0).getString("time"));
                face.put("passTime", rows.get(rows.size() - 1).getString("time"));
            }
            return Envelope.ok(face);
        });
        router.post("/api/driver/saveDriverFace", r -> {
            Account account = r.requireAccount();
            JSONArray images = r.json().getJSONArray("faceImg");
            if (images == null || images.isEmpty()) {
                throw new ApiError(Envelope.FAIL, "缺少人脸照片");
            }
            JSONObject row = new JSONObject(true);
            row.put("driverId", account.id);
            row.put("faceImg", images);
            row.put("time", State.now());
            state.table("driverFaces").add(row);
            return Envelope.ok(null);
        });
        router.post("/api/driver/driverReadyByFace", r -> {
            Account account = r.requireAccount();
            r.required("faceImg");
            if (state.rows("driverFaces", "driverId", account.id).isEmpty()) {
                throw new ApiError(Envelope.READY_NEEDS_FACE, "请先进行人脸认证");
            }
            HomeRoutes.openSession(state, account);
            account.profile.put("ready", true);
            return Envelope.ok(null);
        });
    }
}
