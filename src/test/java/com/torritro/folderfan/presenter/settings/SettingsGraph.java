package com.torritro.folderfan.presenter.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.torritro.folderfan.api.ApiModule;
import com.torritro.folderfan.api.ApiModule_ProvideDevicesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvidePlacesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvidePostalCodesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideRootApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideShopsApiFactory;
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
import com.torritro.folderfan.common.network.ApiRetrofitProvider;
import com.torritro.folderfan.common.network.AuthRetrofitProvider;
import com.torritro.folderfan.common.network.CacheFactory;
import com.torritro.folderfan.common.network.CachedRetrofitProvider;
import com.torritro.folderfan.common.network.ConfigProvider;
import com.torritro.folderfan.common.network.ContextStoreProvider;
import com.torritro.folderfan.common.network.CoordinatesClientFactory;
import com.torritro.folderfan.common.network.CoordinatesInterceptorFactory;
import com.torritro.folderfan.common.network.EmptyResponseInterceptorProvider;
import com.torritro.folderfan.common.network.GsonFactory;
import com.torritro.folderfan.common.network.LanguageInterceptorFactory;
import com.torritro.folderfan.common.network.NetworkModule;
import com.torritro.folderfan.common.network.PlacesApiClientFactory;
import com.torritro.folderfan.common.network.PlacesRetrofitProvider;
import com.torritro.folderfan.common.network.PostcodeClientFactory;
import com.torritro.folderfan.common.network.StoreProvider;
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.common.tracking.LanguageManagerFactory;
import com.torritro.folderfan.data.DeviceRegistrationRepository;
import com.torritro.folderfan.data.DeviceRepositoryFactory;
import com.torritro.folderfan.data.ShopsRepository;
import com.torritro.folderfan.data.ShopsRepositoryFactory;
import com.torritro.folderfan.preferences.DeviceRegistrationStore;
import com.torritro.folderfan.preferences.DeviceRegistrationStoreFactory;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.PreferencesStoreFactory;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource;
import com.torritro.folderfan.presenter.settings.location.LocationPresenterFactory;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenter2;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenterFactory;
import com.torritro.folderfan.presenter.settings.location.LocationViewFactory;
import com.torritro.folderfan.presenter.settings.location.PlacesRepository;
import com.torritro.folderfan.presenter.settings.location.PlacesRepositoryFactory;
import com.torritro.folderfan.presenter.settings.location.PostalCodeRepository;
import com.torritro.folderfan.presenter.settings.location.PostalCodeRepositoryFactory;
import com.torritro.folderfan.presenter.settings.map.PresenterFactory;
import com.torritro.folderfan.presenter.settings.map.ShopMapPresenter;

import dagger.internal.DoubleCheck;

import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The settings screens' presenters built with the tree's factories as AppComponent wires them (its
 * names in the comments), against the stand-in server.
 */
final class SettingsGraph {
  final Context context = RuntimeEnvironment.getApplication();
  final StandInServer server;
  final NetworkModule network = NetworkModule.instance;
  final ApiModule apiModule = new ApiModule();
  final Provider<Context> contextProvider = () -> context;
  final Provider<SchedulerProvider> schedulers = DoubleCheck.provider(ConfigProvider.create(network));
  final Provider<PreferencesStore> preferences = DoubleCheck.provider(PreferencesStoreFactory.create(contextProvider, schedulers));
  // DeviceInfo
  final Provider<LanguageManager> deviceInfo = LanguageManagerFactory.create(context::getResources, preferences);
  final Provider<Cache> cache = DoubleCheck.provider(CacheFactory.create(network, contextProvider));
  final Provider<OkHttpClient> baseClient = DoubleCheck.provider(ApiClientFactory.create(network, cache,
      EmptyResponseInterceptorProvider.create(), LanguageInterceptorFactory.create(deviceInfo)));
  final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create(network));
  final Provider<Retrofit> retrofit = DoubleCheck.provider(CachedRetrofitProvider.create(network,
      DoubleCheck.provider(CoordinatesClientFactory.create(network, baseClient, CoordinatesInterceptorFactory.create(preferences))),
      DoubleCheck.provider(PlacesRetrofitProvider.create(network, gson, baseClient))));
  final Provider<RootApi> rootApi = DoubleCheck.provider(ApiModule_ProvideRootApiFactory.create(apiModule, retrofit));
  final Provider<PlacesRepository> places = DoubleCheck.provider(PlacesRepositoryFactory.create(
      ApiModule_ProvidePlacesApiFactory.create(apiModule, DoubleCheck.provider(AuthRetrofitProvider.create(network, gson,
          DoubleCheck.provider(PlacesApiClientFactory.create(network, cache, ApiKeyInterceptorProvider.create(), StoreProvider.create(deviceInfo))))))));
  final Provider<PostalCodeRepository> postalCodes = DoubleCheck.provider(PostalCodeRepositoryFactory.create(
      ApiModule_ProvidePostalCodesApiFactory.create(apiModule, DoubleCheck.provider(ApiRetrofitProvider.create(network, gson,
          DoubleCheck.provider(PostcodeClientFactory.create(network, cache, ContextStoreProvider.create(contextProvider)))))), schedulers));
  final Provider<ShopsRepository> shops = DoubleCheck.provider(ShopsRepositoryFactory.create(
      ApiModule_ProvideShopsApiFactory.create(apiModule, retrofit), preferences));
  final Provider<DeviceRegistrationStore> devicePreferences = DoubleCheck.provider(DeviceRegistrationStoreFactory.create(contextProvider));
  final AnalyticsModule analyticsModule = new AnalyticsModule();
  final Provider<AnalyticsTracker> analytics = DoubleCheck.provider(AnalyticsTrackerFactory.create(
      TrackerFactory.create(analyticsModule, GoogleAnalyticsFactory.create(analyticsModule, contextProvider), contextProvider),
      GoogleAnalyticsFactory.create(analyticsModule, contextProvider), FirebaseAnalyticsFactory.create(analyticsModule, contextProvider)));
  final Provider<DeviceRegistrationRepository> devices = DoubleCheck.provider(DeviceRepositoryFactory.create(
      ApiModule_ProvideDevicesApiFactory.create(apiModule, retrofit), devicePreferences, schedulers, deviceInfo, analytics));
  // AppModule's BooleanCheck: whether the app holds the location permission.
  final Provider<Function0<Boolean>> locationPermission = () -> () ->
      ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  // LocationHelper
  final Provider<DeviceLocationSource> locationHelper = DoubleCheck.provider(LocationPresenterFactory.create(contextProvider, locationPermission, schedulers));

  // Each Robolectric sandbox (a test with its own graphics mode or shadows) starts its own server:
  // the hosts point at this test's one while it runs, and back at the one they named before.
  private final String hosts = System.getProperty("hosts.override");

  SettingsGraph() throws Exception {
    server = StandInServer.start();
    System.setProperty("hosts.override", server.url());
  }

  void close() {
    if (hosts == null) {
      System.clearProperty("hosts.override");
    } else {
      System.setProperty("hosts.override", hosts);
    }
  }

  /** LocationComponent: LocationSearch, then LocationPresenter. */
  LocationSettingsPresenter2 locationPresenter() {
    return LocationSettingsPresenterFactory.create(locationHelper, deviceInfo, preferences,
        DoubleCheck.provider(LocationViewFactory.create(places, postalCodes, schedulers)), schedulers).get();
  }

  /** MapComponent's MapPresenter. */
  ShopMapPresenter mapPresenter() {
    return PresenterFactory.create(locationHelper, preferences, schedulers, context::getResources, shops).get();
  }

  /** Runs the main looper (where the presenters deliver) until the condition holds. */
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
