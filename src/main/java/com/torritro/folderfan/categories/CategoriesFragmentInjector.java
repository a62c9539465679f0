/*
 * Lets dependency injection fill CategoriesFragment's four injected lateinit fields from outside
 * the class; the direct writes compile because a public lateinit var exposes its backing field
 * with the setter's visibility.
 */
package com.torritro.folderfan.categories;

import com.torritro.folderfan.adapters.SpacerDelegate;
import com.torritro.folderfan.category.adapter.CategoryDelegate;
import com.torritro.folderfan.category.adapter.StaticCategoryDelegate;

/**
 * Assigns dependencies straight into CategoriesFragment fields. Each method writes exactly one field,
 * the one it is named for, and nothing else.
 */
public final class CategoriesFragmentInjector {
   /**
    * Each write must happen before the fragment reads that field, since reading an unset lateinit
    * property throws UninitializedPropertyAccessException; onViewCreated and createItems read all
    * four.
    */
   public static void injectCategoryViewHolderManager(CategoriesFragment instance, CategoryDelegate categoryViewHolderManager) {
      instance.categoryViewHolderManager = categoryViewHolderManager;
   }

   public static void injectColumnWidthPlaceholderViewHolderManager(CategoriesFragment instance, SpacerDelegate columnWidthPlaceholderViewHolderManager) {
      instance.columnWidthPlaceholderViewHolderManager = columnWidthPlaceholderViewHolderManager;
   }

   public static void injectPresenter(CategoriesFragment instance, CategoryListPresenter presenter) {
      instance.presenter = presenter;
   }

   public static void injectStaticCategoryViewHolderManager(CategoriesFragment instance, StaticCategoryDelegate staticCategoryViewHolderManager) {
      instance.staticCategoryViewHolderManager = staticCategoryViewHolderManager;
   }
}
