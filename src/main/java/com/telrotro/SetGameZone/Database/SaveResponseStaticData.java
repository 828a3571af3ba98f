package com.telrotro.SetGameZone.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper that keeps a single stored server response as text in one table; each write drops
 * and recreates the table, so at most one row exists after addData.
 */
public class SaveResponseStaticData extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "AdsManager";

    // Data table name
    private static final String TABLE_CONTACTS = "AdsData";

    // Data table column names
    private static final String ID = "id";
    /**
     * Column index 1 in getAllData depends on this being the second column, after ID.
     */
    private static final String DATA = "server_data";

    public SaveResponseStaticData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    String CREATE_DATA_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
            + ID + " INTEGER PRIMARY KEY,"
            + DATA + " TEXT" + ")";

    // Creating database
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DATA_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }

    // Replaces the stored server response with the given one
    public void addData(String gson) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping and recreating the table is what makes this a replace rather than an append;
        // without it rows would accumulate and getAllData would return every past response.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL(CREATE_DATA_TABLE);

        ContentValues values = new ContentValues();
        values.put(DATA, gson); // server_data

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        // Closing here means later calls reopen through getWritableDatabase.
        db.close(); // Closing database connection
    }

    // Getting all stored responses
    public List<String> getAllData() {
        // Empty list when the table has no rows; callers should not assume index 0 exists.
        List<String> contactList = new ArrayList<String>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        // The cursor opened below is never closed in this method.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 1 is the server_data column; a null stored value comes back as null.
                String JSON = (cursor.getString(1));
                // Adding response to list
                contactList.add(JSON);
            } while (cursor.moveToNext());
        }

        // return response list
        return contactList;
    }

}
