/*
 * Named for brochures, but it injects OffersFragment from the adapters package. The Builder only
 * fixes that fragment type.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.adapters.OffersFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for OffersFragment. Dagger generates the concrete Builder.
 */
public interface BrochuresFragmentSubcomponent extends AndroidInjector<OffersFragment> {

    abstract class Builder extends AndroidInjector.Builder<OffersFragment> {
    }
}
