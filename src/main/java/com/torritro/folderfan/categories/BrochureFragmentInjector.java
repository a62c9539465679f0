package com.torritro.folderfan.categories;

import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Field setters for CategoryFragment2. Each writes the field it is named for and nothing else.
 */
public final class BrochureFragmentInjector {
   public static void injectAppPreferences(CategoryFragment2 instance, PreferencesStore appPreferences) {
      instance.appPreferences = appPreferences;
   }

   public static void injectBrochureViewHolderManager(CategoryFragment2 instance,
       BrochureDelegate brochureViewHolderManager) {
      instance.brochureViewHolderManager = brochureViewHolderManager;
   }

   public static void injectColumnWidthPlaceholderViewHolderManager(CategoryFragment2 instance,
       SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoryFragment2 instance, CategoryPresenter presenter) {
      instance.presenter = presenter;
   }
}
