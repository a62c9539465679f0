/*
 * A single preallocated throwable; its private constructor means callers throw or compare
 * INSTANCE.
 */
package com.torritro.folderfan.common;

public final class LocationUnavailableException extends Throwable {

    public static final LocationUnavailableException INSTANCE = new LocationUnavailableException();

    private LocationUnavailableException() {
    }
}
