/*
 * Loads the shops inside a map's visible bounds. loadShopsWithinBounds converts the bounds'
 * northeast and southwest corners to LocationBounds and adds a latitude and a longitude. It then
 * calls ShopsApi.withinBounds and maps the ShopResponse to its shop list with ShopsExtractor. The
 * coordinates come from the given address only when the address saved in PreferencesStore is
 * empty; otherwise both are sent as null.
 */
package com.torritro.folderfan.data;

import com.google.android.gms.maps.model.LatLngBounds;
import com.torritro.folderfan.api.ShopsApi;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationAddressKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import io.reactivex.Single;

import java.util.List;

public final class ShopsRepository {
    private final ShopsApi shopsApi;
    private final PreferencesStore appPreferences;

    public ShopsRepository(ShopsApi api, PreferencesStore appPreferences) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");

        this.shopsApi = api;
        this.appPreferences = appPreferences;
    }

    /**
     * Example: with no saved address and an address at latitude 52.1 this returns 52.1; with a
     * saved address it returns null and only logs the saved one.
     */
    private final Double latitudeFor(LocationAddress address) {
        Double lat = null;
        if (LocationAddressKt.isEmpty(this.appPreferences.getAddress())) {
            Timber.v("Use custom provided location " + address);
            lat = address.getLatitude();

        } else {
            Timber.v("Use saved address " + this.appPreferences.getAddress());

        }
        return lat;
    }

    private final Double longitudeFor(LocationAddress address) {
        // Applies the same rule as latitudeFor, without logging, and reads the saved address again
        // separately.
        return LocationAddressKt.isEmpty(this.appPreferences.getAddress()) ? address.getLongitude() : null;
    }

    public final Single<List<Shop>> loadShopsWithinBounds(LatLngBounds bounds, LocationAddress address) {
        Intrinsics.checkParameterIsNotNull(bounds, "bounds");
        Intrinsics.checkParameterIsNotNull(address, "address");

        // The northeast corner goes first, then the southwest. No subscribeOn is applied, so the
        // thread is left to ShopsApi or the subscriber.
        Single disclaimer = this.shopsApi.withinBounds(LocationBoundsMapper.toLocationBounds(bounds.northeast),
                LocationBoundsMapper.toLocationBounds(bounds.southwest),
                this.latitudeFor(address), this.longitudeFor(address)).map(ShopsExtractor.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(disclaimer, "api\n            .withinB\u2026ponse -> response.shops }");
        return disclaimer;
    }

}
