/*
 * Stores scan history in one SQLite table: each row has an autoincrement ID, the date as text,
 * format type, content type, content and up to eleven detail columns. Rows come from the ordered
 * string lists built for a scan through insertEntry, or from a product's offer list through
 * saveOffers. Rows are looked up by exact content, listed newest first and wiped by deleteAll.
 * getInstance keeps one shared helper, and query methods return open cursors already moved to the
 * first row, which the caller must close.
 */
package com.brarilia.qrcodescanner.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brarilia.qrcodescanner.brariliaOffers.models.OffersBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDbHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call; later calls return the same object whatever context
     * they pass.
     */
    private static HistoryDbHelper instance;

    public static HistoryDbHelper getInstance(Context ctx){
        if(instance == null){
            instance = new HistoryDbHelper(ctx);
        }

        return instance;
    }

    public HistoryDbHelper(Context context){
        super(context, "history", null, 1);
        Log.d("DbManagerHistory", "initialized");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Detail columns mirror list positions in insertEntry: details.get(3) goes to detail1 and
        // details.get(13) to detail11.
        db.execSQL("CREATE TABLE history (ID INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", date TEXT, format_type TEXT, content_type TEXT, content TEXT" +
                ", detail1 TEXT, detail2 TEXT, detail3 TEXT, detail4 TEXT, detail5 TEXT" +
                ", detail6 TEXT, detail7 TEXT, detail8 TEXT, detail9 TEXT, detail10 TEXT" +
                ", detail11 TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);

    }

    /**
     * details must hold at least three entries (format type, content type, content); the date uses
     * the caller's pattern in the default locale at the moment of insert.
     */
    public boolean insertEntry(String dateFormat, List<String> details){

        SQLiteDatabase db = this.getWritableDatabase();

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        ContentValues cv = new ContentValues();

        cv.put("date", sdf.format(new Date()));
        cv.put("format_type", details.get(0));
        cv.put("content_type", details.get(1));
        cv.put("content", details.get(2));

        for(int i = 3; i < details.size(); i++){
            // Index i maps to detail(i-2): i = 3 gives detail1, i = 13 gives detail11, so a list
            // of 14 entries fills every detail column.
            cv.put("detail" + String.valueOf(i-2), details.get(i));

        }

        // insert returns -1 when the row is not written, which becomes false here.
        return db.insert("history", null, cv) != -1;
    }


    public boolean hasContent(String content){

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM history WHERE content = ?", new String[] {content});
        cursor.moveToFirst();

        // A count of zero means no row has exactly this content; the cursor is closed on both
        // branches.
        if(cursor.getCount() == 0){
            cursor.close();
            return false;
        }else {
            cursor.close();
            return true;
        }

    }

    public Cursor queryByContent(String content){

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM history WHERE content = ?", new String[] {content});
        cursor.moveToFirst();
        return cursor;
    }


    public Cursor queryAll(){

        SQLiteDatabase db = this.getReadableDatabase();
        // Autoincrement IDs only grow, so descending ID order lists the newest scans first.
        Cursor cursor = db.rawQuery("SELECT * FROM history ORDER BY ID DESC", null);
        cursor.moveToFirst();
        return cursor;
    }

    public void deleteAll(){

        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // A null where clause deletes every row but keeps the table and its autoincrement
            // counter.
            db.delete("history", null, null);
        }catch(SQLException e){
            Log.e("DbManagerHistory", "Deletion complete History failed.");
        }

    }


    public boolean updateDetails(String content, int auc, String auf, String classification){

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("UPDATE history SET detail1 = ?, detail2 = ?, detail3 = ? WHERE content = ?",
                new String[] {String.valueOf(auc), String.valueOf(auf), String.valueOf(classification), content});

        // rawQuery only runs its statement when the cursor is first moved, so this moveToFirst is
        // what applies the update; auc is bound as its decimal text.
        cursor.moveToFirst();
        cursor.close();
        return true;
        
    }


    public Cursor queryDetails(String content){

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns only detail1 to detail3, the same three columns updateDetails writes.
        Cursor cursor = db.rawQuery("SELECT detail1, detail2, detail3 FROM history WHERE content = ?", new String[]{content});

        cursor.moveToFirst();
        return cursor;
    }


    /**
     * Writes one history row of content type "5" for productEan, with every offer in a JSON array
     * in detail1 and the date as MM/dd/yyyy in the US locale. offers must not be empty, since
     * get(0) throws on an empty list.
     */
    public static boolean saveOffers(Context ctx, List<OffersBean> offers, String formatType, String productEan){

        SQLiteDatabase db = HistoryDbHelper.getInstance(ctx).getWritableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        ContentValues cv = new ContentValues();

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        OffersBean firstOffer = offers.get(0);

        HistoryDbHelper helper = HistoryDbHelper.getInstance(ctx);

        for(OffersBean offer : offers){

            // The check looks for the product (the value stored in content), so one result applies
            // to the whole loop.
            if(!helper.hasContent(productEan)){

                Log.d("DbManagerHistory", offer.toString());
                // Double quotes are stripped from the label before the offer's toString text is
                // parsed as a JSON object; a parse failure returns false before anything is
                // inserted.
                offer.setProductLabel(offer.getProductLabel().replace("\"", ""));

                try {
                    jsonObject = new JSONObject(offer.toString());
                    jsonArray.put(jsonObject);

                } catch (JSONException e) {
                    Log.e("DbManagerHistory", "Error: ", e);
                    return false;
                }

                Log.d("DbManagerHistory", jsonArray.toString());

                // Each pass puts the same keys again, so cv ends up holding one row whose detail1
                // is the array after the last offer.
                cv.put("date", sdf.format(new Date()));
                cv.put("format_type", formatType);
                cv.put("content_type", "5");
                cv.put("content", productEan);
                cv.put("detail1", jsonArray.toString());
            }
        }
        // When productEan is already stored, cv stays empty and SQLite rejects the insert, so
        // insert returns -1 and the method returns false.
        long result = db.insert("history", null, cv);

        boolean success = result != -1;
        Log.d("DbManagerHistory", String.valueOf(success));

        return success;

    }


}
