/*
 * Gives the app one shared database named log_data, built on LocalDataManager with GMSOperator and
 * Location registered as its entry classes. Callers reach it through getInstance, which creates it
 * lazily under a class lock. close releases the database and drops the shared instance, so the
 * next getInstance builds a new one. deleteById removes rows by their _id values in the table that
 * getEntrySchema finds for a class. getSelectionArgs turns entries into id strings, and queryHas
 * runs a selection on an entry's table and reports whether any row matched.
 */
package com.selvevia.android.callmed.log.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evriza.platform.util.db.Entry;
import com.evriza.platform.util.db.EntrySchema;
import com.evriza.platform.util.db.LocalDataManager;
import com.selvevia.android.callmed.log.model.GMSOperator;
import com.selvevia.android.callmed.log.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LogDataManager extends LocalDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager, not a half-published one.
     */
    private static volatile LogDataManager mInstance;
    private static final String DB_NAME = "log_data";
    public final static int DATABASE_VERSION = 1;

    public LogDataManager(Context context) {
        this(context, DB_NAME, DATABASE_VERSION);
    }

    public LogDataManager(Context context, String dbName, int version) {
        super(context, dbName, version);
    }

    public static LogDataManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4829, new Class[]{Context.class}, LogDataManager.class)) {
            return (LogDataManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4829, new Class[]{Context.class}, LogDataManager.class);
        }
        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
        if (mInstance == null) {
            synchronized (LogDataManager.class) {
                if (mInstance == null) {
                    mInstance = new LogDataManager(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public List<Class<? extends Entry>> getTableClazz() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0], List.class);
        }
        // Entry classes handed to LocalDataManager for this database; a new log table needs its
        // class added here, and a change of schema usually goes with a change of DATABASE_VERSION.
        List<Class<? extends Entry>> clazzs = new ArrayList<>();
        clazzs.add(GMSOperator.class);
        clazzs.add(Location.class);
        return clazzs;
    }

    /**
     * 根据id删除表数据
     * @param idsStr 要删除数据的id
     */
    public void deleteById(Class<? extends Entry> clazz, String idsStr) {
        if (PatchProxy.isSupport(new Object[]{clazz, idsStr}, this, changeQuickRedirect, false, 4831, new Class[]{Class.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{clazz, idsStr}, this, changeQuickRedirect, false, 4831, new Class[]{Class.class, String.class}, Void.TYPE);
            return;
        }
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        EntrySchema entry = getEntrySchema(clazz);
        // idsStr is pasted into the SQL as it is, so it must already be a comma-separated list of
        // numeric ids; for example "3,5,9" on a table named t gives "delete from t where _id in
        // (3,5,9)".
        String sql = "delete from " + entry.getTableName() + " where " + BaseColumns._ID + " in (" + idsStr + ")";
        entry.execSql(database, sql);
    }

    /**
     * 根据id得到数组
     */
    public static String[] getSelectionArgs(List<Entry> entryList) {
        if (PatchProxy.isSupport(new Object[]{entryList}, null, changeQuickRedirect, true, 4832, new Class[]{List.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{entryList}, null, changeQuickRedirect, true, 4832, new Class[]{List.class}, String[].class);
        }
        // One string per entry, in list order; ids 4 and 7 become {"4", "7"}, and an empty list
        // gives an empty array.
        String[] arg = new String[entryList.size()];
        for (int i = 0; i < entryList.size(); i++) {
            arg[i] = String.valueOf(entryList.get(i).id);
        }
        return arg;
    }

    public boolean queryHas(Entry bean, String selection, String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{bean, selection, selectionArgs}, this, changeQuickRedirect, false, 4833, new Class[]{Entry.class, String.class, String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{bean, selection, selectionArgs}, this, changeQuickRedirect, false, 4833, new Class[]{Entry.class, String.class, String[].class}, Boolean.TYPE)).booleanValue();
        }
        SQLiteDatabase database=mDbHelper.getWritableDatabase();
        EntrySchema schema=getEntrySchema(bean);
        Cursor cursor=schema.queryBySelectionArgs(database,selection,selectionArgs);
        // The result is taken before the cursor is closed. A null cursor or one with zero rows
        // both mean no match.
        boolean isCursorNotNull = cursor!=null && cursor.getCount()!=0;
        if (cursor != null) {
            cursor.close();
        }
        return isCursorNotNull;
    }

    @Override
    public synchronized void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], Void.TYPE);
            return;
        }
        super.close();
        // Clearing the shared instance under the same lock as close means a later getInstance
        // reopens the database instead of handing back a closed manager.
        mInstance = null;
    }
}
