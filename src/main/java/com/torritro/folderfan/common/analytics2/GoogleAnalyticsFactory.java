/*
 * Dagger factory that produces GoogleAnalytics by passing the context from its provider to
 * AnalyticsModule.provideGoogleAnalytics. Each get call therefore applies the dispatch period and
 * dry-run settings again. The static wrapper fails through Preconditions.checkNotNull if the
 * module returns null.
 */
package com.torritro.folderfan.common.analytics2;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public GoogleAnalyticsFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalytics get() {
    return provideGoogleAnalytics(module, contextProvider.get());
  }

  public static GoogleAnalyticsFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new GoogleAnalyticsFactory(module, contextProvider);
  }

  public static GoogleAnalytics provideGoogleAnalytics(AnalyticsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideGoogleAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
