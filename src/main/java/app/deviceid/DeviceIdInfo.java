/*
 * Holds one device-id record (uid, mac, mid, timestamp) and converts it to and from a small JSON
 * object keyed ui, mc, mid and ts. MidStore.save writes the toString output, and MidStore.load
 * rebuilds a record with fromJson, so the two key sets must stay in step.
 */
package app.deviceid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceIdInfo {
    String uid = null;
    String mac = null;
    /**
     * Defaults to "0" when no stored record supplies one. MidManager passes this value to
     * MidUtil.isMidValid to decide whether a store's record counts.
     */
    String mid = "0";
    long timestamp = 0L;

    public final String getMid() {
        return this.mid;
    }


    /**
     * Never returns null. Empty input, or keys that are missing or JSON null, keep the field
     * defaults. A parse error is logged, and the fields filled before it stay set.
     */
    static DeviceIdInfo fromJson(String json) {
        DeviceIdInfo mid = new DeviceIdInfo();
        if (MidUtil.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (!jsonObject.isNull("ui")) {
                    mid.uid = jsonObject.getString("ui");
                }
                if (!jsonObject.isNull("mc")) {
                    mid.mac = jsonObject.getString("mc");
                }
                if (!jsonObject.isNull("mid")) {
                    mid.mid = jsonObject.getString("mid");
                }
                if (!jsonObject.isNull("ts")) {
                    mid.timestamp = jsonObject.getLong("ts");
                }
            } catch (JSONException e) {
                Log.w("MID", e);
            }
        }
        return mid;
    }

    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            MidUtil.putString(jsonObject, "ui", uid);
            MidUtil.putString(jsonObject, "mc", mac);
            MidUtil.putString(jsonObject, "mid", mid);
            // ts is put directly, so it is present even when it is still zero.
            jsonObject.put("ts", timestamp);
            return jsonObject;
        } catch (JSONException e) {
            Log.w("MID", e);
        }
        return jsonObject;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
