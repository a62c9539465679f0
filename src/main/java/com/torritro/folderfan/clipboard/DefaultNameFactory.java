/*
 * Dagger factory for the default product-name supplier. Each call to get reads a Resources from
 * the provider and builds a fresh supplier through DefaultNameModule. If the module returns null,
 * checkNotNull turns it into a NullPointerException with the given message.
 */
package com.torritro.folderfan.clipboard;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

public final class DefaultNameFactory implements Factory<Function0<String>> {
  private final Provider<Resources> provider;

  public DefaultNameFactory(Provider<Resources> provider) {
    this.provider = provider;
  }

  public static DefaultNameFactory create(Provider<Resources> provider) {
    return new DefaultNameFactory(provider);
  }

  public static Function0<String> provideDefaultName(Resources resources) {
    return Preconditions.checkNotNull(DefaultNameModule.provideDefaultName(resources), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Function0<String> get() {
    return provideDefaultName(provider.get());
  }
}
