/*
 * Named for the shopping list, but it injects ClipboardFragment. Its Builder only binds the
 * fragment type.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.clipboard.ClipboardFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for ClipboardFragment. Dagger generates the concrete Builder.
 */
public interface ShoppingListFragmentSubcomponent extends AndroidInjector<ClipboardFragment> {

    abstract class Builder extends AndroidInjector.Builder<ClipboardFragment> {
    }
}
