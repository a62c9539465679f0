/*
 * Section kinds that can appear in the options list.
 */
package com.torritro.folderfan.presenter.shoppinglist.options;

public enum ShoppingListOptionSection {ACTIONS, SORTING, DIVIDER}
