package me.garsavio.resources;

/**
 * Holds resource identifiers as compile-time int constants. Javac inlines such constants into
 * every class that reads them, so changing a value here has no effect on a caller until that
 * caller is recompiled too. A stale class keeps the old number.
 */
public final class ResourceIds {

    /**
     * Every field is a constant expression, so each one can also serve as a case label in a
     * switch. Two constants sharing a value would then fail to compile in any switch that lists
     * both.
     */
    public static final class StringIds {
        /**
         * In this list the names run in sorted order and the values rise with them. A value that
         * breaks the rising order marks a duplicate or a misplaced entry. The 411 constants here
         * span 2131691491 to 2131691997, a range of 507 values, so 96 values inside the range are
         * not used by any field.
         */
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
        /**
         * The values are all positive and below Integer.MAX_VALUE (2147483647). At the last entry
         * the headroom is 2147483647 - 2131691997 = 15791650, so none of these needs a long.
         */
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
         * The values are not contiguous. The previous entry is 2131691546 and this one is
         * 2131691548, so 2131691547 belongs to no field here. Code that loops over a numeric range
         * between two constants would hit that unassigned value.
         */
        public static final int myservice_current_empty_tip = 2131691548;
        public static final int myservice_delete_doctor_confirm = 2131691549;
        public static final int myservice_delete_doctor_tip = 2131691550;
        public static final int myservice_expired = 2131691551;
        /**
         * Public field names are part of the source interface. Callers refer to this constant by
         * this exact spelling, so renaming it breaks every reference at compile time.
         */
        public static final int myservice_famliy_doctor = 2131691552;
        public static final int myservice_graph = 2131691553;
        public static final int myservice_graph_empty_tip = 2131691554;
        public static final int myservice_graph_title = 2131691555;
        /**
         * Another one-value gap: 2131691555 is followed by 2131691557. Assume nothing from a
         * value's distance to its neighbour.
         */
        public static final int myservice_hospital_guide = 2131691557;
        public static final int myservice_hospital_guide_empty_tip = 2131691558;
        public static final int myservice_inquriy = 2131691559;
        /**
         * The gap before this entry is one value (2131691559 to 2131691561).
         */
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
        /**
         * This entry skips 2131691598 after the previous one at 2131691597.
         */
        public static final int nearby_pharmacy_activity_title = 2131691599;
        public static final int nearby_pharmacy_no_map_app = 2131691600;
        /**
         * The gap here is wider. The previous entry is 2131691600 and this one is 2131691608, so
         * the seven values from 2131691601 to 2131691607 are unused here.
         */
        public static final int network_connection_error = 2131691608;
        public static final int network_error = 2131691609;
        public static final int network_error_for_get_token = 2131691610;
        public static final int network_not_available = 2131691611;
        public static final int network_not_connection = 2131691612;
        /**
         * From 2131691612 to 2131691615 two values (613 and 614 in the last digits) belong to no
         * field.
         */
        public static final int new_accelerate_view_problem = 2131691615;
        public static final int new_activate_path = 2131691616;
        /**
         * Three values, 2131691617 to 2131691619, lie between the previous entry and this one.
         */
        public static final int new_register_path = 2131691620;
        public static final int new_reply = 2131691621;
        public static final int new_tag = 2131691622;
        public static final int new_user = 2131691623;
        public static final int newest = 2131691624;
        public static final int news_title = 2131691628;
        public static final int next_step = 2131691633;
        /**
         * The previous constant is 2131691633, so seven values are skipped before 2131691641.
         */
        public static final int no_available_coupon_tip = 2131691641;
        public static final int no_comment = 2131691643;
        public static final int no_content = 2131691644;
        public static final int no_content_simple = 2131691645;
        /**
         * From 2131691645 the list jumps to 2131691652, leaving six values unused.
         */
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
        /**
         * This name is kept exactly as written. It sorts before the offline_ entries because
         * "offi" orders before "offl", which keeps the name order and the value order in step.
         */
        public static final int offine_clinic_appoint_ = 2131691672;
        public static final int offline_clinic = 2131691673;
        public static final int offline_clinic_city_doc_list_empty_tips = 2131691674;
        /**
         * Ten values, 2131691675 to 2131691684, lie between the previous constant and this one.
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
        public static final int online_auth_host = 2131691697;
        public static final int online_countly_secret = 2131691698;
        public static final int online_host = 2131691700;
        public static final int online_img_host = 2131691701;
        public static final int online_main_host = 2131691702;
        public static final int online_share_host = 2131691704;
        public static final int online_ssl_host = 2131691705;
        /**
         * The previous constant is 2131691705, so five values are skipped.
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
         * This name is used as it stands. Its value, 2131691727, follows 2131691725 with one value
         * skipped.
         */
        public static final int over_2_jia = 2131691727;
        /**
         * Two values (2131691728 and 2131691729) are unused before this entry.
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
        /**
         * "patient_" sorts before "patientprofile" because the underscore orders before lowercase
         * letters. That keeps these entries after the patient_manage_ group, in step with the
         * rising values.
         */
        public static final int patientprofile_add = 2131691758;
        public static final int patientprofile_delete_confirm = 2131691759;
        public static final int patientprofile_title = 2131691760;
        public static final int pay_failed = 2131691761;
        /**
         * This entry and the next skip one value (2131691763).
         */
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
        /**
         * One value, 2131691778, is skipped here.
         */
        public static final int payment_buy = 2131691779;
        public static final int payment_card_title = 2131691780;
        public static final int payment_china_mobile_failed_btn = 2131691781;
        public static final int payment_china_mobile_failed_msg = 2131691782;
        public static final int payment_china_mobile_failed_title = 2131691783;
        public static final int payment_garsavio_balance = 2131691784;
        public static final int payment_confirm = 2131691785;
        public static final int payment_confirm_mobile_pay = 2131691786;
        public static final int payment_confirm_pay = 2131691787;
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
         * One value, 2131691813, is unused before this entry.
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
         * Five values, 2131691824 to 2131691828, are unused between the paymethod_ and pedometer_
         * groups.
         */
        public static final int pedometer_bottom_logo = 2131691829;
        public static final int pedometer_bottom_slogan = 2131691830;
        /**
         * A single value, 2131691831, is skipped here.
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
         * Four values, 2131691851 to 2131691854, lie between the previous constant and this one.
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
        /**
         * Two values (2131691866 and 2131691867) are skipped before this entry.
         */
        public static final int pedometer_share_default_image = 2131691868;
        /**
         * Five values, 2131691869 to 2131691873, are unused between the pedometer_ and permission_
         * groups.
         */
        public static final int permission_audio = 2131691874;
        public static final int permission_camera = 2131691875;
        public static final int permission_default = 2131691876;
        public static final int permission_dialog_confirm = 2131691877;
        public static final int permission_dialog_title = 2131691878;
        public static final int permission_location = 2131691879;
        public static final int permission_read_phone_state = 2131691880;
        public static final int permission_storage = 2131691881;
        /**
         * The values rise by one across the permission_ to personal_ boundary, so there is no gap
         * here.
         */
        public static final int personal_doc_buy = 2131691882;
        public static final int personal_doc_expire = 2131691883;
        public static final int personal_doc_expire_tip = 2131691884;
        /**
         * One value, 2131691885, is skipped inside the personal_doc_ group.
         */
        public static final int personal_doc_try = 2131691886;
        public static final int personal_doc_try_phone_price = 2131691887;
        public static final int personal_doctor = 2131691888;
        public static final int personal_doctor_desc = 2131691889;
        public static final int personal_info = 2131691890;
        public static final int personal_info_new = 2131691891;
        /**
         * Four values, 2131691892 to 2131691895, are unused before the phone_ entries begin.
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
         * One value, 2131691940, is skipped between phone_pay_waiting_title and this entry.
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
        /**
         * This is the highest value in the class, 2131691997. Any new constant placed after it in
         * name order needs a larger value to keep the names and values rising together.
         */
        public static final int phone_service_common_status_complete_title = 2131691997;
    }
}
