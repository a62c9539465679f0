/*
 * Builds the application's object graph with Dagger and injects the application, its activities,
 * the messaging service, and the fragments hosted by three activities. The root component wires
 * every shared provider once in initialize(). Most are wrapped in DoubleCheck, so each yields one
 * instance for the component's lifetime. The order of those assignments matters, because later
 * factories receive fields assigned earlier. inject() gives the application
 * DispatchingAndroidInjectors backed by a class-keyed map of builder providers. An injected
 * activity or service is seeded into a fresh builder and built into a new subcomponent, which
 * reads root providers through AppComponent.this and adds its own per-activity ones.
 * MainComponent, BrochureViewComponent and ShoppingListChooserComponent extend that map with
 * fragment builders, so their fragments get a further nested subcomponent.
 */
package com.torritro.folderfan;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentManager;
import androidx.room.migration.Migration;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.folderfan.activities.SplashActivity;
import com.torritro.folderfan.api.ApiModule;
import com.torritro.folderfan.api.ApiModule_ProvideAuthApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideBrochuresApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideCategoriesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideDevicesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideFavoritesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvidePlacesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvidePostalCodesApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideRootApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideSearchApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideSettingsApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideShopSubscriptionApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideShopsApiFactory;
import com.torritro.folderfan.api.AuthApi;
import com.torritro.folderfan.api.BrochuresApi;
import com.torritro.folderfan.api.CategoriesApi;
import com.torritro.folderfan.api.DevicesApi;
import com.torritro.folderfan.api.FavouriteApi;
import com.torritro.folderfan.api.PlacesApi;
import com.torritro.folderfan.api.PostalCodeApi;
import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.api.SearchApi;
import com.torritro.folderfan.api.SettingsApi;
import com.torritro.folderfan.api.ShopSubscriptionApi;
import com.torritro.folderfan.api.ShopsApi;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.db.TorriTroDatabase;
import com.torritro.folderfan.presenter.brochure.BrochureViewActivity;
import com.torritro.folderfan.presenter.brochure.BrochureViewFragment;
import com.torritro.folderfan.presenter.search.SearchActivity;
import com.torritro.folderfan.presenter.settings.MyMaterialActivityChooserActivity;
import com.torritro.folderfan.presenter.settings.favourites.FavoritesSettingsActivity;
import com.torritro.folderfan.presenter.settings.location.LocationActivity;
import com.torritro.folderfan.presenter.settings.map.MapActivity;
import com.torritro.folderfan.presenter.settings.newsletter.NewsletterActivity;
import com.torritro.folderfan.presenter.settings.startscreen.ChooseStartScreenActivity;
import com.torritro.folderfan.presenter.shoppinglist.chooser.ShoppingListChooserActivity;
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity;
import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity;
import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

// Dagger component that builds the application's object graph and injects activities, fragments and services.
public final class AppComponent implements ApplicationComponent {
    /**
     * Provider of the LanguageManager, built from the resources and preferences-store providers.
     * It is the bare LanguageManagerFactory, not wrapped in DoubleCheck, so nothing in this class
     * caches its result. The two language interceptors, DeviceRegistrationRepository,
     * AuthRepository and LocationSettingsPresenter all receive this provider itself, not an
     * instance.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.tracking.LanguageManager> deviceInfoProvider;
    /**
     * Retrofit used only by the places API. It is built from the shared Gson and
     * placesOkHttpClientProvider, not from the base client, so places requests take that client's
     * API-key and language-query interceptors instead of the base chain.
     */
    private javax.inject.Provider<Retrofit> placesRetrofitProvider;
    /**
     * Cached LanguageInterceptor built over the LanguageManager provider. Together with the cache
     * and the empty-response interceptor, it is one of the inputs of the base OkHttp client.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.network.LanguageInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<PlacesApi> placesApiProvider;
    /**
     * Base OkHttp client, built once from the cache, an empty-response interceptor and the
     * language interceptor. Two chains start from it: authorizedOkHttpClientProvider adds the
     * coordinates interceptor on top of it, and baseRetrofitProvider is built directly on it.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> baseOkHttpClientProvider;
    private javax.inject.Provider<com.torritro.folderfan.presenter.settings.location.PlacesRepository> placesRepositoryProvider;
    /**
     * Holds the CoordinatesInterceptorFactory over the preferences store, stored bare rather than
     * through DoubleCheck. The authorized-client factory receives the same object under its
     * factory type.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.network.CoordinatesInterceptor> authInterceptorProvider;
    /**
     * Holds the BasicAuthInterceptorFactory over the raw context provider, stored bare like the
     * coordinates interceptor. The postal-code client is the only one that takes it.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.network.BasicAuthInterceptor> postalCodeInterceptorProvider;
    /**
     * Client that combines the base client provider with the coordinates interceptor.
     * retrofitProvider is the only consumer of this provider.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> authorizedOkHttpClientProvider;
    /**
     * Client for postal-code lookups, built from the shared cache and the basic-auth interceptor
     * without the base client. Only postalCodeRetrofitProvider uses it.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> postalCodeOkHttpClientProvider;
    /**
     * One Gson instance created from networkModule. The base, places and postal-code Retrofit
     * builders all receive this same cached provider.
     */
    private javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private javax.inject.Provider<Retrofit> postalCodeRetrofitProvider;
    /**
     * Retrofit over the base client and the shared Gson. retrofitProvider takes it together with
     * the authorized client, and nothing else reads it.
     */
    private javax.inject.Provider<Retrofit> baseRetrofitProvider;
    private javax.inject.Provider<PostalCodeApi> postalCodeApiProvider;
    /**
     * Retrofit from which ten ApiModule services are created: categories, shop subscription,
     * devices, brochures, favourites, auth, root, settings, shops and search. Places and postal
     * codes use their own Retrofit instances instead.
     */
    private javax.inject.Provider<Retrofit> retrofitProvider;
    private javax.inject.Provider<com.torritro.folderfan.presenter.settings.location.PostalCodeRepository> postalCodeRepositoryProvider;
    private javax.inject.Provider<CategoriesApi> categoriesApiProvider;
    /**
     * Holds the NewsletterDao built from the root API and schedulers. Each NewsletterActivity
     * injection reads it when it constructs a NewsletterPresenter.
     */
    private javax.inject.Provider<com.torritro.folderfan.presenter.settings.newsletter.NewsletterDao> newsletterRepositoryProvider;
    private javax.inject.Provider<com.torritro.folderfan.data.CategoryRepository> categoriesRepositoryProvider;
    private javax.inject.Provider<ShopsApi> shopsApiProvider;
    /**
     * Room migrations array built from the raw context. The database factory is its only consumer.
     */
    private javax.inject.Provider<Migration[]> migrationsProvider;
    private javax.inject.Provider<com.torritro.folderfan.data.ShopsRepository> shopsRepositoryProvider;
    /**
     * Single TorriTroDatabase for the component's lifetime. The five DAO providers (category
     * visits, visited brochures, favourite shops, clipboard elements and shopping lists) each read
     * this provider, so they share one database instance.
     */
    private javax.inject.Provider<TorriTroDatabase> databaseProvider;
    private javax.inject.Provider<SearchApi> searchApiProvider;
    /**
     * Category-visit DAO. The drawer, category and category-list presenters take it.
     */
    private javax.inject.Provider<com.torritro.folderfan.db.CategoryVisitDao> categoryDaoProvider;
    private javax.inject.Provider<com.torritro.folderfan.data.SearchRepository> searchRepositoryProvider;
    private javax.inject.Provider<ShopSubscriptionApi> shopSubscriptionApiProvider;
    private javax.inject.Provider<DevicesApi> devicesApiProvider;
    /**
     * DeviceRegistrationStore over the application context. It is read by the device repository,
     * the brochure stats repository, the splash presenter, the messaging service, and each
     * DeviceRegistrationSubscriber created in this class.
     */
    private javax.inject.Provider<com.torritro.folderfan.preferences.DeviceRegistrationStore> devicePreferencesProvider;
    /**
     * DeviceRegistrationRepository. ShopSubscriptionRepository depends on it, and the splash
     * presenter, messaging service and notification settings presenter receive it directly.
     */
    private javax.inject.Provider<com.torritro.folderfan.data.DeviceRegistrationRepository> devicesRepositoryProvider;
    private javax.inject.Provider<com.torritro.folderfan.data.ShopSubscriptionRepository> shopSubscriptionRepositoryProvider;
    private javax.inject.Provider<BrochuresApi> brochuresApiProvider;
    private javax.inject.Provider<com.torritro.folderfan.data.BrochureRepository> brochuresRepositoryProvider;
    /**
     * Visited-brochure DAO, shared by the search, favourites, category, brochures and
     * brochure-detail presenters.
     */
    private javax.inject.Provider<com.torritro.folderfan.db.VisitedBrochureDao> brochureDaoProvider;
    private javax.inject.Provider<com.torritro.folderfan.common.tracking.DateFormatter> dateFormatterProvider;
    /**
     * Holds the analytics-package AnalyticsTracker, a different type from the analytics2 one in
     * analyticsTracker. It is built straight from resources with no caching, and
     * provideResourceHelper() calls the same module method directly.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.analytics.AnalyticsTracker> resourceHelperProvider;
    /**
     * GridSizer built from resources. Its only consumer is the ThumborUrlBuilder provider on the
     * next field.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.GridSizer> imageConfigProvider;
    /**
     * Single ThumborUrlBuilder built on the GridSizer. The search delegates, brochure and category
     * delegates, similar-brochure delegate, UriFunction and the brochure fragment all take it.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.ThumborUrlBuilder> imageLoaderProvider;
    private javax.inject.Provider<FavouriteApi> favouriteApiProvider;
    /**
     * Like each builder-provider field in this block, this one becomes a value in the injector
     * maps. dagger.android calls get() on it for each MainActivity it injects, and that call
     * yields a new builder.
     */
    private javax.inject.Provider<MainActivitySubcomponent.Builder> mainActivityProvider;
    private javax.inject.Provider<com.torritro.folderfan.db.FavoriteShopDao> shopDaoProvider;
    private javax.inject.Provider<SplashActivitySubcomponent.Builder> splashActivityProvider;
    private javax.inject.Provider<AuthApi> authApiProvider;
    private javax.inject.Provider<BrochureViewActivitySubcomponent.Builder> brochureViewActivityProvider;
    /**
     * SharedPreferences from the raw context. AuthRepository is its only consumer; the rest of the
     * graph goes through the preferences store.
     */
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<LocationActivitySubcomponent.Builder> locationActivityProvider;
    /**
     * AuthRepository. FavouritesRepository and the splash presenter depend on it.
     */
    private javax.inject.Provider<com.torritro.folderfan.data.AuthRepository> authRepositoryProvider;
    private javax.inject.Provider<NewsletterActivitySubcomponent.Builder> newsletterActivityProvider;
    /**
     * FavouritesRepository, a type distinct from the FavoritesRepository in
     * settingsRepositoryProvider. It is shared by the search, shopping-list details, favourites,
     * category-list, brochure-detail and splash presenters.
     */
    private javax.inject.Provider<com.torritro.folderfan.data.FavouritesRepository> favouritesRepositoryProvider;
    private javax.inject.Provider<MapActivitySubcomponent.Builder> mapActivityProvider;
    /**
     * SeenBrochureStore over the application context. The favourites presenter and the brochure
     * fragment read it.
     */
    private javax.inject.Provider<com.torritro.folderfan.preferences.SeenBrochureStore> viewerPreferencesProvider;
    private javax.inject.Provider<ChooseStartScreenActivitySubcomponent.Builder> chooseStartScreenActivityProvider;
    /**
     * ClipboardElementDao. BrochurePresenter and ClipboardViewModel use it.
     */
    private javax.inject.Provider<com.torritro.folderfan.db.ClipboardElementDao> productDaoProvider;
    private javax.inject.Provider<ChooseStartScreenOnStartupActivitySubcomponent.Builder> chooseStartScreenOnStartupProvider;
    /**
     * ShoppingDao. Each ShoppingListRepository created in this class wraps this one cached DAO
     * together with the schedulers.
     */
    private javax.inject.Provider<com.torritro.folderfan.db.ShoppingDao> shoppingListDaoProvider;
    private javax.inject.Provider<SearchActivitySubcomponent.Builder> searchActivityProvider;
    /**
     * RootApi, shared by DisclaimerRepository and NewsletterDao.
     */
    private javax.inject.Provider<RootApi> rootApiProvider;
    private javax.inject.Provider<ShoppingListChooserActivitySubcomponent.Builder> shoppingListChooserProvider;
    /**
     * DisclaimerRepository over the root API. RootInfoPresenter is built from it.
     */
    private javax.inject.Provider<com.torritro.folderfan.data.DisclaimerRepository> rootRepositoryProvider;
    private javax.inject.Provider<ShoppingListDetailsActivitySubcomponent.Builder> shoppingListDetailsProvider;
    private javax.inject.Provider<SettingsApi> settingsApiProvider;
    private javax.inject.Provider<ShoppingListOptionsActivitySubcomponent.Builder> shoppingListOptionsProvider;
    /**
     * FavoritesRepository built from the settings API and the favourite-shop DAO. The splash
     * presenter is its only consumer.
     */
    private javax.inject.Provider<com.torritro.folderfan.data.FavoritesRepository> settingsRepositoryProvider;
    private javax.inject.Provider<EditProductActivitySubcomponent.Builder> editProductProvider;
    /**
     * Directory File from the raw context. Each ImageRepository factory in BrochureViewComponent
     * takes this provider.
     */
    private javax.inject.Provider<File> directoryProvider;
    private javax.inject.Provider<FavoritesSettingsActivitySubcomponent.Builder> favoritesSettingsProvider;
    /**
     * BrochureStatsRepository, which combines the device store, schedulers and brochures API. Only
     * BrochureDetailPresenter receives it.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.analytics2.BrochureStatsRepository> brochureStatsTrackerProvider;
    private javax.inject.Provider<MyMaterialActivityChooserActivitySubcomponent.Builder> materialChooserProvider;
    /**
     * Function0<Boolean> built from the raw context. DeviceLocationSource is its only consumer.
     */
    private javax.inject.Provider<kotlin.jvm.functions.Function0<Boolean>> booleanCheckProvider;
    private javax.inject.Provider<FfFirebaseMessagingServiceSubcomponent.Builder> firebaseMessagingServiceProvider;
    /**
     * DeviceLocationSource, shared by the map, location-settings and brochure-detail presenters.
     */
    private javax.inject.Provider<com.torritro.folderfan.presenter.settings.location.DeviceLocationSource> locationHelperProvider;
    /**
     * Returns the exact Context handed to the builder, through InstanceFactory. The cache,
     * resources, migrations, database, shared preferences, directory, the Function0 check and the
     * basic-auth interceptor are built from it.
     */
    private javax.inject.Provider<Context> contextProvider;
    /**
     * StringHolder, BooleanStore and BooleanHolder come from no-argument factories and are cached
     * at root level. One instance of each is therefore shared by every BrochureDetailPresenter for
     * this component's lifetime, across brochure activities.
     */
    private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.StringHolder> brochureViewStateProvider;
    /**
     * Cached result of AppModule's application-context method over contextProvider. Analytics, the
     * preferences and device stores, the date formatter, the seen-brochure store, the location
     * source and the favourites presenter take this provider instead of the raw context.
     */
    private javax.inject.Provider<Context> safeContextProvider;
    private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BooleanStore> brochureScrollStateProvider;
    private javax.inject.Provider<com.google.android.gms.analytics.GoogleAnalytics> googleAnalyticsProvider;
    private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BooleanHolder> brochureAdStateProvider;
    private javax.inject.Provider<com.google.android.gms.analytics.Tracker> trackerProvider;
    /**
     * BehaviorProcessor<Boolean> behind booleanFlowableProvider and booleanSubscriberProvider.
     * Both are built from this one cached provider, and both are passed to each
     * BrochureDetailPresenter.
     */
    private javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<Boolean>> booleanProcessorProvider;
    private javax.inject.Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private javax.inject.Provider<Flowable<Boolean>> booleanFlowableProvider;
    /**
     * The analytics2 AnalyticsTracker. It is injected through BaseActivity and BaseFragment
     * members injection into every activity and fragment that uses it, and also goes to several
     * presenters, the device repository and the messaging service.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.analytics2.AnalyticsTracker> analyticsTracker;
    private javax.inject.Provider<org.reactivestreams.Subscriber<Boolean>> booleanSubscriberProvider;
    /**
     * SchedulerProvider from networkModule. Nearly every repository and presenter takes it, so
     * they share one instance.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.SchedulerProvider> schedulerProvider;
    /**
     * Observable<BrochureOpenSource>, cached at root level and passed to each
     * BrochureDetailPresenter. It sits alongside the per-activity BrochureOpenSource value from
     * BrochureViewComponent.
     */
    private javax.inject.Provider<Observable<BrochureOpenSource>> brochureOpenSourceProvider;
    /**
     * PreferencesStore built from the application context and schedulers. It is the most widely
     * shared provider here, and also an input of the language manager, the coordinates interceptor
     * and several repositories.
     */
    private javax.inject.Provider<com.torritro.folderfan.preferences.PreferencesStore> preferencesStore;
    /**
     * API-key interceptor for the places client only.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.network.ApiKeyInterceptor> placesInterceptorProvider;
    private javax.inject.Provider<okhttp3.Cache> cacheProvider;
    /**
     * Language-query interceptor over the bare LanguageManager provider, used only by the places
     * client.
     */
    private javax.inject.Provider<com.torritro.folderfan.common.network.LanguageQueryInterceptor> placesHeaderInterceptorProvider;
    private javax.inject.Provider<Resources> resourcesProvider;
    /**
     * Places OkHttp client, built from the shared cache, the API-key interceptor and the
     * language-query interceptor.
     */
    private javax.inject.Provider<okhttp3.OkHttpClient> placesOkHttpClientProvider;

    /**
     * Entry point for building the root component. The returned builder must receive a Context and
     * a NetworkModule before build(); build() creates the other three modules itself.
     */
    public static ApplicationComponent.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Calls AppModule's static provide method directly with the cached Resources, instead of going
     * through resourceHelperProvider. MainComponent calls it once per MainActivity injection.
     */
    private com.torritro.folderfan.common.analytics.AnalyticsTracker provideResourceHelper() {
        return AppModule_ProvideResourceHelperFactory.provideResourceHelper(this.resourcesProvider.get());
    }

    /**
     * Each call builds a new DispatchingAndroidInjector over a freshly built class-keyed map. The
     * second argument, the string-keyed map, is empty, so lookups rely on the class keys alone.
     */
    private dagger.android.DispatchingAndroidInjector<Activity> activityInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    private dagger.android.DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    private dagger.android.DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    private dagger.android.DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Passed as the fragment injector to the eleven BaseActivity-based activities that have no
     * fragment map of their own. Its map holds only the sixteen activity and service keys, so no
     * fragment class has an entry here. Each call builds a new map and a new injector.
     */
    private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    private dagger.android.DispatchingAndroidInjector<Service> serviceInjector() {
        return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Builds a new LanguageManager on each call from the cached Resources and preferences store.
     * SplashActivity and SuggestionsFragment injections each call it once, so they receive
     * separate instances.
     */
    private com.torritro.folderfan.common.tracking.LanguageManager splashHelper() {
        return new com.torritro.folderfan.common.tracking.LanguageManager(this.resourcesProvider.get(), this.preferencesStore.get());
    }

    /**
     * Keys are concrete classes, and dagger.android matches the injected object's own class, so an
     * instance of a subclass of a listed activity finds no entry. The three nested maps repeat
     * these sixteen entries in the same order before adding their own fragment entries.
     */
    private Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> activityInjectorMap() {
        // The size argument equals the number of put() calls below: 15 activities plus the messaging
        // service make 16. The nested copies pass 17 (16 + one fragment) and 26 (16 + ten
        // fragments). Keep each number in step with its entry count.
        dagger.internal.MapBuilder builder = dagger.internal.MapBuilder.newMapBuilder(16);
        builder.put(MainActivity.class, this.mainActivityProvider);
        builder.put(SplashActivity.class, this.splashActivityProvider);
        builder.put(BrochureViewActivity.class, this.brochureViewActivityProvider);
        builder.put(LocationActivity.class, this.locationActivityProvider);
        builder.put(NewsletterActivity.class, this.newsletterActivityProvider);
        builder.put(MapActivity.class, this.mapActivityProvider);
        builder.put(ChooseStartScreenActivity.class, this.chooseStartScreenActivityProvider);
        builder.put(ChooseStartScreenOnStartupActivity.class, this.chooseStartScreenOnStartupProvider);
        builder.put(SearchActivity.class, this.searchActivityProvider);
        builder.put(ShoppingListChooserActivity.class, this.shoppingListChooserProvider);
        builder.put(ShoppingListDetailsActivity.class, this.shoppingListDetailsProvider);
        builder.put(ShoppingListOptionsActivity.class, this.shoppingListOptionsProvider);
        builder.put(EditProductActivity.class, this.editProductProvider);
        builder.put(FavoritesSettingsActivity.class, this.favoritesSettingsProvider);
        builder.put(MyMaterialActivityChooserActivity.class, this.materialChooserProvider);
        builder.put(FfFirebaseMessagingService.class, this.firebaseMessagingServiceProvider);
        // MapBuilder.build() returns the collected entries. Because every caller invokes this
        // method anew, each injector receives its own map object.
        return builder.build();
    }

    /**
     * Assigns each root provider field once. Factories receive provider references, not values, so
     * a field must be assigned before the statement that passes it; reading it earlier would pass
     * null. Many assignments are nested inside argument lists. Java evaluates those arguments left
     * to right, which is what lets an inline assignment be seen by a later argument of the same
     * call.
     */
    private void initialize(com.torritro.folderfan.common.analytics2.AnalyticsModule analyticsModule,
            com.torritro.folderfan.common.network.NetworkModule networkModule, ApiModule apiModule,
            com.torritro.folderfan.db.DatabaseModule databaseModule, Context context) {
        // Each builder provider returns a new builder on every get(). The instance stored by seedInstance()
        // therefore belongs to one injection only and never carries over to the next activity.
        this.mainActivityProvider = new javax.inject.Provider<MainActivitySubcomponent.Builder>() {
            @Override
            public MainActivitySubcomponent.Builder get() {
                return new MainBuilder();
            }
        };
        this.splashActivityProvider = new javax.inject.Provider<SplashActivitySubcomponent.Builder>() {
            @Override
            public SplashActivitySubcomponent.Builder get() {
                return new SplashBuilder();
            }
        };
        this.brochureViewActivityProvider = new javax.inject.Provider<BrochureViewActivitySubcomponent.Builder>() {
            @Override
            public BrochureViewActivitySubcomponent.Builder get() {
                return new BrochureViewBuilder();
            }
        };
        this.locationActivityProvider = new javax.inject.Provider<LocationActivitySubcomponent.Builder>() {
            @Override
            public LocationActivitySubcomponent.Builder get() {
                return new LocationBuilder();
            }
        };
        this.newsletterActivityProvider = new javax.inject.Provider<NewsletterActivitySubcomponent.Builder>() {
            @Override
            public NewsletterActivitySubcomponent.Builder get() {
                return new NewsletterBuilder();
            }
        };
        this.mapActivityProvider = new javax.inject.Provider<MapActivitySubcomponent.Builder>() {
            @Override
            public MapActivitySubcomponent.Builder get() {
                return new MapBuilder();
            }
        };
        this.chooseStartScreenActivityProvider = new javax.inject.Provider<ChooseStartScreenActivitySubcomponent.Builder>() {
            @Override
            public ChooseStartScreenActivitySubcomponent.Builder get() {
                return new ChooseStartScreenBuilder();
            }
        };
        this.chooseStartScreenOnStartupProvider = new javax.inject.Provider<ChooseStartScreenOnStartupActivitySubcomponent.Builder>() {
            @Override
            public ChooseStartScreenOnStartupActivitySubcomponent.Builder get() {
                return new ChooseStartScreenOnStartupBuilder();
            }
        };
        this.searchActivityProvider = new javax.inject.Provider<SearchActivitySubcomponent.Builder>() {
            @Override
            public SearchActivitySubcomponent.Builder get() {
                return new SearchBuilder();
            }
        };
        this.shoppingListChooserProvider = new javax.inject.Provider<ShoppingListChooserActivitySubcomponent.Builder>() {
            @Override
            public ShoppingListChooserActivitySubcomponent.Builder get() {
                return new ShoppingListChooserBuilder();
            }
        };
        this.shoppingListDetailsProvider = new javax.inject.Provider<ShoppingListDetailsActivitySubcomponent.Builder>() {
            @Override
            public ShoppingListDetailsActivitySubcomponent.Builder get() {
                return new ShoppingListDetailsBuilder();
            }
        };
        this.shoppingListOptionsProvider = new javax.inject.Provider<ShoppingListOptionsActivitySubcomponent.Builder>() {
            @Override
            public ShoppingListOptionsActivitySubcomponent.Builder get() {
                return new ShoppingListOptionsBuilder();
            }
        };
        this.editProductProvider = new javax.inject.Provider<EditProductActivitySubcomponent.Builder>() {
            @Override
            public EditProductActivitySubcomponent.Builder get() {
                return new EditProductBuilder();
            }
        };
        this.favoritesSettingsProvider = new javax.inject.Provider<FavoritesSettingsActivitySubcomponent.Builder>() {
            @Override
            public FavoritesSettingsActivitySubcomponent.Builder get() {
                return new FavoritesSettingsBuilder();
            }
        };
        this.materialChooserProvider = new javax.inject.Provider<MyMaterialActivityChooserActivitySubcomponent.Builder>() {
            @Override
            public MyMaterialActivityChooserActivitySubcomponent.Builder get() {
                return new MaterialChooserBuilder();
            }
        };
        // The service builder provider follows the same pattern as the activity ones, so each
        // service injection also gets a new builder and a new FirebaseMessagingServiceComponent.
        this.firebaseMessagingServiceProvider = new javax.inject.Provider<FfFirebaseMessagingServiceSubcomponent.Builder>() {
            @Override
            public FfFirebaseMessagingServiceSubcomponent.Builder get() {
                return new FirebaseMessagingServiceBuilder();
            }
        };
        // Assigns four providers in one statement, innermost first. contextProvider wraps the raw
        // context; safeContextProvider caches the application context derived from it;
        // googleAnalyticsProvider is built on that. Only then is the final argument,
        // this.safeContextProvider, read, and by left-to-right evaluation it already holds the
        // application-context provider. Both GoogleAnalytics and Tracker are wrapped in
        // DoubleCheck, so the first get() builds each one and later calls return the same
        // instance.
        this.trackerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.analytics2.TrackerFactory.create(analyticsModule,
                this.googleAnalyticsProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.analytics2.GoogleAnalyticsFactory.create(analyticsModule,
                this.safeContextProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(this.contextProvider = dagger.internal.InstanceFactory.create(context))))), this.safeContextProvider));
        // firebaseAnalytics is a raw-typed alias of firebaseAnalyticsProvider, kept so the next
        // statement can pass it. FirebaseAnalytics is built from the application-context provider,
        // not the raw one.
        javax.inject.Provider firebaseAnalytics = this.firebaseAnalyticsProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.analytics2.FirebaseAnalyticsFactory.create(analyticsModule, this.safeContextProvider));
        // Joins Tracker, GoogleAnalytics and FirebaseAnalytics into the analytics2
        // AnalyticsTracker. It must follow the statements above: it reads trackerProvider,
        // googleAnalyticsProvider and the alias, and any of them still unassigned would be passed
        // as null.
        this.analyticsTracker = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.analytics2.AnalyticsTrackerFactory.create(this.trackerProvider, this.googleAnalyticsProvider, firebaseAnalytics));
        // Schedulers are created first among the network pieces, because the preferences store on
        // the next statement and most repositories take this provider. The raw alias feeds only
        // that next statement.
        javax.inject.Provider schedulers = this.schedulerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.SchedulersFactory.create(networkModule));
        // The preferences store is assigned before the language manager, the coordinates
        // interceptor and the repositories that read it further down. Moving it lower would hand
        // them null.
        this.preferencesStore = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.preferences.PreferencesStoreFactory.create(this.safeContextProvider, schedulers));
        // One cache from the raw context, passed to the base, places and postal-code clients.
        // Since DoubleCheck returns the same object on each get(), all three share a single
        // okhttp3.Cache.
        this.cacheProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.CacheFactory.create(networkModule, this.contextProvider));
        // Three assignments in one statement, innermost first. resourcesProvider wraps AppModule's
        // resources method over the raw context in DoubleCheck. deviceInfoProvider becomes the
        // bare LanguageManager factory over resources and preferences. headerInterceptorProvider
        // caches the LanguageInterceptor built on it. This is the first assignment of
        // resourcesProvider, so no statement above may read it.
        this.headerInterceptorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.LanguageInterceptorFactory.create(this.deviceInfoProvider = com.torritro.folderfan.common.tracking.LanguageManagerFactory.create(this.resourcesProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(this.contextProvider)),
                this.preferencesStore)));
        // Base client built from the cache, the argument-free EmptyResponseInterceptor factory and
        // the cached language interceptor. Because it is cached, the authorized client and the
        // base Retrofit receive the same OkHttpClient instance.
        this.baseOkHttpClientProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.ApiClientFactory.create(networkModule, this.cacheProvider, com.torritro.folderfan.common.network.EmptyResponseInterceptorProvider.create(), this.headerInterceptorProvider));
        // The bare coordinates-interceptor factory is stored in the Provider-typed field. The same
        // object, cast to CoordinatesInterceptorFactory, goes to the client factory on the next
        // statement. No DoubleCheck wraps it.
        com.torritro.folderfan.common.network.CoordinatesInterceptorFactory authInterceptorFactory = (com.torritro.folderfan.common.network.CoordinatesInterceptorFactory) (this.authInterceptorProvider = com.torritro.folderfan.common.network.CoordinatesInterceptorFactory.create(this.preferencesStore));
        // Authorized client, built from the base client provider and the coordinates interceptor
        // factory, then cached.
        this.authorizedOkHttpClientProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.CoordinatesClientFactory.create(networkModule, this.baseOkHttpClientProvider, authInterceptorFactory));
        // gsonProvider is assigned inside the argument list, before baseRetrofitProvider exists.
        // The places and postal-code Retrofit builders read gsonProvider later, so this statement
        // must stay above them. baseRetrofit is a raw alias used only by the next statement.
        javax.inject.Provider baseRetrofit = this.baseRetrofitProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.BaseRetrofitProvider.create(networkModule,
                this.gsonProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.GsonFactory.create(networkModule)), this.baseOkHttpClientProvider));
        // retrofitProvider is first assigned here, inside the categories-API argument, from the
        // authorized client and the base Retrofit. The nine other statements that create ApiModule
        // services from retrofitProvider all come after this one; moved above it, they would pass
        // null. CategoryRepository then combines that API with the preferences store and
        // schedulers.
        this.categoriesRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.CategoryRepositoryFactory.create(this.categoriesApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideCategoriesApiFactory.create(apiModule,
                this.retrofitProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.RetrofitWithClientProvider.create(networkModule, this.authorizedOkHttpClientProvider, baseRetrofit)))), this.preferencesStore, this.schedulerProvider));
        // Migrations are built from the raw context and cached, so the array is created once. The
        // alias passes them to the database factory on the next statement.
        javax.inject.Provider migrations = this.migrationsProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.MigrationsFactory.create(databaseModule, this.contextProvider));
        // databaseProvider is assigned inside this statement from the raw context and migrations,
        // and the category-visit DAO then reads it. The four other DAO providers read
        // databaseProvider, so they depend on this statement running first.
        this.categoryDaoProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.CategoryVisitDaoFactory.create(databaseModule,
                this.databaseProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.DatabaseFactory.create(databaseModule, this.contextProvider, migrations))));
        // Shop-subscription and devices APIs share retrofitProvider and are cached separately.
        // Both must exist before the repositories further down that take them.
        this.shopSubscriptionApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideShopSubscriptionApiFactory.create(apiModule, this.retrofitProvider));
        this.devicesApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideDevicesApiFactory.create(apiModule, this.retrofitProvider));
        // The device store is built from the application-context provider. The alias feeds the
        // device repository on the next statement, while the brochure stats repository reads the
        // field later.
        javax.inject.Provider devicePreferences = this.devicePreferencesProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.preferences.DeviceRegistrationStoreFactory.create(this.safeContextProvider));
        // DeviceRegistrationRepository takes the devices API, the device store, schedulers, the
        // bare LanguageManager provider and the analytics tracker. All five are assigned by the
        // statements above.
        javax.inject.Provider devicesRepository = this.devicesRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.DeviceRepositoryFactory.create(this.devicesApiProvider, devicePreferences, this.schedulerProvider, this.deviceInfoProvider, this.analyticsTracker));
        // ShopSubscriptionRepository depends on the device repository through its alias, so it
        // comes after that statement.
        this.shopSubscriptionRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.ShopSubscriptionRepositoryFactory.create(this.shopSubscriptionApiProvider, devicesRepository, this.schedulerProvider));
        // brochuresApiProvider is assigned inline while BrochureRepository is built. The brochure
        // stats repository further down reuses this field, so one cached BrochuresApi serves both.
        this.brochuresRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.BrochureRepositoryFactory.create(this.brochuresApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideBrochuresApiFactory.create(apiModule,
                this.retrofitProvider)), this.schedulerProvider));
        // Visited-brochure DAO over the shared database.
        this.brochureDaoProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.VisitedBrochureDaoFactory.create(databaseModule, this.databaseProvider));
        // DateFormatter from the application context. It is cached, so the shopping-list item
        // delegate, the favourites fragment and several presenters share one formatter.
        this.dateFormatterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.tracking.DateFormatterFactory.create(this.safeContextProvider));
        // resourceHelperProvider is built straight from the factory, unlike most providers here,
        // which go through DoubleCheck.provider. The brochure, category and brochures presenters receive it.
        this.resourceHelperProvider = AppModule_ProvideResourceHelperFactory.create(this.resourcesProvider);
        // imageConfigProvider, the GridSizer over resources, is assigned inside this statement and
        // read only by the ThumborUrlBuilder factory here.
        this.imageLoaderProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.ThumborUrlBuilderFactory.create(this.imageConfigProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.GridSizerFactory.create(this.resourcesProvider))));
        this.favouriteApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideFavoritesApiFactory.create(apiModule, this.retrofitProvider));
        this.shopDaoProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.FavoriteShopDaoFactory.create(databaseModule, this.databaseProvider));
        // AuthApi over retrofitProvider, for AuthRepository further down.
        this.authApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideAuthApiFactory.create(apiModule, this.retrofitProvider));
        // SharedPreferences from the raw context. Its alias is passed only to AuthRepository on
        // the next statement.
        javax.inject.Provider sharedPreferences = this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(this.contextProvider));
        // AuthRepository combines the auth API, SharedPreferences, the bare LanguageManager
        // provider and schedulers. FavouritesRepository reads its alias on the next statement.
        javax.inject.Provider authRepository = this.authRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.AuthRepositoryFactory.create(this.authApiProvider, sharedPreferences, this.deviceInfoProvider, this.schedulerProvider));
        // FavouritesRepository needs the favourite API, the favourite-shop DAO, the auth
        // repository and the preferences store, all assigned above.
        this.favouritesRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.FavouriteRepositoryFactory.create(this.favouriteApiProvider, this.shopDaoProvider, authRepository, this.preferencesStore));
        // SeenBrochureStore over the application context.
        this.viewerPreferencesProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.preferences.SeenBrochureStoreFactory.create(this.safeContextProvider));
        // Clipboard and shopping DAOs both come from the cached database.
        this.productDaoProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.ClipboardElementDaoFactory.create(databaseModule, this.databaseProvider));
        this.shoppingListDaoProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.db.ShoppingDaoFactory.create(databaseModule, this.databaseProvider));
        // rootApiProvider is assigned inline for DisclaimerRepository. The NewsletterDao statement
        // further down reads the same field.
        this.rootRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.DisclaimerRepositoryFactory.create(this.rootApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideRootApiFactory.create(apiModule,
                this.retrofitProvider))));
        // settingsApiProvider is assigned inline. FavoritesRepository pairs it with the
        // favourite-shop DAO that FavouritesRepository also uses.
        this.settingsRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.FavoritesRepositoryFactory.create(this.settingsApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideSettingsApiFactory.create(apiModule,
                this.retrofitProvider)), this.shopDaoProvider));
        // The directory File is resolved from the raw context once and cached.
        this.directoryProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideDirectoryFactory.create(this.contextProvider));
        // The stats repository reads devicePreferencesProvider and brochuresApiProvider, both
        // assigned above.
        this.brochureStatsTrackerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.analytics2.BrochureStatsRepositoryFactory.create(this.devicePreferencesProvider, this.schedulerProvider, this.brochuresApiProvider));
        // The Function0<Boolean> check comes from the raw context. Its alias feeds only the
        // location source on the next statement.
        javax.inject.Provider booleanCheck = this.booleanCheckProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideBooleanCheckFactory.create(this.contextProvider));
        // DeviceLocationSource combines the application context, that check and schedulers. The
        // map, location-settings and brochure-detail presenters take it.
        this.locationHelperProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.location.DeviceLocationSourceFactory.create(this.safeContextProvider, booleanCheck, this.schedulerProvider));
        // These three no-argument factories are cached at root level, so each brochure state
        // holder exists once for the component's lifetime.
        this.brochureViewStateProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.StringHolderFactory.getInstance());
        this.brochureScrollStateProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BooleanStoreProvider.getInstance());
        this.brochureAdStateProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BooleanHolderFactory.getInstance());
        // booleanProcessorProvider is assigned inside this statement. The flowable view is built
        // from it here and the subscriber view from the same field on the next statement, so both
        // start from one cached processor.
        this.booleanFlowableProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideBooleanFlowableFactory.create(this.booleanProcessorProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideBooleanProcessorFactory.create())));
        // Must follow the previous statement, because it reads booleanProcessorProvider, which
        // only that statement assigns.
        this.booleanSubscriberProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideBooleanSubscriberFactory.create(this.booleanProcessorProvider));
        // Brochure-open-source stream from an argument-free factory, cached at root level.
        this.brochureOpenSourceProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideBrochureOpenSourceFactory.create());
        // API-key interceptor from an argument-free factory. With the language-query interceptor
        // it makes up the places client.
        this.placesInterceptorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.ApiKeyInterceptorProvider.create());
        // The places language-query interceptor is built on the bare LanguageManager provider,
        // like the base client's LanguageInterceptor.
        javax.inject.Provider placesHeaderInterceptor = this.placesHeaderInterceptorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.LanguageQueryInterceptorFactory.create(this.deviceInfoProvider));
        // Places client: the shared cache plus the two interceptors above, with no base client
        // involved.
        javax.inject.Provider placesOkHttpClient = this.placesOkHttpClientProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.PlacesApiClientFactory.create(networkModule, this.cacheProvider, this.placesInterceptorProvider, placesHeaderInterceptor));
        // Three cached layers in one statement: Retrofit from Gson and the places client, the
        // PlacesApi from that Retrofit, then PlacesRepository over the API.
        this.placesRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.location.PlacesRepositoryFactory.create(this.placesApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvidePlacesApiFactory.create(apiModule,
                this.placesRetrofitProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.PlacesRetrofitProvider.create(networkModule, this.gsonProvider, placesOkHttpClient))))));
        // Same pattern as the coordinates interceptor: the bare basic-auth factory goes into the
        // field and is handed, cast, to the postal-code client factory.
        com.torritro.folderfan.common.network.BasicAuthInterceptorFactory postalCodeInterceptorFactory = (com.torritro.folderfan.common.network.BasicAuthInterceptorFactory) (this.postalCodeInterceptorProvider = com.torritro.folderfan.common.network.BasicAuthInterceptorFactory.create(this.contextProvider));
        // Postal-code client: the shared cache plus the basic-auth interceptor.
        javax.inject.Provider postalCodeOkHttpClient = this.postalCodeOkHttpClientProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.PostcodeClientFactory.create(networkModule, this.cacheProvider, postalCodeInterceptorFactory));
        // Retrofit, PostalCodeApi and PostalCodeRepository are built in one chain like the places
        // trio, with schedulers added to the repository.
        this.postalCodeRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.location.PostalCodeRepositoryFactory.create(this.postalCodeApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvidePostalCodesApiFactory.create(apiModule,
                this.postalCodeRetrofitProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.network.PostalCodesRetrofitProvider.create(networkModule, this.gsonProvider, postalCodeOkHttpClient)))), this.schedulerProvider));
        // NewsletterDao over the root API and schedulers. rootApiProvider was assigned inline
        // earlier, so this statement must stay below that one.
        this.newsletterRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.newsletter.NewsletterDao_Factory.create(this.rootApiProvider, this.schedulerProvider));
        // shopsApiProvider is assigned inline, and ShopsRepository also reads the preferences
        // store. The map presenter is its only consumer.
        this.shopsRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.ShopsRepositoryFactory.create(this.shopsApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideShopsApiFactory.create(apiModule, this.retrofitProvider)),
                this.preferencesStore));
        // Last assignment: searchApiProvider inline, then SearchRepository over it. Only
        // SearchPresenter reads the repository.
        this.searchRepositoryProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.data.SearchRepositoryFactory.create(this.searchApiProvider = dagger.internal.DoubleCheck.provider(ApiModule_ProvideSearchApiFactory.create(apiModule, this.retrofitProvider)),
                this.schedulerProvider));
    }

    /**
     * Gives the application six injectors. Each one calls activityInjectorMap() itself, so a
     * single injection builds six separate maps, all with the same sixteen entries.
     */
    private com.torritro.folderfan.app.InjectableApplication injectMembers(com.torritro.folderfan.app.InjectableApplication application) {
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectActivityInjector(application, activityInjector());
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectBroadcastReceiverInjector(application, broadcastReceiverInjector());
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectFragmentInjector(application, fragmentInjector());
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectSupportFragmentInjector(application, supportFragmentInjector());
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectServiceInjector(application, serviceInjector());
        com.torritro.folderfan.app.InjectableApplication_MembersInjector.injectContentProviderInjector(application, contentProviderInjector());
        return application;
    }

    @Override
    public void inject(com.torritro.folderfan.app.InjectableApplication application) {
        injectMembers(application);
    }

    /**
     * Private, and reached only from ComponentBuilder.build(). All provider wiring happens in
     * initialize() before the constructor returns, so a built component is fully wired.
     */
    private AppComponent(com.torritro.folderfan.common.analytics2.AnalyticsModule analyticsModule,
            com.torritro.folderfan.common.network.NetworkModule networkModule, ApiModule apiModule,
            com.torritro.folderfan.db.DatabaseModule databaseModule, Context context) {
        initialize(analyticsModule, networkModule, apiModule, databaseModule, context);
    }

    /**
     * Service subcomponent with no fields of its own. Everything it injects comes from root
     * providers or is created fresh, so successive injections differ only in the
     * DeviceRegistrationSubscriber built for each.
     */
    private final class FirebaseMessagingServiceComponent implements FfFirebaseMessagingServiceSubcomponent {
        /**
         * Creates a new DeviceRegistrationSubscriber on each call from the cached device store and
         * preferences store.
         */
        private com.torritro.folderfan.data.DeviceRegistrationSubscriber createDeviceRegistrationSubscriber() {
            return new com.torritro.folderfan.data.DeviceRegistrationSubscriber(AppComponent.this.devicePreferencesProvider.get(),
                    AppComponent.this.preferencesStore.get());
        }

        /**
         * Injects the preferences store, device repository, device store, a fresh registration
         * subscriber and the analytics tracker, in that order. All except the subscriber are
         * shared root instances.
         */
        private FfFirebaseMessagingService injectFfFirebaseMessagingService(FfFirebaseMessagingService service) {
            FfFirebaseMessagingService_MembersInjector.injectPreferences(service, AppComponent.this.preferencesStore.get());
            FfFirebaseMessagingService_MembersInjector.injectDevicesRepository(service, AppComponent.this.devicesRepositoryProvider.get());
            FfFirebaseMessagingService_MembersInjector.injectDevicePreferences(service, AppComponent.this.devicePreferencesProvider.get());
            FfFirebaseMessagingService_MembersInjector.injectDeviceTokenHandler(service, createDeviceRegistrationSubscriber());
            FfFirebaseMessagingService_MembersInjector.injectAnalytics(service, AppComponent.this.analyticsTracker.get());
            return service;
        }

        @Override
        public void inject(FfFirebaseMessagingService service) {
            injectFfFirebaseMessagingService(service);
        }

        /**
         * The service argument is not stored anywhere; injection takes the instance from inject()
         * instead.
         */
        private FirebaseMessagingServiceComponent(FfFirebaseMessagingService service) {}
    }

    /**
     * Builder pattern shared by every subcomponent below. seedInstance() stores the instance to inject, and
     * build() builds the subcomponent around it.
     */
    private final class FirebaseMessagingServiceBuilder extends FfFirebaseMessagingServiceSubcomponent.Builder {
        private FfFirebaseMessagingService instance;

        @Override
        public FfFirebaseMessagingServiceSubcomponent build() {
            // Passes the stored instance to Preconditions.checkBuilderRequirement before constructing. If build() is called
            // without a prior seedInstance(), the field is still null at this point.
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, FfFirebaseMessagingService.class);
            return new FirebaseMessagingServiceComponent(this.instance);
        }

        @Override
        public void seedInstance(FfFirebaseMessagingService service) {
            // The argument goes through Preconditions.checkNotNull and is cast back to the service type before
            // being stored.
            this.instance = (FfFirebaseMessagingService) dagger.internal.Preconditions.checkNotNull(service);
        }
    }

    /**
     * Injects a single member, the presenter slot, with the root analytics tracker itself. Unlike
     * the other activity subcomponents, it performs no BaseActivity members injection.
     */
    private final class MaterialChooserComponent implements MyMaterialActivityChooserActivitySubcomponent {
        private MyMaterialActivityChooserActivity injectMyMaterialActivityChooserActivity(MyMaterialActivityChooserActivity activity) {
            com.torritro.folderfan.presenter.settings.MyMaterialActivityChooserMembersInjector.injectPresenter(activity,
                    AppComponent.this.analyticsTracker.get());
            return activity;
        }

        @Override
        public void inject(MyMaterialActivityChooserActivity activity) {
            injectMyMaterialActivityChooserActivity(activity);
        }

        /**
         * The activity argument is unused, because this component has no per-activity providers.
         */
        private MaterialChooserComponent(MyMaterialActivityChooserActivity activity) {}
    }

    /**
     * build() can run more than once on one builder; each call constructs a separate component
     * around the same stored activity. dagger.android obtains a new builder for each injection and
     * calls build() once on it.
     */
    private final class MaterialChooserBuilder extends MyMaterialActivityChooserActivitySubcomponent.Builder {
        private MyMaterialActivityChooserActivity instance;

        @Override
        public MyMaterialActivityChooserActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, MyMaterialActivityChooserActivity.class);
            return new MaterialChooserComponent(this.instance);
        }

        @Override
        public void seedInstance(MyMaterialActivityChooserActivity activity) {
            this.instance = (MyMaterialActivityChooserActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Per-activity wiring for the favourites settings screen: a FragmentManager chain plus the
     * shared preferences store.
     */
    private final class FavoritesSettingsComponent implements FavoritesSettingsActivitySubcomponent {
        private javax.inject.Provider<FavoritesSettingsActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;

        private void initialize(FavoritesSettingsActivity activity) {
            // Standard chain used by most activity subcomponents. InstanceFactory holds the
            // activity. The raw cast lets that provider stand where a Provider<AppCompatActivity>
            // is expected, since erased generics are not checked at this point. DoubleCheck caches
            // it, and FragmentManagerFactory builds a cached FragmentManager from it.
            // InstanceFactory.create rejects a null activity, which the builder has already
            // excluded.
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
        }

        /**
         * BaseActivity members (fragment injector, analytics, FragmentManager) are set before the
         * activity's own preferences member. Every BaseActivity-based subcomponent here uses that
         * same order.
         */
        private FavoritesSettingsActivity injectFavoritesSettingsActivity(FavoritesSettingsActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.settings.favourites.FavoritesSettingsActivity_MembersInjector.injectPreferences(activity,
                    AppComponent.this.preferencesStore.get());
            return activity;
        }

        @Override
        public void inject(FavoritesSettingsActivity activity) {
            injectFavoritesSettingsActivity(activity);
        }

        private FavoritesSettingsComponent(FavoritesSettingsActivity activity) {
            initialize(activity);
        }
    }

    private final class FavoritesSettingsBuilder extends FavoritesSettingsActivitySubcomponent.Builder {
        private FavoritesSettingsActivity instance;

        @Override
        public FavoritesSettingsActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, FavoritesSettingsActivity.class);
            return new FavoritesSettingsComponent(this.instance);
        }

        @Override
        public void seedInstance(FavoritesSettingsActivity activity) {
            this.instance = (FavoritesSettingsActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Edit-product screen: activity-level arguments feed a presenter factory that is created
     * during each injection.
     */
    private final class EditProductComponent implements EditProductActivitySubcomponent {
        private javax.inject.Provider<EditProductActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.shoppinglist.edit.EditProductArguments> argumentsProvider;

        /**
         * Builds a new presenter factory on each call from the cached arguments, a new
         * ShoppingListRepository and the shared schedulers.
         */
        private com.torritro.folderfan.presenter.shoppinglist.edit.EditProductPresenterFactory createEditProductPresenterFactory() {
            return new com.torritro.folderfan.presenter.shoppinglist.edit.EditProductPresenterFactory(this.argumentsProvider.get(), createShoppingListsDao(),
                    AppComponent.this.schedulerProvider.get());
        }

        /**
         * Each call wraps the shared ShoppingDao and schedulers in a new ShoppingListRepository.
         * The same helper appears in five other components.
         */
        private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
            return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                    AppComponent.this.schedulerProvider.get());
        }

        private void initialize(EditProductActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // Arguments are read through appCompatActivityProvider, so this statement must follow
            // the previous one, which assigns it. Reversing them would pass null.
            this.argumentsProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivityModule_ProvideArgumentsFactory.create(this.appCompatActivityProvider));
        }

        /**
         * Through dagger.android, each EditProductActivity instance is injected by its own new
         * component, so its arguments, FragmentManager and presenter factory all belong to that
         * activity instance.
         */
        private EditProductActivity injectEditProductActivity(EditProductActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity_MembersInjector.injectPresenterFactory(activity, createEditProductPresenterFactory());
            return activity;
        }

        @Override
        public void inject(EditProductActivity activity) {
            injectEditProductActivity(activity);
        }

        private EditProductComponent(EditProductActivity activity) {
            initialize(activity);
        }
    }

    private final class EditProductBuilder extends EditProductActivitySubcomponent.Builder {
        private EditProductActivity instance;

        @Override
        public EditProductActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, EditProductActivity.class);
            return new EditProductComponent(this.instance);
        }

        @Override
        public void seedInstance(EditProductActivity activity) {
            this.instance = (EditProductActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    private final class ShoppingListOptionsComponent implements ShoppingListOptionsActivitySubcomponent {
        private javax.inject.Provider<ShoppingListOptionsActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<Long> shoppingListIdProvider;

        /**
         * The list id is cached per component and unboxed with longValue(), so a null id from the
         * provider would throw NullPointerException here. The presenter is built directly during
         * each injection, not held in a provider.
         */
        private com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsPresenter createShoppingListOptionsPresenter() {
            return new com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsPresenter(this.shoppingListIdProvider.get().longValue(), createShoppingListsDao(),
                    AppComponent.this.schedulerProvider.get());
        }

        private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
            return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                    AppComponent.this.schedulerProvider.get());
        }

        private void initialize(ShoppingListOptionsActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // The id comes from ShoppingListIdFactory over the activity and is cached, so the same
            // Long is returned for the component's lifetime.
            this.shoppingListIdProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListIdFactory.create(this.appCompatActivityProvider));
        }

        private ShoppingListOptionsActivity injectShoppingListOptionsActivity(ShoppingListOptionsActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsInjector.injectPresenter(activity, createShoppingListOptionsPresenter());
            return activity;
        }

        @Override
        public void inject(ShoppingListOptionsActivity activity) {
            injectShoppingListOptionsActivity(activity);
        }

        private ShoppingListOptionsComponent(ShoppingListOptionsActivity activity) {
            initialize(activity);
        }
    }

    private final class ShoppingListOptionsBuilder extends ShoppingListOptionsActivitySubcomponent.Builder {
        private ShoppingListOptionsActivity instance;

        @Override
        public ShoppingListOptionsActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, ShoppingListOptionsActivity.class);
            return new ShoppingListOptionsComponent(this.instance);
        }

        @Override
        public void seedInstance(ShoppingListOptionsActivity activity) {
            this.instance = (ShoppingListOptionsActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Shopping-list details screen: a cached id feeds a presenter factory, and an item delegate is
     * built around the shared date formatter.
     */
    private final class ShoppingListDetailsComponent implements ShoppingListDetailsActivitySubcomponent {
        private javax.inject.Provider<ShoppingListDetailsActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<Long> shoppingListIdProvider;

        /**
         * The id is unboxed as in the options screen, and this factory also receives the shared
         * FavouritesRepository.
         */
        private com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsPresenterFactory createShoppingListDetailsPresenterFactory() {
            return new com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsPresenterFactory(this.shoppingListIdProvider.get().longValue(), createShoppingListsDao(),
                    AppComponent.this.favouritesRepositoryProvider.get(),
                    AppComponent.this.schedulerProvider.get());
        }

        private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
            return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                    AppComponent.this.schedulerProvider.get());
        }

        /**
         * New item delegate on each call, built around the shared DateFormatter.
         */
        private com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListItemDelegate createShoppingListItemDelegate() {
            return new com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListItemDelegate(AppComponent.this.dateFormatterProvider.get());
        }

        private void initialize(ShoppingListDetailsActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // The id is read by a details-specific module factory over the activity, not by the
            // ShoppingListIdFactory that the options screen uses.
            this.shoppingListIdProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivityModule_ProvideShoppingListIdFactory.create(this.appCompatActivityProvider));
        }

        /**
         * After the BaseActivity members, the presenter factory and the item delegate are both
         * newly constructed for this injection.
         */
        private ShoppingListDetailsActivity injectShoppingListDetailsActivity(ShoppingListDetailsActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity_MembersInjector.injectPresenterFactory(activity, createShoppingListDetailsPresenterFactory());
            com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity_MembersInjector.injectItemDelegate(activity, createShoppingListItemDelegate());
            return activity;
        }

        @Override
        public void inject(ShoppingListDetailsActivity activity) {
            injectShoppingListDetailsActivity(activity);
        }

        private ShoppingListDetailsComponent(ShoppingListDetailsActivity activity) {
            initialize(activity);
        }
    }

    private final class ShoppingListDetailsBuilder extends ShoppingListDetailsActivitySubcomponent.Builder {
        private ShoppingListDetailsActivity instance;

        @Override
        public ShoppingListDetailsActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, ShoppingListDetailsActivity.class);
            return new ShoppingListDetailsComponent(this.instance);
        }

        @Override
        public void seedInstance(ShoppingListDetailsActivity activity) {
            this.instance = (ShoppingListDetailsActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Shopping-list chooser screen. It builds its own fragment injector, so a
     * ShoppingListsFragment resolved through it reaches ChooserContractBuilder.
     */
    private final class ShoppingListChooserComponent implements ShoppingListChooserActivitySubcomponent {
        private javax.inject.Provider<com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent.Builder> chooserFragmentBuilderProvider;
        private javax.inject.Provider<ShoppingListChooserActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;

        /**
         * Returns a new injector over this component's seventeen-entry map on each call. The
         * activity and each fragment injected here receive one.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
        }

        /**
         * Repeats the root entries and adds ShoppingListsFragment bound to
         * chooserFragmentBuilderProvider. A ShoppingListsFragment resolved through this map
         * therefore gets a ChooserContractComponent.
         */
        private Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> activityInjectorMap() {
            dagger.internal.MapBuilder builder = dagger.internal.MapBuilder.newMapBuilder(17);
            builder.put(MainActivity.class, AppComponent.this.mainActivityProvider);
            builder.put(SplashActivity.class, AppComponent.this.splashActivityProvider);
            builder.put(BrochureViewActivity.class, AppComponent.this.brochureViewActivityProvider);
            builder.put(LocationActivity.class, AppComponent.this.locationActivityProvider);
            builder.put(NewsletterActivity.class, AppComponent.this.newsletterActivityProvider);
            builder.put(MapActivity.class, AppComponent.this.mapActivityProvider);
            builder.put(ChooseStartScreenActivity.class, AppComponent.this.chooseStartScreenActivityProvider);
            builder.put(ChooseStartScreenOnStartupActivity.class, AppComponent.this.chooseStartScreenOnStartupProvider);
            builder.put(SearchActivity.class, AppComponent.this.searchActivityProvider);
            builder.put(ShoppingListChooserActivity.class, AppComponent.this.shoppingListChooserProvider);
            builder.put(ShoppingListDetailsActivity.class, AppComponent.this.shoppingListDetailsProvider);
            builder.put(ShoppingListOptionsActivity.class, AppComponent.this.shoppingListOptionsProvider);
            builder.put(EditProductActivity.class, AppComponent.this.editProductProvider);
            builder.put(FavoritesSettingsActivity.class, AppComponent.this.favoritesSettingsProvider);
            builder.put(MyMaterialActivityChooserActivity.class, AppComponent.this.materialChooserProvider);
            builder.put(FfFirebaseMessagingService.class, AppComponent.this.firebaseMessagingServiceProvider);
            builder.put(com.torritro.folderfan.shoppinglists.ShoppingListsFragment.class, this.chooserFragmentBuilderProvider);
            return builder.build();
        }

        /**
         * The fragment builder provider is assigned in the constructor. The map reading it is
         * built only later, during injection, so it sees the field already set.
         */
        private void initialize(ShoppingListChooserActivity activity) {
            this.chooserFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent.Builder get() {
                    return new ChooserContractBuilder();
                }
            };
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
        }

        private ShoppingListChooserActivity injectShoppingListChooserActivity(ShoppingListChooserActivity activity) {
            // Unlike most activities, this one receives its own component's injector, which is
            // what makes the ShoppingListsFragment entry reachable.
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            return activity;
        }

        @Override
        public void inject(ShoppingListChooserActivity activity) {
            injectShoppingListChooserActivity(activity);
        }

        private ShoppingListChooserComponent(ShoppingListChooserActivity activity) {
            initialize(activity);
        }

        /**
         * Fragment subcomponent nested in the chooser activity's component. It reads root
         * providers through AppComponent.this and builds a per-fragment Mode provider.
         */
        private final class ChooserContractComponent implements com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent {
            private javax.inject.Provider<com.torritro.folderfan.shoppinglists.ShoppingListsFragment> fragmentProvider;
            private javax.inject.Provider<androidx.fragment.app.Fragment> supportFragmentProvider;
            private javax.inject.Provider<com.torritro.folderfan.shoppinglists.ShoppingListsFragment.Mode> listenerProvider;

            private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
                return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                        AppComponent.this.schedulerProvider.get());
            }

            /**
             * A new ShoppingListsViewModel on each call, from a new repository, the schedulers and
             * the cached Mode.
             */
            private com.torritro.folderfan.shoppinglists.ShoppingListsViewModel createShoppingListsChooserViewModel() {
                return new com.torritro.folderfan.shoppinglists.ShoppingListsViewModel(createShoppingListsDao(), AppComponent.this.schedulerProvider.get(),
                        this.listenerProvider.get());
            }

            /**
             * InstanceFactory holds the fragment, and the raw cast turns that provider into a
             * Provider<Fragment>. DoubleCheck caches it, and ShoppingListsModeFactory derives the
             * cached Mode from it.
             */
            private void initialize(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                this.listenerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.shoppinglists.ShoppingListsModeFactory.create(this.supportFragmentProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.fragmentProvider = dagger.internal.InstanceFactory.create(fragment)))));
            }

            private com.torritro.folderfan.shoppinglists.ShoppingListsFragment injectChooserFragment(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                // Fragments nested in this one are given the chooser activity's injector, not the
                // root's.
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, ShoppingListChooserComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.shoppinglists.ShoppingListFragmentInjector.injectViewModel(fragment, createShoppingListsChooserViewModel());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                injectChooserFragment(fragment);
            }

            private ChooserContractComponent(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                initialize(fragment);
            }
        }

        /**
         * Same builder contract as the activity builders: seedInstance() stores the fragment, and build() wraps
         * it.
         */
        private final class ChooserContractBuilder extends com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent.Builder {
            private com.torritro.folderfan.shoppinglists.ShoppingListsFragment instance;

            @Override
            public com.torritro.folderfan.presenter.shoppinglist.chooser.ChooserFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.shoppinglists.ShoppingListsFragment.class);
                return new ChooserContractComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                this.instance = (com.torritro.folderfan.shoppinglists.ShoppingListsFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }
    }

    private final class ShoppingListChooserBuilder extends ShoppingListChooserActivitySubcomponent.Builder {
        private ShoppingListChooserActivity instance;

        @Override
        public ShoppingListChooserActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, ShoppingListChooserActivity.class);
            return new ShoppingListChooserComponent(this.instance);
        }

        @Override
        public void seedInstance(ShoppingListChooserActivity activity) {
            this.instance = (ShoppingListChooserActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Search screen: a per-activity GridConfig, a GridArranger over it and a cached
     * SearchPresenter, plus three delegates created during injection.
     */
    private final class SearchComponent implements SearchActivitySubcomponent {
        private javax.inject.Provider<SearchActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.common.GridConfig> gridConfigProvider;
        private javax.inject.Provider<com.torritro.folderfan.common.tracking.GridArranger> gridSpacingProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.search.SearchPresenter> presenterProvider;

        /**
         * New SpacerDelegate on each call over the component's cached GridConfig.
         */
        private com.torritro.folderfan.adapters.SpacerDelegate createResultsLayoutManager() {
            return new com.torritro.folderfan.adapters.SpacerDelegate(this.gridConfigProvider.get());
        }

        /**
         * Brochure result delegate: the ThumborUrlBuilder, the same GridConfig and the preferences
         * store.
         */
        private com.torritro.folderfan.presenter.search.BrochureResultDelegate createResultsPresenterDelegate() {
            return new com.torritro.folderfan.presenter.search.BrochureResultDelegate(AppComponent.this.imageLoaderProvider.get(),
                    this.gridConfigProvider.get(), AppComponent.this.preferencesStore.get());
        }

        /**
         * Shop result delegate over the same cached GridConfig.
         */
        private com.torritro.folderfan.presenter.search.ShopResultDelegate createShopPresenterDelegate() {
            return new com.torritro.folderfan.presenter.search.ShopResultDelegate(this.gridConfigProvider.get());
        }

        private void initialize(SearchActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // gridConfigProvider is assigned inside the GridSpacing call. gridSpacingProvider is
            // built straight from the factory, not through DoubleCheck.provider.
            this.gridSpacingProvider = com.torritro.folderfan.common.tracking.GridArrangerFactory.create(this.gridConfigProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.GridConfigFactory.create(AppComponent.this.resourcesProvider)));
            // SearchPresenter receives providers rather than values, including the bare
            // gridSpacingProvider, and is cached for the activity. It must follow the previous
            // statement, which assigns gridSpacingProvider.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.search.SearchPresenterFactory.create(AppComponent.this.resourcesProvider, AppComponent.this.searchRepositoryProvider, AppComponent.this.brochureDaoProvider,
                    AppComponent.this.schedulerProvider, AppComponent.this.favouritesRepositoryProvider, AppComponent.this.preferencesStore, this.gridSpacingProvider));
        }

        private SearchActivity injectSearchActivity(SearchActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.search.SearchActivity_MembersInjector.injectPresenter(activity, this.presenterProvider.get());
            // Because gridConfigProvider is cached per component, the GridConfig injected here is
            // the same object the three delegates below are built from.
            com.torritro.folderfan.presenter.search.SearchActivity_MembersInjector.injectGridConfig(activity, this.gridConfigProvider.get());
            com.torritro.folderfan.presenter.search.SearchActivity_MembersInjector.injectResultsDelegate(activity, createResultsPresenterDelegate());
            com.torritro.folderfan.presenter.search.SearchActivity_MembersInjector.injectLayoutFactory(activity, createResultsLayoutManager());
            com.torritro.folderfan.presenter.search.SearchActivity_MembersInjector.injectShopDelegate(activity, createShopPresenterDelegate());
            return activity;
        }

        @Override
        public void inject(SearchActivity activity) {
            injectSearchActivity(activity);
        }

        private SearchComponent(SearchActivity activity) {
            initialize(activity);
        }
    }

    private final class SearchBuilder extends SearchActivitySubcomponent.Builder {
        private SearchActivity instance;

        @Override
        public SearchActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, SearchActivity.class);
            return new SearchComponent(this.instance);
        }

        @Override
        public void seedInstance(SearchActivity activity) {
            this.instance = (SearchActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Start-screen chooser shown on startup. Its wiring matches ChooseStartScreenComponent, and
     * each builds its own cached StartScreenPresenter over the preferences store.
     */
    private final class ChooseStartScreenOnStartupComponentImpl implements ChooseStartScreenOnStartupActivitySubcomponent {
        private javax.inject.Provider<ChooseStartScreenOnStartupActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter> presenterProvider;

        private void initialize(ChooseStartScreenOnStartupActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // The presenter is cached per component, so each activity instance gets its own while
            // the preferences store behind it is shared.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter_Factory.create(AppComponent.this.preferencesStore));
        }

        private ChooseStartScreenOnStartupActivity injectChooseStartScreenOnStartupActivity(ChooseStartScreenOnStartupActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity_MembersInjector.injectPresenter(activity, this.presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(ChooseStartScreenOnStartupActivity activity) {
            injectChooseStartScreenOnStartupActivity(activity);
        }

        private ChooseStartScreenOnStartupComponentImpl(ChooseStartScreenOnStartupActivity activity) {
            initialize(activity);
        }
    }

    private final class ChooseStartScreenOnStartupBuilder extends ChooseStartScreenOnStartupActivitySubcomponent.Builder {
        private ChooseStartScreenOnStartupActivity instance;

        @Override
        public ChooseStartScreenOnStartupActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, ChooseStartScreenOnStartupActivity.class);
            return new ChooseStartScreenOnStartupComponentImpl(this.instance);
        }

        @Override
        public void seedInstance(ChooseStartScreenOnStartupActivity activity) {
            this.instance = (ChooseStartScreenOnStartupActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Settings variant of the start-screen chooser, wired the same way as the startup variant.
     */
    private final class ChooseStartScreenComponent implements ChooseStartScreenActivitySubcomponent {
        private javax.inject.Provider<ChooseStartScreenActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter> presenterProvider;

        private void initialize(ChooseStartScreenActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter_Factory.create(AppComponent.this.preferencesStore));
        }

        private ChooseStartScreenActivity injectChooseStartScreenActivity(ChooseStartScreenActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.settings.startscreen.ChooseStartScreenActivity_MembersInjector.injectPresenter(activity, this.presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(ChooseStartScreenActivity activity) {
            injectChooseStartScreenActivity(activity);
        }

        private ChooseStartScreenComponent(ChooseStartScreenActivity activity) {
            initialize(activity);
        }
    }

    private final class ChooseStartScreenBuilder extends ChooseStartScreenActivitySubcomponent.Builder {
        private ChooseStartScreenActivity instance;

        @Override
        public ChooseStartScreenActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, ChooseStartScreenActivity.class);
            return new ChooseStartScreenComponent(this.instance);
        }

        @Override
        public void seedInstance(ChooseStartScreenActivity activity) {
            this.instance = (ChooseStartScreenActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Map screen. It has no AppCompatActivity provider: the FragmentManager factory takes the
     * raw-cast activity provider directly, with no DoubleCheck around the activity.
     */
    private final class MapComponent implements MapActivitySubcomponent {
        private javax.inject.Provider<MapActivity> activityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.settings.map.ShopMapPresenter> presenterProvider;

        private void initialize(MapActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity))));
            // ShopMapPresenter takes the location source, preferences, schedulers, resources and
            // ShopsRepository, all root-level providers.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.map.ShopMapPresenterFactory.create(AppComponent.this.locationHelperProvider, AppComponent.this.preferencesStore, AppComponent.this.schedulerProvider,
                    AppComponent.this.resourcesProvider, AppComponent.this.shopsRepositoryProvider));
        }

        private MapActivity injectMapActivity(MapActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.settings.map.MapActivity_MembersInjector.injectPresenter(activity, this.presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(MapActivity activity) {
            injectMapActivity(activity);
        }

        private MapComponent(MapActivity activity) {
            initialize(activity);
        }
    }

    private final class MapBuilder extends MapActivitySubcomponent.Builder {
        private MapActivity instance;

        @Override
        public MapActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, MapActivity.class);
            return new MapComponent(this.instance);
        }

        @Override
        public void seedInstance(MapActivity activity) {
            this.instance = (MapActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Newsletter screen. Its presenter is built during injection rather than held in a provider
     * field.
     */
    private final class NewsletterComponent implements NewsletterActivitySubcomponent {
        private javax.inject.Provider<NewsletterActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;

        /**
         * New NewsletterPresenter on each call, from the NewsletterDao, schedulers and preferences
         * store.
         */
        private com.torritro.folderfan.presenter.settings.newsletter.NewsletterPresenter createNewsletterPresenter() {
            return new com.torritro.folderfan.presenter.settings.newsletter.NewsletterPresenter(AppComponent.this.newsletterRepositoryProvider.get(),
                    AppComponent.this.schedulerProvider.get(),
                    AppComponent.this.preferencesStore.get());
        }

        private void initialize(NewsletterActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
        }

        private NewsletterActivity injectNewsletterActivity(NewsletterActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.settings.newsletter.NewsletterActivityInjector.injectPresenter(activity, createNewsletterPresenter());
            return activity;
        }

        @Override
        public void inject(NewsletterActivity activity) {
            injectNewsletterActivity(activity);
        }

        private NewsletterComponent(NewsletterActivity activity) {
            initialize(activity);
        }
    }

    private final class NewsletterBuilder extends NewsletterActivitySubcomponent.Builder {
        private NewsletterActivity instance;

        @Override
        public NewsletterActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, NewsletterActivity.class);
            return new NewsletterComponent(this.instance);
        }

        @Override
        public void seedInstance(NewsletterActivity activity) {
            this.instance = (NewsletterActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Location settings: a per-activity SearchLocationDao over the places and postal-code
     * repositories feeds a cached LocationSettingsPresenter.
     */
    private final class LocationComponent implements LocationActivitySubcomponent {
        private javax.inject.Provider<LocationActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.settings.location.SearchLocationDao> locationSearchProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenter> presenterProvider;

        private void initialize(LocationActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // SearchLocationDao combines both lookup repositories with schedulers. It must come
            // before the presenter statement, which passes this field.
            this.locationSearchProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.location.SearchLocationDaoFactory.create(AppComponent.this.placesRepositoryProvider, AppComponent.this.postalCodeRepositoryProvider, AppComponent.this.schedulerProvider));
            // The presenter also receives the bare LanguageManager provider and the shared
            // location source.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.settings.location.LocationSettingsPresenterFactory.create(AppComponent.this.locationHelperProvider, AppComponent.this.deviceInfoProvider, AppComponent.this.preferencesStore,
                    this.locationSearchProvider, AppComponent.this.schedulerProvider));
        }

        private LocationActivity injectLocationActivity(LocationActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.presenter.settings.location.LocationActivity_MembersInjector.injectPresenter(activity, this.presenterProvider.get());
            return activity;
        }

        @Override
        public void inject(LocationActivity activity) {
            injectLocationActivity(activity);
        }

        private LocationComponent(LocationActivity activity) {
            initialize(activity);
        }
    }

    private final class LocationBuilder extends LocationActivitySubcomponent.Builder {
        private LocationActivity instance;

        @Override
        public LocationActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, LocationActivity.class);
            return new LocationComponent(this.instance);
        }

        @Override
        public void seedInstance(LocationActivity activity) {
            this.instance = (LocationActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Brochure viewer activity component. Besides its own presenter, it owns the stream pairs,
     * page sizes and highlight areas that each nested BrochureFragmentComponent reads. Fragments
     * within one activity share them, while another activity instance gets its own set.
     */
    private final class BrochureViewComponent implements BrochureViewActivitySubcomponent {
        /**
         * One SparseArrayCompat<RectF> per activity component, passed to both the single-page and
         * double-page holder factories of each fragment.
         */
        private javax.inject.Provider<SparseArrayCompat<RectF>> highlightAreasProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent.Builder> fragmentBuilderProvider;
        private javax.inject.Provider<BrochureViewActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.common.ImageRepository> fileCacheProvider;
        private javax.inject.Provider<kotlin.jvm.functions.Function1<Bitmap, String>> bitmapSaverProvider;
        private javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> shareProcessorProvider;
        private javax.inject.Provider<org.reactivestreams.Subscriber<kotlin.Unit>> shareSubscriberProvider;
        private javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> favouriteProcessorProvider;
        private javax.inject.Provider<org.reactivestreams.Subscriber<kotlin.Unit>> favouriteSubscriberProvider;
        private javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider;
        private javax.inject.Provider<Observable<Uri>> uriObservableProvider;
        private javax.inject.Provider<io.reactivex.subjects.BehaviorSubject<com.torritro.folderfan.presenter.brochure.SharePageDetails>> pageEventSubjectProvider;
        private javax.inject.Provider<Observable<com.torritro.folderfan.presenter.brochure.SharePageDetails>> pageEventObservableProvider;
        private javax.inject.Provider<io.reactivex.processors.BehaviorProcessor<kotlin.Unit>> shoppingListProcessorProvider;
        private javax.inject.Provider<org.reactivestreams.Subscriber<kotlin.Unit>> shoppingListSubscriberProvider;
        private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BrochurePresenter> presenterProvider;
        private javax.inject.Provider<BrochureOpenSource> openSourceProvider;
        private javax.inject.Provider<Boolean> isTabletProvider;
        private javax.inject.Provider<io.reactivex.Observer<com.torritro.folderfan.presenter.brochure.SharePageDetails>> pageEventSinkProvider;
        private javax.inject.Provider<Flowable<kotlin.Unit>> shareFlowableProvider;
        private javax.inject.Provider<Flowable<kotlin.Unit>> favouriteFlowableProvider;
        private javax.inject.Provider<io.reactivex.Observer<Uri>> uriSinkProvider;
        private javax.inject.Provider<Flowable<kotlin.Unit>> shoppingListFlowableProvider;
        private javax.inject.Provider<Integer> pageWidthProvider;
        private javax.inject.Provider<Integer> pageHeightProvider;

        /**
         * Fragment injector over this component's map. The activity and each BrochureViewFragment
         * get a new one.
         */
        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
        }

        /**
         * Root entries plus BrochureViewFragment, bound to fragmentBuilderProvider.
         */
        private Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> activityInjectorMap() {
            dagger.internal.MapBuilder builder = dagger.internal.MapBuilder.newMapBuilder(17);
            builder.put(MainActivity.class, AppComponent.this.mainActivityProvider);
            builder.put(SplashActivity.class, AppComponent.this.splashActivityProvider);
            builder.put(BrochureViewActivity.class, AppComponent.this.brochureViewActivityProvider);
            builder.put(LocationActivity.class, AppComponent.this.locationActivityProvider);
            builder.put(NewsletterActivity.class, AppComponent.this.newsletterActivityProvider);
            builder.put(MapActivity.class, AppComponent.this.mapActivityProvider);
            builder.put(ChooseStartScreenActivity.class, AppComponent.this.chooseStartScreenActivityProvider);
            builder.put(ChooseStartScreenOnStartupActivity.class, AppComponent.this.chooseStartScreenOnStartupProvider);
            builder.put(SearchActivity.class, AppComponent.this.searchActivityProvider);
            builder.put(ShoppingListChooserActivity.class, AppComponent.this.shoppingListChooserProvider);
            builder.put(ShoppingListDetailsActivity.class, AppComponent.this.shoppingListDetailsProvider);
            builder.put(ShoppingListOptionsActivity.class, AppComponent.this.shoppingListOptionsProvider);
            builder.put(EditProductActivity.class, AppComponent.this.editProductProvider);
            builder.put(FavoritesSettingsActivity.class, AppComponent.this.favoritesSettingsProvider);
            builder.put(MyMaterialActivityChooserActivity.class, AppComponent.this.materialChooserProvider);
            builder.put(FfFirebaseMessagingService.class, AppComponent.this.firebaseMessagingServiceProvider);
            builder.put(BrochureViewFragment.class, this.fragmentBuilderProvider);
            return builder.build();
        }

        /**
         * Order matters in this method. fragmentBuilderProvider and appCompatActivityProvider come
         * first. Each processor or subject is assigned inline before its second view reads the
         * field. presenterProvider reads all five producer-side views, so it must follow them.
         */
        private void initialize(BrochureViewActivity activity) {
            this.fragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent.Builder get() {
                    return new BrochureViewFragmentBuilder();
                }
            };
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // FileCache uses the application directory and schedulers. It is built straight from
            // the factory, not through DoubleCheck.provider.
            this.fileCacheProvider = com.torritro.folderfan.common.ImageRepositoryFactory.create(AppComponent.this.directoryProvider, AppComponent.this.schedulerProvider);
            // Function1<Bitmap, String> over the activity provider, stored bare, so nothing here
            // caches it.
            this.bitmapSaverProvider = com.torritro.folderfan.presenter.brochure.BitmapTitleFactory.create(this.appCompatActivityProvider);
            // Each of the next five statements assigns a processor or subject inline and wraps one
            // view of it. Here the share BehaviorProcessor<Unit> gets its Subscriber view, which
            // BrochurePresenter receives. Its Flowable view is built from the same field later and
            // goes to BrochureDetailPresenter.
            this.shareSubscriberProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.SubscriberFactory.create(this.shareProcessorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.UnitSubjectProvider.getInstance())));
            // Favourite processor, same pattern: a Subscriber view for BrochurePresenter here, and
            // a Flowable view later for the detail presenter.
            this.favouriteSubscriberProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.LazySubjectFactory.create(this.favouriteProcessorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.SubjectFactory.getInstance())));
            // URI subject in the other direction: the Observable view goes to BrochurePresenter,
            // and the Observer view built later goes to BrochureDetailPresenter.
            this.uriObservableProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.UriObservableFactory.create(this.uriSubjectProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.UriSubjectFactory.getInstance())));
            // Page-event subject, in the same direction as the URI pair: an Observable for
            // BrochurePresenter and an Observer for the detail presenter.
            this.pageEventObservableProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.PageEventObservableFactory.create(this.pageEventSubjectProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.PublishSubjectProvider.getInstance())));
            // Shopping-list processor: a Subscriber view for BrochurePresenter and a Flowable view
            // for the detail presenter.
            this.shoppingListSubscriberProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BrochureViewActivityModule_ProvideShoppingListSubscriberFactory.create(this.shoppingListProcessorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.PublishSubjectFactory.create())));
            // BrochurePresenter takes the clipboard DAO, BrochureRepository, the bare
            // ImageRepository and bitmap-saver providers, the five activity-side stream views and
            // schedulers. It is cached for the activity.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BrochurePresenterFactory.create(AppComponent.this.productDaoProvider, AppComponent.this.brochuresRepositoryProvider, this.fileCacheProvider, this.bitmapSaverProvider,
                    this.shareSubscriberProvider, this.favouriteSubscriberProvider, this.uriObservableProvider,
                    this.pageEventObservableProvider, this.shoppingListSubscriberProvider, AppComponent.this.schedulerProvider));
            // The open source value is read from the activity and built straight from the factory,
            // not through DoubleCheck.provider. BrochurePresenter receives both this and the
            // application-level brochureOpenSourceProvider.
            this.openSourceProvider = com.torritro.folderfan.presenter.brochure.BrochureOpenSourceFactory.create(this.appCompatActivityProvider);
            // Boolean resource read through the root Resources and cached per activity.
            this.isTabletProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BooleanResourceFactory.create(AppComponent.this.resourcesProvider));
            // The consumer-side views below each read a field assigned inline above, so they
            // cannot move above their partners. For example, shareFlowableProvider reads
            // shareProcessorProvider, which the share-subscriber statement assigned.
            this.pageEventSinkProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ObservableFromSubjectFactory.create(this.pageEventSubjectProvider));
            this.shareFlowableProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.FlowableFromSubjectFactory.create(this.shareProcessorProvider));
            this.favouriteFlowableProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.SubjectFlowableFactory.create(this.favouriteProcessorProvider));
            this.uriSinkProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.UriSingleFactory.create(this.uriSubjectProvider));
            this.shoppingListFlowableProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BrochureViewActivityModule_ProvideShoppingListFlowableFactory.create(this.shoppingListProcessorProvider));
            // Page width and height come from argument-free factories and are cached per activity.
            // In each fragment, UriFunction and the scaled image request read both.
            this.pageWidthProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ScreenWidthFactory.getInstance());
            this.pageHeightProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ScreenHeightFactory.getInstance());
            this.highlightAreasProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.RectSparseArrayFactory.getInstance());
        }

        private BrochureViewActivity injectBrochureViewActivity(BrochureViewActivity activity) {
            // The activity receives this component's injector, which makes the
            // BrochureViewFragment entry reachable.
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            // The activity presenter and schedulers are injected after the BaseActivity members.
            com.torritro.folderfan.presenter.brochure.BrochureViewActivityInjector.injectPresenter(activity, this.presenterProvider.get());
            com.torritro.folderfan.presenter.brochure.BrochureViewActivityInjector.injectSchedulerProvider(activity,
                    AppComponent.this.schedulerProvider.get());
            return activity;
        }

        @Override
        public void inject(BrochureViewActivity activity) {
            injectBrochureViewActivity(activity);
        }

        private BrochureViewComponent(BrochureViewActivity activity) {
            initialize(activity);
        }

        /**
         * Per-fragment component nested in BrochureViewComponent. It reads activity-level
         * providers through BrochureViewComponent.this and root ones through AppComponent.this,
         * and adds the fragment's own id, title and image functions.
         */
        private final class BrochureFragmentComponent implements com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent {
            /**
             * PageTimeTracker over resources, cached per fragment and passed to
             * BrochureDetailPresenter.
             */
            private javax.inject.Provider<com.torritro.folderfan.common.tracking.PageTimeTracker> pageSizeCalculatorProvider;
            private javax.inject.Provider<BrochureViewFragment> fragmentProvider;
            private javax.inject.Provider<androidx.fragment.app.Fragment> supportFragmentProvider;
            private javax.inject.Provider<String> brochureIdProvider;
            private javax.inject.Provider<org.funktionale.option.Option<String>> optionalArgumentProvider;
            private javax.inject.Provider<kotlin.jvm.functions.Function0<String>> titleProvider;
            private javax.inject.Provider<kotlin.jvm.functions.Function1<String, Uri>> imageUriProvider;
            private javax.inject.Provider<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> imageRequestProvider;
            private javax.inject.Provider<com.torritro.folderfan.presenter.brochure.BrochureDetailPresenter> presenterProvider;
            private javax.inject.Provider<kotlin.jvm.functions.Function1<String, com.facebook.imagepipeline.request.ImageRequest>> thumbnailRequestProvider;
            private javax.inject.Provider<kotlin.jvm.functions.Function1<String, Single<Bitmap>>> bitmapLoaderProvider;

            /**
             * Double-page holders get the per-fragment bitmap loader and the activity's highlight
             * areas; a new factory is built on each call.
             */
            private com.torritro.folderfan.presenter.brochure.delegates.DoubleBrochureHolderFactory createDoubleBrochureHolderFactory() {
                return new com.torritro.folderfan.presenter.brochure.delegates.DoubleBrochureHolderFactory(this.bitmapLoaderProvider.get(),
                        BrochureViewComponent.this.highlightAreasProvider.get());
            }

            /**
             * Three delegates, each created with no arguments, combined into a new factory on each
             * call.
             */
            private com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory createAfterPageHolderFactory() {
                return new com.torritro.folderfan.presenter.brochure.delegates.AfterPageHolderFactory(new com.torritro.folderfan.presenter.brochure.delegates.NearbyShopDelegate(),
                        new com.torritro.folderfan.presenter.brochure.delegates.MapHolderFactory(), new com.torritro.folderfan.adapters.BannerAdDelegate());
            }

            /**
             * Similar-brochure delegate over the ThumborUrlBuilder. ListSectionDelegate wraps it
             * together with an AdDelegate.
             */
            private com.torritro.folderfan.presenter.brochure.delegates.SimilarBrochureDelegate createPlacesListDelegate() {
                return new com.torritro.folderfan.presenter.brochure.delegates.SimilarBrochureDelegate(AppComponent.this.imageLoaderProvider.get());
            }

            private com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate createListSectionDelegate() {
                return new com.torritro.folderfan.presenter.brochure.delegates.ListSectionDelegate(new com.torritro.folderfan.adapters.AdDelegate(),
                        createPlacesListDelegate());
            }

            /**
             * Single-page holders get only the highlight areas, not the bitmap loader.
             */
            private com.torritro.folderfan.presenter.brochure.delegates.SingleBrochureHolderFactory createSingleBrochureHolderFactory() {
                return new com.torritro.folderfan.presenter.brochure.delegates.SingleBrochureHolderFactory(BrochureViewComponent.this.highlightAreasProvider.get());
            }

            /**
             * Statement order follows data dependencies. supportFragmentProvider is assigned
             * inside the brochure-id statement and then read by the optional-argument and title
             * statements. imageUriProvider is assigned inside the image-request statement and read
             * by both the presenter and the thumbnail request.
             */
            private void initialize(BrochureViewFragment fragment) {
                this.pageSizeCalculatorProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.tracking.PageTimeTrackerFactory.create(AppComponent.this.resourcesProvider));
                // brochureIdProvider's String comes from ImageUrlFactory over the fragment;
                // fragmentProvider and supportFragmentProvider are assigned inside the same call.
                this.brochureIdProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ImageUrlFactory.create(this.supportFragmentProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.fragmentProvider = dagger.internal.InstanceFactory.create(fragment)))));
                this.optionalArgumentProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.PageIdOptionalFactory.create(this.supportFragmentProvider));
                this.titleProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.TitleFactory.create(this.supportFragmentProvider));
                // imageUriProvider, a Function1<String, Uri>, is built from the ThumborUrlBuilder
                // and the activity's page width and height. imageRequestProvider is then built on
                // top of it.
                this.imageRequestProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ImageRequestFunctionFactory.create(this.imageUriProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.UriFunctionFactory.create(AppComponent.this.imageLoaderProvider,
                        BrochureViewComponent.this.pageWidthProvider, BrochureViewComponent.this.pageHeightProvider))));
                // BrochureDetailPresenter gathers thirty providers from three levels. From the
                // root: repositories, stores, state holders and analytics. From the activity:
                // stream views, open source and the tablet flag. From this fragment: id, optional
                // argument, title and image functions. It is cached per fragment.
                this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.BrochureDetailPresenterFactory.create(AppComponent.this.brochuresRepositoryProvider, AppComponent.this.schedulerProvider, AppComponent.this.favouritesRepositoryProvider,
                        AppComponent.this.brochureDaoProvider, AppComponent.this.brochureStatsTrackerProvider, AppComponent.this.locationHelperProvider, AppComponent.this.preferencesStore, AppComponent.this.resourcesProvider, BrochureViewComponent.this.openSourceProvider, AppComponent.this.analyticsTracker,
                        AppComponent.this.brochureViewStateProvider, AppComponent.this.brochureScrollStateProvider, AppComponent.this.brochureAdStateProvider, AppComponent.this.resourceHelperProvider, this.pageSizeCalculatorProvider, AppComponent.this.booleanFlowableProvider, AppComponent.this.booleanSubscriberProvider, BrochureViewComponent.this.isTabletProvider, this.brochureIdProvider, this.optionalArgumentProvider,
                        BrochureViewComponent.this.pageEventSinkProvider, BrochureViewComponent.this.shareFlowableProvider, BrochureViewComponent.this.favouriteFlowableProvider, BrochureViewComponent.this.uriSinkProvider, AppComponent.this.dateFormatterProvider, BrochureViewComponent.this.shoppingListFlowableProvider, AppComponent.this.brochureOpenSourceProvider, this.titleProvider, this.imageUriProvider, this.imageRequestProvider));
                // Runs after the presenter statement but reads only imageUriProvider and the page
                // sizes. The scaled thumbnail request feeds the bitmap loader used by double-page
                // holders.
                this.bitmapLoaderProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ImageSingleFactory.create(this.thumbnailRequestProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.presenter.brochure.ScaledImageRequestFactory.create(this.imageUriProvider,
                        BrochureViewComponent.this.pageWidthProvider, BrochureViewComponent.this.pageHeightProvider))));
            }

            /**
             * The preferences store is injected twice, once as a BaseFragment member and once as
             * the app-preferences member; both receive the same root instance. Holder factories
             * are created fresh for each injection.
             */
            private BrochureViewFragment injectBrochureViewFragment(BrochureViewFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, BrochureViewComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment,
                        AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectPresenter(fragment, this.presenterProvider.get());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectThumbor(fragment,
                        AppComponent.this.imageLoaderProvider.get());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectAppPreferences(fragment,
                        AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectSingleBrochureHolderManager(fragment, createSingleBrochureHolderFactory());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectDoubleBrochureHolderManager(fragment, createDoubleBrochureHolderFactory());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectSimilarBrochuresHolderManager(fragment, createListSectionDelegate());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectMapPageHolderManager(fragment, createAfterPageHolderFactory());
                com.torritro.folderfan.presenter.brochure.BrochureViewFragmentInjector.injectBrochurePreferences(fragment,
                        AppComponent.this.viewerPreferencesProvider.get());
                return fragment;
            }

            @Override
            public void inject(BrochureViewFragment fragment) {
                injectBrochureViewFragment(fragment);
            }

            private BrochureFragmentComponent(BrochureViewFragment fragment) {
                initialize(fragment);
            }
        }

        /**
         * Same builder contract: seedInstance() stores the fragment, and build() wraps it in a new
         * BrochureFragmentComponent.
         */
        private final class BrochureViewFragmentBuilder extends com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent.Builder {
            private BrochureViewFragment instance;

            @Override
            public com.torritro.folderfan.presenter.brochure.BrochureViewFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, BrochureViewFragment.class);
                return new BrochureFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(BrochureViewFragment fragment) {
                this.instance = (BrochureViewFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }
    }

    private final class BrochureViewBuilder extends BrochureViewActivitySubcomponent.Builder {
        private BrochureViewActivity instance;

        @Override
        public BrochureViewActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, BrochureViewActivity.class);
            return new BrochureViewComponent(this.instance);
        }

        @Override
        public void seedInstance(BrochureViewActivity activity) {
            this.instance = (BrochureViewActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Splash screen: a registration-subscriber provider, a Play-services flag and a cached
     * registrar presenter that combines many root repositories.
     */
    private final class SplashComponent implements SplashActivitySubcomponent {
        private javax.inject.Provider<SplashActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        private javax.inject.Provider<com.torritro.folderfan.data.DeviceRegistrationSubscriber> deviceTokenHandlerProvider;
        private javax.inject.Provider<Boolean> launchFlagProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.SplashRegistrar> presenterProvider;

        private void initialize(SplashActivity activity) {
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            // Bare factory over the device store and preferences store, so the registrar receives
            // a provider that is not cached here.
            this.deviceTokenHandlerProvider = com.torritro.folderfan.data.DeviceRegistrationSubscriberFactory.create(AppComponent.this.devicePreferencesProvider, AppComponent.this.preferencesStore);
            // Boolean from PlayServicesAvailableFactory over the activity, cached per activity.
            this.launchFlagProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.activities.PlayServicesAvailableFactory.create((javax.inject.Provider) this.appCompatActivityProvider));
            // SplashRegistrar combines auth, preferences, the device store, FavoritesRepository,
            // FavouritesRepository, schedulers, the device repository, the subscriber provider and
            // the flag. Both providers above must be assigned first.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.activities.SplashRegistrarFactory.create(AppComponent.this.authRepositoryProvider, AppComponent.this.preferencesStore, AppComponent.this.devicePreferencesProvider, AppComponent.this.settingsRepositoryProvider,
                    AppComponent.this.favouritesRepositoryProvider, AppComponent.this.schedulerProvider, AppComponent.this.devicesRepositoryProvider, this.deviceTokenHandlerProvider, this.launchFlagProvider));
        }

        private SplashActivity injectSplashActivity(SplashActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, AppComponent.this.supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.activities.SplashActivityInjector.injectPresenter(activity, this.presenterProvider.get());
            // A new LanguageManager from splashHelper(), not from the bare deviceInfoProvider,
            // though both are built from resources and the preferences store.
            com.torritro.folderfan.activities.SplashActivityInjector.injectLanguageHelper(activity, AppComponent.this.splashHelper());
            return activity;
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        private SplashComponent(SplashActivity activity) {
            initialize(activity);
        }
    }

    private final class SplashBuilder extends SplashActivitySubcomponent.Builder {
        private SplashActivity instance;

        @Override
        public SplashActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, SplashActivity.class);
            return new SplashComponent(this.instance);
        }

        @Override
        public void seedInstance(SplashActivity activity) {
            this.instance = (SplashActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Main activity component. It owns the drawer presenter, a GridConfig and a title function
     * shared by its ten fragment subcomponents, plus its own 26-entry injector map.
     */
    private final class MainComponent implements MainActivitySubcomponent {
        private javax.inject.Provider<com.torritro.folderfan.activities.BrochuresFragmentSubcomponent.Builder> brochuresFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.CategoriesFragmentSubcomponent.Builder> categoriesFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.CategoryFragmentSubcomponent.Builder> categoryFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.FavouritesFragmentSubcomponent.Builder> favouritesFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent.Builder> shoppingListFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.RootInfoFragmentSubcomponent.Builder> rootInfoFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent.Builder> deviceInfoFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.NotificationsFragmentSubcomponent.Builder> notificationsFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent.Builder> advertiseFragmentBuilderProvider;
        private javax.inject.Provider<com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent.Builder> shoppingListChooserFragmentBuilderProvider;
        private javax.inject.Provider<MainActivity> activityProvider;
        private javax.inject.Provider<AppCompatActivity> appCompatActivityProvider;
        private javax.inject.Provider<FragmentManager> fragmentManagerProvider;
        /**
         * DrawerPresenter over categories, schedulers, category visits, shop subscriptions and
         * preferences, cached per activity.
         */
        private javax.inject.Provider<com.torritro.folderfan.drawer.DrawerPresenter> mainPresenterProvider;
        /**
         * GridConfig cached per MainActivity. The grid fragments, their delegates and their
         * GridArrangers all read this one provider.
         */
        private javax.inject.Provider<com.torritro.folderfan.common.GridConfig> gridConfigProvider;
        /**
         * Function0<String> from NoBrochuresTitleFactory over the activity. The category and
         * brochures presenters receive it.
         */
        private javax.inject.Provider<kotlin.jvm.functions.Function0<String>> titleProvider;

        private dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
        }

        private Map<Class<?>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<?>>> activityInjectorMap() {
            dagger.internal.MapBuilder builder = dagger.internal.MapBuilder.newMapBuilder(26);
            builder.put(MainActivity.class, AppComponent.this.mainActivityProvider);
            builder.put(SplashActivity.class, AppComponent.this.splashActivityProvider);
            builder.put(BrochureViewActivity.class, AppComponent.this.brochureViewActivityProvider);
            builder.put(LocationActivity.class, AppComponent.this.locationActivityProvider);
            builder.put(NewsletterActivity.class, AppComponent.this.newsletterActivityProvider);
            builder.put(MapActivity.class, AppComponent.this.mapActivityProvider);
            builder.put(ChooseStartScreenActivity.class, AppComponent.this.chooseStartScreenActivityProvider);
            builder.put(ChooseStartScreenOnStartupActivity.class, AppComponent.this.chooseStartScreenOnStartupProvider);
            builder.put(SearchActivity.class, AppComponent.this.searchActivityProvider);
            builder.put(ShoppingListChooserActivity.class, AppComponent.this.shoppingListChooserProvider);
            builder.put(ShoppingListDetailsActivity.class, AppComponent.this.shoppingListDetailsProvider);
            builder.put(ShoppingListOptionsActivity.class, AppComponent.this.shoppingListOptionsProvider);
            builder.put(EditProductActivity.class, AppComponent.this.editProductProvider);
            builder.put(FavoritesSettingsActivity.class, AppComponent.this.favoritesSettingsProvider);
            builder.put(MyMaterialActivityChooserActivity.class, AppComponent.this.materialChooserProvider);
            builder.put(FfFirebaseMessagingService.class, AppComponent.this.firebaseMessagingServiceProvider);
            // Ten fragment entries follow the sixteen root ones, and each value is a builder
            // provider assigned in initialize().
            builder.put(com.torritro.folderfan.adapters.OffersFragment.class, this.brochuresFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.categories.CategoriesFragment.class, this.categoriesFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.categories.CategoryFragment.class, this.categoryFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.fragments.favourites.FavouritesFragment.class, this.favouritesFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.clipboard.ClipboardFragment.class, this.shoppingListFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment.class, this.rootInfoFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment.class, this.deviceInfoFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment.class, this.notificationsFragmentBuilderProvider);
            builder.put(com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment.class, this.advertiseFragmentBuilderProvider);
            // Also keyed in ShoppingListChooserComponent's map, where it maps to
            // ChooserContractBuilder. Here it maps to ShoppingListChooserFragmentBuilder.
            builder.put(com.torritro.folderfan.shoppinglists.ShoppingListsFragment.class, this.shoppingListChooserFragmentBuilderProvider);
            return builder.build();
        }

        /**
         * All ten fragment builder providers are assigned before any injector map is built, which
         * happens only during injection.
         */
        private void initialize(MainActivity activity) {
            this.brochuresFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.BrochuresFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.BrochuresFragmentSubcomponent.Builder get() {
                    return new BrochuresFragmentBuilder();
                }
            };
            this.categoriesFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.CategoriesFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.CategoriesFragmentSubcomponent.Builder get() {
                    return new CategoriesFragmentBuilder();
                }
            };
            this.categoryFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.CategoryFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.CategoryFragmentSubcomponent.Builder get() {
                    return new CategoryFragmentBuilder();
                }
            };
            this.favouritesFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.FavouritesFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.FavouritesFragmentSubcomponent.Builder get() {
                    return new FavouritesFragmentBuilder();
                }
            };
            this.shoppingListFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent.Builder get() {
                    return new ShoppingListFragmentBuilder();
                }
            };
            this.rootInfoFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.RootInfoFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.RootInfoFragmentSubcomponent.Builder get() {
                    return new RootInfoFragmentBuilder();
                }
            };
            this.deviceInfoFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent.Builder get() {
                    return new DeviceInfoFragmentBuilder();
                }
            };
            this.notificationsFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.NotificationsFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.NotificationsFragmentSubcomponent.Builder get() {
                    return new NotificationsBuilder();
                }
            };
            this.advertiseFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent.Builder get() {
                    return new AdvertiseBuilder();
                }
            };
            this.shoppingListChooserFragmentBuilderProvider = new javax.inject.Provider<com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent.Builder>() {
                @Override
                public com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent.Builder get() {
                    return new ShoppingListChooserFragmentBuilder();
                }
            };
            // Same FragmentManager chain as the other activities. The activityProvider assigned
            // here is also read by the title factory below.
            this.fragmentManagerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.base.FragmentManagerFactory.create(this.appCompatActivityProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.activityProvider = dagger.internal.InstanceFactory.create(activity)))));
            this.mainPresenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.drawer.DrawerPresenterFactory.create(AppComponent.this.categoriesRepositoryProvider, AppComponent.this.schedulerProvider, AppComponent.this.categoryDaoProvider, AppComponent.this.shopSubscriptionRepositoryProvider,
                    AppComponent.this.preferencesStore));
            this.gridConfigProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.common.GridConfigFactory.create(AppComponent.this.resourcesProvider));
            // Reads activityProvider directly rather than the AppCompatActivity view, so it must
            // stay after the FragmentManager statement that assigns it.
            this.titleProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.activities.NoBrochuresTitleFactory.create(this.activityProvider));
        }

        /**
         * MainActivity gets this component's injector, the root preferences store, the cached
         * drawer presenter, and a resource helper obtained directly from AppComponent.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentInjector(activity, supportFragmentInjector());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectAnalytics(activity, AppComponent.this.analyticsTracker.get());
            com.torritro.folderfan.common.base.BaseActivity_MembersInjector.injectFragmentManager(activity, this.fragmentManagerProvider.get());
            com.torritro.folderfan.activities.MainActivity_MembersInjector.injectPreferences(activity, AppComponent.this.preferencesStore.get());
            com.torritro.folderfan.activities.MainActivity_MembersInjector.injectMainPresenter(activity, this.mainPresenterProvider.get());
            com.torritro.folderfan.activities.MainActivity_MembersInjector.injectResourceHelper(activity, AppComponent.this.provideResourceHelper());
            return activity;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainComponent(MainActivity activity) {
            initialize(activity);
        }

        /**
         * This class implements ShoppingListChooserFragmentSubcomponent and
         * injects ShoppingListChooserFragment. Its wiring matches ChooserContractComponent except
         * that nested fragments get MainComponent's map.
         */
        private final class ShoppingListChooserFragmentComponent implements com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent {
            private javax.inject.Provider<com.torritro.folderfan.shoppinglists.ShoppingListsFragment> fragmentProvider;
            private javax.inject.Provider<androidx.fragment.app.Fragment> supportFragmentProvider;
            private javax.inject.Provider<com.torritro.folderfan.shoppinglists.ShoppingListsFragment.Mode> listenerProvider;

            private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
                return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                        AppComponent.this.schedulerProvider.get());
            }

            private com.torritro.folderfan.shoppinglists.ShoppingListsViewModel createShoppingListsChooserViewModel() {
                return new com.torritro.folderfan.shoppinglists.ShoppingListsViewModel(createShoppingListsDao(), AppComponent.this.schedulerProvider.get(),
                        this.listenerProvider.get());
            }

            private void initialize(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                this.listenerProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.shoppinglists.ShoppingListsModeFactory.create(this.supportFragmentProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.fragmentProvider = dagger.internal.InstanceFactory.create(fragment)))));
            }

            /**
             * Same member order as ChooserContractComponent; only the fragment injector differs,
             * since it comes from MainComponent.
             */
            private com.torritro.folderfan.shoppinglists.ShoppingListsFragment injectMyBrochuresFragment(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.shoppinglists.ShoppingListFragmentInjector.injectViewModel(fragment, createShoppingListsChooserViewModel());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                injectMyBrochuresFragment(fragment);
            }

            private ShoppingListChooserFragmentComponent(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                initialize(fragment);
            }
        }

        /**
         * This builder wraps ShoppingListChooserFragment and returns a
         * ShoppingListChooserFragmentComponent.
         */
        private final class ShoppingListChooserFragmentBuilder extends com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent.Builder {
            private com.torritro.folderfan.shoppinglists.ShoppingListsFragment instance;

            @Override
            public com.torritro.folderfan.activities.ShoppingListChooserFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.shoppinglists.ShoppingListsFragment.class);
                return new ShoppingListChooserFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.shoppinglists.ShoppingListsFragment fragment) {
                this.instance = (com.torritro.folderfan.shoppinglists.ShoppingListsFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * The advertise fragment receives only the three BaseFragment members, and the constructor
         * ignores the fragment.
         */
        private final class AdvertiseComponent implements com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent {
            private com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment injectAdvertiseFragment(com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment fragment) {
                injectAdvertiseFragment(fragment);
            }

            private AdvertiseComponent(com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment fragment) {}
        }

        private final class AdvertiseBuilder extends com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent.Builder {
            private com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment instance;

            @Override
            public com.torritro.folderfan.activities.AdvertiseFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment.class);
                return new AdvertiseComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment fragment) {
                this.instance = (com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        private final class NotificationsComponent implements com.torritro.folderfan.activities.NotificationsFragmentSubcomponent {
            /**
             * New NotificationSettingsPresenter on each call, from the device repository,
             * preferences, analytics and schedulers.
             */
            private com.torritro.folderfan.presenter.settings.notifications.NotificationSettingsPresenter createNotificationsPresenter() {
                return new com.torritro.folderfan.presenter.settings.notifications.NotificationSettingsPresenter(AppComponent.this.devicesRepositoryProvider.get(),
                        AppComponent.this.preferencesStore.get(),
                        AppComponent.this.analyticsTracker.get(),
                        AppComponent.this.schedulerProvider.get());
            }

            private com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment injectNotificationsFragment(com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment_MembersInjector.injectPresenter(fragment, createNotificationsPresenter());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment fragment) {
                injectNotificationsFragment(fragment);
            }

            private NotificationsComponent(com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment fragment) {}
        }

        private final class NotificationsBuilder extends com.torritro.folderfan.activities.NotificationsFragmentSubcomponent.Builder {
            private com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment instance;

            @Override
            public com.torritro.folderfan.activities.NotificationsFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment.class);
                return new NotificationsComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment fragment) {
                this.instance = (com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * This injects DeviceInfoFragment, whose DeviceInfo comes from
         * splashHelper().
         */
        private final class DeviceInfoFragmentComponent implements com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent {
            /**
             * SuggestionsFragment gets the BaseFragment members plus a new LanguageManager from
             * splashHelper().
             */
            private com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment injectDeviceInfoFragment(com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragmentInjector.injectLanguageHelper(fragment, AppComponent.this.splashHelper());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment fragment) {
                injectDeviceInfoFragment(fragment);
            }

            private DeviceInfoFragmentComponent(com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment fragment) {}
        }

        private final class DeviceInfoFragmentBuilder extends com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent.Builder {
            private com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment instance;

            @Override
            public com.torritro.folderfan.activities.DeviceInfoFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment.class);
                return new DeviceInfoFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment fragment) {
                this.instance = (com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * This injects RootInfoFragment. The presenter is built fresh from
         * RootRepository and the schedulers.
         */
        private final class RootInfoFragmentComponent implements com.torritro.folderfan.activities.RootInfoFragmentSubcomponent {
            /**
             * New RootInfoPresenter on each call, from the DisclaimerRepository and schedulers. It
             * is injected into DisclaimerFragment.
             */
            private com.torritro.folderfan.presenter.settings.info.RootInfoPresenter createRootInfoPresenter() {
                return new com.torritro.folderfan.presenter.settings.info.RootInfoPresenter(AppComponent.this.rootRepositoryProvider.get(),
                        AppComponent.this.schedulerProvider.get());
            }

            private com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment injectRootInfoFragment(com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.presenter.settings.info.RootInfoFragment_MembersInjector.injectPresenter(fragment, createRootInfoPresenter());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment fragment) {
                injectRootInfoFragment(fragment);
            }

            private RootInfoFragmentComponent(com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment fragment) {}
        }

        private final class RootInfoFragmentBuilder extends com.torritro.folderfan.activities.RootInfoFragmentSubcomponent.Builder {
            private com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment instance;

            @Override
            public com.torritro.folderfan.activities.RootInfoFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment.class);
                return new RootInfoFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment fragment) {
                this.instance = (com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Clipboard fragment component. Its one provider field is a cached default-name function.
         */
        private final class ShoppingListFragmentComponent implements com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent {
            private javax.inject.Provider<kotlin.jvm.functions.Function0<String>> titleProvider;

            /**
             * ClipboardViewModel combines the clipboard DAO, schedulers, resources, a new
             * ShoppingListRepository, the host activity from MainComponent's cached
             * AppCompatActivity provider, and the default name.
             */
            private com.torritro.folderfan.clipboard.ClipboardViewModel createShoppingListPresenterFactory() {
                return new com.torritro.folderfan.clipboard.ClipboardViewModel(AppComponent.this.productDaoProvider.get(),
                        AppComponent.this.schedulerProvider.get(), AppComponent.this.resourcesProvider.get(), createShoppingListsDao(),
                        MainComponent.this.appCompatActivityProvider.get(), this.titleProvider.get());
            }

            private com.torritro.folderfan.data.ShoppingListRepository createShoppingListsDao() {
                return new com.torritro.folderfan.data.ShoppingListRepository(AppComponent.this.shoppingListDaoProvider.get(),
                        AppComponent.this.schedulerProvider.get());
            }

            private void initialize(com.torritro.folderfan.clipboard.ClipboardFragment fragment) {
                // DefaultNameFactory over the root Resources, cached per fragment component.
                this.titleProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.clipboard.DefaultNameFactory.create(AppComponent.this.resourcesProvider));
            }

            private com.torritro.folderfan.clipboard.ClipboardFragment injectShoppingListFragment(com.torritro.folderfan.clipboard.ClipboardFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.clipboard.ClipboardViewModelInjector.injectViewModel(fragment, createShoppingListPresenterFactory());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.clipboard.ClipboardFragment fragment) {
                injectShoppingListFragment(fragment);
            }

            private ShoppingListFragmentComponent(com.torritro.folderfan.clipboard.ClipboardFragment fragment) {
                initialize(fragment);
            }
        }

        private final class ShoppingListFragmentBuilder extends com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent.Builder {
            private com.torritro.folderfan.clipboard.ClipboardFragment instance;

            @Override
            public com.torritro.folderfan.activities.ShoppingListFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.clipboard.ClipboardFragment.class);
                return new ShoppingListFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.clipboard.ClipboardFragment fragment) {
                this.instance = (com.torritro.folderfan.clipboard.ClipboardFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * Injects FavouritesFragment. Inside MainComponent this name shadows AppComponent's
         * FavouritesFragmentComponent.
         */
        private final class FavouritesFragmentComponent implements com.torritro.folderfan.activities.FavouritesFragmentSubcomponent {
            /**
             * Favourites grid fragment: a bare GridArranger over MainComponent's GridConfig and a
             * cached shops presenter.
             */
            private javax.inject.Provider<com.torritro.folderfan.common.tracking.GridArranger> gridSpacingProvider;
            private javax.inject.Provider<com.torritro.folderfan.favourites.FavouriteShopsPresenter> presenterProvider;

            /**
             * BrochureDelegate built from the ThumborUrlBuilder, the activity's GridConfig and the
             * preferences store; the category and brochures components have identical helpers.
             */
            private com.torritro.folderfan.adapters.BrochureDelegate createBrochuresAdapter() {
                return new com.torritro.folderfan.adapters.BrochureDelegate(AppComponent.this.imageLoaderProvider.get(),
                        MainComponent.this.gridConfigProvider.get(),
                        AppComponent.this.preferencesStore.get());
            }

            private com.torritro.folderfan.adapters.SpacerDelegate createGridLayoutFactory() {
                return new com.torritro.folderfan.adapters.SpacerDelegate(MainComponent.this.gridConfigProvider.get());
            }

            private void initialize(com.torritro.folderfan.fragments.favourites.FavouritesFragment fragment) {
                this.gridSpacingProvider = com.torritro.folderfan.common.tracking.GridArrangerFactory.create(MainComponent.this.gridConfigProvider);
                // FavouriteShopsPresenter takes repositories, stores, the application context, the
                // date formatter and the arranger. The arranger must be assigned first.
                this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.favourites.ShopsPresenterFactory.create(AppComponent.this.favouritesRepositoryProvider, AppComponent.this.viewerPreferencesProvider, AppComponent.this.schedulerProvider, AppComponent.this.brochureDaoProvider,
                        AppComponent.this.preferencesStore, AppComponent.this.safeContextProvider, AppComponent.this.dateFormatterProvider, this.gridSpacingProvider));
            }

            /**
             * The preferences store is injected twice here too, as BaseFragment and favourites
             * members, and GridFragment receives the activity's GridConfig.
             */
            private com.torritro.folderfan.fragments.favourites.FavouritesFragment injectFavouritesFragment(com.torritro.folderfan.fragments.favourites.FavouritesFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.common.base.GridFragment_MembersInjector.injectGridConfig(fragment, MainComponent.this.gridConfigProvider.get());
                com.torritro.folderfan.fragments.favourites.FavouritesFragment_MembersInjector.injectDateFormatter(fragment, AppComponent.this.dateFormatterProvider.get());
                com.torritro.folderfan.fragments.favourites.FavouritesFragment_MembersInjector.injectPresenter(fragment, this.presenterProvider.get());
                com.torritro.folderfan.fragments.favourites.FavouritesFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.fragments.favourites.FavouritesFragment_MembersInjector.injectBrochureViewHolderManager(fragment, createBrochuresAdapter());
                com.torritro.folderfan.fragments.favourites.FavouritesFragment_MembersInjector.injectColumnWidthPlaceholderViewHolderManager(fragment, createGridLayoutFactory());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.fragments.favourites.FavouritesFragment fragment) {
                injectFavouritesFragment(fragment);
            }

            private FavouritesFragmentComponent(com.torritro.folderfan.fragments.favourites.FavouritesFragment fragment) {
                initialize(fragment);
            }
        }

        private final class FavouritesFragmentBuilder extends com.torritro.folderfan.activities.FavouritesFragmentSubcomponent.Builder {
            private com.torritro.folderfan.fragments.favourites.FavouritesFragment instance;

            @Override
            public com.torritro.folderfan.activities.FavouritesFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.fragments.favourites.FavouritesFragment.class);
                return new FavouritesFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.fragments.favourites.FavouritesFragment fragment) {
                this.instance = (com.torritro.folderfan.fragments.favourites.FavouritesFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * This injects CategoryFragment. The category id is read from the
         * fragment's arguments through its provider.
         */
        private final class CategoryFragmentComponent implements com.torritro.folderfan.activities.CategoryFragmentSubcomponent {
            private javax.inject.Provider<com.torritro.folderfan.categories.CategoryFragment> fragmentProvider;
            private javax.inject.Provider<androidx.fragment.app.Fragment> supportFragmentProvider;
            private javax.inject.Provider<String> categoryIdProvider;
            private javax.inject.Provider<com.torritro.folderfan.common.tracking.GridArranger> gridSpacingProvider;
            private javax.inject.Provider<com.torritro.folderfan.categories.CategoryPresenter> presenterProvider;

            private com.torritro.folderfan.adapters.BrochureDelegate createBrochuresAdapter() {
                return new com.torritro.folderfan.adapters.BrochureDelegate(AppComponent.this.imageLoaderProvider.get(),
                        MainComponent.this.gridConfigProvider.get(),
                        AppComponent.this.preferencesStore.get());
            }

            private com.torritro.folderfan.adapters.SpacerDelegate createGridLayoutFactory() {
                return new com.torritro.folderfan.adapters.SpacerDelegate(MainComponent.this.gridConfigProvider.get());
            }

            private void initialize(com.torritro.folderfan.categories.CategoryFragment fragment) {
                // The category id String comes from CategoryIdFactory over the fragment. It is
                // cached, so the presenter sees one value for the component's lifetime.
                this.categoryIdProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.categories.CategoryIdFactory.create(this.supportFragmentProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) (this.fragmentProvider = dagger.internal.InstanceFactory.create(fragment)))));
                this.gridSpacingProvider = com.torritro.folderfan.common.tracking.GridArrangerFactory.create(MainComponent.this.gridConfigProvider);
                // Among other inputs, CategoryPresenter takes the analytics-package resource
                // helper provider and MainComponent's title function, so category screens in one
                // MainActivity share that function.
                this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.categories.CategoryPresenterFactory.create(AppComponent.this.categoriesRepositoryProvider, AppComponent.this.schedulerProvider, AppComponent.this.preferencesStore, AppComponent.this.brochureDaoProvider,
                        AppComponent.this.categoryDaoProvider, AppComponent.this.dateFormatterProvider, this.categoryIdProvider, this.gridSpacingProvider, AppComponent.this.resourceHelperProvider, MainComponent.this.titleProvider));
            }

            private com.torritro.folderfan.categories.CategoryFragment injectCategoryFragment(com.torritro.folderfan.categories.CategoryFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.common.base.GridFragment_MembersInjector.injectGridConfig(fragment, MainComponent.this.gridConfigProvider.get());
                com.torritro.folderfan.categories.CategoryFragmentInjector.injectPresenter(fragment, this.presenterProvider.get());
                com.torritro.folderfan.categories.CategoryFragmentInjector.injectAppPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.categories.CategoryFragmentInjector.injectBrochureViewHolderManager(fragment, createBrochuresAdapter());
                com.torritro.folderfan.categories.CategoryFragmentInjector.injectColumnWidthPlaceholderViewHolderManager(fragment, createGridLayoutFactory());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.categories.CategoryFragment fragment) {
                injectCategoryFragment(fragment);
            }

            private CategoryFragmentComponent(com.torritro.folderfan.categories.CategoryFragment fragment) {
                initialize(fragment);
            }
        }

        private final class CategoryFragmentBuilder extends com.torritro.folderfan.activities.CategoryFragmentSubcomponent.Builder {
            private com.torritro.folderfan.categories.CategoryFragment instance;

            @Override
            public com.torritro.folderfan.activities.CategoryFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.categories.CategoryFragment.class);
                return new CategoryFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.categories.CategoryFragment fragment) {
                this.instance = (com.torritro.folderfan.categories.CategoryFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * This injects CategoriesFragment with separate category and shop
         * adapters.
         */
        private final class CategoriesFragmentComponent implements com.torritro.folderfan.activities.CategoriesFragmentSubcomponent {
            /**
             * Categories list: category and static-category delegates plus a spacer, all over
             * MainComponent's GridConfig.
             */
            private javax.inject.Provider<com.torritro.folderfan.common.tracking.GridArranger> gridSpacingProvider;
            private javax.inject.Provider<com.torritro.folderfan.categories.CategoryListPresenter> presenterProvider;

            /**
             * New CategoryDelegate on each call, built from the ThumborUrlBuilder and the
             * activity's GridConfig.
             */
            private com.torritro.folderfan.category.adapter.CategoryDelegate createCategoryAdapter() {
                return new com.torritro.folderfan.category.adapter.CategoryDelegate(AppComponent.this.imageLoaderProvider.get(),
                        MainComponent.this.gridConfigProvider.get());
            }

            private com.torritro.folderfan.adapters.SpacerDelegate createGridLayoutFactory() {
                return new com.torritro.folderfan.adapters.SpacerDelegate(MainComponent.this.gridConfigProvider.get());
            }

            /**
             * StaticCategoryDelegate takes the same two inputs as the category delegate above.
             */
            private com.torritro.folderfan.category.adapter.StaticCategoryDelegate createShopAdapter() {
                return new com.torritro.folderfan.category.adapter.StaticCategoryDelegate(AppComponent.this.imageLoaderProvider.get(),
                        MainComponent.this.gridConfigProvider.get());
            }

            private void initialize(com.torritro.folderfan.categories.CategoriesFragment fragment) {
                this.gridSpacingProvider = com.torritro.folderfan.common.tracking.GridArrangerFactory.create(MainComponent.this.gridConfigProvider);
                // CategoryListPresenter over categories, brochures, favourites, schedulers,
                // resources, category visits and the arranger.
                this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.categories.CategoryListPresenterFactory.create(AppComponent.this.categoriesRepositoryProvider, AppComponent.this.brochuresRepositoryProvider, AppComponent.this.favouritesRepositoryProvider, AppComponent.this.schedulerProvider,
                        AppComponent.this.resourcesProvider, AppComponent.this.categoryDaoProvider, this.gridSpacingProvider));
            }

            private com.torritro.folderfan.categories.CategoriesFragment injectCategoriesFragment(com.torritro.folderfan.categories.CategoriesFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.common.base.GridFragment_MembersInjector.injectGridConfig(fragment, MainComponent.this.gridConfigProvider.get());
                com.torritro.folderfan.categories.CategoriesFragmentInjector.injectPresenter(fragment, this.presenterProvider.get());
                com.torritro.folderfan.categories.CategoriesFragmentInjector.injectCategoryViewHolderManager(fragment, createCategoryAdapter());
                com.torritro.folderfan.categories.CategoriesFragmentInjector.injectStaticCategoryViewHolderManager(fragment, createShopAdapter());
                com.torritro.folderfan.categories.CategoriesFragmentInjector.injectColumnWidthPlaceholderViewHolderManager(fragment, createGridLayoutFactory());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.categories.CategoriesFragment fragment) {
                injectCategoriesFragment(fragment);
            }

            private CategoriesFragmentComponent(com.torritro.folderfan.categories.CategoriesFragment fragment) {
                initialize(fragment);
            }
        }

        private final class CategoriesFragmentBuilder extends com.torritro.folderfan.activities.CategoriesFragmentSubcomponent.Builder {
            private com.torritro.folderfan.categories.CategoriesFragment instance;

            @Override
            public com.torritro.folderfan.activities.CategoriesFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.categories.CategoriesFragment.class);
                return new CategoriesFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.categories.CategoriesFragment fragment) {
                this.instance = (com.torritro.folderfan.categories.CategoriesFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }

        /**
         * This injects BrochuresFragment.
         */
        private final class BrochuresFragmentComponent implements com.torritro.folderfan.activities.BrochuresFragmentSubcomponent {
            /**
             * Brochures grid fragment, keyed in the map under OffersFragment.
             */
            private javax.inject.Provider<com.torritro.folderfan.common.tracking.GridArranger> gridSpacingProvider;
            private javax.inject.Provider<com.torritro.folderfan.adapters.BrochuresPresenter> presenterProvider;

            private com.torritro.folderfan.adapters.BrochureDelegate createBrochuresAdapter() {
                return new com.torritro.folderfan.adapters.BrochureDelegate(AppComponent.this.imageLoaderProvider.get(),
                        MainComponent.this.gridConfigProvider.get(),
                        AppComponent.this.preferencesStore.get());
            }

            private com.torritro.folderfan.adapters.SpacerDelegate createGridLayoutFactory() {
                return new com.torritro.folderfan.adapters.SpacerDelegate(MainComponent.this.gridConfigProvider.get());
            }

            private void initialize(com.torritro.folderfan.adapters.OffersFragment fragment) {
                this.gridSpacingProvider = com.torritro.folderfan.common.tracking.GridArrangerFactory.create(MainComponent.this.gridConfigProvider);
                // BrochuresPresenter shares the resource helper and MainComponent's title function
                // with CategoryPresenter.
                this.presenterProvider = dagger.internal.DoubleCheck.provider(com.torritro.folderfan.adapters.BrochuresPresenterFactory.create(AppComponent.this.brochuresRepositoryProvider, AppComponent.this.schedulerProvider, AppComponent.this.brochureDaoProvider, AppComponent.this.dateFormatterProvider,
                        AppComponent.this.preferencesStore, this.gridSpacingProvider, AppComponent.this.resourceHelperProvider, MainComponent.this.titleProvider));
            }

            /**
             * Member order matches the category fragment: BaseFragment members, GridConfig,
             * presenter, preferences, then the two delegates.
             */
            private com.torritro.folderfan.adapters.OffersFragment injectEditorFragmentEditor(com.torritro.folderfan.adapters.OffersFragment fragment) {
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectFragmentInjector(fragment, MainComponent.this.supportFragmentInjector());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectAnalytics(fragment, AppComponent.this.analyticsTracker.get());
                com.torritro.folderfan.common.base.BaseFragment_MembersInjector.injectPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.common.base.GridFragment_MembersInjector.injectGridConfig(fragment, MainComponent.this.gridConfigProvider.get());
                com.torritro.folderfan.adapters.BrochuresInjector.injectPresenter(fragment, this.presenterProvider.get());
                com.torritro.folderfan.adapters.BrochuresInjector.injectAppPreferences(fragment, AppComponent.this.preferencesStore.get());
                com.torritro.folderfan.adapters.BrochuresInjector.injectBrochureViewHolderManager(fragment, createBrochuresAdapter());
                com.torritro.folderfan.adapters.BrochuresInjector.injectColumnWidthPlaceholderViewHolderManager(fragment, createGridLayoutFactory());
                return fragment;
            }

            @Override
            public void inject(com.torritro.folderfan.adapters.OffersFragment fragment) {
                injectEditorFragmentEditor(fragment);
            }

            private BrochuresFragmentComponent(com.torritro.folderfan.adapters.OffersFragment fragment) {
                initialize(fragment);
            }
        }

        private final class BrochuresFragmentBuilder extends com.torritro.folderfan.activities.BrochuresFragmentSubcomponent.Builder {
            private com.torritro.folderfan.adapters.OffersFragment instance;

            @Override
            public com.torritro.folderfan.activities.BrochuresFragmentSubcomponent build() {
                dagger.internal.Preconditions.checkBuilderRequirement(this.instance, com.torritro.folderfan.adapters.OffersFragment.class);
                return new BrochuresFragmentComponent(this.instance);
            }

            @Override
            public void seedInstance(com.torritro.folderfan.adapters.OffersFragment fragment) {
                this.instance = (com.torritro.folderfan.adapters.OffersFragment) dagger.internal.Preconditions.checkNotNull(fragment);
            }
        }
    }

    /**
     * Builds a MainComponent, whose initialize() wires the ten fragment builder providers before
     * MainActivity is injected.
     */
    private final class MainBuilder extends MainActivitySubcomponent.Builder {
        private MainActivity instance;

        @Override
        public MainActivitySubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.instance, MainActivity.class);
            return new MainComponent(this.instance);
        }

        @Override
        public void seedInstance(MainActivity activity) {
            this.instance = (MainActivity) dagger.internal.Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Collects the root component's inputs. Only context and networkModule have setters; the other
     * three module fields are assigned nowhere outside build(), so build() creates them each time.
     */
    private static final class ComponentBuilder implements ApplicationComponent.Builder {
        private com.torritro.folderfan.common.analytics2.AnalyticsModule analyticsModule;
        private com.torritro.folderfan.common.network.NetworkModule networkModule;
        private ApiModule apiModule;
        private com.torritro.folderfan.db.DatabaseModule databaseModule;
        private Context context;

        /**
         * Delegates to setContext(), so a null context fails at once with NullPointerException
         * rather than at build().
         */
        @Override
        public ApplicationComponent.Builder context(Context context) {
            setContext(context);
            return this;
        }

        /**
         * Delegates to setNetworkModule(), so a null module fails here rather than at build().
         */
        @Override
        public ApplicationComponent.Builder networkModule(com.torritro.folderfan.common.network.NetworkModule networkModule) {
            setNetworkModule(networkModule);
            return this;
        }

        /**
         * Fills in default modules, passes the two required values to Preconditions.checkBuilderRequirement, then constructs
         * the component, which runs initialize() at once.
         */
        @Override
        public ApplicationComponent build() {
            // Missing optional modules get default instances created with no arguments.
            if (this.analyticsModule == null) {
                this.analyticsModule = new com.torritro.folderfan.common.analytics2.AnalyticsModule();
            }
            // The network requirement is checked before the context one, so a builder given
            // neither fails on NetworkModule first. For example, builder().context(ctx).build()
            // stops here with IllegalStateException, while builder().networkModule(m).build()
            // passes this check and stops at the context one.
            dagger.internal.Preconditions.checkBuilderRequirement(this.networkModule, com.torritro.folderfan.common.network.NetworkModule.class);
            if (this.apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new com.torritro.folderfan.db.DatabaseModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(this.context, Context.class);
            // Construction runs initialize() before returning, so provider wiring for the whole
            // component happens inside this call.
            return new AppComponent(this.analyticsModule, this.networkModule, this.apiModule, this.databaseModule, this.context);
        }

        /**
         * The context passes through Preconditions.checkNotNull and is cast back before being stored.
         */
        public ComponentBuilder setContext(Context context) {
            this.context = (Context) dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }

        /**
         * The module passes through Preconditions.checkNotNull and is cast back before being stored, like the
         * context.
         */
        public ComponentBuilder setNetworkModule(com.torritro.folderfan.common.network.NetworkModule networkModule) {
            this.networkModule = (com.torritro.folderfan.common.network.NetworkModule) dagger.internal.Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
