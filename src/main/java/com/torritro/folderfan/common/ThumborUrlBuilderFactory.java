/*
 * Supplies ThumborUrlBuilder instances for injection, asking its GridSizer provider again on every
 * get().
 */
package com.torritro.folderfan.common;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new ThumborUrlBuilder, and with it a new Thumbor instance.
 */
public final class ThumborUrlBuilderFactory implements Factory<ThumborUrlBuilder> {

    private final Provider<GridSizer> normalizerProvider;

    public ThumborUrlBuilderFactory(Provider<GridSizer> normalizerProvider) {
        this.normalizerProvider = normalizerProvider;
    }

    /**
     * Static twin of the constructor; it builds no ThumborUrlBuilder.
     */
    public static ThumborUrlBuilderFactory create(Provider<GridSizer> normalizerProvider) {
        return new ThumborUrlBuilderFactory(normalizerProvider);
    }

    @Override
    public ThumborUrlBuilder get() {
        // Builders share a GridSizer only if the provider returns the same one each time.
        return new ThumborUrlBuilder(normalizerProvider.get());
    }
}
