/*
 * Stores and reads favourite shops in the favoriteshop table through Room on the shared
 * RoomDatabase. The constructor builds the insert, delete and delete-by-id statements once. Each
 * method binds the shop id to parameter 1, with SQL NULL standing for a null id. Every write runs
 * in a transaction that is marked successful only after its statements finish, so a throw ends the
 * transaction without that mark. Reads turn each cursor row into a new FavoriteShopEntity built
 * from shop_id alone, either once (getAll, findByShopId) or again on each change to the table
 * (observeAll).
 */
package com.torritro.folderfan.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteShopDaoImpl implements FavoriteShopDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteShopEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteShopEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByShopId;

  public FavoriteShopDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteShopEntity = new EntityInsertionAdapter<FavoriteShopEntity>(__db) {
      @Override
      public String createQuery() {
        // If the new row clashes with a stored one on a unique key, INSERT OR REPLACE swaps it in
        // instead of failing the whole insert call.
        return "INSERT OR REPLACE INTO `favoriteshop`(`shop_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteShopEntity value) {
        if (value.getShopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShopId());
        }
      }
    };
    this.__deletionAdapterOfFavoriteShopEntity = new EntityDeletionOrUpdateAdapter<FavoriteShopEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favoriteshop` WHERE `shop_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteShopEntity value) {
        // Deletion matches on shop_id only, so an entity whose shop id is null deletes nothing,
        // because shop_id = NULL is never true in SQL.
        if (value.getShopId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShopId());
        }
      }
    };
    // deleteByShopId reuses this one compiled statement, so each acquire must be paired with a
    // release, as that method's finally block does.
    this.__preparedStmtOfDeleteByShopId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favoriteshop WHERE shop_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favoriteshop";
        return _query;
      }
    };
  }

  @Override
  public List<FavoriteShopEntity> findByShopId(final String shopId) {
    final String _sql = "SELECT * FROM favoriteshop WHERE shop_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null shopId the comparison is against NULL, which never matches, so the result is an
    // empty list rather than an error.
    if (shopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shopId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shop_id");
      final List<FavoriteShopEntity> _result = new ArrayList<FavoriteShopEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteShopEntity _item;
        final String _tmpShopId;
        _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        _item = new FavoriteShopEntity(_tmpShopId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query object go back to Room even when mapping throws, for example when
      // getColumnIndexOrThrow finds no shop_id column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final FavoriteShopEntity... clips) {
    // All entities of one varargs call share this transaction, so if one insert throws,
    // endTransaction runs without the success mark and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteShopEntity.insert(clips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteShopEntity> getAll() {
    final String _sql = "SELECT * FROM favoriteshop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shop_id");
      final List<FavoriteShopEntity> _result = new ArrayList<FavoriteShopEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteShopEntity _item;
        final String _tmpShopId;
        _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        _item = new FavoriteShopEntity(_tmpShopId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<FavoriteShopEntity>> observeAll() {
    final String _sql = "SELECT * FROM favoriteshop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the Callable once on subscription and again whenever the favoriteshop table is
    // reported changed, emitting a fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"favoriteshop"}, new Callable<List<FavoriteShopEntity>>() {
      @Override
      public List<FavoriteShopEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shop_id");
          final List<FavoriteShopEntity> _result = new ArrayList<FavoriteShopEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteShopEntity _item;
            final String _tmpShopId;
            _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            _item = new FavoriteShopEntity(_tmpShopId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when the Callable is collected, because every re-run
        // of call needs it, while each run closes its own cursor.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByShopId(final String shopId) {
    // The statement is acquired before the transaction starts and released after it ends, so it is
    // returned even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShopId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (shopId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, shopId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByShopId.release(_stmt);
    }
  }

  @Override
  public void delete(final FavoriteShopEntity... clips) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity inside this single transaction, and the
      // count of deleted rows it returns is discarded.
      __deletionAdapterOfFavoriteShopEntity.handleMultiple(clips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
