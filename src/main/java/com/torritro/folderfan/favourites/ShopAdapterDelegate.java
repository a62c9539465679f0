package com.torritro.folderfan.favourites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;
import com.jacekmarchwicki.universaladapter.BaseAdapterItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter delegate for favourite shop items.
 */
public final class ShopAdapterDelegate implements ViewHolderManager {

    /**
     * Returns true only for FavouriteShopAdapterItem and false for every other list item type.
     */
    @Override
    public boolean matches(BaseAdapterItem baseAdapterItem) {
        Intrinsics.checkParameterIsNotNull(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof FavouriteShopAdapterItem;
    }

    @Override
    public ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Passing false returns the item_shop view itself, unattached, with parent used only for
        // layout params.
        View inflate = inflater.inflate(R.layout.item_shop, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026item_shop, parent, false)");
        return new ShopViewHolder(inflate);
    }
}
