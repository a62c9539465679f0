/*
 * Per-instance injector for MainActivity. The empty Builder fixes the type that create(activity)
 * seeds and builds.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.activities.MainActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for MainActivity. AppComponent builds the concrete Builder.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
