/*
 * Holder for the progress row. It keeps the parent view group, and binding only checks the item,
 * because nothing shown depends on it.
 */
package com.torritro.folderfan.common.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<ProgressItem> {

    final ViewGroup parent;

    ProgressViewHolder(LayoutInflater inflater, ViewGroup parent, View itemView) {
        super(itemView);
        this.parent = parent;
    }

    @Override
    public void bind(ProgressItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
