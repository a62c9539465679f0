/*
 * Creates a new LanguageInterceptor on every get() call from the LanguageManager its provider
 * returns at that moment, so no interceptor is shared between calls at this level. A null manager
 * is rejected by the interceptor's constructor.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.tracking.LanguageManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LanguageInterceptorFactory implements Factory<LanguageInterceptor> {
    private final Provider<LanguageManager> languageHelperProvider;

    public LanguageInterceptorFactory(Provider<LanguageManager> languageHelperProvider) {
        this.languageHelperProvider = languageHelperProvider;
    }

    public static LanguageInterceptorFactory create(Provider<LanguageManager> languageHelperProvider) {
        return new LanguageInterceptorFactory(languageHelperProvider);
    }

    @Override
    public LanguageInterceptor get() {
        return new LanguageInterceptor((LanguageManager) this.languageHelperProvider.get());
    }
}
