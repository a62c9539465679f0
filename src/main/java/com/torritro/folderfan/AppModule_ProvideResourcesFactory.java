/*
 * Derives Android Resources from a Context through AppModule.provideResources. get() fetches the
 * Context from its provider on every call, and a null result throws NullPointerException.
 * AppModule_ProvideResourceHelperFactory takes the Resources type produced here as its input.
 */
package com.torritro.folderfan;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideResourcesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Resources get() {
        // Nothing is cached, so each call runs the module method again.
        return provideResources(contextProvider.get());
    }

    public static AppModule_ProvideResourcesFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideResourcesFactory(contextProvider);
    }

    public static Resources provideResources(Context context) {
        return Preconditions.checkNotNull(AppModule.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
