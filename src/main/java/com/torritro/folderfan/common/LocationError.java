/*
 * Kinds of location failure. Each constant can wrap itself and an optional cause into a
 * LocationThrowable, which LocationErrorMapper later unwraps back to the constant.
 */
package com.torritro.folderfan.common;

public enum LocationError {
  API_ERROR,
  LOCATION_NOT_FOUND,
  LOCATION_NOT_SATISFIED,
  CHOOSE_LOCATION_FIRST,
  CANNOT_GET_LOCATION,
  RESOLUTION_REQUIRED,
  EMPTY,
  MANUAL_INTERVENTION_REQUIRED,
  PERMISSION_DENIED;

  public final LocationThrowable toThrowable(Throwable cause) {
    return new LocationThrowable(this, cause);
  }

  // The form Kotlin callers use without a cause.
  public final LocationThrowable toThrowable() {
    return toThrowable(null);
  }
}
