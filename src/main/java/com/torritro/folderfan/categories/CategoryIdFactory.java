/*
 * Supplies a category id to Dagger by reading it from the fragment that the provider returns,
 * asking that provider again on every get(). A fragment with no arguments, or arguments with no
 * id, fails inside CategoryArguments before the null check below.
 */
package com.torritro.folderfan.categories;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public CategoryIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideCategoryId(fragmentProvider.get());
  }

  public static CategoryIdFactory create(Provider<Fragment> fragmentProvider) {
    return new CategoryIdFactory(fragmentProvider);
  }

  public static String provideCategoryId(Fragment fragment) {
    return Preconditions.checkNotNull(CategoryArguments.getCategoryId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
