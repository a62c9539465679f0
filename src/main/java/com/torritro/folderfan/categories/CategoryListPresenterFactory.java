/*
 * Creates CategoryListPresenter instances for dependency injection from seven providers. The
 * constructor only stores them, and each get() resolves every provider and passes the results to
 * the presenter's constructor. Nothing is cached here, so whether presenters share repositories,
 * schedulers or the grid arranger depends entirely on how each provider is bound.
 */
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
 * Builds a CategoryListPresenter from the providers of its collaborators.
 */
public final class CategoryListPresenterFactory implements Factory<CategoryListPresenter> {
   /**
    * The seven provider types all differ, so passing constructor arguments in the wrong order
    * fails to compile instead of wiring one dependency in another's place.
    */
   private final Provider<CategoryRepository> categoryDaoProvider;

   private final Provider<BrochureRepository> brochureDaoProvider;

   private final Provider<FavouritesRepository> favouritesRepositoryProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   /**
    * Resources is resolved on each get() as well, so each presenter receives whatever Resources
    * the provider returns at that moment.
    */
   private final Provider<Resources> resourcesProvider;

   private final Provider<CategoryVisitDao> categoryVisitsDaoProvider;

   /**
    * Resolved last in get(); an exception from any provider aborts the creation of that presenter.
    */
   private final Provider<GridArranger> gridArrangerProvider;

   /**
    * Nothing is checked or resolved here; a null provider surfaces as a NullPointerException on
    * the first get(), not at construction.
    */
   public CategoryListPresenterFactory(Provider<CategoryRepository> categoryDaoProvider,
       Provider<BrochureRepository> brochureDaoProvider,
       Provider<FavouritesRepository> favouritesRepositoryProvider,
       Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider,
       Provider<CategoryVisitDao> categoryVisitsDaoProvider,
       Provider<GridArranger> gridArrangerProvider) {
      this.categoryDaoProvider = categoryDaoProvider;
      this.brochureDaoProvider = brochureDaoProvider;
      this.favouritesRepositoryProvider = favouritesRepositoryProvider;
      this.schedulerProvider = schedulerProvider;
      this.resourcesProvider = resourcesProvider;
      this.categoryVisitsDaoProvider = categoryVisitsDaoProvider;
      this.gridArrangerProvider = gridArrangerProvider;
   }

   /**
    * Static counterpart of the constructor, with the same parameter order. It only creates the
    * factory, not a presenter.
    */
   public static CategoryListPresenterFactory create(
       Provider<CategoryRepository> categoryDaoProvider,
       Provider<BrochureRepository> brochureDaoProvider,
       Provider<FavouritesRepository> favouritesRepositoryProvider,
       Provider<SchedulerProvider> schedulerProvider, Provider<Resources> resourcesProvider,
       Provider<CategoryVisitDao> categoryVisitsDaoProvider,
       Provider<GridArranger> gridArrangerProvider) {
      // Passes its arguments through unchanged, so callers may use either this or the constructor.
      return new CategoryListPresenterFactory(categoryDaoProvider, brochureDaoProvider, favouritesRepositoryProvider, schedulerProvider, resourcesProvider, categoryVisitsDaoProvider, gridArrangerProvider);
   }

   @Override
   public CategoryListPresenter get() {
      // Every call makes a new presenter and asks each provider again. Two presenters share a
      // dependency only if its provider hands out the same instance. Arguments follow
      // CategoryListPresenter's constructor order, which matches the field order above.
      return new CategoryListPresenter(categoryDaoProvider.get(), brochureDaoProvider.get(), favouritesRepositoryProvider.get(), schedulerProvider.get(), resourcesProvider.get(), categoryVisitsDaoProvider.get(), gridArrangerProvider.get());
   }
}
