/*
 * Hands out a new, empty BooleanHolder on every get(); the factory itself holds no state, so one
 * shared INSTANCE serves all callers.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class BooleanHolderFactory implements Factory<BooleanHolder> {
  private static final BooleanHolderFactory INSTANCE = new BooleanHolderFactory();

  @Override
  public BooleanHolder get() {
    return new BooleanHolder();
  }

  public static BooleanHolderFactory getInstance() {
    return INSTANCE;
  }
}
