/*
 * Resolves a File from a Context. get() obtains the Context from its provider, and
 * AppModule.provideDirectory derives the File from it; a null result becomes a
 * NullPointerException. The factory keeps no File, so each get() asks the module again.
 */
package com.torritro.folderfan;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDirectoryFactory implements Factory<File> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideDirectoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public File get() {
        return provideDirectory(contextProvider.get());
    }

    public static AppModule_ProvideDirectoryFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideDirectoryFactory(contextProvider);
    }

    public static File provideDirectory(Context context) {
        return Preconditions.checkNotNull(AppModule.provideDirectory(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
