/*
 * Dagger factory for a Boolean saying whether Google Play services can be used. Each get call
 * takes the Activity from the provider and runs the check again, with no caching.
 */
package com.torritro.folderfan.activities;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayServicesAvailableFactory implements Factory<Boolean> {
    private final Provider<Activity> activityProvider;

    public PlayServicesAvailableFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Boolean get() {
        // The primitive result is autoboxed to Boolean.
        return provideAvailable(activityProvider.get());
    }

    public static PlayServicesAvailableFactory create(Provider<Activity> activityProvider) {
        return new PlayServicesAvailableFactory(activityProvider);
    }

    public static boolean provideAvailable(Activity activity) {
        return PlayServicesChecker.isPlayServicesAvailable(activity);
    }
}
