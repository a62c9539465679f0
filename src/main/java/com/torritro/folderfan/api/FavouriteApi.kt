/*
 * Declares the Retrofit endpoints for the user's favourite shops and their brochures: reading
 * favourites, listing shops, adding one or several shops and removing one. Each call returns an
 * RxJava Single that emits the parsed response or an error.
 */
package com.torritro.folderfan.api

import com.torritro.folderfan.api.models.BrochuresResponse
import com.torritro.folderfan.api.models.ShopResponse
import com.torritro.folderfan.api.models.ShopsIdResponse
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FavouriteApi {

    @GET("v3/favourites")
    fun loadFavouriteBrochures(@Query("order_by") orderBy: String): Single<BrochuresResponse>

    /**
     * shopIds is a single query value, so callers must join the ids themselves; limit is 300
     * unless given.
     */
    @GET("v3/brochures")
    fun loadBrochuresForSpecificShops(@Query("shop_ids") shopIds: String,
                                      @Query("limit") limit: Int = 300,
                                      @Query("order_by") orderBy: String): Single<BrochuresResponse>

    @GET("v3/shops")
    fun loadShops(@Query("page") page: Int): Single<ShopResponse>

    @POST("v3/favourites")
    fun addFavouriteShop(@Query("id") shopId: String,
                         @Query("notify") notify: Boolean = false): Single<ShopsIdResponse>

    /**
     * Uses the same endpoint as addFavouriteShop, but Retrofit repeats ids[] once per list
     * element, e.g. ids[]=7&ids[]=9; notify defaults to false in both.
     */
    @POST("v3/favourites")
    fun addFavouriteShops(@Query("ids[]") shopIds: List<String>,
                          @Query("notify") notify: Boolean = false): Single<ShopsIdResponse>

    @DELETE("v3/favourites/{id}")
    fun deleteShopFromFavourites(@Path("id") shopId: String): Single<ShopsIdResponse>
}
