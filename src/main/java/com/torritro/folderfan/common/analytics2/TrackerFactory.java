/*
 * Dagger factory that creates the main Google Analytics tracker. It passes a GoogleAnalytics
 * instance and a Context from its providers to AnalyticsModule.provideTracker. Each get call asks
 * both providers again and calls newTracker again rather than keeping a tracker. The static
 * wrapper rejects a null result through Preconditions.checkNotNull.
 */
package com.torritro.folderfan.common.analytics2;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackerFactory implements Factory<Tracker> {
  private final AnalyticsModule module;

  private final Provider<GoogleAnalytics> googleAnalyticsProvider;

  private final Provider<Context> contextProvider;

  public TrackerFactory(AnalyticsModule module,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    // GoogleAnalytics is fetched before Context, matching the parameter order of provideTracker.
    return provideTracker(module, googleAnalyticsProvider.get(), contextProvider.get());
  }

  public static TrackerFactory create(AnalyticsModule module,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<Context> contextProvider) {
    return new TrackerFactory(module, googleAnalyticsProvider, contextProvider);
  }

  public static Tracker provideTracker(AnalyticsModule instance,
      GoogleAnalytics googleAnalytics, Context context) {
    return Preconditions.checkNotNull(instance.provideTracker(googleAnalytics, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
