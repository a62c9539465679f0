/*
 * Declares the Retrofit endpoints for shops: one shop with its brochures, one shop near a
 * location, shops inside a map region, and shops by a list of ids. Each returns an RxJava Single
 * that emits the parsed response or an error.
 */
package com.torritro.folderfan.api

import com.torritro.folderfan.api.models.LocationBounds
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.api.models.ShopResponse
import com.torritro.folderfan.api.models.ShopWithBrochures
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopsApi {

    @GET("v3/shops/{id}")
    fun shopBrochures(@Path("id") brochureId: String): Single<ShopWithBrochures>

    /**
     * This path has no v3 prefix; lat, lng and radius are omitted from the query when null.
     */
    @GET("shops/{shopId}")
    fun shops(@Path("shopId") shopId: String,
              @Query("lat") latitude: Double?,
              @Query("lng") longitude: Double?,
              @Query("radius") radius: Int?): Single<Shop>

    /**
     * Retrofit turns each LocationBounds corner into a query string through its string conversion,
     * which is toString unless a converter is registered. lat and lng default to null and are then
     * not sent.
     */
    @GET("v3/shops/within")
    fun withinBounds(@Query("region_ll") regionLl: LocationBounds,
                     @Query("region_ur") regionUr: LocationBounds,
                     @Query("lat") latitude: Double? = null,
                     @Query("lng") longitude: Double? = null): Single<ShopResponse>

    /**
     * Each id becomes its own shop_ids[] parameter, so an empty list sends none.
     */
    @GET("v3/shops")
    fun specificShops(@Query("shop_ids[]") shopIds: List<String>): Single<ShopResponse>
}
