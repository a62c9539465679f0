package com.torritro.folderfan.categories;

import com.torritro.folderfan.adapters.SpacerDelegate;
import com.torritro.folderfan.category.adapter.CategoryDelegate;
import com.torritro.folderfan.category.adapter.StaticCategoryDelegate;

/**
 * Assigns dependencies straight into CategoryFragment fields. Each method writes exactly one field
 * and nothing else. The parameter type, not the method name, tells which field is set.
 */
public final class CategoryFragmentInjector {
   public static void injectRouter(CategoryFragment instance, CategoryDelegate categoryViewHolderManager) {
      instance.categoryViewHolderManager = categoryViewHolderManager;
   }

   public static void injectFeed(CategoryFragment instance, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoryFragment instance, CategoryListPresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectModel(CategoryFragment instance, StaticCategoryDelegate staticCategoryViewHolderManager) {
      instance.staticCategoryViewHolderManager = staticCategoryViewHolderManager;
   }
}
