/*
 * Injector for the single-category CategoryFragment. Its Builder only pins the fragment type for
 * create().
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.categories.CategoryFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for CategoryFragment. Dagger generates the concrete Builder.
 */
public interface CategoryFragmentSubcomponent extends AndroidInjector<CategoryFragment> {

    abstract class Builder extends AndroidInjector.Builder<CategoryFragment> {
    }
}
