/*
 * Static helpers turn a possibly null ShopLocation into coordinates, an android Location, a
 * distance or display text, using zeros or empty strings for missing data.
 */
package com.torritro.folderfan.api.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public final class ModelsKt {

    public static final LatLng locationLngLat(ShopLocation location) {
        if (location != null && location.getLng() != null && location.getLat() != null) {
            return new LatLng(location.getLat(), location.getLng());
        } else {
            // Missing coordinates yield the 0,0 point, which callers cannot tell from a real
            // position there.
            return new LatLng(0.0, 0.0);
        }
    }

    public static final Location shopPosition(ShopLocation location) {
        Location position = new Location("generated");
        if (location != null && location.getLng() != null && location.getLat() != null) {
            position.setLatitude(location.getLat());
            position.setLongitude(location.getLng());
        }
        return position;
    }

    public static final double distanceInKm(ShopLocation location) {
        // Divides the raw distance by 1000, so 2500 becomes 2.5; a null location gives 0.
        return location != null ? location.getDistance() / 1000.0 : 0.0;
    }

    public static final String locationAddress(ShopLocation location) {
        String address = location != null ? location.getAddress() : null;
        return address == null ? "" : address;
    }

    public static final String locationCityWithZipCode(ShopLocation location) {
        String city = location != null && location.getCity() != null ? location.getCity() : "";
        String zipCode = location != null && location.getZipCode() != null ? location.getZipCode() : "";
        // Missing parts become empty strings, so a city with no zip code renders as "City ()".
        return city + " (" + zipCode + ")";
    }
}
