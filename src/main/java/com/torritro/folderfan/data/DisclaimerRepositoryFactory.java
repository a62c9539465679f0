package com.torritro.folderfan.data;

import com.torritro.folderfan.api.RootApi;
import f.b.c_2;

/**
 * Each get() builds a new DisclaimerRepository from a fresh provider value.
 */
public final class DisclaimerRepositoryFactory implements c_2<DisclaimerRepository> {
    private final h.a.a<RootApi> rootApiProvider;

    public DisclaimerRepositoryFactory(h.a.a<RootApi> rootApiProvider) {

        this.rootApiProvider = rootApiProvider;
    }

    public static DisclaimerRepositoryFactory create(h.a.a<RootApi> rootApiProvider) {
        return new DisclaimerRepositoryFactory(rootApiProvider);
    }

    public DisclaimerRepository get() {
        return new DisclaimerRepository(rootApiProvider.get());
    }
}
