package com.clj.fastble.scan;

import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;

import java.util.UUID;

/**
 * Stand-in for FastBle's scan rule (see com.clj.fastble.BleManager): device names (exact or
 * contained), a device address and the scan's length. Service UUIDs and auto-connect are kept as
 * given.
 */
public class BleScanRuleConfig {
    private UUID[] serviceUuids;
    private String[] deviceNames;
    private boolean fuzzy;
    private String deviceMac;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /**
     * Service UUIDs and auto-connect play no part in matching here, whereas FastBle scans only for
     * devices that advertise the given service UUIDs.
     */
    public boolean matches(BleDevice device) {
        if (!TextUtils.isEmpty(deviceMac) && !deviceMac.equalsIgnoreCase(device.getMac())) {
            return false;
        }
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        String name = device.getName();
        for (String wanted : deviceNames) {
            if (name != null && (fuzzy ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
