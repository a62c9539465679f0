/*
 * Declares Room queries on the favoriteshop table: reading every row once or as a stream, finding
 * and deleting rows by shop id, and inserting or deleting entity instances.
 */
package com.torritro.folderfan.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface FavoriteShopDao {
  @Query("SELECT * FROM favoriteshop")
  List<FavoriteShopEntity> getAll();

  /**
   * The stream emits the whole table again each time favoriteshop changes.
   */
  @Query("SELECT * FROM favoriteshop")
  Flowable<List<FavoriteShopEntity>> observeAll();

  @Query("SELECT * FROM favoriteshop WHERE shop_id = :shopId")
  List<FavoriteShopEntity> findByShopId(String shopId);

  @Insert(
      onConflict = 1
  )
  void insert(FavoriteShopEntity... shops);

  @Delete
  void delete(FavoriteShopEntity... shops);

  @Query("DELETE FROM favoriteshop WHERE shop_id = :shopId")
  void deleteByShopId(String shopId);
}
