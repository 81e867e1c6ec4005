/*
 * Holds the UUID strings of one BLE service and of its write and notify characteristics, as public
 * mutable static fields.
 */
package com.selvevia.android.callmed.ui.core.invoice;

public class BleUuids {
    public static String SERVICE_UUID = "0000fee9-0000-1000-8000-00805f9b34fb";
    public static String WRITE_CHARACTERISTIC_UUID = "d44bc439-abfd-45a2-b575-925416129600";
    public static String NOTIFY_CHARACTERISTIC_UUID = "d44bc439-abfd-45a2-b575-925416129601";
}
