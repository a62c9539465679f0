package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class IntValueFactory implements Factory<Integer> {
  private static final IntValueFactory INSTANCE = new IntValueFactory();

  @Override
  public Integer get() {
    return provideIntValue();
  }

  public static IntValueFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The screen height is read on each call and not cached; get() boxes the int.
   */
  public static int provideIntValue() {
    return BrochureHelper.getScreenHeight();
  }
}
