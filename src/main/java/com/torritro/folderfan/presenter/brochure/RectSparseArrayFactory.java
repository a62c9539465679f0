/*
 * Supplies a SparseArrayCompat of RectF, keyed by int, from BrochureHelper.createRectCache on each
 * get(), null-checked before return. The class has no state, so its single INSTANCE is shared by
 * all callers.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.RectF;

import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RectSparseArrayFactory implements Factory<SparseArrayCompat<RectF>> {
  private static final RectSparseArrayFactory INSTANCE = new RectSparseArrayFactory();

  @Override
  public SparseArrayCompat<RectF> get() {
    return provideRectSparseArray();
  }

  public static RectSparseArrayFactory getInstance() {
    return INSTANCE;
  }

  public static SparseArrayCompat<RectF> provideRectSparseArray() {
    return Preconditions.checkNotNull(BrochureHelper.createRectCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
