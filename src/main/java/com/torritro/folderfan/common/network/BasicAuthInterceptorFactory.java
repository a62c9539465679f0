/*
 * Dagger binding for BasicAuthInterceptor: the constructor or the static create stores a Context
 * provider, and get() reads that provider once and hands the Context straight to the interceptor's
 * constructor.
 */
package com.torritro.folderfan.common.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new BasicAuthInterceptor on each get(), using the Context resolved
 * at that moment.
 */
public final class BasicAuthInterceptorFactory implements Factory<BasicAuthInterceptor> {
  private final Provider<Context> contextProvider;

  public BasicAuthInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BasicAuthInterceptor get() {
    return new BasicAuthInterceptor(contextProvider.get());
  }

  /**
   * Static counterpart of the constructor; it only stores the provider, so no Context is resolved
   * before the first get().
   */
  public static BasicAuthInterceptorFactory create(Provider<Context> contextProvider) {
    return new BasicAuthInterceptorFactory(contextProvider);
  }
}
