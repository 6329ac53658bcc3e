package me.garsavio.resources;

// Generated resource identifiers.
public final class ProfileSaveOperation {

    // Drawable resource identifiers.
    public static final class Drawable2 {
        /**
         * Each field is a static final int with a literal value, so it is a compile-time constant.
         * javac copies the number into every class that reads it. Changing a value here has no
         * effect on callers that were already compiled until they are rebuilt as well. Because
         * they are constant expressions, these fields can also serve as case labels in a switch.
         */
        public static final int live_audio_left_2 = 2131232392;
        public static final int live_audio_left_3 = 2131232393;
        public static final int live_audio_right = 2131232394;
        public static final int live_audio_right_1 = 2131232395;
        public static final int live_audio_right_2 = 2131232396;
        public static final int live_audio_right_3 = 2131232397;
        public static final int live_chat = 2131232398;
        public static final int live_chat_praise = 2131232399;
        public static final int live_chat_thanks = 2131232400;
        public static final int live_comment_arrow = 2131232401;
        public static final int live_default_image = 2131232402;
        public static final int live_image_left_bubble = 2131232403;
        public static final int live_image_right_bubble = 2131232404;
        public static final int live_item_bg = 2131232405;
        public static final int live_item_view_num = 2131232406;
        public static final int live_lesson_count_bg = 2131232407;
        public static final int live_list_default_bg = 2131232408;
        public static final int live_more_arrow_down = 2131232409;
        public static final int live_participant = 2131232410;
        public static final int live_praise = 2131232411;
        public static final int live_praise_circle = 2131232412;
        public static final int live_praise_off = 2131232413;
        public static final int live_praise_on = 2131232414;
        public static final int live_record_arrow_down = 2131232415;
        public static final int live_record_arrow_up = 2131232416;
        public static final int live_record_audio = 2131232417;
        public static final int live_record_back = 2131232418;
        public static final int live_record_camera = 2131232419;
        public static final int live_record_forbid_audio = 2131232420;
        public static final int live_record_forbid_light = 2131232421;
        public static final int live_record_light = 2131232422;
        public static final int live_record_start = 2131232423;
        public static final int live_reward_bg = 2131232424;
        public static final int live_seekbar_bg = 2131232425;
        public static final int live_seekbar_progress_bg = 2131232426;
        public static final int live_seekbar_progress_selector = 2131232427;
        public static final int live_seekbar_thumb = 2131232428;
        public static final int live_star = 2131232429;
        public static final int live_star_off = 2131232430;
        public static final int live_star_on = 2131232431;
        public static final int live_status_bg_gray = 2131232432;
        public static final int live_status_bg_orange = 2131232433;
        public static final int live_status_bg_red = 2131232434;
        public static final int live_text_indicator = 2131232435;
        public static final int live_thank = 2131232436;
        public static final int live_thank_circle = 2131232437;
        public static final int live_thank_off = 2131232438;
        public static final int live_thank_on = 2131232439;
        public static final int live_video_bar_bg = 2131232440;
        public static final int live_video_full_screen = 2131232441;
        public static final int live_video_normal_screen = 2131232442;
        public static final int live_video_pause = 2131232443;
        public static final int live_video_play = 2131232444;
        public static final int live_video_play_or_pause = 2131232445;
        public static final int live_video_record_iv_close = 2131232446;
        public static final int live_video_record_praise = 2131232447;
        public static final int live_video_record_reward = 2131232448;
        public static final int live_video_record_start = 2131232449;
        public static final int live_video_record_user_num = 2131232450;
        public static final int live_write = 2131232451;
        /**
         * The sequence skips 2131232452 between live_write and loading. An id plus one is
         * therefore not guaranteed to be the next field, so look values up by name and not by
         * arithmetic.
         */
        public static final int loading = 2131232453;
        public static final int loading_circle = 2131232454;
        public static final int loading_flower = 2131232455;
        /**
         * 2131232456 is skipped here, and 2131232458 is skipped before login_icon_meizu. Gaps of
         * one value recur throughout the class.
         */
        public static final int login_btn_bg = 2131232457;
        public static final int login_icon_meizu = 2131232459;
        public static final int login_icon_qq = 2131232460;
        public static final int login_icon_weibo = 2131232461;
        public static final int login_icon_wx = 2131232462;
        public static final int login_icon_yili = 2131232463;
        public static final int login_username_icon = 2131232464;
        /**
         * This is the widest gap in the class. None of the 23 numbers from 2131232465 to
         * 2131232487 belongs to a field here, so a missing number in that range is expected and
         * not an error.
         */
        public static final int main_page_hot_news_tag_bkg = 2131232488;
        public static final int main_page_message = 2131232491;
        public static final int main_page_pedometer_bg = 2131232492;
        public static final int main_page_search = 2131232493;
        public static final int main_page_search_bg = 2131232494;
        /**
         * 2131232495..2131232502 are absent between main_page_search_bg and male_back_arm, eight
         * values in all.
         */
        public static final int male_back_arm = 2131232503;
        public static final int male_back_back = 2131232504;
        public static final int male_back_butt = 2131232505;
        public static final int male_back_head = 2131232506;
        public static final int male_back_leg = 2131232507;
        public static final int male_back_neck = 2131232508;
        public static final int male_front_arm = 2131232509;
        public static final int male_front_basin = 2131232510;
        public static final int male_front_belly = 2131232511;
        public static final int male_front_chest = 2131232512;
        public static final int male_front_head = 2131232513;
        public static final int male_front_leg = 2131232514;
        public static final int male_front_neck = 2131232515;
        /**
         * After male_front_neck (2131232515) the next value is 2131232536, which leaves 20 numbers
         * without a field.
         */
        public static final int menu_divider = 2131232536;
        public static final int message_step = 2131232539;
        /**
         * more_arrow follows message_step at 2131232560, a jump of 21 from 2131232539.
         */
        public static final int more_arrow = 2131232560;
        public static final int mtrl_snackbar_background = 2131232561;
        public static final int mtrl_tabs_default_indicator = 2131232562;
        public static final int multi_ask_upgrade_icon = 2131232563;
        public static final int multi_ask_upgrade_img = 2131232564;
        public static final int multi_choose_free = 2131232565;
        public static final int my_personal_no_selected = 2131232569;
        public static final int myproblem_dialog_icon_album = 2131232571;
        public static final int myproblem_dialog_icon_camera = 2131232572;
        public static final int myproblem_dialog_icon_copy = 2131232573;
        public static final int myproblem_dialog_icon_delete = 2131232574;
        public static final int myproblem_dialog_icon_resend = 2131232575;
        public static final int myproblem_icon_profile_selected = 2131232576;
        public static final int myproblem_icon_safe = 2131232577;
        public static final int myproblem_profile_dialog_bg = 2131232578;
        public static final int myproblem_timer = 2131232579;
        public static final int myproblem_timer_bg_green = 2131232580;
        public static final int myproblem_timer_bg_red = 2131232581;
        public static final int myproblem_timer_close = 2131232582;
        public static final int navi_bar = 2131232586;
        public static final int navigation_bottom_ask_doc_highlight = 2131232588;
        public static final int navigation_bottom_ask_doc_normal = 2131232589;
        public static final int navigation_bottom_search_knowledge_highlight = 2131232591;
        public static final int navigation_bottom_search_knowledge_normal = 2131232592;
        public static final int navigation_bottom_shadow_highlight = 2131232594;
        public static final int navigation_bottom_subscribe_highlight = 2131232596;
        public static final int navigation_bottom_subscribe_normal = 2131232597;
        public static final int navigation_bottom_user_center_highlight = 2131232599;
        public static final int navigation_bottom_user_center_normal = 2131232600;
        public static final int navigation_empty_icon = 2131232601;
        public static final int nearby_drive = 2131232602;
        public static final int nearby_icon_location = 2131232603;
        public static final int nearby_transit = 2131232604;
        public static final int nearby_walk = 2131232605;
        public static final int network_connection_error = 2131232606;
        public static final int network_not_connection = 2131232607;
        public static final int new_ad_tag_shape = 2131232608;
        public static final int news_more_video_icon = 2131232612;
        public static final int newstab_tabbutton_bkg = 2131232619;
        public static final int newstab_tabbutton_bkg_selected = 2131232620;
        public static final int next = 2131232621;
        public static final int next_date_button = 2131232622;
        public static final int next_date_disable = 2131232623;
        public static final int next_date_normal = 2131232624;
        public static final int next_date_press = 2131232625;
        public static final int next_white = 2131232626;
        public static final int nice_doc = 2131232627;
        public static final int no_phone_normal = 2131232629;
        public static final int notification = 2131232630;
        public static final int notification_action_background = 2131232631;
        public static final int notification_bg = 2131232632;
        public static final int notification_bg_low = 2131232633;
        public static final int notification_bg_low_normal = 2131232634;
        public static final int notification_bg_low_pressed = 2131232635;
        public static final int notification_bg_normal = 2131232636;
        public static final int notification_bg_normal_pressed = 2131232637;
        public static final int notification_icon_background = 2131232638;
        public static final int notification_template_icon_bg = 2131232639;
        public static final int notification_template_icon_low_bg = 2131232640;
        public static final int notification_tile_bg = 2131232641;
        public static final int notify_panel_notification_icon_bg = 2131232642;
        public static final int noun_card_bg = 2131232643;
        /**
         * The numberpicker_ group is contiguous, 17 fields for 2131232644..2131232660. The _btn,
         * _disabled, _disabled_focused, _normal, _pressed and _selected variants each have their
         * own id. Replacing one does not affect the others.
         */
        public static final int numberpicker_down_btn = 2131232644;
        public static final int numberpicker_down_disabled = 2131232645;
        public static final int numberpicker_down_disabled_focused = 2131232646;
        public static final int numberpicker_down_normal = 2131232647;
        public static final int numberpicker_down_pressed = 2131232648;
        public static final int numberpicker_down_selected = 2131232649;
        public static final int numberpicker_input = 2131232650;
        public static final int numberpicker_input_disabled = 2131232651;
        public static final int numberpicker_input_normal = 2131232652;
        public static final int numberpicker_input_pressed = 2131232653;
        public static final int numberpicker_input_selected = 2131232654;
        public static final int numberpicker_up_btn = 2131232655;
        public static final int numberpicker_up_disabled = 2131232656;
        public static final int numberpicker_up_disabled_focused = 2131232657;
        public static final int numberpicker_up_normal = 2131232658;
        public static final int numberpicker_up_pressed = 2131232659;
        public static final int numberpicker_up_selected = 2131232660;
        public static final int offline_clinic_left_selector = 2131232661;
        public static final int offline_clinic_right_selector = 2131232662;
        public static final int one_yuan_vip = 2131232663;
        public static final int only_accept_appointments = 2131232664;
        public static final int orange_dot_shape = 2131232665;
        /**
         * 2131232666..2131232669 are absent between orange_dot_shape and page_indicator_focused.
         */
        public static final int page_indicator_focused = 2131232670;
        public static final int page_indicator_unfocused = 2131232671;
        /**
         * The path_finish_ and path_unfinish_ fields take ten consecutive values,
         * 2131232672..2131232681. Suffixes 1 to 5 run in order within each prefix.
         */
        public static final int path_finish_1 = 2131232672;
        public static final int path_finish_2 = 2131232673;
        public static final int path_finish_3 = 2131232674;
        public static final int path_finish_4 = 2131232675;
        public static final int path_finish_5 = 2131232676;
        public static final int path_unfinish_1 = 2131232677;
        public static final int path_unfinish_2 = 2131232678;
        public static final int path_unfinish_3 = 2131232679;
        public static final int path_unfinish_4 = 2131232680;
        public static final int path_unfinish_5 = 2131232681;
        public static final int patient_manage_head_img = 2131232682;
        public static final int patient_manage_head_img_normal = 2131232683;
        public static final int patient_manage_head_img_press = 2131232684;
        public static final int patient_manage_item_delete_img_normal = 2131232685;
        public static final int patient_manage_item_delete_img_press = 2131232686;
        public static final int patient_manage_item_select_img_normal = 2131232687;
        public static final int patient_profile_age_bg = 2131232688;
        public static final int patient_profile_age_tip_bg = 2131232689;
        public static final int payment_alipay = 2131232691;
        public static final int payment_alipay_1 = 2131232692;
        public static final int payment_balance = 2131232693;
        public static final int payment_balance_1 = 2131232694;
        public static final int payment_balance_bg = 2131232695;
        public static final int payment_icon_bkg = 2131232696;
        public static final int payment_item_bkg = 2131232697;
        public static final int payment_phone_card = 2131232698;
        public static final int payment_unionpay = 2131232699;
        public static final int payment_unionpay_1 = 2131232700;
        public static final int payment_weixin = 2131232701;
        public static final int payment_weixin_1 = 2131232702;
        public static final int paymethod_radio_selector = 2131232703;
        public static final int paymethod_selected = 2131232704;
        public static final int paymethod_unselected = 2131232705;
        public static final int pedometer_banner = 2131232710;
        public static final int pedometer_card_background = 2131232711;
        public static final int pedometer_circle_disable = 2131232712;
        public static final int pedometer_circle_enable = 2131232713;
        public static final int pedometer_circle_pause = 2131232714;
        public static final int pedometer_competition_button_red = 2131232715;
        public static final int pedometer_competition_inactive = 2131232716;
        public static final int pedometer_competition_running = 2131232717;
        /**
         * 2131232718 is skipped between pedometer_competition_running and
         * pedometer_gold_icon_light.
         */
        public static final int pedometer_gold_icon_light = 2131232719;
        public static final int pedometer_icon_arrow = 2131232720;
        public static final int pedometer_icon_calories = 2131232721;
        public static final int pedometer_icon_calories_light = 2131232722;
        public static final int pedometer_icon_clock = 2131232723;
        public static final int pedometer_icon_gold = 2131232724;
        public static final int pedometer_icon_settings = 2131232725;
        public static final int pedometer_icon_share = 2131232726;
        public static final int pedometer_karma_init = 2131232727;
        /**
         * pedometer_karma_init (2131232727) and pedometer_medal (2131232733) are five values
         * apart. A further two are skipped before pedometer_triangle_disable.
         */
        public static final int pedometer_medal = 2131232733;
        public static final int pedometer_notification_icon = 2131232734;
        public static final int pedometer_triangle_disable = 2131232737;
        public static final int pedometer_triangle_enable = 2131232738;
        public static final int pedometer_trophy = 2131232739;
        public static final int personal_doc_tag_bg = 2131232741;
        public static final int personal_doc_type_cell_bg = 2131232742;
        public static final int phone = 2131232743;
        public static final int phone_icon = 2131232744;
        public static final int phone_normal = 2131232745;
        public static final int phone_press = 2131232746;
        public static final int phone_refund_button = 2131232747;
        public static final int phone_service_time_cell_bg = 2131232748;
        public static final int phone_service_time_dec = 2131232749;
        public static final int phone_service_time_inc = 2131232750;
        public static final int phonetime_button_bkg = 2131232751;
        public static final int phonetime_icon_nextday = 2131232752;
        public static final int phonetime_icon_prevday = 2131232753;
        public static final int phonetime_nextday_icon_disabled = 2131232754;
        public static final int phonetime_nextday_icon_normal = 2131232755;
        public static final int phonetime_prevday_icon_disabled = 2131232756;
        public static final int phonetime_prevday_icon_normal = 2131232757;
        public static final int photo_pager_delete_icon = 2131232758;
        public static final int place_holder_search_result_hospital = 2131232759;
        public static final int point_gray = 2131232761;
        /**
         * point_gray_d8d8d8 sorts directly after point_gray because it extends that name, so its
         * value is one higher, 2131232762.
         */
        public static final int point_gray_d8d8d8 = 2131232762;
        public static final int point_green = 2131232763;
        public static final int portrait_bkg_40 = 2131232766;
        public static final int portrait_shadow = 2131232767;
        public static final int possibility_bar_bkg_1 = 2131232768;
        public static final int post_comment_icon = 2131232772;
        public static final int post_coupon_bg1 = 2131232773;
        public static final int post_coupon_bg2 = 2131232774;
        public static final int post_coupon_icon = 2131232775;
        public static final int praise_doctor = 2131232778;
        public static final int problem_history_round_red_icon = 2131232779;
        public static final int problem_pay_btn_bg = 2131232780;
        public static final int problem_review_feedback_disable_bg = 2131232781;
        public static final int problem_review_feedback_no_bg = 2131232782;
        public static final int problem_review_feedback_no_checked_bg = 2131232783;
        public static final int problem_review_feedback_no_icon = 2131232784;
        public static final int problem_review_feedback_text = 2131232785;
        public static final int problem_review_feedback_unchecked_bg = 2131232786;
        public static final int problem_review_feedback_yes_bg = 2131232787;
        public static final int problem_review_feedback_yes_checked_bg = 2131232788;
        public static final int problem_review_feedback_yes_icon = 2131232789;
        public static final int problem_review_round_stroke_bg = 2131232790;
        public static final int problem_tool_emoji = 2131232791;
        public static final int problem_tool_emoji_selected = 2131232792;
        public static final int problem_tool_picture = 2131232793;
        public static final int problem_tool_picture_selected = 2131232794;
        public static final int problem_tool_voice = 2131232795;
        public static final int problem_tool_voice_selected = 2131232796;
        public static final int problem_watch_ad_btn_bg = 2131232797;
        public static final int problemaccelerate_rocket = 2131232798;
        public static final int problemsummary_bg = 2131232799;
        public static final int profile_banner = 2131232800;
        public static final int progress_actionbar_normal = 2131232801;
        public static final int progress_actionbar_urgent = 2131232802;
        public static final int progress_bar_40 = 2131232803;
        public static final int progress_bar_default_loading = 2131232804;
        public static final int progress_bar_default_loading_white_bg = 2131232805;
        public static final int progress_bar_default_loading_with_white_bg = 2131232806;
        public static final int progress_bar_list_view_header = 2131232807;
        public static final int progress_default_loading = 2131232808;
        public static final int progress_green_dot = 2131232809;
        public static final int progress_large_loading = 2131232810;
        public static final int progress_pull_down_bg = 2131232811;
        public static final int progress_pull_down_content = 2131232812;
        public static final int progress_pull_up_bg = 2131232813;
        public static final int progress_webview_horizontal = 2131232814;
        public static final int question_gray_icon = 2131232817;
        public static final int quick_ask_arrow_down = 2131232818;
        public static final int quick_search_cursor = 2131232819;
        public static final int quick_search_gray_round = 2131232820;
        public static final int quick_search_green_round = 2131232821;
        public static final int quote_bkg_2 = 2131232822;
        public static final int quote_bkg_3 = 2131232823;
        public static final int quote_bkg_4 = 2131232824;
        public static final int quote_bkg_5 = 2131232825;
        public static final int radio_button_bkg_red = 2131232827;
        public static final int radio_button_bkg_red_normal = 2131232828;
        public static final int radio_ehr_profile_sex = 2131232829;
        public static final int radiobutton_checked_bg = 2131232830;
        public static final int ratingbar_bkg = 2131232831;
        public static final int ratingbar_definition = 2131232832;
        public static final int ratingbar_small_bkg = 2131232833;
        public static final int rb_sex_bg = 2131232834;
        public static final int rb_sex_female_bg = 2131232835;
        public static final int rb_sex_male_bg = 2131232836;
        public static final int reassess_complete_bg = 2131232837;
        public static final int recharge_alipay = 2131232838;
        public static final int recharge_phone = 2131232839;
        public static final int recharge_phonepay_carrier = 2131232840;
        public static final int recharge_unionpay = 2131232841;
        public static final int recommend_hospital_position_icon = 2131232842;
        public static final int record_bkg = 2131232843;
        /**
         * The order follows the characters of the names, not the numbers inside them. "100" sorts
         * before "12", then "2", then "8", so regards_100_coins gets the lowest id of the four
         * (2131232849) and regards_8_yuan the highest (2131232852).
         */
        public static final int regards_100_coins = 2131232849;
        public static final int regards_12_yuan = 2131232850;
        public static final int regards_2_yuan = 2131232851;
        public static final int regards_8_yuan = 2131232852;
        public static final int regards_choose_show = 2131232853;
        public static final int register_selection_sms_reg_icon = 2131232855;
        public static final int rewards_choose = 2131232858;
        public static final int rewards_send_btn_bkg = 2131232859;
        public static final int rewards_send_gray_btn_bkg = 2131232860;
        public static final int rewards_send_red_btn_bkg = 2131232861;
        /**
         * right_arrow_orange (2131232864) and right_triangle (2131232866) are two apart.
         * round_green_15 then jumps to 2131232869.
         */
        public static final int right_arrow_orange = 2131232864;
        public static final int right_triangle = 2131232866;
        public static final int round_green_15 = 2131232869;
        public static final int round_point_badge = 2131232871;
        public static final int round_red_white_badge = 2131232873;
        public static final int round_search = 2131232874;
        public static final int round_stroke_bkg_radius_20 = 2131232875;
        /**
         * The value 2131232876 is skipped between round_stroke_bkg_radius_20 and
         * round_trans_stroke_bkg_radius_20.
         */
        public static final int round_trans_stroke_bkg_radius_20 = 2131232877;
        public static final int round_white_stroke_bkg_radius_20 = 2131232878;
        public static final int rounded_badge_red = 2131232879;
        public static final int rounded_white_gray_stroke = 2131232880;
        public static final int satisfaction_quote_bkg = 2131232881;
        public static final int search_box = 2131232882;
        public static final int search_history_cell_bkg = 2131232883;
        public static final int search_history_clock_icon = 2131232884;
        public static final int search_history_del_icon = 2131232885;
        public static final int search_history_icon = 2131232886;
        public static final int search_problem_question = 2131232887;
        public static final int search_result_arrow_right = 2131232888;
        public static final int search_result_doc_card_problem_bkg = 2131232889;
        public static final int search_result_doc_card_text_ask_bkg = 2131232890;
        public static final int search_result_icon_clinic = 2131232891;
        public static final int search_result_pedias_icon = 2131232892;
        public static final int search_result_problem_reply_bubble_bkg = 2131232893;
        public static final int search_suggest_icon_disease = 2131232894;
        public static final int search_suggest_icon_drug = 2131232895;
        public static final int search_suggest_icon_lab_report = 2131232896;
        public static final int search_suggest_icon_self_test = 2131232897;
        public static final int search_suggest_icon_symptom = 2131232898;
        public static final int searchresult_disease_desc_icon = 2131232899;
        public static final int searchresult_doctors_icon = 2131232900;
        public static final int searchresult_drugs_icon = 2131232901;
        public static final int searchresult_problems_icon = 2131232902;
        public static final int searchresult_submit_problem_disabled = 2131232903;
        public static final int searchresult_submit_problem_icon = 2131232904;
        public static final int searchresult_submit_problem_normal = 2131232905;
        public static final int searchresult_treats_icon = 2131232906;
        public static final int section_settings = 2131232907;
        public static final int section_settings_disabled = 2131232908;
        public static final int section_settings_pressed = 2131232909;
        public static final int select_ysf_text_message_left_bg = 2131232912;
        public static final int selected_green = 2131232913;
        public static final int selector_addreg_timeselect_bg = 2131232914;
        public static final int selector_bg_others_problem_ask = 2131232915;
        public static final int selector_ehr_baby_gender = 2131232917;
        public static final int selector_ehr_center_tab_bar = 2131232918;
        public static final int selector_ehr_tab_bar = 2131232919;
        public static final int selector_gray_and_dark = 2131232920;
        public static final int selector_green_checkbox = 2131232921;
        public static final int selector_limitedbuy_doclist_buy = 2131232922;
        public static final int selector_live_indicator = 2131232923;
        public static final int selector_mytask_task_dot = 2131232924;
        public static final int selector_patient_list_item_delete = 2131232925;
        public static final int selector_patient_list_item_select = 2131232926;
        public static final int selector_patient_manage_head_edit_button = 2131232927;
        public static final int selector_pickerview_btn = 2131232928;
        public static final int selector_round_white = 2131232929;
        /**
         * 2131232930 is skipped between selector_round_white and selector_white_and_gray.
         */
        public static final int selector_white_and_gray = 2131232931;
        public static final int selector_white_and_gray_with_radius = 2131232932;
        public static final int selector_white_stroke = 2131232933;
        /**
         * self_item_test_icon jumps to 2131232941, seven values past selector_white_stroke
         * (2131232933).
         */
        public static final int self_item_test_icon = 2131232941;
        public static final int selfcheck_icon_female = 2131232942;
        public static final int selfcheck_icon_male = 2131232943;
        /**
         * shadow_bottom starts at 2131232951 after a gap of seven. 2131232953 is skipped between
         * shadow_left and shadow_right.
         */
        public static final int shadow_bottom = 2131232951;
        public static final int shadow_left = 2131232952;
        public static final int shadow_right = 2131232954;
        public static final int shape_bg_doctor_tag = 2131232955;
        public static final int shape_bg_increase_button = 2131232956;
        public static final int shape_bg_increase_button_minus = 2131232957;
        public static final int shape_bg_increase_button_minus_normal = 2131232958;
        public static final int shape_bg_increase_button_minus_pressed = 2131232959;
        public static final int shape_bg_increase_button_plus = 2131232960;
        public static final int shape_bg_increase_button_plus_normal = 2131232961;
        public static final int shape_bg_increase_button_plus_pressed = 2131232962;
        public static final int shape_bg_topic_button_ask = 2131232963;
        public static final int shape_bg_topic_button_ask_forbid = 2131232964;
        public static final int shape_bg_topic_text = 2131232965;
        public static final int shape_bkg_myproblem_assistant = 2131232966;
        public static final int shape_bottom_share_bg = 2131232967;
        public static final int shape_bottom_share_button = 2131232968;
        public static final int shape_bottom_share_dot = 2131232969;
        public static final int shape_buy_drugs_bg = 2131232970;
        /**
         * shape_doc_select_follow holds the largest value in the class, 2131232971. Any entry
         * placed after it in name order would need a larger number.
         */
        public static final int shape_doc_select_follow = 2131232971;
    }
}
