/*
 * Collects the module's string resource ids as constants in one nested holder, StringIds, so
 * callers write ResourceIds.StringIds.X rather than R.string.X. Each constant copies the matching
 * R.string id, while the texts themselves live in the string resources. Both classes have private
 * constructors and hold only static fields.
 */
package me.garsavio.weixinhelper;

/**
 * 字符串资源 ID
 */
public final class ResourceIds {
	/**
	 * No instances are made; the outer class only scopes StringIds.
	 */
	private ResourceIds() {
	}

	/**
	 * The ids are grouped as common ones, wechat login messages and weixin share outcomes.
	 */
	public static final class StringIds {
		// common
		public static final int WX_APP_ID_ONLINE = R.string.WX_APP_ID_ONLINE;
		public static final int WX_APP_ID_TEST = R.string.WX_APP_ID_TEST;
		public static final int WX_APP_SECRET_ONLINE = R.string.WX_APP_SECRET_ONLINE;
		public static final int WX_APP_SECRET_TEST = R.string.WX_APP_SECRET_TEST;
		public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
		public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
		public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
		public static final int abc_action_mode_done = R.string.abc_action_mode_done;
		public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
		public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
		public static final int abc_search_hint = R.string.abc_search_hint;
		public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
		public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
		public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
		public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
		public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
		public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
		public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
		public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
		public static final int app_name = R.string.app_name;
		public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

		// wechat login
		public static final int wechat_not_installed = R.string.wechat_not_installed;
		public static final int wechat_retrieving_info = R.string.wechat_retrieving_info;
		public static final int wechat_login_failed = R.string.wechat_login_failed;
		public static final int wechat_auth_cancel = R.string.wechat_auth_cancel;
		public static final int wechat_auth_deny = R.string.wechat_auth_deny;
		public static final int wechat_auth_unknown = R.string.wechat_auth_unknown;

		/**
		 * The access token request and the user info request each have their own failure text.
		 */
		public static final int get_wechat_accesstoken_failed = R.string.get_wechat_accesstoken_failed;
		public static final int get_wechat_userinfo_failed = R.string.get_wechat_userinfo_failed;

		// wechat share
		public static final int weixin_share_deny = R.string.weixin_share_deny;
		public static final int weixin_share_unknown = R.string.weixin_share_unknown;
		public static final int weixin_share_cancel = R.string.weixin_share_cancel;
		public static final int weixin_share_success = R.string.weixin_share_success;

		/**
		 * Private so StringIds is never instantiated; its fields are read statically.
		 */
		private StringIds() {
		}
	}
}
