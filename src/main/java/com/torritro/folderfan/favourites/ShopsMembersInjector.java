package com.torritro.folderfan.favourites;

import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Dagger stuff.
 */
public final class ShopsMembersInjector {

    /**
     * Each method assigns one field of FavouritesScreen directly. Names differ from types:
     * dataSource receives a BrochureDelegate, brochureSettings a SpacerDelegate and settingsOption
     * the presenter.
     */
    public static void injectAppPreferences(FavouritesScreen instance, PreferencesStore appPreferences) {
        instance.appPreferences = appPreferences;
    }

    public static void injectDataSource(FavouritesScreen instance, BrochureDelegate dataSource) {
        instance.dataSource = dataSource;
    }

    public static void injectBrochureSettings(FavouritesScreen instance, SpacerDelegate brochureSettings) {
        instance.brochureSettings = brochureSettings;
    }

    public static void injectDateValidityHelper(FavouritesScreen instance, DateFormatter dateValidityHelper) {
        instance.dateValidityHelper = dateValidityHelper;
    }

    public static void injectSettingsOption(FavouritesScreen instance, FavouriteShopsPresenter settingsOption) {
        instance.settingsOption = settingsOption;
    }
}
