/*
 * Counts brochure opens in the app preferences as a side effect of the presenter's open stream for
 * brochures that pass the regional check.
 */
package com.torritro.folderfan.favourites;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.functions.Consumer;

final class ShopCountIncrementer<T>
implements Consumer<Brochure> {
    final PreferencesStore appPreferences;

    @Override
    public final void accept(Brochure brochure) {
        // Incrementing stops once the stored count reaches 6: at 5 it is incremented, and at 6 or
        // above nothing happens.
        if (this.appPreferences.getBrochureClickCount() < 6) {
            this.appPreferences.incrementBrochureClickCount();
        }
    }

    ShopCountIncrementer(PreferencesStore appPreferences) {
        this.appPreferences = appPreferences;
    }
}
