/*
 * Dagger factory that creates a new LanguageManager on each get call. It passes Resources first
 * and PreferencesStore second, matching the LanguageManager constructor, even though the fields
 * are declared in the opposite order.
 */
package com.torritro.folderfan.common.tracking;

import android.content.res.Resources;

import com.torritro.folderfan.preferences.PreferencesStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LanguageManagerFactory implements Factory<LanguageManager> {
  private final Provider<PreferencesStore> appPreferencesProvider;
  private final Provider<Resources> resourcesProvider;

  public LanguageManagerFactory(Provider<Resources> resourcesProvider, Provider<PreferencesStore> appPreferencesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static LanguageManagerFactory create(Provider<Resources> resourcesProvider, Provider<PreferencesStore> appPreferencesProvider) {
    return new LanguageManagerFactory(resourcesProvider, appPreferencesProvider);
  }

  @Override
  public LanguageManager get() {
    return new LanguageManager(this.resourcesProvider.get(), this.appPreferencesProvider.get());
  }
}
