/*
 * Lets a universal adapter list show a divider row: matches accepts only the shared
 * DividerItem.INSTANCE, compared by reference, and createViewHolder inflates R.layout.item_divider
 * and wraps it in a DividerViewHolder.
 */
package com.torritro.folderfan.common.divider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

import kotlin.jvm.internal.Intrinsics;

public final class DividerDelegate implements ViewHolderManager {
    @Override // ViewHolderManager
    public boolean matches(com.jacekmarchwicki.universaladapter.BaseAdapterItem listItem) {
        Intrinsics.checkParameterIsNotNull(listItem, "item");
        return listItem == DividerItem.INSTANCE;
    }

    @Override // ViewHolderManager
    public ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup viewGroup, LayoutInflater layoutInflater) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false so the adapter, not the inflater, adds the row to the parent; a
        // null parent or inflater throws at the checks above.
        return new DividerViewHolder(layoutInflater, viewGroup, layoutInflater.inflate(R.layout.item_divider, viewGroup, false));
    }
}
