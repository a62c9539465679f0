/*
 * Builds a new NewsletterDao on each get call. The RootApi and SchedulerProvider are fetched from
 * their providers at that moment, not when the factory is created. The constructor and the static
 * create method only store the two providers, so nothing is resolved until get runs.
 */
package com.torritro.folderfan.presenter.settings.newsletter;

import com.torritro.folderfan.api.RootApi;
import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsletterDao_Factory implements Factory<NewsletterDao> {

  private final Provider<RootApi> rootApiProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public NewsletterDao_Factory(Provider<RootApi> rootApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    this.rootApiProvider = rootApiProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  public static NewsletterDao_Factory create(Provider<RootApi> rootApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
    return new NewsletterDao_Factory(rootApiProvider, schedulerProviderProvider);
  }

  @Override
  public NewsletterDao get() {
    // Nothing is cached, so two get calls return two separate NewsletterDao objects.
    return new NewsletterDao(rootApiProvider.get(), schedulerProviderProvider.get());
  }
}
