/*
 * Exposes a BehaviorProcessor<Unit> from subjectProvider as a plain Reactive Streams Subscriber,
 * so holders of the result can only push Unit signals through that reference. The processor is
 * first passed to BrochureHelper.cutAsSubscriber, then the same instance is null-checked and
 * returned.
 */
package com.torritro.folderfan.presenter.brochure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.Unit;

public final class LazySubjectFactory implements Factory<org.reactivestreams.Subscriber<Unit>> {
  private final Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider;

  public LazySubjectFactory(Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider) {
    this.subjectProvider = subjectProvider;
  }

  @Override
  public org.reactivestreams.Subscriber<Unit> get() {
    return provideLazySubject(subjectProvider.get());
  }

  public static LazySubjectFactory create(Provider<io.reactivex.processors.BehaviorProcessor<Unit>> subjectProvider) {
    return new LazySubjectFactory(subjectProvider);
  }

  public static org.reactivestreams.Subscriber<Unit> provideLazySubject(io.reactivex.processors.BehaviorProcessor<Unit> subject) {
    // The helper's return value is not used. The object handed back is the processor passed in, so
    // signals sent to this Subscriber reach whoever subscribes to that processor.
    BrochureHelper.cutAsSubscriber(subject);
    return (org.reactivestreams.Subscriber<Unit>) Preconditions.checkNotNull(subject, "Cannot return null from a non-@Nullable @Provides method");
  }
}
