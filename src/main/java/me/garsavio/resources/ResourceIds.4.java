package me.garsavio.resources;

/**
 * Holds integer resource identifiers grouped into nested classes. It declares no fields or
 * behaviour of its own; every value lives in a nested constant table.
 */
public final class ResourceIds {

  /**
   * Every field here is a static final int set from a literal, so javac treats it as a
   * compile-time constant and copies the value into each class that reads it. Changing a value
   * here has no effect on already-compiled callers until they are recompiled as well. Being
   * constants, these fields can also serve as switch case labels.
   */
  public static final class Drawable2 {
    /**
     * All values in this table share the upper 16 bits 0x7f08, and they rise strictly in the same
     * order as the names sort alphabetically. That means no two fields hold the same value, and a
     * new entry has to keep it that way. A duplicate would make two names stand for one
     * identifier, and using both as case labels in the same switch would not compile. The leading
     * 0x7f keeps every value below 0x80000000, so each is positive as a signed Java int, and plain
     * int comparison follows the hex order.
     */
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    public static final int action_bar_back = 0x7f08005a;
    public static final int action_bar_back_normal = 0x7f08005b;
    public static final int action_bar_back_normal_white = 0x7f08005c;
    public static final int action_bar_close_normal = 0x7f08005d;
    public static final int action_bar_left_selector = 0x7f08005e;
    public static final int action_bar_mid_selector = 0x7f08005f;
    public static final int action_bar_overflow_btn_bg = 0x7f080060;
    public static final int action_bar_overflow_dlg_bg = 0x7f080061;
    public static final int action_bar_overflow_split_line = 0x7f080062;
    public static final int action_bar_right_selector = 0x7f080063;
    /**
     * Values are not consecutive. The entry above is 0x7f080063 and this one is 0x7f080067, so
     * 0x7f080064 through 0x7f080066 belong to no field in this class. Never derive one identifier
     * from another by adding an offset, and never loop over a numeric range expecting every step
     * to be a named entry.
     */
    public static final int activity_bkg_40 = 0x7f080067;
    public static final int activity_bkg_repeat_40 = 0x7f080068;
    public static final int ad_tag = 0x7f080069;
    public static final int add_reg_icon_expired = 0x7f08006b;
    public static final int add_reg_progress_circle = 0x7f08006c;
    public static final int add_reg_progress_dot_gray = 0x7f08006d;
    public static final int add_reg_progress_dot_green = 0x7f08006e;
    public static final int addreg_offline_clinic_recommend_bg = 0x7f08006f;
    public static final int addreg_offline_clinic_tag_bg = 0x7f080070;
    public static final int advanced_graph_new = 0x7f080071;
    public static final int advanced_graph_portrait = 0x7f080072;
    public static final int advanced_graph_tag = 0x7f080073;
    public static final int alipay_sdk_dialog_bg_click = 0x7f080074;
    public static final int alipay_sdk_dialog_bg_normal = 0x7f080075;
    public static final int alipay_sdk_dialog_button_colorlist = 0x7f080076;
    public static final int alipay_sdk_dialog_button_submit = 0x7f080077;
    public static final int alipay_sdk_dialog_cut_line = 0x7f080078;
    public static final int alipay_sdk_dialog_split_h = 0x7f080079;
    public static final int alipay_sdk_dialog_split_v = 0x7f08007a;
    public static final int alipay_sdk_popup_bg = 0x7f08007b;
    public static final int alipay_sdk_refresh = 0x7f08007c;
    public static final int alipay_sdk_refresh_button = 0x7f08007d;
    public static final int alipay_sdk_refresh_push = 0x7f08007e;
    public static final int alipay_sdk_title = 0x7f08007f;
    public static final int alipay_sdk_title_background = 0x7f080080;
    /**
     * Another gap: the entry above ends at 0x7f080080 and this one is 0x7f080083, two values
     * further on than the next free number.
     */
    public static final int arrow_orange_double = 0x7f080083;
    public static final int arrow_right_white = 0x7f080084;
    public static final int askmore_alert = 0x7f080086;
    /**
     * The digit in the assess_ names does not give a fixed step between values. assess_1 is
     * 0x7f080087, assess_2 is 0x7f080090, assess_3 is 0x7f080093 and assess_5 is 0x7f08009c, and
     * there is no assess_4 field. Code that picks one of these by a level number needs an explicit
     * level-to-field table; arithmetic such as assess_1 + level does not work.
     */
    public static final int assess_1 = 0x7f080087;
    public static final int assess_1_off = 0x7f080088;
    public static final int assess_1_on = 0x7f080089;
    public static final int assess_1_problem = 0x7f08008a;
    public static final int assess_1_problem_off = 0x7f08008b;
    public static final int assess_1_problem_on = 0x7f08008c;
    public static final int assess_1_red = 0x7f08008d;
    public static final int assess_1_red_disable = 0x7f08008e;
    public static final int assess_1_white = 0x7f08008f;
    /**
     * Only the _off and _on variants exist for assess_2. Callers that expect _problem, coloured or
     * _white variants for every level will find none for this one.
     */
    public static final int assess_2 = 0x7f080090;
    public static final int assess_2_off = 0x7f080091;
    public static final int assess_2_on = 0x7f080092;
    public static final int assess_3 = 0x7f080093;
    public static final int assess_3_green = 0x7f080094;
    public static final int assess_3_green_disable = 0x7f080095;
    public static final int assess_3_off = 0x7f080096;
    public static final int assess_3_on = 0x7f080097;
    public static final int assess_3_problem = 0x7f080098;
    public static final int assess_3_problem_off = 0x7f080099;
    public static final int assess_3_problem_on = 0x7f08009a;
    public static final int assess_3_white = 0x7f08009b;
    /**
     * assess_5 has _problem variants but no coloured or _white ones, unlike assess_1 and assess_3.
     * Any per-level lookup of those variants must handle their absence.
     */
    public static final int assess_5 = 0x7f08009c;
    public static final int assess_5_off = 0x7f08009d;
    public static final int assess_5_on = 0x7f08009e;
    public static final int assess_5_problem = 0x7f08009f;
    public static final int assess_5_problem_off = 0x7f0800a0;
    public static final int assess_5_problem_on = 0x7f0800a1;
    /**
     * The assistant_ entries are sparse. 0x7f0800a2 is followed by 0x7f0800a8, and 0x7f0800b7 by
     * 0x7f0800c8, so they cannot be walked as a contiguous block.
     */
    public static final int assistant_archive_setting = 0x7f0800a2;
    public static final int assistant_change_lesson_icon = 0x7f0800a8;
    public static final int assistant_coffee = 0x7f0800a9;
    public static final int assistant_drumstick = 0x7f0800aa;
    public static final int assistant_egg = 0x7f0800ab;
    public static final int assistant_hot = 0x7f0800b4;
    public static final int assistant_icecream = 0x7f0800b5;
    public static final int assistant_more = 0x7f0800b6;
    public static final int assistant_popcorn = 0x7f0800b7;
    public static final int assistant_step_person = 0x7f0800c8;
    public static final int assistant_watermelon = 0x7f0800d3;
    public static final int author_shape_bg_topic = 0x7f0800d4;
    public static final int avatar_bkg = 0x7f0800d5;
    public static final int avatar_bkg_repeat = 0x7f0800d6;
    public static final int avatar_click_effect1 = 0x7f0800d7;
    public static final int avatar_doctor_emergency = 0x7f0800d8;
    public static final int avatar_female_back = 0x7f0800d9;
    public static final int avatar_female_front = 0x7f0800da;
    public static final int avatar_male_back = 0x7f0800db;
    public static final int avatar_male_front = 0x7f0800dc;
    public static final int avator_hand_tip = 0x7f0800dd;
    public static final int avd_hide_password = 0x7f0800de;
    public static final int avd_show_password = 0x7f0800df;
    public static final int avt_f_b_map = 0x7f0800e0;
    public static final int avt_f_f_map = 0x7f0800e1;
    public static final int avt_m_b_map = 0x7f0800e2;
    public static final int avt_m_f_map = 0x7f0800e3;
    public static final int back_arrow_green = 0x7f0800e4;
    public static final int back_arrow_white = 0x7f0800e5;
    public static final int background_action_bar = 0x7f0800e6;
    public static final int background_actionbar_color_bar = 0x7f0800e7;
    public static final int background_default_image = 0x7f0800e8;
    public static final int background_gray_corner = 0x7f0800e9;
    public static final int background_menuitem = 0x7f0800ea;
    public static final int background_search_bar = 0x7f0800eb;
    public static final int background_transparent_corners = 0x7f0800ec;
    public static final int background_white = 0x7f0800ed;
    public static final int background_white_corners = 0x7f0800ee;
    public static final int badge_60_bkg = 0x7f0800ef;
    public static final int badge_green = 0x7f0800f0;
    public static final int badge_orange = 0x7f0800f2;
    public static final int badge_quick_ask = 0x7f0800f3;
    public static final int badge_red = 0x7f0800f4;
    public static final int badge_service = 0x7f0800f5;
    public static final int badge_shape = 0x7f0800f6;
    public static final int badge_shape2 = 0x7f0800f7;
    public static final int bg_ad_timer = 0x7f0800f8;
    public static final int bg_buy_drug_assistant = 0x7f0800f9;
    public static final int bg_card_buy_drug_bottom_button = 0x7f0800fa;
    public static final int bg_circle_gray = 0x7f0800fd;
    public static final int bg_circle_green = 0x7f0800fe;
    public static final int bg_doc_home_tag = 0x7f0800ff;
    public static final int bg_doc_tag_red = 0x7f080100;
    public static final int bg_find_doctor_hot_keyword = 0x7f080101;
    public static final int bg_gray_green_radius_selector = 0x7f080102;
    public static final int bg_gray_radius = 0x7f080103;
    public static final int bg_green_radius = 0x7f080104;
    public static final int bg_green_stroke = 0x7f080105;
    /**
     * Jumps from 0x7f080105 to 0x7f08010e, leaving eight values without a field in this class.
     */
    public static final int bg_image_with_stroke = 0x7f08010e;
    public static final int bg_inquiry_available = 0x7f08010f;
    public static final int bg_limitedbuy_doclist_tag = 0x7f080110;
    public static final int bg_live_transparent_circle = 0x7f080111;
    public static final int bg_only_with_gray_stroke = 0x7f080115;
    public static final int bg_red_radius = 0x7f080119;
    public static final int bg_round_rect_gray = 0x7f08011a;
    public static final int bg_search_hot_keyword = 0x7f08011b;
    public static final int bg_search_result_bubble = 0x7f08011c;
    public static final int bg_thank_doctor_message = 0x7f08011d;
    public static final int bg_ysf_message_text_left_pressed = 0x7f08011e;
    public static final int bg_ysf_text_message_left_bg = 0x7f08011f;
    public static final int bkg_btn_pressed = 0x7f080124;
    public static final int bkg_corner_white = 0x7f080126;
    public static final int bkg_doc_home_pay_button = 0x7f080127;
    public static final int bkg_doc_home_pay_button_famous = 0x7f080128;
    public static final int bkg_doc_home_rate_choose_tag = 0x7f080129;
    public static final int bkg_doc_home_rate_item_problem = 0x7f08012a;
    public static final int bkg_doc_home_rate_tag = 0x7f08012b;
    public static final int bkg_doc_home_service_choose_item = 0x7f08012c;
    public static final int bkg_doc_home_service_choose_item_famous = 0x7f08012d;
    public static final int bkg_doc_home_tag_gray = 0x7f08012e;
    public static final int bkg_doc_home_tag_green = 0x7f08012f;
    public static final int bkg_doc_home_tag_white = 0x7f080130;
    public static final int bkg_doc_rcm_prompt = 0x7f080131;
    public static final int bkg_gray = 0x7f080132;
    public static final int bkg_menu = 0x7f080138;
    public static final int bkg_phone_time = 0x7f08013b;
    public static final int bkg_phone_time_cancel = 0x7f08013c;
    public static final int bkg_phone_time_choose = 0x7f08013d;
    public static final int bkg_pressed_white_c2 = 0x7f08013e;
    public static final int bkg_pro_post_card = 0x7f080141;
    public static final int bkg_pro_post_card_title_green = 0x7f080142;
    public static final int bkg_pro_post_card_title_white = 0x7f080143;
    public static final int bkg_pro_post_card_title_yellow = 0x7f080144;
    public static final int bkg_purple_tab = 0x7f080145;
    public static final int bkg_purple_tab_selected = 0x7f080146;
    public static final int bkg_related_symptom = 0x7f080148;
    public static final int bkg_section_header_plain = 0x7f080149;
    public static final int bkg_yellow = 0x7f080155;
    public static final int black_arrow_down = 0x7f080156;
    public static final int black_to_white_bg = 0x7f080158;
    public static final int blue_right_icon = 0x7f080159;
    public static final int border_text_view = 0x7f08015b;
    public static final int border_text_view_gray = 0x7f08015c;
    public static final int bottom_share_arrow = 0x7f08015f;
    public static final int bottom_share_expansion = 0x7f080160;
    public static final int bottom_share_gift = 0x7f080161;
    public static final int bottom_share_gift_dot = 0x7f080162;
    public static final int brown_cb = 0x7f080163;
    public static final int btn_ask_doc_video_ask = 0x7f080164;
    public static final int btn_bkg_circle_female = 0x7f080165;
    public static final int btn_bkg_circle_male = 0x7f080166;
    public static final int btn_default_small = 0x7f080167;
    public static final int btn_default_small_normal = 0x7f080168;
    public static final int btn_default_small_normal_disable = 0x7f080169;
    public static final int btn_default_small_pressed = 0x7f08016a;
    /**
     * Jumps from 0x7f08016a on the line above to 0x7f08017e, a gap of twenty values. Neighbouring
     * names in this table are not neighbouring numbers.
     */
    public static final int btn_nav_drag_down = 0x7f08017e;
    public static final int btn_nav_drag_down_normal = 0x7f08017f;
    public static final int btn_nav_drag_down_pressed = 0x7f080180;
    public static final int btn_search_result_submit = 0x7f080187;
    public static final int btn_send = 0x7f080188;
    public static final int btn_send_on = 0x7f080189;
    public static final int btn_shape_upgrade_skip = 0x7f08018a;
    public static final int btn_video_ask_normal = 0x7f08018b;
    public static final int btn_video_ask_pressed = 0x7f08018c;
    public static final int btn_video_problem = 0x7f08018d;
    public static final int btn_white_str_rect = 0x7f08018e;
    public static final int button_bkg_action_bar_right_800 = 0x7f080192;
    public static final int button_bkg_back = 0x7f080194;
    public static final int button_bkg_black_for_live = 0x7f080195;
    public static final int button_bkg_blue_40 = 0x7f080196;
    public static final int button_bkg_blue_normal_40 = 0x7f080197;
    public static final int button_bkg_blue_pressed_40 = 0x7f080198;
    public static final int button_bkg_blue_pressed_p = 0x7f080199;
    public static final int button_bkg_blue_radio = 0x7f08019a;
    public static final int button_bkg_brown = 0x7f08019b;
    public static final int button_bkg_brown_normal = 0x7f08019c;
    public static final int button_bkg_brown_pressed = 0x7f08019d;
    public static final int button_bkg_darkgray_40 = 0x7f08019e;
    public static final int button_bkg_darkgray_50 = 0x7f08019f;
    public static final int button_bkg_darkgray_normal_40 = 0x7f0801a0;
    public static final int button_bkg_darkgray_pressed_40 = 0x7f0801a1;
    public static final int button_bkg_default = 0x7f0801a2;
    public static final int button_bkg_disabled = 0x7f0801a3;
    public static final int button_bkg_disabled_no_radius = 0x7f0801a4;
    public static final int button_bkg_disabled_v2 = 0x7f0801a5;
    public static final int button_bkg_disabled_without_corners = 0x7f0801a6;
    public static final int button_bkg_follow = 0x7f0801a7;
    public static final int button_bkg_for_image_picker_button = 0x7f0801a8;
    public static final int button_bkg_for_image_picker_button_normal = 0x7f0801a9;
    public static final int button_bkg_for_image_picker_button_pressed = 0x7f0801aa;
    public static final int button_bkg_forward = 0x7f0801ab;
    public static final int button_bkg_gray_40 = 0x7f0801ac;
    public static final int button_bkg_gray_normal_40 = 0x7f0801ae;
    public static final int button_bkg_gray_pressed_40 = 0x7f0801af;
    public static final int button_bkg_gray_share_40 = 0x7f0801b0;
    public static final int button_bkg_gray_stroke = 0x7f0801b1;
    public static final int button_bkg_gray_with_green_stroke = 0x7f0801b2;
    public static final int button_bkg_green_40 = 0x7f0801b3;
    public static final int button_bkg_green_40_bar_color = 0x7f0801b4;
    public static final int button_bkg_green_40_without_corners = 0x7f0801b5;
    public static final int button_bkg_green_checked = 0x7f0801b6;
    public static final int button_bkg_green_normal_40 = 0x7f0801b7;
    public static final int button_bkg_green_normal_40_bar_color = 0x7f0801b8;
    public static final int button_bkg_green_normal_40_without_corners = 0x7f0801b9;
    public static final int button_bkg_green_normal_v2 = 0x7f0801ba;
    public static final int button_bkg_green_pressed_40 = 0x7f0801bb;
    public static final int button_bkg_green_pressed_40_without_corners = 0x7f0801bc;
    public static final int button_bkg_green_pressed_v2 = 0x7f0801bd;
    public static final int button_bkg_green_radio = 0x7f0801be;
    public static final int button_bkg_green_radius = 0x7f0801bf;
    public static final int button_bkg_green_v2 = 0x7f0801c0;
    public static final int button_bkg_light_gray = 0x7f0801c1;
    public static final int button_bkg_light_gray_normal = 0x7f0801c2;
    public static final int button_bkg_light_gray_pressed = 0x7f0801c3;
    public static final int button_bkg_lightblue_40 = 0x7f0801c4;
    public static final int button_bkg_lightblue_normal_40 = 0x7f0801c5;
    public static final int button_bkg_lightblue_pressed_40 = 0x7f0801c6;
    public static final int button_bkg_orange = 0x7f0801c7;
    public static final int button_bkg_orange_no_radius = 0x7f0801c8;
    public static final int button_bkg_orange_normal = 0x7f0801c9;
    public static final int button_bkg_orange_normal_no_radius = 0x7f0801ca;
    public static final int button_bkg_orange_pressed = 0x7f0801cb;
    public static final int button_bkg_orange_pressed_no_radius = 0x7f0801cc;
    public static final int button_bkg_pink = 0x7f0801cd;
    public static final int button_bkg_red = 0x7f0801ce;
    public static final int button_bkg_red_2 = 0x7f0801cf;
    public static final int button_bkg_red_for_live = 0x7f0801d0;
    public static final int button_bkg_red_for_live_button = 0x7f0801d1;
    public static final int button_bkg_red_normal = 0x7f0801d2;
    public static final int button_bkg_red_normal_for_live = 0x7f0801d3;
    public static final int button_bkg_red_normal_for_live_button = 0x7f0801d4;
    public static final int button_bkg_red_pressed = 0x7f0801d5;
    public static final int button_bkg_red_pressed_for_live = 0x7f0801d6;
    public static final int button_bkg_red_pressed_for_live_button = 0x7f0801d7;
    public static final int button_bkg_red_pressed_p = 0x7f0801d8;
    public static final int button_bkg_red_stroke = 0x7f0801d9;
    public static final int button_bkg_red_stroke_normal = 0x7f0801da;
    public static final int button_bkg_red_stroke_pressed = 0x7f0801db;
    public static final int button_bkg_search = 0x7f0801dc;
    public static final int button_bkg_share = 0x7f0801dd;
    public static final int button_bkg_share_normal = 0x7f0801de;
    public static final int button_bkg_share_pressed = 0x7f0801df;
    public static final int button_bkg_silver_normal = 0x7f0801e0;
    public static final int button_bkg_switch = 0x7f0801e1;
    public static final int button_bkg_white_40 = 0x7f0801e2;
    public static final int button_bkg_white_no_stroke = 0x7f0801e3;
    public static final int button_bkg_white_normal = 0x7f0801e4;
    public static final int button_bkg_white_normal_40 = 0x7f0801e5;
    public static final int button_bkg_white_plain = 0x7f0801e6;
    public static final int button_bkg_white_pressed_40 = 0x7f0801e7;
    public static final int button_bkg_white_with_green_stroke = 0x7f0801e8;
    public static final int button_bkg_whitegray_40 = 0x7f0801e9;
    public static final int button_bkg_whitegray_normal_40 = 0x7f0801ea;
    public static final int button_bkg_whitegray_pressed_40 = 0x7f0801eb;
    public static final int button_bkg_yellow = 0x7f0801ec;
    public static final int button_bkg_yellow_normal = 0x7f0801ed;
    public static final int button_bkg_yellow_pressed = 0x7f0801ee;
    public static final int button_blue_pedometer = 0x7f0801ef;
    public static final int button_dialog_selector = 0x7f0801f0;
    public static final int button_favor = 0x7f0801f1;
    public static final int button_minus = 0x7f0801f2;
    public static final int button_newstab_plans_bkg = 0x7f0801f8;
    public static final int button_newstab_plans_bkg_normal = 0x7f0801f9;
    public static final int button_newstab_plans_bkg_pressed = 0x7f0801fa;
    public static final int button_normal_800_bar = 0x7f0801fb;
    public static final int button_pedometer_disabled = 0x7f0801fc;
    public static final int button_pedometer_karma_blue = 0x7f0801fd;
    public static final int button_pedometer_karma_red = 0x7f0801fe;
    public static final int button_pedometer_theme = 0x7f0801ff;
    public static final int button_plus = 0x7f080200;
    public static final int button_red_pedometer = 0x7f080201;
    public static final int button_white_bkg_gray_edge = 0x7f080205;
    public static final int camera_crop_height = 0x7f080207;
    public static final int camera_crop_width = 0x7f080208;
    public static final int card_head_background = 0x7f080209;
    public static final int cell_clinic_doctor_replies_bkg = 0x7f08020a;
    public static final int cell_earn_gold_bg = 0x7f08020c;
    public static final int cell_search_history_tag_bg = 0x7f08020f;
    public static final int checkbox_assess_bg = 0x7f080213;
    public static final int checkbox_assess_problem_bg = 0x7f080214;
    public static final int choice_bkg = 0x7f08021b;
    public static final int choice_square_bkg = 0x7f08021c;
    public static final int choose_clinic_btn_bg = 0x7f08021d;
    public static final int choose_clinic_btn_bg_left = 0x7f08021e;
    public static final int choose_clinic_btn_bg_right = 0x7f08021f;
    public static final int garsavio_logo = 0x7f080220;
    public static final int circle_badge_red = 0x7f080221;
    public static final int circle_gray = 0x7f080223;
    public static final int circle_red = 0x7f080224;
    public static final int circle_red_alpha = 0x7f080225;
    /**
     * The clinic_ icons come in pairs of a _color_icon and a plain _icon, with the colour one
     * sorting first. For example, clinic_01_color_icon is 0x7f080228 and clinic_01_icon is
     * 0x7f080229. clinic_00, clinic_05 and clinic_10 have only the plain field, so a mapping from
     * clinic number to colour icon has nothing to return for those three. The pairing also changes
     * the step size. Plain icons are 2 apart while both neighbours have pairs, as from
     * clinic_02_icon 0x7f08022b to clinic_03_icon 0x7f08022d. They are only 1 apart around a
     * clinic with no pair, as from clinic_04_icon 0x7f08022f to clinic_05_icon 0x7f080230. Look
     * these up by name through an explicit table, not by computing offsets from clinic_00_icon.
     */
    public static final int clinic_00_icon = 0x7f080227;
    public static final int clinic_01_color_icon = 0x7f080228;
    public static final int clinic_01_icon = 0x7f080229;
    public static final int clinic_02_color_icon = 0x7f08022a;
    public static final int clinic_02_icon = 0x7f08022b;
    public static final int clinic_03_color_icon = 0x7f08022c;
    public static final int clinic_03_icon = 0x7f08022d;
    public static final int clinic_04_color_icon = 0x7f08022e;
    public static final int clinic_04_icon = 0x7f08022f;
    public static final int clinic_05_icon = 0x7f080230;
    public static final int clinic_06_color_icon = 0x7f080231;
    public static final int clinic_06_icon = 0x7f080232;
    public static final int clinic_07_color_icon = 0x7f080233;
    public static final int clinic_07_icon = 0x7f080234;
    public static final int clinic_08_color_icon = 0x7f080235;
    public static final int clinic_08_icon = 0x7f080236;
    public static final int clinic_09_color_icon = 0x7f080237;
    public static final int clinic_09_icon = 0x7f080238;
    /**
     * clinic_10 breaks the pairing as well: clinic_09_icon 0x7f080238 is followed directly by
     * clinic_10_icon 0x7f080239.
     */
    public static final int clinic_10_icon = 0x7f080239;
    public static final int clinic_11_color_icon = 0x7f08023a;
    /**
     * This is the highest value in the table, 0x7f08023b. Any new entry placed after it in name
     * order has to keep a value above this one for the ascending order to hold.
     */
    public static final int clinic_11_icon = 0x7f08023b;
  }
}
