/*
 * Builds the app's data layer for Robolectric tests out of the generated factories: providers are
 * chained by hand so that each repository gets the same clients, Gson, schedulers and preferences
 * it would get in the app. Most providers are wrapped in DoubleCheck, so every `get()` on the same
 * field returns one shared instance and a whole test sees a single Retrofit, OkHttp cache and
 * database. Field initializers run in declaration order before the constructor body starts the
 * server, and only the database is built eagerly. Tests use `await` to subscribe to a repository
 * stream and pump the main looper until results arrive.
 */
package com.torritro.folderfan.data;

import android.content.Context;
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
import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.analytics2.AnalyticsModule;
import com.torritro.folderfan.common.analytics2.AnalyticsTracker;
import com.torritro.folderfan.common.analytics2.AnalyticsTrackerFactory;
import com.torritro.folderfan.common.analytics2.FirebaseAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.GoogleAnalyticsFactory;
import com.torritro.folderfan.common.analytics2.TrackerFactory;
import com.torritro.folderfan.common.network.ApiClientFactory;
import com.torritro.folderfan.common.network.ApiKeyInterceptorProvider;
import com.torritro.folderfan.common.network.PlacesRetrofitProvider;
import com.torritro.folderfan.common.network.CacheFactory;
import com.torritro.folderfan.common.network.RetrofitWithClientProvider;
import com.torritro.folderfan.common.network.SchedulersFactory;
import com.torritro.folderfan.common.network.CoordinatesClientFactory;
import com.torritro.folderfan.common.network.CoordinatesInterceptorFactory;
import com.torritro.folderfan.common.network.EmptyResponseInterceptorProvider;
import com.torritro.folderfan.common.network.GsonFactory;
import com.torritro.folderfan.common.network.LanguageInterceptorFactory;
import com.torritro.folderfan.common.network.NetworkModule;
import com.torritro.folderfan.common.network.PlacesApiClientFactory;
import com.torritro.folderfan.common.network.BaseRetrofitProvider;
import com.torritro.folderfan.common.network.LanguageQueryInterceptorFactory;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.common.tracking.LanguageManagerFactory;
import com.torritro.folderfan.db.DatabaseFactory;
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

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The app's clients and repositories built with the tree's factories, wired the way AppComponent
 * wires them (its names in the comments), against the stand-in server.
 */
public class AppGraph {
  public final Context context = RuntimeEnvironment.getApplication();
  public final StandInServer server;
  public final NetworkModule network = NetworkModule.instance;
  public final ApiModule apiModule = new ApiModule();
  public final DatabaseModule databaseModule = new DatabaseModule();
  public final Provider<Context> contextProvider = () -> context;
  /**
   * Memoized so that every repository and store below shares one SchedulerProvider rather than
   * creating its own.
   */
  public final Provider<SchedulerProvider> schedulers = DoubleCheck.provider(SchedulersFactory.create(network));
  public final Provider<PreferencesStore> preferences = DoubleCheck.provider(PreferencesStoreFactory.create(contextProvider, schedulers));
  /**
   * Not wrapped in DoubleCheck, so no caching is added here and each `get()` goes back to the
   * factory; `context::getResources` is passed as a provider and read only when the factory asks
   * for it.
   */
  public final Provider<LanguageManager> deviceInfo = LanguageManagerFactory.create(context::getResources, preferences);
  /**
   * One memoized cache, shared by the base client and the places client below.
   */
  public final Provider<Cache> cache = DoubleCheck.provider(CacheFactory.create(network, contextProvider));
  // ProvideBaseOkHttpClient(cache, LoggingInterceptor, HeaderInterceptor), then the authorized client.
  public final Provider<OkHttpClient> baseClient = DoubleCheck.provider(ApiClientFactory.create(network, cache,
      EmptyResponseInterceptorProvider.create(), LanguageInterceptorFactory.create(deviceInfo)));
  /**
   * Builds on `baseClient` and adds an interceptor fed from `preferences`; the recent-brochures
   * test relies on this to see the saved address's coordinates and postcode as request parameters.
   */
  public final Provider<OkHttpClient> authorizedClient = DoubleCheck.provider(CoordinatesClientFactory.create(network, baseClient,
      CoordinatesInterceptorFactory.create(preferences)));
  public final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create(network));
  /**
   * The single Retrofit shared by every ApiModule factory below except places; it is built from
   * the authorized client on top of a memoized base Retrofit made from `gson` and `baseClient`.
   */
  public final Provider<Retrofit> retrofit = DoubleCheck.provider(RetrofitWithClientProvider.create(network, authorizedClient,
      DoubleCheck.provider(BaseRetrofitProvider.create(network, gson, baseClient))));
  /**
   * A separate Retrofit for the places API whose client adds an API-key interceptor and a language
   * query interceptor over the shared cache; the places test checks for the `key` and `language`
   * parameters it produces.
   */
  public final Provider<Retrofit> placesRetrofit = DoubleCheck.provider(PlacesRetrofitProvider.create(network, gson,
      DoubleCheck.provider(PlacesApiClientFactory.create(network, cache, ApiKeyInterceptorProvider.create(), LanguageQueryInterceptorFactory.create(deviceInfo)))));
  public final TorriTroDatabase database = DatabaseFactory.create(databaseModule, contextProvider,
      MigrationsFactory.create(databaseModule, contextProvider)).get();
  /**
   * The lambda always hands back this one database, so every DAO made from it reads and writes the
   * same file.
   */
  public final Provider<FavoriteShopDao> shopDao = FavoriteShopDaoFactory.create(databaseModule, () -> database);
  public final Provider<DeviceRegistrationStore> devicePreferences = DoubleCheck.provider(DeviceRegistrationStoreFactory.create(contextProvider));
  public final AnalyticsModule analyticsModule = new AnalyticsModule();
  public final Provider<AnalyticsTracker> analytics = DoubleCheck.provider(AnalyticsTrackerFactory.create(
      TrackerFactory.create(analyticsModule, GoogleAnalyticsFactory.create(analyticsModule, contextProvider), contextProvider),
      GoogleAnalyticsFactory.create(analyticsModule, contextProvider), FirebaseAnalyticsFactory.create(analyticsModule, contextProvider)));
  /**
   * The lambda looks up the default SharedPreferences each time it is called; the repository also
   * receives `deviceInfo` and the shared schedulers.
   */
  public final Provider<AuthRepository> auth = DoubleCheck.provider(AuthRepositoryFactory.create(
      ApiModule_ProvideAuthApiFactory.create(apiModule, retrofit),
      () -> PreferenceManager.getDefaultSharedPreferences(context), deviceInfo, schedulers));
  /**
   * Later providers such as `shopSubscriptions` take this memoized provider, so they act under the
   * same registered device.
   */
  public final Provider<DeviceRegistrationRepository> devices = DoubleCheck.provider(DeviceRepositoryFactory.create(
      ApiModule_ProvideDevicesApiFactory.create(apiModule, retrofit), devicePreferences, schedulers, deviceInfo, analytics));
  public final Provider<ShopSubscriptionRepository> shopSubscriptions = DoubleCheck.provider(ShopSubscriptionRepositoryFactory.create(
      ApiModule_ProvideShopSubscriptionApiFactory.create(apiModule, retrofit), devices, schedulers));
  public final Provider<FavoritesRepository> settings = DoubleCheck.provider(FavoritesRepositoryFactory.create(
      ApiModule_ProvideSettingsApiFactory.create(apiModule, retrofit), shopDao));
  public final Provider<FavouritesRepository> favourites = DoubleCheck.provider(FavouriteRepositoryFactory.create(
      ApiModule_ProvideFavoritesApiFactory.create(apiModule, retrofit), shopDao, auth, preferences));
  public final Provider<BrochureRepository> brochures = DoubleCheck.provider(BrochureRepositoryFactory.create(
      ApiModule_ProvideBrochuresApiFactory.create(apiModule, retrofit), schedulers));
  public final Provider<CategoryRepository> categories = DoubleCheck.provider(CategoryRepositoryFactory.create(
      ApiModule_ProvideCategoriesApiFactory.create(apiModule, retrofit), preferences, schedulers));
  public final Provider<SearchRepository> search = DoubleCheck.provider(SearchRepositoryFactory.create(
      ApiModule_ProvideSearchApiFactory.create(apiModule, retrofit), schedulers));
  /**
   * Exposed as a raw API rather than a repository, because the newsletter test builds
   * NewsletterDao from it directly.
   */
  public final Provider<RootApi> rootApi = DoubleCheck.provider(ApiModule_ProvideRootApiFactory.create(apiModule, retrofit));
  public final Provider<PlacesRepository> places = DoubleCheck.provider(PlacesRepositoryFactory.create(
      ApiModule_ProvidePlacesApiFactory.create(apiModule, placesRetrofit)));

  /**
   * Runs only after every field initializer has finished, so no initializer may touch `server`.
   * Providers are lazy, so requests still happen only after the server has started.
   */
  public AppGraph() throws Exception {
    server = StandInServer.start();
  }

  /** Subscribes and runs the main looper until the flowable has given count values. */
  public static <T> TestSubscriber<T> await(Flowable<T> flowable, int count) throws InterruptedException {
    // `test()` subscribes at once, so emissions that happen while the looper runs are already
    // recorded.
    TestSubscriber<T> subscriber = flowable.test();
    // Returns as soon as an error arrives as well as at `count` values, so a failing stream does
    // not keep the test waiting. A caller that then calls `values().get(0)` on an empty list gets
    // an IndexOutOfBoundsException.
    ProgramStart.await(() -> subscriber.valueCount() >= count || subscriber.errorCount() > 0);
    return subscriber;
  }

}
