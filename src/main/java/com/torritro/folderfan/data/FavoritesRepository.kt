/*
 * Loads the user's favourite shops from SettingsApi and mirrors their ids into the local
 * FavoriteShopDao before handing the result on as an Either stream.
 */
package com.torritro.folderfan.data

import com.torritro.folderfan.api.SettingsApi
import com.torritro.folderfan.api.models.NotificationsFavorites
import com.torritro.folderfan.common.mapToEitherWithErrorFlowable
import com.torritro.folderfan.db.FavoriteShopDao
import com.torritro.folderfan.db.FavoriteShopEntity
import io.reactivex.Flowable

class FavoritesRepository(private val settingsApi: SettingsApi,
                          private val localFavoritesDao: FavoriteShopDao) {


    fun loadFavoriteShops(): Flowable<org.funktionale.either.Either<Throwable, NotificationsFavorites>> = settingsApi.favoriteShops()
            .doOnSuccess {
                // Only ids are saved locally; an exception thrown by insert replaces the value
                // with an error.
                val entities = it.favourites.map { FavoriteShopEntity(it.id) }
                localFavoritesDao.insert(*entities.toTypedArray())
            }
            .toFlowable()
            .mapToEitherWithErrorFlowable()


}
