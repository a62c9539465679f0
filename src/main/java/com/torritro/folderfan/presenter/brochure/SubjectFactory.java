/*
 * Supplies the BehaviorProcessor<Unit> built by BrochureHelper.createCut, null-checked, on each
 * get(). A BehaviorProcessor replays its latest item to each new subscriber. Its type matches what
 * LazySubjectFactory's provider expects.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.Unit;

public final class SubjectFactory implements Factory<io.reactivex.processors.BehaviorProcessor<Unit>> {
  private static final SubjectFactory INSTANCE = new SubjectFactory();

  @Override
  public io.reactivex.processors.BehaviorProcessor<Unit> get() {
    return provideSubject();
  }

  public static SubjectFactory getInstance() {
    return INSTANCE;
  }

  public static io.reactivex.processors.BehaviorProcessor<Unit> provideSubject() {
    return Preconditions.checkNotNull(BrochureHelper.createCut(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
