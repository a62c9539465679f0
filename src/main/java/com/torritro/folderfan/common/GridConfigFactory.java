/*
 * Dagger factory that builds a new GridConfig on every get() call. It takes Resources from its
 * provider at that moment, not when the factory is created.
 */
package com.torritro.folderfan.common;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GridConfigFactory implements Factory<GridConfig> {

    private final Provider<Resources> resourcesProvider;

    public GridConfigFactory(Provider<Resources> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Static creation method; it does nothing more than call the constructor.
     */
    public static GridConfigFactory create(Provider<Resources> resourcesProvider) {
        return new GridConfigFactory(resourcesProvider);
    }

    @Override
    public GridConfig get() {
        return new GridConfig(
                resourcesProvider.get()
        );
    }
}
