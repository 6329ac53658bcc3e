package me.garsavio.resources;

/**
 * Resource IDs for string and drawable resources.
 */
public final class ProfileSaveOperation {

    /**
     * String resource IDs as int constants. Values rise in the same alphabetical order as the
     * names. Every value is positive and below Integer.MAX_VALUE: the largest, 2131693566, leaves
     * 2147483647 − 2131693566 = 15790081 of headroom. A caller using 0 or a negative number as "no
     * resource" therefore never matches an entry here.
     */
    public static final class StringIds {
        /**
         * This is a blank final, assigned once in the static block below rather than at
         * declaration. It is not a compile-time constant. Code in other classes reads it at run
         * time, which first triggers initialization of StringIds. It also cannot be used as a case
         * label in a switch, while every other field here can.
         */
        public static final int listview_load_data_failed_and_retry;
        /**
         * From here on, each field is a constant expression. The Java compiler copies its value
         * into every class that references it. If a number here changes, classes compiled against
         * the old value keep the old number until they are recompiled.
         */
        public static final int usercenter_renew_vip_balancepay_hint = 2131693165;
        public static final int usercenter_renew_vip_other_methods = 2131693166;
        /**
         * The IDs are not contiguous: 2131693166 is followed by 2131693168, so 2131693167 has no
         * name in this class. Never reach a neighbouring string by adding 1 to a known ID; refer
         * to the field by name.
         */
        public static final int usercenter_vip = 2131693168;
        public static final int usercenter_vip_expire = 2131693169;
        public static final int usercenter_vip_for_problem = 2131693170;
        public static final int usercenter_vip_goto_renew = 2131693171;
        public static final int usercenter_vip_intro_prerogative_title = 2131693172;
        public static final int usercenter_vip_intro_upgrade_title = 2131693173;
        public static final int usercenter_vip_intro_upgrade_title_new = 2131693174;
        public static final int usercenter_vip_my_account = 2131693175;
        public static final int usercenter_vip_my_privileges = 2131693176;
        public static final int usercenter_vip_pay_problem = 2131693177;
        public static final int usercenter_vip_renew = 2131693178;
        public static final int usercenter_vip_service = 2131693179;
        public static final int usercenter_vip_sub_now = 2131693180;
        public static final int usercenter_vip_tip_how = 2131693181;
        public static final int usercenter_vip_tip_how_create = 2131693182;
        public static final int usercenter_vip_unsub = 2131693183;
        public static final int usercenter_vip_unsub_tip_1 = 2131693184;
        public static final int usercenter_vip_unsub_tip_2 = 2131693185;
        public static final int usercenter_vip_why = 2131693186;
        /**
         * Another gap: usercenter_vip_why is 2131693186 and username is 2131693188. Gaps like this
         * occur throughout the list, so the position of a name says nothing exact about its value.
         */
        public static final int username = 2131693188;
        public static final int username_error = 2131693189;
        public static final int video_appoint = 2131693191;
        public static final int video_ask_hint = 2131693192;
        public static final int video_cancel_return_payment = 2131693193;
        public static final int video_center = 2131693194;
        public static final int video_consultation = 2131693195;
        public static final int video_cost = 2131693196;
        public static final int video_doctor = 2131693197;
        public static final int video_hangup_tip = 2131693198;
        public static final int video_live_dialing = 2131693199;
        public static final int video_live_hangup_dialog_cancel = 2131693200;
        public static final int video_live_hangup_dialog_hangup = 2131693201;
        public static final int video_live_hangup_dialog_title = 2131693202;
        public static final int video_live_net_error = 2131693203;
        public static final int video_live_net_no_3g = 2131693204;
        public static final int video_live_notification_content = 2131693205;
        public static final int video_live_switch_camera = 2131693206;
        public static final int video_live_switch_grap_text = 2131693207;
        public static final int video_live_terminal = 2131693208;
        public static final int video_no_respond = 2131693209;
        public static final int video_now = 2131693210;
        public static final int video_over_tip = 2131693211;
        public static final int video_problem = 2131693212;
        public static final int video_return_payment = 2131693213;
        public static final int video_service_appoint_time = 2131693214;
        public static final int video_service_choose_time = 2131693215;
        public static final int video_service_default_time = 2131693216;
        public static final int video_service_introduce = 2131693217;
        public static final int video_service_pay_airport_instruction = 2131693218;
        public static final int video_service_pay_direct_instruction = 2131693219;
        public static final int video_service_recharge = 2131693220;
        public static final int video_service_time_length = 2131693221;
        public static final int video_service_title = 2131693222;
        public static final int video_start_time = 2131693223;
        public static final int video_subscribe_cost = 2131693224;
        public static final int video_time_length = 2131693225;
        public static final int view_image = 2131693227;
        public static final int view_related_channel = 2131693229;
        public static final int view_related_content = 2131693230;
        public static final int vip = 2131693231;
        public static final int vip_card = 2131693235;
        public static final int vip_card_hint = 2131693236;
        public static final int vip_intro_because_is_vip = 2131693239;
        public static final int vip_intro_because_not_vip = 2131693240;
        public static final int vip_intro_delay_time = 2131693241;
        public static final int vip_intro_have_subsidy = 2131693242;
        public static final int vip_intro_missed_subsidy = 2131693243;
        public static final int vip_intro_privileges = 2131693244;
        public static final int vip_intro_privileges_not_vip = 2131693245;
        public static final int vip_intro_save_time = 2131693246;
        public static final int vip_intro_tips = 2131693247;
        public static final int vip_intro_tips_for_business = 2131693248;
        public static final int vip_intro_tips_for_normal = 2131693249;
        public static final int vip_intro_tips_for_normal_click = 2131693250;
        public static final int vip_intro_unicom_hint = 2131693251;
        public static final int vip_pay_price = 2131693257;
        public static final int vip_privileges = 2131693260;
        public static final int vipinvite_button_text = 2131693263;
        public static final int vipinvite_text1 = 2131693264;
        public static final int vipinvite_text2 = 2131693265;
        public static final int vipinvite_text3 = 2131693266;
        public static final int vipinvite_title = 2131693267;
        public static final int volunteer_graph = 2131693268;
        public static final int volunteer_telephone = 2131693269;
        public static final int warn = 2131693273;
        public static final int watch_ad_qa = 2131693274;
        public static final int watch_ad_tip = 2131693275;
        public static final int weather_has_allergy = 2131693277;
        public static final int wechat_auth_cancel = 2131693278;
        public static final int wechat_auth_deny = 2131693279;
        public static final int wechat_auth_unknown = 2131693280;
        public static final int wechat_login = 2131693281;
        public static final int wechat_login_failed = 2131693282;
        public static final int wechat_not_installed = 2131693283;
        public static final int wechat_retrieving_info = 2131693284;
        public static final int weibo_toast_auth_canceled = 2131693287;
        public static final int weibo_toast_auth_failed = 2131693288;
        public static final int weibo_toast_auth_success = 2131693289;
        public static final int weibo_toast_share_canceled = 2131693290;
        public static final int weibo_toast_share_failed = 2131693291;
        public static final int weibo_toast_share_success = 2131693292;
        public static final int weibosdk_demo_not_support_api_hint = 2131693293;
        public static final int weight = 2131693294;
        public static final int weixin_share_cancel = 2131693296;
        public static final int weixin_share_deny = 2131693297;
        public static final int weixin_share_success = 2131693298;
        public static final int weixin_share_unknown = 2131693299;
        public static final int wifi_unavailable = 2131693306;
        public static final int withdraw_alipay_hint = 2131693307;
        public static final int withdraw_amount = 2131693308;
        public static final int withdraw_amount_hint = 2131693309;
        public static final int withdraw_back_failed = 2131693310;
        public static final int withdraw_bank_name = 2131693311;
        public static final int withdraw_bank_name_hint = 2131693312;
        public static final int withdraw_bank_name_not_complete = 2131693313;
        public static final int withdraw_card_number = 2131693314;
        public static final int withdraw_card_number_hint = 2131693315;
        public static final int withdraw_card_number_not_complete = 2131693316;
        public static final int withdraw_complete = 2131693317;
        public static final int withdraw_complete_bank_info = 2131693318;
        public static final int withdraw_contact_service = 2131693319;
        public static final int withdraw_credit_card_hint = 2131693320;
        public static final int withdraw_failed = 2131693321;
        public static final int withdraw_ing = 2131693322;
        public static final int withdraw_input_amount_hint = 2131693323;
        public static final int withdraw_last_card_number = 2131693324;
        public static final int withdraw_money = 2131693325;
        public static final int withdraw_money_available = 2131693326;
        public static final int withdraw_name = 2131693327;
        public static final int withdraw_name_input_hint = 2131693328;
        public static final int withdraw_name_input_limit = 2131693329;
        public static final int withdraw_owner = 2131693330;
        public static final int withdraw_owner_name_hint = 2131693331;
        public static final int withdraw_owner_name_not_complete = 2131693332;
        public static final int withdraw_password_hint = 2131693333;
        public static final int withdraw_progress = 2131693334;
        public static final int withdraw_should_input_bank_province = 2131693335;
        public static final int withdraw_should_select_card_type = 2131693336;
        public static final int withdraw_subbranch_hint = 2131693337;
        public static final int withdraw_subbranch_name = 2131693338;
        public static final int withdraw_subbranch_name_not_complete = 2131693339;
        public static final int withdraw_success = 2131693340;
        public static final int withdraw_wx_hint = 2131693341;
        public static final int xlistview_footer_hint_normal = 2131693343;
        public static final int xlistview_footer_hint_ready = 2131693344;
        public static final int xlistview_header_hint_loading = 2131693345;
        public static final int xlistview_header_hint_loading_650 = 2131693346;
        public static final int xlistview_header_hint_loading_650_nodata = 2131693347;
        public static final int xlistview_header_hint_normal = 2131693348;
        public static final int xlistview_header_hint_normal_refresh = 2131693349;
        public static final int xlistview_header_hint_ready = 2131693350;
        public static final int xlistview_header_last_time = 2131693351;
        public static final int year_month_day = 2131693352;
        public static final int your_cellphone = 2131693355;
        public static final int ysf_activity_file_download = 2131693360;
        public static final int ysf_activity_leave_message_detail = 2131693361;
        public static final int ysf_app_name = 2131693362;
        public static final int ysf_audio_current_mode_is_earphone = 2131693363;
        public static final int ysf_audio_current_mode_is_speaker = 2131693364;
        public static final int ysf_audio_is_playing_by_earphone = 2131693365;
        public static final int ysf_audio_play_by_earphone = 2131693366;
        public static final int ysf_audio_play_by_speaker = 2131693367;
        public static final int ysf_audio_record_alert = 2131693368;
        public static final int ysf_audio_record_cancel_tip = 2131693369;
        public static final int ysf_audio_record_move_up_to_cancel = 2131693370;
        public static final int ysf_audio_record_sdcard_not_exist_error = 2131693371;
        public static final int ysf_audio_record_time_is_up_tips = 2131693372;
        public static final int ysf_audio_record_touch_to_record = 2131693373;
        public static final int ysf_audio_record_up_to_complete = 2131693374;
        public static final int ysf_audio_switch_to_speaker = 2131693375;
        public static final int ysf_audio_translate = 2131693376;
        public static final int ysf_audio_translate_failed = 2131693377;
        public static final int ysf_audio_translate_to_text_failed = 2131693378;
        public static final int ysf_audio_under_translating = 2131693379;
        public static final int ysf_bot_form_can_not_empty = 2131693380;
        public static final int ysf_bot_form_disabled = 2131693381;
        public static final int ysf_bot_form_input = 2131693382;
        public static final int ysf_bot_form_upload_image = 2131693383;
        public static final int ysf_bot_form_upload_image_failed = 2131693384;
        public static final int ysf_bot_form_uploading_image = 2131693385;
        public static final int ysf_bot_load_more_disabled = 2131693386;
        public static final int ysf_bot_order_list_title = 2131693387;
        public static final int ysf_cancel = 2131693388;
        public static final int ysf_capture_video_size_in_kb = 2131693389;
        public static final int ysf_capture_video_size_in_mb = 2131693390;
        public static final int ysf_close = 2131693391;
        public static final int ysf_connect_vedio_device_fail = 2131693392;
        public static final int ysf_copy_has_blank = 2131693393;
        public static final int ysf_delete_has_blank = 2131693394;
        public static final int ysf_dialog_close_session = 2131693395;
        public static final int ysf_dialog_message_queue = 2131693396;
        public static final int ysf_dialog_quit_queue = 2131693397;
        public static final int ysf_download_network_not_available = 2131693398;
        public static final int ysf_download_progress_description = 2131693399;
        public static final int ysf_download_tips_message = 2131693400;
        public static final int ysf_download_tips_sure = 2131693401;
        public static final int ysf_download_tips_title = 2131693402;
        public static final int ysf_download_video = 2131693403;
        public static final int ysf_download_video_fail = 2131693404;
        public static final int ysf_enter_store = 2131693405;
        public static final int ysf_evaluation = 2131693406;
        public static final int ysf_evaluation_btn_submit = 2131693407;
        public static final int ysf_evaluation_btn_submitting = 2131693408;
        public static final int ysf_evaluation_common = 2131693409;
        public static final int ysf_evaluation_complete = 2131693410;
        public static final int ysf_evaluation_dialog_et_hint_remark = 2131693411;
        public static final int ysf_evaluation_dialog_message = 2131693412;
        public static final int ysf_evaluation_dialog_message_multi = 2131693413;
        public static final int ysf_evaluation_dissatisfied = 2131693414;
        public static final int ysf_evaluation_empty_label = 2131693415;
        public static final int ysf_evaluation_empty_remark = 2131693416;
        public static final int ysf_evaluation_error = 2131693417;
        public static final int ysf_evaluation_message_item_btn = 2131693418;
        public static final int ysf_evaluation_message_item_text = 2131693419;
        public static final int ysf_evaluation_modify = 2131693420;
        public static final int ysf_evaluation_much_dissatisfied = 2131693421;
        public static final int ysf_evaluation_much_satisfied = 2131693422;
        public static final int ysf_evaluation_result_default_prefix = 2131693423;
        public static final int ysf_evaluation_result_suffix = 2131693424;
        public static final int ysf_evaluation_satisfied = 2131693425;
        public static final int ysf_evaluation_time_out = 2131693426;
        public static final int ysf_evaluation_timeout = 2131693427;
        public static final int ysf_evaluation_tips = 2131693428;
        public static final int ysf_file_download = 2131693429;
        public static final int ysf_file_download_fail = 2131693430;
        public static final int ysf_file_download_file_size = 2131693431;
        public static final int ysf_file_download_progress = 2131693432;
        public static final int ysf_file_invalid = 2131693433;
        public static final int ysf_file_open = 2131693434;
        public static final int ysf_file_open_fail = 2131693435;
        public static final int ysf_file_open_tips = 2131693436;
        public static final int ysf_file_out_of_date = 2131693437;
        public static final int ysf_im_choose_video = 2131693438;
        public static final int ysf_im_choose_video_file_size_too_large = 2131693439;
        public static final int ysf_image_download_failed = 2131693440;
        public static final int ysf_image_out_of_memory = 2131693441;
        public static final int ysf_image_retake = 2131693442;
        public static final int ysf_image_show_error = 2131693443;
        public static final int ysf_input_panel_photo = 2131693444;
        public static final int ysf_input_panel_take = 2131693445;
        public static final int ysf_is_send_video = 2131693446;
        public static final int ysf_loading = 2131693447;
        public static final int ysf_look_video_fail = 2131693448;
        public static final int ysf_look_video_fail_try_again = 2131693449;
        public static final int ysf_menu_close_session = 2131693450;
        public static final int ysf_menu_request_staff = 2131693451;
        public static final int ysf_menu_request_vip_staff = 2131693452;
        public static final int ysf_menu_shop_name = 2131693453;
        public static final int ysf_message_new_message_tips = 2131693454;
        public static final int ysf_message_robot_evaluation_guide = 2131693455;
        public static final int ysf_message_robot_evaluation_hint = 2131693456;
        public static final int ysf_message_text_yidun_tips = 2131693457;
        public static final int ysf_msg_file_downloaded = 2131693458;
        public static final int ysf_msg_file_expired = 2131693459;
        public static final int ysf_msg_file_not_downloaded = 2131693460;
        public static final int ysf_msg_notify_audio = 2131693461;
        public static final int ysf_msg_notify_custom_default = 2131693462;
        public static final int ysf_msg_notify_custom_send = 2131693463;
        public static final int ysf_msg_notify_default_title = 2131693464;
        public static final int ysf_msg_notify_file = 2131693465;
        public static final int ysf_msg_notify_hide = 2131693466;
        public static final int ysf_msg_notify_image = 2131693467;
        public static final int ysf_msg_notify_location = 2131693468;
        public static final int ysf_msg_notify_multi_person = 2131693469;
        public static final int ysf_msg_notify_ticker_text = 2131693470;
        public static final int ysf_msg_quit_queue_failed = 2131693471;
        public static final int ysf_msg_quit_session_failed = 2131693472;
        public static final int ysf_msg_quit_session_tips = 2131693473;
        public static final int ysf_network_broken = 2131693474;
        public static final int ysf_network_error = 2131693475;
        public static final int ysf_no = 2131693476;
        public static final int ysf_no_permission_audio_error = 2131693477;
        public static final int ysf_no_permission_camera = 2131693478;
        public static final int ysf_no_permission_photo = 2131693479;
        public static final int ysf_no_permission_save_image = 2131693480;
        public static final int ysf_no_permission_send_audio = 2131693481;
        public static final int ysf_no_permission_video = 2131693482;
        public static final int ysf_no_staff = 2131693483;
        public static final int ysf_no_staff_disabled = 2131693484;
        public static final int ysf_ok = 2131693485;
        public static final int ysf_pick_video_record = 2131693486;
        public static final int ysf_picker_image_album_empty = 2131693487;
        public static final int ysf_picker_image_album_loading = 2131693488;
        public static final int ysf_picker_image_choose_from_photo_album = 2131693489;
        public static final int ysf_picker_image_error = 2131693490;
        public static final int ysf_picker_image_exceed_max_image_select = 2131693491;
        public static final int ysf_picker_image_folder = 2131693492;
        public static final int ysf_picker_image_folder_info = 2131693493;
        public static final int ysf_picker_image_preview = 2131693494;
        public static final int ysf_picker_image_preview_original = 2131693495;
        public static final int ysf_picker_image_preview_original_select = 2131693496;
        public static final int ysf_picker_image_sdcard_not_enough_error = 2131693497;
        public static final int ysf_picker_image_send_select = 2131693498;
        public static final int ysf_picture_save_fail = 2131693499;
        public static final int ysf_picture_save_to = 2131693500;
        public static final int ysf_ptr_load_completed = 2131693501;
        public static final int ysf_ptr_load_failed = 2131693502;
        public static final int ysf_ptr_load_succeed = 2131693503;
        public static final int ysf_ptr_loading = 2131693504;
        public static final int ysf_ptr_pull_to_load = 2131693505;
        public static final int ysf_ptr_pull_to_refresh = 2131693506;
        public static final int ysf_ptr_refresh_failed = 2131693507;
        public static final int ysf_ptr_refresh_succeed = 2131693508;
        public static final int ysf_ptr_refreshing = 2131693509;
        public static final int ysf_ptr_release_to_load = 2131693510;
        public static final int ysf_ptr_release_to_refresh = 2131693511;
        public static final int ysf_re_download_message = 2131693512;
        public static final int ysf_re_send_has_blank = 2131693513;
        public static final int ysf_re_send_message = 2131693514;
        public static final int ysf_requesting_staff = 2131693515;
        public static final int ysf_retry_connect = 2131693516;
        public static final int ysf_robot_answer_useful = 2131693517;
        public static final int ysf_robot_answer_useless = 2131693518;
        public static final int ysf_robot_evaluate_disable = 2131693519;
        public static final int ysf_save_to_device = 2131693520;
        public static final int ysf_send = 2131693521;
        public static final int ysf_send_card_error = 2131693522;
        public static final int ysf_send_card_robot = 2131693523;
        public static final int ysf_send_message_disallow_as_requesting = 2131693524;
        public static final int ysf_service_in_queue = 2131693525;
        public static final int ysf_service_in_queue_hide_length = 2131693526;
        public static final int ysf_service_product_invalid = 2131693527;
        public static final int ysf_service_quit_queue = 2131693528;
        public static final int ysf_service_source_title_notification = 2131693529;
        public static final int ysf_service_title_default = 2131693530;
        public static final int ysf_some_error_happened = 2131693531;
        public static final int ysf_staff_assigned = 2131693532;
        public static final int ysf_staff_assigned_with_group = 2131693533;
        public static final int ysf_staff_name_group = 2131693534;
        public static final int ysf_staff_withdrawal_str = 2131693535;
        public static final int ysf_start_camera_to_record_failed = 2131693536;
        public static final int ysf_stop_fail_maybe_stopped = 2131693537;
        public static final int ysf_transfer_staff_error = 2131693538;
        public static final int ysf_unknown_desc = 2131693539;
        public static final int ysf_unknown_title = 2131693540;
        public static final int ysf_video_exception = 2131693541;
        public static final int ysf_video_play = 2131693542;
        public static final int ysf_video_record = 2131693543;
        public static final int ysf_video_record_begin = 2131693544;
        public static final int ysf_video_record_short = 2131693545;
        public static final int ysf_video_record_symbol = 2131693546;
        public static final int ysf_video_save_fail = 2131693547;
        public static final int ysf_video_save_to = 2131693548;
        public static final int ysf_video_save_to_local = 2131693549;
        public static final int ysf_yes = 2131693550;
        /**
         * After yuan (2131693551) the next value, zxing_app_name, is 2131693563, a jump of 12.
         * Arithmetic on IDs across this boundary would land on numbers that no field here names.
         */
        public static final int yuan = 2131693551;
        /**
         * Entries sharing a prefix sit together because the list is sorted by name. Keep that
         * order when adding a field, so the ascending-value pattern the rest of the list follows
         * still holds when reading it.
         */
        public static final int zxing_app_name = 2131693563;
        public static final int zxing_button_ok = 2131693564;
        public static final int zxing_msg_camera_framework_bug = 2131693565;
        public static final int zxing_msg_default_status = 2131693566;

        /**
         * Private constructor: the class holds only static fields, so no caller outside this class
         * can create an instance with new.
         */
        private StringIds() {
        }

        static {
            // Runs once, during class initialization, before any other class can observe the
            // field. Java's definite-assignment rules require exactly one assignment to this blank
            // final. Removing this line, or adding a second assignment, stops the class from
            // compiling. The value 2131691148 is below the first declared constant, 2131693165, so
            // the ascending order by name still holds with this entry in first place.
            listview_load_data_failed_and_retry = 2131691148;
        }
    }

    /**
     * Drawable resource IDs as int constants. The class has no static block, so every field is a
     * constant expression inlined into referencing code, just like most of StringIds. The values
     * shown run from 2131230726 to 2131230755, each exactly one more than the previous: 30 entries
     * with no gaps. Unlike StringIds, this class declares no constructor, so Java supplies a
     * public no-argument one.
     */
    public static final class Drawable2 {
        /**
         * The whole drawable range ends below 2131691148, the lowest string ID. No int value
         * appears in both classes, so a number from one list never equals a number from the other.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        /**
         * Last entry: 2131230755 = 2131230726 + 29, confirming the run of 30 consecutive values. A
         * new drawable inserted by name in the middle would break that run unless every later
         * value moves with it.
         */
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    }
}
