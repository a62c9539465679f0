/*
 * Extends AppGraph with the extra providers the list screens' presenters take, built from the same
 * generated factories over AppGraph's database, module and context fields. Field initializers run
 * after AppGraph's constructor, so those fields are already set when these providers are built.
 * Only seenBrochures is memoized with DoubleCheck, so every get() on it returns one shared store
 * for the graph.
 */
package com.torritro.folderfan.lists;

import com.torritro.folderfan.common.GridConfigFactory;
import com.torritro.folderfan.common.analytics.NoOpAnalytics;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.DateFormatterFactory;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.common.tracking.GridArrangerFactory;
import com.torritro.folderfan.data.AppGraph;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.db.CategoryVisitDaoFactory;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.db.VisitedBrochureDaoFactory;
import com.torritro.folderfan.preferences.SeenBrochureStore;
import com.torritro.folderfan.preferences.SeenBrochureStoreFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** data.AppGraph with what the list screens' presenters take besides. */
class ListGraph extends AppGraph {
  /**
   * `() -> database` reads the field at each get(), not once, when the provider is built.
   */
  final Provider<VisitedBrochureDao> visitedBrochures = VisitedBrochureDaoFactory.create(databaseModule, () -> database);
  final Provider<CategoryVisitDao> categoryVisits = CategoryVisitDaoFactory.create(databaseModule, () -> database);
  final Provider<DateFormatter> dateFormatter = DateFormatterFactory.create(contextProvider);
  /**
   * Grid spacing comes from the context's resources, so the arranger pads and orders items as the
   * app does.
   */
  final Provider<GridArranger> gridArranger = GridArrangerFactory.create(GridConfigFactory.create(context::getResources));
  final Provider<SeenBrochureStore> seenBrochures = DoubleCheck.provider(SeenBrochureStoreFactory.create(contextProvider));
  // AppModule's ResourceHelper: the Cyrifen tracker, as AppComponent passes it to the list presenters.
  final Provider<com.torritro.folderfan.common.analytics.AnalyticsTracker> cyrifen = () -> NoOpAnalytics.INSTANCE;

  ListGraph() throws Exception {
  }
}
