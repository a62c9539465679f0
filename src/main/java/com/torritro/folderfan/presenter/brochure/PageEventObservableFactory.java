/*
 * Turns the BehaviorSubject<SharePageDetails> from subjectProvider into an
 * Observable<SharePageDetails> through BrochureHelper.shareShareDetails. Each get() asks the
 * provider for a subject again, so callers see one shared stream only if that provider returns the
 * same subject.
 */
package com.torritro.folderfan.presenter.brochure;

import io.reactivex.Observable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PageEventObservableFactory implements Factory<Observable<SharePageDetails>> {
  private final Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider;

  public PageEventObservableFactory(Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider) {
    this.subjectProvider = subjectProvider;
  }

  @Override
  public Observable<SharePageDetails> get() {
    return provideBrochurePageObservable(subjectProvider.get());
  }

  public static PageEventObservableFactory create(Provider<io.reactivex.subjects.BehaviorSubject<SharePageDetails>> subjectProvider) {
    return new PageEventObservableFactory(subjectProvider);
  }

  public static Observable<SharePageDetails> provideBrochurePageObservable(io.reactivex.subjects.BehaviorSubject<SharePageDetails> subject) {
    // A null result from the helper fails at once with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(BrochureHelper.shareShareDetails(subject), "Cannot return null from a non-@Nullable @Provides method");
  }
}
