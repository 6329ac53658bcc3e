package me.garsavio.resources;

/**
 * Holds only compile-time integer constants and has no state or behaviour. Every member is static
 * and final, so nothing here needs an instance and nothing can be changed at run time.
 */
public final class ProfileSaveOperation {

    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. Every constant here shares the prefix 0x7F0F, so all of them belong to
     * one package (0x7F) and one resource type (0x0F). A value with a different type byte would
     * point at a different kind of resource, even if its entry index matched. These are static
     * final int fields set from literals, which makes them constant expressions. javac copies such
     * values straight into any class that reads them. If a value changes here, callers compiled
     * earlier keep the old number until they are rebuilt. Because they are constant expressions,
     * they can also be used as switch case labels. Removing final, or setting them from a
     * non-constant expression, would stop those switches from compiling.
     */
    public static final class StringIds {
        /**
         * The first entry index is 0x09DE, or 2526 in decimal. All 0x7F prefixes stay below
         * 0x80000000, so every value here is a positive int.
         */
        public static final int phone_service_common_status_need_assess_detail = 0x7F0F09DE;
        public static final int phone_service_cost_hint = 0x7F0F09DF;
        public static final int phone_service_cost_zero = 0x7F0F09E0;
        public static final int phone_service_decline_title = 0x7F0F09E1;
        public static final int phone_service_direct_call_failed = 0x7F0F09E2;
        public static final int phone_service_direct_status_expired_detail = 0x7F0F09E3;
        public static final int phone_service_direct_status_subscribed_detail = 0x7F0F09E4;
        public static final int phone_service_direct_status_subscribed_title = 0x7F0F09E5;
        public static final int phone_service_disease_describe = 0x7F0F09E6;
        public static final int phone_service_disease_describe_sub = 0x7F0F09E7;
        public static final int phone_service_disease_detail_title = 0x7F0F09E8;
        public static final int phone_service_disease_summary = 0x7F0F09E9;
        public static final int phone_service_disease_summary_sub = 0x7F0F09EA;
        public static final int phone_service_failed_final = 0x7F0F09EB;
        public static final int phone_service_failed_first = 0x7F0F09EC;
        public static final int phone_service_failed_temporary = 0x7F0F09ED;
        public static final int phone_service_info_list_item_content = 0x7F0F09EE;
        public static final int phone_service_introduce = 0x7F0F09EF;
        public static final int phone_service_invalid_phonenum = 0x7F0F09F0;
        public static final int phone_service_min_minutes = 0x7F0F09F1;
        public static final int phone_service_need_appointphone = 0x7F0F09F2;
        public static final int phone_service_need_appointtime = 0x7F0F09F3;
        public static final int phone_service_need_recharge = 0x7F0F09F4;
        public static final int phone_service_no_service = 0x7F0F09F5;
        public static final int phone_service_offline = 0x7F0F09F6;
        public static final int phone_service_online = 0x7F0F09F7;
        public static final int phone_service_order_time = 0x7F0F09F8;
        public static final int phone_service_pay_appoint_tips = 0x7F0F09F9;
        public static final int phone_service_pay_cost = 0x7F0F09FA;
        public static final int phone_service_pay_direct_tips = 0x7F0F09FB;
        public static final int phone_service_pay_price = 0x7F0F09FC;
        public static final int phone_service_pay_time = 0x7F0F09FD;
        public static final int phone_service_price = 0x7F0F09FE;
        public static final int phone_service_rate_bad_empty_toast = 0x7F0F09FF;
        public static final int phone_service_rate_bad_hint = 0x7F0F0A00;
        public static final int phone_service_rate_best_hint = 0x7F0F0A01;
        public static final int phone_service_rate_good_hint = 0x7F0F0A02;
        public static final int phone_service_real_cost = 0x7F0F0A03;
        public static final int phone_service_recall = 0x7F0F0A04;
        public static final int phone_service_recall1 = 0x7F0F0A05;
        public static final int phone_service_recharge_hint = 0x7F0F0A06;
        public static final int phone_service_recommend = 0x7F0F0A07;
        public static final int phone_service_recommend_tip = 0x7F0F0A08;
        public static final int phone_service_refund_money = 0x7F0F0A09;
        public static final int phone_service_refund_now = 0x7F0F0A0A;
        public static final int phone_service_reserve_cancel_detail = 0x7F0F0A0B;
        public static final int phone_service_reserve_cancel_title = 0x7F0F0A0C;
        public static final int phone_service_see_other_doctor = 0x7F0F0A0D;
        public static final int phone_service_start = 0x7F0F0A0E;
        public static final int phone_service_time_repeat = 0x7F0F0A0F;
        public static final int phone_service_title = 0x7F0F0A10;
        public static final int phone_service_unconnection_info = 0x7F0F0A11;
        public static final int phone_service_unit_price = 0x7F0F0A12;
        public static final int phone_service_view_desc = 0x7F0F0A13;
        public static final int phone_waiting_calling_header = 0x7F0F0A14;
        public static final int phone_waiting_page_title = 0x7F0F0A15;
        public static final int phoneorder_desc_unpaid = 0x7F0F0A16;
        public static final int phoneorder_doc_name = 0x7F0F0A17;
        public static final int phoneorder_doc_title = 0x7F0F0A18;
        public static final int phoneorder_state_declined = 0x7F0F0A19;
        public static final int phoneorder_state_finished = 0x7F0F0A1A;
        public static final int phoneorder_state_scheduled = 0x7F0F0A1B;
        public static final int phoneorder_state_unconfirmed = 0x7F0F0A1C;
        public static final int phoneorder_state_unpaid = 0x7F0F0A1D;
        public static final int phoneorder_time = 0x7F0F0A1E;
        public static final int phonepay_price = 0x7F0F0A1F;
        public static final int phonepay_price_unit = 0x7F0F0A20;
        public static final int phonepay_time = 0x7F0F0A21;
        public static final int phonepay_vip_price = 0x7F0F0A22;
        /**
         * The ids are not contiguous, so no id may be derived by adding an offset to a neighbour.
         * Here the entry jumps from 0x0A22 for phonepay_price to 0x0A27 for picker_cancel, a step
         * of 5, not 1.
         */
        public static final int picker_cancel = 0x7F0F0A27;
        public static final int picker_day = 0x7F0F0A28;
        public static final int picker_hour = 0x7F0F0A29;
        public static final int picker_minute = 0x7F0F0A2A;
        public static final int picker_month = 0x7F0F0A2B;
        public static final int picker_sure = 0x7F0F0A2C;
        public static final int picker_title = 0x7F0F0A2D;
        public static final int picker_year = 0x7F0F0A2E;
        public static final int pickerview_cancel = 0x7F0F0A2F;
        public static final int pickerview_day = 0x7F0F0A30;
        public static final int pickerview_hours = 0x7F0F0A31;
        public static final int pickerview_minutes = 0x7F0F0A32;
        public static final int pickerview_month = 0x7F0F0A33;
        public static final int pickerview_seconds = 0x7F0F0A34;
        public static final int pickerview_submit = 0x7F0F0A35;
        public static final int pickerview_year = 0x7F0F0A36;
        public static final int pin_code_err = 0x7F0F0A38;
        public static final int pin_code_hint = 0x7F0F0A39;
        public static final int pincode_empty = 0x7F0F0A3A;
        public static final int pincode_input_password = 0x7F0F0A3B;
        public static final int pincode_tips = 0x7F0F0A3C;
        public static final int platform = 0x7F0F0A3D;
        public static final int play_audio_ear_phone = 0x7F0F0A3E;
        public static final int play_audio_head_phone = 0x7F0F0A3F;
        public static final int play_audio_speaker_phone = 0x7F0F0A40;
        public static final int player_audio_fail = 0x7F0F0A41;
        /**
         * There is another jump here, from 0x0A41 to 0x0A47, a step of 6. Entry indices in between
         * do not map to any constant in this class.
         */
        public static final int please_input = 0x7F0F0A47;
        /**
         * The jump from 0x0A47 to 0x0A4F is 8. Two names that sit next to each other here are not
         * guaranteed to have adjacent ids.
         */
        public static final int please_input_relation = 0x7F0F0A4F;
        public static final int please_login = 0x7F0F0A50;
        public static final int please_rate_us_content = 0x7F0F0A51;
        public static final int please_rate_us_title = 0x7F0F0A52;
        public static final int please_wait = 0x7F0F0A53;
        public static final int plugin_alert_not_install_or_update = 0x7F0F0A54;
        public static final int plugin_confirm_download = 0x7F0F0A55;
        public static final int plugin_confirm_update = 0x7F0F0A56;
        public static final int plugin_confirm_update_all = 0x7F0F0A57;
        public static final int plugin_download = 0x7F0F0A58;
        public static final int plugin_download_error_reboot = 0x7F0F0A59;
        public static final int plugin_download_failed = 0x7F0F0A5A;
        public static final int plugin_downloading = 0x7F0F0A5B;
        public static final int plugin_installed_success = 0x7F0F0A5C;
        public static final int plugin_installing = 0x7F0F0A5D;
        public static final int plugin_title = 0x7F0F0A5E;
        public static final int plugin_update = 0x7F0F0A5F;
        /**
         * The step from 0x0A5F to 0x0A67 is 8. Any code that walks a range of ids with a loop
         * would hit indices that have no constant here.
         */
        public static final int prb_default_symbolic_string = 0x7F0F0A67;
        /**
         * The step from 0x0A67 to 0x0A6A is 3. Each value must be copied exactly as written, never
         * worked out from the line above it.
         */
        public static final int price = 0x7F0F0A6A;
        public static final int price_format = 0x7F0F0A6B;
        public static final int price_one_yuan = 0x7F0F0A6C;
        public static final int prize = 0x7F0F0A6D;
        public static final int problem_assess_attitude = 0x7F0F0A6E;
        public static final int problem_assess_attitude_1 = 0x7F0F0A6F;
        public static final int problem_assess_attitude_3 = 0x7F0F0A70;
        public static final int problem_assess_attitude_5 = 0x7F0F0A71;
        public static final int problem_assess_bad_toast = 0x7F0F0A72;
        public static final int problem_assess_bad_toast_graph_empty = 0x7F0F0A73;
        public static final int problem_assess_bad_toast_graph_less = 0x7F0F0A74;
        public static final int problem_assess_comments = 0x7F0F0A75;
        public static final int problem_assess_fail = 0x7F0F0A76;
        public static final int problem_assess_hint_bad = 0x7F0F0A77;
        public static final int problem_assess_hint_default = 0x7F0F0A78;
        public static final int problem_assess_input_title_bad = 0x7F0F0A79;
        public static final int problem_assess_input_title_default = 0x7F0F0A7A;
        public static final int problem_assess_recommend = 0x7F0F0A7B;
        public static final int problem_assess_select_tip_default = 0x7F0F0A7C;
        public static final int problem_assess_solve = 0x7F0F0A7D;
        public static final int problem_assess_solve_1 = 0x7F0F0A7E;
        public static final int problem_assess_solve_3 = 0x7F0F0A7F;
        public static final int problem_assess_solve_5 = 0x7F0F0A80;
        public static final int problem_assess_succeed = 0x7F0F0A81;
        public static final int problem_assess_success_thank_tip1 = 0x7F0F0A82;
        public static final int problem_assess_success_thank_tip2 = 0x7F0F0A83;
        public static final int problem_assess_success_title = 0x7F0F0A84;
        public static final int problem_assessed = 0x7F0F0A85;
        public static final int problem_closed = 0x7F0F0A86;
        public static final int problem_create_fail = 0x7F0F0A87;
        public static final int problem_doctor_replay_toast = 0x7F0F0A88;
        public static final int problem_gain_coins = 0x7F0F0A89;
        public static final int problem_init_ask = 0x7F0F0A8A;
        public static final int problem_init_input_empty_msg = 0x7F0F0A8B;
        public static final int problem_init_input_hint = 0x7F0F0A8C;
        public static final int problem_init_input_short_msg = 0x7F0F0A8D;
        public static final int problem_init_no_age = 0x7F0F0A8E;
        public static final int problem_init_no_sex = 0x7F0F0A8F;
        public static final int problem_init_no_user = 0x7F0F0A90;
        public static final int problem_init_photo_can_not_check = 0x7F0F0A91;
        public static final int problem_init_photo_is_uploading = 0x7F0F0A92;
        public static final int problem_init_title = 0x7F0F0A93;
        public static final int problem_init_upload_image_no_finished_cancel = 0x7F0F0A94;
        public static final int problem_init_upload_image_no_finished_ok = 0x7F0F0A95;
        public static final int problem_init_upload_image_no_finished_title = 0x7F0F0A96;
        public static final int problem_item_ad_text = 0x7F0F0A97;
        public static final int problem_limit_ask = 0x7F0F0A9A;
        public static final int problem_limit_become_vip = 0x7F0F0A9B;
        public static final int problem_limit_become_vip_count_price = 0x7F0F0A9C;
        public static final int problem_limit_become_vip_price_cdata = 0x7F0F0A9D;
        public static final int problem_limit_become_vip_tips = 0x7F0F0A9E;
        public static final int problem_limit_free = 0x7F0F0A9F;
        public static final int problem_limit_free_tips = 0x7F0F0AA0;
        public static final int problem_limit_pay = 0x7F0F0AA1;
        public static final int problem_limit_pay_price = 0x7F0F0AA2;
        public static final int problem_limit_pay_price_cdata = 0x7F0F0AA3;
        public static final int problem_limit_pay_tips = 0x7F0F0AA4;
        public static final int problem_limit_selected = 0x7F0F0AA5;
        public static final int problem_limit_selected_tip = 0x7F0F0AA6;
        public static final int problem_limit_subheader = 0x7F0F0AA7;
        public static final int problem_limit_title = 0x7F0F0AA8;
        public static final int problem_no_detail = 0x7F0F0AA9;
        public static final int problem_post_card_bug_drug_buy_now = 0x7F0F0AAA;
        public static final int problem_post_card_bug_drug_customer_service = 0x7F0F0AAB;
        public static final int problem_post_card_bug_drug_get_assistant_error = 0x7F0F0AAC;
        public static final int problem_post_card_bug_drug_price = 0x7F0F0AAD;
        public static final int problem_post_card_bug_drug_tip = 0x7F0F0AAE;
        public static final int problem_post_card_mix_check = 0x7F0F0AAF;
        public static final int problem_post_card_mix_drug = 0x7F0F0AB0;
        public static final int problem_post_card_mix_operation = 0x7F0F0AB1;
        public static final int problem_post_card_title_name_append = 0x7F0F0AB2;
        public static final int problem_post_card_title_name_interesting = 0x7F0F0AB3;
        public static final int problem_post_card_view = 0x7F0F0AB4;
        public static final int problem_post_card_view_all = 0x7F0F0AB5;
        public static final int problem_related_title = 0x7F0F0AB6;
        public static final int problem_review = 0x7F0F0AB7;
        public static final int problem_review_comment_num = 0x7F0F0AB8;
        public static final int problem_review_no_help = 0x7F0F0AB9;
        public static final int problem_review_num = 0x7F0F0ABA;
        public static final int problem_review_success = 0x7F0F0ABB;
        public static final int problem_review_view_solution = 0x7F0F0ABC;
        public static final int problem_service_introduce = 0x7F0F0ABD;
        public static final int problem_share_prefix = 0x7F0F0ABE;
        public static final int problem_share_title = 0x7F0F0ABF;
        public static final int problem_share_url = 0x7F0F0AC0;
        public static final int problem_use_browser = 0x7F0F0AC1;
        public static final int problem_welcome_info = 0x7F0F0AC2;
        public static final int problemaccelerate_header = 0x7F0F0AC3;
        public static final int problemaccelerate_subheader = 0x7F0F0AC4;
        public static final int problemaccelerate_title = 0x7F0F0AC5;
        public static final int problemaccelerate_view = 0x7F0F0AC6;
        public static final int problemcomment_add_blacklist_hint = 0x7F0F0AC7;
        public static final int problemcomment_alert_button_comment = 0x7F0F0AC8;
        public static final int problemcomment_alert_button_submit = 0x7F0F0AC9;
        public static final int problemcomment_alert_msg_empty = 0x7F0F0ACA;
        public static final int problemcomment_alert_msg_not_enough = 0x7F0F0ACB;
        public static final int problemcomment_alert_no_assess = 0x7F0F0ACC;
        public static final int problemcomment_alert_title = 0x7F0F0ACD;
        public static final int problemcomment_assess = 0x7F0F0ACE;
        public static final int problemcomment_assess_coupon = 0x7F0F0ACF;
        public static final int problemcomment_comment_faild = 0x7F0F0AD0;
        public static final int problemcomment_comment_success = 0x7F0F0AD1;
        public static final int problemcomment_empty_star = 0x7F0F0AD2;
        public static final int problemcomment_follow_header = 0x7F0F0AD3;
        public static final int problemcomment_return_visit_content = 0x7F0F0AD4;
        public static final int problemcomment_return_visit_title = 0x7F0F0AD5;
        public static final int problemcomment_score_for_app = 0x7F0F0AD6;
        public static final int problemcomment_share_doctor = 0x7F0F0AD7;
        public static final int problemcomment_share_doctor_content = 0x7F0F0AD8;
        public static final int problemcomment_share_doctor_title = 0x7F0F0AD9;
        public static final int problemcomment_share_doctor_url = 0x7F0F0ADA;
        public static final int problemcomment_share_problem = 0x7F0F0ADB;
        public static final int problemcomment_submit = 0x7F0F0ADC;
        public static final int problemcomment_submit_loading = 0x7F0F0ADD;
        public static final int problemcomment_tip_for_bad = 0x7F0F0ADE;
        public static final int problemcomment_tip_for_medium = 0x7F0F0ADF;
        public static final int problemcomment_title = 0x7F0F0AE0;
        public static final int problemcomment_title_service = 0x7F0F0AE1;
        public static final int problemcomment_vip_tips = 0x7F0F0AE2;
        public static final int problemdetail_vip_to_append = 0x7F0F0AE3;
        public static final int problemhis_activity_title = 0x7F0F0AE4;
        public static final int problemhis_clinic = 0x7F0F0AE5;
        public static final int problemhis_doctor = 0x7F0F0AE6;
        public static final int problemhis_time = 0x7F0F0AE7;
        public static final int problemhis_title = 0x7F0F0AE8;
        public static final int problemhis_title_hint = 0x7F0F0AE9;
        public static final int problemqueue_btn_accelerate_win_gold = 0x7F0F0AEA;
        public static final int problemqueue_btn_accelerate_with_gold = 0x7F0F0AEB;
        public static final int problemqueue_btn_ask_win_gold = 0x7F0F0AEC;
        public static final int problemqueue_btn_ask_with_gold = 0x7F0F0AED;
        public static final int problemqueue_btn_once_cur = 0x7F0F0AEE;
        public static final int problemqueue_btn_once_free = 0x7F0F0AEF;
        public static final int problemqueue_btn_once_last = 0x7F0F0AF0;
        public static final int problemqueue_btn_once_limit = 0x7F0F0AF1;
        public static final int problemqueue_btn_vip = 0x7F0F0AF2;
        public static final int problemqueue_btn_vip_last = 0x7F0F0AF3;
        public static final int problemqueue_btn_vip_limit = 0x7F0F0AF4;
        public static final int problemqueue_footer = 0x7F0F0AF5;
        public static final int problemqueue_header_cur = 0x7F0F0AF6;
        public static final int problemqueue_header_last = 0x7F0F0AF7;
        public static final int problemqueue_header_limit = 0x7F0F0AF8;
        public static final int problemqueue_mid_text = 0x7F0F0AF9;
        public static final int problemqueue_subheader = 0x7F0F0AFA;
        public static final int problemqueue_subheader_limit = 0x7F0F0AFB;
        public static final int problemqueue_timer_format = 0x7F0F0AFC;
        public static final int problemqueue_title = 0x7F0F0AFD;
        public static final int problemqueue_waiting_footer = 0x7F0F0AFE;
        public static final int problemqueue_waiting_my = 0x7F0F0AFF;
        public static final int problemqueue_waiting_vip = 0x7F0F0B00;
        public static final int problemqueue_wingold_accelerate = 0x7F0F0B01;
        public static final int problemqueue_wingold_app = 0x7F0F0B02;
        public static final int problemqueue_wingold_how = 0x7F0F0B03;
        public static final int problemqueue_wingold_invite = 0x7F0F0B04;
        /**
         * Within the problemqueue_wingold_ group the ids climb by exactly 1 per line, from 0x0B01
         * to 0x0B05. Do not rely on that, since the list has gaps elsewhere.
         */
        public static final int problemqueue_wingold_task = 0x7F0F0B05;
        public static final int processing = 0x7F0F0B06;
        public static final int processing_image = 0x7F0F0B07;
        /**
         * The step from 0x0B07 to 0x0B09 skips 0x0B08. pub_cloud_host follows processing_image
         * with a gap of 2.
         */
        public static final int pub_cloud_host = 0x7F0F0B09;
        /**
         * From 0x0B09 to 0x0B0B, 0x0B0A is skipped. The pull_to_refresh_ entries then climb by 1
         * up to 0x0B11.
         */
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7F0F0B0B;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7F0F0B0C;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7F0F0B0D;
        public static final int pull_to_refresh_pull_label = 0x7F0F0B0E;
        public static final int pull_to_refresh_refreshing_label = 0x7F0F0B0F;
        public static final int pull_to_refresh_release_label = 0x7F0F0B10;
        public static final int pull_to_refresh_tap_label = 0x7F0F0B11;
        public static final int purchase_enjoy = 0x7F0F0B12;
        public static final int purchase_fail = 0x7F0F0B13;
        public static final int purchase_title = 0x7F0F0B15;
        public static final int purchase_trans = 0x7F0F0B16;
        public static final int qa_bottom_tip_for_famous_doctor = 0x7F0F0B18;
        public static final int qa_bottom_tip_for_recommend_doctor = 0x7F0F0B19;
        public static final int qa_duplicated_str = 0x7F0F0B1A;
        public static final int qa_emergency_dialog_cancel = 0x7F0F0B1B;
        public static final int qa_emergency_dialog_confirm = 0x7F0F0B1C;
        public static final int qa_famous_doctor_cancel = 0x7F0F0B1D;
        public static final int qa_famous_doctor_confirm = 0x7F0F0B1E;
        public static final int qa_problem_limit = 0x7F0F0B1F;
        public static final int qa_recommend_doctor_dialog_cancel = 0x7F0F0B20;
        public static final int qa_recommend_doctor_dialog_confirm = 0x7F0F0B21;
        public static final int qa_refund_loading = 0x7F0F0B22;
        public static final int qa_unlimit_medicine_sale_title = 0x7F0F0B23;
        public static final int qa_unrecognized_tip = 0x7F0F0B24;
        public static final int qa_unrecognized_tip_span = 0x7F0F0B25;
        public static final int qa_upgrade_price = 0x7F0F0B26;
        public static final int qiyu_key = 0x7F0F0B27;
        public static final int qq_not_installed = 0x7F0F0B28;
        public static final int qq_qzone_not_installed = 0x7F0F0B29;
        public static final int question_history_empty_hint = 0x7F0F0B2A;
        public static final int questionguide_gotoask = 0x7F0F0B2B;
        public static final int questionguide_gotomainpage = 0x7F0F0B2C;
        public static final int questionguide_makeachange = 0x7F0F0B2D;
        public static final int questionguide_title = 0x7F0F0B2E;
        /**
         * This is the widest jump in the list, from 0x0B2E to 0x0B44, a step of 22. Lookups that
         * assume a dense table would be wrong by that much.
         */
        public static final int quick_ask = 0x7F0F0B44;
        public static final int quick_doctors = 0x7F0F0B45;
        public static final int quick_find_doctor = 0x7F0F0B46;
        public static final int quick_find_doctor_desc = 0x7F0F0B47;
        public static final int quick_find_hospital = 0x7F0F0B48;
        public static final int quick_register = 0x7F0F0B49;
        public static final int quick_submit_problem = 0x7F0F0B4B;
        public static final int quick_submit_problem_desc = 0x7F0F0B4C;
        public static final int qzone_share_title = 0x7F0F0B4E;
        public static final int raise_question = 0x7F0F0B50;
        public static final int rate_nexttime = 0x7F0F0B52;
        public static final int re_checkup = 0x7F0F0B53;
        public static final int read_more = 0x7F0F0B54;
        public static final int reassess_complete_ask = 0x7F0F0B57;
        public static final int reassess_complete_asked = 0x7F0F0B58;
        public static final int reassess_complete_expired = 0x7F0F0B59;
        public static final int reassess_complete_expired_tips = 0x7F0F0B5A;
        public static final int reassess_complete_msg = 0x7F0F0B5B;
        public static final int reassess_coupon_msg = 0x7F0F0B5C;
        public static final int reassess_price = 0x7F0F0B5D;
        public static final int reassess_title = 0x7F0F0B5E;
        /**
         * The step from 0x0B5E to 0x0B60 skips 0x0B5F, and the one to 0x0B62 on the next line
         * skips 0x0B61.
         */
        public static final int receive_prize = 0x7F0F0B60;
        public static final int recent_topics = 0x7F0F0B62;
        public static final int recharge_alipay = 0x7F0F0B64;
        public static final int recharge_amount = 0x7F0F0B65;
        public static final int recharge_amount_error = 0x7F0F0B66;
        public static final int recharge_balance = 0x7F0F0B67;
        public static final int recharge_bill_detail = 0x7F0F0B68;
        public static final int recharge_bill_detail_empty = 0x7F0F0B69;
        public static final int recharge_canceled = 0x7F0F0B6A;
        public static final int recharge_change_new_card = 0x7F0F0B6B;
        public static final int recharge_check_result = 0x7F0F0B6C;
        public static final int recharge_current_balance = 0x7F0F0B6D;
        public static final int recharge_current_unit = 0x7F0F0B6E;
        public static final int recharge_diagnosis_change_amount = 0x7F0F0B6F;
        public static final int recharge_failed = 0x7F0F0B70;
        public static final int recharge_get_balance = 0x7F0F0B71;
        public static final int recharge_input_card_password = 0x7F0F0B72;
        public static final int recharge_input_phone_card = 0x7F0F0B73;
        public static final int recharge_look = 0x7F0F0B74;
        public static final int recharge_method_header = 0x7F0F0B75;
        public static final int recharge_own_balance = 0x7F0F0B76;
        public static final int recharge_phone = 0x7F0F0B77;
        public static final int recharge_phone_pay_info = 0x7F0F0B78;
        public static final int recharge_phone_pay_info_title = 0x7F0F0B79;
        public static final int recharge_phone_pay_tips = 0x7F0F0B7A;
        public static final int recharge_phone_pay_title = 0x7F0F0B7B;
        public static final int recharge_phonepay_success = 0x7F0F0B7C;
        public static final int recharge_recharge = 0x7F0F0B7D;
        public static final int recharge_success = 0x7F0F0B7E;
        public static final int recharge_time_tip = 0x7F0F0B7F;
        public static final int recharge_tip = 0x7F0F0B80;
        public static final int recharge_title = 0x7F0F0B81;
        public static final int recharge_trade_detail = 0x7F0F0B82;
        public static final int recharge_unionpay = 0x7F0F0B83;
        public static final int recharge_usage = 0x7F0F0B84;
        public static final int recharge_withdraw = 0x7F0F0B85;
        /**
         * The step from 0x0B85 to 0x0B8A is 5. The record_ block starts on a fresh index and does
         * not follow on from the recharge_ block.
         */
        public static final int record_button_press_to_start = 0x7F0F0B8A;
        public static final int record_button_release_to_cancel = 0x7F0F0B8B;
        public static final int record_cancel = 0x7F0F0B8C;
        public static final int record_finish = 0x7F0F0B8D;
        public static final int record_init = 0x7F0F0B8E;
        public static final int record_init_fail = 0x7F0F0B8F;
        public static final int record_play_fail = 0x7F0F0B90;
        public static final int record_start = 0x7F0F0B91;
        public static final int record_tip_move_up_to_delete = 0x7F0F0B92;
        public static final int record_tip_release_to_delete = 0x7F0F0B93;
        public static final int record_title_delete = 0x7F0F0B94;
        public static final int record_title_recording = 0x7F0F0B95;
        public static final int record_view_hint1 = 0x7F0F0B96;
        public static final int record_view_hint2 = 0x7F0F0B97;
        public static final int record_view_hint3 = 0x7F0F0B98;
        public static final int record_view_hint4 = 0x7F0F0B99;
        public static final int record_view_hint5 = 0x7F0F0B9A;
        public static final int record_view_hint6 = 0x7F0F0B9B;
        public static final int record_view_initialized = 0x7F0F0B9C;
        public static final int record_view_title = 0x7F0F0B9D;
        /**
         * The step from 0x0B9D to 0x0BA0 is 3, and the step from 0x0BA1 to 0x0BA3 two lines later
         * skips 0x0BA2.
         */
        public static final int redirecting_alipay = 0x7F0F0BA0;
        public static final int redirecting_back = 0x7F0F0BA1;
        public static final int redirecting_to_weixin = 0x7F0F0BA3;
        public static final int redo = 0x7F0F0BA4;
        /**
         * The step from 0x0BA4 to 0x0BB2 is 14, the second widest gap in the list.
         */
        public static final int refresh = 0x7F0F0BB2;
        public static final int refund = 0x7F0F0BB3;
        public static final int refund_query = 0x7F0F0BB4;
        /**
         * In listing order, the ids rise strictly with the names: the underscore-joined names are
         * sorted, and every value is larger than the one before. A new constant placed out of that
         * order would break that pattern, even though the compiler accepts any order.
         */
        public static final int register = 0x7F0F0BB5;
        public static final int register_all_terms_content = 0x7F0F0BB6;
        public static final int register_captcha_err = 0x7F0F0BB7;
        public static final int register_captcha_hint = 0x7F0F0BB8;
        public static final int register_change_captcha = 0x7F0F0BB9;
        public static final int register_confirm_password_err = 0x7F0F0BBA;
        public static final int register_confirm_password_placeholder = 0x7F0F0BBB;
        public static final int register_i_agree = 0x7F0F0BBC;
        public static final int register_message = 0x7F0F0BBD;
        public static final int register_password_err = 0x7F0F0BBE;
        public static final int register_password_hint = 0x7F0F0BBF;
        public static final int register_path = 0x7F0F0BC0;
        public static final int register_selection_activity_title = 0x7F0F0BC1;
        public static final int register_selection_continue_waiting = 0x7F0F0BC2;
        public static final int register_selection_forget_pass = 0x7F0F0BC3;
        public static final int register_selection_get_coins = 0x7F0F0BC4;
        public static final int register_selection_goto_login = 0x7F0F0BC5;
        public static final int register_selection_goto_reg = 0x7F0F0BC6;
        public static final int register_selection_login = 0x7F0F0BC7;
        public static final int register_selection_login_before_ask = 0x7F0F0BC8;
        public static final int register_selection_login_before_downloadapp = 0x7F0F0BC9;
        public static final int register_selection_modify_nick = 0x7F0F0BCA;
        public static final int register_selection_normal_reg = 0x7F0F0BCB;
        public static final int register_selection_plz_reg = 0x7F0F0BCC;
        public static final int register_selection_problem_saved = 0x7F0F0BCD;
        public static final int register_selection_reg_before_ask = 0x7F0F0BCE;
        /**
         * This is the last and largest value, with entry index 0x0BCF, or 3023 in decimal. The
         * list therefore spans indices 2526 to 3023, 498 slots in all, with fewer constants than
         * that because of the gaps above.
         */
        public static final int register_selection_reg_coins = 0x7F0F0BCF;
    }
}
