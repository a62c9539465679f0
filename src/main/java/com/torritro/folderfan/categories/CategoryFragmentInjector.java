package com.torritro.folderfan.categories;

import com.torritro.folderfan.adapters.SpacerDelegate;
import com.torritro.folderfan.category.adapter.CategoryDelegate;
import com.torritro.folderfan.category.adapter.StaticCategoryDelegate;

/**
 * Assigns dependencies straight into CategoryFragment fields. Each method writes exactly one field,
 * the one it is named for, and nothing else.
 */
public final class CategoryFragmentInjector {
   public static void injectCategoryViewHolderManager(CategoryFragment instance, CategoryDelegate categoryViewHolderManager) {
      instance.categoryViewHolderManager = categoryViewHolderManager;
   }

   public static void injectColumnWidthPlaceholderViewHolderManager(CategoryFragment instance, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoryFragment instance, CategoryListPresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectStaticCategoryViewHolderManager(CategoryFragment instance, StaticCategoryDelegate staticCategoryViewHolderManager) {
      instance.staticCategoryViewHolderManager = staticCategoryViewHolderManager;
   }
}
