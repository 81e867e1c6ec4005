/*
 * Keeps a process-wide singleton that reads and writes one device-id record through three stores
 * keyed 1 (Settings.System), 2 (ExternalMidStore) and 4 (SharedPreferences). loadDeviceInfo asks
 * them in that key order and takes the first record whose mid passes MidUtil.isMidValid. saveMid
 * loads that record, replaces its mid, fills an empty uid or mac from the device, stamps the
 * current time and writes the result to every store.
 */
package app.deviceid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备唯一标识deviceid的管理
 */
public final class MidManager {
    /// 分级缓存deviceid: Settings.System > ExternalMidStore > SharedPreferences
    static private MidManager instance;
    private Map<Integer, MidStore> stores = null;
    private Context context = null;

    private MidManager(Context context) {
        // Keeping the application context means the singleton does not hold on to an Activity
        // passed as the argument.
        this.context = context.getApplicationContext();

        stores = new HashMap<Integer, MidStore>(3);
        stores.put(1, new SettingsMidStore(this.context));
        stores.put(2, new ExternalMidStore(this.context));
        stores.put(4, new SharedPrefsMidStore(this.context));
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Later calls ignore their
     * context argument.
     */
    synchronized static public MidManager getInstance(Context context) {
        if (instance == null) {
            instance = new MidManager(context);
        }
        return instance;
    }

    /**
     * 根据优先级一次获取mid
     */
    private DeviceIdInfo pickFirstValid(List<Integer> priority) {
        MidStore mstore;
        Integer tmp;
        DeviceIdInfo deviceid;
        if (priority.size() >= 0) {
            for (Iterator<Integer> iterator = priority.iterator(); iterator.hasNext(); ) {
                tmp = iterator.next();
                // Keys missing from the map are skipped. A store whose load returns null, because
                // it is unavailable or holds nothing, is skipped too.
                mstore = stores.get(tmp);
                if (mstore != null) {
                    deviceid = mstore.load();
                    if (deviceid != null && MidUtil.isMidValid(deviceid.getMid())) {
                        return deviceid;
                    }
                }
            }
        }
        // When no store has a valid mid, this returns a fresh record with mid "0", null uid and
        // mac, and timestamp 0, rather than null.
        return new DeviceIdInfo();
    }

    public final void saveMid(String mid) {
        // 读取已存储的设备信息
        DeviceIdInfo deviceIdInfo = this.loadDeviceInfo();
        deviceIdInfo.mid = mid;
        // The record is loaded first so that an already stored uid and mac carry over. Only empty
        // ones are fetched again.
        if (!MidUtil.isNotEmpty(deviceIdInfo.uid)) {
            deviceIdInfo.uid = MidUtil.getUid(context);
        }
        if (!MidUtil.isNotEmpty(deviceIdInfo.mac)) {
            deviceIdInfo.mac = MidUtil.getMac(context);
        }
        deviceIdInfo.timestamp = System.currentTimeMillis();
        // Writes to all stores, including those that had no valid record, so each store receives
        // the same record. HashMap iteration order is not fixed.
        for (Map.Entry<Integer, MidStore> entry : stores.entrySet()) {
            MidStore mStore = entry.getValue();
            mStore.save(deviceIdInfo);
        }
    }

    /**
     * 获取deviceInfo, 使用默认优先级 进行id获取
     */
    public final DeviceIdInfo loadDeviceInfo() {
        // Priority order is 1, 2, 4. For example, if Settings has no valid mid but external
        // storage does, the external record wins even when SharedPreferences also holds one.
        List<Integer> IdArr = new ArrayList<Integer>(Arrays.asList(
                1, 2,
                4));
        return pickFirstValid(IdArr);
    }

}
