/*
 * Named for root info, but it injects DisclaimerFragment from the settings disclaimer package. The
 * Builder only pins that type.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for DisclaimerFragment. Dagger generates the concrete Builder.
 */
public interface RootInfoFragmentSubcomponent extends AndroidInjector<DisclaimerFragment> {

    abstract class Builder extends AndroidInjector.Builder<DisclaimerFragment> {
    }
}
