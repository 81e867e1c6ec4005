package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataHandler;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal (org.litepal), which no registry serves: an object-relational layer on
 * Android's SQLite. assets/litepal.xml names the database, its version and the model classes;
 * each model class gets a table of its fields plus an id column. Only the members the app calls.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String dbName = null;
            int version = 1;
            final List<String> mappings = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        mappings.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String mapping : mappings) {
                        try {
                            db.execSQL(DataHandler.createTableSql(Class.forName(mapping)));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("no model class " + mapping, e);
                        }
                    }
                }

                /** New model classes get their tables; existing tables stay as they are. */
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are their values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
