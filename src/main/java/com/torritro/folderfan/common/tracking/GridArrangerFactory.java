/*
 * Dagger factory that creates a new GridArranger on each get call, with the GridConfig fetched
 * from the provider at that time.
 */
package com.torritro.folderfan.common.tracking;

import com.torritro.folderfan.common.GridConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GridArrangerFactory implements Factory<GridArranger> {
  private final Provider<GridConfig> gridSizeProvider;

  public GridArrangerFactory(Provider<GridConfig> gridSizeProvider) {
    this.gridSizeProvider = gridSizeProvider;
  }

  public static GridArrangerFactory create(Provider<GridConfig> gridSizeProvider) {
    return new GridArrangerFactory(gridSizeProvider);
  }

  @Override
  public GridArranger get() {
    return new GridArranger(this.gridSizeProvider.get());
  }
}
