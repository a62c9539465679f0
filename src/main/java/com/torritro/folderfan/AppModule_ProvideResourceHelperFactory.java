/*
 * Builds a common.analytics AnalyticsTracker from Android Resources, despite the ResourceHelper
 * name. get() takes Resources from the provider, and AppModule.provideResourceHelper creates the
 * tracker. MainActivity receives this tracker type, which is distinct from the analytics2 tracker
 * given to the messaging service.
 */
package com.torritro.folderfan;

import android.content.res.Resources;

import com.torritro.folderfan.common.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourceHelperFactory implements Factory<AnalyticsTracker> {
    private final Provider<Resources> resourcesProvider;

    public AppModule_ProvideResourceHelperFactory(Provider<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return provideResourceHelper(resourcesProvider.get());
    }

    public static AppModule_ProvideResourceHelperFactory create(Provider<Resources> resourcesProvider) {
        return new AppModule_ProvideResourceHelperFactory(resourcesProvider);
    }

    public static AnalyticsTracker provideResourceHelper(Resources resources) {
        // A null from the module is refused here with a NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideResourceHelper(resources), "Cannot return null from a non-@Nullable @Provides method");
    }
}
