/*
 * Binds an EmptyItem to the single TextView with id ViewIds.empty in the inflated row: its text,
 * its shadow and its text appearance.
 */
package com.torritro.folderfan.common.list;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.torritro.folderfan.ViewIds;

import kotlin.jvm.internal.Intrinsics;

final class EmptyViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<EmptyItem> {
    public EmptyViewHolder(final View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    @Override
    public void bind(final EmptyItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The same view is looked up three times. Every property is set on each bind, so a
        // recycled row takes all of the new item's values. Note that setShadowLayer takes the
        // radius first, then the x and y offsets and the colour.
        final TextView emptyTextView = (TextView) this.itemView.findViewById(
                ViewIds.empty
        );
        Intrinsics.checkNotNullExpressionValue(
                emptyTextView,
                "itemView.empty"
        );
        emptyTextView.setText(
                item.getText()
        );
        ((TextView) this.itemView.findViewById(
                ViewIds.empty
        )).setShadowLayer(
                item.getShadowRadius(),
                item.getShadowDx(),
                item.getShadowDy(),
                item.getShadowColor()
        );
        TextViewCompat.setTextAppearance((TextView) this.itemView.findViewById(
                ViewIds.empty
        ), item.getTextAppearanceStyle());
    }
}
