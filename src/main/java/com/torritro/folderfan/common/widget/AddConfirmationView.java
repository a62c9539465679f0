/*
 * Custom ViewGroup that shows an icon centred above a text label, both inflated from a layout in
 * the constructor. The label comes from the first styled attribute and is set on the text view
 * once. onMeasure measures the icon, then the text with the icon's height counted as already used,
 * and sums their heights. onLayout then centres each child horizontally, stacking the text right
 * below the icon from the top padding. Child lookups go through a cache keyed by view id.
 */
package com.torritro.folderfan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.StyleableAttrs;
import com.torritro.folderfan.common.extensions.ViewLayoutUtils;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AddConfirmationView extends ViewGroup {

	private final TextView textView;

	private final ImageView iconView;

	private final String label;

	@Override
	public final LayoutParams generateLayoutParams(AttributeSet attrs) {
		Intrinsics.checkParameterIsNotNull(attrs, "attrs");
		return new MarginLayoutParams(getContext(), attrs);
	}

	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		// Re-applied on every layout pass, not only once.
		setBackgroundResource(R.drawable.bg_rounded_overlay);
		int y = getPaddingTop();
		ImageView icon = iconView;
		Intrinsics.checkExpressionValueIsNotNull(icon, "icon");
		// x is the horizontal centre; each child's left edge is x minus half its width, e.g. width
		// 300 and an icon 48 wide give left 126.
		int x = width / 2;
		ImageView iconView = this.iconView;
		Intrinsics.checkExpressionValueIsNotNull(iconView, "icon");
		ViewLayoutUtils.placeView(icon, x - (ViewLayoutUtils.widthOf(iconView) / 2),
				y, width);
		icon = iconView;
		Intrinsics.checkExpressionValueIsNotNull(icon, "icon");
		// The text starts exactly where the icon ends, with no gap between them.
		y += ViewLayoutUtils.heightOf(icon);
		TextView view = textView;
		Intrinsics.checkExpressionValueIsNotNull(view, "text");
		TextView textView2 = textView;
		Intrinsics.checkExpressionValueIsNotNull(textView2, "text");
		ViewLayoutUtils.placeView(view, x - (ViewLayoutUtils.widthOf(textView2) / 2),
				y, width);
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int y = 0;
		measureChildWithMargins(iconView, widthMeasureSpec, 0, heightMeasureSpec, 0);
		ImageView icon = iconView;
		Intrinsics.checkExpressionValueIsNotNull(icon, "icon");
		// Collects the children's too-small flags so resolveSizeAndState can report them for this
		// view.
		int childState = ViewGroup.combineMeasuredStates(0, icon.getMeasuredState());
		y = y + ViewLayoutUtils.heightOf(icon);
		// Passing y as heightUsed lets the text take only the height left after the icon.
		measureChildWithMargins(textView, widthMeasureSpec, 0, heightMeasureSpec, y);
		TextView text = textView;
		Intrinsics.checkExpressionValueIsNotNull(text, "text");
		childState = ViewGroup.combineMeasuredStates(childState, text.getMeasuredState());
		TextView text2 = textView;
		Intrinsics.checkExpressionValueIsNotNull(text2, "text");
		y += ViewLayoutUtils.heightOf(text2);
		ImageView icon2 = iconView;
		Intrinsics.checkExpressionValueIsNotNull(icon2, "icon");
		TextView text3 = textView;
		Intrinsics.checkExpressionValueIsNotNull(text3, "text");
		// Width is the wider of the two children plus the horizontal padding. Height is both heights
		// plus the vertical padding, resolved against the spec with the children's combined states.
		setMeasuredDimension(ViewLayoutUtils.maxWidthOf(icon2, text3) + getPaddingLeft() + getPaddingRight(),
				View.resolveSizeAndState(y + getPaddingTop() + getPaddingBottom(), heightMeasureSpec, childState));
	}

	public final boolean shouldDelayChildPressedState() {
		return false;
	}

	/**
	 * Maps view ids to views found under this group; filled lazily by findCachedViewById.
	 */
	private HashMap _$_findViewCache;

	public View findCachedViewById(int i) {
		if (this._$_findViewCache == null) {
			this._$_findViewCache = new HashMap();
		}
		// A null entry, whether never looked up or looked up and not found, triggers a fresh
		// findViewById, so misses are retried on every call.
		View shadowView = (View) this._$_findViewCache.get(Integer.valueOf(i));
		if (shadowView == null) {
			View findViewById = findViewById(i);
			this._$_findViewCache.put(Integer.valueOf(i), findViewById);
			return findViewById;
		}
		return shadowView;
	}

	public AddConfirmationView(Context context, AttributeSet set, int resId) {
		super(context, set, resId);
		Intrinsics.checkParameterIsNotNull(context, "context");
		TypedArray ta = context.obtainStyledAttributes(set, StyleableAttrs.AddConfirmationView, resId,
				0);
		String str;
		try {
			// Index 0 of the styleable array is the label; it is null when the attribute is not
			// set.
			str = ta.getString(0);
		} finally {
			// Recycling in finally returns the TypedArray even if reading it throws.
			ta.recycle();
		}
		this.label = str;
		// Attaching to this group adds the inflated children here, so the lookups below can find
		// them.
		LayoutInflater.from(context).inflate(R.layout.view_add_confirmation, this, true);
		View view = findCachedViewById(ViewIds.view_add_confirmation_icon);
		iconView = (ImageView) view;
		view = findCachedViewById(ViewIds.view_add_confirmation_text);
		TextView textView2 = (TextView) view;
		textView2.setText(label);
		textView = textView2;
	}

	public AddConfirmationView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		// Bit 2 of mask drops the attribute set and bit 4 resets the default style to 0.
		this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public AddConfirmationView(Context context, AttributeSet set) {
		// Mask 4 keeps set but uses default style 0.
		this(context, set, 0, 4, null);
	}
}
