/*
 * Holds int identifiers as constants in two nested holder classes, StringIds and Drawable2, with
 * no methods and no mutable state, so no call order matters. Every field except
 * Drawable2.icon_load_error has a literal initializer, which makes it a constant variable: javac
 * copies its number into each class that reads it, and a changed number reaches such a class only
 * after that class is recompiled. Drawable2.icon_load_error is a blank final that gets its value
 * from the static block at the top of Drawable2. It is therefore read at run time, and reading it
 * from another class makes Drawable2 initialize.
 */
package me.garsavio.resources;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds {
    /** String resource identifiers. */
    public static final class StringIds {
        /**
         * Each field in StringIds is a constant expression, so it may serve as a switch case label
         * or an annotation element value. Reading one from another class does not initialize
         * StringIds, because the number is already copied into the reading class. The first two
         * values, 2131689481 and 2131689482, are one apart.
         */
        public static final int SINA_CALLBACK = 2131689481;
        /**
         * Holds only the number 2131689482; no text of any key appears in this class. The
         * upper-case name makes no difference to how the field behaves compared with the
         * lower-case ones below.
         */
        public static final int SINA_KEY = 2131689482;
        /**
         * The values are not dense: from SINA_KEY at 2131689482 to this field at 2131690684 is a
         * step of 1202. No identifier can be derived by adding an offset to another; each one has
         * to be read by its own name.
         */
        public static final int find_doctor_item_server_recommend = 2131690684;
        public static final int find_doctor_max_purchase_num = 2131690685;
        public static final int find_doctor_purchase_num = 2131690686;
        public static final int find_doctor_service_doctor_title = 2131690687;
        public static final int find_doctor_service_price = 2131690688;
        public static final int find_doctor_service_price_zone = 2131690689;
        public static final int find_doctor_service_type = 2131690690;
        /**
         * The seven find_doctor_* fields above run one apart, from 2131690684 to 2131690690. This
         * field jumps to 2131690702, a step of 12, so 2131690691 to 2131690701 have no field in
         * this class.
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
         * finish is 2131690709 and this field is 2131690712, so 2131690710 and 2131690711 are
         * skipped. A skipped number is normal here, and nothing in this class relies on
         * neighbouring fields being adjacent.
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
        /**
         * free_ask is 2131690727 and gender is 2131690731, a step of 4, even though the two names
         * sit next to each other.
         */
        public static final int gender = 2131690731;
        public static final int general_birthdaty = 2131690733;
        public static final int general_copy_success = 2131690734;
        public static final int general_delete_failed = 2131690735;
        public static final int general_delete_succ = 2131690736;
        public static final int general_disease = 2131690737;
        /**
         * general_disease is 2131690737 and general_doctor is 2131690740, so 2131690738 and
         * 2131690739 are skipped. Apart from that, the general_* run rises by one from
         * general_birthdaty (2131690733) to general_tomorrow (2131690748), and
         * generate_order_failed continues it at 2131690749.
         */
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
        /**
         * get_coupon is 2131690751 and this field is 2131690757, a step of 6. Adjacent names are
         * no guide to adjacent values.
         */
        public static final int get_wechat_accesstoken_failed = 2131690757;
        public static final int get_wechat_userinfo_failed = 2131690758;
        /**
         * get_wechat_userinfo_failed is 2131690758 and go_login is 2131690766, a step of 8.
         */
        public static final int go_login = 2131690766;
        public static final int go_on = 2131690767;
        public static final int go_setting = 2131690768;
        /**
         * go_setting is 2131690768 and good_at is 2131690774, a step of 6.
         */
        public static final int good_at = 2131690774;
        public static final int good_doctors = 2131690775;
        public static final int goto_clinic_detail = 2131690778;
        /**
         * Drawable2 also declares a field named green_card_free, with the unrelated value
         * 2131231634. Code that names one of them must qualify it with its class. Static-importing
         * both members on demand and then using the bare name fails to compile as ambiguous.
         */
        public static final int green_card_free = 2131690782;
        public static final int green_card_interests_desc = 2131690783;
        public static final int green_card_service_consultant = 2131690784;
        public static final int green_card_service_expert = 2131690785;
        public static final int green_card_service_vip = 2131690786;
        public static final int guide_text = 2131690793;
        /**
         * guide_text is 2131690793 and health_assistant is 2131690833, a step of 40, which is one
         * of the wider holes in this stretch.
         */
        public static final int health_assistant = 2131690833;
        public static final int health_plan_completed = 2131690844;
        public static final int health_plan_go_to_complete = 2131690850;
        public static final int health_plan_not_complete = 2131690855;
        /**
         * health_plan_not_complete is 2131690855 and height is 2131690887, a step of 32.
         */
        public static final int height = 2131690887;
        public static final int help = 2131690890;
        /**
         * help is 2131690890 and this field is 2131690911, a step of 21.
         */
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
        /**
         * The home_* fields rise by one from 2131690919 to home_doc_hint at 2131690925. This field
         * then jumps to 2131690929, skipping three numbers.
         */
        public static final int home_live_title = 2131690929;
        public static final int home_medical_forum_title = 2131690930;
        public static final int home_news_item_favor_and_view_num = 2131690931;
        /**
         * home_news_item_favor_and_view_num is 2131690931 and this field is 2131690934. From here
         * the run rises by one through home_tool_title at 2131690947.
         */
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
        /**
         * From homepage_guidance_go through hosp_guide_service_again, 19 fields take the 19
         * successive values 2131690948 to 2131690966. For example, hosp_guide_doc_buyer_num is
         * eighth in that run, at 2131690948 + 8 = 2131690956.
         */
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
        /**
         * hosp_guide_service_again is 2131690966 and this field is 2131690980, a step of 14.
         */
        public static final int hospital_guide_intro_noservice = 2131690980;
        public static final int hospital_guide_intro_title = 2131690981;
        public static final int hospital_guide_service_introduce = 2131690982;
        public static final int hospital_guide_service_name = 2131690983;
        /**
         * hospital_guide_service_name is 2131690983 and hot_news_item is 2131691013, a step of 30.
         */
        public static final int hot_news_item = 2131691013;
        public static final int hours_ago = 2131691014;
        public static final int how_earn_coin = 2131691015;
        public static final int how_spend_coin = 2131691016;
        public static final int huawei_login = 2131691017;
        public static final int i_want_ask_doctors = 2131691021;
        /**
         * From image_picker_folder_all_image through imageviewer_download_folder_path, 17 fields
         * take the successive values 2131691025 to 2131691041. The digits in image_title1 to
         * image_title6 play no part in their values, 2131691034 to 2131691039.
         */
        public static final int image_picker_folder_all_image = 2131691025;
        public static final int image_picker_folder_image_count = 2131691026;
        public static final int image_picker_multi_submit = 2131691027;
        public static final int image_picker_over_maxselect_alert = 2131691028;
        public static final int image_picker_over_maxselect_tip = 2131691029;
        public static final int image_picker_preview = 2131691030;
        public static final int image_picker_single_submit = 2131691031;
        public static final int image_picker_take_photo_error = 2131691032;
        public static final int image_picker_title_default = 2131691033;
        public static final int image_title1 = 2131691034;
        public static final int image_title2 = 2131691035;
        public static final int image_title3 = 2131691036;
        public static final int image_title4 = 2131691037;
        public static final int image_title5 = 2131691038;
        public static final int image_title6 = 2131691039;
        public static final int image_view_pager_title_default = 2131691040;
        public static final int imageviewer_download_folder_path = 2131691041;
        /**
         * Drawable2 also declares input_bottom_bar_analysis, with the unrelated value 2131232278.
         * The same holds for input_bottom_bar_askmore, input_bottom_bar_refund and
         * input_bottom_bar_thank_doc, so always name the enclosing class.
         */
        public static final int input_bottom_bar_analysis = 2131691048;
        public static final int input_bottom_bar_askmore = 2131691049;
        public static final int input_bottom_bar_case_book = 2131691050;
        public static final int input_bottom_bar_phone_ask = 2131691051;
        /**
         * input_bottom_bar_phone_ask is 2131691051 and this field is 2131691056, a step of 5. Its
         * namesake in Drawable2 is 2131232300.
         */
        public static final int input_bottom_bar_refund = 2131691056;
        public static final int input_bottom_bar_thank_doc = 2131691057;
        /**
         * input_bottom_bar_thank_doc is 2131691057 and input_cellphone is 2131691060, a step of 3.
         */
        public static final int input_cellphone = 2131691060;
        public static final int input_invite_code_hint = 2131691062;
        public static final int input_name = 2131691063;
        public static final int input_pin_code = 2131691064;
        public static final int inquiry_tip_top = 2131691066;
        public static final int install_aliay = 2131691067;
        public static final int install_alipay = 2131691068;
        public static final int install_msp = 2131691069;
        public static final int install_weixin = 2131691070;
        /**
         * install_weixin is 2131691070 and interrogation_list_empty is 2131691074, a step of 4.
         */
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
        /**
         * invite_input_hint is 2131691101 and invite_tip1 is 2131691104. The three invite_tip*
         * fields then run one apart, to 2131691106.
         */
        public static final int invite_tip1 = 2131691104;
        public static final int invite_tip2 = 2131691105;
        public static final int invite_tip3 = 2131691106;
        public static final int invite_title = 2131691107;
        public static final int invite_weibo = 2131691109;
        public static final int invite_weibo_share = 2131691110;
        /**
         * invite_weibo_share is 2131691110 and is_uploading is 2131691114, a step of 4.
         */
        public static final int is_uploading = 2131691114;
        public static final int just_now = 2131691115;
        public static final int key_search_area_default = 2131691116;
        public static final int key_search_clinic_default = 2131691117;
        public static final int key_search_expert = 2131691118;
        /**
         * The four key_search_price_* fields take the successive values 2131691119 to 2131691122.
         * The digits inside their names do not appear in those values.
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
        /**
         * lab_report is 2131691135 and limitedbuy_doclist is 2131691139, a step of 4. The six
         * limitedbuy_doclist* fields then run one apart, to 2131691144.
         */
        public static final int limitedbuy_doclist = 2131691139;
        public static final int limitedbuy_doclist_available_count = 2131691140;
        public static final int limitedbuy_doclist_buy_now = 2131691141;
        public static final int limitedbuy_doclist_buy_over = 2131691142;
        public static final int limitedbuy_doclist_countdown_ing = 2131691143;
        public static final int limitedbuy_doclist_countdown_over = 2131691144;
        /**
         * The four listview_* fields take 2131691146 to 2131691149, one apart.
         */
        public static final int listview_load_data_empty = 2131691146;
        public static final int listview_load_data_failed = 2131691147;
        public static final int listview_load_data_failed_and_retry = 2131691148;
        public static final int listview_no_network_and_retry = 2131691149;
        /**
         * From live_achievement through live_waring_wifi_unavailable, 77 fields take the 77
         * successive values 2131691151 to 2131691227. For example, live_news_title is the 61st, at
         * 2131691151 + 60 = 2131691211.
         */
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
        /**
         * The three live_cache_strategy_* fields are 2131691180, 2131691181 and 2131691182, one
         * apart inside the live_* run.
         */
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
        /**
         * live_waring_wifi_unavailable is 2131691227 and load_database_fail is 2131691229, so
         * 2131691228 is skipped.
         */
        public static final int load_database_fail = 2131691229;
        public static final int load_fail_tip = 2131691230;
        public static final int load_failed = 2131691231;
        public static final int loading = 2131691232;
        public static final int loading_account_balance = 2131691233;
        public static final int loading_account_union_pay = 2131691234;
        public static final int loading_can_not_operating = 2131691235;
        public static final int loading_failed = 2131691236;
        /**
         * loading_failed is 2131691236 and loading_more is 2131691238, skipping 2131691237.
         */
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
        /**
         * local_pwd is 2131691247 and logged_in_by_qq is 2131691255, a step of 8.
         */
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
        /**
         * logout is 2131691273 and this field is 2131691279, a step of 6.
         */
        public static final int loseweight_record_dialog_title = 2131691279;
        public static final int main_page_search_tip = 2131691282;
        public static final int male = 2131691283;
        public static final int max_coupons = 2131691287;
        /**
         * max_coupons is 2131691287 and media_comment_num is 2131691293, a step of 6. The next
         * field, media_read_num, steps a further 7, to 2131691300.
         */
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
         * memory_over is 2131691329 and minutes_ago is 2131691381, a step of 52.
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
        /**
         * modify_pin_code is 2131691395 and money_symbol_zh is 2131691414, a step of 19.
         */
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
         * my_coin_intro_title is 2131691435 and my_coin_title_1 is 2131691437, skipping
         * 2131691436.
         */
        public static final int my_coin_title_1 = 2131691437;
        public static final int my_coin_title_2 = 2131691438;
        /**
         * my_coin_title_2 is 2131691438 and my_coupon_empty_tip is 2131691443, a step of 5.
         */
        public static final int my_coupon_empty_tip = 2131691443;
        public static final int my_coupons = 2131691444;
        public static final int my_history = 2131691448;
        public static final int my_interrogation = 2131691449;
        public static final int my_privileges = 2131691451;
        public static final int my_problem_his = 2131691452;
        public static final int my_reserve_his = 2131691455;
        /**
         * my_reserve_his is 2131691455 and this field is 2131691465, a step of 10. From here
         * through myservice_consultset_empty_tip, 82 fields take the successive values 2131691465
         * to 2131691546.
         */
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
        public static final int myproblem_copy_success = 2131691490;
        public static final int myproblem_countdown_with_interaction = 2131691491;
        public static final int myproblem_countdown_without_interaction = 2131691492;
        public static final int myproblem_delete = 2131691493;
        public static final int myproblem_desc_for_image = 2131691494;
        public static final int myproblem_doc_header_name_clinic_title = 2131691495;
        public static final int myproblem_drop_post = 2131691496;
        public static final int myproblem_first_post_toast = 2131691497;
        public static final int myproblem_follow_me = 2131691498;
        public static final int myproblem_has_unsent_post_msg = 2131691499;
        public static final int myproblem_has_unsent_post_title = 2131691500;
        public static final int myproblem_input_hit = 2131691501;
        public static final int myproblem_msg_operation = 2131691502;
        public static final int myproblem_no_answer_tips = 2131691503;
        public static final int myproblem_no_answer_view_related = 2131691504;
        public static final int myproblem_recommend_feedback_ask_doctor = 2131691505;
        public static final int myproblem_recommend_feedback_solved = 2131691506;
        public static final int myproblem_reference_for_pay_and_not_online = 2131691507;
        public static final int myproblem_reference_noreply = 2131691508;
        public static final int myproblem_reference_replied = 2131691509;
        public static final int myproblem_refund_fail = 2131691510;
        public static final int myproblem_refund_fail_tips = 2131691511;
        public static final int myproblem_refund_more_ask = 2131691512;
        /**
         * Inside the long run that starts at mydoc_empty_find_doc, this field is 45th after
         * myproblem_add_profile at 2131691469, giving 2131691469 + 44 = 2131691513. The mixed-case
         * name has to be written exactly as declared.
         */
        public static final int myproblem_refund_more_ask_withPrice = 2131691513;
        public static final int myproblem_refund_no = 2131691514;
        public static final int myproblem_refund_ok = 2131691515;
        public static final int myproblem_refund_rcm_docs_prompt = 2131691516;
        public static final int myproblem_refund_succeed = 2131691517;
        public static final int myproblem_refund_succeed_tips = 2131691518;
        public static final int myproblem_refund_succeed_tips_v834 = 2131691519;
        public static final int myproblem_refund_tip_content = 2131691520;
        public static final int myproblem_refund_tip_title = 2131691521;
        public static final int myproblem_refund_view_problem = 2131691522;
        public static final int myproblem_resend = 2131691523;
        public static final int myproblem_select_photo = 2131691524;
        public static final int myproblem_share_prefix = 2131691525;
        public static final int myproblem_similar_problem = 2131691526;
        public static final int myproblem_status_close = 2131691527;
        public static final int myproblem_status_closed = 2131691528;
        public static final int myproblem_status_phone_close = 2131691529;
        public static final int myproblem_status_phone_close_sub = 2131691530;
        public static final int myproblem_status_question_limit = 2131691531;
        public static final int myproblem_status_referral_tip = 2131691532;
        public static final int myproblem_status_refund = 2131691533;
        public static final int myproblem_status_refund_tip = 2131691534;
        public static final int myproblem_status_seek_score = 2131691535;
        public static final int myproblem_status_seek_score_new = 2131691536;
        public static final int myproblem_status_thank_tip = 2131691537;
        public static final int myproblem_status_vip_tip = 2131691538;
        public static final int myproblem_stay_here = 2131691539;
        public static final int myproblem_submit_profile = 2131691540;
        public static final int myproblem_take_photo = 2131691541;
        public static final int myproblem_timer = 2131691542;
        public static final int myproblem_upload_photo = 2131691543;
        public static final int myservice_addreg = 2131691544;
        public static final int myservice_addreg_empty_tip = 2131691545;
        public static final int myservice_consultset_empty_tip = 2131691546;
        /**
         * myservice_consultset_empty_tip is 2131691546 and this field is 2131691548, so 2131691547
         * is skipped and the long run from mydoc_empty_find_doc ends.
         */
        public static final int myservice_current_empty_tip = 2131691548;
        public static final int myservice_delete_doctor_confirm = 2131691549;
        public static final int myservice_delete_doctor_tip = 2131691550;
        public static final int myservice_expired = 2131691551;
        public static final int myservice_famliy_doctor = 2131691552;
        public static final int myservice_graph = 2131691553;
        public static final int myservice_graph_empty_tip = 2131691554;
        public static final int myservice_graph_title = 2131691555;
        /**
         * myservice_graph_title is 2131691555 and myservice_hospital_guide is 2131691557, skipping
         * 2131691556.
         */
        public static final int myservice_hospital_guide = 2131691557;
        public static final int myservice_hospital_guide_empty_tip = 2131691558;
        public static final int myservice_inquriy = 2131691559;
        public static final int myservice_mypersonaldoc_empty_tip = 2131691561;
        public static final int myservice_no_guanzhu = 2131691562;
        public static final int myservice_no_subscribe_tip = 2131691563;
        public static final int myservice_personal_title = 2131691564;
        public static final int myservice_phone_empty_tip = 2131691565;
        public static final int myservice_seedoc_cancled = 2131691566;
        public static final int myservice_seedoc_empty_tip = 2131691567;
        public static final int myservice_special_service = 2131691568;
        public static final int myservice_subscribe_tip = 2131691569;
        public static final int myservice_switch_tip = 2131691570;
        public static final int myservice_switch_title = 2131691571;
        public static final int myservice_video = 2131691572;
        public static final int myservice_video_empty_tip = 2131691573;
        public static final int myservice_video_title = 2131691574;
        public static final int mytask_coin_tag = 2131691575;
        public static final int mytask_goto_bind = 2131691576;
        public static final int mytask_goto_exchange = 2131691577;
        public static final int mytask_goto_finish = 2131691578;
        public static final int mytask_intro = 2131691579;
        public static final int mytask_loading = 2131691580;
        public static final int mytask_loading_wx_sms = 2131691581;
        public static final int mytask_modifying_name = 2131691582;
        public static final int mytask_modifying_name_tip = 2131691583;
        public static final int mytask_modifying_photo = 2131691584;
        public static final int mytask_name_unset = 2131691585;
        public static final int mytask_phone_tag = 2131691586;
        public static final int mytask_set_name = 2131691587;
        public static final int mytask_set_name_dialog_title = 2131691588;
        public static final int mytask_task_goto = 2131691589;
        public static final int mytask_task_unfinished = 2131691590;
        public static final int mytask_title = 2131691591;
        public static final int mytask_today_tasks = 2131691592;
        public static final int mytask_unbind = 2131691593;
        public static final int myvip_cancel = 2131691594;
        public static final int name = 2131691595;
        public static final int nearby = 2131691596;
        public static final int nearby_doctor_activity_title = 2131691597;
        public static final int nearby_pharmacy_activity_title = 2131691599;
        public static final int nearby_pharmacy_no_map_app = 2131691600;
        /**
         * nearby_pharmacy_no_map_app is 2131691600 and network_connection_error is 2131691608, a
         * step of 8.
         */
        public static final int network_connection_error = 2131691608;
        public static final int network_error = 2131691609;
        public static final int network_error_for_get_token = 2131691610;
        public static final int network_not_available = 2131691611;
        public static final int network_not_connection = 2131691612;
        /**
         * network_not_connection is 2131691612 and this field is 2131691615, a step of 3.
         */
        public static final int new_accelerate_view_problem = 2131691615;
        public static final int new_activate_path = 2131691616;
        public static final int new_register_path = 2131691620;
        public static final int new_reply = 2131691621;
        public static final int new_tag = 2131691622;
        public static final int new_user = 2131691623;
        public static final int newest = 2131691624;
        public static final int news_title = 2131691628;
        public static final int next_step = 2131691633;
        public static final int no_available_coupon_tip = 2131691641;
        public static final int no_comment = 2131691643;
        public static final int no_content = 2131691644;
        public static final int no_content_simple = 2131691645;
        public static final int no_search_content = 2131691652;
        public static final int no_sms_warning = 2131691653;
        public static final int no_storage_hint = 2131691654;
        public static final int no_weixin_app = 2131691655;
        public static final int not_ask_tip = 2131691656;
        public static final int not_available_coupon = 2131691657;
        public static final int not_commited = 2131691660;
        public static final int not_commited_empty = 2131691661;
        public static final int not_favor_content = 2131691663;
        public static final int not_running = 2131691667;
        public static final int notification_memory_over_tip = 2131691668;
        public static final int offine_clinic_appoint_ = 2131691672;
        public static final int offline_clinic = 2131691673;
        public static final int offline_clinic_city_doc_list_empty_tips = 2131691674;
        /**
         * offline_clinic_city_doc_list_empty_tips is 2131691674 and ok is 2131691685, a step of
         * 11.
         */
        public static final int ok = 2131691685;
        public static final int one_yuan_vip_ali_pay = 2131691686;
        public static final int one_yuan_vip_ali_pay_tips = 2131691687;
        public static final int one_yuan_vip_buy = 2131691688;
        public static final int one_yuan_vip_is_vip = 2131691689;
        public static final int one_yuan_vip_login_and_buy = 2131691690;
        public static final int one_yuan_vip_push_msg = 2131691691;
        public static final int one_yuan_vip_title = 2131691692;
        public static final int one_yuan_vip_union_pay = 2131691693;
        public static final int one_yuan_vip_union_pay_tips = 2131691694;
        public static final int one_yuan_vip_unlogin = 2131691695;
        public static final int online = 2131691696;
        /**
         * online_auth_host is 2131691697 and its test_ counterpart, test_auth_host, is 2131692950,
         * which is 1253 higher. Both fields hold plain numbers; no host text appears in this
         * class.
         */
        public static final int online_auth_host = 2131691697;
        /**
         * Holds only the number 2131691698. The test_countly_secret field further down is
         * 2131692951, and neither contains any secret text.
         */
        public static final int online_countly_secret = 2131691698;
        /**
         * online_countly_secret is 2131691698 and online_host is 2131691700, skipping 2131691699.
         * online_share_host, three fields later, skips 2131691703 in the same way.
         */
        public static final int online_host = 2131691700;
        public static final int online_img_host = 2131691701;
        public static final int online_main_host = 2131691702;
        public static final int online_share_host = 2131691704;
        public static final int online_ssl_host = 2131691705;
        /**
         * online_ssl_host is 2131691705 and or is 2131691711, a step of 6.
         */
        public static final int or = 2131691711;
        public static final int order_cost = 2131691712;
        public static final int order_finished = 2131691713;
        public static final int origin_article = 2131691715;
        public static final int other_login = 2131691717;
        public static final int others_doctor_find_clinic = 2131691719;
        public static final int others_doctor_find_disease = 2131691720;
        public static final int others_doctor_find_hospital = 2131691721;
        public static final int others_problem_ask = 2131691722;
        public static final int others_problem_ask_free = 2131691723;
        public static final int others_problem_ask_graph = 2131691724;
        public static final int others_problem_ask_graph_free = 2131691725;
        /**
         * The digit in the name over_2_jia is not part of its value, 2131691727. The next field,
         * params_error, steps 3, to 2131691730.
         */
        public static final int over_2_jia = 2131691727;
        /**
         * From params_error through pay_for_service, 33 fields take the successive values
         * 2131691730 to 2131691762. pay_to_ask then skips 2131691763.
         */
        public static final int params_error = 2131691730;
        public static final int pass_link_sent = 2131691731;
        public static final int password = 2131691732;
        public static final int password_toggle_content_description = 2131691733;
        public static final int path_password_eye = 2131691734;
        public static final int path_password_eye_mask_strike_through = 2131691735;
        public static final int path_password_eye_mask_visible = 2131691736;
        public static final int path_password_strike_through = 2131691737;
        public static final int patient_assess = 2131691738;
        public static final int patient_manage_add_birthday = 2131691739;
        public static final int patient_manage_add_finish = 2131691740;
        public static final int patient_manage_add_input_name = 2131691741;
        public static final int patient_manage_add_input_name_limit = 2131691742;
        public static final int patient_manage_add_new_patient = 2131691743;
        public static final int patient_manage_add_setting_birthday = 2131691744;
        public static final int patient_manage_add_sex = 2131691745;
        public static final int patient_manage_add_title = 2131691746;
        public static final int patient_manage_age_day = 2131691747;
        public static final int patient_manage_age_month = 2131691748;
        public static final int patient_manage_age_year = 2131691749;
        public static final int patient_manage_can_not_delete = 2131691750;
        public static final int patient_manage_delete_edit = 2131691751;
        public static final int patient_manage_delete_finish = 2131691752;
        public static final int patient_manage_finish_error = 2131691753;
        public static final int patient_manage_head_tip = 2131691754;
        public static final int patient_manage_load_data_error = 2131691755;
        public static final int patient_manage_self = 2131691756;
        public static final int patient_manage_title = 2131691757;
        public static final int patientprofile_add = 2131691758;
        public static final int patientprofile_delete_confirm = 2131691759;
        public static final int patientprofile_title = 2131691760;
        public static final int pay_failed = 2131691761;
        public static final int pay_for_service = 2131691762;
        public static final int pay_to_ask = 2131691764;
        public static final int pay_unfinished_hint = 2131691765;
        public static final int pay_width_balance = 2131691766;
        public static final int payment_alipay = 2131691767;
        public static final int payment_alipay_hint = 2131691768;
        public static final int payment_balance = 2131691769;
        public static final int payment_balance_available = 2131691770;
        public static final int payment_balance_empty = 2131691771;
        public static final int payment_balance_enough = 2131691772;
        public static final int payment_balance_hint = 2131691773;
        public static final int payment_balance_hint_money_tip = 2131691774;
        public static final int payment_balance_need_pay = 2131691775;
        public static final int payment_balance_remain = 2131691776;
        public static final int payment_balance_u_need_pay = 2131691777;
        public static final int payment_buy = 2131691779;
        public static final int payment_card_title = 2131691780;
        public static final int payment_china_mobile_failed_btn = 2131691781;
        public static final int payment_china_mobile_failed_msg = 2131691782;
        public static final int payment_china_mobile_failed_title = 2131691783;
        /**
         * This field sits between payment_china_mobile_failed_title (2131691783) and
         * payment_confirm (2131691785), and its value 2131691784 lies between theirs. Position in
         * this list follows the numbers, not the spelling of the names.
         */
        public static final int payment_garsavio_balance = 2131691784;
        public static final int payment_confirm = 2131691785;
        public static final int payment_confirm_mobile_pay = 2131691786;
        public static final int payment_confirm_pay = 2131691787;
        /**
         * payment_confirm_pay is 2131691787 and payment_finished_error is 2131691789, skipping
         * 2131691788.
         */
        public static final int payment_finished_error = 2131691789;
        public static final int payment_finished_failed = 2131691790;
        public static final int payment_finished_ok = 2131691791;
        public static final int payment_method = 2131691792;
        public static final int payment_method_header = 2131691793;
        public static final int payment_name = 2131691794;
        public static final int payment_order_type_invalid = 2131691795;
        public static final int payment_pay_fail_tip = 2131691796;
        public static final int payment_pay_title = 2131691797;
        public static final int payment_pay_with_balance = 2131691798;
        public static final int payment_phone = 2131691799;
        public static final int payment_phone_charge_card = 2131691800;
        public static final int payment_phone_charge_card_hint = 2131691801;
        public static final int payment_phone_hint = 2131691802;
        public static final int payment_phonepay_mobile = 2131691803;
        public static final int payment_phonepay_telecom = 2131691804;
        public static final int payment_phonepay_unicom = 2131691805;
        public static final int payment_redirecting_back = 2131691806;
        public static final int payment_remain_mount = 2131691807;
        public static final int payment_reply_in_24_hours = 2131691808;
        public static final int payment_system_error = 2131691809;
        public static final int payment_unavailable = 2131691810;
        public static final int payment_union = 2131691811;
        public static final int payment_union_hint = 2131691812;
        /**
         * payment_union_hint is 2131691812 and payment_weixin is 2131691814, skipping 2131691813.
         */
        public static final int payment_weixin = 2131691814;
        public static final int payment_weixin_hint = 2131691815;
        public static final int paymethod_alipay_app_small_text = 2131691816;
        public static final int paymethod_alipay_app_text = 2131691817;
        public static final int paymethod_alipay_web_small_text = 2131691818;
        public static final int paymethod_alipay_web_text = 2131691819;
        public static final int paymethod_phonepay_small_text = 2131691820;
        public static final int paymethod_phonepay_text = 2131691821;
        public static final int paymethod_smspay_small_text = 2131691822;
        public static final int paymethod_smspay_text = 2131691823;
        /**
         * paymethod_smspay_text is 2131691823 and pedometer_bottom_logo is 2131691829, a step of
         * 6.
         */
        public static final int pedometer_bottom_logo = 2131691829;
        public static final int pedometer_bottom_slogan = 2131691830;
        /**
         * pedometer_bottom_slogan is 2131691830 and this field is 2131691832, skipping 2131691831.
         * The pedometer_competition_* fields then run one apart, to 2131691850.
         */
        public static final int pedometer_competition_active = 2131691832;
        public static final int pedometer_competition_comparison = 2131691833;
        public static final int pedometer_competition_default_name = 2131691834;
        public static final int pedometer_competition_end_away = 2131691835;
        public static final int pedometer_competition_inactive_hint1 = 2131691836;
        public static final int pedometer_competition_inactive_hint2 = 2131691837;
        public static final int pedometer_competition_inactive_hint3 = 2131691838;
        public static final int pedometer_competition_invite = 2131691839;
        public static final int pedometer_competition_invite_tip1 = 2131691840;
        public static final int pedometer_competition_invite_tip2 = 2131691841;
        public static final int pedometer_competition_max_step = 2131691842;
        public static final int pedometer_competition_max_win = 2131691843;
        public static final int pedometer_competition_me = 2131691844;
        public static final int pedometer_competition_over = 2131691845;
        public static final int pedometer_competition_race = 2131691846;
        public static final int pedometer_competition_start_away = 2131691847;
        public static final int pedometer_competition_stepcounts = 2131691848;
        public static final int pedometer_competition_win_rate = 2131691849;
        public static final int pedometer_competition_win_times = 2131691850;
        /**
         * pedometer_competition_win_times is 2131691850 and pedometer_karma_failed is 2131691855,
         * a step of 5. The eleven pedometer_karma_* fields then run to 2131691865.
         */
        public static final int pedometer_karma_failed = 2131691855;
        public static final int pedometer_karma_reason = 2131691856;
        public static final int pedometer_karma_resolution = 2131691857;
        public static final int pedometer_karma_shake = 2131691858;
        public static final int pedometer_karma_skip = 2131691859;
        public static final int pedometer_karma_start = 2131691860;
        public static final int pedometer_karma_success = 2131691861;
        public static final int pedometer_karma_system = 2131691862;
        public static final int pedometer_karma_test = 2131691863;
        public static final int pedometer_karma_use = 2131691864;
        public static final int pedometer_karma_vendor = 2131691865;
        public static final int pedometer_share_default_image = 2131691868;
        /**
         * pedometer_share_default_image is 2131691868 and permission_audio is 2131691874, a step
         * of 6. The eight permission_* fields then run to 2131691881.
         */
        public static final int permission_audio = 2131691874;
        public static final int permission_camera = 2131691875;
        public static final int permission_default = 2131691876;
        public static final int permission_dialog_confirm = 2131691877;
        public static final int permission_dialog_title = 2131691878;
        public static final int permission_location = 2131691879;
        public static final int permission_read_phone_state = 2131691880;
        public static final int permission_storage = 2131691881;
        public static final int personal_doc_buy = 2131691882;
        public static final int personal_doc_expire = 2131691883;
        public static final int personal_doc_expire_tip = 2131691884;
        public static final int personal_doc_try = 2131691886;
        public static final int personal_doc_try_phone_price = 2131691887;
        public static final int personal_doctor = 2131691888;
        public static final int personal_doctor_desc = 2131691889;
        public static final int personal_info = 2131691890;
        public static final int personal_info_new = 2131691891;
        /**
         * personal_info_new is 2131691891 and this field is 2131691896, a step of 5. From here
         * through phone_pay_waiting_title, 44 fields take 2131691896 to 2131691939.
         */
        public static final int phone_appoint_time_loading = 2131691896;
        public static final int phone_ask_doc_list_title = 2131691897;
        public static final int phone_ask_hint = 2131691898;
        public static final int phone_bind = 2131691899;
        public static final int phone_check_appoint_time_fail = 2131691900;
        public static final int phone_check_appoint_time_loading = 2131691901;
        public static final int phone_complete_appoint_title = 2131691902;
        public static final int phone_complete_continue_call = 2131691903;
        public static final int phone_complete_direct_title = 2131691904;
        public static final int phone_complete_problem_solved = 2131691905;
        public static final int phone_complete_refund = 2131691906;
        public static final int phone_complete_status_error = 2131691907;
        public static final int phone_complete_tip1 = 2131691908;
        public static final int phone_complete_tip21 = 2131691909;
        public static final int phone_complete_tip22 = 2131691910;
        public static final int phone_continue_to_call_fail = 2131691911;
        public static final int phone_no_more_used = 2131691912;
        public static final int phone_num_set = 2131691913;
        public static final int phone_pay_appoint_hint = 2131691914;
        public static final int phone_pay_balance_tag = 2131691915;
        public static final int phone_pay_direct_hint = 2131691916;
        public static final int phone_pay_famous_hint = 2131691917;
        /**
         * The numbers 1 to 4 in these names do not affect the values, which come from the run.
         * phone_pay_steps_1 is 22 places after phone_appoint_time_loading, at 2131691896 + 22 =
         * 2131691918.
         */
        public static final int phone_pay_steps_1 = 2131691918;
        public static final int phone_pay_steps_2 = 2131691919;
        public static final int phone_pay_steps_3 = 2131691920;
        public static final int phone_pay_steps_4 = 2131691921;
        public static final int phone_pay_success_dialog_confirm = 2131691922;
        public static final int phone_pay_success_dialog_content = 2131691923;
        public static final int phone_pay_success_dialog_title = 2131691924;
        public static final int phone_pay_success_pass = 2131691925;
        public static final int phone_pay_success_submit = 2131691926;
        public static final int phone_pay_success_tip1 = 2131691927;
        public static final int phone_pay_success_tip1_for_appoint = 2131691928;
        public static final int phone_pay_success_tip2 = 2131691929;
        public static final int phone_pay_success_title = 2131691930;
        /**
         * The 10, 20 and 30 in phone_pay_time_10, _20 and _30 do not appear in their values,
         * 2131691931, 2131691932 and 2131691933.
         */
        public static final int phone_pay_time_10 = 2131691931;
        public static final int phone_pay_time_20 = 2131691932;
        public static final int phone_pay_time_30 = 2131691933;
        public static final int phone_pay_tip = 2131691934;
        public static final int phone_pay_tip_cancel = 2131691935;
        public static final int phone_pay_tip_ok = 2131691936;
        public static final int phone_pay_tip_title = 2131691937;
        public static final int phone_pay_waiting_bottom_tip = 2131691938;
        public static final int phone_pay_waiting_title = 2131691939;
        /**
         * phone_pay_waiting_title is 2131691939 and phone_problem is 2131691941, skipping
         * 2131691940. From here through phone_service_common_status_complete_title, 57 fields take
         * 2131691941 to 2131691997.
         */
        public static final int phone_problem = 2131691941;
        public static final int phone_recall_cancel = 2131691942;
        public static final int phone_recall_confirm = 2131691943;
        public static final int phone_recall_content = 2131691944;
        public static final int phone_recall_title = 2131691945;
        public static final int phone_recommend_cancel_appoint = 2131691946;
        public static final int phone_recommend_cancel_appoint_cancel = 2131691947;
        public static final int phone_recommend_cancel_appoint_confirm = 2131691948;
        public static final int phone_recommend_cancel_appoint_content = 2131691949;
        public static final int phone_recommend_empty_tip = 2131691950;
        public static final int phone_recommend_head_tip = 2131691951;
        public static final int phone_recommend_head_tip_top = 2131691952;
        public static final int phone_recommend_page_title = 2131691953;
        public static final int phone_recommend_refund = 2131691954;
        public static final int phone_recommend_refund_success = 2131691955;
        public static final int phone_recommend_submit = 2131691956;
        public static final int phone_recommend_submit_fail = 2131691957;
        public static final int phone_recommend_submit_loading = 2131691958;
        public static final int phone_recommend_submit_tip = 2131691959;
        /**
         * phone_response_line1 through line5 are 2131691960 to 2131691964, one apart inside the
         * run that starts at phone_problem.
         */
        public static final int phone_response_line1 = 2131691960;
        public static final int phone_response_line2 = 2131691961;
        public static final int phone_response_line3 = 2131691962;
        public static final int phone_response_line4 = 2131691963;
        public static final int phone_response_line5 = 2131691964;
        public static final int phone_service = 2131691965;
        public static final int phone_service_add_desc = 2131691966;
        public static final int phone_service_add_description = 2131691967;
        public static final int phone_service_appoint = 2131691968;
        public static final int phone_service_appoint_confirm = 2131691969;
        public static final int phone_service_appoint_cost = 2131691970;
        public static final int phone_service_appoint_duration = 2131691971;
        public static final int phone_service_appoint_failed = 2131691972;
        public static final int phone_service_appoint_now = 2131691973;
        public static final int phone_service_appoint_status_decline_title = 2131691974;
        public static final int phone_service_appoint_status_expired_detail = 2131691975;
        public static final int phone_service_appoint_status_expired_title = 2131691976;
        public static final int phone_service_appoint_status_subscribed_detail = 2131691977;
        public static final int phone_service_appoint_status_subscribed_title = 2131691978;
        public static final int phone_service_appoint_time = 2131691979;
        public static final int phone_service_appoint_title = 2131691980;
        public static final int phone_service_appointment_tip = 2131691981;
        public static final int phone_service_assess = 2131691982;
        public static final int phone_service_buy_again = 2131691983;
        public static final int phone_service_buy_time = 2131691984;
        public static final int phone_service_call_again = 2131691985;
        public static final int phone_service_call_duration = 2131691986;
        public static final int phone_service_call_later = 2131691987;
        public static final int phone_service_call_now = 2131691988;
        public static final int phone_service_call_time = 2131691989;
        public static final int phone_service_cancel_appoint = 2131691990;
        public static final int phone_service_cancel_dialog_title = 2131691991;
        public static final int phone_service_cancel_empty_toast = 2131691992;
        public static final int phone_service_cancel_reason_hint = 2131691993;
        public static final int phone_service_cancel_title = 2131691994;
        public static final int phone_service_choice = 2131691995;
        public static final int phone_service_common_status_assessed_detail = 2131691996;
        public static final int phone_service_common_status_complete_title = 2131691997;
        /**
         * The widest step among the string identifiers falls here:
         * phone_service_common_status_complete_title is 2131691997 and this field is 2131692496,
         * which is 499 higher. From here through registering_hint, 25 fields take 2131692496 to
         * 2131692520.
         */
        public static final int register_selection_reg_vipcard = 2131692496;
        public static final int register_selection_sms_duplicated = 2131692497;
        public static final int register_selection_sms_duplicated_hint = 2131692498;
        public static final int register_selection_sms_failed = 2131692499;
        public static final int register_selection_sms_failed_hint = 2131692500;
        public static final int register_selection_sms_failed_hint_thirdparty = 2131692501;
        public static final int register_selection_sms_ok = 2131692502;
        public static final int register_selection_sms_reg = 2131692503;
        public static final int register_selection_sms_regging = 2131692504;
        public static final int register_selection_sms_wait = 2131692505;
        public static final int register_selection_step = 2131692506;
        public static final int register_selection_tip_chargefee = 2131692507;
        public static final int register_selection_tip_loginwithothers = 2131692508;
        public static final int register_selection_tip_others = 2131692509;
        public static final int register_selection_tip_sendsms = 2131692510;
        public static final int register_submit = 2131692511;
        public static final int register_succeed = 2131692512;
        public static final int register_terms = 2131692513;
        public static final int register_terms_err = 2131692514;
        public static final int register_terms_new = 2131692515;
        public static final int register_terms_tip = 2131692516;
        public static final int register_title = 2131692517;
        public static final int register_username_err = 2131692518;
        public static final int register_username_hint = 2131692519;
        public static final int registering_hint = 2131692520;
        /**
         * registering_hint is 2131692520 and related_diseases_tab is 2131692522, skipping
         * 2131692521.
         */
        public static final int related_diseases_tab = 2131692522;
        public static final int relation_error = 2131692523;
        public static final int relation_with_you = 2131692524;
        public static final int relevent_news = 2131692526;
        public static final int reload = 2131692527;
        public static final int remain_amount = 2131692529;
        public static final int reply_board_tab_activity_title = 2131692532;
        public static final int reply_in_24_hours = 2131692533;
        public static final int reply_specialist = 2131692534;
        public static final int reply_topic = 2131692535;
        public static final int reselect = 2131692539;
        public static final int reset = 2131692540;
        public static final int retry = 2131692542;
        public static final int reward_home_my_record = 2131692543;
        public static final int reward_home_publish = 2131692544;
        public static final int reward_intro = 2131692545;
        public static final int reward_intro_title = 2131692546;
        public static final int reward_invalid_price = 2131692547;
        public static final int reward_my_detail = 2131692548;
        public static final int reward_my_list = 2131692549;
        public static final int reward_publish_title = 2131692550;
        public static final int reward_put_hint = 2131692551;
        public static final int reward_title = 2131692552;
        /**
         * reward_title is 2131692552 and rmb_logo is 2131692554, skipping 2131692553.
         */
        public static final int rmb_logo = 2131692554;
        public static final int rmb_yuan = 2131692555;
        public static final int satisfaction_activity_title = 2131692558;
        public static final int satisfaction_survey = 2131692559;
        public static final int satisfaction_very_bad = 2131692560;
        public static final int satisfaction_very_good = 2131692561;
        public static final int satisfication = 2131692562;
        /**
         * satisfication is 2131692562 and save_failed is 2131692566, a step of 4.
         */
        public static final int save_failed = 2131692566;
        public static final int save_image_fail = 2131692567;
        public static final int save_success = 2131692570;
        public static final int score_income_verify_going = 2131692571;
        public static final int score_income_verify_reject = 2131692572;
        public static final int search = 2131692573;
        public static final int search_cannot_input_strange_char = 2131692574;
        public static final int search_conent_empty_tip = 2131692575;
        public static final int search_hint = 2131692579;
        public static final int search_history_clear = 2131692580;
        public static final int search_history_clear_success = 2131692581;
        public static final int search_history_confirm_clear = 2131692582;
        public static final int search_history_empty = 2131692583;
        public static final int search_history_placeholder = 2131692584;
        public static final int search_history_title = 2131692585;
        public static final int search_hot = 2131692587;
        public static final int search_input_placeholder = 2131692589;
        public static final int search_menu_title = 2131692590;
        public static final int search_result_can_register = 2131692592;
        public static final int search_result_doctor_qa = 2131692593;
        public static final int search_result_doctor_qa_close = 2131692594;
        public static final int search_result_doctor_served = 2131692595;
        public static final int search_result_doctor_thank_num = 2131692596;
        public static final int search_result_doctor_title = 2131692597;
        public static final int search_result_free_ask = 2131692598;
        public static final int search_result_health_topic_title = 2131692599;
        public static final int search_result_hospital_insurance = 2131692600;
        public static final int search_result_hospital_title = 2131692601;
        public static final int search_result_news_more = 2131692602;
        public static final int search_result_news_title = 2131692603;
        public static final int search_result_possible_diseases_num = 2131692604;
        public static final int search_result_possible_diseases_title = 2131692605;
        public static final int search_result_problems_more = 2131692606;
        public static final int search_result_problems_more_v8 = 2131692607;
        public static final int search_result_problems_title = 2131692608;
        public static final int search_suggestion_clear = 2131692610;
        public static final int search_suggestion_confirm_clear = 2131692611;
        public static final int search_suggestion_hint = 2131692612;
        public static final int search_title = 2131692613;
        public static final int searching = 2131692614;
        public static final int searchresult_activity_title = 2131692615;
        public static final int searchresult_checkup_desc_section_title = 2131692616;
        public static final int searchresult_disease_desc_section_title = 2131692617;
        public static final int searchresult_drug_desc_section_title = 2131692618;
        public static final int searchresult_empty_content = 2131692619;
        public static final int searchresult_fail_content = 2131692620;
        public static final int searchresult_nearby_doctors = 2131692621;
        public static final int searchresult_nearby_pharmacy = 2131692622;
        public static final int searchresult_patient_samples = 2131692623;
        public static final int searchresult_pedia_doctor = 2131692624;
        public static final int searchresult_pedia_section_title = 2131692625;
        public static final int searchresult_possibility_mentioned = 2131692626;
        public static final int searchresult_problem_section_title = 2131692627;
        public static final int searchresult_searching_hint = 2131692628;
        public static final int searchresult_searching_hint_2 = 2131692629;
        public static final int searchresult_similar_title = 2131692630;
        public static final int searchresult_submit_problem = 2131692631;
        public static final int searchresult_title_diseases = 2131692632;
        public static final int searchresult_title_drugs = 2131692633;
        public static final int searchresult_title_related_problem = 2131692634;
        public static final int searchresult_treats_section_title = 2131692635;
        public static final int searchresult_view_more_checkup_info = 2131692636;
        public static final int searchresult_view_more_diseases = 2131692637;
        public static final int searchresult_view_more_drugs_info = 2131692638;
        public static final int searchresult_view_more_problems = 2131692639;
        public static final int second_opinion_tip = 2131692640;
        public static final int security_period_caculation = 2131692641;
        public static final int security_result_hint = 2131692642;
        public static final int security_test_hint = 2131692644;
        public static final int select_advisory_way = 2131692646;
        public static final int select_doc_upgrade = 2131692647;
        public static final int select_doc_upgrade_service = 2131692648;
        public static final int select_doc_upgrade_with_price = 2131692649;
        public static final int select_image_type = 2131692654;
        public static final int select_tag_before_submit = 2131692657;
        public static final int selected_time = 2131692661;
        public static final int self_test_title = 2131692667;
        public static final int self_test_tool = 2131692668;
        public static final int selfcheck_add_condition = 2131692669;
        public static final int selfcheck_clinics_title = 2131692670;
        public static final int selfcheck_disease_title = 2131692671;
        public static final int selfcheck_drugs_title = 2131692672;
        public static final int selfcheck_nearby_hospital_title = 2131692673;
        public static final int selfcheck_symptoms_title = 2131692674;
        public static final int send = 2131692675;
        public static final int send_message_audio_error = 2131692676;
        public static final int send_message_error = 2131692677;
        public static final int send_message_image_error = 2131692678;
        public static final int send_reply_activity_title = 2131692679;
        public static final int serve_people_count = 2131692685;
        public static final int service_clinic_reserve = 2131692687;
        public static final int service_cost = 2131692688;
        public static final int service_desc = 2131692689;
        public static final int service_emergency_call = 2131692690;
        public static final int service_extra_reg = 2131692691;
        public static final int service_family_doctor = 2131692692;
        public static final int service_good_doctor_title = 2131692693;
        public static final int service_history = 2131692694;
        public static final int service_name = 2131692696;
        public static final int service_purchase_num = 2131692699;
        public static final int set_pin_code_hint = 2131692706;
        public static final int set_pin_code_hint_2 = 2131692707;
        public static final int setting_share_content = 2131692713;
        public static final int setting_share_title = 2131692715;
        public static final int setting_share_url = 2131692716;
        public static final int share = 2131692724;
        public static final int share_bitmap_info = 2131692725;
        public static final int share_canceled = 2131692726;
        public static final int share_failed = 2131692727;
        public static final int share_success = 2131692728;
        public static final int share_weixin_logo = 2131692729;
        /**
         * Holds only the number 2131692730; no version text is stored in this class.
         */
        public static final int shipped_ffmpeg_version = 2131692730;
        public static final int shopping_cart_title = 2131692731;
        public static final int shoppint_cart_bottom_check_tip = 2131692732;
        public static final int shoppint_cart_bottom_price_tip = 2131692733;
        public static final int shoppint_cart_bottom_show_price = 2131692734;
        public static final int shoppint_cart_bottom_submit = 2131692735;
        public static final int shoppint_cart_can_not_operating = 2131692736;
        public static final int shoppint_cart_empty = 2131692737;
        public static final int shoppint_cart_head_assistant = 2131692738;
        public static final int shoppint_cart_item_delete = 2131692739;
        public static final int shoppint_cart_item_delete_title = 2131692740;
        public static final int shoppint_cart_item_source = 2131692741;
        public static final int shoppint_cart_over_max_count = 2131692742;
        public static final int shoppint_cart_price_description = 2131692743;
        public static final int shoppint_cart_price_description_free = 2131692744;
        public static final int shoppint_cart_price_description_without_post = 2131692745;
        public static final int should_choose_append_price = 2131692746;
        public static final int show_all_plan = 2131692747;
        /**
         * sign_send_activate_code_app_key and sign_send_activate_code_app_secret hold the numbers
         * 2131692751 and 2131692752 only, with no key or secret text in this class.
         */
        public static final int sign_send_activate_code_app_key = 2131692751;
        public static final int sign_send_activate_code_app_secret = 2131692752;
        public static final int sign_up_vip = 2131692754;
        public static final int similarproblem_activity_title = 2131692755;
        public static final int sina_login = 2131692757;
        public static final int sina_login_v2 = 2131692758;
        public static final int skip = 2131692760;
        public static final int slash = 2131692762;
        public static final int sleep_duration = 2131692764;
        public static final int slefcheck_symptom_selection_title = 2131692767;
        public static final int sms_register_receiver = 2131692770;
        public static final int sns_qzone_share = 2131692771;
        public static final int sns_sms_share = 2131692772;
        public static final int sns_title = 2131692773;
        public static final int sns_weibo_share = 2131692774;
        public static final int sns_wx_share = 2131692775;
        public static final int sns_wx_timeline_share = 2131692776;
        public static final int special_service = 2131692779;
        public static final int special_service_intro_tips = 2131692780;
        public static final int spend_coin_content = 2131692782;
        public static final int star = 2131692791;
        public static final int star_hospital_tab = 2131692792;
        public static final int start_ask_age_tip = 2131692794;
        public static final int start_ask_ask_for_who = 2131692795;
        public static final int start_ask_ask_user_detail = 2131692796;
        public static final int start_ask_back_tip_ok_content = 2131692797;
        public static final int start_ask_back_tip_title = 2131692798;
        public static final int start_ask_by_clinic = 2131692799;
        public static final int start_ask_by_doctor = 2131692800;
        public static final int start_ask_clinic_choose_tip = 2131692801;
        public static final int start_ask_clinic_default_select_tip = 2131692802;
        public static final int start_ask_clinic_hint = 2131692803;
        public static final int start_ask_clinic_title = 2131692804;
        public static final int start_ask_edit_hint = 2131692805;
        public static final int start_ask_next = 2131692806;
        public static final int start_ask_select_image_error = 2131692807;
        public static final int start_ask_select_same_picture_error = 2131692808;
        public static final int start_ask_submit = 2131692809;
        public static final int start_ask_title = 2131692810;
        public static final int start_ask_upload_image = 2131692811;
        public static final int start_ask_upload_image_title_tip = 2131692812;
        public static final int start_camera_fail = 2131692813;
        public static final int status_answered = 2131692814;
        public static final int status_assessed = 2131692815;
        public static final int status_assigned = 2131692816;
        /**
         * The next field, status_closed, is 2131692821, a step of 4 from this field's 2131692817.
         */
        public static final int status_bar_notification_info_overflow = 2131692817;
        public static final int status_closed = 2131692821;
        public static final int status_dead = 2131692822;
        public static final int status_empty = 2131692823;
        public static final int status_forbidden = 2131692824;
        public static final int status_modify_clinic = 2131692825;
        public static final int status_new = 2131692826;
        public static final int status_not_reported = 2131692827;
        public static final int status_recommend = 2131692828;
        public static final int status_refund = 2131692829;
        public static final int status_reported = 2131692830;
        public static final int status_to_assess = 2131692833;
        public static final int status_viewed = 2131692834;
        /**
         * Drawable2 also declares status_waiting, with the unrelated value 2131233039, so the
         * class name has to be written to select one of them.
         */
        public static final int status_waiting = 2131692837;
        public static final int step_calorie_zero_tip = 2131692839;
        public static final int step_no_ehr_tip = 2131692841;
        public static final int step_not_login_tip = 2131692842;
        public static final int stepcounter_5000_steps = 2131692845;
        public static final int stepcounter_calories = 2131692846;
        public static final int stepcounter_coin_taked = 2131692847;
        public static final int stepcounter_coins_add = 2131692848;
        public static final int stepcounter_consume_calories = 2131692849;
        public static final int stepcounter_days = 2131692850;
        public static final int stepcounter_defeat = 2131692851;
        public static final int stepcounter_expired = 2131692852;
        public static final int stepcounter_hint_calories = 2131692853;
        public static final int stepcounter_hint_defeat = 2131692854;
        public static final int stepcounter_hint_no_need_network = 2131692855;
        public static final int stepcounter_max_steps = 2131692856;
        public static final int stepcounter_new_record = 2131692857;
        public static final int stepcounter_record_create_record = 2131692858;
        public static final int stepcounter_record_increment = 2131692859;
        public static final int stepcounter_record_step = 2131692860;
        public static final int stepcounter_steps = 2131692861;
        public static final int stepcounter_take_coin = 2131692862;
        public static final int stepcounter_take_coin_tips = 2131692863;
        public static final int stepcounter_taking_coin = 2131692864;
        public static final int stepcounter_title = 2131692865;
        /**
         * stepcounter_title is 2131692865 and submit is 2131692876, a step of 11.
         */
        public static final int submit = 2131692876;
        public static final int submit_phone_fail = 2131692879;
        public static final int submit_problem_failed = 2131692880;
        public static final int submit_problem_failed_tip = 2131692881;
        public static final int submit_problem_loading_tip = 2131692882;
        public static final int submiting_balance_payment = 2131692884;
        public static final int submiting_phone = 2131692885;
        public static final int submitting = 2131692887;
        public static final int subscribe = 2131692888;
        public static final int suggest_already_feedbacked = 2131692890;
        public static final int suggest_faild = 2131692891;
        public static final int suggest_succeed = 2131692892;
        public static final int suggest_title = 2131692893;
        public static final int suggestion_activity_title = 2131692895;
        public static final int suggestion_callback_title = 2131692897;
        public static final int suggestion_contact_hint = 2131692898;
        public static final int suggestion_input_hint = 2131692899;
        public static final int suggestion_intention_of_recommend = 2131692900;
        public static final int suggestion_leave_tel = 2131692901;
        public static final int suggestion_unchosen = 2131692902;
        public static final int suggestion_your_idea = 2131692903;
        public static final int symptom_self_check = 2131692915;
        public static final int symptoms_choose_at_least_one = 2131692917;
        public static final int tag_info_emtpty_intro = 2131692933;
        public static final int tag_online_referral = 2131692934;
        public static final int take = 2131692935;
        public static final int take_photo_errer = 2131692936;
        public static final int take_photo_no_permission = 2131692937;
        public static final int telecom_balance_pay = 2131692945;
        public static final int telphone_service_title = 2131692946;
        public static final int ten_min = 2131692947;
        public static final int tencent_login = 2131692948;
        public static final int test = 2131692949;
        /**
         * The eight test_* fields take the successive values 2131692950 to 2131692957.
         * test_main_host_for_qc has no online_ counterpart in this class, so the online_* and
         * test_* groups do not pair one to one.
         */
        public static final int test_auth_host = 2131692950;
        public static final int test_countly_secret = 2131692951;
        public static final int test_host = 2131692952;
        public static final int test_img_host = 2131692953;
        public static final int test_main_host = 2131692954;
        public static final int test_main_host_for_qc = 2131692955;
        public static final int test_share_host = 2131692956;
        public static final int test_ssl_host = 2131692957;
        public static final int text_ask_doc_list_title = 2131692959;
        public static final int text_describe_hint_long = 2131692960;
        public static final int text_describe_hint_short = 2131692961;
        public static final int text_problem = 2131692962;
        public static final int text_tel_history = 2131692963;
        public static final int textpay_name = 2131692964;
        public static final int textpay_price = 2131692965;
        public static final int textpay_time = 2131692966;
        public static final int thank_doc_donation_info = 2131692968;
        public static final int thank_doc_donation_show = 2131692969;
        public static final int thank_doctor_activity_title = 2131692970;
        public static final int thank_doctor_comment_go_not = 2131692971;
        public static final int thank_doctor_comment_tip = 2131692972;
        public static final int thank_doctor_conment_goto_thank = 2131692973;
        public static final int thank_doctor_list_activity_title = 2131692974;
        public static final int thank_doctor_list_title = 2131692975;
        public static final int thank_doctor_message_hint = 2131692976;
        public static final int thank_doctor_more = 2131692977;
        public static final int thank_doctor_more_price = 2131692978;
        public static final int thank_doctor_more_price_button = 2131692979;
        public static final int thank_doctor_more_price_exceed = 2131692980;
        public static final int thank_doctor_no_msg = 2131692981;
        public static final int thank_doctor_no_select_price = 2131692982;
        public static final int thank_doctor_pay_price = 2131692983;
        public static final int thank_doctor_pay_tip = 2131692984;
        public static final int thank_doctor_pay_title = 2131692985;
        public static final int thank_doctor_price = 2131692986;
        public static final int thank_doctor_share_detail = 2131692987;
        public static final int thank_doctor_user_no_msg = 2131692988;
        public static final int time = 2131692991;
        public static final int time_out = 2131692992;
        public static final int to_continue = 2131692998;
        public static final int today_volunteer = 2131693001;
        public static final int topic_comment_num = 2131693004;
        public static final int topic_description = 2131693005;
        public static final int topic_doctor_reply_num = 2131693006;
        public static final int topic_doctor_reply_support_canceled = 2131693007;
        public static final int topic_doctor_reply_support_succeded = 2131693008;
        public static final int topic_doctor_thank_num = 2131693009;
        public static final int topic_full_description = 2131693010;
        public static final int topic_history = 2131693011;
        public static final int topic_item_quote = 2131693012;
        public static final int topic_participate = 2131693014;
        public static final int topic_read_num = 2131693015;
        public static final int topic_replies = 2131693016;
        public static final int topic_replies_dialog_ask = 2131693017;
        /**
         * Drawable2 also declares topic_replies_dialog_cancel, at 2131233134. This string field is
         * 2131693018, so the two cannot be swapped for each other.
         */
        public static final int topic_replies_dialog_cancel = 2131693018;
        public static final int topic_replies_dialog_coin = 2131693019;
        public static final int topic_replies_dialog_comment = 2131693020;
        public static final int topic_replies_dialog_comment_no = 2131693021;
        /**
         * Drawable2's topic_replies_dialog_consult is 2131233135, unrelated to this field's
         * 2131693022.
         */
        public static final int topic_replies_dialog_consult = 2131693022;
        public static final int topic_replies_dialog_graph = 2131693023;
        public static final int topic_replies_dialog_price = 2131693024;
        public static final int topic_replies_dialog_success = 2131693025;
        public static final int topic_reply_failed = 2131693026;
        public static final int topic_reply_hint = 2131693027;
        public static final int topic_reply_succeded = 2131693028;
        public static final int topic_support_num = 2131693029;
        public static final int topic_support_tip = 2131693030;
        public static final int topic_title_comment_num = 2131693031;
        public static final int total_need_pay = 2131693032;
        public static final int transfer = 2131693035;
        public static final int unfavor = 2131693049;
        public static final int unfold = 2131693051;
        public static final int unfold_all = 2131693052;
        /**
         * The seven unicom_* fields take the successive values 2131693053 to 2131693059. Each is a
         * plain number, and no configuration text is stored here.
         */
        public static final int unicom_app_id = 2131693053;
        public static final int unicom_balance_pay = 2131693054;
        public static final int unicom_company = 2131693055;
        public static final int unicom_cp_code = 2131693056;
        public static final int unicom_cp_id = 2131693057;
        public static final int unicom_phone = 2131693058;
        public static final int unicom_product = 2131693059;
        public static final int union_card_hint = 2131693060;
        public static final int union_card_pay = 2131693061;
        public static final int unionmain_add_card = 2131693062;
        public static final int unionmain_info_hint = 2131693063;
        public static final int unionmain_mobile_last_4_digits = 2131693064;
        public static final int unionpayresult_back2ask = 2131693065;
        public static final int unionpayresult_back2paymain = 2131693066;
        public static final int unionpayresult_pay_via_alipay = 2131693067;
        public static final int unionpayresult_refresh_balance = 2131693068;
        public static final int unionwaitting4call_processing = 2131693069;
        public static final int unionwaitting4call_waitting = 2131693070;
        public static final int unionwaitting4call_waitting_seconds = 2131693071;
        public static final int unlimited = 2131693073;
        public static final int unlimited_times = 2131693074;
        public static final int update_failed = 2131693077;
        public static final int update_pass_success = 2131693085;
        public static final int update_pass_success_login = 2131693086;
        public static final int update_success = 2131693087;
        public static final int upgrade_to_vip = 2131693090;
        public static final int upload_fail = 2131693091;
        public static final int upload_fail_with_sdcard = 2131693092;
        public static final int upload_failed = 2131693093;
        public static final int upload_failed_message = 2131693094;
        public static final int upload_image_fail = 2131693095;
        public static final int upload_image_fail_tip = 2131693096;
        public static final int upload_partly_failed_message = 2131693097;
        public static final int uploading_hint = 2131693099;
        /**
         * uploading_hint is 2131693099 and url_alipay_gangwan_notify is 2131693116, a step of 17.
         */
        public static final int url_alipay_gangwan_notify = 2131693116;
        public static final int url_alipay_notify = 2131693117;
        public static final int url_scheme = 2131693118;
        public static final int url_scheme_host = 2131693119;
        public static final int use = 2131693120;
        public static final int use_coupon = 2131693121;
        public static final int use_cyvip_card_open_introduction = 2131693123;
        public static final int use_cyvip_card_open_tip = 2131693124;
        public static final int use_cyvip_card_renew_introduction = 2131693125;
        public static final int use_cyvip_card_renew_tip = 2131693126;
        public static final int use_cyvip_card_type_open = 2131693127;
        public static final int use_cyvip_card_type_renew = 2131693128;
        /**
         * use_cyvip_card_type_renew is 2131693128 and this field is 2131693130, skipping
         * 2131693129.
         */
        public static final int use_vip_garsavio_member_bottom_tip = 2131693130;
        public static final int use_vip_garsavio_member_open_tip = 2131693131;
        public static final int use_vip_garsavio_member_renew_bottom_tip = 2131693132;
        public static final int use_vip_garsavio_member_renew_tip = 2131693133;
        public static final int user_comments = 2131693143;
        public static final int user_vip_card = 2131693151;
        public static final int usercenter_create_vip = 2131693155;
        public static final int usercenter_create_vip_other_methods = 2131693156;
        public static final int usercenter_my_account = 2131693158;
        public static final int usercenter_no_nickname = 2131693159;
        public static final int usercenter_not_vip = 2131693160;
        public static final int usercenter_renew_vip = 2131693163;
        public static final int usercenter_renew_vip_alipay_hint = 2131693164;
        /**
         * usercenter_renew_vip_alipay_hint is 2131693164 and wechat_auth_cancel is 2131693278, a
         * step of 114.
         */
        public static final int wechat_auth_cancel = 2131693278;
        public static final int wechat_auth_deny = 2131693279;
        public static final int wechat_login_failed = 2131693282;
        public static final int wechat_retrieving_info = 2131693284;
        public static final int weibo_toast_share_canceled = 2131693290;
        public static final int weibosdk_demo_not_support_api_hint = 2131693293;
        public static final int weixin_share_cancel = 2131693296;
        public static final int weixin_share_deny = 2131693297;
        public static final int weixin_share_success = 2131693298;
        /**
         * At 2131693299, the highest value in StringIds. Integer.MAX_VALUE is 2147483647, which
         * leaves a margin of 15790348, so every literal here fits in an int without a cast.
         */
        public static final int weixin_share_unknown = 2131693299;
    }

    /**
     * Drawable resource identifiers.
     */
    public static final class Drawable2 {
        static {
            // Assigns the blank final icon_load_error declared further down. Java allows this
            // forward use because the simple name stands on the left of an assignment. The field
            // must be assigned exactly once, so adding an initializer to its declaration as well
            // would not compile. The value 2131232047 is one above icon_load_empty (2131232046),
            // matching its place in the list.
            icon_load_error = 2131232047;
        }

        /**
         * Hex and decimal literals give the same kind of int. 0x7f080024 equals 2131230720 + 36 =
         * 2131230756, and because the top hex digit is below 8 the value is positive.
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
        /**
         * 0x7f08005a equals 2131230720 + 90 = 2131230810.
         */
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
         * action_bar_right_selector is 0x7f080063 (2131230819) and this field is 0x7f080067
         * (2131230823), so 0x64 to 0x66 are skipped.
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
         * alipay_sdk_title_background is 0x7f080080 (2131230848) and this field is 0x7f080083
         * (2131230851), a step of 3.
         */
        public static final int arrow_orange_double = 0x7f080083;
        public static final int arrow_right_white = 0x7f080084;
        public static final int askmore_alert = 0x7f080086;
        /**
         * From assess_1 through assess_5_problem_on, 27 fields take 0x7f080087 to 0x7f0800a1 (135
         * to 161 above 0x7f080000) with no gap. No field named assess_4 exists in this class.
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
        public static final int assess_5 = 0x7f08009c;
        public static final int assess_5_off = 0x7f08009d;
        public static final int assess_5_on = 0x7f08009e;
        public static final int assess_5_problem = 0x7f08009f;
        public static final int assess_5_problem_off = 0x7f0800a0;
        public static final int assess_5_problem_on = 0x7f0800a1;
        public static final int assistant_archive_setting = 0x7f0800a2;
        /**
         * assistant_archive_setting is 0x7f0800a2 and this field is 0x7f0800a8, a step of 6.
         */
        public static final int assistant_change_lesson_icon = 0x7f0800a8;
        public static final int assistant_coffee = 0x7f0800a9;
        public static final int assistant_drumstick = 0x7f0800aa;
        public static final int assistant_egg = 0x7f0800ab;
        /**
         * assistant_egg is 0x7f0800ab and assistant_hot is 0x7f0800b4, a step of 9.
         */
        public static final int assistant_hot = 0x7f0800b4;
        public static final int assistant_icecream = 0x7f0800b5;
        public static final int assistant_more = 0x7f0800b6;
        public static final int assistant_popcorn = 0x7f0800b7;
        /**
         * assistant_popcorn is 0x7f0800b7 (183 above 0x7f080000) and this field is 0x7f0800c8
         * (200), a step of 17. assistant_watermelon then jumps to 0x7f0800d3.
         */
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
        /**
         * The four avt_* fields take 0x7f0800e0 to 0x7f0800e3, one apart.
         */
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
        /**
         * badge_green is 0x7f0800f0 and badge_orange is 0x7f0800f2, so 0x7f0800f1 is skipped.
         */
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
         * btn_default_small_pressed is 0x7f08016a (2131231082) and this field is 0x7f08017e
         * (2131231102), a step of 20.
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
        /**
         * btn_white_str_rect is 0x7f08018e and this field is 0x7f080192, a step of 4.
         */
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
        /**
         * button_bkg_gray_40 is 0x7f0801ac and this field is 0x7f0801ae, so 0x7f0801ad is skipped.
         */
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
        /**
         * button_red_pedometer is 0x7f080201 and this field is 0x7f080205, a step of 4.
         */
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
        /**
         * 0x7f080220 equals 2131231264. It lies between choose_clinic_btn_bg_right at 0x7f08021f
         * and circle_badge_red at 0x7f080221, so this field is placed by its number, not by
         * alphabetical order of names.
         */
        public static final int garsavio_logo = 0x7f080220;
        public static final int circle_badge_red = 0x7f080221;
        public static final int circle_gray = 0x7f080223;
        public static final int circle_red = 0x7f080224;
        public static final int circle_red_alpha = 0x7f080225;
        /**
         * Only some clinic_NN numbers have a _color_icon field: 00, 05, 10, 18 and 20 have only
         * _icon. A name such as clinic_05_color_icon therefore does not exist in this class.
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
        public static final int clinic_10_icon = 0x7f080239;
        public static final int clinic_11_color_icon = 0x7f08023a;
        public static final int clinic_11_icon = 0x7f08023b;
        /**
         * The literals switch from hex to decimal here without breaking the sequence.
         * clinic_11_icon is 0x7f08023b = 2131230720 + 571 = 2131231291, and this field is
         * 2131231292.
         */
        public static final int clinic_12_color_icon = 2131231292;
        public static final int clinic_12_icon = 2131231293;
        public static final int clinic_13_color_icon = 2131231294;
        public static final int clinic_13_icon = 2131231295;
        public static final int clinic_14_color_icon = 2131231296;
        public static final int clinic_14_icon = 2131231297;
        public static final int clinic_15_color_icon = 2131231298;
        public static final int clinic_15_icon = 2131231299;
        public static final int clinic_16_color_icon = 2131231300;
        public static final int clinic_16_icon = 2131231301;
        public static final int clinic_17_color_icon = 2131231302;
        public static final int clinic_17_icon = 2131231303;
        public static final int clinic_18_icon = 2131231304;
        public static final int clinic_19_color_icon = 2131231305;
        public static final int clinic_19_icon = 2131231306;
        public static final int clinic_20_icon = 2131231307;
        public static final int clinic_21_color_icon = 2131231308;
        public static final int clinic_21_icon = 2131231309;
        public static final int clinic_22_color_icon = 2131231310;
        public static final int clinic_22_icon = 2131231311;
        public static final int clinic_23_color_icon = 2131231312;
        public static final int clinic_23_icon = 2131231313;
        public static final int clinic_btn_blue = 2131231314;
        public static final int clinic_btn_blue_normal = 2131231315;
        public static final int clinic_btn_blue_press = 2131231316;
        public static final int clinic_btn_disable = 2131231317;
        public static final int clinic_btn_green = 2131231318;
        public static final int clinic_btn_green_normal = 2131231319;
        public static final int clinic_btn_green_press = 2131231320;
        public static final int clinic_home_more_service_bg = 2131231322;
        public static final int clinic_less_arrow = 2131231326;
        public static final int clinic_more_arrow = 2131231327;
        public static final int clinic_service_icon_big = 2131231328;
        public static final int clinic_service_personal_big = 2131231329;
        public static final int clinic_service_phone_big = 2131231330;
        public static final int clinic_service_problem_big = 2131231331;
        public static final int clinic_time_btn = 2131231333;
        public static final int clinic_time_button_disable = 2131231334;
        public static final int clinic_time_button_normal = 2131231335;
        public static final int clinic_time_button_press = 2131231336;
        public static final int clinicdoctor_icon_good = 2131231337;
        public static final int clinicdoctor_icon_quick = 2131231338;
        public static final int close = 2131231339;
        public static final int close_triangle = 2131231340;
        public static final int close_yellow = 2131231341;
        public static final int coin_icon = 2131231344;
        public static final int coin_question_icon = 2131231346;
        public static final int coinexchange_icon_gift = 2131231350;
        public static final int common_ad_cancel = 2131231351;
        public static final int common_ad_tag = 2131231352;
        public static final int common_dialog_bg = 2131231353;
        public static final int common_list_cell_bg = 2131231354;
        public static final int common_list_cell_bg_normal = 2131231355;
        public static final int common_list_cell_bg_pressed = 2131231356;
        /**
         * common_list_cell_bg_pressed is 2131231356 and complete_icon is 2131231373, a step of 17.
         */
        public static final int complete_icon = 2131231373;
        public static final int consultation_search_round_corner = 2131231375;
        public static final int coupon_arrow = 2131231376;
        public static final int coupon_expired = 2131231377;
        public static final int coupon_new = 2131231378;
        public static final int coupon_used = 2131231379;
        public static final int coupons_gray_radius_bkg = 2131231380;
        public static final int coupons_white_radius_bkg = 2131231381;
        public static final int coupons_yellow_radius_bkg = 2131231382;
        public static final int crown = 2131231383;
        public static final int crown_reverse = 2131231384;
        public static final int customer_choice_bg = 2131231387;
        public static final int customer_choice_bottom_selector = 2131231388;
        public static final int customer_choice_top_selector = 2131231389;
        public static final int customer_online_service_icon = 2131231390;
        public static final int customer_service_close_icon = 2131231391;
        public static final int customer_telphone_service_icon = 2131231392;
        public static final int dark_header = 2131231395;
        public static final int dark_header_dither = 2131231396;
        public static final int dash_line = 2131231397;
        public static final int dash_seperator = 2131231398;
        public static final int dashed_rectangle = 2131231399;
        public static final int dashed_rectangle_blue = 2131231400;
        public static final int dashed_rectangle_red = 2131231401;
        public static final int date_wheel_bg = 2131231402;
        public static final int debug = 2131231403;
        public static final int default_doc_portrait = 2131231404;
        public static final int default_doctor_avatar = 2131231405;
        public static final int default_error_placeholder_image = 2131231406;
        public static final int default_placeholder_image = 2131231408;
        public static final int default_portrait = 2131231409;
        public static final int default_ptr_flip = 2131231410;
        public static final int default_ptr_rotate = 2131231411;
        public static final int default_thumb = 2131231412;
        public static final int default_transparent_error_placeholder_image = 2131231413;
        public static final int default_transparent_placeholder_image = 2131231414;
        public static final int default_video_poster = 2131231415;
        public static final int delete_icon = 2131231416;
        public static final int deleteme = 2131231417;
        public static final int design_bottom_navigation_item_background = 2131231419;
        public static final int design_fab_background = 2131231420;
        public static final int design_ic_visibility = 2131231421;
        public static final int design_ic_visibility_off = 2131231422;
        public static final int design_password_eye = 2131231423;
        public static final int design_snackbar_background = 2131231424;
        public static final int dialog_alert_bg_image_viewer = 2131231425;
        public static final int dialog_alert_bkg = 2131231426;
        public static final int dialog_alert_cancel_normal_background = 2131231427;
        public static final int dialog_alert_cancel_selector = 2131231428;
        public static final int dialog_alert_confirm_normal_background = 2131231429;
        public static final int dialog_alert_confirm_selector = 2131231430;
        public static final int dialog_alert_new_background = 2131231431;
        public static final int dialog_alert_ok_normal_background = 2131231432;
        public static final int dialog_bottomcorner_bkg = 2131231433;
        public static final int dialog_button_bkg_choice = 2131231434;
        public static final int dialog_button_bkg_negative = 2131231435;
        public static final int dialog_button_bkg_positive = 2131231436;
        public static final int dialog_button_bkg_red = 2131231437;
        public static final int dialog_confirm_bgk = 2131231440;
        public static final int dialog_confirm_button_bkg = 2131231441;
        public static final int dialog_gray_bkg = 2131231442;
        public static final int dialog_take_coin_bg = 2131231447;
        public static final int dialog_topcorner_bkg = 2131231448;
        public static final int disease_detail_problem_bubble = 2131231451;
        public static final int divider = 2131231452;
        public static final int djt_close = 2131231455;
        public static final int djt_textview_border = 2131231456;
        public static final int doc_detail_is_arbiter_bg = 2131231457;
        public static final int doc_home_back_quote = 2131231458;
        public static final int doc_home_close_quote = 2131231459;
        public static final int doc_home_service_bg = 2131231460;
        public static final int doc_home_service_price = 2131231461;
        public static final int doc_home_service_price_off = 2131231462;
        public static final int doc_home_service_price_on = 2131231463;
        public static final int doc_select_choice_bkg = 2131231464;
        public static final int doc_service_add_reg = 2131231465;
        public static final int doc_service_add_reg_big_bg = 2131231466;
        public static final int doc_service_add_reg_big_bg_famous = 2131231467;
        public static final int doc_service_add_reg_big_off = 2131231468;
        public static final int doc_service_add_reg_big_on = 2131231469;
        public static final int doc_service_add_reg_big_on_famous = 2131231470;
        public static final int doc_service_add_reg_off = 2131231471;
        public static final int doc_service_add_reg_on = 2131231472;
        public static final int doc_service_add_reg_small_bg = 2131231473;
        public static final int doc_service_add_reg_small_off = 2131231474;
        public static final int doc_service_add_reg_small_on = 2131231475;
        public static final int doc_service_default_banner = 2131231476;
        public static final int doc_service_dortor_register_big_bg_famous = 2131231477;
        public static final int doc_service_hospital_guide = 2131231478;
        public static final int doc_service_hospital_guide_big_bg = 2131231479;
        public static final int doc_service_hospital_guide_big_bg_famous = 2131231480;
        public static final int doc_service_hospital_guide_big_off = 2131231481;
        public static final int doc_service_hospital_guide_big_on = 2131231482;
        public static final int doc_service_hospital_guide_big_on_famous = 2131231483;
        public static final int doc_service_hospital_guide_off = 2131231484;
        public static final int doc_service_hospital_guide_on = 2131231485;
        public static final int doc_service_hospital_guide_small_bg = 2131231486;
        public static final int doc_service_hospital_guide_small_off = 2131231487;
        public static final int doc_service_hospital_guide_small_on = 2131231488;
        public static final int doc_service_online_status = 2131231489;
        public static final int doc_service_personal = 2131231490;
        public static final int doc_service_personal_big_bg = 2131231491;
        public static final int doc_service_personal_big_bg_famous = 2131231492;
        public static final int doc_service_personal_doc_big_off = 2131231493;
        public static final int doc_service_personal_doc_big_on = 2131231494;
        public static final int doc_service_personal_doc_big_on_famous = 2131231495;
        public static final int doc_service_personal_doc_off = 2131231496;
        public static final int doc_service_personal_doc_on = 2131231497;
        public static final int doc_service_personal_doc_small_off = 2131231498;
        public static final int doc_service_personal_doc_small_on = 2131231499;
        public static final int doc_service_personal_small_bg = 2131231500;
        public static final int doc_service_phone = 2131231501;
        public static final int doc_service_phone_big_bg = 2131231502;
        public static final int doc_service_phone_big_bg_famous = 2131231503;
        public static final int doc_service_phone_big_off = 2131231504;
        public static final int doc_service_phone_big_on = 2131231505;
        public static final int doc_service_phone_big_on_famous = 2131231506;
        /**
         * doc_service_phone_big_on_famous is 2131231506 and this field is 2131231508, skipping
         * 2131231507. doc_service_problem_off further down skips 2131231519 in the same way.
         */
        public static final int doc_service_phone_off = 2131231508;
        public static final int doc_service_phone_on = 2131231509;
        public static final int doc_service_phone_small_bg = 2131231510;
        public static final int doc_service_phone_small_off = 2131231511;
        public static final int doc_service_phone_small_on = 2131231512;
        public static final int doc_service_problem = 2131231513;
        public static final int doc_service_problem_big_bg = 2131231514;
        public static final int doc_service_problem_big_bg_famous = 2131231515;
        public static final int doc_service_problem_big_off = 2131231516;
        public static final int doc_service_problem_big_on = 2131231517;
        public static final int doc_service_problem_big_on_famous = 2131231518;
        public static final int doc_service_problem_off = 2131231520;
        public static final int doc_service_problem_on = 2131231521;
        public static final int doc_service_problem_small_bg = 2131231522;
        public static final int doc_service_problem_small_off = 2131231523;
        public static final int doc_service_problem_small_on = 2131231524;
        public static final int doc_service_register_big_bg = 2131231525;
        public static final int doc_service_register_big_bg_famous = 2131231526;
        public static final int doc_service_register_big_off = 2131231527;
        public static final int doc_service_register_big_on = 2131231528;
        public static final int doc_service_register_big_on_famous = 2131231529;
        public static final int doc_service_shadow = 2131231530;
        public static final int doc_service_video_big_bg = 2131231531;
        public static final int doc_service_video_big_bg_famous = 2131231532;
        public static final int doc_service_video_big_off = 2131231533;
        public static final int doc_service_video_big_on = 2131231534;
        public static final int doc_service_video_big_on_famous = 2131231535;
        public static final int doc_service_video_small_bg = 2131231536;
        public static final int doc_service_video_small_off = 2131231537;
        public static final int doc_service_video_small_on = 2131231538;
        /**
         * doc_service_video_small_on is 2131231538 and doctor_home_more is 2131231545, a step of
         * 7.
         */
        public static final int doctor_home_more = 2131231545;
        public static final int doctor_home_service_volunteer_bg = 2131231546;
        public static final int doctor_image_bubble = 2131231547;
        public static final int doctor_pic = 2131231548;
        public static final int doctor_replay_toast_close = 2131231549;
        public static final int dot_gray = 2131231551;
        public static final int dot_red = 2131231554;
        public static final int dot_red_f00 = 2131231555;
        public static final int dot_red_tip_5_5 = 2131231556;
        public static final int dot_steps_current = 2131231557;
        public static final int dot_steps_finished = 2131231558;
        public static final int dot_steps_unfinished = 2131231559;
        public static final int down = 2131231562;
        public static final int download_app_dialog_points = 2131231563;
        public static final int drug_detail_nearby_store_bg = 2131231564;
        public static final int drug_detail_nearby_store_bg_normal = 2131231565;
        public static final int drug_detail_nearby_store_bg_pressed = 2131231566;
        public static final int edit_bkg_white_40 = 2131231568;
        public static final int edittext_bkg_gray = 2131231569;
        public static final int ehr_abnormal = 2131231570;
        public static final int ehr_btn_edit = 2131231571;
        public static final int ehr_button_bkg_green = 2131231572;
        public static final int ehr_diet = 2131231573;
        public static final int ehr_ok = 2131231574;
        public static final int ehr_sports = 2131231575;
        public static final int emergency_call_guide_1 = 2131231576;
        public static final int emergency_call_guide_2 = 2131231577;
        public static final int emergency_call_guide_3 = 2131231578;
        public static final int empty_icon = 2131231579;
        public static final int exchange_mount_ico = 2131231580;
        public static final int expert_consultation = 2131231581;
        public static final int family_doc_msg_list_bubble = 2131231582;
        public static final int family_doc_pay_doc_name_bg = 2131231583;
        public static final int famous_doctor_cell_dash = 2131231584;
        public static final int famous_doctor_recommend = 2131231585;
        public static final int famous_logo = 2131231586;
        public static final int female_back_arm = 2131231587;
        public static final int female_back_back = 2131231588;
        public static final int female_back_butt = 2131231589;
        public static final int female_back_head = 2131231590;
        public static final int female_back_leg = 2131231591;
        public static final int female_back_neck = 2131231592;
        public static final int female_front_arm = 2131231593;
        public static final int female_front_basin = 2131231594;
        public static final int female_front_belly = 2131231595;
        public static final int female_front_chest = 2131231596;
        public static final int female_front_head = 2131231597;
        public static final int female_front_leg = 2131231598;
        public static final int female_front_neck = 2131231599;
        public static final int filter_arrow = 2131231600;
        public static final int find_doc_icon_famous_grab = 2131231602;
        public static final int find_doc_icon_volunteer = 2131231603;
        public static final int find_doc_new_tag = 2131231604;
        public static final int find_doctor_filter_complete_btn_bg = 2131231605;
        public static final int find_doctor_service_bg = 2131231606;
        public static final int find_doctor_service_checked = 2131231607;
        public static final int find_doctor_service_normal = 2131231608;
        public static final int find_doctor_special_service = 2131231609;
        public static final int free_doc_choose_bg = 2131231614;
        public static final int free_doc_not_choose_bg = 2131231615;
        public static final int gold_icon_light = 2131231617;
        public static final int good_doc_tag_bg = 2131231618;
        public static final int gray_dot = 2131231621;
        public static final int gray_right_arrow = 2131231622;
        public static final int gray_stroke_bg = 2131231624;
        public static final int green_arrow_up = 2131231626;
        public static final int green_badge_service = 2131231627;
        public static final int green_bg_shape = 2131231629;
        public static final int green_bg_shape_for_phone_recommend = 2131231630;
        public static final int green_card_consultant = 2131231631;
        public static final int green_card_expert = 2131231632;
        public static final int green_card_explanation = 2131231633;
        public static final int green_card_free = 2131231634;
        public static final int green_card_vip = 2131231635;
        public static final int green_card_vip_icon = 2131231636;
        public static final int green_cb = 2131231637;
        public static final int green_cb_default = 2131231638;
        public static final int green_cb_selector = 2131231639;
        public static final int group_title_background_element = 2131231646;
        public static final int grouped_list_bkg = 2131231647;
        public static final int grouped_list_bkg_40 = 2131231648;
        public static final int grouped_list_bkg_40_2 = 2131231649;
        public static final int grouped_list_bkg_40_3 = 2131231650;
        public static final int grouped_list_bkg_yellow = 2131231651;
        public static final int grouped_list_bottom_cell = 2131231652;
        public static final int grouped_list_bottom_cell_pedometer = 2131231653;
        public static final int grouped_list_horizontal_first_selector = 2131231654;
        public static final int grouped_list_horizontal_last_selector = 2131231655;
        public static final int grouped_list_horizontal_list_view = 2131231656;
        public static final int grouped_list_lower_cell_bkg = 2131231657;
        public static final int grouped_list_lower_cell_bkg_40 = 2131231658;
        public static final int grouped_list_lower_cell_bkg_normal = 2131231659;
        public static final int grouped_list_lower_cell_bkg_normal_40 = 2131231660;
        public static final int grouped_list_lower_cell_bkg_pressed = 2131231661;
        public static final int grouped_list_lower_cell_bkg_pressed_40 = 2131231662;
        public static final int grouped_list_lower_half_bkg = 2131231663;
        public static final int grouped_list_middle_cell_bkg = 2131231664;
        public static final int grouped_list_middle_cell_bkg_40 = 2131231665;
        public static final int grouped_list_middle_cell_bkg_normal = 2131231666;
        public static final int grouped_list_middle_cell_bkg_normal_40 = 2131231667;
        public static final int grouped_list_middle_cell_bkg_pressed = 2131231668;
        public static final int grouped_list_middle_cell_bkg_pressed_40 = 2131231669;
        public static final int grouped_list_middle_half_bkg = 2131231670;
        public static final int grouped_list_middle_selector = 2131231671;
        public static final int grouped_list_section_footer_bkg = 2131231672;
        public static final int grouped_list_single_cell_bkg = 2131231673;
        public static final int grouped_list_single_cell_bkg_40 = 2131231674;
        public static final int grouped_list_single_cell_bkg_normal = 2131231675;
        public static final int grouped_list_single_cell_bkg_normal_40 = 2131231676;
        public static final int grouped_list_single_cell_bkg_pressed = 2131231677;
        public static final int grouped_list_single_cell_bkg_pressed_40 = 2131231678;
        public static final int grouped_list_upper_cell_bkg = 2131231679;
        public static final int grouped_list_upper_cell_bkg_40 = 2131231680;
        public static final int grouped_list_upper_cell_bkg_normal = 2131231681;
        public static final int grouped_list_upper_cell_bkg_normal_40 = 2131231682;
        public static final int grouped_list_upper_cell_bkg_pressed = 2131231683;
        public static final int grouped_list_upper_cell_bkg_pressed_40 = 2131231684;
        public static final int grouped_list_upper_half_bkg = 2131231685;
        /**
         * grouped_list_upper_half_bkg is 2131231685 and health_plan_new_icon is 2131231703, a step
         * of 18.
         */
        public static final int health_plan_new_icon = 2131231703;
        public static final int health_test_joined_bg = 2131231712;
        public static final int help_icon = 2131231714;
        public static final int help_icon_white = 2131231715;
        public static final int history_icon_personal = 2131231730;
        public static final int horizontal_dotted_line = 2131231740;
        public static final int hosp_guide_plus = 2131231741;
        public static final int hosp_guide_substract = 2131231742;
        public static final int hospital_default = 2131231743;
        public static final int hospital_empty = 2131231744;
        public static final int ic_all_back = 2131231747;
        public static final int ic_clear_gray = 2131231748;
        public static final int ic_clinic_angiocarpy = 2131231749;
        public static final int ic_clinic_angiocarpy_gray = 2131231750;
        public static final int ic_clinic_anorectal = 2131231751;
        public static final int ic_clinic_anorectal_gray = 2131231752;
        public static final int ic_clinic_arthrophlogosis = 2131231753;
        public static final int ic_clinic_arthrophlogosis_gray = 2131231754;
        public static final int ic_clinic_dermatology = 2131231755;
        public static final int ic_clinic_dermatology_gray = 2131231756;
        public static final int ic_clinic_endocrinology = 2131231757;
        public static final int ic_clinic_endocrinology_gray = 2131231758;
        public static final int ic_clinic_gastroenterology = 2131231759;
        public static final int ic_clinic_gastroenterology_gray = 2131231760;
        public static final int ic_clinic_hepatobiliary = 2131231761;
        public static final int ic_clinic_hepatobiliary_gray = 2131231762;
        public static final int ic_clinic_neurology = 2131231763;
        public static final int ic_clinic_neurology_gray = 2131231764;
        public static final int ic_clinic_ophthalmology = 2131231765;
        public static final int ic_clinic_ophthalmology_gray = 2131231766;
        public static final int ic_clinic_otolaryngology = 2131231767;
        public static final int ic_clinic_otolaryngology_gray = 2131231768;
        public static final int ic_clinic_psychological = 2131231771;
        public static final int ic_clinic_psychological_gray = 2131231772;
        public static final int ic_clinic_respiration = 2131231773;
        public static final int ic_clinic_respiration_gray = 2131231774;
        public static final int ic_clinic_rheumatism = 2131231775;
        public static final int ic_clinic_rheumatism_gray = 2131231776;
        public static final int ic_clinic_sexually = 2131231777;
        public static final int ic_clinic_sexually_gray = 2131231778;
        public static final int ic_clinic_spine = 2131231779;
        public static final int ic_clinic_spine_gray = 2131231780;
        public static final int ic_clinic_surgery = 2131231781;
        public static final int ic_clinic_surgery_gray = 2131231782;
        public static final int ic_clinic_traumatology = 2131231785;
        public static final int ic_clinic_traumatology_gray = 2131231786;
        public static final int ic_clinic_urinary = 2131231787;
        public static final int ic_clinic_urinary_gray = 2131231788;
        public static final int ic_coupon_instructions = 2131231789;
        public static final int ic_coupon_mine = 2131231790;
        public static final int ic_coupon_used = 2131231791;
        public static final int ic_doc_drawback = 2131231792;
        public static final int ic_doc_home_ab_share = 2131231793;
        public static final int ic_doc_home_ad_back = 2131231794;
        public static final int ic_doc_home_nostar = 2131231795;
        public static final int ic_doc_home_regard = 2131231796;
        public static final int ic_doc_home_star = 2131231797;
        public static final int ic_doc_home_stared = 2131231798;
        public static final int ic_doc_rcm_no_doc = 2131231799;
        public static final int ic_doc_reco_tips_info = 2131231800;
        public static final int ic_emoji_default = 2131231802;
        public static final int ic_item_more = 2131231806;
        public static final int ic_item_search = 2131231807;
        public static final int ic_launcher = 2131231808;
        public static final int ic_level_badge = 2131231809;
        public static final int ic_light_down_arrow = 2131231810;
        public static final int ic_light_more_arrow = 2131231811;
        public static final int ic_light_up_arrow = 2131231812;
        public static final int ic_money_2 = 2131231824;
        public static final int ic_more_arrow_white = 2131231825;
        public static final int ic_mtrl_chip_checked_black = 2131231826;
        public static final int ic_mtrl_chip_checked_circle = 2131231827;
        public static final int ic_mtrl_chip_close_circle = 2131231828;
        public static final int ic_phone = 2131231831;
        public static final int ic_phone_service = 2131231832;
        public static final int ic_phone_service_yellow_line = 2131231833;
        public static final int ic_red_badge = 2131231837;
        public static final int ic_search_gray = 2131231839;
        public static final int ic_search_result_diseases = 2131231840;
        public static final int ic_search_result_diseases_list = 2131231841;
        public static final int ic_search_result_doctor = 2131231842;
        public static final int ic_search_result_drug = 2131231843;
        public static final int ic_search_result_has_more = 2131231844;
        public static final int ic_search_result_hospital = 2131231845;
        public static final int ic_search_result_news = 2131231846;
        public static final int ic_search_result_problem = 2131231847;
        public static final int ic_search_result_recommend_hospital = 2131231848;
        public static final int ic_search_result_special_service = 2131231849;
        public static final int ic_search_suggestion_item_delete_v8 = 2131231850;
        public static final int ic_security_month_left = 2131231851;
        public static final int ic_security_month_right = 2131231852;
        public static final int ic_security_test_add = 2131231853;
        public static final int ic_selected_symbol = 2131231854;
        public static final int ic_sign_mentrual_period = 2131231855;
        public static final int ic_sign_ovulatory_period = 2131231856;
        public static final int ic_sign_security_period = 2131231857;
        public static final int ic_sign_today = 2131231858;
        public static final int ic_snappingstepper_minus = 2131231859;
        public static final int ic_snappingstepper_plus = 2131231860;
        public static final int ic_successful = 2131231861;
        public static final int ic_support = 2131231862;
        public static final int ic_support_checked = 2131231863;
        public static final int ic_support_uncheck = 2131231864;
        public static final int ic_unfinished = 2131231868;
        public static final int ic_unsuccessful = 2131231869;
        public static final int ic_unsupport = 2131231870;
        public static final int ic_unsupport_checked = 2131231871;
        public static final int ic_unsupport_uncheck = 2131231872;
        public static final int icon = 2131231873;
        public static final int icon_ad = 2131231874;
        public static final int icon_add_green = 2131231876;
        public static final int icon_add_unioncard = 2131231877;
        public static final int icon_addreg_circle_checked = 2131231878;
        public static final int icon_app_pedo_notification = 2131231882;
        public static final int icon_arrow_down = 2131231885;
        public static final int icon_arrow_right = 2131231886;
        public static final int icon_arrow_right_gray = 2131231887;
        public static final int icon_arrow_up = 2131231888;
        public static final int icon_back_gray_press = 2131231890;
        public static final int icon_back_gray_selector = 2131231891;
        public static final int icon_back_normal = 2131231892;
        public static final int icon_back_pressed = 2131231893;
        public static final int icon_back_white = 2131231894;
        public static final int icon_boy = 2131231895;
        public static final int icon_button_selected = 2131231896;
        public static final int icon_button_unselected = 2131231897;
        public static final int icon_buy_drug_card_normal = 2131231898;
        public static final int icon_buy_drug_card_pressed = 2131231899;
        public static final int icon_buy_drugs_double_right = 2131231900;
        public static final int icon_change_side = 2131231901;
        public static final int icon_checkbox_checked = 2131231903;
        public static final int icon_choco = 2131231904;
        public static final int icon_choice_off = 2131231905;
        public static final int icon_choice_off_doc_select = 2131231906;
        public static final int icon_choice_on = 2131231907;
        public static final int icon_choice_on_doc_select = 2131231908;
        public static final int icon_choice_square_off = 2131231909;
        public static final int icon_choice_square_on = 2131231910;
        public static final int icon_garsavio_member_diamond = 2131231911;
        public static final int icon_garsavio_member_gold = 2131231912;
        public static final int icon_garsavio_member_introduction_item = 2131231913;
        public static final int icon_garsavio_member_silver = 2131231914;
        public static final int icon_clinic_doc_home_right = 2131231915;
        public static final int icon_clock_small = 2131231916;
        public static final int icon_close_white = 2131231919;
        public static final int icon_coffee = 2131231920;
        public static final int icon_coin = 2131231921;
        public static final int icon_coin_arrow = 2131231922;
        public static final int icon_coin_lack = 2131231923;
        public static final int icon_comment_doctor_good = 2131231929;
        public static final int icon_comment_ok = 2131231930;
        public static final int icon_comment_star = 2131231931;
        public static final int icon_comment_star_gray = 2131231932;
        public static final int icon_comment_star_off = 2131231933;
        public static final int icon_comment_star_on = 2131231934;
        public static final int icon_community_reply = 2131231936;
        public static final int icon_consultation_summary = 2131231938;
        public static final int icon_coupon = 2131231939;
        public static final int icon_crisps = 2131231940;
        public static final int icon_default_portrait_myproblem_assistant = 2131231941;
        public static final int icon_default_user_photo = 2131231942;
        public static final int icon_del = 2131231943;
        public static final int icon_delete = 2131231944;
        public static final int icon_doc_select_free = 2131231945;
        public static final int icon_doctor_assess_coupon_bg = 2131231946;
        public static final int icon_doctor_follow_add = 2131231947;
        public static final int icon_doctor_post_bubble_normal_white = 2131231948;
        public static final int icon_done_green = 2131231949;
        public static final int icon_done_green_bigger = 2131231950;
        public static final int icon_download = 2131231952;
        public static final int icon_ehr_diet = 2131231953;
        public static final int icon_ehr_empty = 2131231954;
        public static final int icon_ehr_tool_add = 2131231955;
        public static final int icon_ehr_tool_blood_pressure = 2131231956;
        public static final int icon_ehr_tool_body_temerature = 2131231957;
        public static final int icon_ehr_tool_diet = 2131231958;
        public static final int icon_ehr_tool_glucose = 2131231959;
        public static final int icon_ehr_tool_heart_rate = 2131231960;
        public static final int icon_ehr_tool_selected = 2131231961;
        public static final int icon_ehr_tool_sport = 2131231962;
        public static final int icon_ehr_tool_step = 2131231963;
        public static final int icon_ehr_tool_weight = 2131231964;
        public static final int icon_empty_view = 2131231965;
        public static final int icon_famous_doc_news_favor = 2131231966;
        public static final int icon_famous_doc_news_share = 2131231967;
        public static final int icon_favor = 2131231968;
        public static final int icon_favor_green = 2131231970;
        public static final int icon_favored = 2131231972;
        public static final int icon_flowers = 2131231975;
        public static final int icon_flowers_new = 2131231976;
        public static final int icon_fried = 2131231977;
        public static final int icon_girl = 2131231978;
        public static final int icon_gold_green_border = 2131231979;
        public static final int icon_green_checkbox_normal = 2131231980;
        public static final int icon_green_checkbox_pressed = 2131231981;
        public static final int icon_health_card_blood_pressure = 2131231985;
        public static final int icon_health_card_body_temperature = 2131231986;
        public static final int icon_health_card_diet = 2131231987;
        public static final int icon_health_card_glucose = 2131231988;
        public static final int icon_health_card_heart_rate = 2131231989;
        public static final int icon_health_card_sport = 2131231990;
        public static final int icon_health_card_step = 2131231991;
        public static final int icon_health_card_weight = 2131231992;
        public static final int icon_heart_service = 2131231994;
        /**
         * icon_heart_service is 2131231994 and this field is 2131232020, a step of 26.
         */
        public static final int icon_hosp_guide_plus = 2131232020;
        public static final int icon_hosp_guide_plus_white = 2131232021;
        public static final int icon_hosp_guide_substract = 2131232022;
        public static final int icon_hosp_guide_substract_white = 2131232023;
        public static final int icon_icecream = 2131232024;
        public static final int icon_last_login = 2131232026;
        public static final int icon_left_content_bubble = 2131232027;
        public static final int icon_limitedbuy_doclist_act_time = 2131232028;
        public static final int icon_limitedbuy_promotion_encore = 2131232029;
        public static final int icon_limitedbuy_promotion_hot = 2131232030;
        public static final int icon_limitedbuy_promotion_new = 2131232031;
        public static final int icon_limitedbuy_promotion_rec = 2131232032;
        public static final int icon_limitedbuy_promotion_rush = 2131232033;
        public static final int icon_limitedbuy_promotion_seckil = 2131232034;
        public static final int icon_live_banner_down = 2131232035;
        public static final int icon_live_banner_up = 2131232036;
        public static final int icon_live_bubble_left = 2131232037;
        public static final int icon_live_bubble_right = 2131232038;
        public static final int icon_live_inputbar_image = 2131232039;
        public static final int icon_live_inputbar_voice = 2131232040;
        public static final int icon_live_introduction_arrow = 2131232041;
        public static final int icon_live_role_manager = 2131232042;
        public static final int icon_live_role_presenter = 2131232043;
        public static final int icon_live_type_graph = 2131232044;
        public static final int icon_live_type_video = 2131232045;
        /**
         * At 2131232046, this field is a constant variable like its neighbours, unlike
         * icon_load_error just below.
         */
        public static final int icon_load_empty = 2131232046;
        /**
         * Has no initializer, so it is not a constant variable. It cannot be a switch case label
         * or an annotation value, its value is fetched from Drawable2 at run time, and reading it
         * from another class runs Drawable2's static initialization first. Its only assignment is
         * in the static block at the top of this class.
         */
        public static final int icon_load_error;
        /**
         * icon_load_error's value, 2131232047, is followed by this field at 2131232057, a step of
         * 10.
         */
        public static final int icon_meat = 2131232057;
        public static final int icon_medicine_detial_tick = 2131232059;
        public static final int icon_menu_indicator = 2131232060;
        public static final int icon_minus = 2131232061;
        public static final int icon_minus_selected = 2131232062;
        public static final int icon_msg_green = 2131232063;
        public static final int icon_my_doctor_list_find_doctor = 2131232064;
        public static final int icon_nearby_drive = 2131232067;
        public static final int icon_nearby_driving = 2131232068;
        public static final int icon_nearby_transit = 2131232069;
        public static final int icon_nearby_transiting = 2131232070;
        public static final int icon_nearby_walk = 2131232071;
        public static final int icon_nearby_walking = 2131232072;
        public static final int icon_no_search_content = 2131232074;
        public static final int icon_nuts = 2131232075;
        public static final int icon_orange_line = 2131232076;
        public static final int icon_others_problem_ask_cheked = 2131232077;
        public static final int icon_patient_review_good_assess = 2131232078;
        public static final int icon_patient_review_thank_doc = 2131232079;
        public static final int icon_pay_telecom = 2131232080;
        public static final int icon_pedometer_dailystep_left = 2131232082;
        public static final int icon_pedometer_dailystep_right = 2131232083;
        public static final int icon_pencil_gray = 2131232086;
        public static final int icon_phone_brown = 2131232089;
        public static final int icon_phone_complete = 2131232090;
        public static final int icon_phone_direct_tip = 2131232091;
        public static final int icon_phone_pay_success = 2131232094;
        public static final int icon_phone_recommend_left = 2131232095;
        public static final int icon_phone_recommend_right = 2131232096;
        public static final int icon_plus = 2131232097;
        public static final int icon_plus_selected = 2131232098;
        public static final int icon_popup_expend_menu_direct_down = 2131232099;
        public static final int icon_popup_expend_menu_direct_up = 2131232100;
        public static final int icon_possible_diseases = 2131232101;
        public static final int icon_problem_doc_post_clinic_appoint = 2131232106;
        public static final int icon_problem_doc_post_reward = 2131232107;
        public static final int icon_problem_post_card_subcard = 2131232108;
        public static final int icon_problem_post_card_subcard_yellow = 2131232109;
        public static final int icon_problem_post_card_system_ask = 2131232110;
        public static final int icon_problem_post_specail_service = 2131232111;
        public static final int icon_problem_survey_table = 2131232112;
        public static final int icon_problem_topic = 2131232113;
        public static final int icon_quick_ask = 2131232115;
        public static final int icon_radio_btn = 2131232116;
        public static final int icon_radio_btn_unchecked = 2131232117;
        public static final int icon_rating_star_full = 2131232121;
        public static final int icon_rating_star_small_empty = 2131232122;
        public static final int icon_rating_star_small_full = 2131232123;
        public static final int icon_recommend_reason = 2131232128;
        public static final int icon_recommend_reason_tag = 2131232129;
        public static final int icon_referral_tip = 2131232133;
        public static final int icon_refund_fail = 2131232135;
        public static final int icon_refund_succeed = 2131232136;
        public static final int icon_right_arrow_yellow = 2131232138;
        public static final int icon_right_content_bubble = 2131232139;
        public static final int icon_sc_arm = 2131232140;
        public static final int icon_sc_arm_gray = 2131232141;
        public static final int icon_sc_ass = 2131232142;
        public static final int icon_sc_ass_gray = 2131232143;
        public static final int icon_sc_back = 2131232144;
        public static final int icon_sc_back_gray = 2131232145;
        public static final int icon_sc_belly = 2131232146;
        public static final int icon_sc_belly_gray = 2131232147;
        public static final int icon_sc_body = 2131232148;
        public static final int icon_sc_body_gray = 2131232149;
        public static final int icon_sc_chest = 2131232150;
        public static final int icon_sc_chest_gray = 2131232151;
        public static final int icon_sc_child = 2131232152;
        public static final int icon_sc_child_gray = 2131232153;
        public static final int icon_sc_female = 2131232154;
        public static final int icon_sc_female_gray = 2131232155;
        public static final int icon_sc_genitals_female = 2131232156;
        public static final int icon_sc_genitals_female_gray = 2131232157;
        public static final int icon_sc_genitals_male = 2131232158;
        public static final int icon_sc_genitals_male_gray = 2131232159;
        public static final int icon_sc_head = 2131232160;
        public static final int icon_sc_head_gray = 2131232161;
        public static final int icon_sc_leg = 2131232162;
        public static final int icon_sc_leg_gray = 2131232163;
        public static final int icon_sc_male = 2131232164;
        public static final int icon_sc_male_gray = 2131232165;
        public static final int icon_sc_neck = 2131232166;
        public static final int icon_sc_neck_gray = 2131232167;
        public static final int icon_sc_old = 2131232168;
        public static final int icon_sc_old_gray = 2131232169;
        public static final int icon_sc_pelvis = 2131232170;
        public static final int icon_sc_pelvis_gray = 2131232171;
        public static final int icon_sc_skin = 2131232172;
        public static final int icon_sc_skin_gray = 2131232173;
        public static final int icon_sc_work = 2131232174;
        public static final int icon_sc_work_gray = 2131232175;
        public static final int icon_search = 2131232176;
        public static final int icon_search_bar = 2131232177;
        public static final int icon_search_edit = 2131232178;
        public static final int icon_search_failure = 2131232179;
        public static final int icon_search_pedia = 2131232180;
        public static final int icon_search_result_treat = 2131232181;
        public static final int icon_search_suggestion_delete = 2131232182;
        public static final int icon_search_suggestion_item_arrow_right = 2131232183;
        public static final int icon_search_suggestion_item_delete = 2131232184;
        public static final int icon_search_suggestion_search = 2131232185;
        public static final int icon_selected = 2131232186;
        public static final int icon_server_recommend_tag = 2131232187;
        public static final int icon_share_qq_friends = 2131232192;
        public static final int icon_share_qzone = 2131232193;
        public static final int icon_share_red = 2131232194;
        public static final int icon_share_sms = 2131232195;
        public static final int icon_share_weibo_light = 2131232196;
        public static final int icon_share_weixin = 2131232197;
        public static final int icon_share_weixin_friends = 2131232198;
        public static final int icon_shopping_cart = 2131232199;
        public static final int icon_shopping_cart_pharmacy_logo = 2131232200;
        public static final int icon_shopping_cart_pharmacy_tag = 2131232201;
        public static final int icon_smart_drugs_box = 2131232204;
        public static final int icon_star_flower_yellow = 2131232205;
        public static final int icon_star_normal = 2131232206;
        public static final int icon_star_normal_gray = 2131232207;
        public static final int icon_star_normal_light = 2131232208;
        public static final int icon_star_pressed = 2131232209;
        public static final int icon_start = 2131232210;
        public static final int icon_switch_off = 2131232215;
        public static final int icon_switch_on = 2131232216;
        public static final int icon_tag_for_famous_doctor = 2131232217;
        public static final int icon_telephone_green = 2131232219;
        public static final int icon_telephone_green_stroke = 2131232220;
        public static final int icon_thank_doc = 2131232221;
        public static final int icon_thank_doctor_keyboard_delete = 2131232222;
        public static final int icon_thank_doctor_message_more = 2131232223;
        public static final int icon_thank_doctor_more_price = 2131232224;
        public static final int icon_topic_replies_dialog_select = 2131232225;
        public static final int icon_topic_replies_dialog_unselect = 2131232226;
        public static final int icon_unfavored_green = 2131232228;
        public static final int icon_union = 2131232229;
        public static final int icon_video_center = 2131232234;
        public static final int icon_warning = 2131232237;
        public static final int icon_yoghourt = 2131232239;
        public static final int image_gridview_add_pic = 2131232240;
        public static final int image_picked_arrow = 2131232242;
        public static final int image_picker_button_bkg_green = 2131232243;
        public static final int image_picker_checkbox_bg = 2131232244;
        public static final int image_picker_list_camera = 2131232245;
        public static final int image_picker_select_photo = 2131232246;
        public static final int image_picker_take_photo = 2131232247;
        public static final int image_unpicked_arrow = 2131232254;
        public static final int imageviewer_dialog_btn_bg_negative = 2131232255;
        public static final int imageviewer_dialog_btn_bg_positive = 2131232256;
        public static final int imageviewpager_reload_bg = 2131232257;
        public static final int img_down = 2131232258;
        public static final int img_news_default = 2131232267;
        public static final int index_garsavio_logo_40 = 2131232269;
        public static final int indicator_arrow = 2131232271;
        public static final int indicator_autocrop = 2131232272;
        public static final int indicator_bg_bottom = 2131232273;
        public static final int indicator_bg_top = 2131232274;
        public static final int information = 2131232275;
        public static final int inprogress = 2131232276;
        public static final int input_bkg_2 = 2131232277;
        /**
         * StringIds has a field with this same name, valued 2131691048, while this one is
         * 2131232278.
         */
        public static final int input_bottom_bar_analysis = 2131232278;
        public static final int input_bottom_bar_askmore = 2131232279;
        public static final int input_bottom_bar_baidu_voice = 2131232280;
        public static final int input_bottom_bar_baidu_voice_normal = 2131232281;
        public static final int input_bottom_bar_baidu_voice_press = 2131232282;
        public static final int input_bottom_bar_book = 2131232283;
        public static final int input_bottom_bar_emoji_v2 = 2131232284;
        public static final int input_bottom_bar_image = 2131232285;
        public static final int input_bottom_bar_keyboard = 2131232286;
        public static final int input_bottom_bar_keyboard_normal = 2131232287;
        public static final int input_bottom_bar_keyboard_pressed = 2131232288;
        public static final int input_bottom_bar_more = 2131232289;
        public static final int input_bottom_bar_more_item_bg = 2131232290;
        public static final int input_bottom_bar_more_normal = 2131232291;
        public static final int input_bottom_bar_more_pressed = 2131232292;
        public static final int input_bottom_bar_more_v2 = 2131232293;
        public static final int input_bottom_bar_phone = 2131232294;
        public static final int input_bottom_bar_picture_normal = 2131232295;
        public static final int input_bottom_bar_picture_v2 = 2131232296;
        public static final int input_bottom_bar_record_button_bg = 2131232297;
        public static final int input_bottom_bar_record_button_cacel_bg = 2131232298;
        public static final int input_bottom_bar_record_button_pressed_bg = 2131232299;
        /**
         * StringIds.input_bottom_bar_refund is 2131691056, unrelated to this field's 2131232300.
         */
        public static final int input_bottom_bar_refund = 2131232300;
        public static final int input_bottom_bar_review = 2131232301;
        public static final int input_bottom_bar_share = 2131232302;
        public static final int input_bottom_bar_split_line = 2131232303;
        public static final int input_bottom_bar_thank_doc = 2131232304;
        public static final int input_bottom_bar_voice = 2131232305;
        public static final int input_bottom_bar_voice_empty = 2131232306;
        public static final int input_bottom_bar_voice_filled = 2131232307;
        public static final int input_bottom_bar_voice_full = 2131232308;
        public static final int input_bottom_bar_voice_full_left = 2131232309;
        public static final int input_bottom_bar_voice_normal = 2131232310;
        public static final int input_bottom_bar_voice_pressed = 2131232311;
        public static final int input_bottom_bar_voice_v2 = 2131232312;
        public static final int input_topic_support = 2131232313;
        public static final int input_topic_support_forbid = 2131232314;
        public static final int interrogation_card_expired_mark = 2131232315;
        public static final int interrogation_card_used_expired_bg = 2131232316;
        public static final int interrogation_card_used_mark = 2131232317;
        public static final int introduce1_bg = 2131232318;
        public static final int introduce1_texture = 2131232319;
        public static final int introduce_assistant_button = 2131232320;
        public static final int introduce_assistant_button_press = 2131232321;
        public static final int introduce_bg = 2131232322;
        public static final int introduce_goto_assistant_bg = 2131232323;
        public static final int introduce_goto_home_bg = 2131232324;
        public static final int introduce_home_button = 2131232325;
        public static final int introduce_home_button_press = 2131232326;
        public static final int introduce_one_body = 2131232327;
        public static final int introduce_text = 2131232328;
        public static final int introduce_texture = 2131232329;
        public static final int introduce_three_body = 2131232330;
        public static final int introduce_three_text = 2131232331;
        public static final int introduce_two_bg = 2131232332;
        public static final int introduce_two_body = 2131232333;
        public static final int introduce_two_text = 2131232334;
        public static final int invite_gold_sms_icon = 2131232335;
        public static final int invite_gold_weixin_icon = 2131232336;
        public static final int is_good = 2131232337;
        public static final int is_quick = 2131232338;
        public static final int item_live_intro_divider = 2131232339;
        public static final int item_select_bg = 2131232340;
        public static final int knowledge_detail_price_bg = 2131232343;
        public static final int knowledge_home_clinics_03 = 2131232344;
        public static final int knowledge_home_diseases_03 = 2131232345;
        public static final int knowledge_home_drugs_03 = 2131232346;
        public static final int knowledge_home_nearby_hospital_03 = 2131232347;
        public static final int knowledge_home_nearby_pharmacy_03 = 2131232348;
        public static final int knowledge_home_search_box = 2131232349;
        public static final int knowledge_home_symptoms = 2131232350;
        public static final int knowledge_tab_bar_bkg = 2131232351;
        public static final int knowledge_tab_bar_bkg_selected = 2131232352;
        public static final int launch_bg = 2131232353;
        public static final int list_divider = 2131232356;
        public static final int list_divider_line_bkg = 2131232357;
        public static final int list_divider_shape = 2131232358;
        public static final int list_header_background = 2131232359;
        public static final int list_item_cell_bkg = 2131232360;
        public static final int list_item_cell_bkg_normal = 2131232361;
        public static final int list_section_cell_bkg = 2131232363;
        public static final int list_section_cell_bkg_normal = 2131232369;
        public static final int list_section_cell_bkg_press = 2131232370;
        public static final int list_view_divider_bkg = 2131232379;
        public static final int listview_bkg = 2131232380;
        public static final int listview_cell_gray_bkg_40 = 2131232381;
        public static final int listview_cell_gray_bkg_40_normal = 2131232382;
        public static final int listview_cell_gray_bkg_40_pressed = 2131232383;
        public static final int live_audio_bg = 2131232389;
        public static final int live_audio_left = 2131232390;

        /**
         * live_audio_left_1 is 2131232391, one above live_audio_left. The next field, next, is
         * 2131232621, a step of 230.
         */
        public static final int live_audio_left_1 = 2131232391;
        public static final int next = 2131232621;
        public static final int pedometer_notification_icon = 2131232734;
        /**
         * pedometer_notification_icon is 2131232734 and this field is 2131232972, a step of 238.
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
        /**
         * StringIds.status_waiting is 2131692837. This drawable field of the same name is
         * 2131233039.
         */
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
        /**
         * StringIds.topic_replies_dialog_cancel is 2131693018, unrelated to this field's
         * 2131233134.
         */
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
        /**
         * The voice_* values do not all step by one. voice_anim_left is 2131233197,
         * voice_anim_right is 2131233199, and voice_left_1 to voice_left_3 are 2131233201,
         * 2131233203 and 2131233205. voice_right_1 to voice_right_3 are 2131233208, 2131233209 and
         * 2131233210.
         */
        public static final int voice_anim_left = 2131233197;
        public static final int voice_anim_right = 2131233199;
        public static final int voice_left_1 = 2131233201;
        public static final int voice_left_2 = 2131233203;
        public static final int voice_left_3 = 2131233205;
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
        /**
         * From here through ysf_watch_video_download_progress_foreground, 218 fields take the 218
         * successive values 2131233250 to 2131233467. For example, ysf_message_left_bg_product is
         * 158 places in, at 2131233250 + 158 = 2131233408.
         */
        public static final int ysf_action_bar_icon_transparent = 2131233250;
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
        /**
         * At 2131233468, this field continues the ysf_* run by one and is the highest value in
         * Drawable2. That is 16250179 below Integer.MAX_VALUE.
         */
        public static final int yuer_clinic_bubble = 2131233468;

        /**
         * The private constructor means Drawable2 cannot be instantiated from outside this file.
         * Its fields are static, so an instance would add nothing.
         */
        private Drawable2() {
        }
    }
}
