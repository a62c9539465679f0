/*
 * Builds the favourite-brochures stream whenever the favourite shop ids change. The presenter
 * switchMaps each id list into apply, which takes the repository's shop-brochure state, reorders
 * successful lists with BrochureFilter and restarts on the presenter's refresh signals. Error
 * values pass through on the left side without change.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.RefreshOnSignal;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

final class BrochureLoader<T, R>
implements Function<List<String>, Flowable<org.funktionale.either.Either<Throwable, List<Brochure>>>> {
    final FavouriteShopsPresenter presenter;
    final PreferencesStore appPreferences;

    @Override
    public final Flowable<org.funktionale.either.Either<Throwable, List<Brochure>>> apply(List<String> it) {
        // A new id list only restarts this subscription, and switchMap in the presenter drops the
        // previous one.
        return EitherRxKt.mapRightFlowable(FavouriteShopsPresenter.accessFavouritesRepository(this.presenter).getShopBrochuresState(), new BrochureFilter(this)).compose(RefreshOnSignal.INSTANCE.refreshOn(FavouriteShopsPresenter.accessRefreshSignals(this.presenter)));
    }

    BrochureLoader(FavouriteShopsPresenter presenter, PreferencesStore appPreferences) {
        this.presenter = presenter;
        this.appPreferences = appPreferences;
    }
}
