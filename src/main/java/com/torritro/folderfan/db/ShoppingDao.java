/*
 * Declares Room access to the ShoppingLists and ShoppingProducts tables. Reads return Flowables
 * that emit again whenever those tables change, while inserts, updates and deletes run
 * synchronously on the calling thread.
 */
package com.torritro.folderfan.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ShoppingDao {
    @Query("SELECT * FROM ShoppingLists")
    @Transaction
    Flowable<List<ShoppingListWithProducts>> getAllShoppingLists();

    @Query("SELECT * FROM ShoppingLists WHERE list_id = :listId")
    @Transaction
    Flowable<ShoppingListWithProducts> getShoppingListById(long listId);

    /**
     * With ABORT, inserting an existing primary key throws and leaves the stored row unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertShoppingList(ShoppingList shoppingList);

    @Delete
    void deleteShoppingList(ShoppingList shoppingList);

    @Query("SELECT * FROM ShoppingProducts WHERE id = :productId")
    Flowable<ShoppingProduct> getShoppingProductById(long productId);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertShoppingProduct(ShoppingProduct shoppingProduct);

    @Delete
    void deleteShoppingProduct(ShoppingProduct shoppingProduct);

    @Delete
    void deleteShoppingProducts(ShoppingProduct... products);

    /**
     * Delete and update calls match rows by primary key; an entity whose key has no row changes
     * nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateShoppingList(ShoppingList shoppingList);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateShoppingProduct(ShoppingProduct shoppingProduct);
}
