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
     * Each method assigns one field of FavouritesFragment directly. Names differ from types:
     * dataSource receives a BrochureDelegate, brochureSettings a SpacerDelegate and settingsOption
     * the presenter.
     */
    public static void injectPreferences(FavouritesFragment instance, PreferencesStore appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectBrochuresAdapter(FavouritesFragment instance, BrochureDelegate dataSource) {
        instance.brochureViewHolderManager = dataSource;
    }

    public static void injectGridLayoutFactory(FavouritesFragment instance, SpacerDelegate brochureSettings) {
        instance.columnWidthPlaceholderViewHolderManager = brochureSettings;
    }

    public static void injectDateFormatter(FavouritesFragment instance, DateFormatter dateValidityHelper) {
        instance.eventTracker = dateValidityHelper;
    }

    public static void injectPresenter(FavouritesFragment instance, FavouriteShopsPresenter settingsOption) {
        instance.presenter = settingsOption;
    }
}
