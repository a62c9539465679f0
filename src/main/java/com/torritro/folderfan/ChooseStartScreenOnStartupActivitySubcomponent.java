/*
 * Injector for ChooseStartScreenOnStartupActivity in the activities package, kept apart from the
 * settings ChooseStartScreenActivity. Its Builder only pins the type parameter.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ChooseStartScreenOnStartupActivity. AppComponent builds the concrete Builder.
 */
public interface ChooseStartScreenOnStartupActivitySubcomponent extends AndroidInjector<ChooseStartScreenOnStartupActivity> {

    abstract class Builder extends AndroidInjector.Builder<ChooseStartScreenOnStartupActivity> {
    }
}
