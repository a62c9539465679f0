package com.torritro.folderfan.category.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * View holder implementation for {@link CategoryItem}.
 */
final class CategoryViewHolder extends CoverItemHolder<CategoryItem> {

    public CategoryViewHolder(@NotNull View itemView, @NotNull ThumborUrlBuilder thumborUrl, int columns) {
        super(itemView, thumborUrl, columns);
    }

    @Override
    public void bind(@NotNull CategoryItem adapterItem) {
        // super.bind runs first so the image-info subscription exists before the load starts. A
        // PublishSubject drops values sent while nothing is subscribed.
        super.bind(adapterItem);
        itemView.setOnClickListener(new CategoryClickListener(adapterItem));

        String imageUrl = adapterItem.getCategory().getCover().getImageUrl();
        setCoverImageUrl(imageUrl);
        AppCompatTextView categoryName = itemView.findViewById(ViewIds.category_name);
        categoryName.setText(adapterItem.getCategory().getName());
    }
}
