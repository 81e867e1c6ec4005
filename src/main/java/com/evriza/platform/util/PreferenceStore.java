/*
 * Process-wide wrapper around the "configure" SharedPreferences file. getInstance builds one
 * instance from the application context on first use. Getters read with a caller-supplied default,
 * and each put method writes a single key and commits it at once.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreferenceStore {
    /**
     * Set once by getInstance and never replaced, so the context given on the first call decides
     * which application's preferences are opened.
     */
    static PreferenceStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened in the constructor; every getter and put method reads or edits this same object.
     */
    SharedPreferences preferences = null;

    private PreferenceStore(Context context) {
        // 4 is Context.MODE_MULTI_PROCESS
        this.preferences = context.getSharedPreferences("configure", NetworkUtils.getSdkVersion() > 8 ? 4 : 0);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1670, new Class[]{Context.class}, PreferenceStore.class);
        if (result.isSupported) {
            return (PreferenceStore) result.result;
        }
        if (instance == null) {
            // The application context is stored instead of the caller's, so the singleton does not
            // keep an activity alive.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Commits an editor that holds no changes; commit runs synchronously on the calling
        // thread.
        this.preferences.edit().commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1671, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns defValue when the key is absent. A key stored under another type makes
        // getBoolean throw ClassCastException.
        return this.preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 1677, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 1675, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 1679, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.preferences.getString(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1672, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call creates its own editor and commits it synchronously, so the write is finished
        // when the method returns; several keys take several separate commits.
        this.preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 1678, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.preferences.edit().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 1676, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.preferences.edit().putLong(key, value).commit();
    }

    public void putString2(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1680, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value removes the key, as SharedPreferences.Editor.putString does.
        this.preferences.edit().putString(key, value).commit();
    }
}
