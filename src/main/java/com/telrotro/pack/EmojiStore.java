/*
 * Persists pack names in a local SQLite database with two parallel tables of auto-numbered name
 * rows, a packs table and a wa_ packs table, plus a temp table of name and password rows that no
 * method here reads or writes. Each method fetches a connection from the inner DatabaseHelper,
 * stores it in the shared database field, then inserts, checks, deletes or lists rows by exact
 * name match. getAllFavourites also filters the names through
 * WhatsAppFileListing.listStickerPaths.
 */
package com.telrotro.pack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telrotro.util.WhatsAppFileListing;

import java.util.ArrayList;

public class EmojiStore {
    public static String TAG = "JNP__" + EmojiStore.class.getSimpleName();
    /**
     * Reassigned by every method before use, so it holds whichever connection was fetched last.
     */
    public SQLiteDatabase database;

    public DatabaseHelper dbHelper;

    public EmojiStore(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * The schema has no unique constraint on names, so calling this twice with one name stores two
     * rows; containsPack lets a caller check first. Returns the new row id, or -1 if the insert
     * fails.
     */
    public long insertPack(String name) {
        database = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();

        values.put(dbHelper.packNameColumn, name);

        return database.insert(dbHelper.packsTableName, null, values);
    }

    public long insertWaPack(String name) {
        database = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();

        values.put(dbHelper.waPackNameColumn, name);

        return database.insert(dbHelper.waPacksTableName, null, values);
    }

    public boolean containsPack(String selectedImagePath) {
        database = dbHelper.getReadableDatabase();
        String selection = dbHelper.packNameColumn + " =? ";
        String[] selectionArgs = {selectedImagePath};
        int count;
        // A DISTINCT query on the id column; any matching row gives true, and the cursor is closed
        // on both paths.
        Cursor cursor = database.query(true, dbHelper.packsTableName, new String[]{dbHelper.packIdColumn}, selection, selectionArgs, null, null, null, null);
        count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean containsWaPack(String selectedImagePath) {
        database = dbHelper.getReadableDatabase();
        String selection = dbHelper.waPackNameColumn + " =? ";
        String[] selectionArgs = {selectedImagePath};
        int count;
        Cursor cursor = database.query(true, dbHelper.waPacksTableName, new String[]{dbHelper.waPackIdColumn}, selection, selectionArgs, null, null, null, null);
        count = cursor.getCount();
        if (count > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Removes every row whose name equals the argument and returns how many were deleted, 0 when
     * none match.
     */
    public long deletePack(String selectedImagePath) {
        database = dbHelper.getWritableDatabase();
        String strFilter = dbHelper.packNameColumn + " =? ";
        return database.delete(dbHelper.packsTableName, strFilter, new String[]{String.valueOf(selectedImagePath)});
    }

    public long deleteWaPack(String selectedImagePath) {
        database = dbHelper.getWritableDatabase();
        String strFilter = dbHelper.waPackNameColumn + " =? ";
        return database.delete(dbHelper.waPacksTableName, strFilter, new String[]{String.valueOf(selectedImagePath)});
    }

    public ArrayList getAllFavourites() {
        ArrayList<String> packList = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        // Reads all rows of the packs table; names whose listStickerPaths result is empty are left
        // out of the list and passed to deleteWaPack.
        Cursor cursor = database.query(dbHelper.packsTableName, new String[]{dbHelper.packIdColumn,
                        dbHelper.packNameColumn},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            String string = cursor.getString(cursor.getColumnIndex(dbHelper.packNameColumn));
            Log.i(TAG, "getAllFav: " + string);
            if (!WhatsAppFileListing.listStickerPaths(string).isEmpty())
                packList.add(string);
            else {
                deleteWaPack(string);
            }
        }
        cursor.close();
        return packList;
    }

    /**
     * Non-static inner class holding table and column names and the CREATE statements; the methods
     * above take every table and column name from its fields.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public String idColumn = "_id";

        public String tempTableName = "database_temp";
        public String nameColumn = "name";
        public String passwordColumn = "password";
        public String createTempTableSql = "CREATE TABLE IF NOT EXISTS " + tempTableName + "("
                + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + passwordColumn + " TEXT,"
                + nameColumn + " TEXT )";
        public String dropTempTableSql = "DROP TABLE IF EXISTS " + tempTableName;
        public String packsTableName = "database_packs";
        public String packIdColumn = "pack_id";
        public String packNameColumn = "pack_name";
        public String createPacksTableSql = "CREATE TABLE IF NOT EXISTS " + packsTableName + "("
                + packIdColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + packNameColumn + " TEXT )";
        public String dropPacksTableSql = "DROP TABLE IF EXISTS " + packsTableName;
        public String waPacksTableName = "wa_database_packs";
        public String waPackIdColumn = "wa_pack_id";
        public String waPackNameColumn = "wa_pack_name";
        public String createWaPacksTableSql = "CREATE TABLE IF NOT EXISTS " + waPacksTableName + "("
                + waPackIdColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + waPackNameColumn + " TEXT )";
        public String dropWaPacksTableSql = "DROP TABLE IF EXISTS " + waPacksTableName;

        public DatabaseHelper(Context context) {
            // Database file "database_db" at version 5; opening a file with a lower version makes
            // SQLiteOpenHelper call onUpgrade.
            super(context, "database_db", null, 5);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // CREATE TABLE IF NOT EXISTS lets this run again on an existing database without
            // touching tables already there; SQL errors are logged, not rethrown.
            try {
                db.execSQL(createTempTableSql);
                db.execSQL(createPacksTableSql);
                db.execSQL(createWaPacksTableSql);
            } catch (SQLException e) {
                Log.d(TAG, e.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Upgrading only creates missing tables, so rows in existing tables survive any
                // version change and their columns stay as they were.
                onCreate(db);
            } catch (SQLException e) {
                Log.d(TAG, e.toString());
            }
        }
    }
}
