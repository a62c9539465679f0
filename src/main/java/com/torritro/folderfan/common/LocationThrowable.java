/*
 * A throwable carrying a LocationError and an optional cause, with value equality. Two instances
 * are equal when both the error kind and the cause are equal, and hashCode and toString follow the
 * same two fields.
 */
package com.torritro.folderfan.common;

import kotlin.jvm.internal.Intrinsics;

public final class LocationThrowable extends Throwable {
  private final LocationError locationError;
  /**
   * The cause is also kept here, beside the one passed to super, so equals, hashCode and toString
   * can read it directly; it may be null.
   */
  private final Throwable cause;

  public final LocationError getLocationError() {
    return this.locationError;
  }

  public LocationThrowable(LocationError locationError, Throwable cause) {
    super((Throwable)cause);
    Intrinsics.checkNotNullParameter(locationError, "locationError");
    this.locationError = locationError;
    this.cause = cause;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof LocationThrowable) {
        LocationThrowable that = (LocationThrowable)other;
        // Causes are compared with their own equals, so wrapping the same cause instance with the
        // same kind makes two equal throwables.
        if (Intrinsics.areEqual(this.locationError, that.locationError) && Intrinsics.areEqual(this.cause, that.cause)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Combines the two fields as the kind's hash times 31 plus the cause's hash, with a null cause
    // counting as 0.
    int result = locationError != null ? locationError.hashCode() : 0;
    Throwable cause = this.cause;
    return result * 31 + (cause != null ? cause.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "LocationThrowable(locationError=" + this.locationError + ", exception=" + this.cause + ")";
  }

  // The constructor with Kotlin's default cause: bit 2 of mask leaves the cause null.
  public LocationThrowable(LocationError locationError, Throwable cause, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    this(locationError, (mask & 2) != 0 ? null : cause);
  }
}
