/*
 * Maps each name to one fixed int with no behavior; values climb with declaration order, and Java
 * inlines these compile-time constants into code that reads them, so callers see an edited value
 * only after recompiling.
 */
package com.github.fenlefen.activitychooser;

@SuppressWarnings("all")
public final class IntegerResources {
  public static final int abc_config_activityDefaultDur = 2131361792;

  public static final int abc_config_activityShortDur = 2131361793;

  public static final int app_bar_elevation_anim_duration = 2131361794;

  public static final int bottom_sheet_slide_duration = 2131361795;

  public static final int cancel_button_image_alpha = 2131361796;

  public static final int design_snackbar_text_max_lines = 2131361798;

  public static final int hide_password_duration = 2131361804;

  public static final int mac_span_count = 2131361805;

  public static final int show_password_duration = 2131361817;

  public static final int status_bar_notification_info_maxnum = 2131361818;
}
