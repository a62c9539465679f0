/*
 * Lets the universal adapter show favourite-shop items in search results. matches selects those
 * items by type, and createViewHolder inflates the shop result layout and sizes each holder from
 * the current column count.
 */
package com.torritro.folderfan.presenter.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.GridConfig;
import com.torritro.folderfan.favourites.FavouriteShopAdapterItem;
import com.torritro.promopromo.R;

public final class ShopResultDelegate implements com.jacekmarchwicki.universaladapter.ViewHolderManager
{
    
    private final GridConfig gridSizeProvider;
    
    @Override
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem baseAdapterItem)
    {
        // Returns false for any other item, and for null, since instanceof is false on null.
        return baseAdapterItem instanceof FavouriteShopAdapterItem;
    }
    
    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater)
    {
        View v = inflater.inflate(R.layout.item_search_result_shop, parent, false);
        // The column count is read each time a holder is created, so a changed grid setting
        // affects only holders created after it.
        int columns = this.gridSizeProvider.getColumns();
        return new ShopResultViewHolder(v, columns);
    }
    
    public ShopResultDelegate(GridConfig gridSizeProvider)
    {
        this.gridSizeProvider = gridSizeProvider;
    }
}
