/*
 * Closed set of options on the shopping list options screen: four stateless actions, each one
 * shared instance, and a sort choice that carries the chosen sorting. The private base constructor
 * restricts subclasses to the nested ones, so callers can branch with instanceof or compare
 * singletons by reference.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

import com.torritro.folderfan.db.ShoppingListSorting;

import java.util.Objects;

public abstract class ShoppingListOptionAction {
    private ShoppingListOptionAction() {}

    // The names the presenter and its filters use for three of the singletons.
    public static final ShoppingListOptionAction RemoveOutdatedProducts = RemoveOutdatedAction.INSTANCE;
    /**
     * Alias of the same object as RemovePurchasedAction.INSTANCE, so checking against either one
     * is the same reference test.
     */
    public static final ShoppingListOptionAction RemovePurchasedProducts = RemovePurchasedAction.INSTANCE;
    /**
     * Alias of ClearProductsAction.INSTANCE; like the others it relies on the nested singleton
     * having been created when this class loads.
     */
    public static final ShoppingListOptionAction ClearProducts = ClearProductsAction.INSTANCE;

    public static final class RemoveListAction extends ShoppingListOptionAction {
        /**
         * Has no equals override, so it compares by identity; the private constructor makes this
         * the only instance, so identity is enough.
         */
        public static final RemoveListAction INSTANCE = new RemoveListAction();

        private RemoveListAction() {}
    }

    public static final class RemoveOutdatedAction extends ShoppingListOptionAction {
        public static final RemoveOutdatedAction INSTANCE = new RemoveOutdatedAction();

        private RemoveOutdatedAction() {}
    }

    public static final class RemovePurchasedAction extends ShoppingListOptionAction {
        public static final RemovePurchasedAction INSTANCE = new RemovePurchasedAction();

        private RemovePurchasedAction() {}
    }

    public static final class ClearProductsAction extends ShoppingListOptionAction {
        public static final ClearProductsAction INSTANCE = new ClearProductsAction();

        private ClearProductsAction() {}
    }

    /**
     * Unlike the singletons, a new SortList is created for each sort choice, so it compares by
     * value: two SortLists with the same sort type are equal.
     */
    public static final class SortList extends ShoppingListOptionAction {
        private final ShoppingListSorting sortType;

        public SortList(ShoppingListSorting sortType) {
            this.sortType = sortType;
        }

        public final ShoppingListSorting getSortType() {
            return sortType;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SortList) {
                    SortList other = (SortList) o;
                    if (Objects.equals(sortType, other.sortType)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash comes from the sort type alone, to match equals; a null sort type hashes to 0.
            return sortType != null ? sortType.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SortList(sortType=" + sortType + ")";
        }
    }
}
