/*
 * Custom View that draws tappable hotspot drawables over a base area and reports taps on them to a
 * listener. setHotspots builds one HotspotDrawable per model, setBaseBounds and setMatrix supply
 * the area and its transform, and onDraw places each drawable from its relative x, y, width and
 * height, mapped through the matrix. Touches go to a gesture detector while interactive; onDown
 * accepts a gesture only when some hotspot icon is near the touch, and onSingleTapUp selects the
 * first such hotspot, redraws it as pressed and notifies the listener. Drawing and hit tests share
 * hotspotViews, bounds and touchSlop.
 */
package com.torritro.folderfan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GestureDetectorCompat;

import com.torritro.folderfan.api.models.Hotspot;
import com.torritro.folderfan.common.folderdrawable.HotspotDrawable;
import com.torritro.promopromo.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class InteractiveView extends View {

	/**
	 * One drawable per hotspot, in the order given to setHotspots; hit tests walk it in that
	 * order, so the first match wins where icons overlap.
	 */
	private final List<HotspotDrawable> hotspotViews;

	/**
	 * Sized from the selector drawable's intrinsic size in the constructor; it is the base
	 * rectangle each hotspot is placed from.
	 */
	private final Rect hitRect;

	/**
	 * Reused scratch rect: computeHotspotBounds returns it, so each result is only valid until the
	 * next call.
	 */
	private final RectF tmpRectF;

	/**
	 * Base area in view coordinates; while it equals EMPTY_BOUNDS nothing is drawn and onDown
	 * rejects touches.
	 */
	private final RectF bounds;

	private InteractiveView.HotspotSelectedListener listener;

	private boolean interactive;

	private Matrix matrix;

	/**
	 * Kept in step with matrix by setMatrix.
	 */
	private Matrix inverseMatrix;

	private HotspotDrawable selectedHotspot;

	private final GestureDetectorCompat gestureDetector;

	private final int touchSlop;

	/**
	 * Size comes from the relative width and height times bounds; position from the offsets.
	 * Example: bounds (0,0,1000,500), hitRect at 0,0, x 0.5, y 0.5, width 0.1, height 0.2 give
	 * (0,0,100,100) offset by (500,250), i.e. (500,250,600,350).
	 */
	private final RectF computeHotspotBounds(Rect boundaryRect, float relativeX, float relativeY, float relativeWidth,
			float relativeHeight) {
		float hsOffsetX = horizontalOffset(relativeX, boundaryRect);
		float hsOffsetY = verticalOffset(relativeY, boundaryRect);
		tmpRectF.set((float) boundaryRect.left, (float) boundaryRect.top,
				(float) boundaryRect.left + relativeWidth * bounds.width(),
				(float) boundaryRect.top + relativeHeight * bounds.height());
		tmpRectF.offset(hsOffsetX, hsOffsetY);
		return tmpRectF;
	}

	// Hotspots close to an edge are shifted inward by half the icon size.
	private final float horizontalOffset(float relativeX, Rect boundaryRect) {
		float offset;
		// Example: x 0.98 on a bounds width of 1000 with a 48 px icon gives 980 minus 24, i.e.
		// 956.
		if (relativeX > 0.96F) {
			offset = bounds.left + relativeX * bounds.width() - boundaryRect.width() / 2;
		} else if (relativeX < 0.04F) {
			offset = bounds.left + relativeX * bounds.width() + boundaryRect.width() / 2;
		} else {
			offset = bounds.left + relativeX * bounds.width();
		}

		return offset;
	}

	private final float verticalOffset(float relativeY, Rect boundaryRect) {
		float offset;
		// Same 0.96 and 0.04 thresholds as horizontalOffset, applied to bounds.top and
		// bounds.height().
		if (relativeY > 0.96F) {
			offset = bounds.top + relativeY * bounds.height() - boundaryRect.width() / 2;
		} else if (relativeY < 0.04F) {
			offset = bounds.top + relativeY * bounds.height() + boundaryRect.width() / 2;
		} else {
			offset = bounds.top + relativeY * bounds.height();
		}

		return offset;
	}

	private final void clearSelection() {
		// Invalidates only when something was selected, so clearing an empty selection causes no
		// redraw.
		if (selectedHotspot != null) {
			selectedHotspot = null;
			invalidate();
		}

	}

	private final Rect toRect(RectF $this$toRect) {
		// The casts truncate toward zero, so 10.7 becomes 10.
		return new Rect((int) $this$toRect.left, (int) $this$toRect.top, (int) $this$toRect.right,
				(int) $this$toRect.bottom);
	}

	public final InteractiveView.HotspotSelectedListener getListener() {
		return listener;
	}

	public final void resetHotspots() {
		// Does nothing while not interactive; otherwise replays each hotspot's scale animation and
		// redraws.
		if (interactive) {
			Iterator<HotspotDrawable> iterator = hotspotViews.iterator();

			while (iterator.hasNext()) {
				HotspotDrawable hotspotView = iterator.next();
				hotspotView.playScaleAnimation();
			}

			invalidate();
		}

	}

	public final void setInteractive(boolean value) {
		interactive = value;
		invalidate();
	}

	public final void setHotspots(List<Hotspot> hotspots) {
		Intrinsics.checkParameterIsNotNull(hotspots, "hotspots");
		timber.log.Timber.i("Added hotspots to view [" + hotspots.size() + "] " + hotspots);
		hotspotViews.clear();
		// The new drawables are built into a separate list and added after the old ones were
		// cleared; each one is given this view as its third argument.
		Collection<HotspotDrawable> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hotspots, 10));
		Iterator<Hotspot> iterator = hotspots.iterator();

		while (iterator.hasNext()) {
			Hotspot it = iterator.next();
			Context context = this.getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "context");
			HotspotDrawable hotspotView = new HotspotDrawable(context, it, this);
			destination.add(hotspotView);
		}

		hotspotViews.addAll(destination);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		Intrinsics.checkParameterIsNotNull(canvas, "canvas");
		super.onDraw(canvas);
		// Nothing is drawn before setBaseBounds gives a non-empty area, or while interactive is
		// false.
		if (!Intrinsics.areEqual(InteractiveView.EMPTY_BOUNDS, bounds) && interactive) {
			Iterator<HotspotDrawable> iterator = hotspotViews.iterator();

			while (iterator.hasNext()) {
				HotspotDrawable hotspotView = iterator.next();
				RectF boundsF = computeHotspotBounds(hitRect, hotspotView.getHotspot().getX(),
						hotspotView.getHotspot().getY(), hotspotView.getHotspot().getWidth(),
						hotspotView.getHotspot().getHeight());
				// The rect is computed in base coordinates and then moved through the current
				// matrix, so hotspots follow whatever transform setMatrix supplied.
				matrix.mapRect(boundsF);
				hotspotView.setBounds(toRect(boundsF));
				// Setting this view as callback lets the drawable request redraws of this view,
				// for example during its animations.
				hotspotView.setCallback(this);
				// Only the selected hotspot gets PRESSED_STATE; all others get NO_STATE, which
				// clears a previous press.
				int[] state = Intrinsics.areEqual(hotspotView, selectedHotspot) ? InteractiveView.PRESSED_STATE
						: InteractiveView.NO_STATE;
				hotspotView.setState(state);
				hotspotView.draw(canvas);
			}
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		// When not interactive, touches fall back to View's default handling and the detector sees
		// nothing.
		return interactive ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
	}

	public final void setBaseBounds(RectF rect) {
		Intrinsics.checkParameterIsNotNull(rect, "rect");
		bounds.set(rect);
		invalidate();
	}

	public final void setMatrix(Matrix m) {
		Intrinsics.checkParameterIsNotNull(m, "matrix");
		matrix = m;
		// If m cannot be inverted, invert returns false and inverseMatrix keeps its previous
		// value.
		matrix.invert(inverseMatrix);
		invalidate();
	}

	public final void setListener(InteractiveView.HotspotSelectedListener listener) {
		this.listener = listener;
	}

	public InteractiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hotspotViews = new ArrayList<>();
		hitRect = new Rect();
		tmpRectF = new RectF();
		// A copy, so later set calls on bounds never alter the shared EMPTY_BOUNDS.
		bounds = new RectF(InteractiveView.EMPTY_BOUNDS);
		interactive = true;
		matrix = new Matrix();
		inverseMatrix = new Matrix();
		Intrinsics.checkParameterIsNotNull(context, "context");
		Drawable hotspotDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_hotspot_selector);
		if (hotspotDrawable == null) {
			// The selector drawable is required; without it construction fails.
			Intrinsics.throwNpe();
		}

		// Only the drawable's intrinsic size is kept, with the rect at origin 0,0.
		hitRect.set(0, 0, hotspotDrawable.getIntrinsicWidth(), hotspotDrawable.getIntrinsicHeight());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(context)");
		// Platform touch slop in pixels, used to widen each icon's hit rectangle.
		this.touchSlop = configuration.getScaledTouchSlop();
		this.gestureDetector = new GestureDetectorCompat(context, new InteractiveView.TapGestureHandler());
	}

	public InteractiveView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
	}

	public InteractiveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	private static final int[] PRESSED_STATE = new int[] { 16842919 };
	private static final int[] NO_STATE = new int[0];
	/**
	 * Compared by value with bounds to tell whether a non-empty base area has been set.
	 */
	private static final RectF EMPTY_BOUNDS = new RectF();

	public interface HotspotSelectedListener {

		void onHotspotSelected(InteractiveView view, Hotspot hotspot);
	}

	public final class TapGestureHandler extends GestureDetector.SimpleOnGestureListener {

		private final boolean hitTestHotspots(MotionEvent event) {
			// True as soon as any icon rect, grown by touchSlop, contains the touch; an empty list
			// gives false.
			List<HotspotDrawable> hotspots = InteractiveView.this.hotspotViews;
			boolean hit = false;
			if (!hotspots.isEmpty()) {
				Iterator<HotspotDrawable> iterator = hotspots.iterator();

				while (iterator.hasNext()) {
					HotspotDrawable it = iterator.next();
					if (HotspotHitTest.isPointNear(it.getIconBounds(), event.getX(), event.getY(), InteractiveView.this.touchSlop)) {
						hit = true;
						break;
					}
				}
			}

			return hit;
		}

		public boolean onDown(MotionEvent e) {
			Intrinsics.checkParameterIsNotNull(e, "e");
			// Its result is returned from onTouchEvent, so a false down means this view gets no
			// further events of that gesture: a missing listener, unset bounds, no hotspots or a
			// miss all rule out a tap.
			if (InteractiveView.this.getListener() != null && !Intrinsics.areEqual(InteractiveView.this.bounds, InteractiveView.EMPTY_BOUNDS) &&
					!InteractiveView.this.hotspotViews.isEmpty()) {
				timber.log.Timber.d("Touch handler in operation slop: " + InteractiveView.this.touchSlop);
				return hitTestHotspots(e);
			} else {
				timber.log.Timber.i("Touch handler is disabled " + InteractiveView.this.getListener() + " " + InteractiveView.this.bounds);
				InteractiveView.this.clearSelection();
				return false;
			}
		}

		public boolean onSingleTapUp(MotionEvent event) {
			Intrinsics.checkParameterIsNotNull(event, "event");
			Iterator<HotspotDrawable> iterator = InteractiveView.this.hotspotViews.iterator();

			while (iterator.hasNext()) {
				HotspotDrawable it = iterator.next();
				timber.log.Timber.i("Event [" + event.getX() + "," + event.getY() + "] --- " +
						it.getBounds() + " --- " + it.getIconBounds());
				if (HotspotHitTest.isPointNear(it.getIconBounds(), event.getX(), event.getY(), InteractiveView.this.touchSlop)) {
					// Selection is set and a redraw requested before the listener runs, so the
					// pressed state is shown whatever the listener does.
					InteractiveView.this.selectedHotspot = it;
					InteractiveView.this.invalidate();
					if (InteractiveView.this.getListener() != null && InteractiveView.this.selectedHotspot != null) {
						HotspotSelectedListener selectedListener = InteractiveView.this.getListener();
						if (selectedListener != null) {
							HotspotDrawable selected = InteractiveView.this.selectedHotspot;
							if (selected == null) {
								Intrinsics.throwNpe();
							}

							selectedListener.onHotspotSelected(InteractiveView.this, selected.getHotspot());
						}
					}

					// Returns after the first matching hotspot, so at most one is selected per
					// tap.
					return false;
				}
			}

			// A tap that misses every icon clears any previous selection.
			InteractiveView.this.clearSelection();
			return false;
		}
	}
}
