/*
 * Stateless Dagger factory for the screen height. The single shared instance's get() calls the
 * static provider, which asks BrochureHelper, so no value is held here.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class ScreenHeightFactory implements Factory<Integer> {
  private static final ScreenHeightFactory INSTANCE = new ScreenHeightFactory();

  @Override
  public Integer get() {
    return provideScreenHeight();
  }

  public static ScreenHeightFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The screen height is read on each call and not cached; get() boxes the int.
   */
  public static int provideScreenHeight() {
    return BrochureHelper.getScreenHeight();
  }
}
