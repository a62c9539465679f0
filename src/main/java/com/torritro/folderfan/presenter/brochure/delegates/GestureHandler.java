/*
 * Gesture listener handed to the zoomable page view. Single taps are reported to the fullscreen
 * subscriber, and double taps drive the zoom controller directly.
 */
package com.torritro.folderfan.presenter.brochure.delegates;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.zoomable.ZoomableController;

import kotlin.Unit;

import org.reactivestreams.Subscriber;

/**
 * Taps on a zoomable page: a single tap toggles fullscreen, a double tap zooms in on the tapped
 * point or back out.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * Zoom factor for a double tap from the unzoomed state.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableController controller;
    private final Subscriber<Unit> toggleFullScreen;

    GestureHandler(ZoomableController controller, Subscriber<Unit> toggleFullScreen) {
        this.controller = controller;
        this.toggleFullScreen = toggleFullScreen;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // onSingleTapConfirmed fires only when no second tap follows, so a double tap never
        // toggles fullscreen.
        toggleFullScreen.onNext(Unit.INSTANCE);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // With any other controller type the double tap is consumed with no zoom change.
        // isIdentity means no zoom or pan, so a zoomed or panned page is reset instead.
        if (controller instanceof com.facebook.zoomable.DefaultZoomableController) {
            com.facebook.zoomable.DefaultZoomableController zoomable = (com.facebook.zoomable.DefaultZoomableController) controller;
            if (zoomable.isIdentity()) {
                zoomable.zoomToPoint(DOUBLE_TAP_SCALE, new PointF(event.getX(), event.getY()));
            } else {
                zoomable.reset();
            }
        }
        return true;
    }
}
