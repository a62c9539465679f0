/*
 * Injector for FavouritesFragment. The Builder subclass binds AndroidInjector.Builder to that
 * fragment type so create() can seed it.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.fragments.favourites.FavouritesFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for FavouritesFragment. Dagger generates the concrete Builder.
 */
public interface FavouritesFragmentSubcomponent extends AndroidInjector<FavouritesFragment> {

    abstract class Builder extends AndroidInjector.Builder<FavouritesFragment> {
    }
}
