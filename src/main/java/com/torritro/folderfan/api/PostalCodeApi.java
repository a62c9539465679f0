/*
 * Retrofit POST that sends a PostalCodesRequest as a JSON body to the search path and yields the
 * matching list of postal code details.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.PostalCodeDetails;
import com.torritro.folderfan.api.models.PostalCodesRequest;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PostalCodeApi {

    @Headers("Content-Type: application/json")
    @POST("search")
    Single<List<PostalCodeDetails>> searchPostalCodes(@Body PostalCodesRequest body);
}
