/*
 * Gives LocationActivity its own injector. The Builder subclass only binds AndroidInjector.Builder
 * to that activity type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.location.LocationActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for LocationActivity. AppComponent builds the concrete Builder.
 */
public interface LocationActivitySubcomponent extends AndroidInjector<LocationActivity> {

    abstract class Builder extends AndroidInjector.Builder<LocationActivity> {
    }
}
