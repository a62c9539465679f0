package com.torritro.folderfan.presenter.brochure;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.gson.Gson;
import com.torritro.folderfan.api.ApiModule;
import com.torritro.folderfan.api.ApiModule_ProvideAuthApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideBrochuresApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideFavoritesApiFactory;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.common.GridSizer;
import com.torritro.folderfan.common.ImageRepositoryFactory;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.common.analytics.NoOpAnalytics;
import com.torritro.folderfan.common.analytics2.AnalyticsModule;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.analytics2.AnalyticsTrackerFactory;
import com.torritro.folderfan.common.analytics2.BrochureStatsRepositoryFactory;
import com.torritro.folderfan.common.analytics2.FirebaseAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.GoogleAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.TrackerFactory;
import com.torritro.folderfan.common.network.ApiClientFactory;
import com.torritro.folderfan.common.network.CacheFactory;
import com.torritro.folderfan.common.network.CachedRetrofitProvider;
import com.torritro.folderfan.common.network.ConfigProvider;
import com.torritro.folderfan.common.network.CoordinatesClientFactory;
import com.torritro.folderfan.common.network.CoordinatesInterceptorFactory;
import com.torritro.folderfan.common.network.EmptyResponseInterceptorProvider;
import com.torritro.folderfan.common.network.GsonFactory;
import com.torritro.folderfan.common.network.LanguageInterceptorFactory;
import com.torritro.folderfan.common.network.NetworkModule;
import com.torritro.folderfan.common.network.PlacesRetrofitProvider;
import com.torritro.folderfan.common.tracking.DateFormatterFactory;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.common.tracking.LanguageManagerFactory;
import com.torritro.folderfan.common.tracking.PageTimeTrackerFactory;
import com.torritro.folderfan.data.AuthRepository;
import com.torritro.folderfan.data.AuthRepositoryFactory;
import com.torritro.folderfan.data.BrochureRepository;
import com.torritro.folderfan.data.BrochureRepositoryFactory;
import com.torritro.folderfan.data.FavouriteRepositoryFactory;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.db.ClipboardElementDaoFactory;
import com.torritro.folderfan.db.DatabaseFactory;
import com.torritro.folderfan.db.DatabaseModule;
import com.torritro.folderfan.db.FavoriteShopDaoFactory;
import com.torritro.folderfan.db.MigrationsFactory;
import com.torritro.folderfan.db.TorriTroDatabase;
import com.torritro.folderfan.db.VisitedBrochureDaoFactory;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.DeviceRegistrationStoreFactory;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.PreferencesStoreFactory;
import com.torritro.folderfan.presenter.settings.location.LocationPresenterFactory;

import dagger.internal.DoubleCheck;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The viewer's two presenters built with the tree's factories, wired the way AppComponent's
 * BrochureViewComponent and BrochureFragmentComponent wire them, against the stand-in server.
 */
final class ViewerGraph {
  final Context context = RuntimeEnvironment.getApplication();
  final StandInServer server;
  final NetworkModule network = NetworkModule.instance;
  final ApiModule apiModule = new ApiModule();
  final DatabaseModule databaseModule = new DatabaseModule();
  final Provider<Context> contextProvider = () -> context;
  final Provider<Resources> resources = context::getResources;
  final Provider<SchedulerProvider> schedulers = DoubleCheck.provider(ConfigProvider.create(network));
  final Provider<PreferencesStore> preferences = DoubleCheck.provider(PreferencesStoreFactory.create(contextProvider, schedulers));
  final Provider<LanguageManager> deviceInfo = LanguageManagerFactory.create(resources, preferences);
  final Provider<OkHttpClient> baseClient = DoubleCheck.provider(ApiClientFactory.create(network,
      DoubleCheck.provider(CacheFactory.create(network, contextProvider)),
      EmptyResponseInterceptorProvider.create(), LanguageInterceptorFactory.create(deviceInfo)));
  final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create(network));
  final Provider<Retrofit> retrofit = DoubleCheck.provider(CachedRetrofitProvider.create(network,
      DoubleCheck.provider(CoordinatesClientFactory.create(network, baseClient, CoordinatesInterceptorFactory.create(preferences))),
      DoubleCheck.provider(PlacesRetrofitProvider.create(network, gson, baseClient))));
  final TorriTroDatabase database = DatabaseFactory.create(databaseModule, contextProvider,
      MigrationsFactory.create(databaseModule, contextProvider)).get();
  final Provider<DeviceRegistrationStore> devicePreferences = DoubleCheck.provider(DeviceRegistrationStoreFactory.create(contextProvider));
  final AnalyticsModule analyticsModule = new AnalyticsModule();
  final Provider<AnalyticsTracker> analytics = DoubleCheck.provider(AnalyticsTrackerFactory.create(
      TrackerFactory.create(analyticsModule, GoogleAnalyticsFactory.create(analyticsModule, contextProvider), contextProvider),
      GoogleAnalyticsFactory.create(analyticsModule, contextProvider), FirebaseAnalyticsFactory.create(analyticsModule, contextProvider)));
  final Provider<AuthRepository> auth = DoubleCheck.provider(AuthRepositoryFactory.create(
      ApiModule_ProvideAuthApiFactory.create(apiModule, retrofit),
      () -> PreferenceManager.getDefaultSharedPreferences(context), deviceInfo, schedulers));
  final Provider<FavouritesRepository> favourites = DoubleCheck.provider(FavouriteRepositoryFactory.create(
      ApiModule_ProvideFavoritesApiFactory.create(apiModule, retrofit),
      FavoriteShopDaoFactory.create(databaseModule, () -> database), auth, preferences));
  final Provider<BrochureRepository> brochures = DoubleCheck.provider(BrochureRepositoryFactory.create(
      ApiModule_ProvideBrochuresApiFactory.create(apiModule, retrofit), schedulers));
  final Provider<ThumborUrlBuilder> imageLoader = () -> new ThumborUrlBuilder(new GridSizer(context.getResources()));
  // The app-level state and the "user has seen the ad" processor (AppModule's boolean processor).
  final Provider<StringHolder> viewState = DoubleCheck.provider(StringHolderFactory.getInstance());
  final Provider<BooleanStore> scrollState = DoubleCheck.provider(BooleanStoreProvider.getInstance());
  final Provider<BooleanHolder> adState = DoubleCheck.provider(BooleanHolderFactory.getInstance());
  final BehaviorProcessor<Boolean> adSeen = BehaviorProcessor.createDefault(true);
  final PublishSubject<BrochureOpenSource> backgroundReturns = PublishSubject.create();

  ViewerGraph() throws Exception {
    server = StandInServer.start();
    if (!Fresco.hasBeenInitialized()) {
      // Fresco's Java code paths: its native libraries don't run on the JVM.
      ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
          .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
      config.experiment().setNativeCodeDisabled(true);
      Fresco.initialize(context, config.build());
    }
  }

  /** One viewer activity: its presenter and the processors it shares with its fragment's presenter. */
  final class Viewer {
    final AppCompatActivity activity;
    final Provider<BehaviorProcessor<kotlin.Unit>> shareProcessor = DoubleCheck.provider(UnitSubjectProvider.getInstance());
    final Provider<BehaviorProcessor<kotlin.Unit>> cutProcessor = DoubleCheck.provider(SubjectFactory.getInstance());
    final Provider<BehaviorProcessor<kotlin.Unit>> clearStateProcessor = DoubleCheck.provider(PublishSubjectFactory.create());
    final Provider<io.reactivex.subjects.BehaviorSubject<android.net.Uri>> uriSubject = DoubleCheck.provider(UriSubjectFactory.getInstance());
    final Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> pageEventSubject = DoubleCheck.provider(PublishSubjectProvider.getInstance());
    final Provider<kotlin.jvm.functions.Function1<String, android.net.Uri>> imageUri = UriFunctionFactory.create(imageLoader,
        IntValueFactoryAlt.getInstance(), IntValueFactory.getInstance());
    final BrochurePresenter activityPresenter;

    Viewer(AppCompatActivity activity) {
      this.activity = activity;
      activityPresenter = BrochurePresenterFactory.create(ClipboardElementDaoFactory.create(databaseModule, () -> database),
          brochures, ImageRepositoryFactory.create(() -> context.getCacheDir(), schedulers), BitmapTitleFactory.create(() -> activity),
          SubscriberFactory.create(shareProcessor), LazySubjectFactory.create(cutProcessor), UriObservableFactory.create(uriSubject),
          PageEventObservableFactory.create(pageEventSubject),
          BrochureViewActivityModule_ProvideShoppingListSubscriberFactory.create(clearStateProcessor), schedulers).get();
    }

    /** The presenter of a BrochureViewFragment of this activity. */
    BrochureDetailPresenter presenter(Fragment fragment) {
      Provider<Fragment> fragmentProvider = () -> fragment;
      return BrochureViewModelFactory.create(brochures, schedulers, favourites,
          VisitedBrochureDaoFactory.create(databaseModule, () -> database),
          BrochureStatsRepositoryFactory.create(devicePreferences, schedulers, ApiModule_ProvideBrochuresApiFactory.create(apiModule, retrofit)),
          LocationPresenterFactory.create(contextProvider, () -> () -> false, schedulers), preferences, resources,
          BrochureOpenSourceFactory.create(() -> activity), analytics, viewState, scrollState, adState, () -> NoOpAnalytics.INSTANCE,
          PageTimeTrackerFactory.create(resources), () -> adSeen, () -> adSeen, BooleanResourceFactory.create(resources),
          ImageUrlFactory.create(fragmentProvider), PageIdOptionalFactory.create(fragmentProvider),
          ObservableFromSubjectFactory.create(pageEventSubject), FlowableFromSubjectFactory.create(shareProcessor),
          SubjectFlowableFactory.create(cutProcessor), UriSingleFactory.create(uriSubject), DateFormatterFactory.create(contextProvider),
          BrochureViewActivityModule_ProvideShoppingListFlowableFactory.create(clearStateProcessor), () -> backgroundReturns,
          TitleFactory.create(fragmentProvider), imageUri, ImageRequestFunctionFactory.create(imageUri)).get();
    }
  }

  /** Subscribes and runs the main looper until the flowable has given count values. */
  static <T> TestSubscriber<T> await(Flowable<T> flowable, int count) throws InterruptedException {
    TestSubscriber<T> subscriber = flowable.test();
    await(() -> subscriber.valueCount() >= count || subscriber.errorCount() > 0);
    return subscriber;
  }

  /** Runs the main looper (where the app's Rx chains deliver) until the condition holds. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
    }
    fail("timed out");
  }
}
