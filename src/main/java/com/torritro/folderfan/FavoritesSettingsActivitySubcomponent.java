/*
 * Injector for FavoritesSettingsActivity in the settings favourites package. The empty Builder
 * fixes the type that create() seeds before building.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.favourites.FavoritesSettingsActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for FavoritesSettingsActivity. AppComponent builds the concrete Builder.
 */
public interface FavoritesSettingsActivitySubcomponent extends AndroidInjector<FavoritesSettingsActivity> {

    abstract class Builder extends AndroidInjector.Builder<FavoritesSettingsActivity> {
    }
}
