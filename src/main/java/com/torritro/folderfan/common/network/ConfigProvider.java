package com.torritro.folderfan.common.network;

import com.torritro.folderfan.common.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that exposes the module's provideSchedulers result as a SchedulerProvider.
 */
public final class ConfigProvider implements Factory<SchedulerProvider> {
  private final NetworkModule module;

  public ConfigProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideConfig(module);
  }

  public static ConfigProvider create(NetworkModule module) {
    return new ConfigProvider(module);
  }

  public static SchedulerProvider provideConfig(NetworkModule instance) {
    // A null result throws here rather than being injected.
    return Preconditions.checkNotNull(instance.provideSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
