/*
 * Dagger factory that builds a BrochuresPresenter from eight providers, one for each constructor
 * parameter. Each get call pulls a value from every provider and returns a new presenter. Any
 * reuse or scoping therefore depends on the providers, not on this class.
 */
package com.torritro.folderfan.adapters;

import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class BrochuresPresenterFactory implements Factory<BrochuresPresenter> {

    /**
     * The providers are stored unresolved at construction, and their values are fetched on every
     * get call.
     */
    private final Provider<BrochureRepository> brochureDaoProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<VisitedBrochureDao> visitedDaoProvider;

    private final Provider<DateFormatter> dateHelperProvider;

    private final Provider<PreferencesStore> appPreferencesProvider;

    private final Provider<GridArranger> gridHelperProvider;

    private final Provider<AnalyticsTracker> cyrifenWrapperProvider;

    /**
     * Supplies the function that produces the empty-list label handed to the presenter.
     */
    private final Provider<Function0<String>> emptyLabelProvider;

    @Override
    public BrochuresPresenter get() {
        // Resolves every provider again on each call; if a provider returns null, that null is
        // passed into the presenter constructor.
        return new BrochuresPresenter(brochureDaoProvider.get(),
                schedulerProvider.get(),
                visitedDaoProvider.get(),
                dateHelperProvider.get(),
                appPreferencesProvider.get(),
                gridHelperProvider.get(),
                cyrifenWrapperProvider.get(),
                emptyLabelProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it stores the providers without calling
     * any of them.
     */
    public static BrochuresPresenterFactory create(Provider<BrochureRepository> brochureDaoProvider, Provider<SchedulerProvider> schedulerProvider, Provider<VisitedBrochureDao> visitedDaoProvider, Provider<DateFormatter> dateValidityHelperProvider, Provider<PreferencesStore> appPrefProvider, Provider<GridArranger> gridHelperProvider, Provider<AnalyticsTracker> cyrifenTrackerProvider, Provider<Function0<String>> emptyLabelProvider) {
        return new BrochuresPresenterFactory(brochureDaoProvider, schedulerProvider, visitedDaoProvider, dateValidityHelperProvider, appPrefProvider, gridHelperProvider, cyrifenTrackerProvider, emptyLabelProvider);
    }

    /**
     * Stores each provider as given, with no null checks, so a null provider fails only when get
     * runs.
     */
    public BrochuresPresenterFactory(Provider<BrochureRepository> brochureDaoProvider, Provider<SchedulerProvider> schedulerProvider, Provider<VisitedBrochureDao> visitedDaoProvider, Provider<DateFormatter> dateHelperProvider, Provider<PreferencesStore> appPreferencesProvider, Provider<GridArranger> gridHelperProvider, Provider<AnalyticsTracker> cyrifenWrapperProvider, Provider<Function0<String>> emptyLabelProvider) {
        this.brochureDaoProvider = brochureDaoProvider;
        this.schedulerProvider = schedulerProvider;
        this.visitedDaoProvider = visitedDaoProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.gridHelperProvider = gridHelperProvider;
        this.cyrifenWrapperProvider = cyrifenWrapperProvider;
        this.emptyLabelProvider = emptyLabelProvider;
    }
}
