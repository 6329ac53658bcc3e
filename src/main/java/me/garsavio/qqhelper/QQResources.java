/*
 * Integer resource IDs for the strings the QQ helper classes read through Context.getString. The
 * values are fixed literals, so they must match the IDs the app's resource build assigns; a
 * mismatch makes getString return a different string or throw Resources.NotFoundException.
 */
package me.garsavio.qqhelper;

public final class QQResources {
    /**
     * Private constructors keep both classes from being instantiated.
     */
    private QQResources() {
    }

    public static final class StringRes {
        private StringRes() {
        }

        /**
         * app_name fills the default share title; qq_not_installed is the failure text that share
         * and its receiver report.
         */
        public static final int app_name = 2131689667;
        public static final int qq_not_installed = 2131692328;

        /**
         * Read by getTencentInstance and by the login call in QQLoginAndShareAct.
         */
        public static final int QQ_KEY = 2131689477;
        public static final int QQ_SCOPE = 2131689478;

        /**
         * Fallbacks share uses for an empty image and an empty target URL.
         */
        public static final int default_app_share_image = 2131690146;
        public static final int default_qq_share_url = 2131690152;

        public static final int QQ_CALLBACK = 2131689476;
        public static final int QQ_SECRET = 2131689479;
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
        public static final int status_bar_notification_info_overflow = 2131692817;
    }
}
