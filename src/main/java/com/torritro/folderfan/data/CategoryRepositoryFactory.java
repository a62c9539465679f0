/*
 * Dagger factory for CategoryRepository: get() reads the CategoriesApi, PreferencesStore and
 * SchedulerProvider providers once each, in that order, and constructs a repository from them.
 */
package com.torritro.folderfan.data;

import com.torritro.folderfan.api.CategoriesApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.preferences.PreferencesStore;
import dagger.internal.Factory;

/**
 * Each get() builds a new CategoryRepository from fresh provider values.
 */
public final class CategoryRepositoryFactory implements Factory<CategoryRepository> {
    private final javax.inject.Provider<CategoriesApi> categoriesApiProvider;
    private final javax.inject.Provider<PreferencesStore> appPreferencesProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulerProvider;

    public CategoryRepositoryFactory(javax.inject.Provider<CategoriesApi> categoriesApiProvider, javax.inject.Provider<PreferencesStore> appPreferencesProvider, javax.inject.Provider<SchedulerProvider> schedulerProvider) {
        this.categoriesApiProvider = categoriesApiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Only stores the providers; none is read here.
     */
    public static CategoryRepositoryFactory create(javax.inject.Provider<CategoriesApi> provider, javax.inject.Provider<PreferencesStore> provider2, javax.inject.Provider<SchedulerProvider> provider3) {
        return new CategoryRepositoryFactory(provider, provider2, provider3);
    }

    /**
     * Each call builds a new repository with its own categories stream and refresh processor, so a
     * refresh pushed to one instance does not reload another's categories.
     */
    public CategoryRepository get() {
        return new CategoryRepository(categoriesApiProvider.get(), appPreferencesProvider.get(), schedulerProvider.get());
    }
}
