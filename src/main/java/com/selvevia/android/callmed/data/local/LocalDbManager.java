/*
 * Wraps the base class's insert, query, update and delete calls over three tables in order-keyed
 * helpers. Track points pass through TraceLocationMapper in both directions, so callers deal only
 * in TraceLocation objects. Order file records are matched on orderId plus filePath, and track
 * points on orderId alone. One instance is shared by all callers until close clears it.
 */
package com.selvevia.android.callmed.data.local;

import android.content.Context;

import com.amap.api.trace.TraceLocation;
import com.evriza.platform.util.LogUtils;
import com.evriza.platform.util.db.Entry;
import com.evriza.platform.util.db.LocalDataManager;
import com.selvevia.android.callmed.data.entry.AppConfigEntry;
import com.selvevia.android.callmed.data.entry.OrderRecordEntry;
import com.selvevia.android.callmed.data.entry.TraceLocEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库管理器（单例），管理 'callmed.db' 中的行程定位点、订单记录和应用配置数据表。
 */
public class LocalDbManager extends LocalDataManager {
    /**
     * Volatile so a thread that sees a non-null reference also sees the fully constructed manager
     * during double-checked locking.
     */
    private static volatile LocalDbManager instance;

    /**
     * The context is used only when the instance is first built; later calls return the existing
     * one and ignore it.
     */
    public static LocalDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDbManager.class) {
                if (instance == null) {
                    instance = new LocalDbManager(context);
                }
            }
        }
        return instance;
    }

    private LocalDbManager(Context context) {
        super(context, "callmed.db", 8);
    }

    @Override
    public List<Class<? extends Entry>> getTableClazz() {
        List<Class<? extends Entry>> list = new ArrayList<>();
        list.add(TraceLocEntry.class);
        list.add(AppConfigEntry.class);
        list.add(OrderRecordEntry.class);
        return list;
    }

    @Override
    public List<Class<? extends Entry>> getExcludeTableClazzOnUpgrade() {
        List<Class<? extends Entry>> list = new ArrayList<>();
        list.add(TraceLocEntry.class);
        return list;
    }

    /**
     * Returns -1 for a null point without touching the database; otherwise returns whatever the
     * base insert returns.
     */
    public long insertTraceLocation(TraceLocation loc, String orderId) {
        if (loc == null) {
            return -1;
        }
        long id = this.insert(TraceLocationMapper.toTraceLocEntry(loc, orderId));
        return id;
    }

    /**
     * Returns null when the base query does, otherwise points in query order, each without its
     * orderId; the entry list is cleared once it has been mapped.
     */
    public List<TraceLocation> queryTraceLocations(String orderId) {
        List<TraceLocEntry> traceLocEntrys = queryBySelectionArgs(TraceLocEntry.class, "orderId=?", new String[]{orderId});
        if (traceLocEntrys == null) {
            return null;
        }
        List<TraceLocation> traceLocations = TraceLocationMapper.toTraceLocations(traceLocEntrys);
        traceLocEntrys.clear();
        return traceLocations;
    }

    public List<OrderRecordEntry> queryOrderRecords(String orderId) {
        return queryBySelectionArgs(OrderRecordEntry.class , "orderId=?" , new String[]{orderId});
    }

    /**
     * Every row of the given table, in storage order.
     */
    public <T extends Entry> List<T> queryAll(Class<T> clazz) {
        return queryBySelectionArgs(clazz, null, null);
    }

    public int updateOrderRecord(OrderRecordEntry record) {
        // The row whose orderId and filePath match the record is updated, and record must not be null.
        return update(record , "orderId=? and filePath=?" , new String[]{record.orderId, record.filePath});
    }

    public int deleteOrderRecord(OrderRecordEntry record) {
        return deleteBySelectionArgs(OrderRecordEntry.class, "orderId=? and filePath=?", new String[]{record.orderId, record.filePath});
    }

    public void deleteTraceLocations(String orderId) {
        int delCount = deleteBySelectionArgs(TraceLocEntry.class, "orderId=?", new String[]{orderId});
        LogUtils.info("CmLocalDataManager", "deleteTraceLocation: orderId=" + orderId + ",  del count=" + delCount);

    }


    @Override
    public void close() {
        super.close();
        // Clearing the reference makes the next getInstance call build a fresh manager instead of
        // returning the closed one.
        instance =null;
    }
}
