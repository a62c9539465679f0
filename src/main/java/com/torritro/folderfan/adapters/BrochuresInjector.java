/*
 * Static helpers that set OffersFragment's presenter, brochure and spacer delegates, and
 * preferences store by direct field assignment. They must run after the fragment is created and
 * before any of its code reads those fields.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.preferences.PreferencesStore;

/**
 * Writes each collaborator directly into the OffersFragment field it is named for.
 */
public final class BrochuresInjector {
    /**
     * Overwrites any presenter already set, and a null argument is stored as is.
     */
    public static void injectPresenter(OffersFragment offersFragment, BrochuresPresenter presenter) {
        offersFragment.presenter = presenter;
    }

    public static void injectBrochureViewHolderManager(OffersFragment offersFragment, BrochureDelegate brochureViewHolderManager) {
        offersFragment.brochureViewHolderManager = brochureViewHolderManager;
    }

    public static void injectColumnWidthPlaceholderViewHolderManager(OffersFragment offersFragment, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
        offersFragment.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
    }

    public static void injectAppPreferences(OffersFragment offersFragment, PreferencesStore appPreferences) {
        offersFragment.appPreferences = appPreferences;
    }
}
