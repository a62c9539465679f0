/*
 * Builds LanguageQueryInterceptor instances for Dagger: the constructor or the static create
 * stores a LanguageManager provider, and every get() reads it once and passes the result directly
 * to the interceptor's constructor.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.tracking.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new LanguageQueryInterceptor on each get(), using the
 * LanguageManager resolved at that moment.
 */
public final class LanguageQueryInterceptorFactory implements Factory<LanguageQueryInterceptor> {
  /**
   * Read only inside get(); a provider that returns one shared LanguageManager gives every
   * interceptor built here that same manager.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  public LanguageQueryInterceptorFactory(Provider<LanguageManager> languageManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public LanguageQueryInterceptor get() {
    return new LanguageQueryInterceptor(languageManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it resolves nothing.
   */
  public static LanguageQueryInterceptorFactory create(Provider<LanguageManager> languageManagerProvider) {
    return new LanguageQueryInterceptorFactory(languageManagerProvider);
  }
}
