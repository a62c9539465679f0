/*
 * Predicate for the NOT_READ order option: true when a brochure's id is absent from the
 * seen-brochure id list captured at construction.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class UnreadPredicate
extends Lambda<Boolean>
implements Function1<Brochure, Boolean> {
    final List seenIds;

    public final boolean isNotFavourite(Brochure it) {
        // The lookup is a linear List.contains, so its cost grows with the number of seen ids.
        return !this.seenIds.contains(it.getId());
    }

    UnreadPredicate(List list) {
        super(1);
        this.seenIds = list;
    }

    @Override
    public Boolean invoke(Brochure p1) {
        return this.isNotFavourite(p1);
    }
}
