/*
 * Dagger factory for DrawerPresenter: it holds one provider per dependency. get() reads all five
 * once, in the order category repository, schedulers, visit DAO, shop subscription repository,
 * preferences, and passes the values to the DrawerPresenter constructor.
 */
package com.torritro.folderfan.drawer;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.CategoryRepository;
import com.torritro.folderfan.data.ShopSubscriptionRepository;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link DrawerPresenter} instances from the providers of its dependencies.
 */
public final class DrawerPresenterFactory implements Factory<DrawerPresenter> {
    /**
     * Each field is read only in get(), so a provider that returns new objects gives each
     * presenter its own dependency, while one that returns a single object shares it across
     * presenters.
     */
    private final Provider<CategoryRepository> categoryRepositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CategoryVisitDao> categoryVisitDaoProvider;
    private final Provider<ShopSubscriptionRepository> shopSubscriptionRepositoryProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;

    /**
     * The parameter order is the order get() passes the values to DrawerPresenter, so both must
     * change together.
     */
    public DrawerPresenterFactory(Provider<CategoryRepository> categoryRepositoryProvider,
                                    Provider<SchedulerProvider> schedulerProvider,
                                    Provider<CategoryVisitDao> categoryVisitDaoProvider,
                                    Provider<ShopSubscriptionRepository> shopSubscriptionRepositoryProvider,
                                    Provider<PreferencesStore> appPreferencesProvider) {
        this.categoryRepositoryProvider = categoryRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.categoryVisitDaoProvider = categoryVisitDaoProvider;
        this.shopSubscriptionRepositoryProvider = shopSubscriptionRepositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Static counterpart of the constructor. It only stores the providers and calls none of them.
     */
    public static DrawerPresenterFactory create(Provider<CategoryRepository> categoryRepositoryProvider,
                                                  Provider<SchedulerProvider> schedulerProvider,
                                                  Provider<CategoryVisitDao> categoryVisitDaoProvider,
                                                  Provider<ShopSubscriptionRepository> shopSubscriptionRepositoryProvider,
                                                  Provider<PreferencesStore> appPreferencesProvider) {
        // Every provider has a different type, so a swapped argument here fails to compile rather
        // than wiring the wrong dependency.
        return new DrawerPresenterFactory(categoryRepositoryProvider, schedulerProvider, categoryVisitDaoProvider, shopSubscriptionRepositoryProvider, appPreferencesProvider);
    }

    /**
     * Builds a new DrawerPresenter on every call, reading each provider once. Nothing is cached
     * here.
     */
    @Override
    public DrawerPresenter get() {
        // Java evaluates the arguments left to right, so the providers are called in field order;
        // if one throws, the later ones are never read and no presenter is built.
        return new DrawerPresenter(categoryRepositoryProvider.get(), schedulerProvider.get(), categoryVisitDaoProvider.get(), shopSubscriptionRepositoryProvider.get(), appPreferencesProvider.get());
    }
}
