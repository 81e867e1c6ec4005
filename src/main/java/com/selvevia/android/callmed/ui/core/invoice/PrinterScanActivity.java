/*
 * Scans for Bluetooth LE devices with BleManager, lists them, and returns the one the user
 * connects to as this activity's result. onContentAdded disconnects every device, builds the list
 * and animator, configures the manager and simulates a tap on the scan area, so scanning starts as
 * soon as the screen opens. A scan runs only once Bluetooth is on and fine location is granted;
 * while it runs, named devices appear at once and unnamed ones are held in devices until the scan
 * ends. Tapping a listed device cancels the scan and connects to it, and success puts the
 * BleDevice in the result intent under "device" and finishes. The scanning flag, set by the scan
 * callbacks and by onClick, decides whether a tap on the scan area starts or stops a scan.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.common.popup.LoadingDialog;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrinterScanActivity extends AppThemeActivity {
    /**
     * Checked by each PatchProxy guard here; the anonymous callbacks declare their own copies.
     * When it is set and the call is reported supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = PrinterScanActivity.class.getSimpleName();

    private DeviceListAdapter deviceAdapter;
    private LoadingDialog progressDialog;
    private ObjectAnimator scanAnimator;
    /**
     * True from a successful onScanStarted until onScanFinished or a user stop; onClick and
     * onDestroy use it to decide whether to cancel.
     */
    private boolean scanning = false;
    @BindView(R.id.scan_tv)
    TextView mScanTv;
    @BindView(R.id.scan_progress)
    ImageView mScanProgress;
    @BindView(R.id.print_device_lv)
    ListView mPrintDeviceLv;
    @BindView(R.id.scan_layout)
    View mScanLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.empty_title)
    TextView mEmptyTitleTv;
    @BindView(R.id.empty_icon)
    ImageView mEmptyIconImg;
    @BindView(R.id.empty_tip)
    TextView mEmptyTipTv;
    /**
     * Holds the value stored under key_printer_bluetooth_mac, or "" when none is stored;
     * onContentAdded reads it before initView hands it to the adapter's filter.
     */
    private String selectedMac = "";
    /**
     * Collects devices found without a name during the current scan. It is created on the first
     * successful scan start, cleared on each later one, and appended to the adapter when the scan
     * finishes.
     */
    private List<BleDevice> devices;

    /**
     * Uses mPrintDeviceLv and mScanProgress, so those views must be in place; onContentAdded calls
     * it after reading selectedMac, which it passes to the adapter.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deviceAdapter = new DeviceListAdapter(this);
        deviceAdapter.setFilter(selectedMac);
        deviceAdapter.setListener(new DeviceListAdapter.DeviceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeviceClick(BleDevice item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5739, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps on a device that is already connected are ignored; otherwise the running
                // scan is cancelled before connecting.
                if (!BleManager.getInstance().isConnected(item)) {
                    BleManager.getInstance().cancelScan();
                    connectDevice(item);
                }
            }
        });
        mPrintDeviceLv.setAdapter(deviceAdapter);
        progressDialog = new LoadingDialog(mContext);
        // Spins the progress icon one full turn every 600 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE and mode 1 is RESTART, so it runs until cancelled at scan end, at
        // a user stop or on a connect failure.
        scanAnimator = ObjectAnimator.ofFloat(mScanProgress, "rotation", 0.0f, 360.0f);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(-1);
        scanAnimator.setRepeatMode(1);
        scanAnimator.setDuration(600L);
    }

    /**
     * Checks its prerequisites in order. With Bluetooth off it shows a toast, asks the system to
     * enable it under request code 2 and returns; onActivityResult only logs that outcome, so the
     * user must tap again to scan. With Bluetooth on it asks for fine location and scans only if
     * that is granted.
     */
    private void startScanWithPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Toast.makeText(this, getString(R.string.bluetooth_off), Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
            return;
        }
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        PermissionHelper.getInstance().requestPermissions(this.mContext, permissions, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGranted(List<String> granted) {
                if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 5746, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The scan starts only if every requested permission is in the granted list; a
                // null or partial list leaves the screen idle.
                ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
                if (granted == null || !granted.containsAll(permissionList)) {
                    return;
                }
                startScan();
            }

            @Override
            public boolean onDenied(List<String> list) {
                // A denial starts nothing and returns false to PermissionHelper.
                return false;
            }
        });
    }

    /**
     * The progress dialog is shown when connecting starts and dismissed on failure, on success or
     * on disconnect.
     */
    private void connectDevice(BleDevice item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5730, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        BleManager.getInstance().connect(item, new BleGattCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Connection started
            @Override
            public void onStartConnect() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5741, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                progressDialog.show();
            }

            // Connection failed
            @Override
            public void onConnectFail(BleDevice item, BleException exception) {
                if (PatchProxy.proxy(new Object[]{item, exception}, this, changeQuickRedirect, false, 5742, new Class[]{BleDevice.class, BleException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure stops the animator and resets the label so the user can scan again; the
                // list of found devices is left as it was.
                scanAnimator.cancel();
                progressDialog.dismiss();
                mScanTv.setText(getString(R.string.scan_start));
                Toast.makeText(mContext, getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
            }

            // Connected: hand the device back to the caller
            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                if (PatchProxy.proxy(new Object[]{bleDevice, gatt, new Integer(status)}, this, changeQuickRedirect, false, 5743, new Class[]{BleDevice.class, BluetoothGatt.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                progressDialog.dismiss();
                Toast.makeText(mContext, mContext.getString(R.string.connect_succ), Toast.LENGTH_LONG).show();
                // Success ends the screen: the device is handed back to the caller and finish()
                // runs.
                returnSelectedDevice(bleDevice);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (PatchProxy.proxy(new Object[]{gatt, new Integer(status)}, this, changeQuickRedirect, false, 5745, new Class[]{BluetoothGatt.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onServicesDiscovered(gatt, status);
            }

            // Disconnected
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (PatchProxy.proxy(new Object[]{new Byte(isActiveDisConnected ? (byte) 1 : (byte) 0), device, gatt, new Integer(status)}, this, changeQuickRedirect, false, 5744, new Class[]{Boolean.TYPE, BleDevice.class, BluetoothGatt.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // After a disconnect the dialog is dismissed and the list is redrawn.
                progressDialog.dismiss();
                deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The BleDevice goes in under the key "device" with RESULT_OK, and the caller reads it from
     * that key.
     */
    private void returnSelectedDevice(BleDevice bleDevice) {
        if (PatchProxy.proxy(new Object[]{bleDevice}, this, changeQuickRedirect, false, 5735, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("device", bleDevice);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Configures the shared BleManager singleton before any scan: one reconnect retry after 5000
     * ms, a 20000 ms connect timeout and a 5000 ms operation timeout, then the scan rule.
     */
    private void initBleManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BleManager instance = BleManager.getInstance();
        instance.enableLog(true);
        instance.setReConnectCount(1, 5000L);
        instance.setConnectOverTime(20000L);
        instance.setOperateTimeout(5000);
        setScanRule();
    }

    private void setScanRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The rule sets no service, name or MAC filter and no auto-connect, and its 10000 ms
        // timeout ends each scan and triggers onScanFinished.
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder();
        builder.setServiceUuids(null);
        builder.setDeviceName(true, (String[]) null);
        builder.setDeviceMac(null);
        builder.setAutoConnect(false);
        builder.setScanTimeOut(10000L);
        BleManager.getInstance().initScanRule(builder.build());
    }

    private void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty state is hidden and the list shown before scanning, so a new scan after an
        // empty result brings the list back.
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }

        if (mPrintDeviceLv != null) {
            mPrintDeviceLv.setVisibility(View.VISIBLE);
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Scan started
            @Override
            public void onScanStarted(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5747, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A scan that fails to start leaves scanning false and the UI unchanged, so the
                // next tap tries again.
                if (!success) {
                    return;
                }
                scanning = true;
                // Both holders of earlier results are emptied so devices from a previous scan are
                // not counted again when this one finishes.
                if (devices != null) {
                    devices.clear();
                } else {
                    devices = new ArrayList<>();
                }
                if (deviceAdapter != null) {
                    deviceAdapter.clearDevices();
                    deviceAdapter.notifyDataSetChanged();
                }
                if (scanAnimator != null) {
                    scanAnimator.start();
                }
                if (null != mScanTv) {
                    mScanTv.setText(getString(R.string.scan_stop));
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                if (PatchProxy.proxy(new Object[]{bleDevice}, this, changeQuickRedirect, false, 5748, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLeScan(bleDevice);
            }

            // Device found: named devices are shown at once, the rest are added when the scan ends
            @Override
            public void onScanning(BleDevice item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5749, new Class[]{BleDevice.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: a device with a non-empty name is added to the adapter and redrawn at
                // once, while one with a null or empty name goes to devices. Without an adapter,
                // every device goes to devices.
                if (deviceAdapter == null || item.getDevice() == null || TextUtils.isEmpty(item.getDevice().getName())) {
                    devices.add(item);
                } else {
                    deviceAdapter.addDevice(item);
                    deviceAdapter.notifyDataSetChanged();
                }
            }

            // Scan finished
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (PatchProxy.proxy(new Object[]{scanResultList}, this, changeQuickRedirect, false, 5750, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != mScanTv) {
                    mScanTv.setText(getString(R.string.scan_start));
                }
                if (scanAnimator != null) {
                    scanAnimator.cancel();
                }
                if (deviceAdapter != null) {
                    // Example: 3 held unnamed devices plus 2 already in the adapter gives 5, so
                    // the 3 are appended; 0 held and 0 shown gives 0, and the empty layout
                    // replaces the list.
                    int count = (devices != null ? devices.size() : 0) + deviceAdapter.getCount();
                    if (count == 0) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }

                        if (mPrintDeviceLv != null) {
                            mPrintDeviceLv.setVisibility(View.GONE);
                        }
                    } else {
                        deviceAdapter.addDevices(devices);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
                // Cleared on each finish so the next tap on the scan area starts a new scan.
                scanning = false;
            }
        });
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflate(R.layout.activity_printer_scan);
    }

    /**
     * Request code 1 scans only when PermissionHelper reports GPS enabled. Request code 2 is the
     * Bluetooth enable request from startScanWithPermission; its result is only logged and no scan
     * is started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5733, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (PermissionHelper.getInstance().isGpsEnabled(mContext)) {
                startScan();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                LogUtils.writeWarn(TAG, "open bluetooth succ!");
            } else {
                LogUtils.writeWarn(TAG, "open bluetooth failure!");
            }
        }
    }

    /**
     * The scan area toggles. When idle it runs the permission checks and a scan; during a scan it
     * clears the flag, resets the label and animator, and cancels the BleManager scan.
     */
    @OnClick(R.id.scan_layout)
    public void onClick(View id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5726, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (id.getId() == R.id.scan_layout) {
            if (!scanning) {
                startScanWithPermission();
            } else {
                scanning = false;
                if (null != mScanTv) {
                    mScanTv.setText(getString(R.string.scan_start));
                }
                if (scanAnimator != null) {
                    scanAnimator.cancel();
                }
                BleManager.getInstance().cancelScan();
            }
        }
    }

    /**
     * Setup order matters: selectedMac is read before initView passes it to the adapter,
     * initBleManager sets the scan rule before the first scan, and performClick comes last to
     * start that scan through onClick.
     */
    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.title_printer_scan);
        selectedMac = PreferenceStore.getInstance(mContext).getString("key_printer_bluetooth_mac", "");
        // Drops any earlier connection, so device taps start from a disconnected state.
        BleManager.getInstance().disconnectAllDevice();
        initView();
        initBleManager();
        mScanLayout.performClick();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Matches the stop branch of onClick: cancelScan() is called only while a scan is in progress.
        if (scanning) {
            BleManager.getInstance().cancelScan();
        }
    }
}
