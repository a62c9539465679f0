/*
 * Hands out a new StringHolder on every get(). The shared INSTANCE holds no state, and no two
 * callers receive the same holder.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;

public final class StringHolderFactory implements Factory<StringHolder> {
  private static final StringHolderFactory INSTANCE = new StringHolderFactory();

  @Override
  public StringHolder get() {
    return new StringHolder();
  }

  public static StringHolderFactory getInstance() {
    return INSTANCE;
  }
}
