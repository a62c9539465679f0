package com.torritro.folderfan.data;

import com.google.android.gms.maps.model.LatLng;
import com.torritro.folderfan.api.models.LocationBounds;

public final class LocationBoundsMapper {
    public static final LocationBounds toLocationBounds(LatLng latLng) {

        return buildLocationBounds(latLng);
    }

    private static final LocationBounds buildLocationBounds(LatLng latLng) {

        // latitude goes first and longitude second; keep this order in step with the LocationBounds constructor.
        return new LocationBounds(latLng.latitude, latLng.longitude);
    }

}
