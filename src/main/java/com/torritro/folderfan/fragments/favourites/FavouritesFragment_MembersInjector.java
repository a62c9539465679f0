/*
 * Supplies static setters that place dependencies into a FavouritesFragment's fields one at a
 * time. Each method writes a single field and none reads another, so they can be called in any
 * order.
 */
package com.torritro.folderfan.fragments.favourites;

import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.favourites.FavouriteShopsPresenter;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Dagger stuff.
 */
public final class FavouritesFragment_MembersInjector {

    /**
     * Each method assigns one field of FavouritesFragment directly.
     */
    public static void injectPreferences(FavouritesFragment instance, PreferencesStore appPreferences) {
        // Stores the PreferencesStore into the field named appPreferences, not preferences. A null
        // argument is stored as is, with no check.
        instance.appPreferences = appPreferences;
    }

    public static void injectBrochureViewHolderManager(FavouritesFragment instance, BrochureDelegate brochureViewHolderManager) {
        instance.brochureViewHolderManager = brochureViewHolderManager;
    }

    public static void injectColumnWidthPlaceholderViewHolderManager(FavouritesFragment instance, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
        instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
    }

    public static void injectDateFormatter(FavouritesFragment instance, DateFormatter dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }

    public static void injectPresenter(FavouritesFragment instance, FavouriteShopsPresenter presenter) {
        // Overwrites any presenter already set, since nothing here checks for an earlier value.
        instance.presenter = presenter;
    }
}
