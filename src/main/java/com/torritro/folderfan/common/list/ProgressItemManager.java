/*
 * Recognises the single ProgressItem and inflates a small progress row for it, wrapped in a
 * ProgressViewHolder.
 */
package com.torritro.folderfan.common.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressItemManager implements com.jacekmarchwicki.universaladapter.ViewHolderManager {

    @Override
    public boolean matches(final com.jacekmarchwicki.universaladapter.BaseAdapterItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // An identity check is enough here, because ProgressItem's constructor is private and
        // INSTANCE is its only instance.
        return item == ProgressItem.INSTANCE;
    }

    @Override
    public com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<?> createViewHolder(
            final ViewGroup parent,
            final LayoutInflater inflater
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The row gets its layout parameters from the parent but is not attached to it. The
        // inflater and the parent are passed on to the holder.
        final View view = inflater.inflate(R.layout.item_small_progress,
                parent,
                false
        );
        return new ProgressViewHolder(inflater, parent, view);
    }
}
