/*
 * Keeps one row of four boolean flags per widget id, in its own SQLite file. The flags are written
 * as 1 or 0 and read back by comparing with 1. A single shared instance is created on the first
 * getInstance call.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.WidgetConfig;

public final class WidgetConfigDatabase extends SQLiteOpenHelper {
    /**
     * getInstance sets this field once. Assigning it directly skips the class lock.
     */
    public static WidgetConfigDatabase instance;

    public WidgetConfigDatabase(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Building on the application context keeps the shared helper from holding a short-lived
     * context. Later calls ignore their context argument.
     */
    public static synchronized WidgetConfigDatabase getInstance(Context context) {
        WidgetConfigDatabase widgetConfigDatabase;
        synchronized (WidgetConfigDatabase.class) {
            if (instance == null) {
                instance = new WidgetConfigDatabase(context.getApplicationContext(), "MyMoneyWidgetConfig.db", null, 1);
            }
            widgetConfigDatabase = instance;
        }
        return widgetConfigDatabase;
    }

    public final WidgetConfig getWidgetConfig(int widgetId) {
        WidgetConfig config = null;
        // wgt_id is the primary key, so the query matches at most one row.
        Cursor cursor = getReadableDatabase().query("table_widget", null, "wgt_id=?", new String[]{String.valueOf(widgetId)}, null, null, "wgt_id");
        // A null cursor or no matching row returns null. The cursor is closed on both paths.
        if (cursor != null && cursor.moveToFirst()) {
            // Any stored value other than 1 reads back as false.
            config = new WidgetConfig(cursor.getInt(cursor.getColumnIndex("wgt_id")), cursor.getInt(cursor.getColumnIndex("wgt_total")) == 1, cursor.getInt(cursor.getColumnIndex("wgt_smart")) == 1, cursor.getInt(cursor.getColumnIndex("wgt_dark")) == 1, cursor.getInt(cursor.getColumnIndex("wgt_pass")) == 1);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return config;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // With "if not exists", running this statement when the table already exists has no
        // effect.
        database.execSQL("create table if not exists " + "table_widget" + " (" + "wgt_id" + " int primary key, " + "wgt_total" + " int, " + "wgt_smart" + " int, " + "wgt_dark" + " int, " + "wgt_pass" + " int" + ")");
    }

    /**
     * Upgrades do nothing, so raising the version number changes no schema.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final void saveWidgetConfig(WidgetConfig config) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("wgt_id", Integer.valueOf(config.id));
        contentValues.put("wgt_total", Integer.valueOf(config.total ? 1 : 0));
        contentValues.put("wgt_smart", Integer.valueOf(config.smart ? 1 : 0));
        contentValues.put("wgt_dark", Integer.valueOf(config.dark ? 1 : 0));
        contentValues.put("wgt_pass", Integer.valueOf(config.pass ? 1 : 0));
        // replace overwrites the existing row when the wgt_id is already present. Saving widget 7
        // twice leaves only the second set of flags.
        writableDatabase.replace("table_widget", null, contentValues);
    }
}
