/*
 * Binds a fixed category row. It sets the click listener, a localized title chosen by
 * OfferCategory and a heart icon for FAVORITES. It then loads the cover image when a URL exists
 * and shows an inflated placeholder layout in place of the cover when a placeholder resource is
 * given. Placeholder views are added into cover_wrapper. They are removed again on recycle or when
 * the bound item has none, and the cover is then made visible.
 */
package com.torritro.folderfan.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.OfferCategory;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.promopromo.R;

import org.jetbrains.annotations.NotNull;

/**
 * View holder implementation for {@link StaticCategoryItem}.
 */
final class StaticCategoryViewHolder extends CoverItemHolder<StaticCategoryItem> {

    public StaticCategoryViewHolder(@NotNull View itemView, @NotNull ThumborUrlBuilder thumborUrl, int columns) {
        super(itemView, thumborUrl, columns);
    }

    @Override
    public void bind(@NotNull StaticCategoryItem item) {
        // super.bind runs first so the image-info subscription exists before setCoverImageUrl starts
        // a load.
        super.bind(item);
        itemView.setOnClickListener(new StaticCategoryClickListener(item));

        ((AppCompatTextView) itemView.findViewById(ViewIds.category_name)).setText(resolveTitle(item));
        ((AppCompatTextView) itemView.findViewById(ViewIds.category_name)).setCompoundDrawablePadding(4);
        ((AppCompatTextView) itemView.findViewById(ViewIds.category_name)).setCompoundDrawablesWithIntrinsicBounds(
            item.getSceneType() == OfferCategory.FAVORITES ? R.drawable.ic_heart_filled : 0, 0, 0, 0);

        String imageUrl = item.getImageUrl();
        // A load is started only when the item has a URL.
        if (imageUrl != null) {
            setCoverImageUrl(imageUrl);
        }
        // With no placeholder, any placeholder from an earlier binding is removed and the cover
        // shown; otherwise the placeholder layout is added and the cover hidden.
        if (item.getPlaceholderResId() == null) {
            removePlaceholder();
        } else {
            inflateCoverLayout(item.getPlaceholderResId());
        }
    }

    /**
     * The layout is attached into cover_wrapper, and each call adds another copy, so removal runs
     * in onViewRecycled() and for items without a placeholder.
     */
    private void inflateCoverLayout(@LayoutRes int layoutId) {
        // Attached directly into cover_wrapper, so the placeholder sits in the same container as
        // the cover.
        LayoutInflater.from(itemView.getContext()).inflate(layoutId, itemView.findViewById(ViewIds.cover_wrapper), true);
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        ViewExtensionsKt.setInvisible(cover);
    }

    private void removePlaceholder() {
        // findViewById returns a single match, so each call removes at most one view with this id.
        View placeholder = itemView.findViewById(R.id.favorites_placeholder_layout);
        if (placeholder != null) {
            ((FrameLayout) itemView.findViewById(ViewIds.cover_wrapper)).removeView(placeholder);
        }
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        ViewExtensionsKt.setVisible(cover);
    }

    @NotNull
    private String resolveTitle(@NotNull StaticCategoryItem item) {
        String title;
        // Only NEW_OFFERS, FAVORITES and SUGGESTIONS have titles; any other OfferCategory throws
        // during bind.
        switch (item.getSceneType()) {
            case NEW_OFFERS:
                title = itemView.getResources().getString(R.string.menu_new_title);
                break;
            case FAVORITES:
                title = itemView.getResources().getString(R.string.menu_favorites_title);
                break;
            case SUGGESTIONS:
                title = itemView.getResources().getString(R.string.settings_suggestions);
                break;
            default:
                throw new RuntimeException("Not supported item");
        }
        return title;
    }

    @Override
    public void onViewRecycled() {
        // Base cleanup runs first and clears the subscriptions, then the cover is restored for the
        // next binding.
        super.onViewRecycled();
        removePlaceholder();
    }
}
