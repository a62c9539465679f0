/*
 * Builds one LocationAddress from a device location and its postal code results. The coordinates
 * come from the device location, and the city and code come from the first result.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class SelectedAddressMapper<T, R> implements Function {

    public static final SelectedAddressMapper INSTANCE = new SelectedAddressMapper();

    public final LocationAddress apply(Pair<LocationAddress, ? extends List<PostalCodeDetails>> pair) {
        LocationAddress deviceLocation = pair.component1();
        // Kotlin's first throws NoSuchElementException on an empty list, so at least one result is
        // required; any other entries are ignored.
        PostalCodeDetails postalCodeDetails = CollectionsKt.first(pair.component2());
        String city = postalCodeDetails.getCity();
        Double lat = deviceLocation.getLat();
        Double lng = deviceLocation.getLng();
        String code = postalCodeDetails.getCode();
        return new LocationAddress(lat, lng, city, null, null, code, 24, null);
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
