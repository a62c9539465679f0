/*
 * Per-instance injector for SplashActivity. The Builder only fixes the type that create(activity)
 * seeds.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.activities.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for SplashActivity. AppComponent builds the concrete Builder.
 */
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }
}
