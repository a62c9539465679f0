/*
 * Sets the shopping-lists fragment's presenter field to the given view model.
 */
package com.torritro.folderfan.shoppinglists;

public final class ShoppingListFragmentInjector {
    public static void injectViewModel(ShoppingListsFragment fragment, ShoppingListsViewModel viewModel) {
        fragment.presenter = viewModel;
    }
}
