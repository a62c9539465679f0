/*
 * Assigns the presenter to the activity's public injected field, before onCreate subscribes to it.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

public final class ShoppingListOptionsInjector {
    public static void injectPresenter(ShoppingListOptionsActivity activity, ShoppingListOptionsPresenter presenter) {
        activity.presenter = presenter;
    }
}
