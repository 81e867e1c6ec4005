/*
 * Maps Entry classes to SQLite tables through a helper that opens the database on first use. Each
 * operation looks up the EntrySchema for the entry's class, building and caching it the first
 * time, and hands it the open database. Table layout and row conversion live in EntrySchema; this
 * class supplies the database, the locking and the transactions. The public data methods are
 * synchronized on the manager, so calls from several threads run one at a time.
 */
package com.evriza.platform.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A SQLite database with one table per Entry class listed by getTableClazz. On a version upgrade
 * every table is dropped and created again, except those listed by getExcludeTableClazzOnUpgrade,
 * which keep their rows.
 */
public abstract class LocalDataManager {
    /**
     * Opening is lazy: the first getWritableDatabase or getReadableDatabase call runs onCreate or
     * onUpgrade below. The application context is passed so the helper does not hold on to an
     * activity.
     */
    protected final SQLiteOpenHelper mDbHelper;
    /**
     * Cache of one schema per class, filled on first request by getEntrySchema and guarded by its
     * lock.
     */
    private final Map<Class<? extends Entry>, EntrySchema> schemas = new HashMap<>();

    public LocalDataManager(Context context, String dbName, int version) {
        mDbHelper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Entry> clazz : getTableClazz()) {
                    getEntrySchema(clazz).createTable(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A null list counts as no exclusions. Kept tables are skipped here, then passed
                // to createTable along with the rest by onCreate.
                List<Class<? extends Entry>> kept = getExcludeTableClazzOnUpgrade();
                for (Class<? extends Entry> clazz : getTableClazz()) {
                    if (kept == null || !kept.contains(clazz)) {
                        getEntrySchema(clazz).dropTable(db);
                    }
                }
                onCreate(db);
            }
        };
    }

    public abstract List<Class<? extends Entry>> getTableClazz();

    public List<Class<? extends Entry>> getExcludeTableClazzOnUpgrade() {
        return new ArrayList<>();
    }

    public synchronized EntrySchema getEntrySchema(Class<? extends Entry> clazz) {
        EntrySchema schema = schemas.get(clazz);
        if (schema == null) {
            schema = new EntrySchema(clazz);
            schemas.put(clazz, schema);
        }
        return schema;
    }

    /**
     * Uses the runtime class, so an instance of a subclass is mapped through the subclass's own
     * schema, not its declared type's.
     */
    public EntrySchema getEntrySchema(Entry entry) {
        return getEntrySchema(entry.getClass());
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public synchronized long insert(Entry entry) {
        return getEntrySchema(entry).insert(mDbHelper.getWritableDatabase(), entry);
    }

    /**
     * Inserts all entries in one transaction.
     */
    public synchronized void insert(List<? extends Entry> entries) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // An exception from any insert skips setTransactionSuccessful, so endTransaction rolls
        // back every row of the batch.
        db.beginTransaction();
        try {
            for (Entry entry : entries) {
                getEntrySchema(entry).insert(db, entry);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized int update(Entry entry, String selection, String[] selectionArgs) {
        return getEntrySchema(entry).update(mDbHelper.getWritableDatabase(), entry, selection, selectionArgs);
    }

    public synchronized int deleteBySelectionArgs(Class<? extends Entry> clazz, String selection, String[] selectionArgs) {
        return getEntrySchema(clazz).delete(mDbHelper.getWritableDatabase(), selection, selectionArgs);
    }

    public int deleteAll(Class<? extends Entry> clazz) {
        return deleteBySelectionArgs(clazz, null, null);
    }

    /**
     * The rows of the class's table matching the selection (all rows for a null selection), in
     * insertion order.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Entry> List<T> queryBySelectionArgs(Class<T> clazz, String selection,
                                                                      String[] selectionArgs) {
        EntrySchema schema = getEntrySchema(clazz);
        List<T> result = new ArrayList<>();
        // The cursor is closed in finally, so a failing cursorToEntry does not leak it.
        Cursor cursor = schema.queryBySelectionArgs(mDbHelper.getReadableDatabase(), selection, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                // The unchecked cast holds because the schema was built for clazz itself.
                result.add((T) schema.cursorToEntry(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public synchronized void close() {
        mDbHelper.close();
    }
}
