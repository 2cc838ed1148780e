/*
 * Implements FavouriteProductDao over a Room table of favourite products looked up by EAN. The
 * constructor builds one insertion adapter and two reusable statements. The write methods borrow
 * these inside a database transaction and commit only if the statement finishes without throwing.
 * Reads run one-off queries whose cursor and query object are freed in finally blocks. Dates cross
 * the database as long values through DateUtils, nullable fields are bound as SQL NULL, and the
 * bind positions here must match each query's placeholder order.
 */
package com.brarilia.qrcodescanner.databases;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;
import com.brarilia.qrcodescanner.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavouriteProductDaoImpl implements FavouriteProductDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfFavouriteProduct;
  /**
   * Reused compiled statements: acquire hands one out and release returns it, so every method that
   * borrows one releases it in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEan;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrice;

  public FavouriteProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a FavouriteProduct to the nine placeholders of the insert query, with positions 1 to 9
    // following the column list in createQuery.
    this.__insertionAdapterOfFavouriteProduct = new EntityInsertionAdapter<FavouriteProduct>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteProduct value) {
        // The id is bound even when unset; nullif in the query turns an id of 0 into NULL rather
        // than inserting key 0.
        stmt.bindLong(1, value.getId());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getProductEan() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductEan());
        }
        // Primitive doubles are bound directly; only the object-typed fields need null branches.
        stmt.bindDouble(4, value.getCurrentLowestPrice());
        final Long _tmp;
        // DateUtils.toMillis can yield null, and the column then gets NULL instead of a number.
        _tmp = DateUtils.toMillis(value.getLastTimeChecked());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindDouble(6, value.getLatestPriceChecked());
        if (value.getCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrency());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPictureUrl());
        }
        // targetPrice is nullable, and when present it is stored as an integer.
        if (value.getTargetPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTargetPrice());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key conflicts with an existing one overwrites it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `favouriteProducts`(`id`,`productName`,`productEan`,`currentLowestPrice`,`lastTimeChecked`,`latestPriceChecked`,`currency`,`pictureUrl`,`targetPrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteEan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from favouriteProducts where productEan = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update favouriteProducts SET currentLowestPrice = ? , lastTimeChecked = ?, latestPriceChecked = ? WHERE productEan = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavouriteProduct product) {
    // If binding or execution throws, setTransactionSuccessful is never reached, so endTransaction
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavouriteProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByEan(String ean) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEan.acquire();
    __db.beginTransaction();
    try {
      // A null EAN is bound as NULL. Because productEan = NULL is never true in SQL, nothing is
      // deleted and 0 is returned.
      if (ean == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, ean);
      }
      // Number of rows removed; several rows sharing one EAN are all deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement can be borrowed again.
      __preparedStmtOfDeleteEan.release(_stmt);
    }
  }

  @Override
  public void updatePrice(String ean, double newPrice, Date lastTimeChecked,
      double latestPriceChecked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrice.acquire();
    __db.beginTransaction();
    try {
      // Placeholder order: 1 is the new lowest price, 2 the check time, 3 the latest price and 4
      // the EAN in the WHERE clause.
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, newPrice);
      _argIndex = 2;
      final Long _tmp;
      _tmp = DateUtils.toMillis(lastTimeChecked);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, latestPriceChecked);
      _argIndex = 4;
      if (ean == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ean);
      }
      // Every row with this EAN is updated. The affected-row count is discarded, so an unknown EAN
      // changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrice.release(_stmt);
    }
  }

  @Override
  public List<FavouriteProduct> getAllProducts() {
    final String _sql = "select * from favouriteProducts";
    // Zero arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the table's column order does not matter, but a missing
      // column makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("productName");
      final int _cursorIndexOfProductEan = _cursor.getColumnIndexOrThrow("productEan");
      final int _cursorIndexOfCurrentLowestPrice = _cursor.getColumnIndexOrThrow("currentLowestPrice");
      final int _cursorIndexOfLastTimeChecked = _cursor.getColumnIndexOrThrow("lastTimeChecked");
      final int _cursorIndexOfLatestPriceChecked = _cursor.getColumnIndexOrThrow("latestPriceChecked");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfTargetPrice = _cursor.getColumnIndexOrThrow("targetPrice");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<FavouriteProduct> _result = new ArrayList<FavouriteProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavouriteProduct _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpProductName;
        _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        final String _tmpProductEan;
        _tmpProductEan = _cursor.getString(_cursorIndexOfProductEan);
        final double _tmpCurrentLowestPrice;
        _tmpCurrentLowestPrice = _cursor.getDouble(_cursorIndexOfCurrentLowestPrice);
        final Date _tmpLastTimeChecked;
        final Long _tmp;
        // A NULL timestamp is passed to DateUtils.toDate as null rather than being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfLastTimeChecked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastTimeChecked);
        }
        _tmpLastTimeChecked = DateUtils.toDate(_tmp);
        final double _tmpLatestPriceChecked;
        _tmpLatestPriceChecked = _cursor.getDouble(_cursorIndexOfLatestPriceChecked);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpPictureUrl;
        _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        final Integer _tmpTargetPrice;
        // NULL is checked first so a missing target price stays null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfTargetPrice)) {
          _tmpTargetPrice = null;
        } else {
          _tmpTargetPrice = _cursor.getInt(_cursorIndexOfTargetPrice);
        }
        _item = new FavouriteProduct(_tmpId,_tmpProductName,_tmpProductEan,_tmpCurrentLowestPrice,_tmpLastTimeChecked,_tmpLatestPriceChecked,_tmpCurrency,_tmpPictureUrl,_tmpTargetPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasEan(String ean) {
    // Any number of matching rows still gives a single answer, because only the first row is read.
    final String _sql = "select * from favouriteProducts where productEan = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ean == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ean);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      // Reads the first column of the first matching row and returns true when it is non-zero. No
      // matching row, including for a null EAN, gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllEans() {
    // distinct collapses repeated EANs to one entry each.
    final String _sql = "select distinct productEan from favouriteProducts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
