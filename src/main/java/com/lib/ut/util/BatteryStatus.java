package com.lib.ut.util;

/**
 * The battery level (-1 when unknown) and one of BatteryManager's BATTERY_STATUS_ values.
 */
public class BatteryStatus {
    public final int level;
    public final int status;

    public BatteryStatus(int level, int status) {
        this.level = level;
        this.status = status;
    }
}
