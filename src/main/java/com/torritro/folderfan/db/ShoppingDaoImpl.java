/*
 * Stores shopping lists and their products in a Room database. The constructor builds adapter
 * objects holding fixed insert, update and delete statements, and each write method runs one
 * adapter inside its own transaction. The read methods return Flowables that re-run their query
 * whenever a watched table changes. A list is loaded with its products in two steps: the list rows
 * are read first, each registering an empty product list under its list id, then a keyed IN query
 * fills those shared lists. Converters turn sorting, quantity type and image file into stored text
 * and back again.
 */
package com.torritro.folderfan.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ShoppingDaoImpl implements ShoppingDao {
  /**
   * Every adapter and query runs against this database, and its transactions wrap each write and
   * each two-table read.
   */
  private final RoomDatabase __db;

  /**
   * Turns sorting, quantity type and image File values into stored strings and back. It is used
   * both when binding and when reading cursors, so a change to one direction must be matched in
   * the other.
   */
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter __insertionAdapterOfShoppingList;

  private final EntityInsertionAdapter __insertionAdapterOfShoppingProduct;

  /**
   * Deletion adapters bind only the primary key, so the other fields of the entity passed in play
   * no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfShoppingList;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfShoppingProduct;

  /**
   * Update adapters rewrite every column of the row whose key equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfShoppingList;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfShoppingProduct;

  public ShoppingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds list id, name and converted sorting to the three placeholders in column order. A null
    // name, or a sorting that converts to null, is bound as SQL NULL.
    this.__insertionAdapterOfShoppingList = new EntityInsertionAdapter<ShoppingList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a list not yet saved is inserted with a NULL
        // key instead of 0. A nonzero id is inserted as given, and OR ABORT makes a constraint
        // clash fail the statement.
        return "INSERT OR ABORT INTO `ShoppingLists`(`list_id`,`name`,`sorting`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingList value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        _tmp = __converters.fromSorting(value.getSorting());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfShoppingProduct = new EntityInsertionAdapter<ShoppingProduct>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns in this order. Bind positions 1 to 14 below must follow it exactly, and
        // an id of 0 again becomes NULL through nullif.
        return "INSERT OR ABORT INTO `ShoppingProducts`(`id`,`name`,`list_id`,`is_checked`,`quantity_type`,`quantity`,`image_path`,`shop_id`,`shop_name`,`shop_icon`,`brochure_active_from`,`brochure_expire_after`,`price`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingProduct value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getListId());
        final int _tmp;
        // The checked flag is stored as an integer, 1 for true and 0 for false. On reading, any
        // nonzero value counts as checked.
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = __converters.fromQuantityType(value.getQuantityType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // Quantity is bound with no null check, unlike price at position 13, which may be absent.
        stmt.bindDouble(6, value.getQuantity());
        final String _tmp_2;
        _tmp_2 = __converters.fromFile(value.getImagePath());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getShopId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShopId());
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
        if (value.getShopIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShopIcon());
        }
        // The brochure times and the price are boxed values. Each is checked for null before it is
        // unboxed into bindLong or bindDouble, because unboxing null would throw.
        if (value.getBrochureActiveFrom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrochureActiveFrom());
        }
        if (value.getBrochureExpireAfter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBrochureExpireAfter());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPrice());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrency());
        }
      }
    };
    // Deletes by list_id alone, and this statement touches only the ShoppingLists table.
    this.__deletionAdapterOfShoppingList = new EntityDeletionOrUpdateAdapter<ShoppingList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ShoppingLists` WHERE `list_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingList value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfShoppingProduct = new EntityDeletionOrUpdateAdapter<ShoppingProduct>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ShoppingProducts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingProduct value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfShoppingList = new EntityDeletionOrUpdateAdapter<ShoppingList>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint, SQLite deletes the
        // conflicting rows and then applies the update.
        return "UPDATE OR REPLACE `ShoppingLists` SET `list_id` = ?,`name` = ?,`sorting` = ? WHERE `list_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingList value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        _tmp = __converters.fromSorting(value.getSorting());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The id is bound a second time as the WHERE key, so the list is matched by its current id
        // and keeps it. An id with no row updates nothing.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__updateAdapterOfShoppingProduct = new EntityDeletionOrUpdateAdapter<ShoppingProduct>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: positions 1 to 14 set every column and position 15 is the id in
        // the WHERE clause.
        return "UPDATE OR REPLACE `ShoppingProducts` SET `id` = ?,`name` = ?,`list_id` = ?,`is_checked` = ?,`quantity_type` = ?,`quantity` = ?,`image_path` = ?,`shop_id` = ?,`shop_name` = ?,`shop_icon` = ?,`brochure_active_from` = ?,`brochure_expire_after` = ?,`price` = ?,`currency` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingProduct value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getListId());
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = __converters.fromQuantityType(value.getQuantityType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindDouble(6, value.getQuantity());
        final String _tmp_2;
        _tmp_2 = __converters.fromFile(value.getImagePath());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getShopId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShopId());
        }
        if (value.getShopName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShopName());
        }
        if (value.getShopIcon() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShopIcon());
        }
        if (value.getBrochureActiveFrom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBrochureActiveFrom());
        }
        if (value.getBrochureExpireAfter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBrochureExpireAfter());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getPrice());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrency());
        }
        // The id is bound again for the WHERE clause. For id 7, positions 1 and 15 both hold 7, so
        // row 7 is rewritten in place.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  public void insertShoppingList(ShoppingList list) {
    // setTransactionSuccessful is reached only when the insert returns normally, and
    // endTransaction in finally then commits. If the insert throws, the transaction rolls back and
    // the exception propagates to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShoppingList.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertShoppingProduct(ShoppingProduct product) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfShoppingProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShoppingList(ShoppingList list) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows it deleted, and that count is dropped here. A list that
      // is not in the table deletes nothing and raises no error.
      __deletionAdapterOfShoppingList.handle(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShoppingProduct(ShoppingProduct product) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfShoppingProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShoppingProducts(ShoppingProduct... products) {
    __db.beginTransaction();
    try {
      // Every product is deleted inside one transaction, so a failure partway through leaves all
      // the rows in place. An empty array deletes nothing.
      __deletionAdapterOfShoppingProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShoppingList(ShoppingList list) {
    __db.beginTransaction();
    try {
      // An update whose id matches no row changes nothing and does not throw.
      __updateAdapterOfShoppingList.handle(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShoppingProduct(ShoppingProduct product) {
    __db.beginTransaction();
    try {
      __updateAdapterOfShoppingProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<ShoppingListWithProducts>> getAllShoppingLists() {
    final String _sql = "SELECT * FROM ShoppingLists";
    // The statement is acquired once and reused on every emission. It is released only when the
    // Callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a change to any product also re-emits every list with its
    // products.
    return RxRoom.createFlowable(__db, new String[] {"ShoppingProducts",
        "ShoppingLists"}, new Callable<List<ShoppingListWithProducts>>() {
      @Override
      public List<ShoppingListWithProducts> call() throws Exception {
        // The list query and the product query share one transaction, so the products read belong
        // to the same state of the database as the lists.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each list id to the product list handed to its result item. Filling these map
            // values later fills the items too, because they are the same ArrayList objects.
            final ArrayMap<Long, ArrayList<ShoppingProduct>> _collectionProducts = new ArrayMap<Long, ArrayList<ShoppingProduct>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("list_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfSorting = _cursor.getColumnIndexOrThrow("sorting");
            final List<ShoppingListWithProducts> _result = new ArrayList<ShoppingListWithProducts>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ShoppingListWithProducts _item;
              final ShoppingList _tmpShoppingList;
              // A ShoppingList is built unless all three of its columns are NULL. A row with every
              // column NULL gets a null list instead.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSorting))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final ShoppingListSorting _tmpSorting;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSorting);
                _tmpSorting = __converters.toSorting(_tmp);
                _tmpShoppingList = new ShoppingList(_tmpId,_tmpName,_tmpSorting);
              }  else  {
                _tmpShoppingList = null;
              }
              _item = new ShoppingListWithProducts();
              // Only rows with a non-NULL list_id are given a products list. Other items keep
              // whatever products value their constructor set.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // Rows that share a list id share one ArrayList, so all of their items see the
                // same products.
                ArrayList<ShoppingProduct> _tmpProductsCollection = _collectionProducts.get(_tmpKey);
                if (_tmpProductsCollection == null) {
                  _tmpProductsCollection = new ArrayList<ShoppingProduct>();
                  _collectionProducts.put(_tmpKey, _tmpProductsCollection);
                }
                _item.setProducts(_tmpProductsCollection);
              }
              _item.setShoppingList(_tmpShoppingList);
              _result.add(_item);
            }
            // One batched query now appends every product to the lists registered above. It must
            // run before returning, because the items already hold those lists by reference and
            // would otherwise stay empty.
            __fetchRelationshipShoppingProductsAsShoppingProduct(_collectionProducts);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released here rather than after each call, so every re-run of call can
      // reuse the same query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<ShoppingProduct> getShoppingProductById(final long productId) {
    final String _sql = "SELECT * FROM ShoppingProducts WHERE id = ?";
    // productId is bound once, when the Flowable is built, and every emission re-runs the query
    // with that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    // Only ShoppingProducts is watched, and no transaction is opened, since a single query is run.
    return RxRoom.createFlowable(__db, new String[] {"ShoppingProducts"}, new Callable<ShoppingProduct>() {
      @Override
      public ShoppingProduct call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
          final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
          final int _cursorIndexOfQuantityType = _cursor.getColumnIndexOrThrow("quantity_type");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
          final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
          final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shop_id");
          final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
          final int _cursorIndexOfShopIcon = _cursor.getColumnIndexOrThrow("shop_icon");
          final int _cursorIndexOfBrochureActiveFrom = _cursor.getColumnIndexOrThrow("brochure_active_from");
          final int _cursorIndexOfBrochureExpireAfter = _cursor.getColumnIndexOrThrow("brochure_expire_after");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final ShoppingProduct _result;
          // Only the first row is read. When no row matches, the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final ShoppingProductQuantity _tmpQuantityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfQuantityType);
            _tmpQuantityType = __converters.toQuantityType(_tmp_1);
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final File _tmpImagePath;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfImagePath);
            _tmpImagePath = __converters.toFile(_tmp_2);
            final String _tmpShopId;
            _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            final String _tmpShopName;
            _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
            final String _tmpShopIcon;
            _tmpShopIcon = _cursor.getString(_cursorIndexOfShopIcon);
            final Long _tmpBrochureActiveFrom;
            // Nullable numeric columns are tested with isNull first, because getLong and getDouble
            // return primitives and cannot give null. Text columns are read without that test.
            if (_cursor.isNull(_cursorIndexOfBrochureActiveFrom)) {
              _tmpBrochureActiveFrom = null;
            } else {
              _tmpBrochureActiveFrom = _cursor.getLong(_cursorIndexOfBrochureActiveFrom);
            }
            final Long _tmpBrochureExpireAfter;
            if (_cursor.isNull(_cursorIndexOfBrochureExpireAfter)) {
              _tmpBrochureExpireAfter = null;
            } else {
              _tmpBrochureExpireAfter = _cursor.getLong(_cursorIndexOfBrochureExpireAfter);
            }
            final Double _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            }
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            _result = new ShoppingProduct(_tmpId,_tmpName,_tmpListId,_tmpIsChecked,_tmpQuantityType,_tmpQuantity,_tmpImagePath,_tmpShopId,_tmpShopName,_tmpShopIcon,_tmpBrochureActiveFrom,_tmpBrochureExpireAfter,_tmpPrice,_tmpCurrency);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<ShoppingListWithProducts> getShoppingListById(final long listId) {
    final String _sql = "SELECT * FROM ShoppingLists WHERE list_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // This is the same two-step load as getAllShoppingLists, limited to the list with the bound
    // id.
    return RxRoom.createFlowable(__db, new String[] {"ShoppingProducts",
        "ShoppingLists"}, new Callable<ShoppingListWithProducts>() {
      @Override
      public ShoppingListWithProducts call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<ShoppingProduct>> _collectionProducts = new ArrayMap<Long, ArrayList<ShoppingProduct>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("list_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfSorting = _cursor.getColumnIndexOrThrow("sorting");
            final ShoppingListWithProducts _result;
            // Only the first matching row is used. When there is none, the result is null and the
            // product map stays empty.
            if(_cursor.moveToFirst()) {
              final ShoppingList _tmpShoppingList;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSorting))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final ShoppingListSorting _tmpSorting;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfSorting);
                _tmpSorting = __converters.toSorting(_tmp);
                _tmpShoppingList = new ShoppingList(_tmpId,_tmpName,_tmpSorting);
              }  else  {
                _tmpShoppingList = null;
              }
              _result = new ShoppingListWithProducts();
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                ArrayList<ShoppingProduct> _tmpProductsCollection = _collectionProducts.get(_tmpKey);
                if (_tmpProductsCollection == null) {
                  _tmpProductsCollection = new ArrayList<ShoppingProduct>();
                  _collectionProducts.put(_tmpKey, _tmpProductsCollection);
                }
                _result.setProducts(_tmpProductsCollection);
              }
              _result.setShoppingList(_tmpShoppingList);
            } else {
              _result = null;
            }
            // Runs even when no list was found. An empty map makes the helper return at once
            // without querying.
            __fetchRelationshipShoppingProductsAsShoppingProduct(_collectionProducts);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each ArrayList in _map with the ShoppingProducts whose list_id equals its key. Callers
   * already hold those lists, so the results reach them through the map values and nothing is
   * returned.
   */
  private void __fetchRelationshipShoppingProductsAsShoppingProduct(
      final ArrayMap<Long, ArrayList<ShoppingProduct>> _map) {
    Set<Long> __mapKeySet = _map.keySet();
    // With no keys there is no IN list to build, so the method returns before touching the
    // database.
    if (__mapKeySet.isEmpty()) return;
    // Query in chunks of at most 999 keys.
    if(_map.size() > 999) {
      // Keeps each IN list within SQLite's traditional limit of 999 bound parameters. For example,
      // 2500 keys become recursive calls with 999, 999 and 502 keys, and each call takes the
      // direct query path below. The inner maps hold the same ArrayList values, so filling a chunk
      // fills _map.
      ArrayMap<Long, ArrayList<ShoppingProduct>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ShoppingProduct>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipShoppingProductsAsShoppingProduct(_tmpInnerMap);
          // A fresh map is started so that the next chunk does not repeat the 999 keys just
          // queried.
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ShoppingProduct>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipShoppingProductsAsShoppingProduct(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`list_id`,`is_checked`,`quantity_type`,`quantity`,`image_path`,`shop_id`,`shop_name`,`shop_icon`,`brochure_active_from`,`brochure_expire_after`,`price`,`currency` FROM `ShoppingProducts` WHERE `list_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, separated by commas, so 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, and the loop binds them in key-set order
    // starting at position 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key binds NULL, and list_id IN (NULL) matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("list_id");
      // getColumnIndex gives -1 instead of throwing when list_id is absent. The lists are then
      // left as they are, and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfListId = _cursor.getColumnIndexOrThrow("list_id");
      final int _cursorIndexOfIsChecked = _cursor.getColumnIndexOrThrow("is_checked");
      final int _cursorIndexOfQuantityType = _cursor.getColumnIndexOrThrow("quantity_type");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("image_path");
      final int _cursorIndexOfShopId = _cursor.getColumnIndexOrThrow("shop_id");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shop_name");
      final int _cursorIndexOfShopIcon = _cursor.getColumnIndexOrThrow("shop_icon");
      final int _cursorIndexOfBrochureActiveFrom = _cursor.getColumnIndexOrThrow("brochure_active_from");
      final int _cursorIndexOfBrochureExpireAfter = _cursor.getColumnIndexOrThrow("brochure_expire_after");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      while(_cursor.moveToNext()) {
        // Rows with a NULL list_id, or a list_id that has no entry in _map, are skipped. Any other
        // product is appended to its list, so products keep cursor order within each list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ShoppingProduct> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final ShoppingProductQuantity _tmpQuantityType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfQuantityType);
            _tmpQuantityType = __converters.toQuantityType(_tmp_1);
            final double _tmpQuantity;
            _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
            final File _tmpImagePath;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfImagePath);
            _tmpImagePath = __converters.toFile(_tmp_2);
            final String _tmpShopId;
            _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            final String _tmpShopName;
            _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
            final String _tmpShopIcon;
            _tmpShopIcon = _cursor.getString(_cursorIndexOfShopIcon);
            final Long _tmpBrochureActiveFrom;
            if (_cursor.isNull(_cursorIndexOfBrochureActiveFrom)) {
              _tmpBrochureActiveFrom = null;
            } else {
              _tmpBrochureActiveFrom = _cursor.getLong(_cursorIndexOfBrochureActiveFrom);
            }
            final Long _tmpBrochureExpireAfter;
            if (_cursor.isNull(_cursorIndexOfBrochureExpireAfter)) {
              _tmpBrochureExpireAfter = null;
            } else {
              _tmpBrochureExpireAfter = _cursor.getLong(_cursorIndexOfBrochureExpireAfter);
            }
            final Double _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            }
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final ShoppingProduct _item_1;
            _item_1 = new ShoppingProduct(_tmpId,_tmpName,_tmpListId,_tmpIsChecked,_tmpQuantityType,_tmpQuantity,_tmpImagePath,_tmpShopId,_tmpShopName,_tmpShopIcon,_tmpBrochureActiveFrom,_tmpBrochureExpireAfter,_tmpPrice,_tmpCurrency);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
