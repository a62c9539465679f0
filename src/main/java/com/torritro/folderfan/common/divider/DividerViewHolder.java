/*
 * Holds the inflated divider view for the adapter and keeps the parent ViewGroup it was created
 * for; a divider carries no data, so binding changes nothing.
 */
package com.torritro.folderfan.common.divider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

import kotlin.jvm.internal.Intrinsics;

public final class DividerViewHolder extends ViewHolderManager.BaseViewHolder<DividerItem> {
    final ViewGroup parent;

    DividerViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, View view) {
        super(view);
        this.parent = viewGroup;
    }

    /**
     * Only rejects a null item; the row looks the same after every bind.
     */
    @Override // ViewHolderManager.BaseViewHolder
    public void bind(DividerItem dividerItem) {
        Intrinsics.checkParameterIsNotNull(dividerItem, "item");
    }
}
