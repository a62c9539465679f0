/*
 * Seeds a BehaviorProcessor with the stored start screen. selectScreen writes the store and then
 * publishes the new value, so every subscriber receives the current value on subscription.
 */
package com.torritro.folderfan.presenter.settings.startscreen;

import com.torritro.folderfan.preferences.PreferencesStore;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import kotlin.jvm.internal.Intrinsics;

/**
 * The section the app opens on, kept in PreferencesStore. The screen flowable gives the saved
 * choice first, then every new one.
 */
public final class StartScreenPresenter {
    private final PreferencesStore appPreferences;
    /**
     * Seeded once from the store; changes made to the store after construction are not read back
     * here.
     */
    private final BehaviorProcessor<SelectedScreen> selectedScreen;

    public StartScreenPresenter(PreferencesStore appPreferences) {
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");
        this.appPreferences = appPreferences;
        this.selectedScreen = BehaviorProcessor.createDefault(appPreferences.getSelectedScreen());
    }

    /**
     * A choice equal to the last one is not repeated, so checking the radio button it names does
     * not come back here as a new choice.
     */
    public final Flowable<SelectedScreen> getScreenFlowable() {
        return this.selectedScreen.distinctUntilChanged();
    }

    public final void selectScreen(SelectedScreen screen) {
        Intrinsics.checkParameterIsNotNull(screen, "screen");
        // Stored before it is emitted, so a subscriber reacting to the new value already finds it
        // in the preferences.
        this.appPreferences.setSelectedScreen(screen);
        this.selectedScreen.onNext(screen);
    }
}
