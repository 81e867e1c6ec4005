/*
 * Base for a device-id storage backend. Subclasses decide whether they can be used, and read or
 * write one encoded string. load and save wrap that string with MidUtil decoding or encoding and
 * the DeviceIdInfo JSON conversion.
 */
package app.deviceid;

import android.content.Context;

public abstract class MidStore {
    protected Context context = null;

    protected MidStore(Context context) {
        this.context = context;
    }

    protected abstract boolean isAvailable();

    protected abstract String readMid();

    protected abstract void writeMid(String s);

    public final DeviceIdInfo load() {
        String dataJson = null;
        if (isAvailable()) {
            String encryptData = readMid();
            dataJson = MidUtil.decode(encryptData);
        }
        // Returns null when the store is unavailable or decoding gives null, so callers must
        // null-check the result.
        if (dataJson != null) {
            return DeviceIdInfo.fromJson(dataJson);
        }
        return null;
    }

    /*
     * 将DeviceIdInfo的json编码后存储为deviceid
     */
    public final void save(DeviceIdInfo deviceIdInfo) {
        if (deviceIdInfo == null) {
            return;
        }
        String jsonStr = deviceIdInfo.toString();
        // The record is serialized before the availability check. Nothing is written when the
        // store is unavailable.
        if (isAvailable()) {
            writeMid(MidUtil.encode(jsonStr));
        }
    }
}
