/*
 * Gives ChooseStartScreenActivity from the settings start-screen package its own injector. The
 * Builder adds nothing to AndroidInjector.Builder beyond fixing the activity type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.settings.startscreen.ChooseStartScreenActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ChooseStartScreenActivity. AppComponent builds the concrete Builder.
 */
public interface ChooseStartScreenActivitySubcomponent extends AndroidInjector<ChooseStartScreenActivity> {

    abstract class Builder extends AndroidInjector.Builder<ChooseStartScreenActivity> {
    }
}
