package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class IntValueFactoryAlt implements Factory<Integer> {
  private static final IntValueFactoryAlt INSTANCE = new IntValueFactoryAlt();

  @Override
  public Integer get() {
    return provideIntValueAlt();
  }

  public static IntValueFactoryAlt getInstance() {
    return INSTANCE;
  }

  /**
   * The screen width is read on each call and not cached; get() boxes the int.
   */
  public static int provideIntValueAlt() {
    return BrochureHelper.getScreenWidth();
  }
}
