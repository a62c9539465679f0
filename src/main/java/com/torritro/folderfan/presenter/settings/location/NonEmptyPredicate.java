/*
 * A Kotlin function that returns true for a postal code list with at least one entry. QueryLookup
 * uses it to decide which search results count as found.
 */
package com.torritro.folderfan.presenter.settings.location;

import com.torritro.folderfan.api.models.PostalCodeDetails;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class NonEmptyPredicate extends Lambda<Boolean> implements Function1<List<? extends PostalCodeDetails>, Boolean> {
    public static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();

    public final boolean isNotEmpty(List<? extends PostalCodeDetails> it) {
        return !it.isEmpty();
    }

    @Override
    public Boolean invoke(List<? extends PostalCodeDetails> it) {
        // Boxes the result to Boolean to meet the generic Function1 contract.
        return isNotEmpty(it);
    }

    NonEmptyPredicate() {
        super(1);
    }
}
