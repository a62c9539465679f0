/*
 * Stores a LocationSettingsPresenter in LocationActivity's presenter field and does nothing else,
 * so the activity sees only the last value set.
 */
package com.torritro.folderfan.presenter.settings.location;

public final class LocationActivity_MembersInjector {
    public static void injectPresenter(LocationActivity locationActivity, LocationSettingsPresenter locationSettingsPresenter2){
        // Assigns the field directly, replacing any earlier presenter. There is no null check.
        locationActivity.presenter = locationSettingsPresenter2;
    }
}
