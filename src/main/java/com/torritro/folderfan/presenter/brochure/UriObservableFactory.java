/*
 * Turns a BehaviorSubject<Uri> into an Observable<Uri> through BrochureHelper.shareCutUri, so
 * receivers hold a type with no onNext. It takes a provider of the same type as UriSingleFactory.
 * If both receive one subject, values pushed through that factory's Observer reach the subject
 * passed to shareCutUri here.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Observable;
import javax.inject.Provider;

public final class UriObservableFactory implements Factory<Observable<Uri>> {
  private final Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider;

  public UriObservableFactory(Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider) {
    this.uriSubjectProvider = uriSubjectProvider;
  }

  @Override
  public Observable<Uri> get() {
    return provideUriObservable(uriSubjectProvider.get());
  }

  public static UriObservableFactory create(Provider<io.reactivex.subjects.BehaviorSubject<Uri>> uriSubjectProvider) {
    return new UriObservableFactory(uriSubjectProvider);
  }

  public static Observable<Uri> provideUriObservable(io.reactivex.subjects.BehaviorSubject<Uri> uriSubject) {
    // A null result from the helper fails at once with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(BrochureHelper.shareCutUri(uriSubject), "Cannot return null from a non-@Nullable @Provides method");
  }
}
