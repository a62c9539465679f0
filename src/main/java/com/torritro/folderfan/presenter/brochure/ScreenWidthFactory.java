/*
 * Stateless Dagger factory for the screen width. The single shared instance's get() calls the
 * static provider, which asks BrochureHelper, so no value is held here.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class ScreenWidthFactory implements Factory<Integer> {
  private static final ScreenWidthFactory INSTANCE = new ScreenWidthFactory();

  @Override
  public Integer get() {
    return provideScreenWidth();
  }

  public static ScreenWidthFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The screen width is read on each call and not cached; get() boxes the int.
   */
  public static int provideScreenWidth() {
    return BrochureHelper.getScreenWidth();
  }
}
