/*
 * Supplies the BehaviorSubject<Uri> built by BrochureHelper.createCutUri, null-checked, on each
 * get(). UriObservableFactory and UriSingleFactory take this type through their providers. The
 * shared INSTANCE holds no state.
 */
package com.torritro.folderfan.presenter.brochure;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UriSubjectFactory implements Factory<io.reactivex.subjects.BehaviorSubject<Uri>> {
  private static final UriSubjectFactory INSTANCE = new UriSubjectFactory();

  @Override
  public io.reactivex.subjects.BehaviorSubject<Uri> get() {
    return provideUriSubject();
  }

  public static UriSubjectFactory getInstance() {
    return INSTANCE;
  }

  public static io.reactivex.subjects.BehaviorSubject<Uri> provideUriSubject() {
    return Preconditions.checkNotNull(BrochureHelper.createCutUri(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
