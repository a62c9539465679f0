/*
 * Consumer that counts opened brochures in the preferences store and ignores the brochure itself.
 * It skips the increment once getBrochureClickCount returns 6 or more, so the counting stops
 * there.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.functions.Consumer;

final class VisitedBrochureRecorder<T> implements Consumer<Brochure> {

    final PreferencesStore appPreferences;

    @Override
    public final void accept(Brochure it) {
        if (appPreferences.getBrochureClickCount() < 6) {
            appPreferences.incrementBrochureClickCount();
        }

    }

    VisitedBrochureRecorder(PreferencesStore appPreferences) {
        this.appPreferences = appPreferences;
    }
}
