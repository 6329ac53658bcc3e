/*
 * Groups named int values into two holder classes that cannot be instantiated. Most fields are
 * compile-time constants, which javac copies into every class that reads them. A few are blank
 * finals set in a static initializer, so readers fetch those at run time and the first read
 * initializes the holder. In each holder the values rise with the alphabetical order of the names,
 * and no value appears twice across both holders.
 */
package me.garsavio.cyauth.res;

public final class ResourceIds {
    /**
     * The private constructor leaves the outer class as a namespace only, with no instances.
     */
    private ResourceIds() {
    }

    /**
     * Holder for the larger set of values. It has literal constants plus ten blank finals that get
     * their values in its static block.
     */
    public static final class AppConfig {
        private  AppConfig() {}

        /**
         * From here to the end of AppConfig the values strictly increase in name order. That
         * includes the blank finals, whose values fall in the gaps, such as login_path 2131691269
         * between 2131691267 and 2131691271.
         */
        public static final int QQ_CALLBACK = 2131689476;
        public static final int QQ_KEY = 2131689477;
        public static final int QQ_SCOPE = 2131689478;
        public static final int QQ_SECRET = 2131689479;
        public static final int SINA_CALLBACK = 2131689481;
        public static final int SINA_KEY = 2131689482;
        public static final int SINA_SECRET = 2131689483;
        public static final int WX_APP_ID_ONLINE = 2131689484;
        public static final int WX_APP_ID_TEST = 2131689485;
        public static final int WX_APP_SECRET_ONLINE = 2131689486;
        public static final int WX_APP_SECRET_TEST = 2131689487;
        public static final int abc_action_bar_home_description = 2131689488;
        public static final int abc_action_bar_up_description = 2131689489;
        public static final int abc_action_menu_overflow_description = 2131689490;
        public static final int abc_action_mode_done = 2131689491;
        public static final int abc_activity_chooser_view_see_all = 2131689492;
        public static final int abc_activitychooserview_choose_application = 2131689493;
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
         * Declared without a value. As a blank static final it must be assigned exactly once in
         * the static block below, or compilation fails.
         */
        public static final int activate_path;
        public static final int app_name = 2131689667;
        public static final int cancel = 2131689838;
        public static final int default_app_share_image = 2131690146;
        public static final int default_qq_share_url = 2131690152;
        public static final int get_wechat_accesstoken_failed = 2131690757;
        public static final int get_wechat_userinfo_failed = 2131690758;
        public static final int invite_input_hint = 2131691101;
        public static final int invite_weibo_share = 2131691110;
        public static final int login_deviceid_hint = 2131691263;
        public static final int login_password_hint = 2131691267;
        public static final int login_path;
        public static final int login_username_hint = 2131691271;
        public static final int new_activate_path;
        public static final int new_register_path;
        public static final int no_weixin_app = 2131691655;
        public static final int ok = 2131691685;
        /**
         * Like the other blank finals here, this is not a constant expression. It cannot serve as
         * a switch case label or annotation value, which the literal-initialized fields can.
         */
        public static final int online_auth_host;
        public static final int qq_not_installed = 2131692328;
        public static final int qq_qzone_not_installed = 2131692329;
        public static final int register_path;
        public static final int sign_send_activate_code_app_key;
        public static final int sign_send_activate_code_app_secret;
        public static final int sms_register_receiver;
        public static final int status_bar_notification_info_overflow = 2131692817;
        public static final int test_auth_host;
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
        public static final int weixin_share_unknown = 2131693299;

        // assigned at class initialization, so these are not compile-time constants
        static {
            // Each of the ten blank finals declared above is assigned here exactly once. Because
            // readers fetch these values from this class at run time, changing one takes effect
            // without recompiling the classes that use it.
            activate_path = 2131689551;
            login_path = 2131691269;
            new_activate_path = 2131691616;
            new_register_path = 2131691620;
            online_auth_host = 2131691697;
            register_path = 2131692480;
            sign_send_activate_code_app_key = 2131692751;
            sign_send_activate_code_app_secret = 2131692752;
            sms_register_receiver = 2131692770;
            test_auth_host = 2131692950;
        }
    }

    /**
     * Smaller holder with two literal constants and one blank final. Its values sit far below all
     * of AppConfig's, so the two sets never overlap.
     */
    public static final class CompatConfig {
        private  CompatConfig() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034114;
        /**
         * Blank final, so it is read at run time and not copied into callers the way the two
         * literal constants above are.
         */
        public static final int on_test;

        // assigned at class initialization, so this is not a compile-time constant
        static {
            // The value 2131034126 keeps the ascending order after 2131034112 and 2131034114.
            on_test = 2131034126;
        }
    }
}
