/*
 * Reads and writes one trip record in a SharedPreferences file named by the caller, so each name
 * keeps its own record. A record holds start and end times, start and end coordinates, and
 * distance. getTripInfo fills missing keys with 0 or "0", and getTripDuration derives the elapsed
 * time from that record. saveTripInfo writes only fields that are positive, so earlier stored
 * values survive for the rest.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevia.android.callmed.ui.core.OrderTripInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description :行程信息的 SharedPreferences 存取
 */
public class TripInfoStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getTripDuration(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 5780, new Class[]{Context.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // getTripInfo never returns null, so an unknown name reads as all zeros and yields 0 here.
        OrderTripInfo tripInfo = getTripInfo(context, name);
        long endTime = tripInfo.endTime;
        // Duration is 0 unless both times are positive and end is after start; e.g. start 1000 and
        // end 4000 give 3000, and a stored end of 0 gives 0.
        if (endTime <= 0 || tripInfo.startTime <= 0 || endTime <= tripInfo.startTime) {
            return 0L;
        }
        return endTime - tripInfo.startTime;
    }

    public static OrderTripInfo getTripInfo(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 5778, new Class[]{Context.class, String.class}, OrderTripInfo.class);
        if (proxy.isSupported) {
            return (OrderTripInfo) proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Coordinates are kept as strings, and absent keys default to "0" so that the numeric
        // getters used by callers compare against 0.
        return new OrderTripInfo(sharedPreferences.getLong("startTime", 0L), sharedPreferences.getLong("endTime", 0L), sharedPreferences.getString("sLatitude", "0"), sharedPreferences.getString("sLongitude", "0"), sharedPreferences.getInt("distance", 0), sharedPreferences.getString("eLatitude", "0"), sharedPreferences.getString("eLongitude", "0"));
    }

    public static void saveTripInfo(Context context, String name, OrderTripInfo orderTripInfo) {
        // A null record writes nothing and leaves the stored values untouched.
        if (PatchProxy.proxy(new Object[]{context, name, orderTripInfo}, null, changeQuickRedirect, true, 5779, new Class[]{Context.class, String.class, OrderTripInfo.class}, Void.TYPE).isSupported || orderTripInfo == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        long startTime = orderTripInfo.startTime;
        // Non-positive values are skipped rather than written, so a later save that sets only some
        // fields adds to the stored record without clearing the others.
        if (startTime > 0) {
            edit.putLong("startTime", startTime);
        }
        long endTime = orderTripInfo.endTime;
        if (endTime > 0) {
            edit.putLong("endTime", endTime);
        }
        // The check uses the numeric getter, but the original string is what gets stored.
        if (orderTripInfo.getsLatitude() > 0.0d) {
            edit.putString("sLatitude", orderTripInfo.sLatitude);
        }
        if (orderTripInfo.getsLongitude() > 0.0d) {
            edit.putString("sLongitude", orderTripInfo.sLongitude);
        }
        int distance = orderTripInfo.distance;
        if (distance > 0) {
            edit.putInt("distance", distance);
        }
        if (orderTripInfo.geteLatitude() > 0.0d) {
            edit.putString("eLatitude", orderTripInfo.eLatitude);
        }
        if (orderTripInfo.geteLongitude() > 0.0d) {
            edit.putString("eLongitude", orderTripInfo.eLongitude);
        }
        // commit writes synchronously and returns a success flag, which is ignored here.
        edit.commit();
    }
}
