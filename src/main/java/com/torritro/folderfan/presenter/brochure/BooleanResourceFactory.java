/*
 * Supplies a Boolean computed by BrochureHelper.isLandscape from the Resources the provider
 * returns. The value is recomputed on each get(), so only later calls see a change in those
 * Resources.
 */
package com.torritro.folderfan.presenter.brochure;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BooleanResourceFactory implements Factory<Boolean> {
  private final Provider<Resources> resourcesProvider;

  public BooleanResourceFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Boolean get() {
    return provideBoolean(resourcesProvider.get());
  }

  public static BooleanResourceFactory create(Provider<Resources> resourcesProvider) {
    return new BooleanResourceFactory(resourcesProvider);
  }

  /**
   * Returns a primitive; get() boxes it into the Boolean that the Factory interface needs.
   */
  public static boolean provideBoolean(Resources resources) {
    return BrochureHelper.isLandscape(resources);
  }
}
