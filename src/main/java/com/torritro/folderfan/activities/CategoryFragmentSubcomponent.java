package com.torritro.folderfan.activities;

import com.torritro.folderfan.categories.CategoryFragment2;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for CategoryFragment2. Dagger generates the concrete Builder.
 */
public interface CategoryFragmentSubcomponent extends AndroidInjector<CategoryFragment2> {

    abstract class Builder extends AndroidInjector.Builder<CategoryFragment2> {
    }
}
