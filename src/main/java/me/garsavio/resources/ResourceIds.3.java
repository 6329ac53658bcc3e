package me.garsavio.resources;

/**
 * Every field below is a static final int with a literal initializer, which makes it a Java
 * constant variable. Reading one is folded in at compile time and does not even trigger
 * initialization of this class or its nested class.
 */
public final class ResourceIds {

    /**
     * Because these are constant variables, javac copies each value into every class that reads
     * it. Changing a number here has no effect on already-compiled callers until they are rebuilt
     * as well.
     */
    public static final class StringIds {
        /**
         * Fields run in alphabetical order of name, and their values rise in that same order. For
         * example, this one is 2131692496 and the next is 2131692497. No two fields share a value,
         * so each can serve as a distinct case label in a switch. Adding a duplicate would make
         * any switch that uses both fail to compile with a duplicate case label.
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
         * The numbering skips here, from 2131692520 to 2131692522, and skips like this recur
         * throughout the list. Ids are therefore not contiguous. Never derive one id from another
         * by adding an offset, and never loop over a numeric range expecting every value to be a
         * field.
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
        /**
         * This gap is wider, from 2131692535 to 2131692539. Gaps vary in size, so the number of
         * fields says nothing about the span between the first and last value.
         */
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
        public static final int rmb_logo = 2131692554;
        public static final int rmb_yuan = 2131692555;
        public static final int satisfaction_activity_title = 2131692558;
        public static final int satisfaction_survey = 2131692559;
        public static final int satisfaction_very_bad = 2131692560;
        public static final int satisfaction_very_good = 2131692561;
        public static final int satisfication = 2131692562;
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
        /**
         * This has its own value, one above search_result_problems_more. The two are separate
         * entries, not aliases, so code that wants this variant has to name this field explicitly.
         */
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
        /**
         * This is a separate entry from searchresult_searching_hint, with the next value up. The
         * suffix is part of the name only and has no numeric link to the base field.
         */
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
        /**
         * This is distinct from set_pin_code_hint. Code that shows both hints reads two
         * independent constants, and nothing here ties them together.
         */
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
        public static final int status_waiting = 2131692837;
        public static final int step_calorie_zero_tip = 2131692839;
        public static final int step_no_ehr_tip = 2131692841;
        public static final int step_not_login_tip = 2131692842;
        /**
         * The number in this name is part of the identifier only. The field's value, 2131692845,
         * has no arithmetic relation to 5000, and neither can be computed from the other.
         */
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
        /**
         * The name reads like a duration, but the value is just an id in the same sequence as its
         * neighbours. It must not be used as a count of minutes or milliseconds.
         */
        public static final int ten_min = 2131692947;
        public static final int tencent_login = 2131692948;
        public static final int test = 2131692949;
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
        public static final int topic_replies_dialog_cancel = 2131693018;
        public static final int topic_replies_dialog_coin = 2131693019;
        public static final int topic_replies_dialog_comment = 2131693020;
        public static final int topic_replies_dialog_comment_no = 2131693021;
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
        /**
         * This is the largest value in the list, 2131693164, which is still about 16 million below
         * Integer.MAX_VALUE (2147483647). Every value here is positive and fits in a signed int,
         * so none equals 0 or a negative sentinel.
         */
        public static final int usercenter_renew_vip_alipay_hint = 2131693164;
    }
}
