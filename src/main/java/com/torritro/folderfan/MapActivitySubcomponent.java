/*
 * Injector for MapActivity from the settings map package. The Builder only fixes the activity
 * type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.map.MapActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MapActivity. AppComponent builds the concrete Builder.
 */
public interface MapActivitySubcomponent extends AndroidInjector<MapActivity> {

    abstract class Builder extends AndroidInjector.Builder<MapActivity> {
    }
}
