/*
 * Injector for SearchActivity. The empty Builder fixes the type that create(activity) seeds before
 * building.
 */
package com.torritro.folderfan;

import com.torritro.folderfan.presenter.search.SearchActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android injector for SearchActivity. AppComponent builds the concrete Builder.
 */
public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {

    abstract class Builder extends AndroidInjector.Builder<SearchActivity> {
    }
}
