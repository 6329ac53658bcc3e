package me.garsavio.resources;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds {
    /** String resource identifiers. */
    public static final class StringIds {
        /**
         * Every field in this class is a compile-time constant. Classes that read one copy the
         * number into their own compiled code, so changing a value here has no effect on them
         * until they are recompiled too. Within this class, names run in ascending alphabetical
         * order and values rise with them. No two values repeat, so any pair can serve as case
         * labels in one switch. None of the values is 0, so 0 cannot be mistaken for one of these
         * entries.
         */
        public static final int find_doctor_item_server_recommend = 2131690684;
        public static final int find_doctor_max_purchase_num = 2131690685;
        public static final int find_doctor_purchase_num = 2131690686;
        public static final int find_doctor_service_doctor_title = 2131690687;
        public static final int find_doctor_service_price = 2131690688;
        public static final int find_doctor_service_price_zone = 2131690689;
        public static final int find_doctor_service_type = 2131690690;
        /**
         * Values are not contiguous. find_doctor_service_type is 2131690690 and this entry is
         * 2131690702, a gap of 12. Never reach a neighbouring entry by adding or subtracting from
         * another value; refer to it by name.
         */
        public static final int find_hospital_desc = 2131690702;
        public static final int find_hsp_hot_tags = 2131690703;
        public static final int find_pass_fail = 2131690704;
        public static final int find_pass_input_your_phone = 2131690705;
        public static final int find_pass_reset_pass = 2131690706;
        public static final int find_pass_title = 2131690707;
        public static final int find_pwd_title_tip = 2131690708;
        public static final int finish = 2131690709;
        /**
         * This field holds only an int identifier, not the text stored under it. The text has to
         * be looked up by this identifier before use.
         */
        public static final int flurry_key = 2131690712;
        public static final int fold = 2131690713;
        public static final int fold_plan = 2131690715;
        public static final int for_password = 2131690718;
        public static final int for_username = 2131690719;
        public static final int forget_pass = 2131690720;
        public static final int forget_pass_title = 2131690721;
        public static final int forget_pin_code = 2131690722;
        public static final int forget_pin_code_msg = 2131690723;
        public static final int forget_pin_code_msg_confirm = 2131690724;
        public static final int forget_pin_code_title = 2131690725;
        public static final int free = 2131690726;
        public static final int free_ask = 2131690727;
        public static final int gender = 2131690731;
        public static final int general_birthdaty = 2131690733;
        public static final int general_copy_success = 2131690734;
        public static final int general_delete_failed = 2131690735;
        public static final int general_delete_succ = 2131690736;
        public static final int general_disease = 2131690737;
        public static final int general_doctor = 2131690740;
        public static final int general_i_know = 2131690741;
        public static final int general_me = 2131690742;
        public static final int general_news = 2131690743;
        public static final int general_nickname = 2131690744;
        public static final int general_pedia = 2131690745;
        public static final int general_qa = 2131690746;
        public static final int general_today = 2131690747;
        public static final int general_tomorrow = 2131690748;
        public static final int generate_order_failed = 2131690749;
        public static final int generating_order = 2131690750;
        public static final int get_coupon = 2131690751;
        public static final int get_wechat_accesstoken_failed = 2131690757;
        public static final int get_wechat_userinfo_failed = 2131690758;
        public static final int go_login = 2131690766;
        public static final int go_on = 2131690767;
        public static final int go_setting = 2131690768;
        public static final int good_at = 2131690774;
        public static final int good_doctors = 2131690775;
        public static final int goto_clinic_detail = 2131690778;
        public static final int green_card_free = 2131690782;
        public static final int green_card_interests_desc = 2131690783;
        public static final int green_card_service_consultant = 2131690784;
        public static final int green_card_service_expert = 2131690785;
        public static final int green_card_service_vip = 2131690786;
        public static final int guide_text = 2131690793;
        public static final int health_assistant = 2131690833;
        public static final int health_plan_completed = 2131690844;
        public static final int health_plan_go_to_complete = 2131690850;
        public static final int health_plan_not_complete = 2131690855;
        public static final int height = 2131690887;
        public static final int help = 2131690890;
        public static final int hide_bottom_view_on_scroll_behavior = 2131690911;
        public static final int hints = 2131690912;
        public static final int history_title = 2131690917;
        public static final int home_assistant_lesson = 2131690919;
        public static final int home_assistant_lesson_next = 2131690920;
        public static final int home_assistant_news = 2131690921;
        public static final int home_assistant_step = 2131690922;
        public static final int home_assistant_step_title = 2131690923;
        public static final int home_characteristic_service_more = 2131690924;
        public static final int home_doc_hint = 2131690925;
        public static final int home_live_title = 2131690929;
        public static final int home_medical_forum_title = 2131690930;
        public static final int home_news_item_favor_and_view_num = 2131690931;
        public static final int home_patient_review_assess_good = 2131690934;
        public static final int home_patient_review_instruction_assess = 2131690935;
        public static final int home_patient_review_instruction_reward = 2131690936;
        public static final int home_patient_review_reward_price = 2131690937;
        public static final int home_patient_review_title = 2131690938;
        public static final int home_personal_all = 2131690939;
        public static final int home_personal_baby = 2131690940;
        public static final int home_personal_pregnancy = 2131690941;
        public static final int home_personal_title = 2131690942;
        public static final int home_tool_health_plan = 2131690943;
        public static final int home_tool_health_test = 2131690944;
        public static final int home_tool_menstruate_helper = 2131690945;
        public static final int home_tool_pedometer = 2131690946;
        public static final int home_tool_title = 2131690947;
        public static final int homepage_guidance_go = 2131690948;
        public static final int homepage_guidance_login = 2131690949;
        public static final int hosp_guide_bottom_expired_status = 2131690950;
        public static final int hosp_guide_bottom_expired_tips = 2131690951;
        public static final int hosp_guide_bottom_refund_status = 2131690952;
        public static final int hosp_guide_bottom_refund_tips = 2131690953;
        public static final int hosp_guide_detail_footer_wait = 2131690954;
        public static final int hosp_guide_detail_header_disclamer = 2131690955;
        public static final int hosp_guide_doc_buyer_num = 2131690956;
        public static final int hosp_guide_input_bar_refund = 2131690957;
        public static final int hosp_guide_pay_bed_no_hint = 2131690958;
        public static final int hosp_guide_pay_diagnosis_hint = 2131690959;
        public static final int hosp_guide_pay_disclaimer = 2131690960;
        public static final int hosp_guide_pay_max_title = 2131690961;
        public static final int hosp_guide_pay_min_tip = 2131690962;
        public static final int hosp_guide_pay_order_title = 2131690963;
        public static final int hosp_guide_pay_price_formmat = 2131690964;
        public static final int hosp_guide_pay_service_name = 2131690965;
        public static final int hosp_guide_service_again = 2131690966;
        public static final int hospital_guide_intro_noservice = 2131690980;
        public static final int hospital_guide_intro_title = 2131690981;
        public static final int hospital_guide_service_introduce = 2131690982;
        public static final int hospital_guide_service_name = 2131690983;
        public static final int hot_news_item = 2131691013;
        public static final int hours_ago = 2131691014;
        public static final int how_earn_coin = 2131691015;
        public static final int how_spend_coin = 2131691016;
        public static final int huawei_login = 2131691017;
        public static final int i_want_ask_doctors = 2131691021;
        public static final int image_picker_folder_all_image = 2131691025;
        public static final int image_picker_folder_image_count = 2131691026;
        public static final int image_picker_multi_submit = 2131691027;
        public static final int image_picker_over_maxselect_alert = 2131691028;
        public static final int image_picker_over_maxselect_tip = 2131691029;
        public static final int image_picker_preview = 2131691030;
        public static final int image_picker_single_submit = 2131691031;
        public static final int image_picker_take_photo_error = 2131691032;
        public static final int image_picker_title_default = 2131691033;
        /**
         * The six image_title entries happen to be consecutive, 2131691034 through 2131691039.
         * Nothing in this class requires that to stay true. Select each one by name rather than as
         * 2131691034 plus an offset.
         */
        public static final int image_title1 = 2131691034;
        public static final int image_title2 = 2131691035;
        public static final int image_title3 = 2131691036;
        public static final int image_title4 = 2131691037;
        public static final int image_title5 = 2131691038;
        public static final int image_title6 = 2131691039;
        public static final int image_view_pager_title_default = 2131691040;
        public static final int imageviewer_download_folder_path = 2131691041;
        public static final int input_bottom_bar_analysis = 2131691048;
        public static final int input_bottom_bar_askmore = 2131691049;
        public static final int input_bottom_bar_case_book = 2131691050;
        public static final int input_bottom_bar_phone_ask = 2131691051;
        public static final int input_bottom_bar_refund = 2131691056;
        public static final int input_bottom_bar_thank_doc = 2131691057;
        public static final int input_cellphone = 2131691060;
        public static final int input_invite_code_hint = 2131691062;
        public static final int input_name = 2131691063;
        public static final int input_pin_code = 2131691064;
        public static final int inquiry_tip_top = 2131691066;
        /**
         * install_aliay (2131691067) and install_alipay (2131691068) are separate entries with
         * different values. Each refers only to its own text, so a caller picking the wrong name
         * gets the other string.
         */
        public static final int install_aliay = 2131691067;
        public static final int install_alipay = 2131691068;
        public static final int install_msp = 2131691069;
        public static final int install_weixin = 2131691070;
        public static final int interrogation_list_empty = 2131691074;
        public static final int invalid_phone = 2131691075;
        public static final int invalid_phone_not_11 = 2131691076;
        public static final int invite_code = 2131691077;
        public static final int invite_code_empty = 2131691078;
        public static final int invite_contact = 2131691079;
        public static final int invite_friend = 2131691081;
        public static final int invite_gold_button_give = 2131691083;
        public static final int invite_gold_card_failed_msg = 2131691084;
        public static final int invite_gold_failed_msg = 2131691085;
        public static final int invite_gold_fetching_card = 2131691086;
        public static final int invite_gold_icon_gold_state = 2131691087;
        public static final int invite_gold_icon_sms_value = 2131691088;
        public static final int invite_gold_icon_wx_value = 2131691089;
        public static final int invite_gold_recommend = 2131691090;
        public static final int invite_gold_success_msg = 2131691091;
        public static final int invite_gold_textview_first_time = 2131691092;
        public static final int invite_gold_textview_getgold = 2131691093;
        public static final int invite_gold_textview_give = 2131691094;
        public static final int invite_gold_textview_return = 2131691095;
        public static final int invite_gold_textview_sms = 2131691096;
        public static final int invite_gold_textview_weixin = 2131691097;
        public static final int invite_gold_title = 2131691098;
        public static final int invite_gold_vip_card = 2131691099;
        public static final int invite_header = 2131691100;
        public static final int invite_input_hint = 2131691101;
        public static final int invite_tip1 = 2131691104;
        public static final int invite_tip2 = 2131691105;
        public static final int invite_tip3 = 2131691106;
        public static final int invite_title = 2131691107;
        public static final int invite_weibo = 2131691109;
        public static final int invite_weibo_share = 2131691110;
        public static final int is_uploading = 2131691114;
        public static final int just_now = 2131691115;
        public static final int key_search_area_default = 2131691116;
        public static final int key_search_clinic_default = 2131691117;
        public static final int key_search_expert = 2131691118;
        /**
         * These four key_search_price entries also run without gaps, 2131691119 to 2131691122. As
         * with the other runs, that adjacency is an ordering result, not a rule, so index them by
         * name.
         */
        public static final int key_search_price_0_10 = 2131691119;
        public static final int key_search_price_11_30 = 2131691120;
        public static final int key_search_price_31_50 = 2131691121;
        public static final int key_search_price_51 = 2131691122;
        public static final int key_search_sort_default = 2131691123;
        public static final int kind_hints = 2131691124;
        public static final int know_more = 2131691125;
        public static final int knowledge_all_questions = 2131691126;
        public static final int knowledge_pedia_title = 2131691127;
        public static final int knowledge_tab_clinics = 2131691128;
        public static final int knowledge_tab_diseases = 2131691129;
        public static final int knowledge_tab_drugs = 2131691130;
        public static final int knowledge_tab_nearby_hospital = 2131691131;
        public static final int knowledge_tab_nearby_pharmacy = 2131691132;
        public static final int knowledge_tab_symptoms = 2131691133;
        public static final int knowledge_title = 2131691134;
        public static final int lab_report = 2131691135;
        public static final int limitedbuy_doclist = 2131691139;
        public static final int limitedbuy_doclist_available_count = 2131691140;
        public static final int limitedbuy_doclist_buy_now = 2131691141;
        public static final int limitedbuy_doclist_buy_over = 2131691142;
        public static final int limitedbuy_doclist_countdown_ing = 2131691143;
        public static final int limitedbuy_doclist_countdown_over = 2131691144;
        public static final int listview_load_data_empty = 2131691146;
        public static final int listview_load_data_failed = 2131691147;
        public static final int listview_load_data_failed_and_retry = 2131691148;
        public static final int listview_no_network_and_retry = 2131691149;
        public static final int live_achievement = 2131691151;
        public static final int live_banner_detail = 2131691152;
        public static final int live_banner_live_button_close = 2131691153;
        public static final int live_banner_live_button_open = 2131691154;
        public static final int live_banner_live_close_failed = 2131691155;
        public static final int live_banner_live_close_succeded = 2131691156;
        public static final int live_banner_live_closing = 2131691157;
        public static final int live_banner_live_dialog_button_cancel = 2131691158;
        public static final int live_banner_live_dialog_button_close = 2131691159;
        public static final int live_banner_live_dialog_button_open = 2131691160;
        public static final int live_banner_live_dialog_close_title = 2131691161;
        public static final int live_banner_live_dialog_open_title = 2131691162;
        public static final int live_banner_live_open_failed = 2131691163;
        public static final int live_banner_live_open_succeded = 2131691164;
        public static final int live_banner_live_opening = 2131691165;
        public static final int live_banner_live_people_number_offline = 2131691166;
        public static final int live_banner_live_people_number_online = 2131691167;
        public static final int live_banner_live_switch_succeded = 2131691168;
        public static final int live_banner_tip_button_open = 2131691169;
        public static final int live_banner_tip_button_opened = 2131691170;
        public static final int live_banner_tip_dialog_button_cancel = 2131691171;
        public static final int live_banner_tip_dialog_button_open = 2131691172;
        public static final int live_banner_tip_dialog_message = 2131691173;
        public static final int live_banner_tip_dialog_title = 2131691174;
        public static final int live_banner_tip_open_failed = 2131691175;
        public static final int live_banner_tip_open_succeded = 2131691176;
        public static final int live_banner_tip_open_succeded_tip = 2131691177;
        public static final int live_banner_tip_open_succeded_tip_ok = 2131691178;
        public static final int live_banner_tip_opening = 2131691179;
        public static final int live_cache_strategy_auto = 2131691180;
        public static final int live_cache_strategy_fast = 2131691181;
        public static final int live_cache_strategy_smooth = 2131691182;
        public static final int live_close_tip_title = 2131691183;
        public static final int live_connect_reload = 2131691184;
        public static final int live_connect_wait_anchor = 2131691185;
        public static final int live_connecting = 2131691186;
        public static final int live_continue_playing = 2131691187;
        public static final int live_doctor_title = 2131691188;
        public static final int live_expand_popup_copy = 2131691189;
        public static final int live_expand_popup_delete = 2131691190;
        public static final int live_expand_popup_gag = 2131691191;
        public static final int live_expand_popup_reply = 2131691192;
        public static final int live_expand_popup_replyto_live = 2131691193;
        public static final int live_gag_fail = 2131691194;
        public static final int live_gag_succeed = 2131691195;
        public static final int live_goodat = 2131691196;
        public static final int live_goto_comment = 2131691197;
        public static final int live_image_cannot_reply = 2131691198;
        public static final int live_introduction_detail_activity_title = 2131691199;
        public static final int live_introduction_detail_tip = 2131691200;
        public static final int live_introduction_detail_title = 2131691201;
        public static final int live_introduction_past_live_list_title = 2131691202;
        public static final int live_introduction_past_live_title = 2131691203;
        public static final int live_introduction_speaker = 2131691204;
        public static final int live_introduction_speaker_list_empty = 2131691205;
        public static final int live_lesson_count = 2131691206;
        public static final int live_list_role_my_name = 2131691207;
        public static final int live_need_comment = 2131691208;
        public static final int live_netspeed_tip = 2131691209;
        public static final int live_new_msg_tip = 2131691210;
        public static final int live_news_title = 2131691211;
        public static final int live_query_more = 2131691212;
        public static final int live_reload_video = 2131691213;
        public static final int live_replyto_me = 2131691214;
        public static final int live_replyto_others = 2131691215;
        public static final int live_speaker = 2131691216;
        public static final int live_status_break_tip = 2131691217;
        public static final int live_status_close = 2131691218;
        public static final int live_status_ongoing = 2131691219;
        public static final int live_tab_group_chat = 2131691220;
        public static final int live_tab_history_content = 2131691221;
        public static final int live_tab_intro = 2131691222;
        public static final int live_tab_live = 2131691223;
        public static final int live_time_tip = 2131691224;
        public static final int live_user_is_gaged = 2131691225;
        public static final int live_visitor = 2131691226;
        public static final int live_waring_wifi_unavailable = 2131691227;
        public static final int load_database_fail = 2131691229;
        public static final int load_fail_tip = 2131691230;
        public static final int load_failed = 2131691231;
        public static final int loading = 2131691232;
        public static final int loading_account_balance = 2131691233;
        public static final int loading_account_union_pay = 2131691234;
        public static final int loading_can_not_operating = 2131691235;
        public static final int loading_failed = 2131691236;
        public static final int loading_more = 2131691238;
        public static final int loading_please_wait = 2131691239;
        public static final int loading_succeded = 2131691240;
        public static final int local_push_have_not_data = 2131691241;
        public static final int local_push_sleep_lack = 2131691242;
        public static final int local_push_sleep_late = 2131691243;
        public static final int local_push_sleep_regular = 2131691244;
        public static final int local_push_sport_lack = 2131691245;
        public static final int local_push_step_completion = 2131691246;
        public static final int local_pwd = 2131691247;
        public static final int logged_in_by_qq = 2131691255;
        public static final int logged_in_by_sina = 2131691256;
        public static final int loggingin_hint = 2131691257;
        public static final int login = 2131691258;
        public static final int login_by_leyu = 2131691260;
        public static final int login_by_qq = 2131691261;
        public static final int login_by_sina = 2131691262;
        public static final int login_deviceid_hint = 2131691263;
        public static final int login_forgetpass = 2131691265;
        public static final int login_forgetpass_link = 2131691266;
        public static final int login_password_hint = 2131691267;
        public static final int login_password_placeholder = 2131691268;
        public static final int login_path = 2131691269;
        public static final int login_title = 2131691270;
        public static final int login_username_hint = 2131691271;
        public static final int login_username_placeholder = 2131691272;
        public static final int logout = 2131691273;
        public static final int loseweight_record_dialog_title = 2131691279;
        public static final int main_page_search_tip = 2131691282;
        public static final int male = 2131691283;
        public static final int max_coupons = 2131691287;
        public static final int media_comment_num = 2131691293;
        public static final int media_read_num = 2131691300;
        public static final int media_search_hint = 2131691302;
        public static final int media_support_num = 2131691303;
        public static final int medicine_detail_add_to_shopping_cart = 2131691310;
        public static final int medicine_detail_assistant = 2131691311;
        public static final int medicine_detail_can_not_buy_tip = 2131691312;
        public static final int medicine_detail_can_not_buy_tip_confirm = 2131691313;
        public static final int medicine_detail_content_title = 2131691314;
        public static final int medicine_detail_dialog_count_tip = 2131691315;
        public static final int medicine_detail_register_buy = 2131691316;
        public static final int medicine_detail_register_buy_confirm = 2131691317;
        public static final int medicine_detail_register_buy_tip = 2131691318;
        public static final int medicine_detail_selected_goods = 2131691319;
        public static final int medicine_detail_shopping_cart = 2131691320;
        public static final int medicine_detail_show_price = 2131691321;
        public static final int medicine_detail_tip1 = 2131691322;
        public static final int medicine_detail_tip2 = 2131691323;
        public static final int medicine_detail_title = 2131691324;
        public static final int medicine_detail_update_count_failed = 2131691325;
        public static final int medicine_detail_update_count_succeded = 2131691326;
        public static final int memory_list_title = 2131691328;
        public static final int memory_over = 2131691329;
        /**
         * A wider gap sits here: memory_over is 2131691329 and minutes_ago is 2131691381, 52
         * apart. Alphabetical neighbours in this class can be far apart in value.
         */
        public static final int minutes_ago = 2131691381;
        public static final int mobile_balance_pay = 2131691382;
        public static final int modify_head_succeded = 2131691383;
        public static final int modify_phone = 2131691385;
        public static final int modify_phone_new_phone_hint = 2131691386;
        public static final int modify_phone_next = 2131691387;
        public static final int modify_phone_phone = 2131691388;
        public static final int modify_phone_pwd = 2131691389;
        public static final int modify_phone_verify_code = 2131691390;
        public static final int modify_phone_verify_new_phone = 2131691391;
        public static final int modify_phone_verify_phone = 2131691392;
        public static final int modify_phone_verify_phone_retry_time = 2131691393;
        public static final int modify_phone_verify_user = 2131691394;
        public static final int modify_pin_code = 2131691395;
        public static final int money_symbol_zh = 2131691414;
        public static final int more = 2131691415;
        public static final int more_ehr = 2131691416;
        public static final int more_ways_login = 2131691417;
        public static final int mp_image_choose_photo = 2131691419;
        public static final int mp_image_picker = 2131691420;
        public static final int mp_image_take_photo = 2131691421;
        public static final int mp_image_take_photo_help_tip = 2131691422;
        public static final int mtrl_chip_close_icon_content_description = 2131691423;
        public static final int multi_graph_pay_service = 2131691424;
        public static final int multi_pay_success_tips = 2131691425;
        public static final int my_clinic_orders = 2131691429;
        public static final int my_coin = 2131691430;
        public static final int my_coin_check_task = 2131691431;
        public static final int my_coin_go_to = 2131691432;
        public static final int my_coin_intro_content_1 = 2131691433;
        public static final int my_coin_intro_content_2 = 2131691434;
        public static final int my_coin_intro_title = 2131691435;
        /**
         * my_coin_title_1 is 2131691437 while my_coin_intro_title just above is 2131691435. The
         * value 2131691436 is not used by any name in this class, so a numbered family need not
         * start right after its predecessor.
         */
        public static final int my_coin_title_1 = 2131691437;
        public static final int my_coin_title_2 = 2131691438;
        public static final int my_coupon_empty_tip = 2131691443;
        public static final int my_coupons = 2131691444;
        public static final int my_history = 2131691448;
        public static final int my_interrogation = 2131691449;
        public static final int my_privileges = 2131691451;
        public static final int my_problem_his = 2131691452;
        public static final int my_reserve_his = 2131691455;
        public static final int mydoc_empty_find_doc = 2131691465;
        public static final int mydoc_empty_tip1 = 2131691466;
        public static final int mydoc_empty_tip2 = 2131691467;
        public static final int mypersonal_doctor = 2131691468;
        public static final int myproblem_add_profile = 2131691469;
        public static final int myproblem_alert_content_too_short = 2131691470;
        public static final int myproblem_alert_noreply_overonehour = 2131691471;
        public static final int myproblem_alert_please_comment = 2131691472;
        public static final int myproblem_alert_remain_time = 2131691473;
        public static final int myproblem_ask_hint = 2131691474;
        public static final int myproblem_ask_now = 2131691475;
        public static final int myproblem_assess = 2131691476;
        public static final int myproblem_assess_dialog_msg = 2131691477;
        public static final int myproblem_assess_dialog_title = 2131691478;
        public static final int myproblem_assess_footer = 2131691479;
        public static final int myproblem_assess_me = 2131691480;
        public static final int myproblem_assess_me_closed = 2131691481;
        public static final int myproblem_assess_right_now = 2131691482;
        public static final int myproblem_assistant = 2131691483;
        public static final int myproblem_assistant_for_normal_qa = 2131691484;
        public static final int myproblem_closeinfo_overoneday = 2131691485;
        public static final int myproblem_closeinfo_overoneday_todoc = 2131691486;
        public static final int myproblem_confirm_clinic = 2131691487;
        public static final int myproblem_confirm_resend = 2131691488;
        public static final int myproblem_copy = 2131691489;
        /**
         * This is the highest value here. The spread from the lowest entry, 2131690684, is
         * 2131691490 - 2131690684 = 806. Subtracting any two of these values therefore fits in an
         * int, and a subtraction-based comparison of them cannot overflow.
         */
        public static final int myproblem_copy_success = 2131691490;
    }
}
