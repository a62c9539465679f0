/*
 * Builds CategoryPresenter instances for Dagger from ten providers, one for each constructor
 * argument. The constructor and create() only store the providers, and nothing is resolved until
 * get(). Each get() takes one value from every provider in argument order and returns a new
 * presenter. Two get() calls therefore give two presenters whose streams and processors are
 * separate.
 */
package com.torritro.folderfan.categories;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.CategoryRepository;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
  private final Provider<CategoryRepository> categoryDaoProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferencesStore> appPreferencesProvider;

  private final Provider<VisitedBrochureDao> visitedBrochuresDaoProvider;

  private final Provider<CategoryVisitDao> categoryVisitsDaoProvider;

  private final Provider<DateFormatter> dateValidityHelperProvider;

  /**
   * Supplies the id passed as the presenter's seventh argument; a null id fails the presenter's
   * own null check with an exception naming categoryId.
   */
  private final Provider<String> categoryIdProvider;

  private final Provider<GridArranger> gridRecyclerPageHelperProvider;

  /**
   * Its value becomes the presenter's cyrifenTracker, which reports each newly opened brochure.
   */
  private final Provider<AnalyticsTracker> cyrifenTrackerProvider;

  /**
   * Supplies the label function, not the label itself; the presenter calls it only when a response
   * has no brochures.
   */
  private final Provider<kotlin.jvm.functions.Function0<String>> emptyLabelProvider;

  public CategoryPresenterFactory(Provider<CategoryRepository> categoryDaoProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesStore> appPreferencesProvider,
      Provider<VisitedBrochureDao> visitedBrochuresDaoProvider,
      Provider<CategoryVisitDao> categoryVisitsDaoProvider,
      Provider<DateFormatter> dateValidityHelperProvider, Provider<String> categoryIdProvider,
      Provider<GridArranger> gridRecyclerPageHelperProvider,
      Provider<AnalyticsTracker> cyrifenTrackerProvider,
      Provider<kotlin.jvm.functions.Function0<String>> emptyLabelProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
    this.schedulerProvider = schedulerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.visitedBrochuresDaoProvider = visitedBrochuresDaoProvider;
    this.categoryVisitsDaoProvider = categoryVisitsDaoProvider;
    this.dateValidityHelperProvider = dateValidityHelperProvider;
    this.categoryIdProvider = categoryIdProvider;
    this.gridRecyclerPageHelperProvider = gridRecyclerPageHelperProvider;
    this.cyrifenTrackerProvider = cyrifenTrackerProvider;
    this.emptyLabelProvider = emptyLabelProvider;
  }

  /**
   * Calls every provider once per call, in constructor order, so a provider with side effects sees
   * them run in that order. A null from any provider except categoryIdProvider also fails the
   * presenter's own parameter checks.
   */
  @Override
  public CategoryPresenter get() {
    return new CategoryPresenter(categoryDaoProvider.get(), schedulerProvider.get(), appPreferencesProvider.get(), visitedBrochuresDaoProvider.get(), categoryVisitsDaoProvider.get(), dateValidityHelperProvider.get(), categoryIdProvider.get(), gridRecyclerPageHelperProvider.get(), cyrifenTrackerProvider.get(), emptyLabelProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is called here.
   */
  public static CategoryPresenterFactory create(Provider<CategoryRepository> categoryDaoProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferencesStore> appPreferencesProvider,
      Provider<VisitedBrochureDao> visitedBrochuresDaoProvider,
      Provider<CategoryVisitDao> categoryVisitsDaoProvider,
      Provider<DateFormatter> dateValidityHelperProvider, Provider<String> categoryIdProvider,
      Provider<GridArranger> gridRecyclerPageHelperProvider,
      Provider<AnalyticsTracker> cyrifenTrackerProvider,
      Provider<kotlin.jvm.functions.Function0<String>> emptyLabelProvider) {
    return new CategoryPresenterFactory(categoryDaoProvider, schedulerProvider, appPreferencesProvider, visitedBrochuresDaoProvider, categoryVisitsDaoProvider, dateValidityHelperProvider, categoryIdProvider, gridRecyclerPageHelperProvider, cyrifenTrackerProvider, emptyLabelProvider);
  }
}
