/*
 * Dagger factory that creates a new ImageRepository on each get() call, and so a new two-thread
 * executor each time. It takes the cache directory and scheduler provider from their providers at
 * that moment.
 */
package com.torritro.folderfan.common;

import java.io.File;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageRepositoryFactory implements Factory<ImageRepository> {

    private final Provider<File> cacheDirProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public ImageRepositoryFactory(
            Provider<File> cacheDirProvider,
            Provider<SchedulerProvider> schedulerProvider
    ) {
        this.cacheDirProvider = cacheDirProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Static creation method that only calls the constructor with the same two providers.
     */
    public static ImageRepositoryFactory create(
            Provider<File> cacheDirProvider,
            Provider<SchedulerProvider> schedulerProvider
    ) {
        return new ImageRepositoryFactory(cacheDirProvider, schedulerProvider);
    }

    @Override
    public ImageRepository get() {
        return new ImageRepository(
                cacheDirProvider.get(),
                schedulerProvider.get()
        );
    }
}
