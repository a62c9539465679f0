/*
 * Dagger factory for EmptyResponseInterceptor: get builds a new interceptor on every call, while
 * create returns the one shared factory instance.
 */
package com.torritro.folderfan.common.network;

import dagger.internal.Factory;

public final class EmptyResponseInterceptorProvider implements Factory<EmptyResponseInterceptor> {
  private static final EmptyResponseInterceptorProvider INSTANCE = new EmptyResponseInterceptorProvider();

  public EmptyResponseInterceptorProvider() {
  }

  @Override
  public EmptyResponseInterceptor get() {
    return new EmptyResponseInterceptor();
  }

  public static EmptyResponseInterceptorProvider create() {
    return INSTANCE;
  }
}
