/*
 * Maps each name to one public int constant and nothing else, so other code reads it as a table of
 * fixed values. Values climb strictly in declaration order, from action0 at 2131296299 to
 * wrap_content at 2131296842, and names follow character order, uppercase before underscore before
 * lowercase. That range lies below every constant in IntegerResources and StringResources, so one
 * int matches at most one name across the three classes. As compile-time constants the fields can
 * label switch cases, and readers get an edited value only after recompiling.
 */
package com.github.fenlefen.activitychooser;

@SuppressWarnings("all")
public final class ViewIds {
  public static final int action0 = 2131296299;

  /**
   * action_bar through action_bar_title run consecutively from 2131296302 to 2131296308, one value
   * per name with no gap.
   */
  public static final int action_bar = 2131296302;

  public static final int action_bar_activity_content = 2131296303;

  public static final int action_bar_container = 2131296304;

  public static final int action_bar_root = 2131296305;

  public static final int action_bar_spinner = 2131296306;

  public static final int action_bar_subtitle = 2131296307;

  public static final int action_bar_title = 2131296308;

  public static final int action_container = 2131296311;

  public static final int action_context_bar = 2131296312;

  public static final int action_divider = 2131296316;

  public static final int action_image = 2131296319;

  public static final int action_menu_divider = 2131296322;

  public static final int action_menu_presenter = 2131296323;

  public static final int action_mode_bar = 2131296324;

  public static final int action_mode_bar_stub = 2131296325;

  public static final int action_mode_close_button = 2131296326;

  /**
   * action_text is 2131296340, fourteen above action_mode_close_button at 2131296326; none of the
   * values between them belongs to a constant here.
   */
  public static final int action_text = 2131296340;

  public static final int actions = 2131296341;

  public static final int activity_chooser_view_content = 2131296342;

  public static final int add = 2131296345;

  /**
   * Names mix camelCase such as alertTitle with snake_case such as cancel_action; Java treats
   * every spelling and letter case as a distinct identifier, so references must match exactly.
   */
  public static final int alertTitle = 2131296365;

  public static final int all = 2131296366;

  public static final int always = 2131296370;

  public static final int auto = 2131296373;

  public static final int beginning = 2131296378;

  public static final int bottom = 2131296380;

  public static final int buttonPanel = 2131296397;

  public static final int cancel_action = 2131296401;

  public static final int center = 2131296405;

  public static final int center_horizontal = 2131296408;

  public static final int center_vertical = 2131296412;

  public static final int checkbox = 2131296413;

  public static final int chronometer = 2131296417;

  public static final int clip_horizontal = 2131296421;

  public static final int clip_vertical = 2131296422;

  public static final int collapseActionView = 2131296427;

  public static final int contentPanel = 2131296444;

  public static final int custom = 2131296452;

  public static final int customPanel = 2131296453;

  public static final int decor_content_parent = 2131296458;

  public static final int default_activity_button = 2131296459;

  /**
   * design_bottom_sheet through design_navigation_view fill 2131296460 to 2131296464 without a
   * gap, directly after default_activity_button at 2131296459.
   */
  public static final int design_bottom_sheet = 2131296460;

  public static final int design_menu_item_action_area = 2131296461;

  public static final int design_menu_item_action_area_stub = 2131296462;

  public static final int design_menu_item_text = 2131296463;

  public static final int design_navigation_view = 2131296464;

  public static final int disableHome = 2131296466;

  public static final int edit_query = 2131296483;

  public static final int end = 2131296485;

  public static final int end_padder = 2131296486;

  /**
   * enterAlways through expanded_menu take 2131296487 to 2131296491 in order; a name that extends
   * another, as enterAlwaysCollapsed extends enterAlways, is listed and numbered right after it.
   */
  public static final int enterAlways = 2131296487;

  public static final int enterAlwaysCollapsed = 2131296488;

  public static final int exitUntilCollapsed = 2131296489;

  public static final int expand_activities_button = 2131296490;

  public static final int expanded_menu = 2131296491;

  public static final int fill = 2131296499;

  public static final int fill_horizontal = 2131296500;

  public static final int fill_vertical = 2131296501;

  public static final int fixed = 2131296511;

  public static final int home = 2131296521;

  public static final int homeAsUp = 2131296522;

  public static final int icon = 2131296525;

  public static final int icon_group = 2131296526;

  public static final int ifRoom = 2131296528;

  public static final int image = 2131296529;

  public static final int info = 2131296531;

  public static final int item_touch_helper_previous_elevation = 2131296535;

  public static final int largeLabel = 2131296540;

  public static final int left = 2131296541;

  /**
   * line1 and line3 are adjacent at 2131296543 and 2131296544, so digits inside a name say nothing
   * about its value; line3 is not two above line1.
   */
  public static final int line1 = 2131296543;

  public static final int line3 = 2131296544;

  public static final int listMode = 2131296545;

  public static final int list_item = 2131296546;

  /**
   * The names from mac_bottom_sheet to mac_title form one unbroken run, 2131296561 through
   * 2131296570, ten values for ten names, fifteen above list_item at 2131296546.
   */
  public static final int mac_bottom_sheet = 2131296561;

  public static final int mac_content_view = 2131296562;

  public static final int mac_empty_view = 2131296563;

  public static final int mac_empty_view_button = 2131296564;

  public static final int mac_empty_view_custom_view_stub = 2131296565;

  public static final int mac_empty_view_title = 2131296566;

  public static final int mac_item_activity_icon = 2131296567;

  public static final int mac_item_activity_label = 2131296568;

  public static final int mac_recycler_view = 2131296569;

  public static final int mac_title = 2131296570;

  public static final int masked = 2131296572;

  public static final int media_actions = 2131296573;

  public static final int middle = 2131296578;

  public static final int mini = 2131296580;

  /**
   * multiply is 2131296607, 27 above mini at 2131296580, the widest step between neighbours so far
   * in this class.
   */
  public static final int multiply = 2131296607;

  public static final int navigation_header_container = 2131296609;

  public static final int never = 2131296611;

  public static final int none = 2131296621;

  public static final int normal = 2131296622;

  public static final int notification_background = 2131296624;

  public static final int notification_main_column = 2131296628;

  public static final int notification_main_column_container = 2131296629;

  public static final int parallax = 2131296640;

  public static final int parentPanel = 2131296641;

  public static final int pin = 2131296646;

  /**
   * progress_circular and progress_horizontal are consecutive at 2131296673 and 2131296674, while
   * pin before them sits 27 lower at 2131296646.
   */
  public static final int progress_circular = 2131296673;

  public static final int progress_horizontal = 2131296674;

  public static final int radio = 2131296677;

  public static final int right = 2131296702;

  public static final int right_icon = 2131296703;

  public static final int right_side = 2131296704;

  public static final int screen = 2131296715;

  public static final int scroll = 2131296716;

  /**
   * scroll at 2131296716 is followed by scrollIndicatorDown through scrollable up to 2131296720;
   * since uppercase sorts before lowercase, scrollView at 2131296719 comes before scrollable.
   */
  public static final int scrollIndicatorDown = 2131296717;

  public static final int scrollIndicatorUp = 2131296718;

  public static final int scrollView = 2131296719;

  public static final int scrollable = 2131296720;

  /**
   * search_badge through search_src_text run from 2131296723 to 2131296731 without a gap, and
   * search_voice_btn then skips to 2131296733.
   */
  public static final int search_badge = 2131296723;

  public static final int search_bar = 2131296724;

  public static final int search_button = 2131296725;

  public static final int search_close_btn = 2131296726;

  public static final int search_edit_frame = 2131296727;

  public static final int search_go_btn = 2131296728;

  public static final int search_mag_icon = 2131296729;

  public static final int search_plate = 2131296730;

  public static final int search_src_text = 2131296731;

  public static final int search_voice_btn = 2131296733;

  public static final int select_dialog_listview = 2131296734;

  public static final int shortcut = 2131296759;

  /**
   * showCustom, showHome and showTitle are consecutive at 2131296760 to 2131296762, right after
   * shortcut at 2131296759.
   */
  public static final int showCustom = 2131296760;

  public static final int showHome = 2131296761;

  public static final int showTitle = 2131296762;

  public static final int smallLabel = 2131296768;

  public static final int snackbar_action = 2131296769;

  public static final int snackbar_text = 2131296770;

  public static final int snap = 2131296771;

  public static final int spacer = 2131296773;

  public static final int split_action_bar = 2131296774;

  /**
   * src_atop, src_in and src_over occupy 2131296776 to 2131296778, with spacer and
   * split_action_bar just before at 2131296773 and 2131296774.
   */
  public static final int src_atop = 2131296776;

  public static final int src_in = 2131296777;

  public static final int src_over = 2131296778;

  public static final int start = 2131296780;

  public static final int status_bar_latest_event_content = 2131296784;

  public static final int submenuarrow = 2131296786;

  public static final int submit_area = 2131296787;

  public static final int tabMode = 2131296788;

  public static final int text = 2131296800;

  public static final int text2 = 2131296801;

  public static final int textSpacerNoButtons = 2131296803;

  public static final int textSpacerNoTitle = 2131296804;

  /**
   * textinput_counter and textinput_error are adjacent at 2131296808 and 2131296809, four above
   * textSpacerNoTitle at 2131296804, which precedes them because uppercase S sorts before
   * lowercase i.
   */
  public static final int textinput_counter = 2131296808;

  public static final int textinput_error = 2131296809;

  /**
   * time, title, titleDividerNoCustom and title_template count up from 2131296813 to 2131296816;
   * titleDividerNoCustom comes before title_template because uppercase D sorts before underscore.
   */
  public static final int time = 2131296813;

  public static final int title = 2131296814;

  public static final int titleDividerNoCustom = 2131296815;

  public static final int title_template = 2131296816;

  public static final int top = 2131296818;

  public static final int topPanel = 2131296819;

  public static final int touch_outside = 2131296820;

  /**
   * transition_current_scene is 2131296821 and transition_scene_layoutid_cache is 2131296824, so
   * names sharing a prefix need not be adjacent in value.
   */
  public static final int transition_current_scene = 2131296821;

  public static final int transition_scene_layoutid_cache = 2131296824;

  public static final int up = 2131296830;

  public static final int useLogo = 2131296831;

  public static final int view_offset_helper = 2131296837;

  public static final int visible = 2131296838;

  /**
   * withText and wrap_content end the table at 2131296841 and 2131296842, one apart, three above
   * visible at 2131296838.
   */
  public static final int withText = 2131296841;

  public static final int wrap_content = 2131296842;
}
