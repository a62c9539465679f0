package com.torritro.folderfan.clipboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;
import com.jacekmarchwicki.universaladapter.BaseAdapterItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Displays clipboard item in the Clipboard
 */
public final class ClipboardAdapterDelegate implements ViewHolderManager {

    /**
     * Returns true only for ClipboardItem entries and false for every other list item type.
     */
    @Override
    public boolean matches(BaseAdapterItem baseAdapterItem) {
        Intrinsics.checkParameterIsNotNull(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof ClipboardItem;
    }

    @Override
    public ViewHolderManager.BaseViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Passing false returns the inflated item view itself, unattached, while parent still
        // supplies its layout params.
        View inflate = inflater.inflate(R.layout.item_clipboard, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026clipboard, parent, false)");
        return new ClipboardItemViewHolder(inflate);
    }
}
