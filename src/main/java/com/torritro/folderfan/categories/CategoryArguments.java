package com.torritro.folderfan.categories;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the category id that a fragment receives in its arguments bundle under
 * "meta/xtra-category-id".
 */
public abstract class CategoryArguments {
  public static final Companion Companion = new Companion(null);

  /**
   * Gets the injected category id argument from a {@link Fragment}
   * @param fragment The fragment to retrieve the category from. IT MUST provide a category id
   * @return The category id
   */
  public static final String getCategoryId(Fragment fragment) {
    return Companion.getCategoryId(fragment);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Gets the injected category id argument from a {@link Fragment}
     * @param fragment The fragment to retrieve the category from. IT MUST provide a category id
     * @return The category id
     */
    public final String getCategoryId(Fragment fragment) {
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      Bundle args = fragment.getArguments();
      // A fragment without an arguments bundle never gets past this branch.
      if (args == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      String string = args.getString("meta/xtra-category-id");
      // A bundle without the key throws IllegalStateException, so the id returned below is never
      // null.
      if (string == null) {
        throw new IllegalStateException("Required value was null.".toString());
      }
      return string;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
