/*
 * Draws a white folder-shaped card with rounded corners, a small pointed tab under the middle of
 * its bottom edge and a soft shadow, with a bitmap scaled to fit over it. onBoundsChange does all
 * the geometry, filling the reusable corner boxes, tab boxes and matrix that draw only reads. The
 * constructor sets a default 98 by 68 dp size. The bitmap is held weakly, and while it is cleared
 * or recycled nothing at all is drawn.
 */
package com.torritro.folderfan.common.folderdrawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torritro.folderfan.common.extensions.ViewExtensionsKt;

import java.lang.ref.WeakReference;

public final class FolderDrawable extends Drawable {
    private final float cornerRadius;
    private final float shadowRadius;
    private final RectF topLeftCorner;
    private final RectF topRightCorner;
    private final RectF bottomLeftCorner;
    private final RectF bottomRightCorner;
    private final RectF tabRect;
    private final RectF tabCurveRect;
    private final Path path;
    private final Matrix imageMatrix;
    private final Paint paint;
    private final WeakReference<Bitmap> bitmapRef;

    private final int tabHalfWidth;
    private final int tabHeight;

    private boolean showOutlines;

    public FolderDrawable(Resources resources, WeakReference<Bitmap> bitmapRef) {
        super();
        this.bitmapRef = bitmapRef;
        tabHalfWidth = (int) ViewExtensionsKt.dpToPx(resources, 12.0F);
        tabHeight = (int) ViewExtensionsKt.dpToPx(resources, 12.0F);
        cornerRadius = ViewExtensionsKt.dpToPx(resources, 16.0F);
        shadowRadius = ViewExtensionsKt.dpToPx(resources, 4.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topLeftCorner = new RectF();
        topRightCorner = new RectF();
        bottomLeftCorner = new RectF();
        bottomRightCorner = new RectF();
        tabRect = new RectF();
        tabCurveRect = new RectF();
        path = new Path();
        imageMatrix = new Matrix();
        // Comes last because setBounds calls onBoundsChange, which reads the sizes and fills the
        // boxes created above.
        setBounds(0, 0, (int) ViewExtensionsKt.dpToPx(resources, 98.0F), (int) ViewExtensionsKt.dpToPx(resources, 68.0F));
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = bitmapRef.get();
        // Canvas cannot draw a recycled bitmap, so it is treated like a cleared reference.
        bitmap = (bitmap != null && !bitmap.isRecycled()) ? bitmap : null;
        if (bitmap != null) {
            final float shadowRadius = this.shadowRadius;
            // Blurred by shadowRadius and offset half of it right and down, in black at 76 of 255
            // alpha.
            paint.setShadowLayer(shadowRadius, shadowRadius / 2, shadowRadius / 2, Color.argb(76, 0, 0, 0));
            path.reset();
            // Top left corner
            path.moveTo(cornerRadius, 0f);
            // Negative sweeps run the outline counterclockwise on screen: left edge, bottom, round
            // the tab tip, right edge, top. Each corner box is cornerRadius wide, so its arc has
            // half that radius.
            path.arcTo(topLeftCorner, -90f, -90f);
            // Bottom left corner
            path.lineTo(0f, bottomLeftCorner.top);
            path.arcTo(bottomLeftCorner, -180f, -90f);
            // Tab start
            path.lineTo(tabRect.left, tabRect.top);
            // Curve frontface start
            path.lineTo(tabCurveRect.left, tabRect.bottom - tabCurveRect.height() / 4);
            path.arcTo(tabCurveRect, 135f, -90f);
            // Curve frontface end
            path.lineTo(tabRect.right, tabRect.top);
            // Tab end
            // Bottom right corner
            path.arcTo(bottomRightCorner, 90f, -90f);
            // Top right corner
            path.lineTo(topRightCorner.right, topRightCorner.bottom);
            path.arcTo(topRightCorner, 0f, -90f);
            path.close();
            // Set on every draw because the outline block below leaves the shared paint black and
            // stroked.
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            paint.setFilterBitmap(true);
            // Cleared before the bitmap so only the card casts a shadow; filtering smooths the
            // scaled bitmap.
            paint.clearShadowLayer();
            canvas.drawBitmap(bitmap, imageMatrix, paint);
            if (showOutlines) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(topLeftCorner, paint);
                canvas.drawRect(bottomLeftCorner, paint);
                canvas.drawRect(topRightCorner, paint);
                canvas.drawRect(bottomRightCorner, paint);
                canvas.drawRect(tabRect, paint);
                canvas.drawRect(tabCurveRect, paint);
            }
        }
    }

    @Override
    protected void onBoundsChange(final Rect bounds) {
        if (bounds != null) {
            // Height leaves room for the tab and shadow offset; width leaves shadowRadius on each
            // side. For the default bounds: h = 68 - 12 - 4 = 52 dp, w = 98 - 8 = 90 dp.
            final float h = bounds.height() - tabHeight - shadowRadius;
            final float w = bounds.width() - shadowRadius * 2;
            // Set content
            final Bitmap bitmap = bitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                float top = 0f;
                float left = 0f;

                final float dx = w / bitmap.getWidth();
                final float dy = h / bitmap.getHeight();
                final float scale;
                // Fit-inside scaling: the smaller ratio wins and the image is centred on the other
                // axis. Example with w 90, h 52 and a 180 by 90 bitmap: dx 0.5, dy about 0.58, so
                // scale is 0.5, the image is 90 by 45 and top = (52 - 45) / 2 = 3.5.
                if (dx < dy) {
                    scale = dx;
                    top = (h - (bitmap.getHeight() * scale)) / 2;
                } else {
                    scale = dy;
                    left = (w - (bitmap.getWidth() * scale)) / 2;
                }
                imageMatrix.reset();
                imageMatrix.postTranslate(left, top);
                // preScale puts the scale before the translation, so points are scaled first and
                // then shifted by the unscaled offsets.
                imageMatrix.preScale(scale, scale);
            }
            // Set corners
            topLeftCorner.set(0f, 0f, cornerRadius, cornerRadius);
            topRightCorner.set(w - cornerRadius, 0f, w, cornerRadius);
            bottomLeftCorner.set(0f, h - cornerRadius, cornerRadius, h);
            bottomRightCorner.set(w - cornerRadius, h - cornerRadius, w, h);
            // Set tab
            tabRect.set(bounds.centerX() - tabHalfWidth, h, bounds.centerX() + tabHalfWidth, h + tabHeight);
            // The tab spans tabHalfWidth each side of the bounds' centre, below the body; the
            // curve box is 2 shadowRadius wide at its centre, 56 to 64 dp tall by default.
            tabCurveRect.set(tabRect.centerX() - shadowRadius, tabRect.top + shadowRadius, tabRect.centerX() + shadowRadius, h + tabHeight);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
