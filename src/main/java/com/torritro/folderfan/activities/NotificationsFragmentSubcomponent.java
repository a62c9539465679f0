/*
 * Injector for NotificationsFragment in the settings notifications package. Its empty Builder only
 * fixes the fragment type that create() seeds.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for NotificationsFragment. Dagger generates the concrete Builder.
 */
public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {

    abstract class Builder extends AndroidInjector.Builder<NotificationsFragment> {
    }
}
