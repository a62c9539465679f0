/*
 * Injector for CategoriesFragment, the list of categories. The empty Builder fixes the type that
 * create() seeds.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.categories.CategoriesFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for CategoriesFragment. Dagger generates the concrete Builder.
 */
public interface CategoriesFragmentSubcomponent extends AndroidInjector<CategoriesFragment> {
    abstract class Builder extends AndroidInjector.Builder<CategoriesFragment> {
    }
}
