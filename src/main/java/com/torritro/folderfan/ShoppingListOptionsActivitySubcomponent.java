/*
 * Injector for ShoppingListOptionsActivity in the shopping-list options package. Its Builder adds
 * nothing beyond pinning the activity type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.shoppinglist.options.ShoppingListOptionsActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ShoppingListOptionsActivity. AppComponent builds the concrete Builder.
 */
public interface ShoppingListOptionsActivitySubcomponent extends AndroidInjector<ShoppingListOptionsActivity> {

    abstract class Builder extends AndroidInjector.Builder<ShoppingListOptionsActivity> {
    }
}
