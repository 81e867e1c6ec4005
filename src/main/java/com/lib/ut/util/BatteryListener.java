package com.lib.ut.util;

/**
 * Told of each battery change that BatteryUtils$BatteryChangedReceiver receives.
 */
public interface BatteryListener {
    void onBatteryStatusChanged(BatteryStatus status);
}
