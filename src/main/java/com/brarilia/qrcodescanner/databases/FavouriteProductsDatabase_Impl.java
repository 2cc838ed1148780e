/*
 * Builds the Room database that holds favourite products in one table, favouriteProducts.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates the table on first open, drops it
 * when Room discards the schema, and checks the columns on disk against the expected layout. The
 * delegate also forwards create and open events to any callbacks registered on the database. The
 * finished helper comes from the configuration's SQLite helper factory under the configured name.
 * A single FavouriteProductDao is created lazily on first request and then shared.
 */
package com.brarilia.qrcodescanner.databases;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class FavouriteProductsDatabase_Impl extends FavouriteProductsDatabase {

  /**
   * volatile lets the unlocked read in favouriteProductDao see an instance fully built by another
   * thread.
   */
  private volatile FavouriteProductDao productDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
    // The delegate declares schema version 1; the first string after it is the same hash that
    // createAllTables writes into room_master_table, which RoomOpenHelper compares on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The column set here must match the check in validateMigration(), or opening the database throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favouriteProducts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productName` TEXT NOT NULL, `productEan` TEXT NOT NULL, `currentLowestPrice` REAL NOT NULL, `lastTimeChecked` INTEGER NOT NULL, `latestPriceChecked` REAL NOT NULL, `currency` TEXT NOT NULL, `pictureUrl` TEXT, `targetPrice` INTEGER)");
        // room_master_table keeps a single row under a fixed id, holding the schema hash used to
        // detect a schema change between opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"17db60d402afa1fb286e2c65714e5f0f\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Only favouriteProducts is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `favouriteProducts`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added, so the loop is skipped.
        if (FavouriteProductsDatabase_Impl.this.mCallbacks != null) {
          int _size = FavouriteProductsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteProductsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before callbacks run, so a
        // callback's onOpen already sees a usable database.
        FavouriteProductsDatabase_Impl.this.mDatabase = _db;
        FavouriteProductsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FavouriteProductsDatabase_Impl.this.mCallbacks != null) {
          int _size = FavouriteProductsDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteProductsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Nine expected columns; in each Column the third argument is NOT NULL and the last is the
        // primary key position, 1 for id and 0 elsewhere, so pictureUrl and targetPrice are the
        // only nullable columns.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFavouriteProducts = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
        _columnsFavouriteProducts.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFavouriteProducts.put("productName", new android.arch.persistence.room.util.TableInfo.Column("productName", "TEXT", true, 0));
        _columnsFavouriteProducts.put("productEan", new android.arch.persistence.room.util.TableInfo.Column("productEan", "TEXT", true, 0));
        _columnsFavouriteProducts.put("currentLowestPrice", new android.arch.persistence.room.util.TableInfo.Column("currentLowestPrice", "REAL", true, 0));
        _columnsFavouriteProducts.put("lastTimeChecked", new android.arch.persistence.room.util.TableInfo.Column("lastTimeChecked", "INTEGER", true, 0));
        _columnsFavouriteProducts.put("latestPriceChecked", new android.arch.persistence.room.util.TableInfo.Column("latestPriceChecked", "REAL", true, 0));
        _columnsFavouriteProducts.put("currency", new android.arch.persistence.room.util.TableInfo.Column("currency", "TEXT", true, 0));
        _columnsFavouriteProducts.put("pictureUrl", new android.arch.persistence.room.util.TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsFavouriteProducts.put("targetPrice", new android.arch.persistence.room.util.TableInfo.Column("targetPrice", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFavouriteProducts = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFavouriteProducts = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoFavouriteProducts = new android.arch.persistence.room.util.TableInfo("favouriteProducts", _columnsFavouriteProducts, _foreignKeysFavouriteProducts, _indicesFavouriteProducts);
        // TableInfo.read takes the live layout from the database; any difference in names, types,
        // nullability or key position throws at open, with both layouts in the message.
        final android.arch.persistence.room.util.TableInfo _existingFavouriteProducts = android.arch.persistence.room.util.TableInfo.read(_db, "favouriteProducts");
        if (! _infoFavouriteProducts.equals(_existingFavouriteProducts)) {
          throw new IllegalStateException("Migration didn't properly handle favouriteProducts(com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct).\n"
                  + " Expected:\n" + _infoFavouriteProducts + "\n"
                  + " Found:\n" + _existingFavouriteProducts);
        }
      }
    }, "17db60d402afa1fb286e2c65714e5f0f", "72ad3adb6cd4b58d641bfe92f692cb49");
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides how the underlying SQLite helper is made, so
    // tests or callers can supply their own.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // The tracker watches favouriteProducts, so observers of this table are told after writes to
    // it.
    return new android.arch.persistence.room.InvalidationTracker(this, "favouriteProducts");
  }

  @Override
  public FavouriteProductDao favouriteProductDao() {
    // Fast path without locking; the second null check inside synchronized keeps two racing
    // threads from creating two DAO objects.
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        if(productDao == null) {
          productDao = new FavouriteProductDaoImpl(this);
        }
        return productDao;
      }
    }
  }
}
