/*
 * Supplies the app's Gson instance to Dagger by calling NetworkModule.provideGson on each get(),
 * converting a null result into a NullPointerException.
 */
package com.torritro.folderfan.common.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        return (Gson) Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        // Nothing is kept here, so each call builds a fresh Gson with the module's naming policy.
        return provideGson(this.module);
    }
}
