/*
 * Keeps the encoded device-id string in the system-wide Settings.System table under a key produced
 * by MidUtil.decode. It is used only while MidUtil.checkPermission reports WRITE_SETTINGS.
 */
package app.deviceid;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * 注意: 需要使用WRITE_SETTINGS权限
 */
public final class SettingsMidStore extends MidStore {
    public SettingsMidStore(Context context) {
        super(context);
    }

    /*
     * 判断设备权限允许
     */
    protected final boolean isAvailable() {
        return MidUtil.checkPermission(context,
                Manifest.permission.WRITE_SETTINGS);
    }

    protected final String readMid() {
        // Reads and writes lock on this store instance, so calls through the same object do not
        // overlap.
        synchronized (this) {
            Log.i("MID", "read mid from Settings.System");
            // Settings.System.getString returns null when the key has no value, and load then
            // hands that null to MidUtil.decode.
            return Settings.System.getString(context.getContentResolver(), MidUtil.decode(""));
        }
    }

    protected final void writeMid(String mid) {
        synchronized (this) {
            Log.i("MID", "write mid to Settings.System");
            Settings.System.putString(context.getContentResolver(), MidUtil.decode(""), mid);
        }
    }
}
