/*
 * Hands the object graph its application Context. get() takes a Context from the injected provider
 * and passes it through AppModule.provideApplicationContext. create() and the static method run
 * the same path with or without a factory instance.
 */
package com.torritro.folderfan;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideApplicationContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideApplicationContext(contextProvider.get());
    }

    public static AppModule_ProvideApplicationContextFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideApplicationContextFactory(contextProvider);
    }

    public static Context provideApplicationContext(Context context) {
        // A null from the module method throws NullPointerException with this message, so it never
        // reaches an injection site.
        return Preconditions.checkNotNull(AppModule.provideApplicationContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
