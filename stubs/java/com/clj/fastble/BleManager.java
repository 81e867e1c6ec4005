package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves. The Bluetooth
 * printer is a device, so this stand-in has no radio: a scan reports the devices the Bluetooth
 * adapter knows as paired (none unless a test adds some) that match the scan rule, and ends after
 * the rule's timeout; a known device connects at once; writes are reported sent in 20-byte
 * packets, and no device answers a notification. Only the members the app calls.
 */
public class BleManager {
    private static final String TAG = "FastBle";
    private static final int PACKET_SIZE = 20;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> connectedDevices = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> gattCallbacks = new LinkedHashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Runnable scanEnd;
    private boolean enableLog;
    /**
     * The reconnect, connect-timeout and operate-timeout settings are stored but never read here,
     * so connects neither retry nor time out as they do in FastBle.
     */
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime;
    private int operateTimeout;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the stand-in asks Android's default Bluetooth adapter each time. */
    public void init(Application app) {
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(final BleScanCallback callback) {
        cancelScan();
        List<BleDevice> known = knownDevices();
        if (known == null) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        final List<BleDevice> found = new ArrayList<>();
        for (BleDevice device : known) {
            if (scanRule.matches(device)) {
                found.add(device);
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        }
        scanEnd = () -> {
            scanEnd = null;
            callback.onScanFinished(found);
        };
        handler.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    /** Ends a running scan now; its callback gets the devices found so far. */
    public void cancelScan() {
        Runnable end = scanEnd;
        if (end != null) {
            handler.removeCallbacks(end);
            end.run();
        }
    }

    /**
     * Succeeds at once, before returning, for any paired device with the same address, and returns
     * null. FastBle instead opens a GATT connection and returns its BluetoothGatt.
     */
    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        for (BleDevice known : nonNull(knownDevices())) {
            if (known.getMac().equals(device.getMac())) {
                connectedDevices.put(device.getKey(), device);
                gattCallbacks.put(device.getKey(), callback);
                log("connected " + device.getMac());
                callback.onConnectSuccess(device, null, BluetoothGatt.GATT_SUCCESS);
                return null;
            }
        }
        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "device not found"));
        return null;
    }

    /**
     * An address that is not paired fails here, whereas FastBle tries to connect to the remote
     * device at any valid address.
     */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        for (BleDevice known : nonNull(knownDevices())) {
            if (known.getMac().equals(mac)) {
                return connect(known, callback);
            }
        }
        callback.onStartConnect();
        callback.onConnectFail(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)),
                new BleException(BleException.ERROR_CODE_GATT, "device not found"));
        return null;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connectedDevices.containsKey(device.getKey());
    }

    public void disconnect(BleDevice device) {
        BleGattCallback callback = gattCallbacks.remove(device.getKey());
        connectedDevices.remove(device.getKey());
        if (callback != null) {
            callback.onDisConnected(true, device, null, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice device : new ArrayList<>(connectedDevices.values())) {
            disconnect(device);
        }
    }

    /**
     * Reports success for a connected device, but no data ever arrives: onCharacteristicChanged is
     * never called.
     */
    public void notify(BleDevice device, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        if (isConnected(device)) {
            callback.onNotifySuccess();
        } else {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
        }
    }

    /**
     * Nothing reaches a device: each 20-byte slice is only reported as written. For example, 45
     * bytes give packets 1/3, 2/3 and 3/3 of 20, 20 and 5 bytes.
     */
    public void write(BleDevice device, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        if (!isConnected(device)) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
            return;
        }
        int total = (data.length + PACKET_SIZE - 1) / PACKET_SIZE;
        for (int i = 0; i < total; i++) {
            byte[] packet = Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, (i + 1) * PACKET_SIZE));
            log("write " + uuidWrite + " packet " + (i + 1) + "/" + total);
            callback.onWriteSuccess(i + 1, total, packet);
        }
    }

    /** The paired devices; null when Bluetooth is off, missing or not allowed. */
    private static List<BleDevice> knownDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        try {
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            List<BleDevice> devices = new ArrayList<>();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    devices.add(new BleDevice(device));
                }
            }
            return devices;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static List<BleDevice> nonNull(List<BleDevice> devices) {
        return devices == null ? new ArrayList<>() : devices;
    }

    private void log(String message) {
        if (enableLog) {
            Log.i(TAG, message);
        }
    }
}
