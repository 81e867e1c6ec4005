package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base (see org.litepal.LitePal): save() inserts the object's
 * fields as a row, or updates its row once saved; delete() removes its row.
 */
public class LitePalSupport {
    long baseObjId;

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = DataHandler.toValues(this);
        String table = DataHandler.tableName(getClass());
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(DataHandler.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
