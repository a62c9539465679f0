/*
 * Declares two GET calls against v3/categories: one lists categories, the other fetches the
 * brochures of a single category by id.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.BrochuresResponse;
import com.torritro.folderfan.api.models.CategoryResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CategoriesApi {

  /**
   * The categoryId fills the {id} segment, and Retrofit percent-encodes it as a path value.
   */
  @GET("v3/categories/{id}")
  Single<BrochuresResponse> brochures(@Path("id") String categoryId);

  @GET("v3/categories")
  Single<CategoryResponse> categories();
}
