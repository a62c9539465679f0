/*
 * Singleton factory whose get() builds a new BooleanStore on every call and keeps no store of its
 * own.
 */
package com.torritro.folderfan.presenter.brochure;

public final class BooleanStoreProvider implements dagger.internal.Factory<BooleanStore> {
    private static final BooleanStoreProvider instance = new BooleanStoreProvider();

    public static BooleanStoreProvider getInstance() {
        return instance;
    }

    @Override
    public BooleanStore get() {
        return new BooleanStore();
    }
}
