package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for FastBle's device record (see com.clj.fastble.BleManager): a Bluetooth device. */
@SuppressLint("MissingPermission")
public class BleDevice implements Parcelable {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * When built on a null device, getName, getMac and getKey throw here, whereas FastBle returns
     * null, null and an empty key.
     */
    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getKey() {
        return getName() + getMac();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in.readParcelable(BluetoothDevice.class.getClassLoader()));
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
