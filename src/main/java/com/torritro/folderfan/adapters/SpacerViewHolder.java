package com.torritro.folderfan.adapters;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.torritro.folderfan.common.extensions.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view holder that holds a representation of {@link SpacerAdapterItem}.
 */
final class SpacerViewHolder extends e.e.b.c_2.a<SpacerAdapterItem> {

    private final int screenWidth;

    public SpacerViewHolder(View itemView, int gridSize) {
        super(itemView);
        Intrinsics.e(itemView, "itemView");

        Resources system = Resources.getSystem();
        Intrinsics.d(system, "Resources.getSystem()");
        this.screenWidth = system.getDisplayMetrics().widthPixels;
        // Same width rule as BrochureViewHolder, screen width divided by gridSize, so spacers line
        // up with brochure cells. The height wraps content.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / gridSize, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void a(SpacerAdapterItem item) {
        Intrinsics.e(item, "item");
        View itemView = this.itemView;
        Intrinsics.d(itemView, "itemView");
        ViewExtensionsKt.setInvisible(itemView);
    }
}
