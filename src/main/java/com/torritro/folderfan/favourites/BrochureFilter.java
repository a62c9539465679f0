/*
 * Applies the user's current favourite order option to each brochure list from BrochureLoader's
 * stream, by calling the presenter's applyFilter.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class BrochureFilter
extends Lambda<List<Brochure>>
implements Function1<List<Brochure>, List<Brochure>> {
    final BrochureLoader loader;

    @Override
    public final List<Brochure> invoke(List<Brochure> it) {
        BrochureLoader outer = this.loader;
        // The option is read again for every list, so a changed preference affects the next
        // emission.
        return FavouriteShopsPresenter.accessApplyFilter(outer.presenter, it, outer.appPreferences.getFavoriteOrderOption());
    }

    BrochureFilter(BrochureLoader loader) {
        super(1);
        this.loader = loader;
    }
}
