package me.garsavio.resources;

/**
 * Holds no state and no behavior of its own; it only encloses StringIds, and being final it cannot
 * be subclassed to add any.
 */
public final class ProfileSaveOperation {
    /**
     * The private constructor means no instance can be created, so every constant is reached
     * statically, as ProfileSaveOperation.StringIds.NAME.
     */
    private ProfileSaveOperation() {
    }

    /** Generated ids of the string resources. */
    public static final class StringIds {
        /**
         * Each field is a static final int with a constant initializer, so the Java compiler
         * copies the number into every class that reads it. Editing a value here does not change
         * callers that are already compiled; they keep the old number until they are rebuilt too.
         */
        public static final int JF_APP_KEY_PRO = 2131689472;
        public static final int JF_APP_KEY_TEST = 2131689473;
        public static final int JF_SERVER_PRO = 2131689474;
        public static final int JF_SERVER_TEST = 2131689475;
        /**
         * Each of QQ_CALLBACK through QQ_SECRET has its own consecutive id, 2131689476 to
         * 2131689479. A caller that wants the whole group must list every name, because no single
         * constant stands for the group.
         */
        public static final int QQ_CALLBACK = 2131689476;
        public static final int QQ_KEY = 2131689477;
        public static final int QQ_SCOPE = 2131689478;
        public static final int QQ_SECRET = 2131689479;
        /**
         * RMB comes before every lower-case name because upper-case letters sort first in
         * character order ('R' is 0x52 and 'a' is 0x61). The ids follow that same order, so RMB
         * (2131689480) is lower than abc_action_bar_home_description (2131689488).
         */
        public static final int RMB = 2131689480;
        public static final int SINA_CALLBACK = 2131689481;
        public static final int SINA_KEY = 2131689482;
        public static final int SINA_SECRET = 2131689483;
        public static final int WX_APP_ID_ONLINE = 2131689484;
        public static final int WX_APP_ID_TEST = 2131689485;
        public static final int WX_APP_SECRET_ONLINE = 2131689486;
        public static final int WX_APP_SECRET_TEST = 2131689487;
        /**
         * The lower-case names start here, with ids continuing in name order. If a name is added
         * by hand out of sequence, the ascending order that the rest of the list keeps is broken.
         */
        public static final int abc_action_bar_home_description = 2131689488;
        public static final int abc_action_bar_up_description = 2131689489;
        public static final int abc_action_menu_overflow_description = 2131689490;
        public static final int abc_action_mode_done = 2131689491;
        public static final int abc_activity_chooser_view_see_all = 2131689492;
        public static final int abc_activitychooserview_choose_application = 2131689493;
        public static final int abc_capital_off = 2131689494;
        public static final int abc_capital_on = 2131689495;
        public static final int abc_font_family_body_1_material = 2131689496;
        public static final int abc_font_family_body_2_material = 2131689497;
        public static final int abc_font_family_button_material = 2131689498;
        public static final int abc_font_family_caption_material = 2131689499;
        public static final int abc_font_family_display_1_material = 2131689500;
        public static final int abc_font_family_display_2_material = 2131689501;
        public static final int abc_font_family_display_3_material = 2131689502;
        public static final int abc_font_family_display_4_material = 2131689503;
        public static final int abc_font_family_headline_material = 2131689504;
        public static final int abc_font_family_menu_material = 2131689505;
        public static final int abc_font_family_subhead_material = 2131689506;
        public static final int abc_font_family_title_material = 2131689507;
        public static final int abc_menu_alt_shortcut_label = 2131689508;
        public static final int abc_menu_ctrl_shortcut_label = 2131689509;
        public static final int abc_menu_delete_shortcut_label = 2131689510;
        public static final int abc_menu_enter_shortcut_label = 2131689511;
        public static final int abc_menu_function_shortcut_label = 2131689512;
        public static final int abc_menu_meta_shortcut_label = 2131689513;
        public static final int abc_menu_shift_shortcut_label = 2131689514;
        public static final int abc_menu_space_shortcut_label = 2131689515;
        public static final int abc_menu_sym_shortcut_label = 2131689516;
        public static final int abc_prepend_shortcut_label = 2131689517;
        public static final int abc_search_hint = 2131689518;
        public static final int abc_searchview_description_clear = 2131689519;
        public static final int abc_searchview_description_query = 2131689520;
        public static final int abc_searchview_description_search = 2131689521;
        public static final int abc_searchview_description_submit = 2131689522;
        public static final int abc_searchview_description_voice = 2131689523;
        public static final int abc_shareactionprovider_share_with = 2131689524;
        public static final int abc_shareactionprovider_share_with_application = 2131689525;
        public static final int abc_toolbar_collapse_description = 2131689526;
        /**
         * The ids are not contiguous. abc_toolbar_collapse_description is 2131689526 and
         * activate_bind_dialog_cancel is 2131689543, so 16 values lie between them with no name in
         * this list. Adding 1 to an id does not reliably give the next listed name, and looping
         * over a numeric range here would hit values that name nothing in this class.
         */
        public static final int activate_bind_dialog_cancel = 2131689543;
        public static final int activate_bind_dialog_confirm = 2131689544;
        public static final int activate_bind_dialog_title = 2131689545;
        public static final int activate_check_not_11 = 2131689546;
        public static final int activate_code_hint = 2131689547;
        public static final int activate_code_send_again = 2131689548;
        public static final int activate_empty_code = 2131689549;
        public static final int activate_hint = 2131689550;
        public static final int activate_path = 2131689551;
        public static final int activate_resend = 2131689552;
        public static final int activate_submit_code = 2131689553;
        public static final int activate_text = 2131689554;
        public static final int activate_text1 = 2131689555;
        public static final int activate_title = 2131689556;
        public static final int activating_hint = 2131689557;
        /**
         * Gaps can also be a single value. activating_hint is 2131689557 and add_new is
         * 2131689559, so 2131689558 names nothing in this list.
         */
        public static final int add_new = 2131689559;
        public static final int add_patient = 2131689560;
        public static final int add_reg_address = 2131689565;
        public static final int add_reg_address_price_for_garsavio_clinic = 2131689566;
        public static final int add_reg_address_tip = 2131689567;
        public static final int add_reg_address_tip_for_garsavio_clinic = 2131689568;
        public static final int add_reg_address_title = 2131689569;
        public static final int add_reg_apply_now = 2131689570;
        public static final int add_reg_cellphone_hint = 2131689571;
        public static final int add_reg_code = 2131689572;
        public static final int add_reg_contact_cy = 2131689573;
        public static final int add_reg_datetime = 2131689574;
        public static final int add_reg_disease_detail_empty = 2131689575;
        public static final int add_reg_doc_above_peer = 2131689576;
        public static final int add_reg_doc_buyer_num = 2131689577;
        public static final int add_reg_doc_list_empty_tips = 2131689578;
        public static final int add_reg_doc_list_title = 2131689579;
        public static final int add_reg_doc_star_num = 2131689580;
        /**
         * Names with a price, number or count in them, such as add_reg_doc_vip_price, still hold
         * only an id. Any amount shown to the user comes from the resolved text, not from this
         * int.
         */
        public static final int add_reg_doc_vip_price = 2131689581;
        public static final int add_reg_edit_cannot_modify_image = 2131689582;
        public static final int add_reg_edit_free_submit = 2131689583;
        public static final int add_reg_edit_submit = 2131689584;
        public static final int add_reg_edit_update = 2131689585;
        public static final int add_reg_notice = 2131689586;
        public static final int add_reg_notice2 = 2131689587;
        public static final int add_reg_offline_clinic_desc = 2131689588;
        public static final int add_reg_offline_clinic_hospital_desc = 2131689589;
        public static final int add_reg_offline_clinic_hospital_name = 2131689590;
        public static final int add_reg_offline_clinic_name = 2131689591;
        public static final int add_reg_offline_clinic_tag = 2131689592;
        public static final int add_reg_pay_doc_name = 2131689593;
        public static final int add_reg_pay_title = 2131689594;
        public static final int add_reg_price = 2131689595;
        public static final int add_reg_send_code = 2131689596;
        public static final int add_reg_service_introduce = 2131689597;
        public static final int add_reg_service_name = 2131689598;
        public static final int add_reg_sms_content = 2131689599;
        public static final int add_reg_status_failed = 2131689600;
        public static final int add_reg_status_failed_tips = 2131689601;
        public static final int add_reg_status_failed_tips2 = 2131689602;
        public static final int add_reg_status_view_detail = 2131689603;
        public static final int add_reg_status_waiting = 2131689604;
        public static final int add_reg_status_waiting_tips = 2131689605;
        public static final int add_reg_take_id_card = 2131689606;
        public static final int add_reg_time_empty = 2131689607;
        public static final int add_reg_time_hint = 2131689608;
        public static final int add_reg_time_tag = 2131689609;
        public static final int add_reg_timeselect_available = 2131689610;
        public static final int add_reg_timeselect_inavailable = 2131689611;
        public static final int add_reg_tips = 2131689612;
        public static final int add_reg_title = 2131689613;
        public static final int add_reg_upload_image_tips = 2131689614;
        public static final int addbalance_order_title = 2131689626;
        public static final int addunioncard_card_name = 2131689631;
        public static final int addunioncard_card_num = 2131689632;
        public static final int addunioncard_id_num = 2131689633;
        public static final int addunioncard_info_hint = 2131689634;
        public static final int addunioncard_telephone = 2131689635;
        public static final int after = 2131689636;
        public static final int age = 2131689638;
        public static final int ali_cancel = 2131689646;
        public static final int alipay_not_installed = 2131689647;
        public static final int all = 2131689648;
        public static final int all_area = 2131689649;
        public static final int all_clinic = 2131689651;
        public static final int all_doctors = 2131689653;
        public static final int all_sub_clinic = 2131689655;
        public static final int allergy_to_what = 2131689658;
        public static final int already_know = 2131689661;
        public static final int already_paid = 2131689663;
        public static final int answer_in_30_mins = 2131689665;
        /**
         * app_download_url is an id like all the others. This constant does not contain the link
         * itself, so changing the link does not mean editing this field.
         */
        public static final int app_download_url = 2131689666;
        public static final int app_name = 2131689667;
        public static final int app_share_image = 2131689668;
        public static final int appbar_scrolling_view_behavior = 2131689669;
        public static final int applying_refund = 2131689670;
        public static final int archives_delete_confirm = 2131689690;
        public static final int ask_doc_remark_content_overflow = 2131689693;
        public static final int ask_doc_remark_content_sugg = 2131689694;
        public static final int ask_doc_remark_ratingbar_sugg = 2131689695;
        public static final int ask_doc_remark_title_string = 2131689696;
        public static final int ask_doc_title = 2131689697;
        public static final int ask_doctor_collect = 2131689698;
        public static final int ask_doctors = 2131689701;
        public static final int ask_for_free = 2131689702;
        public static final int ask_more_ask = 2131689704;
        public static final int ask_more_ask_withPrice = 2131689705;
        public static final int ask_more_attending_doc_pay_title = 2131689706;
        public static final int ask_more_free_pay_title = 2131689707;
        public static final int ask_more_pay_success = 2131689708;
        public static final int ask_more_pay_title = 2131689709;
        public static final int ask_more_price = 2131689710;
        public static final int ask_more_price_new = 2131689711;
        public static final int ask_more_purchase_num = 2131689712;
        public static final int ask_more_service = 2131689713;
        public static final int ask_more_threeA_doc_pay_title = 2131689714;
        public static final int ask_more_ticket = 2131689715;
        public static final int ask_more_title = 2131689716;
        public static final int ask_referral = 2131689717;
        public static final int assess_closed_problem = 2131689719;
        public static final int assess_problem = 2131689722;
        public static final int assess_title = 2131689724;
        public static final int assistant_favor_num = 2131689726;
        public static final int assistant_home_calorie = 2131689733;
        public static final int assistant_news_comment_num = 2131689734;
        public static final int assistant_news_praise_num = 2131689735;
        public static final int assistant_news_read_num = 2131689736;
        public static final int assistant_step_food_one_num = 2131689739;
        public static final int assistant_step_food_two_num = 2131689740;
        public static final int audio_permission_error_tip = 2131689745;
        public static final int audio_permission_succeded_tip = 2131689746;
        public static final int audio_post = 2131689747;
        public static final int audio_reply = 2131689748;
        public static final int avatar_back_side = 2131689749;
        public static final int avatar_front_side = 2131689750;
        public static final int avatar_text_mode = 2131689751;
        public static final int avator_hand_tip = 2131689753;
        public static final int back = 2131689755;
        /**
         * baidu_voice_key and baidu_voice_secret, like the QQ_, SINA_ and WX_ entries above, hold
         * resource ids and not the credential text. Here they are 2131689760 and 2131689761, one
         * apart.
         */
        public static final int baidu_voice_key = 2131689760;
        public static final int baidu_voice_secret = 2131689761;
        public static final int balance = 2131689762;
        public static final int balance_withdraw = 2131689770;
        public static final int balance_withdraw_info_loading = 2131689771;
        public static final int balance_withdraw_request_failed = 2131689772;
        public static final int balance_withdraw_third_party_check_failed = 2131689773;
        public static final int balance_withdraw_third_party_check_loading = 2131689774;
        public static final int bank_province = 2131689775;
        public static final int bank_province_hint = 2131689776;
        public static final int bind_phone_dialog_tip = 2131689780;
        public static final int bind_phone_error = 2131689781;
        public static final int bind_phone_verify_title = 2131689782;
        public static final int bindphone_bind_failed = 2131689785;
        public static final int bindphone_bind_succ = 2131689786;
        public static final int bindphone_bind_succ_need_login = 2131689787;
        public static final int bindphone_edit_hint = 2131689788;
        public static final int bindphone_fetch_activate_code_error = 2131689789;
        public static final int bindphone_fetch_activate_code_failed = 2131689790;
        public static final int bindphone_fetch_activate_code_succ = 2131689791;
        public static final int bindphone_plz_bind_phone = 2131689792;
        public static final int bindphone_reg_ok = 2131689793;
        public static final int bindphone_send_activate_again = 2131689794;
        /**
         * bindphone_send_activate_again_count is a different entry from
         * bindphone_send_activate_again (2131689794 versus 2131689795). Swapping the two constants
         * in a caller points it at the other text without any compile error, since both are plain
         * ints.
         */
        public static final int bindphone_send_activate_again_count = 2131689795;
        public static final int bindphone_submit_phone = 2131689796;
        public static final int bindphone_success_for_withdraw = 2131689797;
        public static final int bindphone_tip_for_withdraw = 2131689798;
        public static final int bindphone_title = 2131689799;
        public static final int birthday = 2131689800;
        public static final int bmi_bmr_caculation = 2131689802;
        public static final int bmi_bmr_result_hint = 2131689803;
        public static final int bmi_bmr_test_hint = 2131689804;
        public static final int bmi_result_type_a = 2131689805;
        public static final int bmi_result_type_b = 2131689806;
        public static final int bmi_result_type_c = 2131689807;
        public static final int bmi_result_type_d = 2131689808;
        public static final int bottom_share_button_text = 2131689812;
        public static final int bottom_share_info_1 = 2131689813;
        public static final int bottom_share_info_2 = 2131689814;
        public static final int bottom_share_info_3 = 2131689815;
        public static final int bottom_share_title = 2131689816;
        public static final int bottom_sheet_behavior = 2131689817;
        public static final int buy = 2131689818;
        public static final int buy_consult_set = 2131689819;
        public static final int buy_now = 2131689821;
        public static final int can_not_delete_photo = 2131689835;
        public static final int can_not_get_service = 2131689836;
        public static final int cancel = 2131689838;
        public static final int cancel_install_alipay = 2131689845;
        public static final int cancel_install_msp = 2131689846;
        public static final int card_check_hospital_price_tag = 2131689856;
        public static final int card_check_list_title = 2131689857;
        public static final int card_check_title = 2131689858;
        public static final int card_drag_desc_test = 2131689859;
        public static final int card_drug_list_title = 2131689860;
        public static final int card_drug_title = 2131689861;
        public static final int card_hospital_address_test = 2131689862;
        public static final int card_hospital_phone_test = 2131689863;
        public static final int card_operation_hospital_price_tag = 2131689865;
        public static final int card_operation_list_title = 2131689866;
        public static final int card_operation_title = 2131689867;
        public static final int card_pharmacy_desc_test = 2131689868;
        public static final int card_type = 2131689869;
        public static final int cash = 2131689870;
        public static final int cell_gold_download_app_text0 = 2131689871;
        public static final int cell_gold_download_app_text1 = 2131689872;
        public static final int cell_multi_emergency_service = 2131689873;
        public static final int cellphone = 2131689874;
        public static final int cellphone_err = 2131689875;
        public static final int character_counter_content_description = 2131689881;
        public static final int character_counter_pattern = 2131689882;
        public static final int check_agree = 2131689884;
        public static final int check_all = 2131689885;
        public static final int check_sign_failed = 2131689887;
        public static final int checking_order_status = 2131689889;
        public static final int china_yuan = 2131689892;
        public static final int choose = 2131689894;
        public static final int choose_coupon = 2131689897;
        public static final int choose_image = 2131689899;
        public static final int garsavio_account_login = 2131689902;
        public static final int garsavio_account_login_out = 2131689903;
        public static final int garsavio_arbiter = 2131689904;
        public static final int garsavio_login = 2131689909;
        public static final int garsavio_member_choose_error = 2131689910;
        public static final int garsavio_member_choose_head_tip = 2131689911;
        public static final int garsavio_member_choose_no_selected = 2131689912;
        public static final int garsavio_member_choose_title = 2131689913;
        public static final int garsavio_member_vip_introduction_bottom = 2131689914;
        public static final int garsavio_member_vip_introduction_head_tip = 2131689915;
        public static final int garsavio_member_vip_introduction_title = 2131689916;
        public static final int garsavio_service = 2131689917;
        public static final int garsavio_verify = 2131689918;
        public static final int garsavio_vip_card = 2131689919;
        public static final int chunyuyisheng = 2131689920;
        public static final int clear = 2131689922;
        public static final int click_load_more = 2131689928;
        public static final int client_app = 2131689932;
        public static final int clinic_detail_default = 2131689945;
        public static final int clinic_home_honor = 2131689951;
        public static final int clinic_home_hot_consult = 2131689952;
        public static final int clinic_home_query_all = 2131689953;
        public static final int clinic_home_query_other_doctor = 2131689954;
        public static final int clinic_home_service_add_reg = 2131689955;
        public static final int clinic_home_service_all = 2131689956;
        public static final int clinic_home_service_garsavio_clinic_appoint = 2131689957;
        public static final int clinic_home_service_hospital_guide = 2131689958;
        public static final int clinic_home_service_not_open = 2131689959;
        public static final int clinic_home_service_personal = 2131689960;
        public static final int clinic_home_service_phone = 2131689961;
        public static final int clinic_home_service_problem = 2131689962;
        public static final int clinic_home_service_video = 2131689963;
        public static final int clinic_home_service_volunteer = 2131689964;
        public static final int clinic_home_topic_all = 2131689965;
        public static final int clinic_home_topics = 2131689966;
        public static final int clinic_home_welcome = 2131689967;
        public static final int clinic_name_emergency = 2131689979;
        public static final int clinic_no_choose = 2131689980;
        public static final int clinic_pay_activity_title = 2131689982;
        public static final int clinic_phone_order_title = 2131689985;
        public static final int clinic_scroller_header = 2131689987;
        public static final int clinic_scroller_ok = 2131689988;
        public static final int clinic_service = 2131689989;
        public static final int clinic_text_pay_for_single = 2131689990;
        public static final int clinic_title_default = 2131689991;
        public static final int clinicdoctor_cell_total_assess = 2131689992;
        public static final int clinicproblem_experts = 2131689993;
        public static final int clinicproblem_experts_list = 2131689994;
        public static final int clinicproblem_relative_problem = 2131689995;
        public static final int close = 2131689996;
        public static final int coin = 2131689998;
        public static final int coin_expired_confirm = 2131689999;
        /**
         * The int type carries no resource kind, so any int can be passed where one of these ids
         * is expected. 2131690000 here is just the entry for coin_expired_content, and the
         * compiler will not catch a wrong number or a mixed-up constant.
         */
        public static final int coin_expired_content = 2131690000;
        public static final int coin_expired_title = 2131690001;
        public static final int coin_rule = 2131690002;
        public static final int coin_shop = 2131690003;
        public static final int coin_sign = 2131690004;
        public static final int coin_task = 2131690005;
        public static final int coin_task_finish = 2131690006;
        public static final int coin_task_hint = 2131690007;
        public static final int coin_task_sign_intro = 2131690008;
        public static final int coin_unfinished_task = 2131690009;
        public static final int coinexchange_award_detail = 2131690010;
        public static final int coinexchange_bind_phone_first = 2131690011;
        public static final int coinexchange_coin_not_enough = 2131690012;
        public static final int coinexchange_coin_usage = 2131690013;
        public static final int coinexchange_do_exchange = 2131690014;
        public static final int coinexchange_exchange_gift = 2131690015;
        public static final int coinexchange_exchange_success = 2131690016;
        public static final int coinexchange_other = 2131690017;
        public static final int coinexchange_system_title = 2131690018;
        public static final int coinexchange_tips_1 = 2131690019;
        public static final int coinexchange_tips_2 = 2131690020;
        public static final int coinexchange_tips_title = 2131690021;
        public static final int coinexchange_title = 2131690022;
        public static final int collect_heart_activity_tip = 2131690027;
        public static final int collect_problem_info = 2131690028;
        public static final int comment_reply = 2131690032;
        public static final int comment_success = 2131690033;
        public static final int commit = 2131690035;
        public static final int commiting_hint = 2131690036;
        public static final int committing = 2131690037;
        public static final int common_ad_tag = 2131690038;
        public static final int common_ask_hint = 2131690039;
        public static final int common_disease = 2131690041;
        public static final int common_tag = 2131690043;
        public static final int common_tip = 2131690044;
        public static final int company_name = 2131690068;
        public static final int complete = 2131690070;
        public static final int confirm = 2131690077;
        public static final int confirm_booking_info = 2131690078;
        public static final int confirm_commit = 2131690080;
        public static final int confirm_delete_image = 2131690081;
        public static final int confirm_download_image = 2131690082;
        public static final int confirm_photo = 2131690085;
        public static final int confirm_title = 2131690087;
        public static final int congratulation_exchange_success = 2131690088;
        public static final int consult_set = 2131690090;
        public static final int consultation_all_clinics = 2131690091;
        public static final int consultation_all_province = 2131690092;
        public static final int consultation_default_sort = 2131690093;
        public static final int consultation_doctor_goot_at = 2131690094;
        public static final int consultation_hospital_search_hint = 2131690095;
        public static final int consultation_hospital_search_quick_hint = 2131690096;
        public static final int consultation_search_doctor = 2131690097;
        public static final int consultation_search_hint = 2131690098;
        public static final int consultation_search_quick_hint = 2131690099;
        public static final int consultation_select_clinics = 2131690100;
        public static final int content_description_icon = 2131690101;
        public static final int copy_hint = 2131690103;
        public static final int coupon_can_not_use = 2131690106;
        public static final int coupon_exchange_title = 2131690107;
        public static final int coupon_list_title = 2131690110;
        public static final int coupon_num_tip = 2131690111;
        public static final int coupon_use_expire_tip = 2131690114;
        public static final int coupon_use_guide = 2131690115;
        public static final int coupons_title = 2131690116;
        public static final int create_order_failed = 2131690118;
        public static final int create_order_input_amount = 2131690119;
        public static final int create_order_succeed = 2131690120;
        public static final int creating_order = 2131690121;
        public static final int credit_card = 2131690122;
        public static final int current_clinic_num_tip = 2131690123;
        public static final int current_loc = 2131690124;
        public static final int current_location_text = 2131690126;
        public static final int current_service_empty_tip = 2131690127;
        public static final int current_service_status_waitting_access = 2131690128;
        public static final int customer_online_service = 2131690129;
        public static final int customer_tel_number = 2131690130;
        public static final int customer_telphone_service = 2131690131;
        public static final int cy_coin = 2131690133;
        public static final int day = 2131690137;
        public static final int days_ago = 2131690140;
        public static final int declaration = 2131690145;
        public static final int default_app_share_image = 2131690146;
        public static final int default_loading_tip = 2131690149;
        public static final int default_network_error = 2131690150;
        public static final int default_qq_share_url = 2131690152;
        public static final int delete = 2131690155;
        public static final int delete_confirm_title = 2131690158;
        public static final int delete_problem_confirm_title = 2131690165;
        public static final int delete_problem_fail = 2131690166;
        public static final int delete_problem_into = 2131690167;
        public static final int delete_service_confirm_button_content = 2131690171;
        public static final int delete_service_confirm_title = 2131690172;
        public static final int delete_service_failed = 2131690173;
        public static final int delete_service_set_privacy_code = 2131690174;
        public static final int delete_service_succeded = 2131690175;
        public static final int delete_service_tip_content = 2131690176;
        public static final int delete_service_tip_has_code_title = 2131690177;
        public static final int delete_service_tip_has_not_code_title1 = 2131690178;
        public static final int delete_service_tip_has_not_code_title2 = 2131690179;
        public static final int deleting = 2131690185;
        public static final int deleting_problem = 2131690186;
        public static final int deposit_card = 2131690189;
        public static final int desc_default = 2131690192;
        /**
         * describe_symptom has the highest id in the list, 2131690198. A new name that sorts after
         * it in character order would take a higher id, and one that sorts earlier would fall
         * between existing entries and needs a number that is not already used.
         */
        public static final int describe_symptom = 2131690198;
    }
}
