/*
 * Geographic lookup in which the whole relative path is the query, returning a list of
 * GeoPostResponse matches.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.GeoPostResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GeoPostApi {

  /**
   * The query string replaces the entire relative path, which is resolved against the base URL of
   * whichever Retrofit instance creates this interface.
   */
  @GET("{query}")
  Single<List<GeoPostResponse>> locationsForQuery(@Path("query") String query);
}
