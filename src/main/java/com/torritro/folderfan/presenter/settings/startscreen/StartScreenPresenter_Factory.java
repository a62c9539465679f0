/*
 * Dagger factory for StartScreenPresenter; the preferences provider is kept unread and resolved on
 * each get().
 */
package com.torritro.folderfan.presenter.settings.startscreen;

import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StartScreenPresenter on every get().
 */
public final class StartScreenPresenter_Factory implements Factory<StartScreenPresenter> {
    private final Provider<PreferencesStore> appPreferencesProvider;

    public StartScreenPresenter_Factory(Provider<PreferencesStore> appPreferencesProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static StartScreenPresenter_Factory create(Provider<PreferencesStore> appPreferencesProvider) {
        return new StartScreenPresenter_Factory(appPreferencesProvider);
    }

    /**
     * Two calls give two presenters with separate processors, so a pick made through one is never
     * emitted by the other, even though both write to the store they were given.
     */
    @Override
    public StartScreenPresenter get() {
        return new StartScreenPresenter(this.appPreferencesProvider.get());
    }
}
