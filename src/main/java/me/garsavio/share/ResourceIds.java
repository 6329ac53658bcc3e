/*
 * Holds int constants, grouped into nested classes by resource kind, that other code passes to
 * Android resource lookups. ShareUtils hands the StringIds values to Context.getString for toast
 * text and failure messages. The outer and nested classes are final with private constructors, so
 * they serve only as namespaces for static fields. The literal values are fixed at compile time,
 * so a lookup succeeds only while a value equals an id in the packaged resource table; otherwise
 * Context.getString throws Resources.NotFoundException.
 */
package me.garsavio.share;

public final class ResourceIds {

    /**
     * Private so the holder can't be instantiated; it carries no instance state.
     */
    private ResourceIds() {

    }

    /**
     * String ids. ShareUtils uses share_success, share_failed, share_canceled and no_sms_warning,
     * and reads each through getString on the application context.
     */
    public static final class StringIds {

        private StringIds() {

        }

        public static final int app_name = 0x7f0f00c3;
        public static final int QQ_CALLBACK = 0x7f0f0004;
        public static final int QQ_KEY = 0x7f0f0005;
        public static final int QQ_SCOPE = 0x7f0f0006;
        public static final int QQ_SECRET = 0x7f0f0007;

        public static final int SINA_CALLBACK = 0x7f0f0009;
        public static final int SINA_KEY = 0x7f0f000a;
        public static final int SINA_SECRET = 0x7f0f000b;

        public static final int WX_APP_ID_ONLINE = 0x7f0f000c;
        public static final int WX_APP_ID_TEST = 0x7f0f000d;
        public static final int WX_APP_SECRET_ONLINE = 0x7f0f000e;
        public static final int WX_APP_SECRET_TEST = 0x7f0f000f;

        public static final int default_app_share_image = 0x7f0f02a2;
        public static final int default_qq_share_url = 0x7f0f02a8;

        public static final int get_wechat_accesstoken_failed = 0x7f0f0505;
        public static final int get_wechat_userinfo_failed = 0x7f0f0506;
        public static final int invite_input_hint = 0x7f0f065d;
        public static final int invite_weibo_share = 0x7f0f0666;

        /**
         * Toast text shown by shareToSMS when no activity handles the smsto intent.
         */
        public static final int no_sms_warning = 0x7f0f0885;


        public static final int qq_not_installed = 0x7f0f0b28;

        public static final int test_auth_host = 0x7f0f0d96;
        public static final int online_auth_host = 0x7f0f08b1;


        /**
         * share_canceled is the message passed to onShareFailed when a QQ share is cancelled.
         * share_failed is the toast fallback when a failure arrives with an empty message.
         */
        public static final int share_canceled = 0x7f0f0cb6;
        public static final int share_failed = 0x7f0f0cb7;
        public static final int share_success = 0x7f0f0cb8;


        public static final int wechat_auth_cancel = 0x7f0f0ede;
        public static final int wechat_auth_deny = 0x7f0f0edf;
        public static final int wechat_auth_unknown = 0x7f0f0ee0;

        public static final int wechat_login_failed = 0x7f0f0ee2;
        public static final int wechat_not_installed = 0x7f0f0ee3;
        public static final int wechat_retrieving_info = 0x7f0f0ee4;
        public static final int weibo_toast_auth_canceled = 0x7f0f0ee7;
        public static final int weibo_toast_auth_failed = 0x7f0f0ee8;
        public static final int weibo_toast_auth_success = 0x7f0f0ee9;
        public static final int weibo_toast_share_canceled = 0x7f0f0eea;
        public static final int weibo_toast_share_failed = 0x7f0f0eeb;
        public static final int weibo_toast_share_success = 0x7f0f0eec;


        public static final int weibosdk_demo_not_support_api_hint = 0x7f0f0eed;
        public static final int weixin_share_cancel = 0x7f0f0ef0;
        public static final int weixin_share_deny = 0x7f0f0ef1;
        public static final int weixin_share_success = 0x7f0f0ef2;
        public static final int weixin_share_unknown = 0x7f0f0ef3;



        public static final int abc_action_bar_home_description = 0x7f0f0010;
        public static final int abc_action_bar_up_description = 0x7f0f0011;
        public static final int abc_action_menu_overflow_description = 0x7f0f0012;
        public static final int abc_action_mode_done = 0x7f0f0013;
        public static final int abc_activity_chooser_view_see_all = 0x7f0f0014;
        public static final int abc_activitychooserview_choose_application = 0x7f0f0015;
        public static final int abc_search_hint = 0x7f0f002e;
        public static final int abc_searchview_description_clear = 0x7f0f002f;
        public static final int abc_searchview_description_query = 0x7f0f0030;
        public static final int abc_searchview_description_search = 0x7f0f0031;
        public static final int abc_searchview_description_submit = 0x7f0f0032;
        public static final int abc_searchview_description_voice = 0x7f0f0033;
        public static final int abc_shareactionprovider_share_with = 0x7f0f0034;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0f0035;
        public static final int abc_toolbar_collapse_description = 0x7f0f0036;




        public static final int ok = 0x7f0f08a5;
        public static final int cancel = 0x7f0f016e;

        public static final int status_bar_notification_info_overflow = 0x7f0f0d11;

    }

    /**
     * Ids of the bool kind, which Android reads with Resources.getBoolean rather than getString.
     * They are plain ints like the string ids, so the type system does not stop one being passed
     * to the wrong lookup.
     */
    public static final class BoolIds {

        /**
         * Private for the same reason as the outer constructor: this class is only a namespace.
         */
        private BoolIds() {

        }

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;



        public static final int on_test = 0x7f05000e;

    }
}
