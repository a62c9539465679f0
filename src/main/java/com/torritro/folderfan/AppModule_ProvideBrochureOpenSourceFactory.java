/*
 * Provides an Observable of BrochureOpenSource values, taken directly from
 * AppModule.provideBrochureOpenSource with no inputs. A null return raises NullPointerException
 * instead of being injected.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.api.models.BrochureOpenSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

public final class AppModule_ProvideBrochureOpenSourceFactory implements Factory<Observable<BrochureOpenSource>> {
    /**
     * The factory holds nothing, so all callers of create() share a single static instance.
     */
    private static final AppModule_ProvideBrochureOpenSourceFactory INSTANCE = new AppModule_ProvideBrochureOpenSourceFactory();

    @Override
    public Observable<BrochureOpenSource> get() {
        return provideBrochureOpenSource();
    }

    public static AppModule_ProvideBrochureOpenSourceFactory create() {
        return INSTANCE;
    }

    public static Observable<BrochureOpenSource> provideBrochureOpenSource() {
        return Preconditions.checkNotNull(AppModule.provideBrochureOpenSource(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
