/*
 * Converts a map LatLng into a LocationAddress that carries only its coordinates.
 */
package com.torritro.folderfan.presenter.settings.map;

import com.google.android.gms.maps.model.LatLng;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationMapperKt {
	public static final LocationAddress toLocation(LatLng latLng) {
		return createLocation(latLng);
	}

	private static final LocationAddress createLocation(LatLng latLng) {
		// Latitude and longitude are copied, the two following text fields get empty strings, and
		// the next two get null.
		return new LocationAddress(latLng.latitude, latLng.longitude, "", "", (String)null, (String)null, 48, (DefaultConstructorMarker)null);
	}
}
