/*
 * Exposes the BehaviorSubject<Uri> from uriSubjectProvider as an io.reactivex.Observer<Uri>, the
 * writing side: through that type, receivers can call onNext but cannot subscribe.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UriSingleFactory implements Factory<io.reactivex.Observer<Uri>> {
  private final Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider;

  public UriSingleFactory(Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider) {
    this.uriSubjectProvider = uriSubjectProvider;
  }

  @Override
  public io.reactivex.Observer<Uri> get() {
    return provideUriSingle(uriSubjectProvider.get());
  }

  public static UriSingleFactory create(Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider) {
    return new UriSingleFactory(uriSubjectProvider);
  }

  public static io.reactivex.Observer<Uri> provideUriSingle(io.reactivex.subjects.BehaviorSubject<Uri> uriSubject) {
    // The helper's result is dropped. The returned Observer is the subject passed in, so items
    // sent to it reach that subject's subscribers.
    BrochureHelper.cutUriAsObserver(uriSubject);
    return (io.reactivex.Observer<Uri>) Preconditions.checkNotNull(uriSubject, "Cannot return null from a non-@Nullable @Provides method");
  }
}
