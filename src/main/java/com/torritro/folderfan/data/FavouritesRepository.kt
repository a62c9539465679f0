/*
 * Keeps a user's favourite shops in a local table of shop ids and, for a logged-in user, on the
 * server as well. Each write first checks login through isAuthenticatedFlowable. When logged in,
 * it calls the API and then syncShopIds makes the local table match the list the server returns;
 * otherwise it writes the table directly. Brochure reads also depend on login: the server's
 * favourite brochures, or brochures for the locally stored shop ids. The shop list is paged
 * through shopsProcessor, starting at page 0.
 */
package com.torritro.folderfan.data

import com.torritro.folderfan.api.FavouriteApi
import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.FavouriteShopRequest
import com.torritro.folderfan.api.models.FavouriteShopsRequest
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.common.mapRightFlowable
import com.torritro.folderfan.common.mapToEitherWithError
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.db.FavoriteShopDao
import com.torritro.folderfan.db.FavoriteShopEntity
import com.torritro.folderfan.preferences.PreferencesStore

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.withLatestFrom
import org.funktionale.either.Either
import timber.log.Timber

class FavouritesRepository(
    private val apiFavourites: FavouriteApi,
    private val dbFavourites: FavoriteShopDao,
    private val authDao: AuthRepository,
    private val appPreferences: PreferencesStore
) {


    /**
     * A PublishProcessor does not replay, so page numbers sent before shops is subscribed are
     * lost.
     */
    val shopsProcessor: FlowableProcessor<Int> = PublishProcessor.create()

    /**
     * Built on observeAll, so it follows the table as it changes and maps each row list to its
     * shop ids.
     */
    val favouriteShopIds: Flowable<List<String>> =
        dbFavourites
        .observeAll()
        .map { it.map { it.shopId } }
        .replayLatestFlowable()

    /**
     * Unlike favouriteShopIds, this reads the table with a single getAll call inside a callable
     * rather than observing it. The server write paths below pair each reply with it through
     * withLatestFrom.
     */
    val dbFavouriteShopIds =
        Flowable.fromCallable { dbFavourites.getAll() }
            .map { it.map { it.shopId } }
            .replayLatestFlowable()

    /**
     * The ids are joined into one comma-separated argument, so ["a", "b"] is sent as "a,b". The
     * order option is read when a new id list arrives, and switchMap drops any earlier request
     * that is still running.
     */
    private val shopBrochures: Flowable<List<Brochure>> = dbFavouriteShopIds.switchMap { shopIds ->
        apiFavourites
            .loadBrochuresForSpecificShops(shopIds.joinToString(","), orderBy = appPreferences.getFavoriteOrderOption().query)
            .map { it.brochures }
            .toFlowable()
            .replayLatestFlowable()
    }

    /**
     * The order option is read each time this stream is requested, so a new request picks up
     * later changes to it.
     */
    private val favouriteBrochures: Flowable<List<Brochure>> get() = apiFavourites
        .loadFavouriteBrochures(appPreferences.getFavoriteOrderOption().query)
        .map { it.brochures}
        .toFlowable()
        .replayLatestFlowable()

    // Toggles the favourite state of a shop and emits the state it had before
    val isFavouriteLookup: ((shopId: String) -> Flowable<Either<Throwable, Boolean>>) = {
        isFavouriteValue(it).switchMap { isFav ->
            authDao.isAuthenticatedFlowable().switchMap { isUserLoggedIn ->
                if (isUserLoggedIn) {
                    // The server call returns the full favourite list, but only the error or
                    // success of the call matters here, because mapRightFlowable replaces the
                    // value with isFav.
                    when (isFav) {
                        true -> deleteFavouriteShop(it)
                        else -> addFavouriteShop(FavouriteShopRequest(it, false))
                    }
                } else {
                    // A logged-out user only changes the local table. toFlowable gives both when
                    // branches the same stream type as the logged-in branch.
                    when (isFav) {
                        true -> Single.fromCallable { dbFavourites.deleteByShopId(it) }
                        else -> Single.fromCallable { dbFavourites.insert(FavoriteShopEntity(it)) }
                    }.toFlowable()
                }
            }.mapToEitherWithError()
                .mapRightFlowable { isFav }
        }
    }

    // Only adds a shop that is not a favourite yet, never removes one
    private val unfavouriteStatusLookup: ((shopId: String) -> Flowable<Either<Throwable, Boolean>>) =
        {
            isFavouriteValue(it).switchMap { isFav ->
                authDao.isAuthenticatedFlowable().switchMap { isLoggedIn ->
                    if (isLoggedIn) {
                        // If the shop is already a favourite, never() produces no item and no
                        // completion, so the caller sees nothing instead of a value or an error.
                        when (isFav) {
                            true -> Flowable.never<List<String>>()
                            false -> addFavouriteShop(FavouriteShopRequest(it, false))
                        }
                    } else {
                        when (isFav) {
                            true -> Single.never<Unit>()
                            false -> Single.fromCallable { dbFavourites.insert(FavoriteShopEntity(it)) }
                        }.toFlowable()
                    }
                }.mapToEitherWithError()
                    .mapRightFlowable { isFav }
            }
        }

    /**
     * The server's reply holds the whole favourite id list. It is paired with the latest local
     * ids, so syncShopIds can reconcile the table before only the server list is passed on.
     */
    private fun addFavouriteShop(shop: FavouriteShopRequest) =
         apiFavourites
            .addFavouriteShop(shop.shopId, shop.newsletterDecision)
            .toFlowable()
            .withLatestFrom(dbFavouriteShopIds)
            .doOnNext { (serverFavourites, localFavourites) ->
                syncShopIds(serverFavourites.shops, localFavourites)
            }
            .map { (serverFavourites) ->
                 serverFavourites.shops
            }

    /**
     * Same flow as addFavouriteShop, but it sends several ids in one request.
     */
    private fun addFavouriteShops(shops: FavouriteShopsRequest) =
        apiFavourites
            .addFavouriteShops(shops.shopIds, shops.newsletterDecision)
            .toFlowable()
            .withLatestFrom(dbFavouriteShopIds)
            .doOnNext { (serverFavourites, localFavourites) ->
                syncShopIds(serverFavourites.shops, localFavourites)
            }
            .map { (serverFavourites) ->
                serverFavourites.shops
            }

    /**
     * Same flow as addFavouriteShop, but the server call removes one shop.
     */
    private fun deleteFavouriteShop(id: String) =
        apiFavourites
            .deleteShopFromFavourites(id)
            .toFlowable()
            .withLatestFrom(dbFavouriteShopIds)
            .doOnNext { (remoteDb, localDb) ->
                syncShopIds(remoteDb.shops, localDb)
            }
            .map { (remoteDb) ->
                remoteDb.shops
            }

    /**
     * True when at least one row matches the id; an empty result means the shop is not a
     * favourite.
     */
    private fun isFavouriteValue(shopId: String) = Flowable.fromCallable { dbFavourites.findByShopId(shopId) }.map { it.isNotEmpty() }

    // Brings the local favourites in line with the server's list
    private fun syncShopIds(serverShopIds: List<String>, localShopIds: List<String>) {
        // For example, with server [a, b] and local [b, c], this inserts a and deletes c.
        serverShopIds.forEach { id ->
            if(!localShopIds.contains(id)){
                Timber.i("Add to favs $id")
                dbFavourites.insert(FavoriteShopEntity(id))
            }
        }
        localShopIds.forEach {id ->
            if(!serverShopIds.contains(id))  {
                Timber.i("Delete from fav $id")
                dbFavourites.deleteByShopId(id)
            }
        }
    }

    /**
     * When logged out, the insert runs inside switchMap, so it runs again on every new login
     * emission, and dbFavouriteShopIds is then emitted as the result.
     */
    fun setFavouriteShops(favouriteShopsRequest: FavouriteShopsRequest) : Flowable<Either<Throwable, List<String>>> {
        return authDao.isAuthenticatedFlowable().switchMap { isLoggedIn ->
                when (isLoggedIn){
                    true -> addFavouriteShops(favouriteShopsRequest)
                    false -> {
                        dbFavourites.insert(*favouriteShopsRequest.shopIds.map { FavoriteShopEntity(it) }.toTypedArray())
                        dbFavouriteShopIds
                    }
                }
            }
            .mapToEitherWithError()
    }

    // Removes the shop from the favourites
    fun setFavouriteShop(shopId: String) : Flowable<Either<Throwable, List<String>>> {
        // When logged out, the row is deleted at once and the local id stream is returned in its
        // place.
        return authDao.isAuthenticatedFlowable().switchMap { isLoggedIn ->
            when (isLoggedIn){
                true -> deleteFavouriteShop(shopId)
                false ->  {
                    dbFavourites.deleteByShopId(shopId)
                    dbFavouriteShopIds
                }
            }
        }.mapToEitherWithError()
    }

    fun setFavouriteShopIds(shopIds: List<String>): Flowable<Either<Throwable, List<String>>> {
        return authDao.isAuthenticatedFlowable().switchMap {isLoggedIn ->
            when (isLoggedIn) {
                // Each id gets its own setFavouriteShop call, and merge passes on results in the
                // order they arrive. An empty list merges no sources and completes without a
                // value.
                true -> shopIds.map { setFavouriteShop(it)}
                    .let { Flowable.merge(it) }
                false -> {
                    // When logged out, every id is deleted in one call that builds entities from
                    // the ids. mapToEitherWithError is applied only in this branch, because the
                    // logged-in branch already yields Either values.
                    dbFavourites.delete(*shopIds.map { FavoriteShopEntity(it) }.toTypedArray())
                    dbFavouriteShopIds.mapToEitherWithError()
                }
            }
        }
    }

    /**
     * A getter, so every access builds a new stream, and the favouriteBrochures getter reads the
     * order option again.
     */
    val shopBrochuresState : Flowable<Either<Throwable, List<Brochure>>> get() = authDao.isAuthenticatedFlowable().switchMap { isLoggedIn ->
        when (isLoggedIn){
            true -> favouriteBrochures
            false -> shopBrochures
        }
    }.mapToEitherWithError()

    /**
     * startWith(0) loads the first page at once. Later page numbers come from shopsProcessor, and
     * switchMap drops a page load that has not finished.
     */
    fun shops() : Flowable<Either<Throwable, List<Shop>>> = shopsProcessor.startWith(0).switchMap {pageNum ->
        apiFavourites
            .loadShops(pageNum)
            .map { it.shops }
            .toFlowable()
            .mapToEitherWithError()
    }
}
