package com.torritro.folderfan.categories;

import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.adapters.BrochureDelegate;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Field setters for CategoryFragment2. Each writes one field and nothing else. The parameter type,
 * not the method name, tells which field is set.
 */
public final class BrochureFragmentInjector {
   public static void injectAppPreferences(CategoryFragment2 instance, PreferencesStore appPreferences) {
      instance.appPreferences = appPreferences;
   }

   public static void injectTracker(CategoryFragment2 instance,
       BrochureDelegate brochureViewHolderManager) {
      instance.brochureViewHolderManager = brochureViewHolderManager;
   }

   public static void injectNavigator(CategoryFragment2 instance,
       SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoryFragment2 instance, CategoryPresenter presenter) {
      instance.presenter = presenter;
   }
}
