package com.torritro.folderfan.categories;

import android.content.res.Resources;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.data.CategoryRepository;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.db.CategoryVisitDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a CategoryListPresenter, not an adapter. Each field holds a Provider whose type, not its
 * name, says what it supplies: settingsProvider gives a FavouritesRepository and
 * dateValidityHelperProvider gives a GridArranger.
 */
public final class CategoryAdapterFactory implements Factory<CategoryListPresenter> {
   private final Provider<CategoryRepository> categoryDaoProvider;

   private final Provider<BrochureRepository> brochureDaoProvider;

   private final Provider<FavouritesRepository> settingsProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   private final Provider<Resources> resourcesProvider;

   private final Provider<CategoryVisitDao> categoryVisitsDaoProvider;

   private final Provider<GridArranger> dateValidityHelperProvider;

   public CategoryAdapterFactory(Provider<CategoryRepository> categoryDaoProvider,
       Provider<BrochureRepository> brochureDaoProvider,
       Provider<FavouritesRepository> settingsProvider,
       Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider,
       Provider<CategoryVisitDao> categoryVisitsDaoProvider,
       Provider<GridArranger> dateValidityHelperProvider) {
      this.categoryDaoProvider = categoryDaoProvider;
      this.brochureDaoProvider = brochureDaoProvider;
      this.settingsProvider = settingsProvider;
      this.schedulerProvider = schedulerProvider;
      this.resourcesProvider = resourcesProvider;
      this.categoryVisitsDaoProvider = categoryVisitsDaoProvider;
      this.dateValidityHelperProvider = dateValidityHelperProvider;
   }

   /**
    * Static counterpart of the constructor, with the same parameter order. It only creates the
    * factory, not a presenter.
    */
   public static CategoryAdapterFactory create(
       Provider<CategoryRepository> categoryDaoProvider,
       Provider<BrochureRepository> brochureDaoProvider,
       Provider<FavouritesRepository> settingsProvider,
       Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider,
       Provider<CategoryVisitDao> categoryVisitsDaoProvider,
       Provider<GridArranger> dateValidityHelperProvider) {
      return new CategoryAdapterFactory(categoryDaoProvider, brochureDaoProvider, settingsProvider, schedulerProvider, resourcesProvider, categoryVisitsDaoProvider, dateValidityHelperProvider);
   }

   @Override
   public CategoryListPresenter get() {
      // Every call makes a new presenter and asks each provider again. Two presenters share a
      // dependency only if its provider hands out the same instance. Arguments follow
      // CategoryListPresenter's constructor order, which matches the field order above.
      return new CategoryListPresenter(categoryDaoProvider.get(), brochureDaoProvider.get(), settingsProvider.get(), schedulerProvider.get(), resourcesProvider.get(), categoryVisitsDaoProvider.get(), dateValidityHelperProvider.get());
   }
}
