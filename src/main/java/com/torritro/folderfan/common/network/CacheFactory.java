/*
 * Supplies the HTTP response cache to Dagger by taking a Context from its provider and delegating
 * to NetworkModule.provideCache, rejecting a null result.
 */
package com.torritro.folderfan.common.network;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public CacheFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new CacheFactory(module, contextProvider);
    }

    public static Cache provideCache(NetworkModule instance, Context context) {
        // A null from the module becomes a NullPointerException here rather than a null Cache
        // reaching the OkHttp clients that take it.
        return (Cache) Preconditions.checkNotNull(instance.provideCache(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Cache get() {
        return provideCache(this.module, (Context) this.contextProvider.get());
    }
}
