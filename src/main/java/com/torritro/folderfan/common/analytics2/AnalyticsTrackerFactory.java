/*
 * Dagger factory that builds a new AnalyticsTracker on every get call from three injected
 * providers. Each call asks every provider again, so whether the tracker, GoogleAnalytics and
 * FirebaseAnalytics instances are shared depends on those providers.
 */
package com.torritro.folderfan.common.analytics2;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<GoogleAnalytics> googleAnalyticsProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsTrackerFactory(Provider<Tracker> trackerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.trackerProvider = trackerProvider;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Arguments are passed in constructor order: main tracker, GoogleAnalytics, then
    // FirebaseAnalytics.
    return new AnalyticsTracker(trackerProvider.get(), googleAnalyticsProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static AnalyticsTrackerFactory create(Provider<Tracker> trackerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsTrackerFactory(trackerProvider, googleAnalyticsProvider, firebaseAnalyticsProvider);
  }
}
