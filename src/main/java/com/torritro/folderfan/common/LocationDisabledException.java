/*
 * A single shared throwable for location being disabled, with no message or cause.
 */
package com.torritro.folderfan.common;

public final class LocationDisabledException extends Throwable {

  public static final LocationDisabledException INSTANCE = new LocationDisabledException();

  private LocationDisabledException() {
  }
}
