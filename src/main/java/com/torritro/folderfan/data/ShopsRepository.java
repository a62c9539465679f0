package com.torritro.folderfan.data;

import com.google.android.gms.maps.model.LatLngBounds;
import com.torritro.folderfan.api.ShopsApi;
import com.torritro.folderfan.api.models.Shop;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.LocationAddress;
import com.torritro.folderfan.presenter.settings.location.LocationAddressKt;
import i.w.d.j_2;
import m.a.a;

import io.reactivex.Single;

import java.util.List;

public final class ShopsRepository {
    private final ShopsApi shopsApi;
    private final PreferencesStore appPreferences;

    public ShopsRepository(ShopsApi api, PreferencesStore appPreferences) {
        j_2.e(api, "api");
        j_2.e(appPreferences, "appPreferences");

        this.shopsApi = api;
        this.appPreferences = appPreferences;
    }

    /**
     * Returns the caller's latitude only when no saved address exists; otherwise it returns null.
     */
    private final Double latitudeFor(LocationAddress address) {
        Double lat = null;
        if (LocationAddressKt.isEmpty(this.appPreferences.getAddress())) {
            a.h("Use custom provided location " + address);
            lat = address.getLatitude();

        } else {
            a.h("Use saved address " + this.appPreferences.getAddress());

        }
        return lat;
    }

    private final Double longitudeFor(LocationAddress address) {
        // Uses the same condition as latitudeFor, so the two coordinates are either both set or
        // both null.
        return LocationAddressKt.isEmpty(this.appPreferences.getAddress()) ? address.getLongitude() : null;
    }

    public final Single<List<Shop>> loadShopsWithinBounds(LatLngBounds bounds, LocationAddress address) {
        j_2.e(bounds, "bounds");
        j_2.e(address, "address");

        // The northeast corner goes first and the southwest second. The response is reduced to its
        // shop list by ShopsExtractor.
        Single disclaimer = this.shopsApi.withinBounds(LocationBoundsMapper.toLocationBounds(bounds.northeast),
                LocationBoundsMapper.toLocationBounds(bounds.southwest),
                this.latitudeFor(address), this.longitudeFor(address)).l(ShopsExtractor.INSTANCE);
        j_2.d(disclaimer, "api\n            .withinB\u2026ponse -> response.shops }");
        return disclaimer;
    }

}
