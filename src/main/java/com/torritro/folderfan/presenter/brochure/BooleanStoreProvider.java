package com.torritro.folderfan.presenter.brochure;

/**
 * Unlike the other singleton providers, get() returns a new BooleanStore each time, so no state is
 * shared between injections.
 */
public final class BooleanStoreProvider implements f.b.c_2<BooleanStore> {
    private static final BooleanStoreProvider instance = new BooleanStoreProvider();

    public static BooleanStoreProvider getInstance() {
        return instance;
    }

    @Override
    public BooleanStore get() {
        return new BooleanStore();
    }
}
