/*
 * Injects ShoppingListsFragment, the fragment listing shopping lists. The empty Builder fixes that
 * type for create().
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.shoppinglists.ShoppingListsFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ShoppingListsFragment. Dagger generates the concrete Builder.
 */
public interface ShoppingListChooserFragmentSubcomponent extends AndroidInjector<ShoppingListsFragment> {

    abstract class Builder extends AndroidInjector.Builder<ShoppingListsFragment> {
    }
}
