/*
 * A frame layout that inflates a layout holding an ExternalTitleToolbar plus its own title and
 * subtitle text views, and registers itself as that toolbar's callback. Titles and subtitles set
 * on the toolbar are redirected into these views, so the text appears wherever the layout places
 * them instead of in the toolbar's own slots. Child views are looked up by id once and then served
 * from a cache.
 */
package com.torritro.folderfan.common.centertitletoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.promopromo.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CenterTitleToolbar extends FrameLayout implements ToolbarCallback {

  @Override
  public void setTitleRes(int resId) {
    ((TextView)this.findViewCached(ViewIds.center_toolbar_title)).setText(resId);
  }

  @Override
  public void setTitleText(CharSequence title) {
    TextView titleView = (TextView)this.findViewCached(ViewIds.center_toolbar_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "center_toolbar_title");
    titleView.setText(title);
  }

  @Override
  public void setSubtitleRes(int resId) {
    // getString throws for an unknown id. The string then goes through setSubtitleText, so the
    // blank-hides rule applies to resources too.
    this.setSubtitleText(this.getResources().getString(resId));
  }

  @Override
  public void setSubtitleText(CharSequence subtitle) {
    TextView subtitleView = (TextView)this.findViewCached(ViewIds.center_toolbar_subtitle);
    Intrinsics.checkNotNullExpressionValue(subtitleView, "center_toolbar_subtitle");
    // Hide the subtitle when it is null or blank
    boolean isEmpty = subtitle == null || StringsKt.isBlank(subtitle);
    // For example, "  " hides the view while "Draft" shows it; the text is set afterwards in
    // either case.
    subtitleView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    subtitleView = (TextView)this.findViewCached(ViewIds.center_toolbar_subtitle);
    Intrinsics.checkNotNullExpressionValue(subtitleView, "center_toolbar_subtitle");
    subtitleView.setText(subtitle);
  }

  @Override
  public CharSequence getSubtitle() {
    TextView subtitleView = (TextView)this.findViewCached(ViewIds.center_toolbar_subtitle);
    Intrinsics.checkNotNullExpressionValue(subtitleView, "center_toolbar_subtitle");
    CharSequence text = subtitleView.getText();
    Intrinsics.checkNotNullExpressionValue(text, "center_toolbar_subtitle.text");
    return text;
  }

  @Override
  public CharSequence getTitle() {
    TextView titleView = (TextView)this.findViewCached(ViewIds.center_toolbar_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "center_toolbar_title");
    CharSequence text = titleView.getText();
    Intrinsics.checkNotNullExpressionValue(text, "center_toolbar_title.text");
    return text;
  }

  /**
   * A missing view is searched for again on every call, because a stored null reads back like an
   * absent entry. The cache is never cleared, so it relies on the inflated children staying the
   * same.
   */
  public View findViewCached(int viewId) {
        // The field starts null, so the map is created on first use.
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

  public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    // The layout must be attached to this view before the toolbar lookup below, or the lookup
    // finds nothing and setting the callback throws.
    LayoutInflater.from(context).inflate(R.layout.center_title_toolbar, this, true);
    ((ExternalTitleToolbar)this.findViewCached(ViewIds.toolbar)).setCallback((ToolbarCallback)this);
  }

  // Constructor with default arguments chosen by the bits of the mask
  public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {

    // Mask 6, for instance, drops both values, giving a null attrs and style 0.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        // A style attribute of 0 applies no default style, so only the XML attributes style the
        // view.
        this(context, attrs, 0);
    }

    /**
     * Maps each view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache = null;

}
