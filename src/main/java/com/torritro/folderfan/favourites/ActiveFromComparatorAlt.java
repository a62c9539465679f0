/*
 * Uses the same ascending activeFrom order as ActiveFromComparator; the presenter sorts the
 * non-matching group of a partition with it.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;

import java.util.Comparator;

public final class ActiveFromComparatorAlt<T>
implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Brochure)t).getActiveFrom(), ((Brochure)t2).getActiveFrom());
    }
}
