package com.torritro.folderfan.common;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new ImageUrlProvider, and with it a new Thumbor instance.
 */
public final class ImageUrlProviderFactory implements Factory<ImageUrlProvider> {

    private final Provider<GridSizer> normalizerProvider;

    public ImageUrlProviderFactory(Provider<GridSizer> normalizerProvider) {
        this.normalizerProvider = normalizerProvider;
    }

    public static ImageUrlProviderFactory create(Provider<GridSizer> normalizerProvider) {
        return new ImageUrlProviderFactory(normalizerProvider);
    }

    @Override
    public ImageUrlProvider get() {
        return new ImageUrlProvider(normalizerProvider.get());
    }
}
