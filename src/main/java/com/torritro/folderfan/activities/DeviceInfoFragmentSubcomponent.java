/*
 * Named for device info, but it injects SuggestionsFragment from the settings suggestions package.
 * The empty Builder only fixes that type.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for SuggestionsFragment. Dagger generates the concrete Builder.
 */
public interface DeviceInfoFragmentSubcomponent extends AndroidInjector<SuggestionsFragment> {

    abstract class Builder extends AndroidInjector.Builder<SuggestionsFragment> {
    }
}
