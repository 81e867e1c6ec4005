package org.litepal;

import android.database.Cursor;

import org.litepal.crud.DataHandler;
import org.litepal.crud.async.FindExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for LitePal's query (see {@link LitePal}): rows matching the where conditions, by id. */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> FindExecutor<List<T>> findAsync(Class<T> modelClass) {
        return new FindExecutor<>(() -> find(modelClass, null));
    }

    public <T> FindExecutor<T> findFirstAsync(Class<T> modelClass) {
        return new FindExecutor<>(() -> {
            List<T> rows = find(modelClass, "1");
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    private <T> List<T> find(Class<T> modelClass, String limit) {
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> rows = new ArrayList<>();
        // Rows always come sorted by id here, while LitePal sorts a where query only when order()
        // is called.
        try (Cursor cursor = LitePal.getDatabase().query(DataHandler.tableName(modelClass), null, selection, args,
                null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                rows.add(DataHandler.fromCursor(modelClass, cursor));
            }
        }
        return rows;
    }
}
