package com.brarilia.qrcodescanner.databases;

import android.arch.persistence.room.f;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database holding the favouriteProducts table at schema version 1.
 */
public class FavouriteProductsDatabase_Impl extends FavouriteProductsDatabase {

  private volatile FavouriteProductDao productDao;

  @Override
  protected android.arch.persistence.a.c b(android.arch.persistence.room.a_2 config) {
    final f _openCallback = new f(config, new f.a_2(1) {
      @Override
      public void b(android.arch.persistence.a.b _db) {
        // The column set here must match the check in e(), or opening the database throws.
        _db.c("CREATE TABLE IF NOT EXISTS `favouriteProducts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productName` TEXT NOT NULL, `productEan` TEXT NOT NULL, `currentLowestPrice` REAL NOT NULL, `lastTimeChecked` INTEGER NOT NULL, `latestPriceChecked` REAL NOT NULL, `currency` TEXT NOT NULL, `pictureUrl` TEXT, `targetPrice` INTEGER)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash is compared against the hash passed below, so it changes with
        // every schema change.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"17db60d402afa1fb286e2c65714e5f0f\")");
      }

      // Drops the table, losing all saved favourites.
      @Override
      public void a(android.arch.persistence.a.b _db) {
        _db.c("DROP TABLE IF EXISTS `favouriteProducts`");
      }

      @Override
      protected void d(android.arch.persistence.a.b _db) {
        if (FavouriteProductsDatabase_Impl.this.c_3 != null) {
          int _size = FavouriteProductsDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteProductsDatabase_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      // The database handle is stored before the callbacks run, so they can already use it.
      @Override
      public void c(android.arch.persistence.a.b _db) {
        FavouriteProductsDatabase_Impl.this.a = _db;
        FavouriteProductsDatabase_Impl.this.a(_db);
        if (FavouriteProductsDatabase_Impl.this.c_3 != null) {
          int _size = FavouriteProductsDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            FavouriteProductsDatabase_Impl.this.c_3.get(_i).b(_db);
          }
        }
      }

      // Compares the expected columns with the table found on disk and throws on any mismatch, so
      // a wrong migration fails fast rather than corrupting data.
      @Override
      protected void e(android.arch.persistence.a.b _db) {
        final HashMap<String, android.arch.persistence.room.b.b.a_2> _columnsFavouriteProducts = new HashMap<String, android.arch.persistence.room.b.b.a_2>(9);
        // The last argument marks id as primary-key position 1; every other column is 0.
        _columnsFavouriteProducts.put("id", new android.arch.persistence.room.b.b.a_2("id", "INTEGER", true, 1));
        _columnsFavouriteProducts.put("productName", new android.arch.persistence.room.b.b.a_2("productName", "TEXT", true, 0));
        _columnsFavouriteProducts.put("productEan", new android.arch.persistence.room.b.b.a_2("productEan", "TEXT", true, 0));
        _columnsFavouriteProducts.put("currentLowestPrice", new android.arch.persistence.room.b.b.a_2("currentLowestPrice", "REAL", true, 0));
        _columnsFavouriteProducts.put("lastTimeChecked", new android.arch.persistence.room.b.b.a_2("lastTimeChecked", "INTEGER", true, 0));
        _columnsFavouriteProducts.put("latestPriceChecked", new android.arch.persistence.room.b.b.a_2("latestPriceChecked", "REAL", true, 0));
        _columnsFavouriteProducts.put("currency", new android.arch.persistence.room.b.b.a_2("currency", "TEXT", true, 0));
        _columnsFavouriteProducts.put("pictureUrl", new android.arch.persistence.room.b.b.a_2("pictureUrl", "TEXT", false, 0));
        _columnsFavouriteProducts.put("targetPrice", new android.arch.persistence.room.b.b.a_2("targetPrice", "INTEGER", false, 0));
        final HashSet<android.arch.persistence.room.b.b.b_2> _foreignKeysFavouriteProducts = new HashSet<android.arch.persistence.room.b.b.b_2>(0);
        final HashSet<android.arch.persistence.room.b.b.d> _indicesFavouriteProducts = new HashSet<android.arch.persistence.room.b.b.d>(0);
        final android.arch.persistence.room.b.b _infoFavouriteProducts = new android.arch.persistence.room.b.b("favouriteProducts", _columnsFavouriteProducts, _foreignKeysFavouriteProducts, _indicesFavouriteProducts);
        final android.arch.persistence.room.b.b _existingFavouriteProducts = android.arch.persistence.room.b.b.a(_db, "favouriteProducts");
        if (! _infoFavouriteProducts.equals(_existingFavouriteProducts)) {
          throw new IllegalStateException("Migration didn't properly handle favouriteProducts(com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct).\n"
                  + " Expected:\n" + _infoFavouriteProducts + "\n"
                  + " Found:\n" + _existingFavouriteProducts);
        }
      }
    }, "17db60d402afa1fb286e2c65714e5f0f", "72ad3adb6cd4b58d641bfe92f692cb49");
    final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.a(config.b)
        .a(config.c)
        .a(_openCallback)
        .a();
    final android.arch.persistence.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.c c() {
    return new android.arch.persistence.room.c(this, "favouriteProducts");
  }

  /**
   * Double-checked lazy creation; the volatile field makes the DAO built inside the lock visible
   * to other threads.
   */
  @Override
  public FavouriteProductDao favouriteProductDao() {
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
