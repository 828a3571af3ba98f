/*
 * Wraps the SQLite file theme.db and its table theme. open must be called before any other method,
 * since they all use the db that it sets. addtheme inserts a row and deletetheme clears all rows.
 * deleteTable and recreateDb drop and rebuild the table on the open connection.
 */
package com.telrotro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The applied theme, kept as one row: its name, background and font, and the font style.
 */
public class ThemeDBAdapter {
    private static final String TABLE = "theme";
    private final Helper helper;
    private SQLiteDatabase db;

    public ThemeDBAdapter(Context context) {
        helper = new Helper(context);
    }

    public ThemeDBAdapter open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void addtheme(String name, String bgPath, String fontPath, String fontStyle) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("bg_path", bgPath);
        values.put("font_path", fontPath);
        values.put("font_style", fontStyle);
        // Inserts a new row on every call; keeping a single row relies on deletetheme being called
        // first.
        db.insert(TABLE, null, values);
    }

    public void deletetheme() {
        db.delete(TABLE, null, null);
    }

    public boolean isColumnExists(String column) {
        // LIMIT 0 returns no rows, but the cursor still reports the table's columns.
        try (Cursor c = db.rawQuery("SELECT * FROM " + TABLE + " LIMIT 0", null)) {
            return c.getColumnIndex(column) != -1;
        }
    }

    public void deleteTable() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    public void recreateDb() {
        // Runs the helper's create statement on the open connection. IF NOT EXISTS makes it a
        // no-op when the table is still there.
        helper.onCreate(db);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "theme.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is assigned automatically and is the only column with a constraint.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, bg_path TEXT, font_path TEXT, font_style TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
