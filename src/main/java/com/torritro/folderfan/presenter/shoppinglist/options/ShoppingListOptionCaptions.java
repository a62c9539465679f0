/*
 * Maps each shopping-list option action to its caption string. The four fixed actions are matched
 * one by one, and any other action is read as a sort option whose sort type picks the caption.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import android.content.res.Resources;

import com.torritro.promopromo.R;

/**
 * The text of each option row.
 */
public final class ShoppingListOptionCaptions {
    private ShoppingListOptionCaptions() {}

    public static String getCaption(ShoppingListOptionAction action, Resources resources) {
        return resources.getString(captionRes(action));
    }

    private static int captionRes(ShoppingListOptionAction action) {
        // The four plain actions are singletons and are compared by identity.
        if (action == ShoppingListOptionAction.RemoveListAction.INSTANCE) {
            return R.string.shopping_list_options_action_remove_list;
        }
        if (action == ShoppingListOptionAction.RemoveOutdatedAction.INSTANCE) {
            return R.string.shopping_list_options_action_remove_outdated_products;
        }
        if (action == ShoppingListOptionAction.RemovePurchasedAction.INSTANCE) {
            return R.string.shopping_list_options_action_remove_purchased_products;
        }
        if (action == ShoppingListOptionAction.ClearProductsAction.INSTANCE) {
            return R.string.shopping_list_options_action_clear_products;
        }
        // Anything other than those four must be a SortList, or this cast throws
        // ClassCastException.
        switch (((ShoppingListOptionAction.SortList) action).getSortType()) {
            case SHOPS_FAVOURITES:
                return R.string.shopping_list_sorting_shops_favourites;
            case SHOPS_ASC:
                return R.string.shopping_list_sorting_shops_asc;
            case PRODUCTS_NEWEST:
                return R.string.shopping_list_sorting_products_newest;
            case SHOPS_DESC:
                return R.string.shopping_list_sorting_shops_desc;
            // Any sort type not listed above falls through to the default caption.
            default:
                return R.string.shopping_list_sorting_default;
        }
    }
}
