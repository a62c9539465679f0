/*
 * Dagger factory for SeenBrochureStore: each get() takes a Context from the provider and builds a
 * new store around it; create() is a static shorthand for the constructor.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SeenBrochureStoreFactory implements Factory<SeenBrochureStore> {
    private final Provider<Context> contextProvider;

    public SeenBrochureStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SeenBrochureStoreFactory create(Provider<Context> contextProvider) {
        return new SeenBrochureStoreFactory(contextProvider);
    }

    @Override
    public SeenBrochureStore get() {
        return new SeenBrochureStore(contextProvider.get());
    }

}
