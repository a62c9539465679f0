/*
 * Builds the location-settings and shop-map presenters from generated factories on top of
 * AppGraph. It adds a postal-code repository with its own Retrofit and HTTP client, a shops
 * repository, and a location source whose permission check asks the running context each time.
 * Constructing a graph points the hosts.override system property at this graph's server and
 * remembers the earlier value; close must be called afterwards to restore or clear it.
 */
package com.torritro.folderfan.presenter.settings;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.torritro.folderfan.api.ApiModule_ProvidePostalCodesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideShopsApiFactory;
import com.torritro.folderfan.common.network.PostalCodesRetrofitProvider;
import com.torritro.folderfan.common.network.BasicAuthInterceptorFactory;
import com.torritro.folderfan.common.network.PostcodeClientFactory;
import com.torritro.folderfan.data.AppGraph;
import com.torritro.folderfan.data.ShopsRepository;
import com.torritro.folderfan.data.ShopsRepositoryFactory;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSource;
import com.torritro.folderfan.presenter.settings.location.DeviceLocationSourceFactory;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenter;
import com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenterFactory;
import com.torritro.folderfan.presenter.settings.location.SearchLocationDaoFactory;
import com.torritro.folderfan.presenter.settings.location.PostalCodeRepository;
import com.torritro.folderfan.presenter.settings.location.PostalCodeRepositoryFactory;
import com.torritro.folderfan.presenter.settings.map.ShopMapPresenterFactory;
import com.torritro.folderfan.presenter.settings.map.ShopMapPresenter;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;


/**
 * The settings screens' presenters built with the tree's factories as AppComponent wires them (its
 * names in the comments), against the stand-in server.
 */
final class SettingsGraph extends AppGraph {
  /**
   * Each layer (client, Retrofit, API, repository) is memoized, so the postal-code stack is built
   * once per graph. The client's basic-auth interceptor reads the context.
   */
  final Provider<PostalCodeRepository> postalCodes = DoubleCheck.provider(PostalCodeRepositoryFactory.create(
      ApiModule_ProvidePostalCodesApiFactory.create(apiModule, DoubleCheck.provider(PostalCodesRetrofitProvider.create(network, gson,
          DoubleCheck.provider(PostcodeClientFactory.create(network, cache, BasicAuthInterceptorFactory.create(contextProvider)))))), schedulers));
  final Provider<ShopsRepository> shops = DoubleCheck.provider(ShopsRepositoryFactory.create(
      ApiModule_ProvideShopsApiFactory.create(apiModule, retrofit), preferences));
  // AppModule's BooleanCheck: whether the app holds the location permission.
  final Provider<Function0<Boolean>> locationPermission = () -> () ->
      ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  // LocationHelper
  final Provider<DeviceLocationSource> locationHelper = DoubleCheck.provider(DeviceLocationSourceFactory.create(contextProvider, locationPermission, schedulers));

  // Each Robolectric sandbox (a test with its own graphics mode or shadows) starts its own server:
  // the hosts point at this test's one while it runs, and back at the one they named before.
  private final String hosts;

  SettingsGraph() throws Exception {
    // The earlier value is read before the private constructor overwrites it; it is null when
    // nothing was set.
    this(System.getProperty("hosts.override"));
  }

  private SettingsGraph(String hosts) throws Exception {
    this.hosts = hosts;
    // Overwrites the property, so hosts resolved from now on point at this graph's server.
    System.setProperty("hosts.override", server.url());
  }

  void close() {
    // With no earlier value the property is cleared, so later code never sees this graph's server
    // address.
    if (hosts == null) {
      System.clearProperty("hosts.override");
    } else {
      System.setProperty("hosts.override", hosts);
    }
  }

  /** LocationComponent: LocationSearch, then LocationPresenter. */
  LocationSettingsPresenter locationPresenter() {
    // Every call builds a new presenter; the search DAO is memoized only within this one call.
    return LocationSettingsPresenterFactory.create(locationHelper, deviceInfo, preferences,
        DoubleCheck.provider(SearchLocationDaoFactory.create(places, postalCodes, schedulers)), schedulers).get();
  }

  /** MapComponent's MapPresenter. */
  ShopMapPresenter mapPresenter() {
    // Shares the location source and shops repository with the location presenter built from the
    // same graph.
    return ShopMapPresenterFactory.create(locationHelper, preferences, schedulers, context::getResources, shops).get();
  }
}
