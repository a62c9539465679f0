package com.torritro.folderfan.clipboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import e.e.b.AdapterDelegate;
import e.e.b.ListItem;

import i.w.d.Intrinsics;

/**
 * Displays clipboard item in the Clipboard
 */
public final class ClipboardAdapterDelegate implements AdapterDelegate {

    /**
     * Returns true only for ClipboardItem entries and false for every other list item type.
     */
    @Override
    public boolean isForViewType(ListItem baseAdapterItem) {
        Intrinsics.e(baseAdapterItem, "baseAdapterItem");
        return baseAdapterItem instanceof ClipboardItem;
    }

    @Override
    public AdapterDelegate.DelegateViewHolder<?> createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(inflater, "inflater");
        Object companion = ClipboardItemViewHolder.Companion;
        // Passing false returns the inflated item view itself, unattached, while parent still
        // supplies its layout params.
        View inflate = inflater.inflate(R.layout.item_clipboard, parent, false);
        Intrinsics.d(inflate, "inflater.inflate(R.layou\u2026clipboard, parent, false)");
        return new ClipboardItemViewHolder(inflate);
    }
}
