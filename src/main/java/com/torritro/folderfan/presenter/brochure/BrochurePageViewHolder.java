/*
 * Binds one Thumbnail to a list row: a Fresco image of the page, its 1-based page number, and a
 * selected state driven by the thumbnail's selection stream. The constructor sets up the image
 * hierarchy once per row view. bind() then loads the image and subscribes, and onViewRecycled()
 * undoes both before the row takes another item.
 */
package com.torritro.folderfan.presenter.brochure;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.promopromo.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

final class BrochurePageViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<Thumbnail> {
    private final ThumborUrlBuilder imageUrlProvider;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BrochurePageViewHolder(View itemView, ThumborUrlBuilder thumborImageUrl) {
        super(itemView);
        this.imageUrlProvider = thumborImageUrl;

        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder =
                new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(itemView.getResources());
        // CENTER_INSIDE fits the whole page into the view without cropping, and the border_rect
        // drawable, resolved against the row's theme, is drawn as an overlay on top of the image.
        builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setOverlay(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.border_rect,
                itemView.getContext().getTheme()));
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = builder.build();

        SimpleDraweeView imageView = itemView.findViewById(ViewIds.thumbnail);
        imageView.setHierarchy(hierarchy);
    }

    @Override public void onViewRecycled() {
        super.onViewRecycled();
        // clear() disposes the selection subscriptions but leaves the container usable; dispose()
        // would make every later addAll dispose its arguments at once, so later binds would not
        // see selection changes.
        disposables.clear();

        // Dropping the controller detaches the previous item's image request from the reused view.
        itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail).setController(null);
    }

    @Override public void bind(final Thumbnail item) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.selectThumbnail();
            }
        });

        // Each bind adds a subscription here; it is held until disposables.clear() runs in the
        // override above.
        disposables.addAll(item.getSelectedThumbnailFlowable().subscribe(new Consumer<Integer>() {
            @Override public void accept(Integer position) {
                // The comparison uses getAdapterPosition() at each emission, not at bind time. A
                // null emission deselects the row, and the null check keeps the Integer from being
                // unboxed as null. For example, an emission of 3 selects only the row at adapter
                // position 3.
                itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail)
                        .setSelected(position != null && getAdapterPosition() == position);
            }
        }));

        // Asks the URL builder for the page image resized to 226 by 292.
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setUri(imageUrlProvider.getResizedUrl(item.getImageUrl(), 226, 292));
        // After a failed load the image already shown stays in place, and tap-to-retry is switched
        // off.
        controllerBuilder.setRetainImageOnFailure(true);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder pipelineBuilder = (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder;
        pipelineBuilder.setTapToRetryEnabled(false);
        com.facebook.drawee.controller.AbstractDraweeController imageController$ = pipelineBuilder.build();
        itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail).setController(imageController$);
        // Adapter positions start at 0, so the row at position 0 shows "1".
        itemView.<TextView>findViewById(ViewIds.page_number)
                .setText(String.valueOf(getAdapterPosition() + 1));
    }
}
