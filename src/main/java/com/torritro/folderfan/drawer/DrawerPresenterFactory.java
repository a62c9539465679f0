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
     * The field names do not follow their types. thumborUrlProvider holds the SchedulerProvider
     * passed in as schedulerProvider.
     */
    private final Provider<CategoryRepository> brochureProvider;
    private final Provider<SchedulerProvider> thumborUrlProvider;
    private final Provider<CategoryVisitDao> databaseProvider;
    private final Provider<ShopSubscriptionRepository> brochureRepositoryProvider;
    private final Provider<PreferencesStore> appPreferencesProvider;

    /**
     * The parameter order is the order get() passes the values to DrawerPresenter, so both must
     * change together.
     */
    public DrawerPresenterFactory(Provider<CategoryRepository> brochureProvider,
                                    Provider<SchedulerProvider> schedulerProvider,
                                    Provider<CategoryVisitDao> databaseProvider,
                                    Provider<ShopSubscriptionRepository> brochureRepositoryProvider,
                                    Provider<PreferencesStore> appPreferencesProvider) {
        this.brochureProvider = brochureProvider;
        this.thumborUrlProvider = schedulerProvider;
        this.databaseProvider = databaseProvider;
        this.brochureRepositoryProvider = brochureRepositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Static counterpart of the constructor. It only stores the providers and calls none of them.
     */
    public static DrawerPresenterFactory create(Provider<CategoryRepository> brochureProvider,
                                                  Provider<SchedulerProvider> schedulerProvider,
                                                  Provider<CategoryVisitDao> databaseProvider,
                                                  Provider<ShopSubscriptionRepository> brochureRepositoryProvider,
                                                  Provider<PreferencesStore> appPreferencesProvider) {
        return new DrawerPresenterFactory(brochureProvider, schedulerProvider, databaseProvider, brochureRepositoryProvider, appPreferencesProvider);
    }

    /**
     * Builds a new DrawerPresenter on every call, reading each provider once. Nothing is cached
     * here.
     */
    @Override
    public DrawerPresenter get() {
        return new DrawerPresenter(brochureProvider.get(), thumborUrlProvider.get(), databaseProvider.get(), brochureRepositoryProvider.get(), appPreferencesProvider.get());
    }
}
