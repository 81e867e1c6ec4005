/*
 * Keeps the encoded device-id string in the app's default SharedPreferences. It reports itself
 * always available, so saveMid can write here even when the other stores are unavailable.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class SharedPrefsMidStore extends MidStore {

    public SharedPrefsMidStore(Context context) {
        super(context);
    }

    protected final boolean isAvailable() {
        return true;
    }

    protected final String readMid() {
        synchronized (this) {
            Log.i("MID", "read mid from sharedPreferences");
            // Defaults to null when the key is absent, and MidStore.load then passes that null to
            // MidUtil.decode.
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    MidUtil.decode(""), null);
        }
    }

    protected final void writeMid(String mid) {
        synchronized (this) {
            Log.i("MID", "write mid to sharedPreferences");
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(context).edit();
            editor.putString(MidUtil.decode(""), mid);
            // commit writes synchronously and blocks this thread until the preference file is
            // stored, so the value is persisted before save returns.
            editor.commit();
        }
    }
}
