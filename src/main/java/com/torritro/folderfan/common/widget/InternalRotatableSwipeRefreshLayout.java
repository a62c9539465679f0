/*
 * SwipeRefreshLayout that can be turned a quarter turn: when its rotation is 90 or 270 degrees
 * either way, it measures with width and height specs swapped and after layout shifts itself so
 * the rotated box sits where the unrotated one was. Touch events delivered to it are never
 * handled.
 */
package com.torritro.folderfan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class InternalRotatableSwipeRefreshLayout extends SwipeRefreshLayout {

	private final boolean isQuarterTurned() {
		return Math.abs(this.getRotation()) == (float) 90 || Math.abs(this.getRotation()) == (float) 270;
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (this.isQuarterTurned()) {
			// Re-centre the rotated layout inside its original bounds.
			int translate = Math.abs(this.getWidth() - this.getHeight()) / 2;
			this.setTranslationX(-translate);
			this.setTranslationY(translate);
		} else {
			// Any other rotation clears the shift, so turning back to 0 leaves no offset behind.
			this.setTranslationX(0.0F);
			this.setTranslationY(0.0F);
		}

	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (this.isQuarterTurned()) {
			// Swapped specs make the content's length run along the rotated axis.
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		// Always false, so the layout never handles touch events delivered here directly.
		return false;
	}

	public InternalRotatableSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
	}
}
