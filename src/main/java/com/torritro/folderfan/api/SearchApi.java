/*
 * Two Retrofit GET calls pass the same query text as q, one for search suggestions and one for
 * full search results.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.SearchResponse;
import com.torritro.folderfan.api.models.SearchSuggestionsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("v3/search_suggestions")
    Single<SearchSuggestionsResponse> searchSuggestions(@Query("q") String query);

    @GET("v3/search")
    Single<SearchResponse> search(@Query("q") String query);
}
