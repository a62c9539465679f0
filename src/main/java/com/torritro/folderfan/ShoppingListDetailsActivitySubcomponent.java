/*
 * Gives ShoppingListDetailsActivity its own injector. The empty Builder fixes the activity type
 * that create() seeds before building.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ShoppingListDetailsActivity. AppComponent builds the concrete Builder.
 */
public interface ShoppingListDetailsActivitySubcomponent extends AndroidInjector<ShoppingListDetailsActivity> {

    abstract class Builder extends AndroidInjector.Builder<ShoppingListDetailsActivity> {
    }
}
