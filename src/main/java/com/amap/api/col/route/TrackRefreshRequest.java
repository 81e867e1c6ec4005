/*
 * Uploads an order's track points as a POST whose body is a hand-built JSON object passed through
 * TrackUtil.encodeBytes. getParams supplies key, cipher, a timestamp and an scode signed over the
 * buildQuery string. getRequestHead sends an octet-stream content type plus an X-INFO header.
 * parseJson copies only errcode, errmsg and errdetail into a StatusQueryResult and reads no data.
 * Each member reads the TrackParam through requestParam cast to TrackRefreshParam.
 */
package com.amap.api.col.route;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TrackRefreshRequest extends BaseRequest {

    public TrackRefreshRequest(Context context, TrackRefreshParam options) {
        super(context, options);
        isPost = true;
    }

    @Override
    protected Object parseResponse(String response) throws AmapException {
        return parseJson(response);
    }

    protected StatusQueryResult parseJson(String response) throws AmapException {
        try {
            JSONObject result = new JSONObject(response);
            int errcode = -1;
            String errmsg = "";
            String errdetail = "";
            if (result.has("errcode")) {
                // The opt getters fall back to 0 or "" for missing or mistyped fields instead of
                // throwing. The -1 default survives only when errcode is absent.
                errcode = result.optInt("errcode");
                errmsg = result.optString("errmsg");
                errdetail = result.optString("errdetail");
            }
            StatusQueryResult data = new StatusQueryResult();
            data.errorCode = errcode;
            data.errorMessage = errmsg;
            data.errorDetail = errdetail;

            return data;
        } catch (Throwable e) {
            ErrorReporter.reportError(e, this.getClass().getSimpleName(), "paseJSON");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces "key=...&cipher=..." in that order. getParams signs exactly this string, so
     * changing its fields or their order changes the sign.
     */
    protected String buildQuery() {
        StringBuilder query = new StringBuilder();
        String keyStr = "key=" + KeyUtil.getKey(context);
        String orderIdStr  = "&cipher=" + ((TrackRefreshParam) requestParam).getTrack().cipher;
        query.append(keyStr);
        query.append(orderIdStr);
        return query.toString();
    }

    @Override
    public byte[] getEntityBytes() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"orderId\":\"");
        sb.append(((TrackRefreshParam) requestParam).getTrack().orderId);
        sb.append("\"");
        // viaPoints is sent whenever the list is non-null, even when empty, while startEnd below
        // also needs at least one point.
        if (((TrackRefreshParam) requestParam).getTrack().viaPoints != null) {
            sb.append(",\"viaPoints\":\"");
            sb.append(TrackUtil.encodePoints(((TrackRefreshParam) requestParam).getTrack().viaPoints));
            sb.append("\"");
        }
        if (((TrackRefreshParam) requestParam).getTrack().startEnd != null && ((TrackRefreshParam) requestParam).getTrack().startEnd.size() > 0) {
            sb.append(",\"startEnd\":\"");
            sb.append(TrackUtil.encodePoints(((TrackRefreshParam) requestParam).getTrack().startEnd));
            sb.append("\"");
        }
        // For example, orderId "A1" with both lists null and source 2 yields
        // {"orderId":"A1","source":2}.
        sb.append(",\"source\":").append(((TrackRefreshParam) requestParam).getTrack().source).append("}");

        String jsonData = "";
        try {
            jsonData = sb.toString();
            return TrackUtil.encodeBytes(jsonData.getBytes("utf-8"));
        } catch (Throwable e) {
            // jsonData is assigned before encoding, so this fallback re-encodes the same JSON with
            // the platform default charset.
            ErrorReporter.reportError(e, this.getClass().getSimpleName(), "getEntityBytes");
            return TrackUtil.encodeBytes(jsonData.getBytes());
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("key", KeyUtil.getKey(context));
        param.put("cipher", ((TrackRefreshParam) requestParam).getTrack().cipher);
        String source = buildQuery();
        // computeSign runs on the key/cipher string, and scode combines that sign with a fresh
        // timestamp, so each call produces a new ts and scode pair.
        String keyText = computeSign(source);
        StringBuffer req = new StringBuffer().append(source);
        String ts = SignUtil.getTimestamp();
        param.put("ts", ts);
        param.put("scode", SignUtil.getScode(context, ts, keyText));
        return param;
    }

    @Override
    public Map<String, String> getRequestHead() {
        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/octet-stream");
        header.put("Accept-Encoding", "gzip");
        header.put("User-Agent", SdkInfo.userAgent);
        header.put("X-INFO", SignUtil.getXInfo(context));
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
        return "https://tsapi.amap.com/v1/traffic/track/refresh";
    }

}
