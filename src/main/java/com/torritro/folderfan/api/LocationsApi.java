/*
 * Retrofit interface whose single GET call fetches shop locations for a map region given by two
 * corner strings.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.LocationResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationsApi {

    @GET("locations")
    Single<LocationResponse> shopMarkers(@Query("region_ll") String regionLowerLeftLatLng, @Query("region_ur") String regionUperRightLatLng);
}
