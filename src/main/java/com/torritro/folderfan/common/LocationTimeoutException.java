/*
 * A single shared throwable for a location timeout, with no message or cause.
 */
package com.torritro.folderfan.common;

public final class LocationTimeoutException extends Throwable {

  public static final LocationTimeoutException INSTANCE = new LocationTimeoutException();

  private LocationTimeoutException() {
  }
}
