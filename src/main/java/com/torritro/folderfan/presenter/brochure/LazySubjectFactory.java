package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;

public final class LazySubjectFactory implements Factory<l.d.b_2<Unit>> {
  private final Provider<io.reactivex.j0.a<Unit>> subjectProvider;

  public LazySubjectFactory(Provider<io.reactivex.j0.a<Unit>> subjectProvider) {
    this.subjectProvider = subjectProvider;
  }

  @Override
  public l.d.b_2<Unit> get() {
    return provideLazySubject(subjectProvider.get());
  }

  public static LazySubjectFactory create(Provider<io.reactivex.j0.a<Unit>> subjectProvider) {
    return new LazySubjectFactory(subjectProvider);
  }

  /**
   * Returns the same subject it was given, cast to the processor type. The cast fails at runtime
   * if the subject does not implement that type.
   */
  public static l.d.b_2<Unit> provideLazySubject(io.reactivex.j0.a<Unit> subject) {
    BrochureHelper.cutAsSubscriber(subject);
    return (l.d.b_2<Unit>) Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
  }
}
