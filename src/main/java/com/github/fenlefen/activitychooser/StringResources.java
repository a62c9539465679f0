/*
 * Maps each name to one public int constant and holds nothing else. Values rise strictly in
 * declaration order, which also follows the names' character order, and every value here lies
 * above all those in IntegerResources and ViewIds, so no int here equals one there. Being
 * compile-time constants, the fields can label switch cases, and classes reading them get an
 * edited value only after they are recompiled.
 */
package com.github.fenlefen.activitychooser;

@SuppressWarnings("all")
public final class StringResources {
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  /**
   * The values jump from 2131820551 to 2131820562 here; none of the ten values in between belongs
   * to a constant in this class.
   */
  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * appbar_scrolling_view_behavior and bottom_sheet_behavior sit three apart, at 2131820606 and
   * 2131820609, so the numbers order the names but do not count them.
   */
  public static final int appbar_scrolling_view_behavior = 2131820606;

  public static final int bottom_sheet_behavior = 2131820609;

  public static final int character_counter_pattern = 2131820631;

  public static final int mac_default_empty_view_button_message = 2131820768;

  public static final int mac_default_no_activities_found_message = 2131820769;

  public static final int mac_default_title = 2131820770;

  public static final int password_toggle_content_description = 2131820840;

  public static final int path_password_eye = 2131820843;

  public static final int path_password_eye_mask_strike_through = 2131820844;

  public static final int path_password_eye_mask_visible = 2131820845;

  public static final int path_password_strike_through = 2131820846;

  public static final int search_menu_title = 2131820882;

  public static final int status_bar_notification_info_overflow = 2131820931;
}
