/*
 * Sizes a blank view to one column's share of the full display width and keeps it invisible, so it
 * fills a grid cell without showing anything.
 */
package com.torritro.folderfan.adapters;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.extensions.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder that holds a representation of {@link SpacerAdapterItem}.
 */
final class SpacerViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<SpacerAdapterItem> {

    private final int screenWidth;

    public SpacerViewHolder(View itemView, int gridSize) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");

        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        // Uses the device display width from system resources, not the parent's width, so list
        // padding is not subtracted.
        this.screenWidth = system.getDisplayMetrics().widthPixels;
        // Integer division: 1080 pixels over 3 columns gives 360; a gridSize of 0 throws
        // ArithmeticException.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / gridSize, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(SpacerAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ViewExtensionsKt.setInvisible(itemView);
    }
}
