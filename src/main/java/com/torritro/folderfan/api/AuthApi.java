/*
 * Declares the single authentication call: it posts an AuthInfo body to v3/auth and emits the
 * AuthResponse once.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.AuthInfo;
import com.torritro.folderfan.api.models.AuthResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {

  /**
   * The relative path resolves against the Retrofit base URL; a failed request reaches subscribers
   * as an error.
   */
  @POST("v3/auth")
  Single<AuthResponse> authenticate(@Body AuthInfo info);

}
