/*
 * Static setters that place CategoryFragment's dependencies straight into its fields: the
 * preferences store, the brochure and spacer delegates, and the presenter. Nothing here checks for
 * null or call order, so a later call for the same field replaces the earlier value.
 */
package com.torritro.folderfan.categories;

import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Field setters for CategoryFragment. Each writes the field it is named for and nothing else.
 */
public final class CategoryFragmentInjector {
   /**
    * The fragment must be non-null, or the field write throws.
    */
   public static void injectAppPreferences(CategoryFragment instance, PreferencesStore appPreferences) {
      instance.appPreferences = appPreferences;
   }

   public static void injectBrochureViewHolderManager(CategoryFragment instance,
       BrochureDelegate brochureViewHolderManager) {
      instance.brochureViewHolderManager = brochureViewHolderManager;
   }

   public static void injectColumnWidthPlaceholderViewHolderManager(CategoryFragment instance,
       SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoryFragment instance, CategoryPresenter presenter) {
      instance.presenter = presenter;
   }
}
