/*
 * Fills the activity's two lateinit properties from outside. Each setter writes one field, and the
 * two are independent of each other.
 */
package com.torritro.folderfan.presenter.shoppinglist.details;

public final class ShoppingListDetailsActivity_MembersInjector {
    /**
     * Both must run before onCreate, which builds the presenter and the adapter from them.
     */
    public static void injectPresenterFactory(ShoppingListDetailsActivity activity, ShoppingListDetailsPresenterFactory presenterFactory) {
        activity.presenterFactory = presenterFactory;
    }

    public static void injectItemDelegate(ShoppingListDetailsActivity activity, ShoppingListItemDelegate itemDelegate) {
        activity.itemDelegate = itemDelegate;
    }
}
