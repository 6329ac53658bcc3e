/*
 * Holds named int constants in the nested StringResources class, so code can refer to each number
 * by name. Both classes have private constructors and only static final fields, so they act purely
 * as namespaces and are never instantiated.
 */
package me.garsavio.cynetwork;

public final class AppResources {

    /**
     * Private so that no instance of the holder can be created.
     */
    private AppResources() {
    }

    /**
     * Every field is a compile-time constant, so javac copies its value into each class that uses
     * it. Changing a value here has no effect on those classes until they are recompiled too.
     */
    public static final class StringResources {
        private StringResources() {
        }

        /**
         * Names are sorted in ASCII order, with upper-case names before lower-case ones, and the
         * values rise in that same order. These first four run from 2131689476 to 2131689479 in
         * steps of one.
         */
        public static final int QQ_CALLBACK = 2131689476;

        public static final int QQ_KEY = 2131689477;

        public static final int QQ_SCOPE = 2131689478;

        public static final int QQ_SECRET = 2131689479;

        /**
         * The values skip 2131689480, so they are not fully contiguous.
         */
        public static final int SINA_CALLBACK = 2131689481;

        public static final int SINA_KEY = 2131689482;

        public static final int SINA_SECRET = 2131689483;

        /**
         * The ONLINE and TEST constants come in matching pairs for both the id and the secret.
         * Code that switches between the two sets must choose consistently.
         */
        public static final int WX_APP_ID_ONLINE = 2131689484;

        public static final int WX_APP_ID_TEST = 2131689485;

        public static final int WX_APP_SECRET_ONLINE = 2131689486;

        public static final int WX_APP_SECRET_TEST = 2131689487;

        /**
         * The abc_ names run without a gap from 2131689488 to 2131689526. That is 39 values for
         * the 39 entries, each one greater than the last.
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
         * After the abc_ block the values jump from 2131689526 to 2131689551.
         */
        public static final int activate_path = 2131689551;

        public static final int app_download_url = 2131689666;

        public static final int app_name = 2131689667;

        public static final int appbar_scrolling_view_behavior = 2131689669;

        public static final int bottom_sheet_behavior = 2131689817;

        public static final int cancel = 2131689838;

        public static final int character_counter_content_description = 2131689881;

        public static final int character_counter_pattern = 2131689882;

        public static final int default_app_share_image = 2131690146;

        public static final int default_loading_tip = 2131690149;

        public static final int default_network_error = 2131690150;

        public static final int default_qq_share_url = 2131690152;

        /**
         * The dev_ host constant has no online_ or test_ counterpart with the same suffix.
         */
        public static final int dev_host = 2131690202;

        public static final int fab_transformation_scrim_behavior = 2131690592;

        public static final int fab_transformation_sheet_behavior = 2131690593;

        public static final int get_wechat_accesstoken_failed = 2131690757;

        public static final int get_wechat_userinfo_failed = 2131690758;

        public static final int hide_bottom_view_on_scroll_behavior = 2131690911;

        public static final int invite_input_hint = 2131691101;

        public static final int invite_weibo_share = 2131691110;

        public static final int load_fail_tip = 2131691230;

        public static final int loading = 2131691232;

        public static final int login_deviceid_hint = 2131691263;

        public static final int login_password_hint = 2131691267;

        public static final int login_path = 2131691269;

        public static final int login_username_hint = 2131691271;

        public static final int mtrl_chip_close_icon_content_description = 2131691423;

        public static final int new_activate_path = 2131691616;

        public static final int new_register_path = 2131691620;

        public static final int no_sms_warning = 2131691653;

        public static final int no_weixin_app = 2131691655;

        public static final int ok = 2131691685;

        /**
         * Each of the seven online_ constants has a test_ constant with the same suffix.
         */
        public static final int online_auth_host = 2131691697;

        public static final int online_countly_secret = 2131691698;

        public static final int online_host = 2131691700;

        public static final int online_img_host = 2131691701;

        public static final int online_main_host = 2131691702;

        public static final int online_share_host = 2131691704;

        public static final int online_ssl_host = 2131691705;

        public static final int password_toggle_content_description = 2131691733;

        public static final int path_password_eye = 2131691734;

        public static final int path_password_eye_mask_strike_through = 2131691735;

        public static final int path_password_eye_mask_visible = 2131691736;

        public static final int path_password_strike_through = 2131691737;

        public static final int permission_audio = 2131691874;

        public static final int permission_camera = 2131691875;

        public static final int permission_default = 2131691876;

        public static final int permission_location = 2131691879;

        public static final int permission_read_phone_state = 2131691880;

        public static final int permission_storage = 2131691881;

        public static final int pub_cloud_host = 2131692297;

        public static final int pull_to_refresh_from_bottom_pull_label = 2131692299;

        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131692300;

        public static final int pull_to_refresh_from_bottom_release_label = 2131692301;

        public static final int pull_to_refresh_pull_label = 2131692302;

        public static final int pull_to_refresh_refreshing_label = 2131692303;

        public static final int pull_to_refresh_release_label = 2131692304;

        public static final int qq_not_installed = 2131692328;

        public static final int qq_qzone_not_installed = 2131692329;

        public static final int register_path = 2131692480;

        public static final int score_income_verify_going = 2131692571;

        public static final int score_income_verify_reject = 2131692572;

        public static final int search_hint = 2131692579;

        public static final int search_menu_title = 2131692590;

        public static final int share = 2131692724;

        public static final int share_canceled = 2131692726;

        public static final int share_failed = 2131692727;

        public static final int share_success = 2131692728;

        public static final int sign_send_activate_code_app_key = 2131692751;

        public static final int sign_send_activate_code_app_secret = 2131692752;

        public static final int sms_register_receiver = 2131692770;

        public static final int status_bar_notification_info_overflow = 2131692817;

        public static final int test_auth_host = 2131692950;

        public static final int test_countly_secret = 2131692951;

        public static final int test_host = 2131692952;

        public static final int test_img_host = 2131692953;

        public static final int test_main_host = 2131692954;

        /**
         * This is the only test_ constant with no online_ counterpart.
         */
        public static final int test_main_host_for_qc = 2131692955;

        public static final int test_share_host = 2131692956;

        public static final int test_ssl_host = 2131692957;

        /**
         * The wechat_auth_ and weixin_share_ groups each carry cancel, deny and unknown variants.
         */
        public static final int wechat_auth_cancel = 2131693278;

        public static final int wechat_auth_deny = 2131693279;

        public static final int wechat_auth_unknown = 2131693280;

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

        public static final int weixin_share_cancel = 2131693296;

        public static final int weixin_share_deny = 2131693297;

        public static final int weixin_share_success = 2131693298;

        /**
         * This is the highest value in the class. The entries stay in ascending order down to
         * here.
         */
        public static final int weixin_share_unknown = 2131693299;
    }
}
