package me.garsavio.resources;

/**
 * Holder for resource id constants, grouped by kind in nested classes. It is final, so it cannot
 * be subclassed, and it declares no state of its own.
 */
public final class ResourceIds {

    // Drawable resource ids.
    public static final class Drawable2 {

        /**
         * Each constant here that has an initializer is a compile-time constant, so javac copies
         * its value into every class that reads it. If a value here changes, any reader that is
         * not recompiled keeps using the old number.
         */
        public static final int ic_phone_service_yellow_line = 2131231833;
        /**
         * Neighbouring ids are not always one apart. This one is 2131231837, four above 2131231833
         * on the line before, so no id can be worked out from its neighbour by adding a fixed
         * offset.
         */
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
        /**
         * "icon" sorts before "icon_ad" and every other "icon_" name, which keeps values rising
         * with names: 2131231873 here, then 2131231874.
         */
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
        public static final int icon_load_empty = 2131232046;
        /**
         * This field is not final and has no initializer, so it holds 0 until some code assigns
         * it. It is not a compile-time constant: readers fetch its current value at run time
         * instead of an inlined copy, and it cannot be used as a switch case label.
         */
        public static int icon_load_error;
        /**
         * The step from icon_load_empty (2131232046) to this id (2131232057) is 11, one more case
         * where the distance between adjacent entries is not one.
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
        /**
         * In the icon_sc_ run, each _gray id is its base id plus one, e.g. 2131232140 and
         * 2131232141. That holds only for the values as written here; the gaps elsewhere show the
         * list gives no such rule in general.
         */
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
        public static final int input_bottom_bar_analysis = 2131232278;
        public static final int input_bottom_bar_askmore = 2131232279;
        public static final int input_bottom_bar_baidu_voice = 2131232280;
        public static final int input_bottom_bar_baidu_voice_normal = 2131232281;
        public static final int input_bottom_bar_baidu_voice_press = 2131232282;
        public static final int input_bottom_bar_book = 2131232283;
        public static final int input_bottom_bar_emoji_v2 = 2131232284;
        public static final int input_bottom_bar_image = 2131232285;
        public static final int input_bottom_bar_keyboard = 2131232286;
        /**
         * The _normal and _pressed pairs listed next to each other happen to be one apart
         * (2131232287 and 2131232288 here). As with icon_sc_, code should name each constant
         * directly rather than rely on that spacing.
         */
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
         * This is the largest value in the class, 2131232391, one above live_audio_left. It leaves
         * 16,251,256 of headroom below Integer.MAX_VALUE (2147483647), so int arithmetic on these
         * ids past that margin wraps to a negative number.
         */
        public static final int live_audio_left_1 = 2131232391;
    }
}
