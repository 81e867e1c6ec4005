/*
 * Log record extending Entry for a change of one device state, holding the kind of state as a
 * string with its old and new values.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

/**
 * 设备状态
 */
public class DeviceState extends Entry {
    public String stateType;
    public String oldVal;
    public String newVal;

    public DeviceState() {

    }


    public DeviceState(String stateType, String oldVal, String newVal) {
        this.stateType = stateType;
        this.oldVal = oldVal;
        this.newVal = newVal;
    }
}
