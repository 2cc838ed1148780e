/*
 * Stores settings in SQLite, with hashed key names and values encrypted by AesEncryptor as blobs.
 * Reads and writes go through getDatabase, which reopens the database through the helper whenever
 * it is missing or closed. getString hashes the key, reads the blob and decrypts it, broadcasting
 * an app reset when decryption fails. putString hashes, encrypts, and then updates the row or
 * inserts it. A separate blob under the hashed name "settingKeys" in the fixed "settings" table is
 * read and written as raw bytes without the encryptor.
 */
package com.brarilia.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.brarilia.common.utils.HashUtility;

@SuppressWarnings("unused")
public class SecureSettingsStore {
    private static final String TAG = "e";
    private static SecureSettingsStore instance;

    private Context context;
    private SQLiteDatabase database;
    private SettingsDatabaseHelper helper;
    private com.brarilia.common.security.new_aes.AesEncryptor encryptor;

    public static boolean isInitialized() {
        return instance != null;
    }

	public static synchronized SecureSettingsStore getInstance() {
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

	/**
	 * Not synchronized, unlike isOpen; reopens through the helper when the handle was never opened
	 * or has been closed.
	 */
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

        // Keys are stored only in hashed form, so lookups must hash the same way putString does.
        key = HashUtility.hash(key);

		String returnValue = defaultValue;
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(table.getTableName(),
					new String[] { table.getKeyColumn(), table.getValueColumn() },
					table.getKeyColumn() + "='" + key + "'", null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(table.getValueColumn());
                byte[] bytes = cursor.getBlob(index);
                // Integer.SIZE / Byte.SIZE * 2 is 32 / 8 * 2 = 8, so a null blob or one shorter
                // than 8 bytes is ignored and the default is returned.
                if (bytes != null && bytes.length >= (Integer.SIZE / Byte.SIZE * 2) ) {
                    returnValue = encryptor.decrypt(bytes);
                    // Failed decryption leaves returnValue null and triggers the reset broadcast;
                    // unlike SettingsStore, this method then returns null instead of the default.
                    if (returnValue == null) {
                        resetApp();
                    }
                }
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "Failed to read settings", e);
		}
		// The cursor is closed outside the try, so it is also closed after a logged
		// SQLiteException.
		if (cursor != null) {
			cursor.close();
		}
		return returnValue;
	}

	/**
	 * Upserts by first updating the row that matches the hashed key, then inserting if no row
	 * changed. Returns 0 when the insert failed or an SQLiteException was logged; a null key or
	 * table throws.
	 */
	public int putString(String key, String value, SettingSchema table) {
		if (key == null || table == null) {
			throw new IllegalArgumentException();
		}

        key = HashUtility.hash(key);

		ContentValues contentValues = new ContentValues();
		contentValues.put(table.getKeyColumn(), key);

        byte[] encryptedValue = encryptor.encrypt(value);
		contentValues.put(table.getValueColumn(), encryptedValue);

		int rows = 0;
		try {
			rows = getDatabase().update(table.getTableName(), contentValues, table.getKeyColumn() + "=?",
					new String[] { key });
			if (rows == 0) {
				long insert = getDatabase().insert(table.getTableName(), null, contentValues);
				// insert returns -1 on failure, which becomes a count of zero.
				rows = (insert != -1) ? 1 : 0;
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "failed to write setting", e);
		}
		return rows;
	}

    /**
     * Returns the bytes exactly as stored, or null when no row exists or the read failed; no
     * decryption is applied.
     */
    public byte[] getKeysBlob() {
        String key = HashUtility.hash("settingKeys");
        byte[] bytes = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase().query("settings",
                    new String[] { "settingName", "settingValue" },
                    "settingName" + "='" + key + "'", null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("settingValue");
                bytes = cursor.getBlob(index);
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "Failed to read settings", e);
        }
        if (cursor != null) {
            cursor.close();
        }
        return bytes;
    }

    /**
     * Same upsert as putString, but with fixed table and column names and the bytes stored as
     * given.
     */
    public int putKeysBlob(byte[] bytes) {
        String key = HashUtility.hash("settingKeys");
        ContentValues contentValues = new ContentValues();
        contentValues.put("settingName", key);
        contentValues.put("settingValue", bytes);
        int rows = 0;
        try {
            rows = getDatabase().update("settings", contentValues, "settingName" + "=?",
                    new String[] { key });
            if (rows == 0) {
                long insert = getDatabase().insert("settings", null, contentValues);
                rows = (insert != -1) ? 1 : 0;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "failed to write setting", e);
        }
        return rows;
    }

	/**
	 * Sends a local broadcast with the reset action, which requires context to be set.
	 */
	private void resetApp() {
		Intent intent = new Intent("com.brarilia.common.RESET_APP");
		android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
