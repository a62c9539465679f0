/*
 * Supplies EditProductActivity with an injector. The Builder subclass exists only to name the
 * activity type that create() is seeded with.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.shoppinglist.edit.EditProductActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for EditProductActivity. AppComponent builds the concrete Builder.
 */
public interface EditProductActivitySubcomponent extends AndroidInjector<EditProductActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditProductActivity> {
    }
}
