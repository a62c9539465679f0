// Stand-in for the ZoomableDraweeView of Fresco's zoomable sample (com.facebook.zoomable, not a served
// artifact): a DraweeView that draws its image through its ZoomableController's transform and hands
// taps to a tap listener.
package com.facebook.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * Bounds reach the controller only here and on layout; the real ZoomableDraweeView also updates
 * them through a controller listener once the final image is set.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final ZoomableController.Listener transformListener = transform -> invalidate();
    private ZoomableController zoomableController;
    private boolean allowTouchInterceptionWhileZoomed = true;
    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(new GenericDraweeHierarchyBuilder(getResources()).build());
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(new GenericDraweeHierarchyBuilder(getResources()).build());
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(new GenericDraweeHierarchyBuilder(getResources()).build());
    }

    public ZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        init(hierarchy);
    }

    private void init(GenericDraweeHierarchy hierarchy) {
        setHierarchy(hierarchy);
        setZoomableController(DefaultZoomableController.newInstance());
    }

    /** Makes controller the one whose transform this view draws with; the previous one is released. */
    public void setZoomableController(ZoomableController controller) {
        if (zoomableController != null) {
            zoomableController.setListener(null);
            zoomableController.setEnabled(false);
        }
        zoomableController = controller;
        controller.setListener(transformListener);
        controller.setEnabled(true);
        updateBounds();
        invalidate();
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    /** When false, a parent may not take the touch stream while the image is zoomed in. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public boolean allowsTouchInterceptionWhileZoomed() {
        return allowTouchInterceptionWhileZoomed;
    }

    /** Taps (single, double, long) on this view go to listener. */
    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
            handled = true;
        }
        if (zoomableController.onTouchEvent(event)) {
            handled = true;
        }
        if (!allowTouchInterceptionWhileZoomed && zoomableController.getScaleFactor() > 1f) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return handled;
    }

    private void updateBounds() {
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
        }
        viewBounds.set(0, 0, getWidth(), getHeight());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }
}
