/*
 * Declares the Retrofit endpoints for brochures: recent and similar listings, a single brochure,
 * the shops carrying a brochure, and posted view statistics. Each call returns an RxJava Single
 * that emits one parsed body or an error. The statistics posts return Response<Void>, so callers
 * can read the HTTP status without a body. Paths are relative to the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.torritro.folderfan.api

import com.torritro.folderfan.api.models.Brochure
import com.torritro.folderfan.api.models.BrochurePageTimes
import com.torritro.folderfan.api.models.BrochureVisited
import com.torritro.folderfan.api.models.BrochuresResponse
import com.torritro.folderfan.api.models.HotspotStat
import com.torritro.folderfan.api.models.HotspotTimeRequest
import com.torritro.folderfan.api.models.ShopResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BrochuresApi {

    /**
     * A null page is left out of the query string.
     */
    @GET("v3/categories/recent")
    fun recentBrochures(@Query("page") page: Int?): Single<BrochuresResponse>

    @GET("v3/brochures/{id}")
    fun brochure(@Path("id") brochureId: String): Single<Brochure>

    /**
     * limit defaults to null, so callers that pass only offset send no limit parameter; a null
     * offset is likewise omitted.
     */
    @GET("v3/brochures/{id}/similar")
    fun similarBrochures(@Path("id") brochureId: String,
                         @Query("offset") offset: Int?,
                         @Query("limit") limit: Int? = null): Single<BrochuresResponse>

    @POST("v3/brochures/{id}/statistics/visits")
    fun brochureVisited(@Path("id") brochureId: String,
                        @Body brochureVisited: BrochureVisited): Single<Response<Void>>

    @POST("v3/brochures/{id}/statistics/deeplinks")
    fun sendHotspotStatistics(@Path("id") brochureId: String,
                              @Body hotspotStat: HotspotStat): Single<Response<Void>>

    @POST("v3/statistics/deeplink_time")
    fun sendHotspotTime(@Body hotspotTimeRequest: HotspotTimeRequest): Single<Response<Void>>

    @POST("v3/brochures/{id}/statistics/page_times")
    fun sendBrochurePageTimes(@Path("id") brochureId: String,
                              @Body brochurePageTimes: BrochurePageTimes): Single<Response<Void>>

    @GET("v3/brochures/{id}/shop")
    fun brochureShops(@Path("id") brochureId: String) : Single<ShopResponse>

    /**
     * Uses the same path as brochureShops and adds lat and lng, which are non-null here and so are
     * always sent.
     */
    @GET("v3/brochures/{id}/shop")
    fun brochureShopsForStrictLocation(@Path("id") brochureId: String,
                                       @Query("lat") latitude: Double,
                                       @Query("lng") longitude: Double) : Single<ShopResponse>
}
