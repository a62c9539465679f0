/*
 * Binds one brochure page into a recycled item view that stacks a ZoomableDraweeView under an
 * InteractiveView overlay. bind() hands the page's hotspots to the base class and starts a Fresco
 * image load whose listener writes into the page-size cache. It gives the image a zoomable
 * controller that the tap handler also uses. It then subscribes the overlay to the item's
 * full-screen and hotspot-animation streams and keeps those subscriptions in one SerialDisposable.
 * onViewRecycled() releases them and redraws the overlay before the base class cleans up, so the
 * old item's streams no longer reach a recycled view.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.content.res.Resources;
import android.graphics.RectF;
import android.view.View;

import androidx.collection.SparseArrayCompat;

import com.facebook.zoomable.ZoomableDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.widget.InteractiveView;
import com.torritro.folderfan.presenter.brochure.adapter.SingleBrochureAdapterItem;

import kotlin.Unit;

/**
 * Shows one brochure page as a zoomable image with an InteractiveView overlay on top for hotspots
 * and full-screen state.
 */
public final class SingleBrochureViewHolder extends BaseZoomableViewHolder<SingleBrochureAdapterItem>
{

    /**
     * Holds the subscriptions made while binding an item. Both bind() and onViewRecycled() pass new values into
     * it, so they are not left attached to a previous item.
     */
    private final io.reactivex.disposables.SerialDisposable disposables = new io.reactivex.disposables.SerialDisposable();

    /**
     * The same cache instance goes to the base class and comes back through getPageSizes() in
     * bind(), so every holder built with it shares one set of page sizes.
     */
    public SingleBrochureViewHolder(View imageView, SparseArrayCompat<RectF> pageSizeCache)
    {
        super(imageView, pageSizeCache);
    }

    @Override
    public void onViewRecycled()
    {
        io.reactivex.disposables.SerialDisposable disposables = this.disposables;
        // The disposables are updated before the overlay is invalidated, and both happen before
        // super.onViewRecycled() runs.
        disposables.set(io.reactivex.disposables.Disposables.empty());
        View recycledView = this.itemView;
        ((InteractiveView)recycledView.findViewById(ViewIds.brochure_item_interactive)).invalidate();
        super.onViewRecycled();
    }

    /**
     * Each call replaces the image's controller, zoomable controller, tap listener and hierarchy,
     * and the set() at the end disposes the previous bind's subscriptions. Binding twice in a row
     * therefore leaves only the second item attached.
     */
    @Override
    public void bind(SingleBrochureAdapterItem item)
    {
        // Hotspots are bound before the image controller is built, so the overlay already has them
        // when the page loads.
        this.bindHotspots(item.getPage().getHotspots(), item.getHotspotSelectedSubscriber());
        View zoomableImage = this.itemView;
        ZoomableDraweeView image = (ZoomableDraweeView)zoomableImage.findViewById(ViewIds.brochure_item_image);
        // Fresco.newDraweeControllerBuilder() returns a PipelineDraweeControllerBuilder, so the
        // cast before build() holds even though this variable has the abstract type.
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(item.getImageRequest());
        // When the request fails, the last image the view showed is kept rather than replaced by
        // the failure state.
        builder.setRetainImageOnFailure(true);
        View itemViewForController = this.itemView;
        com.facebook.drawee.view.DraweeView draweeView = (ZoomableDraweeView)itemViewForController.findViewById(ViewIds.brochure_item_image);
        // The image's current controller is handed to the builder along with the new request.
        builder.setOldController(draweeView.getController());
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder's position is
        // not known at this moment, and the listener then carries that value.
        int adapterPosition = this.getAdapterPosition();
        SparseArrayCompat<RectF> pageSizes = this.getPageSizes();
        View itemViewForImage = this.itemView;
        ZoomableDraweeView listenerImage = (ZoomableDraweeView)itemViewForImage.findViewById(ViewIds.brochure_item_image);
        View itemViewForInteractive = this.itemView;
        InteractiveView listenerInteractive = (InteractiveView)itemViewForInteractive.findViewById(ViewIds.brochure_item_interactive);
        // The adapter position is read once at bind time. The listener keeps that value and writes
        // into the page-size cache shared with the base class.
        builder.setControllerListener(new PageImageListener(adapterPosition, pageSizes, listenerImage, listenerInteractive));
        image.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder)builder).build());
        // While zoomed, a parent view may not take over the touch stream, so panning a zoomed page
        // stays with the image.
        image.setAllowTouchInterceptionWhileZoomed(false);
        View itemViewForZoom = this.itemView;
        InteractiveView interactiveView = (InteractiveView)itemViewForZoom.findViewById(ViewIds.brochure_item_interactive);
        // The same controller instance goes to the image and to GestureHandler, so taps act on the
        // zoom state the image shows.
        com.facebook.zoomable.ZoomableController zoomableController = this.createZoomableController(interactiveView);
        image.setZoomableController(zoomableController);
        org.reactivestreams.Subscriber<Unit> toggleFullScreenSubscriber = item.getToggleFullScreenSubscriber();
        image.setTapListener(new GestureHandler(zoomableController, toggleFullScreenSubscriber));
        // Built from system resources, not the app's, so app-themed values are not visible to this
        // hierarchy.
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(Resources.getSystem());
        // CENTER_INSIDE shrinks a larger image to fit and never enlarges a smaller one, keeping
        // its ratio. A 2000×1000 image in a 1000×1000 view is drawn at 1000×500, centred, while a
        // 500×250 image stays 500×250.
        hierarchyBuilder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
        // The page's own image ratio is used, so each page keeps its shape.
        hierarchyBuilder.setDesiredAspectRatio(item.getPage().getImageRatio());
        image.setHierarchy(hierarchyBuilder.build());
        io.reactivex.disposables.SerialDisposable disposables = this.disposables;
        // Full screen turns the overlay's interaction off, and leaving it turns it back on. Any
        // hotspot-animation emission resets the hotspots, and its string value is ignored.
        io.reactivex.disposables.Disposable[] subscriptions = {item.getToggleFullScreenObservable()
                .subscribe(
                        new io.reactivex.functions.Consumer<Boolean>() {
                            @Override
                            public final void accept(Boolean fullScreen) {
                                View view = SingleBrochureViewHolder.this.itemView;
                                ((InteractiveView)view.findViewById(ViewIds.brochure_item_interactive)).setInteractive(!fullScreen);
                            }
                        }),
                item.getAnimateHotspotsObservable()
                .subscribe(
                        new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public final void accept(String it) {
                                View view = SingleBrochureViewHolder.this.itemView;
                                ((InteractiveView)view.findViewById(ViewIds.brochure_item_interactive)).resetHotspots();
                            }
                        })};
        // Both subscriptions are wrapped together, so they are handed over and released as one
        // unit.
        disposables.set(new io.reactivex.disposables.CompositeDisposable(subscriptions));
    }
}
