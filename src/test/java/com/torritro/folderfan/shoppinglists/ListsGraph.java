package com.torritro.folderfan.shoppinglists;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torritro.folderfan.api.ApiModule;
import com.torritro.folderfan.api.ApiModule_ProvideAuthApiFactory;
import com.torritro.folderfan.api.ApiModule_ProvideFavoritesApiFactory;
import com.torritro.folderfan.common.SchedulerProvider;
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
import com.torritro.folderfan.common.tracking.LanguageManager;
import com.torritro.folderfan.common.tracking.LanguageManagerFactory;
import com.torritro.folderfan.data.AuthRepository;
import com.torritro.folderfan.data.AuthRepositoryFactory;
import com.torritro.folderfan.data.FavouriteRepositoryFactory;
import com.torritro.folderfan.data.FavouritesRepository;
import com.torritro.folderfan.data.ShoppingListRepository;
import com.torritro.folderfan.db.ClipboardElementDao;
import com.torritro.folderfan.db.ClipboardElementDaoFactory;
import com.torritro.folderfan.db.DatabaseFactory;
import com.torritro.folderfan.db.DatabaseModule;
import com.torritro.folderfan.db.FavoriteShopDao;
import com.torritro.folderfan.db.FavoriteShopDaoFactory;
import com.torritro.folderfan.db.MigrationsFactory;
import com.torritro.folderfan.db.ShoppingDao;
import com.torritro.folderfan.db.ShoppingDaoFactory;
import com.torritro.folderfan.db.ShoppingListWithProducts;
import com.torritro.folderfan.db.TorriTroDatabase;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.preferences.PreferencesStoreFactory;

import dagger.internal.DoubleCheck;

import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The shopping-list and clipboard graph wired the way AppComponent wires it (a copy of the parts of
 * data/AppGraph these screens need), on the real database, against the stand-in server.
 */
public final class ListsGraph {
  final Context context = RuntimeEnvironment.getApplication();
  final NetworkModule network = NetworkModule.instance;
  final DatabaseModule databaseModule = new DatabaseModule();
  final Provider<Context> contextProvider = () -> context;
  final Provider<SchedulerProvider> schedulers = DoubleCheck.provider(ConfigProvider.create(network));
  final Provider<PreferencesStore> preferences = DoubleCheck.provider(PreferencesStoreFactory.create(contextProvider, schedulers));
  final Provider<LanguageManager> deviceInfo = LanguageManagerFactory.create(context::getResources, preferences);
  final Provider<OkHttpClient> client = DoubleCheck.provider(CoordinatesClientFactory.create(network,
      DoubleCheck.provider(ApiClientFactory.create(network, DoubleCheck.provider(CacheFactory.create(network, contextProvider)),
          EmptyResponseInterceptorProvider.create(), LanguageInterceptorFactory.create(deviceInfo))),
      CoordinatesInterceptorFactory.create(preferences)));
  final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create(network));
  final Provider<Retrofit> retrofit = DoubleCheck.provider(CachedRetrofitProvider.create(network, client,
      DoubleCheck.provider(PlacesRetrofitProvider.create(network, gson, client))));
  final TorriTroDatabase database = DatabaseFactory.create(databaseModule, contextProvider,
      MigrationsFactory.create(databaseModule, contextProvider)).get();
  final Provider<ShoppingDao> shoppingListDao = ShoppingDaoFactory.create(databaseModule, () -> database);
  final Provider<FavoriteShopDao> shopDao = FavoriteShopDaoFactory.create(databaseModule, () -> database);
  final Provider<ClipboardElementDao> productDao = ClipboardElementDaoFactory.create(databaseModule, () -> database);
  final ApiModule apiModule = new ApiModule();
  final Provider<AuthRepository> auth = DoubleCheck.provider(AuthRepositoryFactory.create(
      ApiModule_ProvideAuthApiFactory.create(apiModule, retrofit),
      () -> PreferenceManager.getDefaultSharedPreferences(context), deviceInfo, schedulers));
  final Provider<FavouritesRepository> favourites = DoubleCheck.provider(FavouriteRepositoryFactory.create(
      ApiModule_ProvideFavoritesApiFactory.create(apiModule, retrofit), shopDao, auth, preferences));

  public ListsGraph() throws Exception {
    StandInServer.start();
    // A new file gets its default list from a thread started by the onCreate callback.
    await(() -> !lists().getShoppingLists().blockingFirst().isEmpty());
  }

  /** AppComponent's createShoppingListsDao(): a new repository on the shared DAO. */
  ShoppingListRepository lists() {
    return new ShoppingListRepository(shoppingListDao.get(), schedulers.get());
  }

  ShoppingListWithProducts list(long id) {
    return lists().getShoppingList(id).blockingFirst();
  }

  /** Runs the main looper (where the screens' Rx chains deliver) until the condition holds. */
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
