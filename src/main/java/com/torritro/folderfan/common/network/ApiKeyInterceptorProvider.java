/*
 * Dagger factory: get builds a new ApiKeyInterceptor on every call, while create hands back one
 * shared factory instance.
 */
package com.torritro.folderfan.common.network;

import dagger.internal.Factory;

public final class ApiKeyInterceptorProvider implements Factory<ApiKeyInterceptor> {
  private static final ApiKeyInterceptorProvider INSTANCE = new ApiKeyInterceptorProvider();

  public ApiKeyInterceptorProvider() {
  }

  @Override
  public ApiKeyInterceptor get() {
    return new ApiKeyInterceptor();
  }

  public static ApiKeyInterceptorProvider create() {
    return INSTANCE;
  }
}
