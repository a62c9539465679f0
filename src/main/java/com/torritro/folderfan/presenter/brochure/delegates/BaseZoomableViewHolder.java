/*
 * Base for page holders. Subclasses call createZoomableController to tie an overlay's matrix to
 * the page zoom, and bindHotspots to fill that overlay and listen to it. The shared page-size
 * cache is handed in by the holder factory and reaches subclasses through getPageSizes.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.graphics.RectF;
import android.view.View;

import androidx.collection.SparseArrayCompat;

import com.facebook.zoomable.DefaultZoomableController;
import com.facebook.zoomable.ZoomableController;
import com.torritro.folderfan.api.models.Hotspot;
import com.torritro.folderfan.common.widget.InteractiveView;

import java.util.List;

import org.reactivestreams.Subscriber;

/**
 * A holder for a zoomable brochure page with its hotspot overlay. The page-size cache is shared
 * by all holders, keyed by adapter position.
 */
public abstract class BaseZoomableViewHolder<T extends com.jacekmarchwicki.universaladapter.BaseAdapterItem>
        extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<T> {
    /**
     * Not copied, so writes through it are seen by every holder built with the same cache.
     */
    private final SparseArrayCompat<RectF> pageSizes;

    protected BaseZoomableViewHolder(View itemView, SparseArrayCompat<RectF> pageSizes) {
        super(itemView);
        this.pageSizes = pageSizes;
    }

    protected final SparseArrayCompat<RectF> getPageSizes() {
        return pageSizes;
    }

    /**
     * A zoom controller whose transform the hotspot overlay follows, so hotspots stay on their
     * places on the zoomed page.
     */
    protected final ZoomableController createZoomableController(final InteractiveView overlay) {
        // A new controller on every call, so each bind starts unzoomed.
        ZoomableController controller = DefaultZoomableController.newInstance();
        controller.setListener(overlay::setMatrix);
        return controller;
    }

    /** Shows the hotspots on the overlay; a tapped one goes to hotspotSelected. */
    protected final void bindHotspots(List<Hotspot> hotspots, final Subscriber<Hotspot> hotspotSelected) {
        InteractiveView overlay = itemView.findViewById(com.torritro.folderfan.ViewIds.brochure_item_interactive);
        overlay.setHotspots(hotspots);
        // Selected hotspots are pushed with onNext straight from the overlay's callback, with no
        // thread switch.
        overlay.setListener((view, hotspot) -> hotspotSelected.onNext(hotspot));
    }
}
