/*
 * Dagger factory that builds a new GridSizer on every get call. It reads Resources from the
 * injected provider at that moment, so each instance takes its span from the current display
 * density.
 */
package com.torritro.folderfan.common;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provide an instance of GridSizer.
 */
public final class GridSizerFactory implements Factory<GridSizer> {
  private final Provider<Resources> resourcesProvider;

  public GridSizerFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static GridSizerFactory create(Provider<Resources> resourcesProvider) {
    return new GridSizerFactory(resourcesProvider);
  }

  @Override
  public GridSizer get() {
    // Nothing is cached here; each call constructs a fresh instance.
    return new GridSizer((Resources) this.resourcesProvider.get());
  }
}
