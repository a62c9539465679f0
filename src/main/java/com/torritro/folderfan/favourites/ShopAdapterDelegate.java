package com.torritro.folderfan.favourites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import e.e.b.AdapterDelegate;
import e.e.b.ListItem;

import i.w.d.Intrinsics;

/**
 * Adapter delegate for favourite shop items.
 */
public final class ShopAdapterDelegate implements AdapterDelegate {

    /**
     * Returns true only for FavouriteShopAdapterItem and false for every other list item type.
     */
    @Override
    public boolean isForViewType(ListItem baseAdapterItem) {
        Intrinsics.e(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof FavouriteShopAdapterItem;
    }

    @Override
    public AdapterDelegate.DelegateViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(inflater, "inflater");
        // Passing false returns the item_shop view itself, unattached, with parent used only for
        // layout params.
        View inflate = inflater.inflate(R.layout.item_shop, parent, false);
        Intrinsics.d(inflate, "inflater.inflate(R.layou\u2026item_shop, parent, false)");
        return new ShopViewHolder(inflate);
    }
}
