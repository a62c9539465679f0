/*
 * Retrofit calls for the app disclaimer, forward and reverse geocoding, and newsletter sign-up and
 * removal.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.DisclaimerResponse;
import com.torritro.folderfan.api.models.GeoResponse;
import com.torritro.folderfan.api.models.NewsletterRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RootApi {
    @GET("v3/app")
    Single<DisclaimerResponse> disclaimer();

    @GET("v3/geo")
    Single<GeoResponse> locationsForQuery(@Query("q") String query);

    /**
     * Wrapping in Response delivers non-2xx replies as values rather than errors, so callers must
     * check the status.
     */
    @GET("v3/geo/reverse")
    Single<Response<GeoResponse>> reverseGeo(@Query("lat") double lat, @Query("lng") double lng);

    @POST("v3/newsletter")
    Single<ResponseBody> addToNewsletterUrl(@Body NewsletterRequest body);

    /**
     * A DELETE with a body needs the generic HTTP annotation, because Retrofit rejects a body on
     * its DELETE annotation.
     */
    @HTTP(method = "DELETE", path = "v3/newsletter", hasBody = true)
    Single<ResponseBody> removeFromNewsletter(@Body NewsletterRequest body);
}
