/*
 * FrameLayout that hosts a SwipeRefreshLayout from horiz_swipe_refresh and can run it sideways.
 * When orientation is 1 the inner layout is rotated -90 degrees, and nested-scroll calls from
 * other children are forwarded to it with x and y distances, velocities and axis flags swapped, so
 * a horizontal pull drives its vertical refresh logic. Calls whose child or target is the inner
 * layout itself go to FrameLayout's handling or are ignored. addView keeps the inner layout last
 * among the children, so it draws above the rest.
 */
package com.torritro.folderfan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torritro.folderfan.StyleableAttrs;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class OrientationSwipeRefreshLayout extends FrameLayout {

	private final SwipeRefreshLayout refreshLayout;

	/**
	 * 1 means horizontal; any other value leaves the inner layout unrotated. Read from the first
	 * styled attribute, default 0.
	 */
	private int orientation;

	// Copy of the consumed array with its entries swapped for the rotated layout.
	private final int[] mirrorAxes(int[] $this$mirrorAxes) {
		// The copy gives the inner layout its own array; for a two-entry consumed array, reversing
		// turns {x, y} into {y, x}.
		int[] axes = Arrays.copyOf($this$mirrorAxes, $this$mirrorAxes.length);
		Intrinsics.checkExpressionValueIsNotNull(axes, "java.util.Arrays.copyOf(this, size)");
		kotlin.collections.ArraysKt.reverse(axes);
		return axes;
	}

	private final boolean isHorizontal() {
		return orientation == 1;
	}

	private final void ensureRefreshLayoutOnTop() {
		int count = getChildCount();
		// With fewer than two children there is nothing to reorder; moving the inner layout to the
		// end makes it draw last.
		if (count >= 2) {
			View lastChild = getChildAt(getChildCount() - 1);
			if (lastChild != refreshLayout) {
				// removeView then addView goes back through the addView override below, which
				// calls this again; by then the inner layout is last, so the recursion stops.
				removeView(refreshLayout);
				addView(refreshLayout);
			}

		}
	}

	private final void applyRotation() {
		refreshLayout.setRotation(isHorizontal() ? -90.0F : 0.0F);
		// Requests a new layout pass so the inner layout is measured and placed again with its new
		// rotation.
		refreshLayout.requestLayout();
	}

	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		Intrinsics.checkParameterIsNotNull(child, "child");
		Intrinsics.checkParameterIsNotNull(params, "params");
		super.addView(child, index, params);
		this.ensureRefreshLayoutOnTop();
	}

	public int getNestedScrollAxes() {
		// When sideways the reported axis flag is swapped, e.g. vertical 2 is reported as
		// horizontal 1.
		return isHorizontal() ? swapAxis(super.getNestedScrollAxes()) : super.getNestedScrollAxes();
	}

	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		Intrinsics.checkParameterIsNotNull(target, "target");
		if (target == refreshLayout) {
			return super.onNestedFling(target, velocityX, velocityY, consumed);
		} else {
			boolean handled;
			if (isHorizontal()) {
				// Velocities are swapped, so the sideways fling's x speed is what the rotated
				// layout treats as vertical.
				handled = refreshLayout.onNestedFling(target, velocityY, velocityX, consumed);
			} else {
				handled = refreshLayout.onNestedFling(target, velocityX, velocityY, consumed);
			}

			return handled;
		}
	}

	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		Intrinsics.checkParameterIsNotNull(target, "target");
		if (target == refreshLayout) {
			return super.onNestedPreFling(target, velocityX, velocityY);
		} else {
			return isHorizontal() ? refreshLayout.onNestedPreFling(target, velocityY, velocityX) : refreshLayout.onNestedPreFling(target, velocityX, velocityY);
		}
	}

	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		Intrinsics.checkParameterIsNotNull(target, "target");
		Intrinsics.checkParameterIsNotNull(consumed, "consumed");
		if (target != refreshLayout) {
			if (isHorizontal()) {
				// dx and dy are swapped, and refreshLayout receives the copy from mirrorAxes;
				// its result is mirrored back into consumed.
				int[] mirrored = mirrorAxes(consumed);
				refreshLayout.onNestedPreScroll(target, dy, dx, mirrored);
				int[] restored = mirrorAxes(mirrored);
				// Copying back keeps the caller's own array object, which is where the consumed
				// amounts are read from.
				System.arraycopy(restored, 0, consumed, 0, consumed.length);
			} else {
				refreshLayout.onNestedPreScroll(target, dx, dy, consumed);
			}

		}
	}

	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		Intrinsics.checkParameterIsNotNull(target, "target");
		if (target != refreshLayout) {
			if (isHorizontal()) {
				// Consumed and unconsumed pairs are swapped the same way as dx and dy in
				// onNestedPreScroll.
				refreshLayout.onNestedScroll(target, dyConsumed, dxConsumed, dyUnconsumed, dxUnconsumed);
			} else {
				refreshLayout.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
			}

		}
	}

	public void onNestedScrollAccepted(View child, View target, int axes) {
		Intrinsics.checkParameterIsNotNull(child, "child");
		Intrinsics.checkParameterIsNotNull(target, "target");
		if (child != refreshLayout && target != refreshLayout) {
			if (isHorizontal()) {
				refreshLayout.onNestedScrollAccepted(child, target, swapAxis(axes));
			} else {
				refreshLayout.onNestedScrollAccepted(child, target, axes);
			}
		}
	}

	public boolean onStartNestedScroll(View child, View target, int axes) {
		Intrinsics.checkParameterIsNotNull(child, "child");
		Intrinsics.checkParameterIsNotNull(target, "target");
		// Whether a nested scroll starts depends on the inner layout alone; when it is the child
		// or target itself, FrameLayout's default answer is used.
		return child != refreshLayout && target != refreshLayout ? (this.isHorizontal() ? refreshLayout.onStartNestedScroll(child, target, swapAxis(axes)) : refreshLayout.onStartNestedScroll(child, target, axes)) : super.onStartNestedScroll(child, target, axes);
	}

	public void onStopNestedScroll(View target) {
		Intrinsics.checkParameterIsNotNull(target, "target");
		if (target != refreshLayout) {
			// Stopping carries no axis data, so it is forwarded unchanged in both orientations.
			refreshLayout.onStopNestedScroll(target);
		}

	}

	public final int getOrientation() {
		return orientation;
	}

	public final void setOrientation(int value) {
		// Setting the same value skips the rotation and relayout.
		if (value != this.orientation) {
			orientation = value;
			applyRotation();
		}
	}

	public OrientationSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Intrinsics.checkParameterIsNotNull(context, "context");
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					StyleableAttrs.OrientationSwipeRefreshLayout, defStyle, 0);
			// Without attrs orientation stays 0, so the inner layout is not rotated.
			orientation = ta.getInt(0, 0);
			ta.recycle();
		}

		LayoutInflater.from(context).inflate(R.layout.horiz_swipe_refresh, this, true);
		View _refreshLayout = this.findViewById(R.id.refresh_layout);
		Intrinsics.checkExpressionValueIsNotNull(_refreshLayout, "findViewById(R.id.refresh_layout)");
		this.refreshLayout = (SwipeRefreshLayout) _refreshLayout;
		// Applies the orientation read above and moves the inner layout last among the children
		// present at this point.
		applyRotation();
		ensureRefreshLayoutOnTop();
	}

	public OrientationSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
	}

	public OrientationSwipeRefreshLayout(Context context, AttributeSet set) {
		// Mask 4 keeps set but uses default style 0.
		this(context, set, 0, 4, null);
	}

	// Swaps the horizontal and vertical scroll axis flags.
	private final int swapAxis(int $this$swapAxis) {

		int ret = $this$swapAxis;
		// Only the single flags 1 and 2 are swapped; any other value, such as none (0) or both
		// together (3), is returned unchanged.
		switch ($this$swapAxis) {
		case 1:
			ret = 2;
			break;
		case 2:
			ret = 1;
			break;
		}

		return ret;
	}
}
