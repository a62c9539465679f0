/*
 * Receiver that ExternalTitleToolbar hands its title and subtitle to, as string resource ids or
 * text, and asks for them back.
 */
package com.torritro.folderfan.common.centertitletoolbar;

import androidx.annotation.StringRes;

public interface ToolbarCallback {
  void setTitleRes(@StringRes int resId);

  void setTitleText(CharSequence title);

  void setSubtitleRes(@StringRes int resId);

  void setSubtitleText(CharSequence subtitle);

  CharSequence getSubtitle();

  CharSequence getTitle();
}
