/*
 * A Toolbar whose title and subtitle setters blank the toolbar's own texts and forward the value
 * to a ToolbarCallback. Its getters read from that callback and fall back to the toolbar's own
 * values. With no callback set, the setters only clear the built-in texts.
 */
package com.torritro.folderfan.common.centertitletoolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalTitleToolbar extends Toolbar {
  private ToolbarCallback callback;

  /**
   * Each setter clears both built-in texts, so setting only the subtitle also blanks the toolbar's
   * own title. super is called here so the overridden setters are not re-entered.
   */
  private final void resetTexts() {
    super.setTitle((CharSequence)"");
    super.setSubtitle((CharSequence)"");
  }

  public final ToolbarCallback getCallback() {
    return this.callback;
  }

  /**
   * The callback can be replaced or cleared with null at any time; later setters and getters use
   * whichever one is current.
   */
  public final void setCallback(ToolbarCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setTitle(CharSequence title) {
    this.resetTexts();
    ToolbarCallback callback = this.callback;
    if (callback != null) {
      callback.setTitleText(title);
    }

  }

  @Override
  public void setTitle(int resId) {
    this.resetTexts();
    ToolbarCallback callback = this.callback;
    if (callback != null) {
      callback.setTitleRes(resId);
    }

  }

  @Override
  public void setSubtitle(CharSequence subtitle) {
    this.resetTexts();
    ToolbarCallback callback = this.callback;
    if (callback != null) {
      callback.setSubtitleText(subtitle);
    }

  }

  @Override
  public void setSubtitle(int resId) {
    this.resetTexts();
    ToolbarCallback callback = this.callback;
    if (callback != null) {
      callback.setSubtitleRes(resId);
    }

  }

  @Override
  public CharSequence getTitle() {
    CharSequence title;
    // The labelled block keeps the callback's title when the callback exists and returns non-null.
    // Otherwise it falls through to super, and a null from super throws at the check.
    label30: {
      ToolbarCallback callback = this.callback;
      if (callback != null) {
        title = callback.getTitle();
        if (title != null) {
          break label30;
        }
      }

      title = super.getTitle();
      Intrinsics.checkNotNullExpressionValue(title, "super.getTitle()");
    }

    return title;
  }

  @Override
  public CharSequence getSubtitle() {
    CharSequence subtitle;
    // Same fallback as getTitle: the callback's subtitle first, then the toolbar's own, which must
    // not be null.
    label30: {
      ToolbarCallback callback = this.callback;
      if (callback != null) {
        subtitle = callback.getSubtitle();
        if (subtitle != null) {
          break label30;
        }
      }

      subtitle = super.getSubtitle();
      Intrinsics.checkNotNullExpressionValue(subtitle, "super.getSubtitle()");
    }

    return subtitle;
  }

  public ExternalTitleToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
