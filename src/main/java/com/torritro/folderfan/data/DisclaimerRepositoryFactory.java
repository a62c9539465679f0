/*
 * Dagger factory that builds a new DisclaimerRepository from the RootApi provider on each get();
 * create just wraps the constructor.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.RootApi;
import dagger.internal.Factory;

public final class DisclaimerRepositoryFactory implements Factory<DisclaimerRepository> {
    private final javax.inject.Provider<RootApi> rootApiProvider;

    /**
     * The provider is not null-checked here; a null one fails only when get() calls it.
     */
    public DisclaimerRepositoryFactory(javax.inject.Provider<RootApi> rootApiProvider) {

        this.rootApiProvider = rootApiProvider;
    }

    public static DisclaimerRepositoryFactory create(javax.inject.Provider<RootApi> rootApiProvider) {
        return new DisclaimerRepositoryFactory(rootApiProvider);
    }

    public DisclaimerRepository get() {
        return new DisclaimerRepository(rootApiProvider.get());
    }
}
