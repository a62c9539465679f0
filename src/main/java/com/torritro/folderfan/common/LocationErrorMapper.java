/*
 * Turns any throwable into a LocationError. A LocationThrowable gives back its own kind, an HTTP
 * 404 becomes LOCATION_NOT_FOUND, and everything else becomes API_ERROR.
 */
package com.torritro.folderfan.common;

import retrofit2.HttpException;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class LocationErrorMapper {

  public static final LocationErrorMapper INSTANCE = new LocationErrorMapper();

  private LocationErrorMapper() {
  }

  public final LocationError toLocationError(Throwable throwable) {
    Intrinsics.checkNotNullParameter(throwable, "throwable");
    LocationError locationError;
    if (throwable instanceof LocationThrowable) {
      locationError = ((LocationThrowable)throwable).getLocationError();
    } else if (throwable instanceof HttpException) {
      Response response = ((HttpException)throwable).response();
      // A null response also counts as API_ERROR, as do other status codes; for example, 500 or
      // 401 give API_ERROR.
      if (response != null && response.code() == 404) {
        locationError = LocationError.LOCATION_NOT_FOUND;
      } else {
        locationError = LocationError.API_ERROR;
      }
    } else {
      // Other throwables, such as the shared location exception instances, are not told apart and
      // all map to API_ERROR.
      locationError = LocationError.API_ERROR;
    }

    return locationError;
  }

  // The name the location screen's function references use.
  public final LocationError map(Throwable throwable) {
    return toLocationError(throwable);
  }
}
