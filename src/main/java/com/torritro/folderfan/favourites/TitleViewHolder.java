package com.torritro.folderfan.favourites;

import android.view.View;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends BaseViewHolder<TitleAdapterItem> {


    public TitleViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    @Override
    public void bind(TitleAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The bound layout must contain a TextView with id title; otherwise findViewById returns
        // null and setText throws.
        TextView textView = (TextView) this.itemView.findViewById(ViewIds.title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.title");
        textView.setText(item.getMessage());
    }
}
