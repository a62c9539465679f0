/*
 * Turns a Context into a Kotlin Function0<Boolean>, a no-argument check that returns a Boolean
 * when it is invoked. get() pulls the Context from its provider each time and leaves the actual
 * work to AppModule.provideBooleanCheck.
 */
package com.torritro.folderfan;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class AppModule_ProvideBooleanCheckFactory implements Factory<Function0<Boolean>> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideBooleanCheckFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Function0<Boolean> get() {
        // No result is cached here, so every get() calls the module method again.
        return provideBooleanCheck(contextProvider.get());
    }

    public static AppModule_ProvideBooleanCheckFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideBooleanCheckFactory(contextProvider);
    }

    public static Function0<Boolean> provideBooleanCheck(Context context) {
        return Preconditions.checkNotNull(AppModule.provideBooleanCheck(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
