/*
 * Takes a pair of a city address and postal code results. It keeps only the results whose city
 * equals the address's name, then turns each kept result into a LocationAddress that carries only
 * its code. The class is stateless and is reached through INSTANCE as an RxJava Function.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class CityAddressFilter<T, R> implements Function {
    public static final CityAddressFilter INSTANCE = new CityAddressFilter();

    public final List<LocationAddress> apply(Pair<LocationAddress, ? extends List<PostalCodeDetails>> pair) {
        LocationAddress city = pair.component1();
        List<PostalCodeDetails> postalCodes = pair.component2();

        ArrayList<PostalCodeDetails> cityPostalCodes = new ArrayList<>();
        for (PostalCodeDetails it : postalCodes) {
            // Matching is exact and case-sensitive; Objects.equals lets a null city match only a
            // null name.
            if (Objects.equals(it.getCity(), city.getName())) {
                cityPostalCodes.add(it);
            }
        }

        // The capacity is the filtered count, because an ArrayList is a Collection.
        ArrayList<LocationAddress> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cityPostalCodes, 10));
        for (PostalCodeDetails details : cityPostalCodes) {
            addresses.add(new LocationAddress(null, null, details.getCode(), null, null, details.getCode(), 27, null));
        }

        // If no result matches, an empty list is returned and no error is raised.
        return addresses;
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
