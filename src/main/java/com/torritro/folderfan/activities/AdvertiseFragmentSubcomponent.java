/*
 * Injector for AdvertiseFragment from the settings advertise package. The empty Builder binds
 * AndroidInjector.Builder to that fragment type.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for AdvertiseFragment. Dagger generates the concrete Builder.
 */
public interface AdvertiseFragmentSubcomponent extends AndroidInjector<AdvertiseFragment> {

    abstract class Builder extends AndroidInjector.Builder<AdvertiseFragment> {
    }
}
