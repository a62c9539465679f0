// Stand-in for the ZoomableController of Fresco's zoomable sample (com.facebook.zoomable, not a served
// artifact): holds the transform a ZoomableDraweeView applies to its image.
package com.facebook.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface ZoomableController {

    /** Told about every change of the transform. */
    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setListener(Listener listener);

    /** The current scale; 1 when not zoomed. */
    float getScaleFactor();

    /** True when the transform leaves the image as it is. */
    boolean isIdentity();

    /** The transform from image drawing to view coordinates. */
    Matrix getTransform();

    void setImageBounds(RectF imageBounds);

    void setViewBounds(RectF viewBounds);

    /** Offers a touch event; true when the controller used it. */
    boolean onTouchEvent(MotionEvent event);
}
