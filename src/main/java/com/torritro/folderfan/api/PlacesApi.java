/*
 * Retrofit calls for place autocomplete suggestions and for a place's geometry by id, both passing
 * a session token parameter.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.PlaceDetailsResponse;
import com.torritro.folderfan.api.models.Places;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlacesApi {
    @GET("autocomplete/json?types=(regions)")
    Single<Places> getPlacesSuggestions(@Query("input") String input, @Query("sessiontoken") String sessionToken);

    /**
     * Only the geometry field is requested.
     */
    @GET("details/json?fields=geometry")
    Single<PlaceDetailsResponse> getPlaceGeolocation(@Query("placeid") String placeId, @Query("sessiontoken") String sessionToken);
}
