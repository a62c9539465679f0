package com.torritro.folderfan.lists;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torritro.folderfan.api.ApiModule;
import com.torritro.folderfan.api.ApiModule_ProvideAuthApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideBrochuresApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideCategoriesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideDevicesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideFavoritesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvidePlacesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideRootApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideSearchApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideSettingsApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideShopSubscriptionApiFactory;
import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics2.AnalyticsModule;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.analytics2.AnalyticsTrackerFactory;
import com.torritro.folderfan.common.analytics2.FirebaseAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.GoogleAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.TrackerFactory;
import com.torritro.folderfan.common.network.ApiClientFactory;
import com.torritro.folderfan.common.network.ApiKeyInterceptorProvider;
import com.torritro.folderfan.common.network.AuthRetrofitProvider;
import com.torritro.folderfan.common.network.CacheFactory;
import com.torritro.folderfan.common.network.CachedRetrofitProvider;
import com.torritro.folderfan.common.network.ConfigProvider;
import com.torritro.folderfan.common.network.CoordinatesClientFactory;
import com.torritro.folderfan.common.network.CoordinatesInterceptorFactory;
import com.torritro.folderfan.common.network.EmptyResponseInterceptorProvider;
import com.torritro.folderfan.common.network.GsonFactory;
import com.torritro.folderfan.common.network.LanguageInterceptorFactory;
import com.torritro.folderfan.common.network.NetworkModule;
import com.torritro.folderfan.common.network.PlacesApiClientFactory;
import com.torritro.folderfan.common.network.PlacesRetrofitProvider;
import com.torritro.folderfan.common.network.StoreProvider;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.common.tracking.LanguageManagerFactory;
import com.torritro.folderfan.common.GridConfigFactory;
import com.torritro.folderfan.common.analytics.NoOpAnalytics;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.common.tracking.DateFormatterFactory;
import com.torritro.folderfan.common.tracking.GridArranger;
import com.torritro.folderfan.common.tracking.GridArrangerFactory;
import com.torritro.folderfan.data.*;
import com.torritro.folderfan.db.CategoryVisitDao;
import com.torritro.folderfan.db.CategoryVisitDaoFactory;
import com.torritro.folderfan.db.DatabaseFactory;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.db.VisitedBrochureDaoFactory;
import com.torritro.folderfan.preferences.SeenBrochureStore;
import com.torritro.folderfan.preferences.SeenBrochureStoreFactory;
import com.torritro.folderfan.db.DatabaseModule;
import com.torritro.folderfan.db.FavoriteShopDao;
import com.torritro.folderfan.db.FavoriteShopDaoFactory;
import com.torritro.folderfan.db.MigrationsFactory;
import com.torritro.folderfan.db.TorriTroDatabase;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.DeviceRegistrationStoreFactory;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.PreferencesStoreFactory;
import com.torritro.folderfan.presenter.settings.location.PlacesRepository;
import com.torritro.folderfan.presenter.settings.location.PlacesRepositoryFactory;

import dagger.internal.DoubleCheck;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * A copy of data.AppGraph (the app's clients and repositories built with the tree's factories, wired
 * the way AppComponent wires them), with what the list screens' presenters take besides.
 */
class ListGraph {
  final Context context = RuntimeEnvironment.getApplication();
  final StandInServer server;
  final NetworkModule network = NetworkModule.instance;
  final ApiModule apiModule = new ApiModule();
  final DatabaseModule databaseModule = new DatabaseModule();
  final Provider<Context> contextProvider = () -> context;
  final Provider<SchedulerProvider> schedulers = DoubleCheck.provider(ConfigProvider.create(network));
  final Provider<PreferencesStore> preferences = DoubleCheck.provider(PreferencesStoreFactory.create(contextProvider, schedulers));
  final Provider<LanguageManager> deviceInfo = LanguageManagerFactory.create(context::getResources, preferences);
  final Provider<Cache> cache = DoubleCheck.provider(CacheFactory.create(network, contextProvider));
  // ProvideBaseOkHttpClient(cache, LoggingInterceptor, HeaderInterceptor), then the authorized client.
  // Keeps no idle connection: the lists' refresh switchMaps cancel calls all the time, and OkHttp 3.14
  // retries forever on a pooled connection whose socket a cancelled call closed (Socket.setSoTimeout).
  final Provider<OkHttpClient> baseClient = DoubleCheck.provider(() -> ApiClientFactory.create(network, cache,
      EmptyResponseInterceptorProvider.create(), LanguageInterceptorFactory.create(deviceInfo)).get().newBuilder()
      .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS)).build());
  final Provider<OkHttpClient> authorizedClient = DoubleCheck.provider(CoordinatesClientFactory.create(network, baseClient,
      CoordinatesInterceptorFactory.create(preferences)));
  final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create(network));
  // ProvideBaseRetrofit is PlacesRetrofitProvider, ProvideRetrofit CachedRetrofitProvider.
  final Provider<Retrofit> retrofit = DoubleCheck.provider(CachedRetrofitProvider.create(network, authorizedClient,
      DoubleCheck.provider(PlacesRetrofitProvider.create(network, gson, baseClient))));
  // ProvidePlacesRetrofit is AuthRetrofitProvider.
  final Provider<Retrofit> placesRetrofit = DoubleCheck.provider(AuthRetrofitProvider.create(network, gson,
      DoubleCheck.provider(PlacesApiClientFactory.create(network, cache, ApiKeyInterceptorProvider.create(), StoreProvider.create(deviceInfo)))));
  final TorriTroDatabase database = DatabaseFactory.create(databaseModule, contextProvider,
      MigrationsFactory.create(databaseModule, contextProvider)).get();
  final Provider<FavoriteShopDao> shopDao = FavoriteShopDaoFactory.create(databaseModule, () -> database);
  final Provider<DeviceRegistrationStore> devicePreferences = DoubleCheck.provider(DeviceRegistrationStoreFactory.create(contextProvider));
  final AnalyticsModule analyticsModule = new AnalyticsModule();
  final Provider<AnalyticsTracker> analytics = DoubleCheck.provider(AnalyticsTrackerFactory.create(
      TrackerFactory.create(analyticsModule, GoogleAnalyticsFactory.create(analyticsModule, contextProvider), contextProvider),
      GoogleAnalyticsFactory.create(analyticsModule, contextProvider), FirebaseAnalyticsFactory.create(analyticsModule, contextProvider)));
  final Provider<AuthRepository> auth = DoubleCheck.provider(AuthRepositoryFactory.create(
      ApiModule_ProvideAuthApiFactory.create(apiModule, retrofit),
      () -> PreferenceManager.getDefaultSharedPreferences(context), deviceInfo, schedulers));
  final Provider<DeviceRegistrationRepository> devices = DoubleCheck.provider(DeviceRepositoryFactory.create(
      ApiModule_ProvideDevicesApiFactory.create(apiModule, retrofit), devicePreferences, schedulers, deviceInfo, analytics));
  final Provider<ShopSubscriptionRepository> shopSubscriptions = DoubleCheck.provider(ShopSubscriptionRepositoryFactory.create(
      ApiModule_ProvideShopSubscriptionApiFactory.create(apiModule, retrofit), devices, schedulers));
  final Provider<FavoritesRepository> settings = DoubleCheck.provider(SettingsRepositoryFactory.create(
      ApiModule_ProvideSettingsApiFactory.create(apiModule, retrofit), shopDao));
  final Provider<FavouritesRepository> favourites = DoubleCheck.provider(FavouriteRepositoryFactory.create(
      ApiModule_ProvideFavoritesApiFactory.create(apiModule, retrofit), shopDao, auth, preferences));
  final Provider<BrochureRepository> brochures = DoubleCheck.provider(BrochureRepositoryFactory.create(
      ApiModule_ProvideBrochuresApiFactory.create(apiModule, retrofit), schedulers));
  final Provider<CategoryRepository> categories = DoubleCheck.provider(CategoryRepositoryFactory.create(
      ApiModule_ProvideCategoriesApiFactory.create(apiModule, retrofit), preferences, schedulers));
  final Provider<SearchRepository> search = DoubleCheck.provider(SearchRepositoryFactory.create(
      ApiModule_ProvideSearchApiFactory.create(apiModule, retrofit), schedulers));
  final Provider<RootApi> rootApi = DoubleCheck.provider(ApiModule_ProvideRootApiFactory.create(apiModule, retrofit));
  final Provider<PlacesRepository> places = DoubleCheck.provider(PlacesRepositoryFactory.create(
      ApiModule_ProvidePlacesApiFactory.create(apiModule, placesRetrofit)));

  final Provider<VisitedBrochureDao> visitedBrochures = VisitedBrochureDaoFactory.create(databaseModule, () -> database);
  final Provider<CategoryVisitDao> categoryVisits = CategoryVisitDaoFactory.create(databaseModule, () -> database);
  final Provider<DateFormatter> dateFormatter = DateFormatterFactory.create(contextProvider);
  final Provider<GridArranger> gridArranger = GridArrangerFactory.create(GridConfigFactory.create(context::getResources));
  final Provider<SeenBrochureStore> seenBrochures = DoubleCheck.provider(SeenBrochureStoreFactory.create(contextProvider));
  // AppModule's ResourceHelper: the Cyrifen tracker, as AppComponent passes it to the list presenters.
  final Provider<com.torritro.folderfan.common.analytics.AnalyticsTracker> cyrifen = () -> NoOpAnalytics.INSTANCE;

  ListGraph() throws Exception {
    server = StandInServer.start();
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
