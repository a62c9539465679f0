package com.torritro.folderfan.adapters;

import com.torritro.folderfan.preferences.PreferencesStore;

/**
 * Writes each collaborator directly into an OffersFragment field. The method names do not always
 * match the field they set, so go by the body.
 */
public final class BrochuresInjector {
    public static void injectPresenter(OffersFragment offersFragment, BrochuresPresenter presenter) {
        offersFragment.presenter = presenter;
    }

    public static void injectBrochureFilter(OffersFragment offersFragment, BrochureDelegate brochureViewHolderManager) {
        offersFragment.brochureViewHolderManager = brochureViewHolderManager;
    }

    public static void injectBrochureSorter(OffersFragment offersFragment, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
        offersFragment.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
    }

    public static void injectAppPreferences(OffersFragment offersFragment, PreferencesStore appPreferences) {
        offersFragment.appPreferences = appPreferences;
    }
}
