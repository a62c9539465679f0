/*
 * Listens to one page image load and passes the page's base bounds to an InteractiveView. Bounds
 * are cached per page index in a SparseArrayCompat passed in by the caller, so a later load or a
 * failed reload of that page can reuse earlier bounds. On success the bounds come from the cache,
 * the drawee's actual image bounds, or the decoded image size, checked in that order. On failure,
 * cached bounds are reused; otherwise an error snackbar is shown.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;

import androidx.collection.SparseArrayCompat;

import com.facebook.zoomable.ZoomableDraweeView;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.common.widget.InteractiveView;
import com.torritro.promopromo.R;

public final class PageImageListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    private final int pageIndex;
    private final SparseArrayCompat<RectF> pageSizeCache;
    private final ZoomableDraweeView zoomableView;
    private final InteractiveView interactiveView;

    public PageImageListener(int pageIndex, SparseArrayCompat<RectF> pageSizeCache,
                             ZoomableDraweeView zoomableView, InteractiveView interactiveView) {
        this.pageIndex = pageIndex;
        this.pageSizeCache = pageSizeCache;
        this.zoomableView = zoomableView;
        this.interactiveView = interactiveView;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        timber.log.Timber.e(throwable, "Failed image set");

        // A failed reload of a page that loaded before still gets its old bounds, copied into a
        // fresh RectF so the cached rectangle itself is not handed out.
        if (pageSizeCache.get(pageIndex) != null) {
            RectF pageRectBounds = new RectF();
            pageRectBounds.set(pageSizeCache.get(pageIndex));
            timber.log.Timber.v("Set Image fails but found image bounds " + pageRectBounds);
            interactiveView.setBaseBounds(pageRectBounds);
        } else {
            timber.log.Timber.e(throwable);
            // The snackbar needs an Activity. If the view's context is not one directly, for
            // example a ContextWrapper, only the log entry is left.
            Activity containerActivity =
                    interactiveView.getContext() instanceof Activity ?
                            (Activity) interactiveView.getContext() :
                            null;

            if (containerActivity != null) {
                ViewExtensionsKt.showSnackBarRes(containerActivity, interactiveView,
                        R.string.brochure_image_fetch_error);
            }
        }

    }

    @Override
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Bounds are read inside post, on a later UI-thread pass after this callback returns.
        zoomableView.post(() -> {
            RectF pageRect = new RectF();
            if (pageSizeCache.get(pageIndex) == null) {
                zoomableView.getHierarchy().getActualImageBounds(pageRect);
                // Empty drawee bounds fall back to the decoded size, e.g. 800x1200 gives
                // (0,0,800,1200). With null imageInfo, the empty rect is cached as it is.
                if (pageRect.isEmpty()) {
                    timber.log.Timber.v("Final Set Image - no bounds, try with fill it with info [" +
                            (imageInfo == null ?
                                    null :
                                    imageInfo.getWidth()) + "x" +
                            (imageInfo == null ?
                                    null :
                                    imageInfo.getHeight()) + "]");
                    if (imageInfo != null) {
                        pageRect.set(0f, 0f, imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                timber.log.Timber.v("Final Set Image bounds [" + pageIndex + "] " + pageRect);
                // This same RectF instance is both cached and passed to setBaseBounds.
                pageSizeCache.put(pageIndex, pageRect);
            } else {
                pageRect.set(pageSizeCache.get(pageIndex));
                timber.log.Timber.v("Cached Set Image bounds [" + pageIndex + "] " + pageRect);
            }

            interactiveView.setBaseBounds(pageRect);
        });
    }
}
