/*
 * The abstract Builder inherits seedInstance and build from AndroidInjector.Builder, so it
 * declares nothing of its own.
 */
package com.torritro.folderfan.presenter.shoppinglist.chooser;

import com.torritro.folderfan.shoppinglists.ShoppingListsFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for the lists fragment hosted by ShoppingListChooserActivity.
 */
public interface ChooserFragmentSubcomponent extends AndroidInjector<ShoppingListsFragment> {

    abstract class Builder extends AndroidInjector.Builder<ShoppingListsFragment> {
    }
}
