/*
 * Builds BrochureDetailPresenter instances for Dagger. The constructor, or the static create that
 * forwards to it, stores thirty providers without calling any of them. get() later calls each
 * provider and passes the results by position into the presenter constructor. The providers are
 * final fields, so the set of sources is fixed once the factory exists, while what each get()
 * receives depends on how each provider is bound. Field order, constructor order, create order and
 * the get() argument list all follow one sequence, and that shared order alone ties each provider
 * to its presenter parameter.
 */
package com.torritro.folderfan.presenter.brochure;

import android.content.res.Resources;
import android.net.Uri;

import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics.AnalyticsTracker;
import com.torritro.folderfan.common.analytics2.BrochureStatsRepository;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.PageTimeTracker;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource;

import dagger.internal.Factory;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import javax.inject.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * get() builds a new BrochureDetailPresenter on every call and pulls each of the thirty providers
 * once. Nothing is cached between calls.
 */
public final class BrochureDetailPresenterFactory implements Factory<BrochureDetailPresenter> {
  /**
   * Called first in get(). Java evaluates arguments left to right, so if a later provider throws,
   * this repository has already been fetched but no presenter is returned.
   */
  private final Provider<BrochureRepository> brochureRepositoryProvider;

  /**
   * Holds a Provider of a SchedulerProvider, not schedulers themselves; get() calls it once and
   * hands the resulting SchedulerProvider to the presenter as its second argument.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<VisitedBrochureDao> visitedBrochureDaoProvider;

  /**
   * Typed from the analytics2 package, like analyticsTracker2Provider, and separate from the
   * common.analytics tracker.
   */
  private final Provider<BrochureStatsRepository> brochureStatsRepositoryProvider;

  /**
   * Fetched once per get() and handed to the presenter as its sixth argument.
   */
  private final Provider<DeviceLocationSource> deviceLocationSourceProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  /**
   * The Android Resources go in as the eighth argument; the factory itself never reads them.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies a single BrochureOpenSource value, while brochureOpenEventsProvider supplies an
   * Observable stream of that type. Their differing types mean a swap between the two would not
   * compile.
   */
  private final Provider<BrochureOpenSource> brochureOpenSourceProvider;

  /**
   * Written fully qualified because the simple name AnalyticsTracker already refers to the
   * common.analytics import used by analyticsTrackerProvider. The two trackers are different
   * types.
   */
  private final Provider<com.torritro.folderfan.common.analytics2.AnalyticsTracker> analyticsTracker2Provider;

  /**
   * When bound to StringHolderFactory and BooleanHolderFactory, each presenter gets its own fresh
   * holder rather than a shared one.
   */
  private final Provider<StringHolder> stringHolderProvider;

  /**
   * BooleanStore and BooleanHolder are distinct types, so these two neighbours cannot be swapped
   * without a compile error, unlike the same-typed Unit flowables.
   */
  private final Provider<BooleanStore> booleanStoreProvider;

  private final Provider<BooleanHolder> booleanHolderProvider;

  /**
   * This is the common.analytics tracker that the imported AnalyticsTracker name refers to, passed
   * fourteenth.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Passed fifteenth, ahead of the stream and value providers that follow.
   */
  private final Provider<PageTimeTracker> pageTimeTrackerProvider;

  /**
   * Several providers share a type: three Flowable<Unit>, and two each of the Boolean and String
   * forms. Only field and argument order keeps them apart, and the compiler will not catch a swap.
   */
  private final Provider<Flowable<Boolean>> booleanFlowableProvider;

  /**
   * Pairs with booleanFlowableProvider: that one supplies a Flowable of Boolean to read, this one
   * a Subscriber of Boolean to push into, and their differing types keep them apart.
   */
  private final Provider<org.reactivestreams.Subscriber<Boolean>> booleanProcessorProvider;

  /**
   * This value is unboxed in get(), so a null from this provider throws NullPointerException
   * there.
   */
  private final Provider<Boolean> browserProvider;

  /**
   * The only Provider<String>. stringSubjectProvider wraps String in Option and
   * stringSupplierProvider in Function0, so each is a separate type.
   */
  private final Provider<String> stringValueProvider;

  /**
   * Option is written fully qualified here because it is not imported in this file.
   */
  private final Provider<org.funktionale.option.Option<String>> stringSubjectProvider;

  /**
   * An Observer of SharePageDetails, passed to the presenter as the twenty-first argument.
   */
  private final Provider<io.reactivex.Observer<SharePageDetails>> shareDetailsSingleProvider;

  /**
   * The three Unit flowables are passed in numbered order. Reordering them still compiles but
   * wires different streams into the presenter.
   */
  private final Provider<Flowable<Unit>> unitFlowable1Provider;

  /**
   * Passed twenty-third, between unitFlowable1Provider and cutUriSingleProvider.
   */
  private final Provider<Flowable<Unit>> unitFlowable2Provider;

  /**
   * This is the same type that UriSingleFactory provides.
   */
  private final Provider<io.reactivex.Observer<Uri>> cutUriSingleProvider;

  /**
   * DateFormatter sits between the Unit flowables, so unitFlowable3Provider is not next to the
   * other two. A reorder that groups them would shift which parameter each one fills.
   */
  private final Provider<DateFormatter> dateFormatterProvider;

  /**
   * Third Unit flowable, passed twenty-sixth, right after dateFormatterProvider.
   */
  private final Provider<Flowable<Unit>> unitFlowable3Provider;

  private final Provider<Observable<BrochureOpenSource>> brochureOpenEventsProvider;

  /**
   * Supplies a Function0 that yields a String when invoked; get() passes the function itself, not
   * its result.
   */
  private final Provider<Function0<String>> stringSupplierProvider;

  /**
   * Passed as a function from String to Uri, which get() never calls.
   */
  private final Provider<Function1<String, Uri>> uriFunctionProvider;

  /**
   * The last, thirtieth argument: a function from String to an image-pipeline ImageRequest, fully
   * qualified because ImageRequest is not imported.
   */
  private final Provider<Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestFunctionProvider;

  /**
   * Fields keep the constructor's parameter order so get() can pass them straight through.
   */
  public BrochureDetailPresenterFactory(
      Provider<BrochureRepository> brochureRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<VisitedBrochureDao> visitedBrochureDaoProvider,
      Provider<BrochureStatsRepository> brochureStatsRepositoryProvider,
      Provider<DeviceLocationSource> deviceLocationSourceProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Resources> resourcesProvider,
      Provider<BrochureOpenSource> brochureOpenSourceProvider,
      Provider<com.torritro.folderfan.common.analytics2.AnalyticsTracker> analyticsTracker2Provider,
      Provider<StringHolder> stringHolderProvider,
      Provider<BooleanStore> booleanStoreProvider,
      Provider<BooleanHolder> booleanHolderProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PageTimeTracker> pageTimeTrackerProvider,
      Provider<Flowable<Boolean>> booleanFlowableProvider,
      Provider<org.reactivestreams.Subscriber<Boolean>> booleanProcessorProvider,
      Provider<Boolean> browserProvider,
      Provider<String> stringValueProvider,
      Provider<org.funktionale.option.Option<String>> stringSubjectProvider,
      Provider<io.reactivex.Observer<SharePageDetails>> shareDetailsSingleProvider,
      Provider<Flowable<Unit>> unitFlowable1Provider,
      Provider<Flowable<Unit>> unitFlowable2Provider,
      Provider<io.reactivex.Observer<Uri>> cutUriSingleProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<Flowable<Unit>> unitFlowable3Provider,
      Provider<Observable<BrochureOpenSource>> brochureOpenEventsProvider,
      Provider<Function0<String>> stringSupplierProvider,
      Provider<Function1<String, Uri>> uriFunctionProvider,
      Provider<Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestFunctionProvider) {
    // These assignments only store the providers. No provider is called here, so building the
    // factory constructs no dependencies.
    this.brochureRepositoryProvider = brochureRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.visitedBrochureDaoProvider = visitedBrochureDaoProvider;
    this.brochureStatsRepositoryProvider = brochureStatsRepositoryProvider;
    this.deviceLocationSourceProvider = deviceLocationSourceProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.resourcesProvider = resourcesProvider;
    this.brochureOpenSourceProvider = brochureOpenSourceProvider;
    this.analyticsTracker2Provider = analyticsTracker2Provider;
    this.stringHolderProvider = stringHolderProvider;
    this.booleanStoreProvider = booleanStoreProvider;
    this.booleanHolderProvider = booleanHolderProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.pageTimeTrackerProvider = pageTimeTrackerProvider;
    this.booleanFlowableProvider = booleanFlowableProvider;
    this.booleanProcessorProvider = booleanProcessorProvider;
    // Kept boxed here; the Boolean is unboxed only when get() runs.
    this.browserProvider = browserProvider;
    this.stringValueProvider = stringValueProvider;
    this.stringSubjectProvider = stringSubjectProvider;
    this.shareDetailsSingleProvider = shareDetailsSingleProvider;
    this.unitFlowable1Provider = unitFlowable1Provider;
    this.unitFlowable2Provider = unitFlowable2Provider;
    this.cutUriSingleProvider = cutUriSingleProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.unitFlowable3Provider = unitFlowable3Provider;
    this.brochureOpenEventsProvider = brochureOpenEventsProvider;
    this.stringSupplierProvider = stringSupplierProvider;
    this.uriFunctionProvider = uriFunctionProvider;
    // After this the factory holds no other state, and every get() reads these same thirty
    // providers.
    this.imageRequestFunctionProvider = imageRequestFunctionProvider;
  }

  /**
   * Each call returns a new presenter. Whether its collaborators are new or shared follows from
   * each provider's binding, not from this method. Because arguments are evaluated left to right,
   * a failure in, say, the twentieth provider leaves the first nineteen already called and their
   * results discarded.
   */
  @Override
  public BrochureDetailPresenter get() {
    // Argument order must match the BrochureDetailPresenter constructor. Same-typed neighbours are
    // not checked by the compiler, so a misplaced argument fails only at runtime, if at all.
    return new BrochureDetailPresenter(
        brochureRepositoryProvider.get(),
        schedulerProvider.get(),
        favouritesRepositoryProvider.get(),
        visitedBrochureDaoProvider.get(),
        brochureStatsRepositoryProvider.get(),
        deviceLocationSourceProvider.get(),
        preferencesStoreProvider.get(),
        resourcesProvider.get(),
        brochureOpenSourceProvider.get(),
        analyticsTracker2Provider.get(),
        stringHolderProvider.get(),
        booleanStoreProvider.get(),
        booleanHolderProvider.get(),
        analyticsTrackerProvider.get(),
        pageTimeTrackerProvider.get(),
        booleanFlowableProvider.get(),
        booleanProcessorProvider.get(),
        browserProvider.get().booleanValue(),
        stringValueProvider.get(),
        stringSubjectProvider.get(),
        shareDetailsSingleProvider.get(),
        unitFlowable1Provider.get(),
        unitFlowable2Provider.get(),
        cutUriSingleProvider.get(),
        dateFormatterProvider.get(),
        unitFlowable3Provider.get(),
        brochureOpenEventsProvider.get(),
        stringSupplierProvider.get(),
        uriFunctionProvider.get(),
        imageRequestFunctionProvider.get());
  }

  /**
   * Equivalent to the constructor, and the argument list must keep the constructor's order.
   */
  public static BrochureDetailPresenterFactory create(
      Provider<BrochureRepository> brochureRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<FavouritesRepository> favouritesRepositoryProvider,
      Provider<VisitedBrochureDao> visitedBrochureDaoProvider,
      Provider<BrochureStatsRepository> brochureStatsRepositoryProvider,
      Provider<DeviceLocationSource> deviceLocationSourceProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Resources> resourcesProvider,
      Provider<BrochureOpenSource> brochureOpenSourceProvider,
      Provider<com.torritro.folderfan.common.analytics2.AnalyticsTracker> analyticsTracker2Provider,
      Provider<StringHolder> stringHolderProvider,
      Provider<BooleanStore> booleanStoreProvider,
      Provider<BooleanHolder> booleanHolderProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PageTimeTracker> pageTimeTrackerProvider,
      Provider<Flowable<Boolean>> booleanFlowableProvider,
      Provider<org.reactivestreams.Subscriber<Boolean>> booleanProcessorProvider,
      Provider<Boolean> browserProvider,
      Provider<String> stringValueProvider,
      Provider<org.funktionale.option.Option<String>> stringSubjectProvider,
      Provider<io.reactivex.Observer<SharePageDetails>> shareDetailsSingleProvider,
      Provider<Flowable<Unit>> unitFlowable1Provider,
      Provider<Flowable<Unit>> unitFlowable2Provider,
      Provider<io.reactivex.Observer<Uri>> cutUriSingleProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<Flowable<Unit>> unitFlowable3Provider,
      Provider<Observable<BrochureOpenSource>> brochureOpenEventsProvider,
      Provider<Function0<String>> stringSupplierProvider,
      Provider<Function1<String, Uri>> uriFunctionProvider,
      Provider<Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestFunctionProvider) {
    // Delegates straight to the constructor, passing each provider in the same position it arrived
    // in.
    return new BrochureDetailPresenterFactory(
        brochureRepositoryProvider,
        schedulerProvider,
        favouritesRepositoryProvider,
        visitedBrochureDaoProvider,
        brochureStatsRepositoryProvider,
        deviceLocationSourceProvider,
        preferencesStoreProvider,
        resourcesProvider,
        brochureOpenSourceProvider,
        analyticsTracker2Provider,
        stringHolderProvider,
        booleanStoreProvider,
        booleanHolderProvider,
        analyticsTrackerProvider,
        pageTimeTrackerProvider,
        booleanFlowableProvider,
        booleanProcessorProvider,
        browserProvider,
        stringValueProvider,
        stringSubjectProvider,
        shareDetailsSingleProvider,
        unitFlowable1Provider,
        unitFlowable2Provider,
        cutUriSingleProvider,
        dateFormatterProvider,
        unitFlowable3Provider,
        brochureOpenEventsProvider,
        stringSupplierProvider,
        uriFunctionProvider,
        imageRequestFunctionProvider);
  }
}
