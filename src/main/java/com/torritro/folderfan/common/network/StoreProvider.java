package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.tracking.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new LanguageQueryInterceptor on each get(), using the
 * LanguageManager resolved at that moment.
 */
public final class StoreProvider implements Factory<LanguageQueryInterceptor> {
  private final Provider<LanguageManager> languageManagerProvider;

  public StoreProvider(Provider<LanguageManager> languageManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public LanguageQueryInterceptor get() {
    return new LanguageQueryInterceptor(languageManagerProvider.get());
  }

  public static StoreProvider create(Provider<LanguageManager> languageManagerProvider) {
    return new StoreProvider(languageManagerProvider);
  }
}
