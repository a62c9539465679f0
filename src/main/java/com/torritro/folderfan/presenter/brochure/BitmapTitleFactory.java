/*
 * Supplies a Bitmap-to-String function built by BrochureHelper.createImageSaver from the activity
 * that activityProvider returns. Each get() asks the provider for an activity again and builds a
 * fresh function; the static method builds one from an activity without a factory.
 */
package com.torritro.folderfan.presenter.brochure;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.functions.Function1;

public final class BitmapTitleFactory implements Factory<Function1<Bitmap, String>> {
  private final Provider<AppCompatActivity> activityProvider;

  public BitmapTitleFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Function1<Bitmap, String> get() {
    return provideBitmapTitleFunction(activityProvider.get());
  }

  public static BitmapTitleFactory create(Provider<AppCompatActivity> activityProvider) {
    return new BitmapTitleFactory(activityProvider);
  }

  public static Function1<Bitmap, String> provideBitmapTitleFunction(AppCompatActivity activity) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when the
    // helper returns null, so callers never receive a null function.
    return Preconditions.checkNotNull(BrochureHelper.createImageSaver(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
