/*
 * Turns a Retrofit instance into the app's HTTP service interfaces, one method per interface, for
 * the dependency graph to call. Every method passes its interface class to Retrofit.create. The
 * Retrofit given decides the base URL, converters and call adapters for every service made here.
 */
package com.torritro.folderfan.api;

import retrofit2.Retrofit;

/**
 * Holds no state, so one instance can serve all the factories below.
 */
public final class ApiModule {

  /**
   * A new Retrofit proxy comes back on each call; nothing is cached in this module.
   */
  public AuthApi provideAuthApi(Retrofit retrofit) {
    return retrofit.create(AuthApi.class);
  }

  public BrochuresApi provideBrochuresApi(Retrofit retrofit) {
    return retrofit.create(BrochuresApi.class);
  }

  public CategoriesApi provideCategoriesApi(Retrofit retrofit) {
    return retrofit.create(CategoriesApi.class);
  }

  public DevicesApi provideDevicesApi(Retrofit retrofit) {
    return retrofit.create(DevicesApi.class);
  }

  public FavouriteApi provideFavoritesApi(Retrofit retrofit) {
    return retrofit.create(FavouriteApi.class);
  }

  public LocationsApi provideLocationsApi(Retrofit retrofit) {
    return retrofit.create(LocationsApi.class);
  }

  public PlacesApi providePlacesApi(Retrofit retrofit) {
    return retrofit.create(PlacesApi.class);
  }

  public PostalCodeApi providePostalCodesApi(Retrofit retrofit) {
    return retrofit.create(PostalCodeApi.class);
  }

  public RootApi provideRootApi(Retrofit retrofit) {
    return retrofit.create(RootApi.class);
  }

  public SearchApi provideSearchApi(Retrofit retrofit) {
    return retrofit.create(SearchApi.class);
  }

  public SettingsApi provideSettingsApi(Retrofit retrofit) {
    return retrofit.create(SettingsApi.class);
  }

  public ShopsApi provideShopsApi(Retrofit retrofit) {
    return retrofit.create(ShopsApi.class);
  }

  public ShopSubscriptionApi provideShopSubscriptionApi(Retrofit retrofit) {
    return retrofit.create(ShopSubscriptionApi.class);
  }
}
