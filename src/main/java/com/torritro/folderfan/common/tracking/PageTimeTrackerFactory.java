/*
 * Dagger factory that builds a new PageTimeTracker on every get call and reads Resources from its
 * provider each time. Separate trackers therefore never share page times.
 */
package com.torritro.folderfan.common.tracking;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageTimeTrackerFactory implements Factory<PageTimeTracker> {
    private final Provider<Resources> resourcesProvider;

    public PageTimeTrackerFactory(Provider<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public PageTimeTracker get() {
        return new PageTimeTracker(resourcesProvider.get());
    }

    public static PageTimeTrackerFactory create(final Provider<Resources> resourcesProvider) {
        return new PageTimeTrackerFactory(resourcesProvider);
    }
}
