/*
 * Keeps one Room database of favourite products per process and hands out its DAO; clearAllTables
 * empties the single favouriteProducts table.
 */
package com.brarilia.qrcodescanner.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;

/**
 * The favourites database (Room); FavouriteProductsDatabase_Impl is its generated part.
 * Room refuses queries on the main thread.
 */
@Database(entities = {FavouriteProduct.class}, version = 1)
public abstract class FavouriteProductsDatabase extends RoomDatabase {

    private static FavouriteProductsDatabase instance;

    public abstract FavouriteProductDao favouriteProductDao();

    public static synchronized FavouriteProductsDatabase getDatabase(Context context) {
        if (instance == null) {
            // The application context is held rather than the caller's, so the shared instance
            // keeps no activity alive; synchronized stops two threads from building two instances.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    FavouriteProductsDatabase.class, "favourite_products").build();
        }
        return instance;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread. The delete runs in a transaction, so it either
        // commits whole or is rolled back.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `favouriteProducts`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
