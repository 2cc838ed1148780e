/*
 * SQLite open helper for the settings database. On creation it builds SettingsTable and then lets
 * an optional listener add its own tables. On upgrade it only forwards to that listener.
 */
package com.brarilia.common.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "d";

    private DatabaseListener listener;

    public static interface DatabaseListener {
        public void onCreate2(SQLiteDatabase db);
        public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        SettingsTable.createTable(db);
        // The settings table exists before the listener runs, so listener code can rely on it.
        if (listener != null)
            listener.onCreate2(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without a listener, an upgrade changes nothing.
        if (listener != null)
            listener.onUpgrade2(db, oldVersion, newVersion);
	}

	/**
	 * Passes null context, name and factory and version 1 to SQLiteOpenHelper.
	 */
	protected SettingsDatabaseHelper() {
        super(null, null, null, 1);
        // the default constructor cannot be accessed from outside
    }
}
