/*
 * Keeps settings in an SQLite table keyed by plain names, with each value encrypted by
 * EncryptionProvider into hex text, using its key name to build the IV. The
 * "settingRegisteredPath" entry holds the encryption seed: encryptString writes it unencrypted,
 * and getString reads it back without decryption, because EncryptionProvider calls getString for
 * it while deriving its key. A value that fails to decrypt triggers an app reset broadcast, and
 * the default is returned.
 */
package com.brarilia.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class SettingsStore {
	private static final String TAG = "c";
	private static SettingsStore instance;

	private Context context;
	private SQLiteDatabase database;
	private SettingsDatabaseHelper helper;

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			throw new RuntimeException("database must be first be initialized by calling 'init'");
		} else {
			return instance;
		}
	}

	public synchronized boolean isOpen() {
		return database != null && database.isOpen();
	}

	@Override
	protected void finalize() throws Throwable {
		if (null != database) {
			database.close();
		}
		super.finalize();
	}

	public SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public String getString(String key, SettingSchema table, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		String returnValue = defaultValue;
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(table.getTableName(),
					new String[] { table.getKeyColumn(), table.getValueColumn() },
					table.getKeyColumn() + "=?", new String[] { String.valueOf(key) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(table.getValueColumn());
				returnValue = cursor.getString(index);
                // Skips decryption for the seed entry: decrypting would call back into
                // EncryptionProvider, whose key derivation reads this same entry through
                // getString.
                if (!"settingRegisteredPath".equals(key)) {
                    if (returnValue != null) {
                        returnValue = EncryptionProvider.getInstance().decryptString(returnValue, key);
                        if (returnValue == null) {
                            resetApp();
                        }
                    }
                }
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "Failed to read settings", e);
		}
		if (cursor != null) {
			cursor.close();
		}
		// A missing row, a stored null and a failed decryption all fall back to defaultValue.
		return returnValue == null ? defaultValue : returnValue;
	}

	public int putString(String key, String value, SettingSchema table) {
		if (key == null || table == null) {
			throw new IllegalArgumentException();
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put(table.getKeyColumn(), key);

		// encryptString returns null on failure, which stores a null value; the next read of that
		// key then returns the default.
		contentValues.put(table.getValueColumn(), EncryptionProvider.getInstance().encryptString(value, key));

		int rows = 0;
		try {
			// Updates the row for this key first and inserts only when no row matched.
			rows = getDatabase().update(table.getTableName(), contentValues, table.getKeyColumn() + "=?",
					new String[] { key });
			if (rows == 0) {
				long insert = getDatabase().insert(table.getTableName(), null, contentValues);
				rows = (insert != -1) ? 1 : 0;
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "failed to write setting", e);
		}
		return rows;
	}

	private void resetApp() {
		Intent intent = new Intent("com.brarilia.common.RESET_APP");
		android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
