/*
 * Keeps font records in a local SQLite table. insert adds a row of name, font name, font file and
 * preview image, and GetUserByUserId returns every row whose name matches. open must run before
 * either call, since both use the database it sets; close releases it through the helper. Helper
 * creates the table on first open and, on a version change, drops and recreates it, which loses
 * every stored row.
 */
package com.telrotro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The downloaded fancy fonts: one row per font, keyed by its name.
 */
public class DBManager {
    private static final String TABLE = "fonts";
    private final Helper helper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        helper = new Helper(context);
    }

    public DBManager open() throws SQLException {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public void insert(String name, String fontName, String fontFile, String previewImg) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("font_name", fontName);
        values.put("font_file", fontFile);
        values.put("preview_img", previewImg);
        // name has no unique constraint, so inserting the same name twice stores two rows, and
        // GetUserByUserId then returns both.
        database.insert(TABLE, null, values);
    }

    /** The rows whose name is the given one, each as {name, font_name, font_file, preview_img}. */
    public ArrayList<String[]> GetUserByUserId(String name) {
        ArrayList<String[]> rows = new ArrayList<>();
        // The name is bound through the ? placeholder instead of being joined into the SQL.
        // Try-with-resources closes the cursor even if reading a row throws, and an unmatched name
        // yields an empty list.
        try (Cursor c = database.query(TABLE, new String[]{"name", "font_name", "font_file", "preview_img"}, "name = ?", new String[]{name}, null, null, null)) {
            while (c.moveToNext()) {
                // Indexes follow the projection above: 0 name, 1 font_name, 2 font_file, 3
                // preview_img.
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
            }
        }
        return rows;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1; raising this number makes SQLiteOpenHelper call onUpgrade on the next
            // open.
            super(context, "fonts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, font_name TEXT, font_file TEXT, preview_img TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
