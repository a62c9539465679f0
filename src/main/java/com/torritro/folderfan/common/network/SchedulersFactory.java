/*
 * Adapts NetworkModule.provideSchedulers to Dagger's Factory: get() delegates to the static
 * provideSchedulers, which calls the module anew each time, so whether callers share one
 * SchedulerProvider depends only on the module's method.
 */
package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that exposes the module's provideSchedulers result as a SchedulerProvider.
 */
public final class SchedulersFactory implements Factory<SchedulerProvider> {
  private final NetworkModule module;

  public SchedulersFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSchedulers(module);
  }

  /**
   * Stores the module only; provideSchedulers is not called until get().
   */
  public static SchedulersFactory create(NetworkModule module) {
    return new SchedulersFactory(module);
  }

  public static SchedulerProvider provideSchedulers(NetworkModule instance) {
    // A null result throws here rather than being injected.
    return Preconditions.checkNotNull(instance.provideSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
