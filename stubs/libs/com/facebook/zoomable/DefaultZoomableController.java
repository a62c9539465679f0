// Stand-in for the DefaultZoomableController of Fresco's zoomable sample (com.facebook.zoomable, not a
// served artifact): keeps a scale-and-translation matrix, changed by code (zoomToPoint, setTransform,
// reset); it reads no touch gestures itself.
package com.facebook.zoomable;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class DefaultZoomableController implements ZoomableController {
    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final float[] values = new float[9];
    private boolean enabled;
    private Listener listener;

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean isIdentity() {
        return transform.isIdentity();
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    /** Replaces the transform with a copy of newTransform. */
    public void setTransform(Matrix newTransform) {
        transform.set(newTransform);
        notifyChanged();
    }

    /** Zooms to scale (1 = not zoomed) around viewPoint, which stays where it is on screen. */
    public void zoomToPoint(float scale, PointF viewPoint) {
        transform.setScale(scale, scale, viewPoint.x, viewPoint.y);
        notifyChanged();
    }

    /** Back to no zoom and no translation. */
    public void reset() {
        transform.reset();
        notifyChanged();
    }

    public RectF getImageBounds() {
        return imageBounds;
    }

    public RectF getViewBounds() {
        return viewBounds;
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    /** Touch gestures are not read: always false. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fresco's controller, when enabled, passes the event to its gesture detector and reports
        // it as used, so pinch and pan change its transform; this stub never does.
        return false;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
