/*
 * Builds and parses a request that fetches an order's track by its order id. getURL appends the
 * signed query from buildQuery to the endpoint, and getRequestHead supplies fixed headers.
 * parseResponse hands the body to parseJson, which copies errcode, errmsg and errdetail onto an
 * OrderQueryResult. Only on code 10000 does it also parse the data object into trackResult.
 * requestParam must be a ListenParam, since buildQuery casts it to that type.
 */
package com.amap.api.col.route;

import android.content.Context;

import com.amap.sctx.SCTXConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TrackListenRequest extends BaseRequest {

    public TrackListenRequest(Context context, ListenParam options) {
        super(context, options);
        // Marked as non-POST; the key, orderId, ts and scode travel in the query string that
        // getURL builds.
        isPost = false;
    }

    @Override
    protected Object parseResponse(String response) throws AmapException {
        return parseJson(response);
    }

    protected OrderQueryResult parseJson(String response) throws AmapException {
        try {
            JSONObject result = new JSONObject(response);
            // -1 remains the code when the body has no errcode, and that sends it down the early
            // failure return below.
            int errcode = -1;
            if (SctxLog.debugEnabled) {
                SctxLog.debug("result:" + response);
            }
            String errmsg = "";
            String errdetail = "";
            if (result.has("errcode")) {
                errcode = result.getInt("errcode");
                errmsg = result.getString("errmsg");
                if (result.has("errdetail")) {
                    errdetail = result.getString("errdetail");
                }
            }
            OrderQueryResult data = new OrderQueryResult();
            data.errorCode = errcode;
            data.errorMessage = errmsg;
            data.errorDetail = errdetail;

            // Any code other than 10000, including the -1 default, returns only the error fields,
            // with trackResult left unset.
            if (errcode != 10000) {
                return data;
            }

            if (!TrackUtil.isEmpty(result.optString("data"))) {
                if (SctxLog.debugEnabled) {
                    try {
                        FileUtil.writeFile(SctxLog.logFilePath,
                                response, true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // getJSONObject throws if data is present but not an object. The catch below then
                // turns that into a null result.
                JSONObject resultData = result.getJSONObject("data");
                if (resultData != null) {
                    data.trackResult = TrackUtil.parseTrackResult(resultData);
                }
            } else {
                // A successful response without data is reported as error 2001
                data.errorCode = 2001;
                data.errorMessage = SCTXConfig.getErrorDetail(2001);
            }
            return data;
        } catch (Throwable e) {
            // Every failure here, malformed JSON included, is reported and yields null instead of
            // an exception, so callers must handle a null result.
            ErrorReporter.reportError(e, this.getClass().getSimpleName(), "paseJSON");
            e.printStackTrace();
            return null;
        }
    }

    protected String buildQuery() {
        StringBuilder query = new StringBuilder();
        query.append("key=" + KeyUtil.getKey(context));
        query.append("&orderId=" + ((ListenParam) requestParam).getOrderId());
        // The sign covers only the key and orderId part. ts and scode are appended afterwards, and
        // scode is derived from the fresh timestamp together with that sign.
        String keyText = computeSign(query.toString());
        String source = query.toString();
        StringBuffer req = new StringBuffer().append(source);
        String ts = SignUtil.getTimestamp();
        req.append("&ts=").append(ts);
        req.append("&scode=" + SignUtil.getScode(context, ts, keyText));
        return req.toString();
    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", " application/json");
        header.put("Accept-Encoding", "gzip");
        header.put("User-Agent",  SdkInfo.userAgent);
        header.put(
                "platinfo",
                String.format(
                        Locale.US,
                        "platform=Android&sdkversion=%s&product=%s",
                        "2.4.1", "sctx"
                )
        );
        header.put("logversion", "2.1");
        return header;
    }

    @Override
    public String getURL() {
        return "https://tsapi.amap.com/v1/traffic/track/listen?" + buildQuery();
    }
}
