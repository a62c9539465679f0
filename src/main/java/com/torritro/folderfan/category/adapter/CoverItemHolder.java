/*
 * Base view holder for grid rows that show one Fresco cover image. The constructor sets a
 * CENTER_INSIDE hierarchy and a row width of screen width divided by columns. setCoverImageUrl
 * loads a resized Thumbor URL, and the controller listener pushes the loaded ImageInfo into
 * imageInfoSubject. The subscription made in bind receives that value and sizes the cover
 * background through CoverHelper: at once if cover_container already has a size, otherwise after
 * its next global layout. Subclasses must call bind before setCoverImageUrl. onViewRecycled hides
 * the background and disposes the pending subscriptions.
 */
package com.torritro.folderfan.category.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;

import org.jetbrains.annotations.NotNull;

import io.reactivex.subjects.PublishSubject;

/**
 * Base holder for items with a single cover image.
 */
public abstract class CoverItemHolder<T extends com.jacekmarchwicki.universaladapter.BaseAdapterItem> extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<T> {

    private final int screenWidth;
    private final ThumborUrlBuilder thumborUrl;
    /**
     * Holds the subscriptions made by bind and scheduleImageInfo for the current binding. It is
     * cleared rather than disposed on recycle, so the holder can be bound again.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Hot subject fed by ImageInfoSubscriber; values that arrive before bind subscribes are lost.
     */
    private final PublishSubject<com.facebook.imagepipeline.image.ImageInfo> imageInfoSubject = PublishSubject.create();

    public CoverItemHolder(@NotNull View itemView, @NotNull ThumborUrlBuilder thumborUrl, int columns) {
        super(itemView);
        this.thumborUrl = thumborUrl;

        // Uses the system display metrics, so this is the screen width rather than the parent's
        // measured width; for example, 1080 px across 3 columns gives rows 360 px wide.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(itemView.getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        cover.setHierarchy(builder.build());

        // each item takes an equal share of the screen width
        itemView.getLayoutParams().width = screenWidth / columns;
    }

    @Override
    public void bind(@NotNull T item) {
        // Every bind adds a new subscription, which stays until onViewRecycled clears it.
        disposables.addAll(imageInfoSubject.subscribe(imageInfo -> {
            // A zero-size container means layout has not run yet. Resizing then waits for the next
            // global layout, because resizeCover would otherwise compute sizes from zero
            // dimensions.
            if (!isViewLaidOut(itemView.findViewById(ViewIds.cover_container))) {
                scheduleImageInfo(imageInfo);
            } else {
                CoverHelper.instance.resizeCover(imageInfo, itemView);
            }
        }));
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        CoverHelper.instance.resetCover(itemView);
        disposables.clear();
    }

    private void scheduleImageInfo(@NotNull com.facebook.imagepipeline.image.ImageInfo imageInfo) {
        // take(1) makes this fire once and complete. It is still tracked in disposables, so
        // recycling the row before layout cancels it.
        disposables.add(com.jakewharton.rxbinding2.view.RxView.globalLayouts(itemView.findViewById(ViewIds.cover_container))
            .take(1L)
            .subscribe(ignored -> {
                CoverHelper.instance.resizeCover(imageInfo, itemView);
                // The extra requestLayout is posted 1 ms later, outside the current global-layout
                // callback, so the new background params are applied in a following layout pass.
                itemView.findViewById(ViewIds.cover_background).postDelayed(() -> {
                    itemView.findViewById(ViewIds.cover_background).requestLayout();
                }, 1L);
            })
        );
    }

    private boolean isViewLaidOut(@NotNull View view) {
        return view.getHeight() != 0 && view.getWidth() != 0;
    }

    private com.facebook.drawee.controller.AbstractDraweeController<Object, Object> buildController(@NotNull Uri uri) {
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(uri);
        // Keeps the last image shown if a later load fails; tap-to-retry lets the user reload a
        // failed image.
        builder.setRetainImageOnFailure(true);
        // Loaded image info reaches the subscription made in bind() through imageInfoSubject.
        builder.setControllerListener(new ImageInfoSubscriber(imageInfoSubject));
        builder.setTapToRetryEnabled(true);
        // The cast relies on Fresco.newDraweeControllerBuilder returning a
        // PipelineDraweeControllerBuilder.
        return ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build();
    }

    public final void setCoverImageUrl(@NotNull String imageUrl) {
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        // Requests the image resized to 226 by 292 through the Thumbor URL builder; setting the
        // new controller starts a fresh load for this view.
        cover.setController(buildController(thumborUrl.getResizedUrl(imageUrl, 226, 292)));
    }
}
