package me.garsavio.resources;

// Groups Android resource identifiers.
public final class ResourceIds {

    /**
     * Drawable resource identifiers.
     */
    public static final class Drawable2 {

        static {
            // This assignment sits above the field's declaration. Java allows that because a plain
            // assignment by simple name is not a forbidden forward reference; reading
            // icon_load_error here, for example in an expression on the right, would not compile.
            // As a blank final static, the field must be assigned exactly once across the static
            // initializers. Deleting this line, or adding a second assignment, breaks the build.
            icon_load_error = 2131232047;
        }

        /**
         * Unlike every other field in this class, this one has no constant initializer, so it is
         * not a compile-time constant. Code that reads it gets the value at run time, after
         * Drawable2 has been initialized. Other classes therefore do not copy the number into
         * their own bytecode, and editing it here reaches them without recompiling them. The same
         * rule means it cannot be used as a switch case label or an annotation element value,
         * where a constant expression is required. Its value, 2131232047, is also lower than every
         * id listed below.
         */
        public static final int icon_load_error;
        /**
         * Each field from here down is a public static final int with a literal initializer, which
         * makes it a constant variable in Java. Callers compiled against it embed the number
         * directly, so changing a value here has no effect on already compiled callers until they
         * are rebuilt. These fields can appear in switch case labels and annotation values. The
         * values rise down the list, from 2131232972 here to 2131233468 at the end, and no two are
         * equal.
         */
        public static final int shape_doc_select_unfollow = 2131232972;
        public static final int shape_doctor_list_recommend_bg = 2131232973;
        public static final int shape_doctor_list_recommend_stroke = 2131232974;
        public static final int shape_limitedbuy_timecountdown_cell_bg = 2131232975;
        public static final int shape_live_float_bg = 2131232976;
        public static final int shape_live_input_bar = 2131232977;
        public static final int shape_live_inputbar_et_cursor = 2131232978;
        public static final int shape_live_popup_expend_square = 2131232979;
        public static final int shape_my_problem_header_footer_tv_bg = 2131232980;
        public static final int shape_my_problem_system_hint = 2131232981;
        public static final int shape_myproblem_refund_tv_bg = 2131232982;
        public static final int shape_problem_post_card_dot = 2131232983;
        public static final int shape_search_suggestion_bg = 2131232984;
        public static final int shape_share_qrbg = 2131232985;
        public static final int shape_volunteer_sell_out = 2131232986;
        public static final int shape_white_round_rect = 2131232987;
        /**
         * Ids are not contiguous, so a neighbour's id cannot be derived by adding or subtracting
         * one. For example, shape_white_round_rect is 2131232987 and share_icon is 2131232993, a
         * gap of 6.
         */
        public static final int share_icon = 2131232993;
        public static final int share_icon_white = 2131232994;
        public static final int share_mini_bg = 2131232995;
        public static final int share_mini_bg_default = 2131232996;
        public static final int share_send_heart = 2131232997;
        public static final int share_send_heart_circle = 2131232998;
        public static final int sl_snappingstepper_button = 2131233005;
        public static final int slide_button_oval_bkg = 2131233019;
        public static final int slide_button_yellow_arrow = 2131233020;
        public static final int special_care = 2131233022;
        public static final int start_ask_camera = 2131233037;
        public static final int status_badge = 2131233038;
        public static final int status_waiting = 2131233039;
        public static final int step_round_left = 2131233043;
        public static final int step_round_right = 2131233044;
        public static final int suggest_tel_del_icon = 2131233046;
        public static final int symptom_image_body = 2131233047;
        public static final int symptom_image_diag = 2131233048;
        public static final int symptom_image_medicine = 2131233049;
        public static final int symptom_image_other = 2131233050;
        public static final int symptom_image_presc = 2131233051;
        public static final int symptom_image_test = 2131233052;
        public static final int symptoms_add_btn_bkg = 2131233054;
        public static final int symptoms_add_btn_bkg_press = 2131233055;
        public static final int symptoms_age_btn_bkg = 2131233057;
        public static final int symptoms_age_btn_bkg_press = 2131233058;
        public static final int symptoms_gender_btn_bkg = 2131233060;
        public static final int symptoms_gender_btn_bkg_press = 2131233061;
        public static final int tab_bar_bkg = 2131233062;
        public static final int tab_bar_bkg_selected = 2131233063;
        public static final int tab_indicator_bkg = 2131233075;
        public static final int tab_title_line_left = 2131233076;
        public static final int tab_title_line_left_2 = 2131233077;
        public static final int tab_title_line_mid = 2131233078;
        public static final int tab_title_line_mid_2 = 2131233079;
        public static final int tab_title_line_right = 2131233080;
        public static final int tab_title_line_right_2 = 2131233081;
        public static final int tab_title_white_left = 2131233082;
        public static final int tab_title_white_right = 2131233083;
        public static final int tag_bkg_gray = 2131233085;
        public static final int tag_bkg_red = 2131233086;
        public static final int tag_bkg_yellow = 2131233087;
        public static final int test_doc_home_ad = 2131233091;
        public static final int text_choose_month = 2131233092;
        public static final int text_price_selected = 2131233094;
        public static final int textedit_bkg_white_40 = 2131233095;
        public static final int textview_bkg_red = 2131233096;
        public static final int textview_bkg_yellow = 2131233097;
        public static final int thank_doc_heart = 2131233098;
        public static final int thank_doctor_button_bg = 2131233099;
        public static final int thank_doctor_detail_finish_bg = 2131233100;
        public static final int thank_doctor_more_price_keyboard_bg = 2131233101;
        public static final int thank_doctor_price_bg = 2131233102;
        public static final int thank_doctor_price_bg_normal = 2131233103;
        public static final int thank_doctor_price_bg_pressed = 2131233104;
        public static final int thank_doctor_price_textedit_bg = 2131233105;
        public static final int thank_doctor_textedit_bg = 2131233106;
        public static final int thank_doctor_user_no_avatar = 2131233107;
        public static final int thanks_for_help = 2131233108;
        public static final int timepicker_divider_line = 2131233109;
        public static final int timepicker_sel_text_item = 2131233110;
        public static final int tip_pointer_button_normal = 2131233112;
        public static final int tip_pointer_button_selected = 2131233113;
        public static final int tip_red_dot = 2131233114;
        public static final int tip_sigh = 2131233115;
        public static final int toast_alert = 2131233116;
        public static final int toast_bkg = 2131233118;
        public static final int toast_frame_holo = 2131233119;
        public static final int toast_gray_bkg = 2131233120;
        public static final int toast_layout_bg = 2131233121;
        public static final int toast_status_failed = 2131233122;
        public static final int toast_status_succeded = 2131233123;
        public static final int toggle_bkg = 2131233124;
        public static final int toggle_off = 2131233125;
        public static final int toggle_on = 2131233126;
        public static final int tooltip_frame_dark = 2131233127;
        public static final int tooltip_frame_light = 2131233128;
        public static final int topic_ask_now_bg = 2131233129;
        public static final int topic_detial_support = 2131233130;
        public static final int topic_detial_unsupport = 2131233131;
        public static final int topic_list_item_doc_icon = 2131233132;
        public static final int topic_replies_dialog_cancel = 2131233134;
        public static final int topic_replies_dialog_consult = 2131233135;
        public static final int topic_replies_dialog_content = 2131233136;
        public static final int topic_replies_dialog_main = 2131233137;
        public static final int topic_replies_quote_bkg = 2131233138;
        public static final int topic_support_gray_bg = 2131233139;
        public static final int topic_support_yellow_bg = 2131233140;
        public static final int topic_thank_bg = 2131233141;
        public static final int triage_modify_dialog_bg_bottom = 2131233147;
        public static final int triage_modify_dialog_bg_top = 2131233148;
        public static final int upload_photo_bg = 2131233150;
        public static final int user_comments_empty = 2131233163;
        public static final int user_image_bubble = 2131233164;
        public static final int userbalance_layout_bkg = 2131233165;
        public static final int userfavors_list_separator = 2131233169;
        public static final int userfavors_right_arrow = 2131233170;
        public static final int video_grap_text = 2131233172;
        public static final int video_hangup = 2131233173;
        public static final int video_indicator = 2131233174;
        public static final int video_live_tel_icon = 2131233175;
        public static final int video_online_person_logo = 2131233176;
        public static final int video_play_start_big_logo = 2131233177;
        public static final int video_switch_camer = 2131233179;
        public static final int vip_dot_gray = 2131233195;
        public static final int vip_intro_crown = 2131233196;
        public static final int voice_anim_left = 2131233197;
        public static final int voice_anim_right = 2131233199;
        /**
         * The numbered frames do not share one step size. voice_left_1, _2 and _3 are 2131233201,
         * 2131233203 and 2131233205, which is a step of 2. voice_right_1, _2 and _3 further down
         * are 2131233208, 2131233209 and 2131233210, a step of 1. Code that builds an animation
         * should name each frame's field rather than compute "first id + (n - 1)".
         */
        public static final int voice_left_1 = 2131233201;
        public static final int voice_left_2 = 2131233203;
        public static final int voice_left_3 = 2131233205;
        /**
         * These three rise by exactly 1, unlike the voice_left_* frames above. The contiguity
         * holds only for the values written here and is not a rule of this class.
         */
        public static final int voice_right_1 = 2131233208;
        public static final int voice_right_2 = 2131233209;
        public static final int voice_right_3 = 2131233210;
        public static final int volunteer_doctor_tip = 2131233211;
        public static final int warning = 2131233212;
        public static final int wb_button_bkg_back = 2131233213;
        public static final int wb_icon_back_normal = 2131233214;
        public static final int wb_icon_back_pressed = 2131233215;
        public static final int wb_input_bkg_2 = 2131233216;
        public static final int weibosdk_dialog_bg = 2131233234;
        public static final int welcome_garsavio_logo = 2131233235;
        public static final int welcome_garsavio_logo_bg = 2131233236;
        public static final int wheel_bg = 2131233237;
        public static final int wheel_val = 2131233238;
        public static final int white_circle = 2131233239;
        public static final int white_click_gray_bkg = 2131233240;
        public static final int white_progress_circle = 2131233241;
        public static final int white_radius_bkg = 2131233242;
        public static final int white_rec_cor_str = 2131233243;
        public static final int white_right_arrows = 2131233244;
        public static final int white_stroke_bkg = 2131233245;
        public static final int white_to_black_bg = 2131233246;
        public static final int withdrawfailed = 2131233247;
        public static final int withdrawsuccess = 2131233248;
        public static final int yellow_doctor_recommend_stroke = 2131233249;
        public static final int ysf_action_bar_icon_transparent = 2131233250;
        /**
         * ysf_amplitude_1 through ysf_amplitude_6 happen to be consecutive, 2131233251 to
         * 2131233256, with ysf_amplitude_list directly after at 2131233257. Use the named fields
         * instead of indexing from _1, since nothing here keeps the run unbroken if a value
         * changes.
         */
        public static final int ysf_amplitude_1 = 2131233251;
        public static final int ysf_amplitude_2 = 2131233252;
        public static final int ysf_amplitude_3 = 2131233253;
        public static final int ysf_amplitude_4 = 2131233254;
        public static final int ysf_amplitude_5 = 2131233255;
        public static final int ysf_amplitude_6 = 2131233256;
        public static final int ysf_amplitude_list = 2131233257;
        public static final int ysf_audio_animation_list_left = 2131233258;
        public static final int ysf_audio_animation_list_left_1 = 2131233259;
        public static final int ysf_audio_animation_list_left_2 = 2131233260;
        public static final int ysf_audio_animation_list_left_3 = 2131233261;
        public static final int ysf_audio_animation_list_right = 2131233262;
        public static final int ysf_audio_animation_list_right_1 = 2131233263;
        public static final int ysf_audio_animation_list_right_2 = 2131233264;
        public static final int ysf_audio_animation_list_right_3 = 2131233265;
        public static final int ysf_audio_cancel_record_red_bg = 2131233266;
        public static final int ysf_audio_record_end = 2131233267;
        public static final int ysf_back_new_message_label = 2131233268;
        public static final int ysf_bg_product_tag_item = 2131233269;
        public static final int ysf_btn_blue_bg_selector = 2131233270;
        public static final int ysf_btn_white_blue_bg_selector = 2131233271;
        public static final int ysf_btn_white_round_bg = 2131233272;
        public static final int ysf_cameras = 2131233273;
        public static final int ysf_cameras_hover = 2131233274;
        public static final int ysf_cameras_selector = 2131233275;
        public static final int ysf_circle_shape_bg = 2131233276;
        public static final int ysf_def_avatar_staff = 2131233277;
        public static final int ysf_def_avatar_user = 2131233278;
        public static final int ysf_default_shop_logo_dark = 2131233279;
        public static final int ysf_default_shop_logo_light = 2131233280;
        public static final int ysf_dialog_bg = 2131233281;
        public static final int ysf_dialog_double_btn_left_bg_selector = 2131233282;
        public static final int ysf_dialog_double_btn_right_bg_selector = 2131233283;
        public static final int ysf_dialog_item_bottom_selector = 2131233284;
        public static final int ysf_dialog_item_middle_selector = 2131233285;
        public static final int ysf_dialog_item_single_selector = 2131233286;
        public static final int ysf_dialog_item_top_selector = 2131233287;
        public static final int ysf_emoji_ck_bg = 2131233288;
        public static final int ysf_emoji_del = 2131233289;
        public static final int ysf_emoji_item_selector = 2131233290;
        public static final int ysf_evaluation_button_bg = 2131233291;
        public static final int ysf_evaluation_common = 2131233292;
        public static final int ysf_evaluation_dialog_btn_submit_bg_selector = 2131233293;
        public static final int ysf_evaluation_dialog_select_text_bg = 2131233294;
        public static final int ysf_evaluation_dialog_select_text_bg_selector = 2131233295;
        public static final int ysf_evaluation_dissatisfied = 2131233296;
        public static final int ysf_evaluation_remark_border = 2131233297;
        public static final int ysf_evaluation_satisfied = 2131233298;
        public static final int ysf_evaluation_star_complete_dark = 2131233299;
        public static final int ysf_evaluation_star_complete_light = 2131233300;
        public static final int ysf_evaluation_star_disabled_dark = 2131233301;
        public static final int ysf_evaluation_star_disabled_light = 2131233302;
        public static final int ysf_evaluation_star_enabled_dark = 2131233303;
        public static final int ysf_evaluation_star_enabled_light = 2131233304;
        public static final int ysf_evaluation_star_level_list_dark = 2131233305;
        public static final int ysf_evaluation_star_level_list_light = 2131233306;
        public static final int ysf_evaluation_tag_bg_selector = 2131233307;
        public static final int ysf_evaluation_very_dissatisfied = 2131233308;
        public static final int ysf_evaluation_very_satisfied = 2131233309;
        public static final int ysf_file_download_progress_bar = 2131233310;
        public static final int ysf_human_service_dark = 2131233311;
        public static final int ysf_human_service_light = 2131233312;
        public static final int ysf_ic_action_album = 2131233313;
        public static final int ysf_ic_action_camera = 2131233314;
        public static final int ysf_ic_actionpanel_start = 2131233315;
        public static final int ysf_ic_bot_address = 2131233316;
        public static final int ysf_ic_bot_logistic = 2131233317;
        public static final int ysf_ic_bot_logistic_selector = 2131233318;
        public static final int ysf_ic_bot_order = 2131233319;
        public static final int ysf_ic_bot_shop = 2131233320;
        public static final int ysf_ic_bot_status = 2131233321;
        public static final int ysf_ic_bot_status_fail = 2131233322;
        public static final int ysf_ic_bot_status_success = 2131233323;
        public static final int ysf_ic_cameras_select = 2131233324;
        public static final int ysf_ic_delete = 2131233325;
        public static final int ysf_ic_dialog_close = 2131233326;
        public static final int ysf_ic_failed = 2131233327;
        public static final int ysf_ic_file_download_stop = 2131233328;
        public static final int ysf_ic_leave_message_arrow = 2131233329;
        public static final int ysf_ic_menu_close_dark = 2131233330;
        public static final int ysf_ic_menu_close_dark_disabled = 2131233331;
        public static final int ysf_ic_menu_close_dark_selector = 2131233332;
        public static final int ysf_ic_menu_close_light = 2131233333;
        public static final int ysf_ic_menu_close_light_disabled = 2131233334;
        public static final int ysf_ic_menu_close_light_selector = 2131233335;
        public static final int ysf_ic_menu_more_dark = 2131233336;
        public static final int ysf_ic_menu_more_light = 2131233337;
        public static final int ysf_ic_popup_video_back = 2131233338;
        public static final int ysf_ic_progress_grey = 2131233339;
        public static final int ysf_ic_progress_white = 2131233340;
        public static final int ysf_ic_robot_useful = 2131233341;
        public static final int ysf_ic_robot_useful_selected = 2131233342;
        public static final int ysf_ic_robot_useful_selector = 2131233343;
        public static final int ysf_ic_robot_useless = 2131233344;
        public static final int ysf_ic_robot_useless_selected = 2131233345;
        public static final int ysf_ic_robot_useless_selector = 2131233346;
        public static final int ysf_ic_selected = 2131233347;
        public static final int ysf_ic_video_pause_btn_back = 2131233348;
        public static final int ysf_ic_video_record_back = 2131233349;
        public static final int ysf_ic_video_record_send = 2131233350;
        public static final int ysf_ic_video_record_start = 2131233351;
        public static final int ysf_ic_video_record_stop = 2131233352;
        public static final int ysf_ic_video_start_back = 2131233353;
        public static final int ysf_ic_video_start_btn_back = 2131233354;
        public static final int ysf_ic_watch_video_finish_back = 2131233355;
        public static final int ysf_icon_download_pause = 2131233356;
        public static final int ysf_icon_download_resume = 2131233357;
        public static final int ysf_image_placeholder_fail = 2131233358;
        public static final int ysf_image_placeholder_grey = 2131233359;
        public static final int ysf_image_placeholder_loading = 2131233360;
        public static final int ysf_input_bg = 2131233361;
        public static final int ysf_list_selector = 2131233362;
        public static final int ysf_list_transparent_selector = 2131233363;
        public static final int ysf_menu_panel_background = 2131233364;
        public static final int ysf_message_button_bottom_add_selector = 2131233365;
        public static final int ysf_message_button_bottom_audio_selector = 2131233366;
        public static final int ysf_message_button_bottom_emoji_selector = 2131233367;
        public static final int ysf_message_button_bottom_text_selector = 2131233368;
        public static final int ysf_message_file_icon_doc = 2131233369;
        public static final int ysf_message_file_icon_jpg = 2131233370;
        public static final int ysf_message_file_icon_key = 2131233371;
        public static final int ysf_message_file_icon_mp3 = 2131233372;
        public static final int ysf_message_file_icon_mp4 = 2131233373;
        public static final int ysf_message_file_icon_pdf = 2131233374;
        public static final int ysf_message_file_icon_ppt = 2131233375;
        public static final int ysf_message_file_icon_txt = 2131233376;
        public static final int ysf_message_file_icon_unknown = 2131233377;
        public static final int ysf_message_file_icon_unknown_preview = 2131233378;
        public static final int ysf_message_file_icon_xls = 2131233379;
        public static final int ysf_message_file_icon_zip = 2131233380;
        public static final int ysf_message_image_cover_left = 2131233381;
        public static final int ysf_message_image_cover_left_pressed = 2131233382;
        public static final int ysf_message_image_cover_left_selector = 2131233383;
        public static final int ysf_message_image_cover_right = 2131233384;
        public static final int ysf_message_image_cover_right_pressed = 2131233385;
        public static final int ysf_message_image_cover_right_selector = 2131233386;
        public static final int ysf_message_input_edit_text = 2131233387;
        public static final int ysf_message_input_edit_text_default = 2131233388;
        public static final int ysf_message_input_edit_text_disabled = 2131233389;
        public static final int ysf_message_input_edit_text_focused = 2131233390;
        public static final int ysf_message_input_emotion = 2131233391;
        public static final int ysf_message_input_emotion_pressed = 2131233392;
        public static final int ysf_message_input_keyboard = 2131233393;
        public static final int ysf_message_input_keyboard_pressed = 2131233394;
        public static final int ysf_message_input_plus = 2131233395;
        public static final int ysf_message_input_plus_pressed = 2131233396;
        public static final int ysf_message_input_record_selector = 2131233397;
        public static final int ysf_message_input_voice_normal = 2131233398;
        public static final int ysf_message_input_voice_pressed = 2131233399;
        public static final int ysf_message_item_clickable_item_indicator = 2131233400;
        public static final int ysf_message_item_round_bg = 2131233401;
        public static final int ysf_message_left_bg = 2131233402;
        public static final int ysf_message_left_bg_no_padding = 2131233403;
        public static final int ysf_message_left_bg_no_padding_pressed = 2131233404;
        public static final int ysf_message_left_bg_no_padding_selector = 2131233405;
        public static final int ysf_message_left_bg_pressed = 2131233406;
        public static final int ysf_message_left_bg_product = 2131233407;
        public static final int ysf_message_left_bg_product_pressed = 2131233408;
        public static final int ysf_message_left_bg_product_selector = 2131233409;
        public static final int ysf_message_left_bg_selector = 2131233410;
        public static final int ysf_message_notification_bg = 2131233411;
        public static final int ysf_message_plus_photo_normal = 2131233412;
        public static final int ysf_message_plus_photo_pressed = 2131233413;
        public static final int ysf_message_plus_photo_selector = 2131233414;
        public static final int ysf_message_quick_entry_item_bg = 2131233415;
        public static final int ysf_message_right_bg = 2131233416;
        public static final int ysf_message_right_bg_no_padding = 2131233417;
        public static final int ysf_message_right_bg_no_padding_pressed = 2131233418;
        public static final int ysf_message_right_bg_no_padding_selector = 2131233419;
        public static final int ysf_message_right_bg_pressed = 2131233420;
        public static final int ysf_message_right_bg_product = 2131233421;
        public static final int ysf_message_right_bg_product_pressed = 2131233422;
        public static final int ysf_message_right_bg_product_selector = 2131233423;
        public static final int ysf_message_right_bg_selector = 2131233424;
        public static final int ysf_message_robot_answer_evaluation_bg = 2131233425;
        public static final int ysf_message_separator_left = 2131233426;
        public static final int ysf_message_separator_right = 2131233427;
        public static final int ysf_message_unread_news_icon_normal = 2131233428;
        public static final int ysf_message_unread_news_icon_pressed = 2131233429;
        public static final int ysf_message_unread_news_icon_selector = 2131233430;
        public static final int ysf_message_view_bottom = 2131233431;
        public static final int ysf_moon_page_selected = 2131233432;
        public static final int ysf_moon_page_unselected = 2131233433;
        public static final int ysf_music_icon_play = 2131233434;
        public static final int ysf_new_message_notify = 2131233435;
        public static final int ysf_play_audio_mode_earphone = 2131233436;
        public static final int ysf_play_audio_mode_speaker = 2131233437;
        public static final int ysf_progress_bar_grey = 2131233438;
        public static final int ysf_progress_bar_white = 2131233439;
        public static final int ysf_progress_dialog_bg = 2131233440;
        public static final int ysf_ptr_arrow_down = 2131233441;
        public static final int ysf_ptr_arrow_up = 2131233442;
        public static final int ysf_record_start = 2131233443;
        public static final int ysf_record_video = 2131233444;
        public static final int ysf_recording_alert = 2131233445;
        public static final int ysf_recording_background = 2131233446;
        public static final int ysf_recording_cancel = 2131233447;
        public static final int ysf_recording_mic = 2131233448;
        public static final int ysf_scrollbar_handle_holo_dark = 2131233449;
        public static final int ysf_session_list_entrance_left = 2131233450;
        public static final int ysf_session_list_entrance_right = 2131233451;
        public static final int ysf_theme_button_shape = 2131233452;
        public static final int ysf_title_bar_back_icon = 2131233453;
        public static final int ysf_title_bar_back_icon_white = 2131233454;
        public static final int ysf_title_bar_back_selector = 2131233455;
        public static final int ysf_title_bar_bg = 2131233456;
        public static final int ysf_title_bar_bg_black = 2131233457;
        public static final int ysf_unsupport_mime_type = 2131233458;
        public static final int ysf_video_capture_start_btn = 2131233459;
        public static final int ysf_video_capture_stop_btn = 2131233460;
        public static final int ysf_video_play_icon = 2131233461;
        public static final int ysf_video_play_icon_pressed = 2131233462;
        public static final int ysf_video_play_icon_selector = 2131233463;
        public static final int ysf_video_progress_back = 2131233464;
        public static final int ysf_view_pager_indicator_selector = 2131233465;
        public static final int ysf_watch_video_download_progress_background = 2131233466;
        public static final int ysf_watch_video_download_progress_foreground = 2131233467;
        public static final int yuer_clinic_bubble = 2131233468;

        /**
         * The private constructor means no code outside this class can create or subclass
         * Drawable2. Together with the final modifier, this keeps the class a holder of static ids
         * only. Nothing in the class reads instance state, so an instance would serve no purpose.
         */
        private Drawable2() {
        }
    }

}
