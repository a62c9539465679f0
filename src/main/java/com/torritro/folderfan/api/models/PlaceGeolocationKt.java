/*
 * Holds one constant, the status string that marks a successful Places API reply.
 */
package com.torritro.folderfan.api.models;

public final class PlaceGeolocationKt {
    public static final String PLACES_API_STATUS_OK = "OK";
}
