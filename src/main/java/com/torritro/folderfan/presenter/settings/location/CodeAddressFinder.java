/*
 * Finds the first postal code result whose code equals the given address's postal code. It then
 * builds a new LocationAddress from that entry's coordinates, city and code. If no entry matches,
 * it throws NullPointerException.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import io.reactivex.functions.Function;

import kotlin.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

final class CodeAddressFinder<T, R> implements Function {
    public static final CodeAddressFinder INSTANCE = new CodeAddressFinder();

    public final LocationAddress apply(Pair<LocationAddress, ? extends List<PostalCodeDetails>> pair) {
        LocationAddress postalCode = pair.component1();
        List<PostalCodeDetails> postalCodes = pair.component2();
        Iterator<PostalCodeDetails> iterator = postalCodes.iterator();

        PostalCodeDetails details;
        // The loop stops on the first match, so later duplicates are ignored; details stays null
        // only when the iterator runs out.
        do {
            if (!iterator.hasNext()) {
                details = null;
                break;
            }

            details = iterator.next();
        } while (!Objects.equals(details.getCode(), postalCode.getPostalCode()));

        // This is reached when nothing matches, including when the list is empty.
        if (details == null) {
            throw new NullPointerException();
        }

        String city = details.getCity();
        Double lat = details.getLat();
        Double lng = details.getLng();
        String code = details.getCode();
        // Unlike CityAddressFilter, this fills in lat and lng, and it puts the city in the third
        // argument, where that filter puts the code.
        return new LocationAddress(lat, lng, city, null, null, code, 24, null);
    }

    @Override
    public Object apply(Object o) {
        return apply((Pair) o);
    }
}
