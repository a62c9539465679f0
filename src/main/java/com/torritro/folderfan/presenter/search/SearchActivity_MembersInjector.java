/*
 * Each method stores one dependency in a SearchActivity field and does nothing else, so calling
 * one twice keeps only the last value. The fields must be visible from this package for these
 * direct writes to compile.
 */
package com.torritro.folderfan.presenter.search;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.adapters.SpacerDelegate;

/**
 * Static setters that fill SearchActivity's fields. Nothing is null-checked.
 */
public final class SearchActivity_MembersInjector
{

    public static final void injectResultsDelegate(SearchActivity instance,
            BrochureResultDelegate brochureDelegate)
    {
        instance.brochureViewHolderManager = brochureDelegate;
    }

    public static final void injectShopDelegate(SearchActivity instance,
            ShopResultDelegate shopDelegate)
    {
        instance.searchResultShopViewHolderManager = shopDelegate;
    }

    /**
     * The method name and the field it writes differ: this fills
     * columnWidthPlaceholderViewHolderManager from a SpacerDelegate.
     */
    public static final void injectLayoutFactory(SearchActivity instance,
            SpacerDelegate spacerDelegate)
    {
        instance.columnWidthPlaceholderViewHolderManager = spacerDelegate;
    }

    public static final void injectGridConfig(
            SearchActivity instance,
            GridConfig gridSizeProvider
    )
    {
        instance.gridSizeProvider = gridSizeProvider;
    }

    public static final void injectPresenter(SearchActivity instance,
            SearchPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
