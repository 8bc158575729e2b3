/*
 * Gives each drawable resource name an integer id through one public static int field per name, in
 * a final class that cannot be instantiated. The 188 fields are listed in alphabetical order of
 * name, and their values rise strictly in the same order, from 2131230760 to 2131231440. Values in
 * that span that have no field show up as gaps. Every value here is above the highest animator id,
 * 2130837537, so no drawable id in this class equals an animator id from the class beside it.
 */
package app.res;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {

  /**
   * The first 81 fields, from here through avd_show_password, take consecutive values from
   * 2131230760 to 2131230840. The difference of 80, plus the starting value itself, gives 81 ids,
   * one per field, with none skipped.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
  public static int abc_action_bar_item_background_material = 2131230761;
  public static int abc_btn_borderless_material = 2131230762;
  public static int abc_btn_check_material = 2131230763;
  public static int abc_btn_check_material_anim = 2131230764;
  /**
   * Names ending in digits, like this pair ending in 000 and 015, are separate fields with their
   * own ids, 2131230765 and 2131230766; the digits are part of the name and play no part in the
   * value.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
  public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
  public static int abc_btn_colored_material = 2131230767;
  public static int abc_btn_default_mtrl_shape = 2131230768;
  public static int abc_btn_radio_material = 2131230769;
  public static int abc_btn_radio_material_anim = 2131230770;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
  public static int abc_cab_background_internal_bg = 2131230775;
  public static int abc_cab_background_top_material = 2131230776;
  public static int abc_cab_background_top_mtrl_alpha = 2131230777;
  public static int abc_control_background_material = 2131230778;
  public static int abc_dialog_material_background = 2131230779;
  public static int abc_edit_text_material = 2131230780;
  public static int abc_ic_ab_back_material = 2131230781;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;
  public static int abc_ic_clear_material = 2131230783;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
  public static int abc_ic_go_search_api_material = 2131230785;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;
  public static int abc_ic_menu_overflow_material = 2131230788;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;
  public static int abc_ic_menu_share_mtrl_alpha = 2131230791;
  public static int abc_ic_search_api_material = 2131230792;
  public static int abc_ic_voice_search_api_material = 2131230793;
  public static int abc_item_background_holo_dark = 2131230794;
  public static int abc_item_background_holo_light = 2131230795;
  public static int abc_list_divider_material = 2131230796;
  public static int abc_list_divider_mtrl_alpha = 2131230797;
  public static int abc_list_focused_holo = 2131230798;
  public static int abc_list_longpressed_holo = 2131230799;
  public static int abc_list_pressed_holo_dark = 2131230800;
  public static int abc_list_pressed_holo_light = 2131230801;
  public static int abc_list_selector_background_transition_holo_dark = 2131230802;
  public static int abc_list_selector_background_transition_holo_light = 2131230803;
  public static int abc_list_selector_disabled_holo_dark = 2131230804;
  public static int abc_list_selector_disabled_holo_light = 2131230805;
  public static int abc_list_selector_holo_dark = 2131230806;
  public static int abc_list_selector_holo_light = 2131230807;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;
  public static int abc_popup_background_mtrl_mult = 2131230809;
  /**
   * The three ratingbar fields take consecutive values 2131230810, 2131230811 and 2131230812,
   * following the alphabetical order of their names.
   */
  public static int abc_ratingbar_indicator_material = 2131230810;
  public static int abc_ratingbar_material = 2131230811;
  public static int abc_ratingbar_small_material = 2131230812;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
  public static int abc_scrubber_primary_mtrl_alpha = 2131230816;
  public static int abc_scrubber_track_mtrl_alpha = 2131230817;
  public static int abc_seekbar_thumb_material = 2131230818;
  public static int abc_seekbar_tick_mark_material = 2131230819;
  public static int abc_seekbar_track_material = 2131230820;
  public static int abc_spinner_mtrl_am_alpha = 2131230821;
  public static int abc_spinner_textfield_background_material = 2131230822;
  public static int abc_star_black_48dp = 2131230823;
  public static int abc_star_half_black_48dp = 2131230824;
  public static int abc_switch_thumb_material = 2131230825;
  public static int abc_switch_track_mtrl_alpha = 2131230826;
  public static int abc_tab_indicator_material = 2131230827;
  public static int abc_tab_indicator_mtrl_alpha = 2131230828;
  public static int abc_text_cursor_material = 2131230829;
  public static int abc_text_select_handle_left_mtrl = 2131230830;
  public static int abc_text_select_handle_middle_mtrl = 2131230831;
  public static int abc_text_select_handle_right_mtrl = 2131230832;
  public static int abc_textfield_activated_mtrl_alpha = 2131230833;
  public static int abc_textfield_default_mtrl_alpha = 2131230834;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131230835;
  public static int abc_textfield_search_default_mtrl_alpha = 2131230836;
  public static int abc_textfield_search_material = 2131230837;
  public static int abc_vector_test = 2131230838;
  public static int avd_hide_password = 2131230839;
  public static int avd_show_password = 2131230840;
  /**
   * The values jump here from 2131230840 to 2131230843, so the two numbers between them have no
   * field in this class. The eight fields that follow then run without gaps up to 2131230850.
   */
  public static int btn_checkbox_checked_mtrl = 2131230843;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230844;
  public static int btn_checkbox_unchecked_mtrl = 2131230845;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230846;
  public static int btn_radio_off_mtrl = 2131230847;
  public static int btn_radio_off_to_on_mtrl_animation = 2131230848;
  public static int btn_radio_on_mtrl = 2131230849;
  public static int btn_radio_on_to_off_mtrl_animation = 2131230850;
  /**
   * Another jump, from 2131230850 to 2131230926, leaves 75 values without a field before the five
   * design fields, which run from 2131230926 to 2131230930.
   */
  public static int design_fab_background = 2131230926;
  public static int design_ic_visibility = 2131230927;
  public static int design_ic_visibility_off = 2131230928;
  public static int design_password_eye = 2131230929;
  public static int design_snackbar_background = 2131230930;
  /**
   * This field stands alone at 2131231015, and the next field starts at 2131231018. The six call
   * fields from there are consecutive through 2131231023; then 2131231024 is skipped before
   * ic_clear_black_24.
   */
  public static int ic_arrow_back_black_24 = 2131231015;
  public static int ic_call_answer = 2131231018;
  public static int ic_call_answer_low = 2131231019;
  public static int ic_call_answer_video = 2131231020;
  public static int ic_call_answer_video_low = 2131231021;
  public static int ic_call_decline = 2131231022;
  public static int ic_call_decline_low = 2131231023;
  public static int ic_clear_black_24 = 2131231025;
  public static int ic_clock_black_24dp = 2131231026;
  /**
   * The keyboard field at 2131231061 sits between a gap of 34 values below it, after 2131231026,
   * and a gap of one value above it, since the three chip fields that follow start at 2131231063.
   */
  public static int ic_keyboard_black_24dp = 2131231061;
  public static int ic_m3_chip_check = 2131231063;
  public static int ic_m3_chip_checked_circle = 2131231064;
  public static int ic_m3_chip_close = 2131231065;
  /**
   * After 2131231065 the values resume at 2131231203, skipping 137 numbers; the five fields from
   * here through ic_search_black_24 are consecutive.
   */
  public static int ic_mtrl_checked_circle = 2131231203;
  public static int ic_mtrl_chip_checked_black = 2131231204;
  public static int ic_mtrl_chip_checked_circle = 2131231205;
  public static int ic_mtrl_chip_close_circle = 2131231206;
  public static int ic_search_black_24 = 2131231207;
  /**
   * This field at 2131231217 is isolated: 2131231208 through 2131231216, and also 2131231218, have
   * no field here.
   */
  public static int indeterminate_static = 2131231217;
  /**
   * From here, the 21 fields through material_ic_menu_arrow_up_black_24dp are consecutive, from
   * 2131231219 to 2131231239.
   */
  public static int m3_avd_hide_password = 2131231219;
  public static int m3_avd_show_password = 2131231220;
  public static int m3_bottom_sheet_drag_handle = 2131231221;
  public static int m3_password_eye = 2131231222;
  public static int m3_popupmenu_background_overlay = 2131231223;
  public static int m3_radiobutton_ripple = 2131231224;
  public static int m3_selection_control_ripple = 2131231225;
  public static int m3_tabs_background = 2131231226;
  public static int m3_tabs_line_indicator = 2131231227;
  public static int m3_tabs_rounded_line_indicator = 2131231228;
  public static int m3_tabs_transparent_background = 2131231229;
  public static int material_cursor_drawable = 2131231230;
  public static int material_ic_calendar_black_24dp = 2131231231;
  public static int material_ic_clear_black_24dp = 2131231232;
  public static int material_ic_edit_black_24dp = 2131231233;
  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231234;
  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231235;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231236;
  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231237;
  public static int material_ic_menu_arrow_down_black_24dp = 2131231238;
  public static int material_ic_menu_arrow_up_black_24dp = 2131231239;
  /**
   * The values skip from 2131231239 to 2131231346. The 51 fields from here through
   * notify_panel_notification_icon_bg then form the longest gapless run after the first, ending at
   * 2131231396.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131231346;
  public static int mtrl_checkbox_button = 2131231347;
  public static int mtrl_checkbox_button_checked_unchecked = 2131231348;
  public static int mtrl_checkbox_button_icon = 2131231349;
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231350;
  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231351;
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231352;
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231353;
  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231354;
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231355;
  public static int mtrl_checkbox_button_unchecked_checked = 2131231356;
  public static int mtrl_dialog_background = 2131231357;
  public static int mtrl_dropdown_arrow = 2131231358;
  public static int mtrl_ic_arrow_drop_down = 2131231359;
  public static int mtrl_ic_arrow_drop_up = 2131231360;
  public static int mtrl_ic_cancel = 2131231361;
  public static int mtrl_ic_check_mark = 2131231362;
  public static int mtrl_ic_checkbox_checked = 2131231363;
  public static int mtrl_ic_checkbox_unchecked = 2131231364;
  public static int mtrl_ic_error = 2131231365;
  public static int mtrl_ic_indeterminate = 2131231366;
  public static int mtrl_navigation_bar_item_background = 2131231367;
  public static int mtrl_popupmenu_background = 2131231368;
  public static int mtrl_popupmenu_background_overlay = 2131231369;
  /**
   * The ten mtrl_switch_thumb fields take 2131231370 through 2131231379 in name order, so each
   * one's id depends only on its alphabetical place among them.
   */
  public static int mtrl_switch_thumb = 2131231370;
  public static int mtrl_switch_thumb_checked = 2131231371;
  public static int mtrl_switch_thumb_checked_pressed = 2131231372;
  public static int mtrl_switch_thumb_checked_unchecked = 2131231373;
  public static int mtrl_switch_thumb_pressed = 2131231374;
  public static int mtrl_switch_thumb_pressed_checked = 2131231375;
  public static int mtrl_switch_thumb_pressed_unchecked = 2131231376;
  public static int mtrl_switch_thumb_unchecked = 2131231377;
  public static int mtrl_switch_thumb_unchecked_checked = 2131231378;
  public static int mtrl_switch_thumb_unchecked_pressed = 2131231379;
  public static int mtrl_switch_track = 2131231380;
  public static int mtrl_switch_track_decoration = 2131231381;
  public static int mtrl_tabs_default_indicator = 2131231382;
  public static int navigation_empty_icon = 2131231383;
  /**
   * The twelve notification fields run from 2131231384 to 2131231395.
   * notify_panel_notification_icon_bg follows at 2131231396 because notify sorts after
   * notification.
   */
  public static int notification_action_background = 2131231384;
  public static int notification_bg = 2131231385;
  public static int notification_bg_low = 2131231386;
  public static int notification_bg_low_normal = 2131231387;
  public static int notification_bg_low_pressed = 2131231388;
  public static int notification_bg_normal = 2131231389;
  public static int notification_bg_normal_pressed = 2131231390;
  public static int notification_icon_background = 2131231391;
  public static int notification_oversize_large_icon_bg = 2131231392;
  public static int notification_template_icon_bg = 2131231393;
  public static int notification_template_icon_low_bg = 2131231394;
  public static int notification_tile_bg = 2131231395;
  public static int notify_panel_notification_icon_bg = 2131231396;
  /**
   * The last three fields, 2131231438 to 2131231440, come after a gap of 41 values with no field
   * following 2131231396; 2131231440 is the highest id in this class.
   */
  public static int test_level_drawable = 2131231438;
  public static int tooltip_frame_dark = 2131231439;
  public static int tooltip_frame_light = 2131231440;

  /**
   * This private constructor is the class's only one, so no instance can be made; every field is
   * static and is read through the class name.
   */
  private DrawableResources(){}
}
