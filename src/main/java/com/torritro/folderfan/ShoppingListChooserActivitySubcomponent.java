/*
 * Injector for ShoppingListChooserActivity in the shopping-list chooser package. The Builder
 * subclass only binds AndroidInjector.Builder to that type.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.shoppinglist.chooser.ShoppingListChooserActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ShoppingListChooserActivity. AppComponent builds the concrete Builder.
 */
public interface ShoppingListChooserActivitySubcomponent extends AndroidInjector<ShoppingListChooserActivity> {

    abstract class Builder extends AndroidInjector.Builder<ShoppingListChooserActivity> {
    }
}
