/*
 * Static helpers that each open a HistoryDbHelper, read or write one scan entry and close it
 * again. Entries are matched by the content at index 2 of the extracted list. saveToHistory
 * inserts a row, storeEntry writes the detail values onto a row, and isStored and getAucInfo read
 * them back. getAucInfo does this only for entries whose type at index 1 is "8".
 */
package com.brarilia.qrcodescanner.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brarilia.qrcodescanner.databases.HistoryDbHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HistoryHelper {

    private static final String TAG = "d";

    public static void saveToHistory(Activity activity, List<String>extractedContent) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        HistoryDbHelper historyDb = new HistoryDbHelper(activity);
        // When the "duplicateResults" preference is off, which is the default, a result whose
        // content is already in the table is not inserted again.
        boolean duplicateResultsEnabled = sharedPref.getBoolean("duplicateResults", false);

        if(duplicateResultsEnabled || !historyDb.hasContent(extractedContent.get(2))) {
            historyDb.insertEntry("MM/dd/yyyy", extractedContent);
            Log.d(TAG,"Result stored into History");
        } else {
            Log.d(TAG,"Result already stored in History");
        }
        historyDb.close();

    }

    public static void storeEntry(Activity activity, String encoded_iri, int auc, String auf, String classification) {
        HistoryDbHelper historyDb = new HistoryDbHelper(activity);
        historyDb.updateDetails(encoded_iri, auc, auf, classification);
        historyDb.close();
    }

    /**
     * Returns true when column 5 of the matching row is not null, meaning details have already
     * been stored. The cursor (at the first match) and the helper are closed after reading.
     */
    public static boolean isStored(Activity activity, String iri) {
        HistoryDbHelper historyDbHelper = new HistoryDbHelper(activity);
        Cursor cursor = historyDbHelper.queryByContent(iri);
        boolean stored = (cursor.getString(5) != null);
        cursor.close();
        historyDbHelper.close();
        return stored;
    }

    /**
     * Returns null when the type at index 1 is not "8" or when no details are stored for the
     * content yet. Otherwise it returns a list holding every column of the details row, in column
     * order.
     */
    public static ArrayList<String> getAucInfo(WeakReference<Activity> activity, ArrayList<String> extractedContent) {
        ArrayList<String> detailsList;
        if (extractedContent.get(1).equals("8")) {
            Activity context = activity.get();
            HistoryDbHelper historyDb = new HistoryDbHelper(context);
            // hasContent is checked first, so isStored, which reads column 5 of the query result,
            // runs only when a matching row exists.
            if (historyDb.hasContent(extractedContent.get(2)) && isStored(context, extractedContent.get(2))) {
                Cursor cursor = historyDb.queryDetails(extractedContent.get(2));
                detailsList = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    detailsList.add(cursor.getString(i));
                }
                cursor.close();
                historyDb.close();
                Log.d(TAG, "getAucInfo(): Found AUC-Info in database");
                return detailsList;
            } else {
                historyDb.close();
                Log.d(TAG, "getAucInfo(): URL is not stored yet");
                return null;
            }
        } else {
            Log.d(TAG, "getAucInfo(): Content is not an URL");
            return null;
        }
    }
}
