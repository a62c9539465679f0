/*
 * Dagger factory for AuthRepository: it keeps four providers, and on get() it reads each once in
 * constructor order (API, preferences, LanguageManager, SchedulerProvider) and passes the values
 * directly to the AuthRepository constructor.
 */
package com.torritro.folderfan.data;

import android.content.SharedPreferences;

import com.torritro.folderfan.api.AuthApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.LanguageManager;
import dagger.internal.Factory;

/**
 * Each get() builds a new AuthRepository from fresh provider values.
 */
public final class AuthRepositoryFactory implements Factory<AuthRepository> {
    private final javax.inject.Provider<AuthApi> authApiProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    private final javax.inject.Provider<LanguageManager> languageHelperProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public AuthRepositoryFactory(javax.inject.Provider<AuthApi> authApiProvider, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<LanguageManager> languageHelperProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.authApiProvider = authApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.languageHelperProvider = languageHelperProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The static form of the constructor; it only stores the providers and reads none of them.
     */
    public static AuthRepositoryFactory create(javax.inject.Provider<AuthApi> provider, javax.inject.Provider<SharedPreferences> provider2, javax.inject.Provider<LanguageManager> provider3, javax.inject.Provider<SchedulerProvider> provider4) {
        return new AuthRepositoryFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Every repository built here has its own BehaviorProcessor seeded at construction, so a
     * logout on one instance pushes nothing to the subscribers of another.
     */
    public AuthRepository get() {
        return new AuthRepository(authApiProvider.get(), preferencesProvider.get(), languageHelperProvider.get(), schedulerProvider.get());
    }
}
