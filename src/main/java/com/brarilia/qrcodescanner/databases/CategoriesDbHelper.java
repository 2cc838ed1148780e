/*
 * Keeps categories in a single SQLite table of integer ID, name and description rows, using
 * Android's SQLiteOpenHelper. The table is built in onCreate and rebuilt empty on a schema version
 * change or by resetTable. insertCategory adds one row per call, and getCategory returns the rows
 * for an id as a cursor already moved to its first row.
 */
package com.brarilia.qrcodescanner.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CategoriesDbHelper extends SQLiteOpenHelper {

    public static final String TAG = "b";

    public CategoriesDbHelper(Context context){
        super(context, "Categories", null, 1);
        Log.d(TAG, "initialized");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID has no primary key or unique constraint, so inserting the same id twice stores two
        // rows and getCategory then returns both.
        db.execSQL("CREATE TABLE Categories (ID INTEGER,Name TEXT,Description TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Categories");
        onCreate(db);
    }

    public boolean resetTable(){

        // Dropping and recreating the table discards every row, with the same column layout as
        // onCreate.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS Categories");
        db.execSQL("CREATE TABLE Categories (ID INTEGER,Name TEXT,Description TEXT);");
        return true;
    }

    public boolean insertCategory(int id, String name, String desc){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("ID", id);
        cv.put("Name", name);
        cv.put("Description", desc);

        db.insert("Categories", null, cv);
        return true;
    }

    public Cursor getCategory(int id){

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM Categories WHERE ID = " + id, null);
        // With no matching row, moveToFirst returns false and the cursor is empty; the caller must
        // check that and close the cursor.
        res.moveToFirst();
        return res;
    }
}
