/*
 * Broadcast receiver that ignores every action except battery-changed. For each battery-changed
 * broadcast it reads the level and status extras on the UI thread and hands every listener in its
 * set a new BatteryStatus.
 */
package com.lib.ut.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public final class BatteryUtils$BatteryChangedReceiver extends BroadcastReceiver
{
    private Set<BatteryListener> listeners = new HashSet<>();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        ThreadUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A missing extra falls back to -1 for level or to the unknown status constant.
                int level = intent.getIntExtra("level", -1);
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                for (BatteryListener listener : listeners)
                {
                    listener.onBatteryStatusChanged(new BatteryStatus(level, status));
                }
            }
        });
    }
}
