/*
 * Lets a pair of search query and selected address pass when LocationAddressKt.isEmpty reports the
 * address empty, or when the query differs from the address name, compared null-safely by
 * Intrinsics.areEqual.
 */
package com.torritro.folderfan.presenter.settings.location;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class AddressChangedFilter<T> implements Predicate<Pair<String, LocationAddress>> {
    public static final AddressChangedFilter<Object> INSTANCE = new AddressChangedFilter<>();

    @Override
    public boolean test(Pair<String, LocationAddress> pair) {
        String query = pair.component1();
        LocationAddress selectedAddress = pair.component2();
        return LocationAddressKt.isEmpty(selectedAddress)
                || (!LocationAddressKt.isEmpty(selectedAddress) && !Intrinsics.areEqual(query, selectedAddress.getName()));
    }
}
